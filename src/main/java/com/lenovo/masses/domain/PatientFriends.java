/*
 * Mutable record with a getter and a setter for each of its seventeen fields; every setter just
 * stores its argument, with no check, copy or notification. Four fields are ints (tabID, YSYHID,
 * SFSL and status), so they read 0 until set, while the thirteen strings read null.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class PatientFriends implements Serializable {
	/**
	 * Starts at 0 like the other int fields, so a caller cannot tell an unset tabID from one set
	 * to 0.
	 */
	private int tabID;
	private String BRBH;
	private String HYHID;
	private String SCCKSJ;
	private String HYHMC;
	private String XM;
	private String LTNR;
	private int YSYHID;
	private String FYSJ;
	private String GG;
	private int SFSL;
	private String JBGJZ;
	private String HYHJJ;
	private String GBYY;
	private String GBSJ;
	private String PBAPP;
	/**
	 * setStatus applies no range check, so any int, negative included, is stored as given.
	 */
	private int status;

	public int getTabID() {
		return tabID;
	}

	public void setTabID(int value) {
		this.tabID = value;
	}

	public String getBRBH() {
		return BRBH;
	}

	public void setBRBH(String value) {
		this.BRBH = value;
	}

	public String getHYHID() {
		return HYHID;
	}

	public void setHYHID(String value) {
		this.HYHID = value;
	}

	public String getSCCKSJ() {
		return SCCKSJ;
	}

	public void setSCCKSJ(String value) {
		this.SCCKSJ = value;
	}

	public String getHYHMC() {
		return HYHMC;
	}

	public void setHYHMC(String value) {
		this.HYHMC = value;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String value) {
		this.XM = value;
	}

	public String getLTNR() {
		return LTNR;
	}

	public void setLTNR(String value) {
		this.LTNR = value;
	}

	public int getYSYHID() {
		return YSYHID;
	}

	public void setYSYHID(int value) {
		this.YSYHID = value;
	}

	public String getFYSJ() {
		return FYSJ;
	}

	public void setFYSJ(String value) {
		this.FYSJ = value;
	}

	public String getGG() {
		return GG;
	}

	public void setGG(String value) {
		this.GG = value;
	}

	public int getSFSL() {
		return SFSL;
	}

	public void setSFSL(int value) {
		this.SFSL = value;
	}

	public String getJBGJZ() {
		return JBGJZ;
	}

	public void setJBGJZ(String value) {
		this.JBGJZ = value;
	}

	public String getHYHJJ() {
		return HYHJJ;
	}

	public void setHYHJJ(String value) {
		this.HYHJJ = value;
	}

	public String getGBYY() {
		return GBYY;
	}

	public void setGBYY(String value) {
		this.GBYY = value;
	}

	public String getGBSJ() {
		return GBSJ;
	}

	public void setGBSJ(String value) {
		this.GBSJ = value;
	}

	public String getPBAPP() {
		return PBAPP;
	}

	public void setPBAPP(String value) {
		this.PBAPP = value;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int value) {
		this.status = value;
	}
}
