/*
 * A record that nests itself: getResult holds entries of the same type, each with JJZSID and JJMC.
 * pageCount is a String that callers parse.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class HealthFirstaidClass implements Serializable {
	private String pageCount;
	private List<HealthFirstaidClass> result;
	private String JJZSID;
	private String JJMC;

	public String getPageCount() {
		return pageCount;
	}

	public List<HealthFirstaidClass> getResult() {
		return result;
	}

	public String getJJZSID() {
		return JJZSID;
	}

	public String getJJMC() {
		return JJMC;
	}
}
