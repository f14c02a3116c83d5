/*
 * Mutable node with an id, a name and a child list of the same type. setSmallList stores the given
 * list reference itself, so later changes to that list show through getSmallList, and smallList is
 * null until it is set.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class SelectSymptom implements Serializable {
	private String id;
	private String name;
	private List<SelectSymptom> smallList;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public List<SelectSymptom> getSmallList() {
		return smallList;
	}

	public void setSmallList(List<SelectSymptom> value) {
		this.smallList = value;
	}
}
