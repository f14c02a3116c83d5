package com.lenovo.masses.domain;

import java.io.Serializable;

/**
 * A mutable three-string bean with no constructor, so every field is null until its setter runs.
 * The setters accept any value, including null or empty.
 */
public class CommGuaHao implements Serializable {
	private String name;
	private String phone;
	private String gander;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String value) {
		this.phone = value;
	}

	public String getGander() {
		return gander;
	}

	public void setGander(String value) {
		this.gander = value;
	}
}
