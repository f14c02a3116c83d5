/*
 * Four strings and one int behind getters only; nothing here assigns them, so getFSXXLX returns 0
 * and the rest return null unless filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class PushMessage implements Serializable {
	private String BRBH;
	private String LTID;
	private int FSXXLX;
	private String ZSXM;
	private String NR;

	public String getBRBH() {
		return BRBH;
	}

	public String getLTID() {
		return LTID;
	}

	public int getFSXXLX() {
		return FSXXLX;
	}

	public String getZSXM() {
		return ZSXM;
	}

	public String getNR() {
		return NR;
	}
}
