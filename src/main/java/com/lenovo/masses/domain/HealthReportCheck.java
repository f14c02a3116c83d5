/*
 * Mirrors HealthReport with identical fields, and neither class extends the other.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthReportCheck implements Serializable {
	private String HYDJDID;
	private String FL;

	public String getHYDJDID() {
		return HYDJDID;
	}

	public String getFL() {
		return FL;
	}
}
