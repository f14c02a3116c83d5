/*
 * Holds two read-only strings. UserSession keeps a list of these as endemicList.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class Endemic implements Serializable {
	private String BQID;
	private String BQMC;

	public String getBQID() {
		return BQID;
	}

	public String getBQMC() {
		return BQMC;
	}
}
