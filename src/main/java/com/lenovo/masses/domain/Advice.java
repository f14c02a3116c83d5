/*
 * Holds two strings and offers only getters, so only reflection or deserialization fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class Advice implements Serializable {
	private String FKNR;
	private String REPLY;

	public String getFKNR() {
		return FKNR;
	}

	public String getREPLY() {
		return REPLY;
	}
}
