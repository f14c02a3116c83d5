/*
 * Holds two read-only strings. Without setters they stay null unless deserialization fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DevicesZL implements Serializable {
	private String SBZLID;
	private String ZLMC;

	public String getSBZLID() {
		return SBZLID;
	}

	public String getZLMC() {
		return ZLMC;
	}
}
