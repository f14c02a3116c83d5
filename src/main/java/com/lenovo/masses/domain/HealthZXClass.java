/*
 * Three strings behind getters; no code here assigns them, so each stays null unless reflection or
 * deserialization fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthZXClass implements Serializable {
	private String JKZXID;
	private String FLM;
	private String TBURL;

	public String getJKZXID() {
		return JKZXID;
	}

	public String getFLM() {
		return FLM;
	}

	public String getTBURL() {
		return TBURL;
	}
}
