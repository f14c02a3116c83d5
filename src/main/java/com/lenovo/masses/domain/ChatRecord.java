/*
 * A mutable record in which every field except the nested Data list has a setter, so code can fill
 * in or change an entry after reading it. getData nests entries of the same type.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class ChatRecord implements Serializable {
	private List<ChatRecord> Data;
	/**
	 * tabID alone is in lower camel case, so any source that matches fields by name must spell it
	 * exactly that way.
	 */
	private int tabID;
	private String YSXM;
	private String KSMC;
	private String URL;
	private String BRBH;
	/**
	 * JLID, and YSYHID below, are longs that default to 0 when unset, so 0 cannot be told apart
	 * from a real zero.
	 */
	private long JLID;
	private String JLSJ;
	private String BT;
	private String NR;
	private long YSYHID;
	private String SFHF;
	private String ZHHFSJ;
	private String GBZXSJ;
	/**
	 * SFWD is an int and reads 0 until it is set or filled.
	 */
	private int SFWD;

	public List<ChatRecord> getData() {
		return Data;
	}

	public int getTabID() {
		return tabID;
	}

	public void setTabID(int value) {
		// The setters overwrite without any checks and accept null or empty values.
		this.tabID = value;
	}

	public String getYSXM() {
		return YSXM;
	}

	public void setYSXM(String value) {
		this.YSXM = value;
	}

	public String getKSMC() {
		return KSMC;
	}

	public void setKSMC(String value) {
		this.KSMC = value;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String value) {
		this.URL = value;
	}

	public String getBRBH() {
		return BRBH;
	}

	public void setBRBH(String value) {
		this.BRBH = value;
	}

	public long getJLID() {
		return JLID;
	}

	public void setJLID(long value) {
		this.JLID = value;
	}

	public String getJLSJ() {
		return JLSJ;
	}

	public void setJLSJ(String value) {
		this.JLSJ = value;
	}

	public String getBT() {
		return BT;
	}

	public void setBT(String value) {
		this.BT = value;
	}

	public String getNR() {
		return NR;
	}

	public void setNR(String value) {
		this.NR = value;
	}

	public long getYSYHID() {
		return YSYHID;
	}

	public void setYSYHID(long value) {
		this.YSYHID = value;
	}

	public String getSFHF() {
		return SFHF;
	}

	public void setSFHF(String value) {
		this.SFHF = value;
	}

	public String getZHHFSJ() {
		return ZHHFSJ;
	}

	public void setZHHFSJ(String value) {
		this.ZHHFSJ = value;
	}

	public String getGBZXSJ() {
		return GBZXSJ;
	}

	public void setGBZXSJ(String value) {
		this.GBZXSJ = value;
	}

	public int getSFWD() {
		return SFWD;
	}

	public void setSFWD(int value) {
		this.SFWD = value;
	}
}
