/*
 * Two read-only strings; the class never sets them, so they stay null unless filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class YuYueLoginSubmitResult implements Serializable {
	private String RET_CODE;
	private String RET_INFO;

	public String getRET_CODE() {
		return RET_CODE;
	}

	public String getRET_INFO() {
		return RET_INFO;
	}
}
