/*
 * Has the same shape as DoctorArrangeByDay: a string and one nested M_YSPB value, here of type
 * DoctorSearchYSPB. UserSession keeps a list of these.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DoctorSearch implements Serializable {
	private String SYH;
	private DoctorSearchYSPB M_YSPB;

	public String getSYH() {
		return SYH;
	}

	public DoctorSearchYSPB getM_YSPB() {
		return M_YSPB;
	}

	/**
	 * A static nested record of five read-only strings, each null when absent.
	 */
	public static class DoctorSearchYSPB implements Serializable {
		private String RYKID;
		private String YSXM;
		private String YSXB;
		private String GZDM;
		private String KSMC;

		public String getRYKID() {
			return RYKID;
		}

		public String getYSXM() {
			return YSXM;
		}

		public String getYSXB() {
			return YSXB;
		}

		public String getGZDM() {
			return GZDM;
		}

		public String getKSMC() {
			return KSMC;
		}
	}
}
