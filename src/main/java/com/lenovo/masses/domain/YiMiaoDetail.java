package com.lenovo.masses.domain;

import java.io.Serializable;

/**
 * Eight read-only strings with no setter or constructor; the class never assigns them, so each
 * getter returns null unless reflection or Java deserialization filled it.
 */
public class YiMiaoDetail implements Serializable {
	private String YMMC;
	private String YMSX;
	private String YFJB;
	private String JZBW;
	private String JZFS;
	private String JZCS;
	private String JZJL;
	private String BZ;

	public String getYMMC() {
		return YMMC;
	}

	public String getYMSX() {
		return YMSX;
	}

	public String getYFJB() {
		return YFJB;
	}

	public String getJZBW() {
		return JZBW;
	}

	public String getJZFS() {
		return JZFS;
	}

	public String getJZCS() {
		return JZCS;
	}

	public String getJZJL() {
		return JZJL;
	}

	public String getBZ() {
		return BZ;
	}
}
