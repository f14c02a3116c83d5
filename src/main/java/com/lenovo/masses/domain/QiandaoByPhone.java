/*
 * Two read-only strings; nothing here assigns them, so both start null.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class QiandaoByPhone implements Serializable {
	private String BRBH;
	private String BRXM;

	public String getBRBH() {
		return BRBH;
	}

	public String getBRXM() {
		return BRXM;
	}
}
