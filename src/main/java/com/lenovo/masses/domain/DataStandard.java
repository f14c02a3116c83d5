/*
 * Holds two strings and two ints. SXZ and XXZ read 0 when absent, which cannot be told apart from
 * a real 0.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DataStandard implements Serializable {
	private String MC;
	private String DW;
	private int SXZ;
	private int XXZ;

	public String getMC() {
		return MC;
	}

	public String getDW() {
		return DW;
	}

	public int getSXZ() {
		return SXZ;
	}

	public int getXXZ() {
		return XXZ;
	}
}
