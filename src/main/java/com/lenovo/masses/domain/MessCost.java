/*
 * Five strings exposed by getters only; the class never writes them, so each returns null unless
 * reflection or deserialization filled it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class MessCost implements Serializable {
	private String YQ;
	private String JYLX;
	private String CZSJ;
	private String SL;
	private String DJ;

	public String getYQ() {
		return YQ;
	}

	public String getJYLX() {
		return JYLX;
	}

	public String getCZSJ() {
		return CZSJ;
	}

	public String getSL() {
		return SL;
	}

	public String getDJ() {
		return DJ;
	}
}
