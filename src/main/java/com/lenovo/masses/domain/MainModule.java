/*
 * Mutable pair of a name and an int with plain getters and setters; until a setter runs, getName
 * returns null and getImageId returns 0.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class MainModule implements Serializable {
	private String name;
	private int imageId;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int value) {
		this.imageId = value;
	}
}
