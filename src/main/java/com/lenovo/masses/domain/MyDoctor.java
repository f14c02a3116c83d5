/*
 * Three strings with plain getters and setters; each setter stores its argument as given, null
 * included, with no check or copy, and each getter returns null before its setter runs.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class MyDoctor implements Serializable {
	private String RYKID;
	private String XM;
	private String XZKMC;

	public String getRYKID() {
		return RYKID;
	}

	public void setRYKID(String value) {
		this.RYKID = value;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String value) {
		this.XM = value;
	}

	public String getXZKMC() {
		return XZKMC;
	}

	public void setXZKMC(String value) {
		this.XZKMC = value;
	}
}
