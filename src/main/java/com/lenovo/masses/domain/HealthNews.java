/*
 * Holds four read-only strings, IMGURL among them, each null unless reflection or deserialization
 * fills it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class HealthNews implements Serializable {
	private String BT;
	private String IMGURL;
	private String CJSJ;
	private String NR;

	public String getBT() {
		return BT;
	}

	public String getIMGURL() {
		return IMGURL;
	}

	public String getCJSJ() {
		return CJSJ;
	}

	public String getNR() {
		return NR;
	}
}
