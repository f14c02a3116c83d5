/*
 * Holds two read-only strings. With no setters they stay null unless deserialization fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthFirstaidMain implements Serializable {
	private String JJFLID;
	private String FLMC;

	public String getJJFLID() {
		return JJFLID;
	}

	public String getFLMC() {
		return FLMC;
	}
}
