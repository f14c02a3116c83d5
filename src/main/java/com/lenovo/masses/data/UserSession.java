/*
 * Holds the logged-in patient and the latest server replies in static fields. The patient is
 * loaded lazily: on the first read it is parsed once with Gson from the stored preference, and a
 * flag stops any later reload. When setPatient is handed a different object, it drops the
 * per-person lists here and in two other caches before it stores the new value. The setResult
 * overloads pick a target by argument type, and several of them write into DataStore, AppConfig or
 * PatientDataStore rather than into this class.
 */
package com.lenovo.masses.data;

import com.google.gson.Gson;
import com.lenovo.masses.domain.BigDepartment;
import com.lenovo.masses.domain.DepartmentArrange;
import com.lenovo.masses.domain.DoctorArrange;
import com.lenovo.masses.domain.DoctorArrangeByDay;
import com.lenovo.masses.domain.DoctorIntroduction;
import com.lenovo.masses.domain.DoctorSearch;
import com.lenovo.masses.domain.Endemic;
import com.lenovo.masses.domain.HistoryYuYue;
import com.lenovo.masses.domain.InHospital;
import com.lenovo.masses.domain.InpatientCost;
import com.lenovo.masses.domain.InpatientPayment;
import com.lenovo.masses.domain.MZQueue;
import com.lenovo.masses.domain.MessCost;
import com.lenovo.masses.domain.MyAddress;
import com.lenovo.masses.domain.Patient;
import com.lenovo.masses.domain.Prestore;
import com.lenovo.masses.domain.ResultData;
import com.lenovo.masses.domain.SmallDepartment;
import com.lenovo.masses.domain.SubmitResult;
import com.lenovo.masses.domain.Surgery;
import com.lenovo.masses.domain.YuYueDirectSubmitResult;
import com.lenovo.masses.domain.YuYueLoginSubmitResult;
import com.lenovo.masses.utils.CommonUtils;

import java.util.List;

/**
 * The logged-in patient and the replies of the booking and inpatient requests. The patient is the
 * one value behind getPatient, getCurrentUser, getUser, getInstance and their siblings. Screens
 * save it as JSON under the "Patient" preference after a login and empty that preference when a
 * login fails or the user logs out, so the first read after a start takes it from there.
 */
public class UserSession {

    /**
     * Preference key whose stored value is the patient as JSON text.
     */
    private static final String PATIENT_KEY = "Patient";

    /**
     * patient holds the cached value, and patientLoaded records that a load or a set has already
     * happened, so a null patient is not re-read from the preference on every call.
     */
    private static Patient patient;
    private static boolean patientLoaded;

    /**
     * These two are package-private with no setter in this class, so only code in
     * com.lenovo.masses.data can write them; this class only reads them.
     */
    static YuYueDirectSubmitResult directYuYueSubmitResult;
    static SubmitResult submitResult;

    private static List<BigDepartment> bigDepartments;
    private static List<SmallDepartment> smallDepartments;
    private static DoctorArrange doctorArrange;
    private static YuYueLoginSubmitResult loginYuYueSubmitResult;
    private static List<DoctorSearch> doctorSearchList;
    private static List<DoctorArrangeByDay> doctorArrangeByDayList;
    private static DoctorIntroduction doctorIntroduction;
    private static List<HistoryYuYue> historyYuYueList;
    private static List<MZQueue> mzQueueList;
    private static List<Endemic> endemicList;
    private static Surgery surgery;
    private static List<Surgery> surgeryList;
    private static List<MessCost> messCostList;
    private static List<Prestore> prestoreList;
    private static List<InpatientCost> inpatientCostList;
    private static List<InpatientPayment> inpatientPaymentList;
    private static List<MyAddress> myAddressList;

    // ---------------------------------------------------------------- patient

    public static Patient getPatient() {
        // The flag is set before parsing, so if fromJson throws, later calls return null and do
        // not retry.
        if (!patientLoaded) {
            patientLoaded = true;
            String json = CommonUtils.getPreference(PATIENT_KEY);
            // When the stored string is empty, patient stays null, and later reads return null
            // without touching the preference again.
            if (!CommonUtils.isEmpty(json)) {
                patient = new Gson().fromJson(json, Patient.class);
            }
        }
        return patient;
    }

    /** Sets the logged-in patient; another person (or none) finds none of the last one's lists. */
    public static void setPatient(Patient value) {
        // Calling getPatient first makes the comparison use the stored patient rather than a null
        // that has not been loaded yet. The test is reference identity, not equals. Passing the
        // same instance keeps the lists, while passing a freshly parsed copy of the same person
        // clears them. For example, after a restart with A stored, setPatient(null) loads A, sees
        // that A != null, and clears the lists.
        if (getPatient() != value) {
            // Only these per-person lists are dropped. Departments, schedules, doctor search
            // results, endemic data, the single surgery and the booking submit results survive a
            // change of patient.
            historyYuYueList = null;
            prestoreList = null;
            inpatientCostList = null;
            inpatientPaymentList = null;
            myAddressList = null;
            mzQueueList = null;
            surgeryList = null;
            messCostList = null;
            // The sign-in list and consumption data kept in the other two caches are cleared on
            // the same change.
            QiandaoCache.setQiandaoList(null);
            ConsumptionCache.setData(null);
        }
        // Marking the value as loaded stops a later getPatient from replacing an explicit set,
        // including a null one, with the stored preference. This method never writes the
        // preference.
        patientLoaded = true;
        patient = value;
    }

    /**
     * Each alias returns the same lazily loaded object, so every reader sees the same instance.
     */
    public static Patient getCurrentUser() {
        return getPatient();
    }

    public static Patient getInstance() {
        return getPatient();
    }

    public static Patient getUser() {
        return getPatient();
    }

