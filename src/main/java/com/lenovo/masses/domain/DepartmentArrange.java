/*
 * Nested data holder. DepartmentArrange wraps an info string and a list of DepartmentPB entries.
 * Each DepartmentPB pairs an int SYH with one DepartmentArrangeYSPB record, which carries the many
 * fields of a scheduling row. Both nested classes are static, so outside code can create them with
 * new DepartmentArrange.DepartmentPB() without an outer instance. No field has an initializer, so
 * ints and the double read 0 and objects read null until set.
 */
package com.lenovo.masses.domain;

import java.util.List;

public class DepartmentArrange {
	private String info;
	/**
	 * result stays null until setResult is called, so code that walks the list must check for null
	 * before iterating.
	 */
	private List<DepartmentPB> result;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public List<DepartmentPB> getResult() {
		return result;
	}

	public void setResult(List<DepartmentPB> result) {
		this.result = result;
	}

	/**
	 * SYH is held both here and inside the M_YSPB record. These are separate fields, and nothing
	 * keeps them equal.
	 */
	public static class DepartmentPB {
		private int SYH;
		private DepartmentArrangeYSPB M_YSPB;

		public int getSYH() {
			return SYH;
		}

		public void setSYH(int value) {
			this.SYH = value;
		}

		public DepartmentArrangeYSPB getM_YSPB() {
			return M_YSPB;
		}

		public void setM_YSPB(DepartmentArrangeYSPB value) {
			this.M_YSPB = value;
		}

		/**
		 * Ids such as PBID, YSYHID and ZKID are ints here, while the same names in
		 * OnekeyYuYue.DoctorArrang are Strings. Values cannot move between the two types without
		 * conversion.
		 */
		public static class DepartmentArrangeYSPB {
			private int PBID;
			private String YSXM;
			private String YSPY;
			private String YSXB;
			/**
			 * YSYHID is an int here but a long in ChatMessage and HealthSpecial, so copying a
			 * value from those types needs a narrowing cast.
			 */
			private int YSYHID;
			private int RYKID;
			private int ZKID;
			private String GZDM;
			private String ZLLX;
			private int FJID;
			private String ZTBZ;
			/**
			 * SBSJ, XBSJ and XBSJ2 are kept as raw strings. No parsing or format check happens in
			 * this class.
			 */
			private String SBSJ;
			private String XBSJ;
			private String XBSJ2;
			private String FZZBH;
			private int ZKXH;
			private int JH;
			private int KXYZ;
			private int FMYZ;
			private String YQDM;
			private int CZZID;
			private String XGSJ;
			private String BCLB;
			private int BMID;
			private String ZBYY;
			private String KSMC;
			private int SYH;
			private double XMJE;

			public int getPBID() {
				return PBID;
			}

			public void setPBID(int value) {
				this.PBID = value;
			}

			public String getYSXM() {
				return YSXM;
			}

			public void setYSXM(String value) {
				this.YSXM = value;
			}

			public String getYSPY() {
				return YSPY;
			}

			public void setYSPY(String value) {
				this.YSPY = value;
			}

			public String getYSXB() {
				return YSXB;
			}

			public void setYSXB(String value) {
				this.YSXB = value;
			}

			public int getYSYHID() {
				return YSYHID;
			}

			public void setYSYHID(int value) {
				this.YSYHID = value;
			}

			public int getRYKID() {
				return RYKID;
			}

			public void setRYKID(int value) {
				this.RYKID = value;
			}

			public int getZKID() {
				return ZKID;
			}

			public void setZKID(int value) {
				this.ZKID = value;
			}

			public String getGZDM() {
				return GZDM;
			}

			public void setGZDM(String value) {
				this.GZDM = value;
			}

			public String getZLLX() {
				return ZLLX;
			}

			public void setZLLX(String value) {
				this.ZLLX = value;
			}

			public int getFJID() {
				return FJID;
			}

			public void setFJID(int value) {
				this.FJID = value;
			}

			public String getZTBZ() {
				return ZTBZ;
			}

			public void setZTBZ(String value) {
				this.ZTBZ = value;
			}

			public String getSBSJ() {
				return SBSJ;
			}

			public void setSBSJ(String value) {
				this.SBSJ = value;
			}

			public String getXBSJ() {
				return XBSJ;
			}

			public void setXBSJ(String value) {
				this.XBSJ = value;
			}

			public String getXBSJ2() {
				return XBSJ2;
			}

			public void setXBSJ2(String value) {
				this.XBSJ2 = value;
			}

			public String getFZZBH() {
				return FZZBH;
			}

			public void setFZZBH(String value) {
				this.FZZBH = value;
			}

			public int getZKXH() {
				return ZKXH;
			}

			public void setZKXH(int value) {
				this.ZKXH = value;
			}

			public int getJH() {
				return JH;
			}

			public void setJH(int value) {
				this.JH = value;
			}

			public int getKXYZ() {
				return KXYZ;
			}

			public void setKXYZ(int value) {
				this.KXYZ = value;
			}

			public int getFMYZ() {
				return FMYZ;
			}

			public void setFMYZ(int value) {
				this.FMYZ = value;
			}

			public String getYQDM() {
				return YQDM;
			}

			public void setYQDM(String value) {
				this.YQDM = value;
			}

			public int getCZZID() {
				return CZZID;
			}

			public void setCZZID(int value) {
				this.CZZID = value;
			}

			public String getXGSJ() {
				return XGSJ;
			}

			public void setXGSJ(String value) {
				this.XGSJ = value;
			}

			public String getBCLB() {
				return BCLB;
			}

			public void setBCLB(String value) {
				this.BCLB = value;
			}

			public int getBMID() {
				return BMID;
			}

			public void setBMID(int value) {
				this.BMID = value;
			}

			public String getZBYY() {
				return ZBYY;
			}

			public void setZBYY(String value) {
				this.ZBYY = value;
			}

			public String getKSMC() {
				return KSMC;
			}

			public void setKSMC(String value) {
				this.KSMC = value;
			}

			public int getSYH() {
				return SYH;
			}

			public void setSYH(int value) {
				this.SYH = value;
			}

			/**
			 * Returns the stored double, which reads 0.0 if nothing has been set.
			 */
			public double getXMJE() {
				return XMJE;
			}

			public void setXMJE(int value) {
				this.XMJE = value;
			}
		}
	}
}
