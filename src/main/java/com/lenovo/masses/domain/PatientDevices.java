/*
 * Four strings and one int, read through getters only. No code here assigns them, so getYBDS
 * returns 0 and the other getters return null unless the fields are filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class PatientDevices implements Serializable {
	private String SBID;
	private String SBLBID;
	private String SBZLID;
	private String ZLMC;
	private int YBDS;

	public String getSBID() {
		return SBID;
	}

	public String getSBLBID() {
		return SBLBID;
	}

	public String getSBZLID() {
		return SBZLID;
	}

	public String getZLMC() {
		return ZLMC;
	}

	public int getYBDS() {
		return YBDS;
	}
}
