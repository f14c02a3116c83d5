/*
 * Five strings read through getters only; the class never assigns them, so they stay null unless
 * reflection or deserialization fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class InpatientCost implements Serializable {
	private String Mc;
	private String Sfsj;
	private String Sl;
	private String Dw;
	private String Dj;

	public String getMc() {
		return Mc;
	}

	public String getSfsj() {
		return Sfsj;
	}

	public String getSl() {
		return Sl;
	}

	public String getDw() {
		return Dw;
	}

	public String getDj() {
		return Dj;
	}
}
