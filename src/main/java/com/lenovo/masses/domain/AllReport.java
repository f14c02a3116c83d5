/*
 * Holds six string fields with getters and no setters, so only reflection or deserialization fills
 * them. ReportStore keeps a list of these as allReportList.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class AllReport implements Serializable {
	private String BGBS;
	private String BGSJ;
	private String BRXM;
	private String JCLX;
	private String JCLX1;
	private String JYMC;

	public String getBGBS() {
		return BGBS;
	}

	public String getBGSJ() {
		return BGSJ;
	}

	public String getBRXM() {
		return BRXM;
	}

	public String getJCLX() {
		return JCLX;
	}

	public String getJCLX1() {
		return JCLX1;
	}

	public String getJYMC() {
		return JYMC;
	}
}
