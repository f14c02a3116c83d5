/*
 * Holds nine read-only strings with no setters, so each stays null unless reflection or
 * deserialization fills it. Callers must handle null for any field absent from the data.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DiseaseDetail implements Serializable {
	private String GS;
	private String SSKSID;
	private String BYMS;
	private String ZZMS;
	private String JC;
	private String ZDJB;
	private String YF;
	private String BFZ;
	private String ZL;

	public String getGS() {
		return GS;
	}

	public String getSSKSID() {
		return SSKSID;
	}

	public String getBYMS() {
		return BYMS;
	}

	public String getZZMS() {
		return ZZMS;
	}

	public String getJC() {
		return JC;
	}

	public String getZDJB() {
		return ZDJB;
	}

	public String getYF() {
		return YF;
	}

	public String getBFZ() {
		return BFZ;
	}

	public String getZL() {
		return ZL;
	}
}
