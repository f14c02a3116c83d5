/*
 * A record that nests itself: getResult holds entries of the same type, each with YYXZID and BT.
 * pageCount is kept as a String.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class HealthDrugInstrction implements Serializable {
	private String pageCount;
	private List<HealthDrugInstrction> result;
	private String YYXZID;
	private String BT;

	public String getPageCount() {
		return pageCount;
	}

	public List<HealthDrugInstrction> getResult() {
		return result;
	}

	public String getYYXZID() {
		return YYXZID;
	}

	public String getBT() {
		return BT;
	}
}
