/*
 * Two read-only strings; the class never assigns them, so they stay null unless filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class InteBodyPart implements Serializable {
	private String BWID;
	private String BWMC;

	public String getBWID() {
		return BWID;
	}

	public String getBWMC() {
		return BWMC;
	}
}
