/*
 * Three read-only strings; no code here writes them, so each returns null until reflection or
 * deserialization fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class Prestore implements Serializable {
	private String ZYID;
	private String BQRYSJ;
	private String BQCYSJ;

	public String getZYID() {
		return ZYID;
	}

	public String getBQRYSJ() {
		return BQRYSJ;
	}

	public String getBQCYSJ() {
		return BQCYSJ;
	}
}
