/*
 * Holds three read-only strings with no setters, so each is null unless deserialization fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthReportDetail implements Serializable {
	private String JS;
	private String CKZ;
	private String LCYY;

	public String getJS() {
		return JS;
	}

	public String getCKZ() {
		return CKZ;
	}

	public String getLCYY() {
		return LCYY;
	}
}
