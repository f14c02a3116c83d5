/*
 * Holds one read-only string, RET_INFO, which stays null until deserialization fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DoctorIntroduction implements Serializable {
	private String RET_INFO;

	public String getRET_INFO() {
		return RET_INFO;
	}
}
