/*
 * Serves both as a page of results and as one row: result holds further MyRecords and pageCount is
 * kept as text, while the other nine strings describe a single entry. No code here assigns any
 * field, so result may be null and every getter returns null unless reflection or Java
 * deserialization filled it; nothing here limits how deep the nesting goes.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class MyRecords implements Serializable {
	private String pageCount;
	private List<MyRecords> result;
	private String HDID;
	private String KSMC;
	private String YSXM;
	private String ZDSJ;
	private String PTMC;
	private String ZDJG;
	private String BS;
	private String TJ;
	private String HYTJ;

	public String getPageCount() {
		return pageCount;
	}

	public List<MyRecords> getResult() {
		return result;
	}

	public String getHDID() {
		return HDID;
	}

	public String getKSMC() {
		return KSMC;
	}

	public String getYSXM() {
		return YSXM;
	}

	public String getZDSJ() {
		return ZDSJ;
	}

	public String getPTMC() {
		return PTMC;
	}

	public String getZDJG() {
		return ZDJG;
	}

	public String getBS() {
		return BS;
	}

	public String getTJ() {
		return TJ;
	}

	public String getHYTJ() {
		return HYTJ;
	}
}
