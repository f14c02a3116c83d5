/*
 * Nested data holder. OnekeyYuYue pairs a String SYH with one DoctorArrang record in M_YSPB and a
 * list of YuYueHao entries in SJD, and each entry holds YYXH and YYSJ. Every field in all three
 * classes is a String with no initializer, so values read null until set and numbers are held
 * unparsed.
 */
package com.lenovo.masses.domain;

import java.util.List;

public class OnekeyYuYue {
	private String SYH;
	private DoctorArrang M_YSPB;
	/**
	 * SJD stays null until setSJD is called. getSJD returns that same list object, not a copy.
	 */
	private List<YuYueHao> SJD;

	public String getSYH() {
		return SYH;
	}

	public void setSYH(String value) {
		this.SYH = value;
	}

	public DoctorArrang getM_YSPB() {
		return M_YSPB;
	}

	public void setM_YSPB(DoctorArrang value) {
		this.M_YSPB = value;
	}

	public List<YuYueHao> getSJD() {
		return SJD;
	}

	public void setSJD(List<YuYueHao> value) {
		this.SJD = value;
	}

	/**
	 * YuYueHao and DoctorArrang are inner classes, not static ones, so each instance is tied to an
	 * OnekeyYuYue. Code outside must create one with outer.new YuYueHao(). Reflective construction
	 * also needs the outer instance, because the hidden constructor takes it as a parameter.
	 */
	public class YuYueHao {
		private String YYXH;
		private String YYSJ;

		public String getYYXH() {
			return YYXH;
		}

		public void setYYXH(String value) {
			this.YYXH = value;
		}

		public String getYYSJ() {
			return YYSJ;
		}

		public void setYYSJ(String value) {
			this.YYSJ = value;
		}
	}

	/**
	 * Shares most field names with DepartmentArrangeYSPB, but every value here is a String. Some
	 * names also differ (GXDM and ZTBX here, GZDM and ZTBZ there), so fields cannot be copied
	 * across by name alone.
	 */
	public class DoctorArrang {
		private String PBID;
		private String YSXM;
		private String YSYHID;
		private String RYKID;
		private String ZKID;
		private String GXDM;
		private String ZLLX;
		private String FJID;
		private String ZTBX;
		/**
		 * SBSJ and XBSJ are stored exactly as given. No time parsing happens here.
		 */
		private String SBSJ;
		private String XBSJ;
		private String FZZBH;
		private String ZKXH;
		private String JH;
		private String KXYZ;
		private String FMYZ;
		private String YQDM;
		private String CZZID;
		private String XGSJ;
		private String BCLB;
		private String BMID;
		private String ZBYY;

		public String getPBID() {
			return PBID;
		}

		public void setPBID(String value) {
			this.PBID = value;
		}

		public String getYSXM() {
			return YSXM;
		}

		public void setYSXM(String value) {
			this.YSXM = value;
		}

		public String getYSYHID() {
			return YSYHID;
		}

		public void setYSYHID(String value) {
			this.YSYHID = value;
		}

		public String getRYKID() {
			return RYKID;
		}

		public void setRYKID(String value) {
			this.RYKID = value;
		}

		public String getZKID() {
			return ZKID;
		}

		public void setZKID(String value) {
			this.ZKID = value;
		}

		public String getGXDM() {
			return GXDM;
		}

		public void setGXDM(String value) {
			this.GXDM = value;
		}

		public String getZLLX() {
			return ZLLX;
		}

		public void setZLLX(String value) {
			this.ZLLX = value;
		}

		public String getFJID() {
			return FJID;
		}

		public void setFJID(String value) {
			this.FJID = value;
		}

		public String getZTBX() {
			return ZTBX;
		}

		public void setZTBX(String value) {
			this.ZTBX = value;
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

		public String getFZZBH() {
			return FZZBH;
		}

		public void setFZZBH(String value) {
			this.FZZBH = value;
		}

		public String getZKXH() {
			return ZKXH;
		}

		public void setZKXH(String value) {
			this.ZKXH = value;
		}

		public String getJH() {
			return JH;
		}

		public void setJH(String value) {
			this.JH = value;
		}

		public String getKXYZ() {
			return KXYZ;
		}

		public void setKXYZ(String value) {
			this.KXYZ = value;
		}

		public String getFMYZ() {
			return FMYZ;
		}

		public void setFMYZ(String value) {
			this.FMYZ = value;
		}

		public String getYQDM() {
			return YQDM;
		}

		public void setYQDM(String value) {
			this.YQDM = value;
		}

		public String getCZZID() {
			return CZZID;
		}

		public void setCZZID(String value) {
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

		public String getBMID() {
			return BMID;
		}

		public void setBMID(String value) {
			this.BMID = value;
		}

		public String getZBYY() {
			return ZBYY;
		}

		public void setZBYY(String value) {
			this.ZBYY = value;
		}
	}
}
