/*
 * Three strings read through getters only; the class never sets them, so each stays null until
 * filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class MZQueue implements Serializable {
	private String YYXH;
	private String BRXM;
	private String ZTBZ;

	public String getYYXH() {
		return YYXH;
	}

	public String getBRXM() {
		return BRXM;
	}

	public String getZTBZ() {
		return ZTBZ;
	}
}
