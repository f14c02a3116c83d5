/*
 * Holds the triage lists in its own static slots. It forwards the disease detail, department code
 * and one-key list to DiagnosisDataStore. Getters return the stored references, which are null
 * before anything is set. The two disease lists are kept in separate fields, so storing a list by
 * big id leaves the list by small id unchanged, and the other way round.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.DiseaseDetail;
import com.lenovo.masses.domain.InteBodyPart;
import com.lenovo.masses.domain.IntelDisease;
import com.lenovo.masses.domain.OnekeyYuYue;
import com.lenovo.masses.domain.Question;
import com.lenovo.masses.domain.Symptom;

import java.util.List;

/**
 * Triage: body parts, symptoms, questions and the diseases found. The disease detail, its
 * department code and the one-key booking numbers go to DiagnosisDataStore, which the disease
 * detail screen reads.
 */
public class BodyPartRepository {

    private static List<InteBodyPart> bodyPartList;
    private static Symptom symptom;
    private static List<Question> questionList;
    private static List<IntelDisease> diseaseListByBigId;
    private static List<IntelDisease> diseaseListBySmallId;

    public static void setResult(List<InteBodyPart> list) {
        bodyPartList = list;
    }

    /**
     * Writes the same slot as setResult(List), and getBodyPartList and getBodyParts both read it,
     * so the last of the two setters to run wins.
     */
    public static void saveBodyPartList(List<InteBodyPart> list) {
        bodyPartList = list;
    }

    public static List<InteBodyPart> getBodyPartList() {
        return bodyPartList;
    }

    public static List<InteBodyPart> getBodyParts() {
        return bodyPartList;
    }

    public static void setResult(Symptom value) {
        symptom = value;
    }

    public static Symptom getSymptom() {
        return symptom;
    }

    public static void setQuestionList(List<Question> list) {
        questionList = list;
    }

    public static List<Question> getQuestionList() {
        return questionList;
    }

    public static void setDiseaseListByBigId(List<IntelDisease> list) {
        diseaseListByBigId = list;
    }

    public static List<IntelDisease> getDiseaseListByBigId() {
        return diseaseListByBigId;
    }

    public static void setDiseaseListBySmallId(List<IntelDisease> list) {
        diseaseListBySmallId = list;
    }

    public static List<IntelDisease> getDiseaseListBySmallId() {
        return diseaseListBySmallId;
    }

    // ---------------------------------------------------------------- kept in DiagnosisDataStore

    public static void setResult(DiseaseDetail value) {
        // Uses DiagnosisDataStore's setter because diseaseDetail is private there. The department
        // code and one-key list below are package-private, so they are written straight into its
        // fields.
        DiagnosisDataStore.setDiseaseDetail(value);
    }

    public static void setDepartmentCode(String code) {
        DiagnosisDataStore.departmentCode = code;
    }

    public static void setOnekeyYuYueList(List<OnekeyYuYue> list) {
        DiagnosisDataStore.onekeyYuYueList = list;
    }

    /**
     * Reads the list that setOnekeyYuYueList put in DiagnosisDataStore, so this getter and
     * DiagnosisDataStore.getOnekeyYuYueList return the same object.
     */
    public static List<OnekeyYuYue> getOnekeyYuYueList() {
        return DiagnosisDataStore.getOnekeyYuYueList();
    }
}