    public static Patient getUserInfo() {
        return getPatient();
    }

    public static Patient getLoginUser() {
        return getPatient();
    }

    public static Patient getLoginInfo() {
        return getPatient();
    }

    public static Patient getSelectedPatient() {
        return getPatient();
    }

    public static void setLoginInfo(Patient value) {
        // This goes through setPatient, so it clears the lists in the same way.
        setPatient(value);
    }

    /** The reply of i_getPatient (card login); null when the login failed. */
    public static void setResult(Patient value) {
        // A failed login passes null, which clears the patient and, if one was held, every
        // per-person list.
        setPatient(value);
    }

    // ---------------------------------------------------------------- booking

    public static List<BigDepartment> getBigDepartments() {
        return bigDepartments;
    }

    public static void setBigDepartments(List<BigDepartment> list) {
        bigDepartments = list;
    }

    public static List<SmallDepartment> getSmallDepartments() {
        return smallDepartments;
    }

    public static void setSmallDepartments(List<SmallDepartment> list) {
        smallDepartments = list;
    }

    /** Department schedule, read back through DataStore.getDepartmentArrange(). */
    public static void setResult(DepartmentArrange value) {
        // This value lands in DataStore, and nothing in this class keeps it.
        DataStore.departmentArrange = value;
    }

    public static DoctorArrange getDoctorArrange() {
        return doctorArrange;
    }

    public static void setResult(DoctorArrange value) {
        // Replaces the held schedule reply. A change of patient leaves it in place.
        doctorArrange = value;
    }

    public static YuYueDirectSubmitResult getDirectYuYueSubmitResult() {
        return directYuYueSubmitResult;
    }

    public static YuYueLoginSubmitResult getLoginYuYueSubmitResult() {
        return loginYuYueSubmitResult;
    }

    public static void setYuYueLoginResult(YuYueLoginSubmitResult value) {
        // A new reply replaces the previous one, and a change of patient does not clear it.
        loginYuYueSubmitResult = value;
    }

    public static List<DoctorSearch> getDoctorSearchList() {
        return doctorSearchList;
    }

    public static void setDoctorSearchList(List<DoctorSearch> list) {
        doctorSearchList = list;
    }

    public static List<DoctorArrangeByDay> getDoctorArrangeByDayList() {
        return doctorArrangeByDayList;
    }

    public static void setDoctorArrangeByDayList(List<DoctorArrangeByDay> list) {
        doctorArrangeByDayList = list;
    }

    public static DoctorIntroduction getDoctorIntroduction() {
        return doctorIntroduction;
    }

    public static void setDoctorIntroduction(DoctorIntroduction value) {
        doctorIntroduction = value;
    }

    public static List<HistoryYuYue> getHistoryYuYueList() {
        return historyYuYueList;
    }

    public static void setHistoryYuYueList(List<HistoryYuYue> list) {
        // This list is cleared whenever setPatient sees a different patient.
        historyYuYueList = list;
    }

    public static SubmitResult getSubmitResult() {
        return submitResult;
    }

    // ---------------------------------------------------------------- push id

    /** The reply of i_setYMID, read back through AppConfig.getYMIDResult(). */
    public static void setResult(ResultData value) {
        // Any ResultData given to setResult goes to AppConfig, not to this class.
        AppConfig.ymidResult = value;
    }

    /** The YMID the server holds (i_getYMID), read back through AppConfig.getServiceYmid(). */
    public static void setResult(String ymid) {
        // Because this overload takes String, every string passed to setResult becomes
        // AppConfig.ymid. A bare null does not compile, because the overloads make it ambiguous.
        AppConfig.ymid = ymid;
    }

    // ---------------------------------------------------------------- outpatient and inpatient

    public static List<MZQueue> getMZQueueList() {
        return mzQueueList;
    }

    public static void setMZQueueList(List<MZQueue> list) {
        mzQueueList = list;
    }

    public static List<Endemic> getEndemicList() {
        return endemicList;
    }

    public static void setEndemicList(List<Endemic> list) {
        endemicList = list;
    }

    public static Surgery getSurgery() {
        return surgery;
    }

    public static void setResult(Surgery value) {
        // The single surgery survives a change of patient, while surgeryList is cleared.
        surgery = value;
    }

    public static List<Surgery> getSurgeryList() {
        return surgeryList;
    }

    public static void setSurgeryList(List<Surgery> list) {
        surgeryList = list;
    }

    public static List<MessCost> getMessCostList() {
        return messCostList;
    }

    public static void setMessCostList(List<MessCost> list) {
        messCostList = list;
    }

    /** Admission form, read back through PatientDataStore.getInHospitalBill(). */
    public static void setResult(InHospital value) {
        // This value is stored in PatientDataStore and is not held here.
        PatientDataStore.inHospitalBill = value;
    }

    public static List<Prestore> getPrestoreList() {
        return prestoreList;
    }

    public static void setPrestoreList(List<Prestore> list) {
        prestoreList = list;
    }

    public static List<InpatientCost> getInpatientCostList() {
        return inpatientCostList;
    }

    public static void setInpatientCostList(List<InpatientCost> list) {
        inpatientCostList = list;
    }

    public static List<InpatientPayment> getInpatientPaymentList() {
        return inpatientPaymentList;
    }

    public static void setInpatientPaymentList(List<InpatientPayment> list) {
        inpatientPaymentList = list;
    }

    // ---------------------------------------------------------------- addresses

    public static List<MyAddress> getMyAddressList() {
        return myAddressList;
    }

    public static void setResult(List<MyAddress> list) {
        // This is the only List overload of setResult in this class, so another List-typed
        // setResult would clash with it after erasure. The list is cleared when the patient
        // changes.
        myAddressList = list;
    }
}
