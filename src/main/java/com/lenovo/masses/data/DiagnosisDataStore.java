package com.lenovo.masses.data;

import com.lenovo.masses.domain.DiseaseDetail;
import com.lenovo.masses.domain.OnekeyYuYue;

import java.util.List;

/**
 * The triage disease detail, the code of its department and the numbers that one-key booking
 * picks from. The handlers fill them through BodyPartRepository.
 */
public class DiagnosisDataStore {

    private static DiseaseDetail diseaseDetail;
    static String departmentCode;
    static List<OnekeyYuYue> onekeyYuYueList;

    public static void setDiseaseDetail(DiseaseDetail value) {
        diseaseDetail = value;
    }

    public static DiseaseDetail getDiseaseDetail() {
        return diseaseDetail;
    }

    public static String getDepartmentCode() {
        return departmentCode;
    }

    public static List<OnekeyYuYue> getOnekeyYuYueList() {
        return onekeyYuYueList;
    }
}
