/*
 * Data holder with ten fields, each behind a plain getter and setter: strings for ID, XM, XB,
 * mzsj, JSNR, ZW and URL, ints for YHGT and YHPB, and a long YSYHID. No field has an initializer,
 * so strings read null and numbers read 0 until set.
 */
package com.lenovo.masses.domain;

public class HealthSpecial {
	private String ID;
	private String XM;
	private String XB;
	private String mzsj;
	private String JSNR;
	private String ZW;
	private String URL;
	private int YHGT;
	private int YHPB;
	private long YSYHID;

	public String getID() {
		return ID;
	}

	public void setID(String value) {
		this.ID = value;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String value) {
		this.XM = value;
	}

	public String getXB() {
		return XB;
	}

	public void setXB(String value) {
		this.XB = value;
	}

	/**
	 * mzsj is the only lower-case field, so its accessors are getMzsj and setMzsj, not getMZSJ.
	 */
	public String getMzsj() {
		return mzsj;
	}

	public void setMzsj(String mzsj) {
		this.mzsj = mzsj;
	}

	public String getJSNR() {
		return JSNR;
	}

	public void setJSNR(String value) {
		this.JSNR = value;
	}

	public String getZW() {
		return ZW;
	}

	public void setZW(String value) {
		this.ZW = value;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String value) {
		this.URL = value;
	}

	public int getYHGT() {
		return YHGT;
	}

	public void setYHGT(int value) {
		this.YHGT = value;
	}

	public int getYHPB() {
		return YHPB;
	}

	public void setYHPB(int value) {
		this.YHPB = value;
	}

	public long getYSYHID() {
		return YSYHID;
	}

	public void setYSYHID(long value) {
		this.YSYHID = value;
	}
}
