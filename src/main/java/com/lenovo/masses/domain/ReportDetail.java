/*
 * Four read-only strings; the class never assigns them, so each stays null unless filled
 * externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class ReportDetail implements Serializable {
	private String MC;
	private String CKFW;
	private String JG;
	private String TS;

	public String getMC() {
		return MC;
	}

	public String getCKFW() {
		return CKFW;
	}

	public String getJG() {
		return JG;
	}

	public String getTS() {
		return TS;
	}
}
