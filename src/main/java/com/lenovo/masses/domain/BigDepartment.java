/*
 * One class serves as both holder and entry: getResult returns a nested list of the same type. MC
 * is the only field that can be changed after the object is filled.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class BigDepartment implements Serializable {
	private List<BigDepartment> result;
	private String DM;
	private String MC;

	public List<BigDepartment> getResult() {
		return result;
	}

	public String getDM() {
		return DM;
	}

	public String getMC() {
		return MC;
	}

	public void setMC(String value) {
		this.MC = value;
	}
}
