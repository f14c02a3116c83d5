/*
 * Holds three read-only strings. DATE is kept as text, so any date handling needs parsing first.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthYimiaoRecent implements Serializable {
	private String YMID;
	private String YMMC;
	private String DATE;

	public String getYMID() {
		return YMID;
	}

	public String getYMMC() {
		return YMMC;
	}

	public String getDATE() {
		return DATE;
	}
}
