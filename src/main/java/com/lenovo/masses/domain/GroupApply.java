/*
 * Holds six read-only strings with no setters or constructor, so only reflection or
 * deserialization fills them. Any field absent from the data stays null.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class GroupApply implements Serializable {
	private String BRBH;
	private String HYHID;
	private String HYHMC;
	private String XM;
	private String XB;
	private String SQSJ;

	public String getBRBH() {
		return BRBH;
	}

	public String getHYHID() {
		return HYHID;
	}

	public String getHYHMC() {
		return HYHMC;
	}

	public String getXM() {
		return XM;
	}

	public String getXB() {
		return XB;
	}

	public String getSQSJ() {
		return SQSJ;
	}
}
