/*
 * A read-only pair of a string and one nested DoctorArrangeByDayYSPB value. UserSession keeps a
 * list of these.
 */
package com.lenovo.masses.domain;

import java.io.Serializable;

public class DoctorArrangeByDay implements Serializable {
	private String SYH;
	private DoctorArrangeByDayYSPB M_YSPB;

	public String getSYH() {
		return SYH;
	}

	public DoctorArrangeByDayYSPB getM_YSPB() {
		return M_YSPB;
	}

	/**
	 * Static nested, with six strings and one double. YSYHID is a String here but a long in
	 * ChatDoctor and ChatRecord, so moving values between them needs parsing.
	 */
	public static class DoctorArrangeByDayYSPB implements Serializable {
		private String PBID;
		private String YSXM;
		private String YSYHID;
		private String ZLLX;
		private String SBSJ;
		private String ZBYY;
		/**
		 * A double reads 0.0 when absent and carries binary rounding in any arithmetic.
		 */
		private double XMJE;

		public String getPBID() {
			return PBID;
		}

		public String getYSXM() {
			return YSXM;
		}

		public String getYSYHID() {
			return YSYHID;
		}

		public String getZLLX() {
			return ZLLX;
		}

		public String getSBSJ() {
			return SBSJ;
		}

		public String getZBYY() {
			return ZBYY;
		}

		public double getXMJE() {
			return XMJE;
		}
	}
}
