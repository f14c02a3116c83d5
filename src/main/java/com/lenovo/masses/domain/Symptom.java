/*
 * Doubles as a page and as a row: result holds more Symptom objects and pageCount is text; neither
 * is assigned here.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class Symptom implements Serializable {
	private String pageCount;
	private List<Symptom> result;
	private String ZNZZID;
	private String ZZMC;

	public String getPageCount() {
		return pageCount;
	}

	public List<Symptom> getResult() {
		return result;
	}

	public String getZNZZID() {
		return ZNZZID;
	}

	public String getZZMC() {
		return ZZMC;
	}
}
