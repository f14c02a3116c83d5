/*
 * Two read-only strings; nothing in the class assigns them, so both start null.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class KeshiDynamic implements Serializable {
	private String DM;
	private String MC;

	public String getDM() {
		return DM;
	}

	public String getMC() {
		return MC;
	}
}
