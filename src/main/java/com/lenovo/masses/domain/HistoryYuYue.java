/*
 * Read-only record of eight strings with a getter each and no setter or constructor. The class
 * never writes a field, so every getter returns null unless reflection or Java deserialization
 * filled it first.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HistoryYuYue implements Serializable {
	private String FZYYID;
	private String BRXM;
	private String realKSMC;
	private String realYSXM;
	private String YSRYKID;
	private String YYSJ;
	private String YYXH;
	private String ZTBZ;

	public String getFZYYID() {
		return FZYYID;
	}

	public String getBRXM() {
		return BRXM;
	}

	public String getRealKSMC() {
		return realKSMC;
	}

	public String getRealYSXM() {
		return realYSXM;
	}

	public String getYSRYKID() {
		return YSRYKID;
	}

	public String getYYSJ() {
		return YYSJ;
	}

	public String getYYXH() {
		return YYXH;
	}

	public String getZTBZ() {
		return ZTBZ;
	}
}
