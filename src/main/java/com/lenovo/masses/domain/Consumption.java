/*
 * A read-only record holding a list of entries plus two strings. Every value, including each
 * entry's XFJE, is a String and needs parsing before arithmetic.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class Consumption implements Serializable {
	private List<result> result;
	private String yhye;
	private String jzye;

	public List<result> getResult() {
		return result;
	}

	public String getYhye() {
		return yhye;
	}

	public String getJzye() {
		return jzye;
	}

	/**
	 * The nested type is named result, the same as the list field. Java tells a type name from a
	 * field name by context, so the two do not clash.
	 */
	public static class result implements Serializable {
		private String SFLX;
		private String SFSJ;
		private String XFJE;

		public String getSFLX() {
			return SFLX;
		}

		public String getSFSJ() {
			return SFSJ;
		}

		public String getXFJE() {
			return XFJE;
		}
	}
}
