/*
 * Holds error fields, a nested Data of the same type and eight more strings, all behind getters
 * only. HasError is text rather than a boolean. Since no code here assigns any field, getData may
 * return null, every string reads null unless filled externally, and nothing limits the nesting.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class TejianDetail implements Serializable {
	private String HasError;
	private String ErrorMessage;
	private TejianDetail Data;
	private String BRXM;
	private String BRXB;
	private String CSRQ;
	private String JCBW;
	private String JGSJ;
	private String JGZD;
	private String BGRY;
	private String BGSJ;

	public String getHasError() {
		return HasError;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public TejianDetail getData() {
		return Data;
	}

	public String getBRXM() {
		return BRXM;
	}

	public String getBRXB() {
		return BRXB;
	}

	public String getCSRQ() {
		return CSRQ;
	}

	public String getJCBW() {
		return JCBW;
	}

	public String getJGSJ() {
		return JGSJ;
	}

	public String getJGZD() {
		return JGZD;
	}

	public String getBGRY() {
		return BGRY;
	}

	public String getBGSJ() {
		return BGSJ;
	}
}
