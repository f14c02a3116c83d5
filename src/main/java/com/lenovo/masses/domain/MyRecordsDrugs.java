/*
 * Holds the parts of one drug row as strings and builds display text from them. getGG, getYL and
 * getYF each join several raw fields and treat a null part as an empty string, so they never
 * return null.
 */
package com.lenovo.masses.domain;

public class MyRecordsDrugs {

	private String MC;
	private String JL;
	private String BZL;
	private String DW;
	private String YCYL;
	private String PL;
	private String JLDW;
	private String FF;
	private String GYSJ;
	private String TSYF;
	private String SL;
	private String YFYL;

	public String getMC() {
		return MC;
	}

	public void setMC(String value) {
		this.MC = value;
	}

	public void setJL(String value) {
		this.JL = value;
	}

	public void setBZL(String value) {
		this.BZL = value;
	}

	public void setDW(String value) {
		this.DW = value;
	}

	public void setYCYL(String value) {
		this.YCYL = value;
	}

	public void setJLDW(String value) {
		this.JLDW = value;
	}

	public void setFF(String value) {
		this.FF = value;
	}

	public void setPL(String value) {
		this.PL = value;
	}

	public void setGYSJ(String value) {
		this.GYSJ = value;
	}

	public void setTSYF(String value) {
		this.TSYF = value;
	}

	public String getGG() {
		// 规格
		return (JL == null ? "" : JL) + "*" + (BZL == null ? "" : BZL)
				+ "/" + (DW == null ? "" : DW);
	}

	public String getYL() {
		// 用量
		return (YCYL == null ? "" : YCYL) + (JLDW == null ? "" : JLDW);
	}

	/**
	 * Joins FF, PL, GYSJ and TSYF with no separator, so any spacing must already be inside the
	 * stored values.
	 */
	public String getYF() {
		// 用法
		return (FF == null ? "" : FF) + (PL == null ? "" : PL)
				+ (GYSJ == null ? "" : GYSJ) + (TSYF == null ? "" : TSYF);
	}

	public String getSL() {
		return SL;
	}

	public void setSL(String value) {
		this.SL = value;
	}

	public String getYFYL() {
		return YFYL;
	}

	public void setYFYL(String value) {
		this.YFYL = value;
	}
}
