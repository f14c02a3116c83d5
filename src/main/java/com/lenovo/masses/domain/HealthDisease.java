/*
 * Holds three read-only strings with no setters, so each is null unless deserialization fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthDisease implements Serializable {
	private String JBID;
	private String JBMC;
	private String PY;

	public String getJBID() {
		return JBID;
	}

	public String getJBMC() {
		return JBMC;
	}

	public String getPY() {
		return PY;
	}
}
