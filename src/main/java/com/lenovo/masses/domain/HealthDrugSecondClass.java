/*
 * Has the same two fields as the HealthDrugClassPage entries, without the list and pageCount.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthDrugSecondClass implements Serializable {
	private String YWID;
	private String FL;

	public String getYWID() {
		return YWID;
	}

	public String getFL() {
		return FL;
	}
}
