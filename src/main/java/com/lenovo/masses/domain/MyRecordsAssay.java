/*
 * Three read-only strings; the class never assigns them, so they stay null unless reflection or
 * deserialization fills them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class MyRecordsAssay implements Serializable {
	private String TXM;
	private String YZSJ;
	private String HYXMMC;

	public String getTXM() {
		return TXM;
	}

	public String getYZSJ() {
		return YZSJ;
	}

	public String getHYXMMC() {
		return HYXMMC;
	}
}
