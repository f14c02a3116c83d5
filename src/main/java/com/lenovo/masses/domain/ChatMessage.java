/*
 * Plain data holder for one chat message: sender fields, text or a media reference, a send state
 * and several identifiers, each read and written through a getter and setter with no logic. Most
 * fields start at a fixed value (empty strings, -1 for ids, 0 for VoiceLen), so an unset field
 * reads as that value and not as null. Data, HasError, ErrorMessage and UMengToken have no
 * initializer and start as null.
 */
package com.lenovo.masses.domain;

import java.util.List;

public class ChatMessage {
	// 正在发送、已发送、发送失败，接收
	public static final String SENDED = "sended";
	public static final String SENDING = "sending";
	public static final String SENDFAIL = "sendFail";
	public static final String RECEIVE = "receive";

	// 声音、图片
	public static final String MEDIA_VOICE = ".amr";
	public static final String MEDIA_IMAGE = ".jpg";

	private String datetime = "";
	private String headImg = "";
	private String XM = "";
	/**
	 * YSYHID, JLID and QZTC start at -1, so -1 means no setter has stored a value yet, unless -1
	 * was set on purpose.
	 */
	private long YSYHID = -1;
	private long JLID = -1;
	private String HFSJ = "";
	private String BRBH = "";
	private int QZTC = -1;
	private String status = "";

	// 聊天信息 文本内容，媒体文件，URL地址
	private String text = "";
	private String MediaType = "";
	private String URL = "";
	private String LocalPath = "";

	private int VoiceLen = 0;

	/**
	 * Unlike the fields above, these start as null. Data can carry a list of further ChatMessage
	 * objects, so one instance can wrap several messages alongside the HasError and ErrorMessage
	 * strings. Check for null before reading them.
	 */
	private List<ChatMessage> Data;
	private String HasError;
	private String ErrorMessage;
	/**
	 * messageId and tabID also use -1 as their unset value, like the id fields above.
	 */
	private int messageId = -1;
	private String UMengToken;
	private int tabID = -1;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getQZTC() {
		return QZTC;
	}

	public void setQZTC(int value) {
		this.QZTC = value;
	}

	public String getXM() {
		return XM;
	}

	public void setXM(String value) {
		this.XM = value;
	}

	public long getJLID() {
		return JLID;
	}

	public void setJLID(long value) {
		this.JLID = value;
	}

	public String getHFSJ() {
		return HFSJ;
	}

	public void setHFSJ(String value) {
		this.HFSJ = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getYSYHID() {
		return YSYHID;
	}

	public void setYSYHID(long value) {
		this.YSYHID = value;
	}

	public String getBRBH() {
		return BRBH;
	}

	public void setBRBH(String value) {
		this.BRBH = value;
	}

	/**
	 * Returns the stored list object itself, so changes made through it are seen by every holder
	 * of this message.
	 */
	public List<ChatMessage> getData() {
		return Data;
	}

	public void setData(List<ChatMessage> data) {
		Data = data;
	}

	/**
	 * HasError is a String, not a boolean. This class does not interpret its value.
	 */
	public String getHasError() {
		return HasError;
	}

	public void setHasError(String value) {
		this.HasError = value;
	}

	public String getErrorMessage() {
		return ErrorMessage;
	}

	public void setErrorMessage(String value) {
		this.ErrorMessage = value;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getMediaType() {
		return MediaType;
	}

	public void setMediaType(String value) {
		this.MediaType = value;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String value) {
		this.URL = value;
	}

	public int getVoiceLen() {
		return VoiceLen;
	}

	public void setVoiceLen(int value) {
		this.VoiceLen = value;
	}

	public int getTabID() {
		return tabID;
	}

	public void setTabID(int tabID) {
		this.tabID = tabID;
	}

	public String getUMengToken() {
		return UMengToken;
	}

	public void setUMengToken(String value) {
		this.UMengToken = value;
	}

	public String getLocalPath() {
		return LocalPath;
	}

	public void setLocalPath(String value) {
		this.LocalPath = value;
	}

}
