/*
 * Holds two read-only strings, which are null unless reflection or deserialization fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthDepartment implements Serializable {
	private String KSID;
	private String KSMC;

	public String getKSID() {
		return KSID;
	}

	public String getKSMC() {
		return KSMC;
	}
}
