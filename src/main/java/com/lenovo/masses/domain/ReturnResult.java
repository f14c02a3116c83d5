/*
 * Holds error and return strings plus a nested Data of the same type. HasError is text, not a
 * boolean; getData may return null; and nothing here limits how deep the nesting goes.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class ReturnResult implements Serializable {
	private String HasError;
	private String ErrorMessage;
	private ReturnResult Data;
	private String RET_CODE;
	private String RET_INFO;

	public String getHasError() {
		return HasError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public ReturnResult getData() {
		return Data;
	}

	public String getRET_CODE() {
		return RET_CODE;
	}

	public String getRET_INFO() {
		return RET_INFO;
	}
}
