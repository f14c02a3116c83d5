/*
 * Read-only pair of strings; the class never assigns them, so only reflection or deserialization
 * fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthYimiaoSearch implements Serializable {
	private String YMID;
	private String YMMC;

	public String getYMID() {
		return YMID;
	}

	public String getYMMC() {
		return YMMC;
	}
}
