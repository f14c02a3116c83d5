/*
 * Three strings exposed only by getters; nothing here assigns them, so they read null until filled
 * externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HospitalDynamic implements Serializable {
	private String ID;
	private String BT;
	private String TJSJ;

	public String getID() {
		return ID;
	}

	public String getBT() {
		return BT;
	}

	public String getTJSJ() {
		return TJSJ;
	}
}
