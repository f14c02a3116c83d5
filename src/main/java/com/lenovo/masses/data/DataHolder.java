/*
 * Holds one untyped static slot. Any setResult call replaces the previous reply of any kind, and
 * each getter casts the slot to the type its screen expects. A getter returns the right object
 * only if the last value stored was of that type. Reading after another request has stored its
 * reply gives that other reply instead. Null passes every cast and comes back as null.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.Disease;
import com.lenovo.masses.domain.HealthDepartment;
import com.lenovo.masses.domain.HealthDisease;
import com.lenovo.masses.domain.HealthDrug;
import com.lenovo.masses.domain.HealthDrugClass;
import com.lenovo.masses.domain.HealthDrugClassPage;
import com.lenovo.masses.domain.HealthDrugDetail;
import com.lenovo.masses.domain.HealthDrugInstrction;
import com.lenovo.masses.domain.HealthDrugInstrctionDetail;
import com.lenovo.masses.domain.HealthDrugSecondClass;
import com.lenovo.masses.domain.HealthReport;
import com.lenovo.masses.domain.HealthReportCheck;
import com.lenovo.masses.domain.HealthReportCheckTest;
import com.lenovo.masses.domain.HealthReportDetail;

import java.util.List;

/**
 * The last reply of the encyclopedia requests (diseases, drugs, report interpretation, common
 * departments). Each screen reads it right after its own request, through the getter named for
 * what it asked for, so one slot serves them all.
 */
@SuppressWarnings("unchecked")
public class DataHolder {

    /**
     * This is typed as Object so that one setter accepts every reply. The class-level
     * SuppressWarnings covers the unchecked List casts below.
     */
    private static Object result;

    public static void setResult(Object value) {
        result = value;
    }

    // ---------------------------------------------------------------- diseases

    public static Disease getDiseasePage() {
        // A non-null value of another type makes this cast throw ClassCastException. For example,
        // this happens when the slot still holds the List from a department request.
        return (Disease) result;
    }

    /**
     * This is the same cast on the same slot as getDiseasePage.
     */
    public static Disease getPagedData() {
        return (Disease) result;
    }

    public static List<HealthDisease> getAlphabetDiseases() {
        // Because generics are erased, this cast checks only that the value is a List. A list of
        // other elements passes here and fails later, where an element is read as HealthDisease.
        return (List<HealthDisease>) result;
    }

    public static List<HealthDepartment> getBigDepartmentList() {
        return (List<HealthDepartment>) result;
    }

    /**
     * Same slot and cast as getBigDepartmentList.
     */
    public static List<HealthDepartment> getHealthDepartments() {
        return (List<HealthDepartment>) result;
    }

    // ---------------------------------------------------------------- drugs

    public static List<HealthDrugClass> getHealthDrugClassList() {
        return (List<HealthDrugClass>) result;
    }

    public static HealthDrugClassPage getHealthDrugClassPageData() {
        return (HealthDrugClassPage) result;
    }

    public static List<HealthDrugSecondClass> getDrugSecondClassList() {
        return (List<HealthDrugSecondClass>) result;
    }

    public static HealthDrug getDrugData() {
        return (HealthDrug) result;
    }

    /**
     * Same slot and cast as getDrugData.
     */
    public static HealthDrug getDrugSearchResult() {
        return (HealthDrug) result;
    }

    public static HealthDrugDetail getHealthDrugDetail() {
        return (HealthDrugDetail) result;
    }

    public static HealthDrugInstrction getDrugInstrctionData() {
        return (HealthDrugInstrction) result;
    }

    public static HealthDrugInstrctionDetail getDrugInstrctionDetail() {
        return (HealthDrugInstrctionDetail) result;
    }

    // ---------------------------------------------------------------- report interpretation

    public static List<HealthReport> getHealthReports() {
        return (List<HealthReport>) result;
    }

    public static List<HealthReportCheck> getReportCheckList() {
        return (List<HealthReportCheck>) result;
    }

    public static HealthReportCheckTest getReportCheckTestPage() {
        return (HealthReportCheckTest) result;
    }

    /**
     * Same slot and cast as getReportCheckTestPage.
     */
    public static HealthReportCheckTest getReportSearchResult() {
        return (HealthReportCheckTest) result;
    }

    public static HealthReportDetail getHealthReportDetail() {
        return (HealthReportDetail) result;
    }
}
