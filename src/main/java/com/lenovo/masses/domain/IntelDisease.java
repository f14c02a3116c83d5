/*
 * Three strings behind getters only; no code here writes them, so each reads null until reflection
 * or deserialization fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class IntelDisease implements Serializable {
	private String JBID;
	private String JBMC;
	private String JXJZ;

	public String getJBID() {
		return JBID;
	}

	public String getJBMC() {
		return JBMC;
	}

	public String getJXJZ() {
		return JXJZ;
	}
}
