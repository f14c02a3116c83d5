/*
 * Five strings read through getters only, Count among them as text rather than a number; the class
 * never assigns them, so each stays null unless filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class PatientFriendsByDep implements Serializable {
	private String HYHID;
	private String HYHMC;
	private String YSXM;
	private String Count;
	private String CJSJ;

	public String getHYHID() {
		return HYHID;
	}

	public String getHYHMC() {
		return HYHMC;
	}

	public String getYSXM() {
		return YSXM;
	}

	public String getCount() {
		return Count;
	}

	public String getCJSJ() {
		return CJSJ;
	}
}
