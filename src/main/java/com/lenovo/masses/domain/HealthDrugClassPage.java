/*
 * A record that nests itself: getResult holds entries of the same type, each with YWID and FL.
 * pageCount is a String and must be parsed before use.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class HealthDrugClassPage implements Serializable {
	private String pageCount;
	private List<HealthDrugClassPage> result;
	private String YWID;
	private String FL;

	public String getPageCount() {
		return pageCount;
	}

	public List<HealthDrugClassPage> getResult() {
		return result;
	}

	public String getYWID() {
		return YWID;
	}

	public String getFL() {
		return FL;
	}
}
