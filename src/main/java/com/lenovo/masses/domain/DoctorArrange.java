/*
 * A record that nests itself: getResult holds entries of the same type, beside info and two
 * strings. UserSession keeps one of these as doctorArrange.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class DoctorArrange implements Serializable {
	private String info;
	private List<DoctorArrange> result;
	private String YYXH;
	private String YYSJ;

	public String getInfo() {
		return info;
	}

	public List<DoctorArrange> getResult() {
		return result;
	}

	public String getYYXH() {
		return YYXH;
	}

	public String getYYSJ() {
		return YYSJ;
	}
}
