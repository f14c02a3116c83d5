/*
 * Holds eight read-only strings with no setters or constructor, so every value comes from
 * reflection or deserialization and stays null when absent.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthDrugDetail implements Serializable {
	private String YM;
	private String YWLX;
	private String YWCF;
	private String JL;
	private String SYZ;
	private String JJ;
	private String ZYSX;
	private String BLFY;

	public String getYM() {
		return YM;
	}

	public String getYWLX() {
		return YWLX;
	}

	public String getYWCF() {
		return YWCF;
	}

	public String getJL() {
		return JL;
	}

	public String getSYZ() {
		return SYZ;
	}

	public String getJJ() {
		return JJ;
	}

	public String getZYSX() {
		return ZYSX;
	}

	public String getBLFY() {
		return BLFY;
	}
}
