package com.lenovo.masses.domain;

/**
 * The booking being submitted without login. Everything is static: the confirm screen sets the
 * values and the request for it reads them back.
 */
public class YuYueDirectSubmit {
	private static String patientName;
	private static String gender;
	private static String phoneNumber;
	private static String doctorName;
	private static String arrangeId;
	private static String yuYueDate;
	private static String yuYueHao;

	public static String getPatientName() {
		return patientName;
	}

	public static void setPatientName(String value) {
		patientName = value;
	}

	public static String getGender() {
		return gender;
	}

	public static void setGender(String value) {
		gender = value;
	}

	public static String getPhoneNumber() {
		return phoneNumber;
	}

	public static void setPhoneNumber(String value) {
		phoneNumber = value;
	}

	public static String getDoctorName() {
		return doctorName;
	}

	public static void setDoctorName(String value) {
		doctorName = value;
	}

	public static String getArrangeId() {
		return arrangeId;
	}

	public static void setArrangeId(String value) {
		arrangeId = value;
	}

	public static String getYuYueDate() {
		return yuYueDate;
	}

	public static void setYuYueDate(String value) {
		yuYueDate = value;
	}

	public static String getYuYueHao() {
		return yuYueHao;
	}

	public static void setYuYueHao(String value) {
		yuYueHao = value;
	}

	/**
	 * Sets every value back to null, as before the first set.
	 */
	public static void ClearAllProperty() {
		patientName = null;
		gender = null;
		phoneNumber = null;
		doctorName = null;
		arrangeId = null;
		yuYueDate = null;
		yuYueHao = null;
	}
}
