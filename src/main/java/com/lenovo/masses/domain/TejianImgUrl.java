/*
 * Holds HasError as text, a nested Data of the same type that may be null, and a URL string.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class TejianImgUrl implements Serializable {
	private String HasError;
	private TejianImgUrl Data;
	private String URL;

	public String getHasError() {
		return HasError;
	}

	public TejianImgUrl getData() {
		return Data;
	}

	public String getURL() {
		return URL;
	}
}
