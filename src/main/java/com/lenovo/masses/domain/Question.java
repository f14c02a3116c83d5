/*
 * Holds one string, a nested list of the same type and two more strings. XXZZ may be null, and no
 * code here builds, walks or bounds the nesting.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
	private String ZNWT;
	private List<Question> XXZZ;
	private String XXZZID;
	private String ZZMC;

	public String getZNWT() {
		return ZNWT;
	}

	public List<Question> getXXZZ() {
		return XXZZ;
	}

	public String getXXZZID() {
		return XXZZID;
	}

	public String getZZMC() {
		return ZZMC;
	}
}
