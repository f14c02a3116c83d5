/*
 * Holds a single read-only string, which is null unless deserialization fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthFirstaidClassDetailText implements Serializable {
	private String JJXQ;

	public String getJJXQ() {
		return JJXQ;
	}
}
