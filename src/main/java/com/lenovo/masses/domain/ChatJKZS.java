/*
 * Holds five read-only strings. ChatPatientInfo keeps a list of these as HealthDescList, and with
 * no setters only reflection or deserialization fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class ChatJKZS implements Serializable {
	private String ZSBH;
	private String ZT;
	private String NR;
	private String JLSJ;
	private String ZTBZ;

	public String getZSBH() {
		return ZSBH;
	}

	public String getZT() {
		return ZT;
	}

	public String getNR() {
		return NR;
	}

	public String getJLSJ() {
		return JLSJ;
	}

	public String getZTBZ() {
		return ZTBZ;
	}
}
