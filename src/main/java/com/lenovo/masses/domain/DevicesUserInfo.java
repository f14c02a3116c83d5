/*
 * Holds three read-only strings that only reflection or deserialization fills, since no setter or
 * constructor sets them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DevicesUserInfo implements Serializable {
	private String BDID;
	private String YHMC;
	private String ZLMC;

	public String getBDID() {
		return BDID;
	}

	public String getYHMC() {
		return YHMC;
	}

	public String getZLMC() {
		return ZLMC;
	}
}
