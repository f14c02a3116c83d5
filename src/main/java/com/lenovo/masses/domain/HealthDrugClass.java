/*
 * Holds two read-only strings. Without setters, only deserialization or reflection fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthDrugClass implements Serializable {
	private String CYYWID;
	private String CYYWFL;

	public String getCYYWID() {
		return CYYWID;
	}

	public String getCYYWFL() {
		return CYYWFL;
	}
}
