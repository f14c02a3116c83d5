/*
 * Read-only record of seven strings with a getter each and no setter or constructor. No code in
 * the class writes a field, so each getter returns null unless reflection or deserialization
 * filled it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class InHospital implements Serializable {
	private String BRXM;
	private String BRXB;
	private String BQMC;
	private String RZZKMC;
	private String CWH;
	private String SQYSYHXM;
	private String ZT;

	public String getBRXM() {
		return BRXM;
	}

	public String getBRXB() {
		return BRXB;
	}

	public String getBQMC() {
		return BQMC;
	}

	public String getRZZKMC() {
		return RZZKMC;
	}

	public String getCWH() {
		return CWH;
	}

	public String getSQYSYHXM() {
		return SQYSYHXM;
	}

	public String getZT() {
		return ZT;
	}
}
