/*
 * Sixteen strings with getters only. None is assigned within the class, so each stays null unless
 * reflection or Java deserialization fills it. The three fields ending in TIME are plain strings
 * as well, so this class does no parsing or formatting of them.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class Report implements Serializable {
	private String SAMPLENO;
	private String EXAMINAIM;
	private String SAMPLETYPE;
	private String PATIENTNAME;
	private String SEX;
	private String NL;
	private String PATIENTID;
	private String BQMC;
	/**
	 * The getter getDEPART_BED keeps the underscore, matching the field name exactly.
	 */
	private String DEPART_BED;
	private String DIAGNOSTIC;
	private String RECEIVER;
	private String EXECUTOR;
	private String CHECKOPERATOR;
	private String EXECUTETIME;
	private String RECEIVETIME;
	private String CHECKTIME;

	public String getSAMPLENO() {
		return SAMPLENO;
	}

	public String getEXAMINAIM() {
		return EXAMINAIM;
	}

	public String getSAMPLETYPE() {
		return SAMPLETYPE;
	}

	public String getPATIENTNAME() {
		return PATIENTNAME;
	}

	public String getSEX() {
		return SEX;
	}

	public String getNL() {
		return NL;
	}

	public String getPATIENTID() {
		return PATIENTID;
	}

	public String getBQMC() {
		return BQMC;
	}

	public String getDEPART_BED() {
		return DEPART_BED;
	}

	public String getDIAGNOSTIC() {
		return DIAGNOSTIC;
	}

	public String getRECEIVER() {
		return RECEIVER;
	}

	public String getEXECUTOR() {
		return EXECUTOR;
	}

	public String getCHECKOPERATOR() {
		return CHECKOPERATOR;
	}

	public String getEXECUTETIME() {
		return EXECUTETIME;
	}

	public String getRECEIVETIME() {
		return RECEIVETIME;
	}

	public String getCHECKTIME() {
		return CHECKTIME;
	}
}
