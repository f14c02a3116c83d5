package com.lenovo.masses.data;

import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.domain.HospitalDynamic;
import com.lenovo.masses.domain.KeshiDynamic;

import java.util.List;

/**
 * About the hospital: the news (also the home screen's ticker), the departments, the department
 * chosen in the list and the doctor chosen from it.
 */
public class AppDataStore {

    private static List<HospitalDynamic> hospitalDynamicList;
    private static List<KeshiDynamic> keshiDynamicList;
    private static KeshiDynamic selectedKeshi;
    private static HealthSpecial healthSpecial;

    public static void setHospitalDynamicList(List<HospitalDynamic> list) {
        hospitalDynamicList = list;
    }

    public static List<HospitalDynamic> getHospitalDynamicList() {
        return hospitalDynamicList;
    }

    public static List<HospitalDynamic> getNewsList() {
        return hospitalDynamicList;
    }

    public static void setResult(List<KeshiDynamic> list) {
        keshiDynamicList = list;
    }

    public static List<KeshiDynamic> getKeshiDynamicList() {
        return keshiDynamicList;
    }

    public static void setSelectedKeshi(KeshiDynamic keshi) {
        selectedKeshi = keshi;
    }

    public static KeshiDynamic getSelectedKeshi() {
        return selectedKeshi;
    }

    /** The chosen doctor; i_getDoctorIsYYGT replaces it with the server's record of that doctor. */
    public static void setHealthSpecial(HealthSpecial value) {
        healthSpecial = value;
    }

    public static HealthSpecial getHealthSpecial() {
        return healthSpecial;
    }
}
