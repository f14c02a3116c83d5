/*
 * Data holder for a person record with string fields such as BRBH, BRXM, YDDH and LXDH, a
 * resultList of further Patient objects and a Boolean state flag. Only getLXDH does any work: it
 * falls back from LXDH to YDDH.
 */
package com.lenovo.masses.domain;

import com.lenovo.masses.utils.CommonUtils;

import java.util.List;

public class Patient {
	private String BRBH;
	private String BRXM;
	private String YDDH;
	private String SFZH;
	private String CZZID;
	private String CSRQ;
	private String BRXB;
	private String LXDZ;
	private String LXDH;
	private List<Patient> resultList;
	/**
	 * state is a boxed Boolean, so it starts as null rather than false. Unboxing it without a
	 * check throws NullPointerException.
	 */
	private Boolean state;
	private String BRNC;
	private String YMID;

	public String getBRBH() {
		return BRBH;
	}

	public void setBRBH(String value) {
		this.BRBH = value;
	}

	public String getBRXM() {
		return BRXM;
	}

	public void setBRXM(String value) {
		this.BRXM = value;
	}

	public String getYDDH() {
		return YDDH;
	}

	public void setYDDH(String value) {
		this.YDDH = value;
	}

	public String getSFZH() {
		return SFZH;
	}

	public void setSFZH(String value) {
		this.SFZH = value;
	}

	public String getCZZID() {
		return CZZID;
	}

	public void setCZZID(String value) {
		this.CZZID = value;
	}

	public String getCSRQ() {
		return CSRQ;
	}

	public void setCSRQ(String value) {
		this.CSRQ = value;
	}

	public String getBRXB() {
		return BRXB;
	}

	public void setBRXB(String value) {
		this.BRXB = value;
	}

	public String getLXDZ() {
		return LXDZ;
	}

	public void setLXDZ(String value) {
		this.LXDZ = value;
	}

	/**
	 * The choice rests on CommonUtils.isEmpty(LXDH). When that call returns true, YDDH is returned
	 * as is and may itself be null. Because of this fallback, getLXDH need not return the value
	 * that setLXDH stored.
	 */
	public String getLXDH() {
		// 没有联系电话时使用移动电话
		if (CommonUtils.isEmpty(LXDH)) {
			return YDDH;
		} else {
			return LXDH;
		}
	}

	public void setLXDH(String value) {
		this.LXDH = value;
	}

	public List<Patient> getResultList() {
		return resultList;
	}

	public void setResultList(List<Patient> resultList) {
		this.resultList = resultList;
	}

	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public String getBRNC() {
		return BRNC;
	}

	public void setBRNC(String value) {
		this.BRNC = value;
	}

	public String getYMID() {
		return YMID;
	}

	public void setYMID(String value) {
		this.YMID = value;
	}
}
