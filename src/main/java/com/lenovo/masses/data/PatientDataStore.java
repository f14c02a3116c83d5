package com.lenovo.masses.data;

import com.lenovo.masses.domain.InHospital;
import com.lenovo.masses.domain.Patient;

/**
 * Patient data for the inpatient screens: the logged-in patient (the one UserSession holds) and
 * the admission form of i_getzyd, which the handler hands to UserSession.setResult.
 */
public class PatientDataStore {

    static InHospital inHospitalBill;

    public static Patient getCurrentPatient() {
        return UserSession.getPatient();
    }

    public static InHospital getInHospitalBill() {
        return inHospitalBill;
    }
}
