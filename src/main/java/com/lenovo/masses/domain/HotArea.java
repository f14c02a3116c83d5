package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One clickable area of an image, read from the attributes of an XML element; its child elements
 * are the nested areas.
 */
public class HotArea implements Serializable {
	private String code;
	private String title;
	private String desc;
	private String img;
	private String event;
	/**
	 * The outline as x,y pairs in image pixels: pts[0], pts[1] is the first point.
	 */
	private float[] pts;
	private List<HotArea> areas = new ArrayList<HotArea>();

	public void setCode(String value) {
		this.code = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String value) {
		this.desc = value;
	}

	public void setImg(String value) {
		this.img = value;
	}

	public void setEvent(String value) {
		this.event = value;
	}

	public float[] getPts() {
		return pts;
	}

	/**
	 * Splits value on the regular expression split and reads each part as a number, so
	 * "10,20,30,20" with "," gives the points (10,20) and (30,20).
	 */
	public void setPts(String value, String split) {
		String[] parts = value.trim().split(split);
		pts = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			pts[i] = Float.parseFloat(parts[i].trim());
		}
	}

	public List<HotArea> getAreas() {
		return areas;
	}
}
