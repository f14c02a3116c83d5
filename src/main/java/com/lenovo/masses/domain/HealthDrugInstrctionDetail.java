/*
 * Holds three read-only strings. Nothing in the class sets them, so they are null unless
 * deserialized.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthDrugInstrctionDetail implements Serializable {
	private String BT;
	private String CJSJ;
	private String NR;

	public String getBT() {
		return BT;
	}

	public String getCJSJ() {
		return CJSJ;
	}

	public String getNR() {
		return NR;
	}
}
