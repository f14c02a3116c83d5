/*
 * Data holder for a chat message with fields such as BRBH, YSXM, LTNR, FYSJ and DMT, each behind a
 * plain getter and setter. Unlike ChatMessage, most String fields here start as null. Only status,
 * MediaType and LocalPath start as empty strings, tabID starts at -1 and VoiceLen at 0.
 */
package com.lenovo.masses.domain;

public class ChatQLMessage {
	private String BRBH;
	private String YSXM;
	private String LTNR;
	private String FYSJ;
	private String DMT;
	/**
	 * -1 stands for no value until setTabID is called.
	 */
	private int tabID = -1;
	private String MediaType = "";
	private String LocalPath = "";
	private String HYHID;
	/**
	 * CurrentBRBH is stored apart from BRBH, so a message can hold two separate values of that
	 * kind. Nothing here compares or links them.
	 */
	private String CurrentBRBH;
	private String LTDX;
	private String BRXB;
	private String BRNC;

	// 发送状态
	private String status = "";

	private int VoiceLen = 0;

	public int getVoiceLen() {
		return VoiceLen;
	}

	public void setVoiceLen(int value) {
		this.VoiceLen = value;
	}

	public String getLocalPath() {
		return LocalPath;
	}

	public void setLocalPath(String value) {
		this.LocalPath = value;
	}

	public String getMediaType() {
		return MediaType;
	}

	public void setMediaType(String value) {
		this.MediaType = value;
	}

	public String getBRBH() {
		return BRBH;
	}

	public void setBRBH(String value) {
		this.BRBH = value;
	}
	
	public String getBRNC() {
		return BRNC;
	}

	public void setBRNC(String value) {
		this.BRNC = value;
	}
	
	public String getBRXB() {
		return BRXB;
	}

	public void setBRXB(String value) {
		this.BRXB = value;
		
	}
	public String getYSXM() {
		return YSXM;
	}

	public void setYSXM(String value) {
		this.YSXM = value;
	}

	public String getLTNR() {
		return LTNR;
	}

	public void setLTNR(String value) {
		this.LTNR = value;
	}

	public String getFYSJ() {
		return FYSJ;
	}

	public void setFYSJ(String value) {
		this.FYSJ = value;
	}

	public String getDMT() {
		return DMT;
	}

	public void setDMT(String value) {
		this.DMT = value;
	}

	public int getTabID() {
		return tabID;
	}

	public void setTabID(int tabID) {
		this.tabID = tabID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHYHID() {
		return HYHID;
	}

	public void setHYHID(String value) {
		this.HYHID = value;
	}

	public String getCurrentBRBH() {
		return CurrentBRBH;
	}

	public void setCurrentBRBH(String value) {
		CurrentBRBH = value;
	}
	
	public String getLTDX() {
		return LTDX;
	}

	public void setLTDX(String value) {
		LTDX = value;
	}

}
