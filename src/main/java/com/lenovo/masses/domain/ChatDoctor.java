/*
 * A read-only record whose getData nests a list of the same type. YSYHID is a long, so when it is
 * absent from the data it reads 0 rather than null.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class ChatDoctor implements Serializable {
	private List<ChatDoctor> Data;
	private String XM;
	private String ZW;
	private String JSNR;
	private String URL;
	private long YSYHID;

	public List<ChatDoctor> getData() {
		return Data;
	}

	public String getXM() {
		return XM;
	}

	public String getZW() {
		return ZW;
	}

	public String getJSNR() {
		return JSNR;
	}

	public String getURL() {
		return URL;
	}

	public long getYSYHID() {
		return YSYHID;
	}
}
