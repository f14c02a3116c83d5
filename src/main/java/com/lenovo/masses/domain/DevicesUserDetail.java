/*
 * Holds two read-only strings. DevicesDetailAll keeps a list of these as Data.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DevicesUserDetail implements Serializable {
	private String CLZ;
	private String CLSJ;

	public String getCLZ() {
		return CLZ;
	}

	public String getCLSJ() {
		return CLSJ;
	}
}
