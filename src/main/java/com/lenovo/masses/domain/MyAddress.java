/*
 * Four read-only strings with no setter or constructor, so every getter returns null unless the
 * fields are filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class MyAddress implements Serializable {
	private String JLID;
	private String SHRXM;
	private String LXDH;
	private String LXDZ;

	public String getJLID() {
		return JLID;
	}

	public String getSHRXM() {
		return SHRXM;
	}

	public String getLXDH() {
		return LXDH;
	}

	public String getLXDZ() {
		return LXDZ;
	}
}
