/*
 * A record that nests itself: getResult holds entries of the same type. pageCount is a String that
 * callers must parse before using it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class Disease implements Serializable {
	private String pageCount;
	private List<Disease> result;
	private String JBID;
	private String JBMC;

	public String getPageCount() {
		return pageCount;
	}

	public List<Disease> getResult() {
		return result;
	}

	public String getJBID() {
		return JBID;
	}

	public String getJBMC() {
		return JBMC;
	}
}
