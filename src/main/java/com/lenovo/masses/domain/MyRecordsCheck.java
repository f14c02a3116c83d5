/*
 * Data holder of seven String fields (SQDSJID, YZSJ, MC, ZTBZ, JCZT, JCLX and JCH), each with a
 * plain getter and setter and all null until set. No value is parsed or checked here.
 */
package com.lenovo.masses.domain;

public class MyRecordsCheck {

	private String SQDSJID;
	private String YZSJ;
	private String MC;
	private String ZTBZ;
	/**
	 * JCZT and ZTBZ are separate fields. The class does not derive one from the other.
	 */
	private String JCZT;
	private String JCLX;
	private String JCH;

	public String getSQDSJID() {
		return SQDSJID;
	}

	public void setSQDSJID(String value) {
		this.SQDSJID = value;
	}

	public String getYZSJ() {
		return YZSJ;
	}

	public void setYZSJ(String value) {
		this.YZSJ = value;
	}

	public String getMC() {
		return MC;
	}

	public void setMC(String value) {
		this.MC = value;
	}

	public String getZTBZ() {
		return ZTBZ;
	}

	public void setZTBZ(String value) {
		this.ZTBZ = value;
	}

	public String getJCZT() {
		return JCZT;
	}

	public void setJCZT(String value) {
		this.JCZT = value;
	}

	public String getJCLX() {
		return JCLX;
	}

	public void setJCLX(String value) {
		this.JCLX = value;
	}

	public String getJCH() {
		return JCH;
	}

	public void setJCH(String value) {
		this.JCH = value;
	}
}
