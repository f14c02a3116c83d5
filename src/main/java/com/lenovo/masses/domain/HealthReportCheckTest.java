/*
 * A record that nests itself: getResult holds entries of the same type, each with HYDXQID and
 * HYDMC. pageCount stays a String and needs parsing.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class HealthReportCheckTest implements Serializable {
	private String pageCount;
	private List<HealthReportCheckTest> result;
	private String HYDXQID;
	private String HYDMC;

	public String getPageCount() {
		return pageCount;
	}

	public List<HealthReportCheckTest> getResult() {
		return result;
	}

	public String getHYDXQID() {
		return HYDXQID;
	}

	public String getHYDMC() {
		return HYDMC;
	}
}
