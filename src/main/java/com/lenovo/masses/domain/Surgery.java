/*
 * Seven strings behind getters only, with no setter or constructor, so each getter returns null
 * unless reflection or deserialization filled the field.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class Surgery implements Serializable {
	private String SSZT;
	private String XM;
	private String BQID;
	private String BQMC;
	private String CW;
	private String SSSMC;
	private String SSJMC;

	public String getSSZT() {
		return SSZT;
	}

	public String getXM() {
		return XM;
	}

	public String getBQID() {
		return BQID;
	}

	public String getBQMC() {
		return BQMC;
	}

	public String getCW() {
		return CW;
	}

	public String getSSSMC() {
		return SSSMC;
	}

	public String getSSJMC() {
		return SSJMC;
	}
}
