/*
 * A string pair plus a nested result list of the same type; nothing here assigns them, so result
 * may be null.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class SmallDepartment implements Serializable {
	private List<SmallDepartment> result;
	private String BMID;
	private String ZKBM;

	public List<SmallDepartment> getResult() {
		return result;
	}

	public String getBMID() {
		return BMID;
	}

	public String getZKBM() {
		return ZKBM;
	}
}
