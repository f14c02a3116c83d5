/*
 * Pairs one nested BasicInfo with a list of ChatJKZS entries. Both are read-only and null when
 * absent from the data.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class ChatPatientInfo implements Serializable {
	private BasicInfo PatientInfo;
	private List<ChatJKZS> HealthDescList;

	public BasicInfo getPatientInfo() {
		return PatientInfo;
	}

	public List<ChatJKZS> getHealthDescList() {
		return HealthDescList;
	}

	/**
	 * Static nested, so it exists without an outer ChatPatientInfo. Its three strings are
	 * read-only.
	 */
	public static class BasicInfo implements Serializable {
		private String NC;
		private String NL;
		private String XB;

		public String getNC() {
			return NC;
		}

		public String getNL() {
			return NL;
		}

		public String getXB() {
			return XB;
		}
	}
}
