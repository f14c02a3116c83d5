/*
 * A record that nests itself: getResult holds entries of the same type. pageCount stays a String,
 * so page arithmetic needs parsing.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class HealthDrug implements Serializable {
	private String pageCount;
	private List<HealthDrug> result;
	private String YWID;
	private String YM;

	public String getPageCount() {
		return pageCount;
	}

	public List<HealthDrug> getResult() {
		return result;
	}

	public String getYWID() {
		return YWID;
	}

	public String getYM() {
		return YM;
	}
}
