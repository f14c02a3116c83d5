/*
 * Holds a list of DevicesUserDetail entries and a list of DataStandard entries. Only Data can be
 * replaced after filling; Unit stays as it was read.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;
import java.util.List;

public class DevicesDetailAll implements Serializable {
	private List<DevicesUserDetail> Data;
	private List<DataStandard> Unit;

	public List<DevicesUserDetail> getData() {
		return Data;
	}

	public void setData(List<DevicesUserDetail> value) {
		this.Data = value;
	}

	public List<DataStandard> getUnit() {
		return Unit;
	}
}
