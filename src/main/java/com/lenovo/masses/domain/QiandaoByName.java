/*
 * Read-only record of twenty-two strings with a getter each and no setter or constructor. The
 * class never assigns a field, so every getter returns null unless reflection or Java
 * deserialization filled it.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class QiandaoByName implements Serializable {
	private String FZYYID;
	private String BRBH;
	private String BRXM;
	private String BRXB;
	private String CSRQ;
	private String LXDH;
	private String YYSJ;
	private String YYXH;
	private String ZTBZ;
	private String BZ;
	private String JCH;
	private String JCBW;
	private String LCZD;
	private String FJMC;
	/**
	 * A separate value from FJMC despite the shared stem, with its own getter getFJMC_FZ that
	 * keeps the underscore.
	 */
	private String FJMC_FZ;
	private String FJWZ;
	/**
	 * From here the field names switch to camel case, and each getter follows that spelling, as
	 * getRealKSMC and getAdress show.
	 */
	private String realKSMC;
	private String realYSXM;
	private String yuanquDaima;
	private String adress;
	private String fangNum;
	private String QDSJ;

	public String getFZYYID() {
		return FZYYID;
	}

	public String getBRBH() {
		return BRBH;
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

	public String getLXDH() {
		return LXDH;
	}

	public String getYYSJ() {
		return YYSJ;
	}

	public String getYYXH() {
		return YYXH;
	}

	public String getZTBZ() {
		return ZTBZ;
	}

	public String getBZ() {
		return BZ;
	}

	public String getJCH() {
		return JCH;
	}

	public String getJCBW() {
		return JCBW;
	}

	public String getLCZD() {
		return LCZD;
	}

	public String getFJMC() {
		return FJMC;
	}

	public String getFJMC_FZ() {
		return FJMC_FZ;
	}

	public String getFJWZ() {
		return FJWZ;
	}

	public String getRealKSMC() {
		return realKSMC;
	}

	public String getRealYSXM() {
		return realYSXM;
	}

	public String getYuanquDaima() {
		return yuanquDaima;
	}

	public String getAdress() {
		return adress;
	}

	public String getFangNum() {
		return fangNum;
	}

	public String getQDSJ() {
		return QDSJ;
	}
}
