/*
 * A record that nests itself: getData holds a list of the same type, next to two read-only strings
 * that only reflection or deserialization can fill.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class ChatDepartment implements Serializable {
	private List<ChatDepartment> Data;
	private String BMID;
	private String BMMC;

	public List<ChatDepartment> getData() {
		return Data;
	}

	public String getBMID() {
		return BMID;
	}

	public String getBMMC() {
		return BMMC;
	}
}
