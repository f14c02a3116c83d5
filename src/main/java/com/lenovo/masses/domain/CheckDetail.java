/*
 * A read-only record that can nest: getResult returns another CheckDetail, held beside a list of
 * CheckItem entries and thirteen strings. No setters exist, so only reflection or deserialization
 * fills any field.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class CheckDetail implements Serializable {
	/**
	 * The field has the same type as its owner, so results can chain to any depth, and each level
	 * is null when absent.
	 */
	private CheckDetail result;
	private List<CheckItem> xmList;
	private String XM;
	private String XB;
	private String CSRQ;
	private String ZYH;
	private String LXDH;
	private String LXDZ;
	private String JCMD;
	private String LCZD;
	private String BS;
	private String TJ;
	private String HYTJ;
	private String YZYSXM;
	private String YZSJ;

	public CheckDetail getResult() {
		return result;
	}

	public List<CheckItem> getXmList() {
		return xmList;
	}

	public String getXM() {
		return XM;
	}

	public String getXB() {
		return XB;
	}

	public String getCSRQ() {
		return CSRQ;
	}

	public String getZYH() {
		return ZYH;
	}

	public String getLXDH() {
		return LXDH;
	}

	public String getLXDZ() {
		return LXDZ;
	}

	public String getJCMD() {
		return JCMD;
	}

	public String getLCZD() {
		return LCZD;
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

	public String getYZYSXM() {
		return YZYSXM;
	}

	public String getYZSJ() {
		return YZSJ;
	}

	/**
	 * Static nested entry type for xmList. SL is kept as a String, so any numeric use needs
	 * parsing first.
	 */
	public static class CheckItem implements Serializable {
		private String XMMC;
		private String SL;

		public String getXMMC() {
			return XMMC;
		}

		public String getSL() {
			return SL;
		}
	}
}
