/*
 * Two strings, HasError among them kept as text rather than a boolean, so callers must compare its
 * content themselves.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class ResultData implements Serializable {
	private String HasError;
	private String ErrorMessage;

	public String getHasError() {
		return HasError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}
}
