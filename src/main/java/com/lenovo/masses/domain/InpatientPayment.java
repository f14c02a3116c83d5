/*
 * Two read-only strings; nothing here sets them, so both read null until filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class InpatientPayment implements Serializable {
	private String Yjje;
	private String Zfye;

	public String getYjje() {
		return Yjje;
	}

	public String getZfye() {
		return Zfye;
	}
}
