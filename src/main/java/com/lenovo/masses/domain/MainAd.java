/*
 * Two read-only strings; no code here assigns them, so they stay null unless filled externally.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class MainAd implements Serializable {
	private String IMG;
	private String URL;

	public String getIMG() {
		return IMG;
	}

	public String getURL() {
		return URL;
	}
}
