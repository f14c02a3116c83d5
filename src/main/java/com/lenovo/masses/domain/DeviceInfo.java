/*
 * A read-only record of one string and a list of nested BindUser entries, each holding four
 * strings. The list is null when absent from the data.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable {
	private String SBYYZ;
	private List<BindUser> BindData;

	public String getSBYYZ() {
		return SBYYZ;
	}

	public List<BindUser> getBindData() {
		return BindData;
	}

	/**
	 * Static nested, so an entry can exist without an outer DeviceInfo.
	 */
	public static class BindUser implements Serializable {
		private String YHXH;
		private String YHMC;
		private String YHNC;
		private String BRBH;

		public String getYHXH() {
			return YHXH;
		}

		public String getYHMC() {
			return YHMC;
		}

		public String getYHNC() {
			return YHNC;
		}

		public String getBRBH() {
			return BRBH;
		}
	}
}
