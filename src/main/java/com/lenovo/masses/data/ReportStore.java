/*
 * Keeps report replies in static fields that the whole process shares. Each setter replaces the
 * held value, and each getter returns that same reference, or null before anything has been set.
 * The report list and the detail list each have two getters that read one field. Replies are
 * routed by argument type through the setResult overloads. The MyRecords overload writes into
 * PlanStore, so this class keeps no copy of that value.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.AllReport;
import com.lenovo.masses.domain.MyRecords;
import com.lenovo.masses.domain.Report;
import com.lenovo.masses.domain.ReportDetail;
import com.lenovo.masses.domain.TejianDetail;
import com.lenovo.masses.domain.TejianImgUrl;

import java.util.List;

/** Lab reports (by user, barcode or QR), their details and the special examinations. */
public class ReportStore {

    private static List<Report> reportList;
    private static List<ReportDetail> reportDetailList;
    private static List<AllReport> allReportList;
    private static TejianDetail tejianDetail;
    private static TejianImgUrl tejianImgUrl;

    /**
     * This is the only List overload of setResult here, so another List-typed setResult would
     * clash with it after erasure. A bare null argument does not compile, because it is ambiguous
     * among the four overloads.
     */
    public static void setResult(List<Report> list) {
        reportList = list;
    }

    public static List<Report> getReportList() {
        return reportList;
    }

    public static List<Report> getReports() {
        return reportList;
    }

    public static void setDetailList(List<ReportDetail> list) {
        reportDetailList = list;
    }

    public static List<ReportDetail> getReportDetailList() {
        return reportDetailList;
    }

    public static List<ReportDetail> getReportDetails() {
        return reportDetailList;
    }

    public static void setAllReports(List<AllReport> list) {
        allReportList = list;
    }

    public static List<AllReport> getAllReportList() {
        return allReportList;
    }

    public static void setResult(TejianDetail value) {
        tejianDetail = value;
    }

    public static TejianDetail getTejianDetail() {
        return tejianDetail;
    }

    public static void setResult(TejianImgUrl value) {
        tejianImgUrl = value;
    }

    public static TejianImgUrl getTejianImgUrl() {
        return tejianImgUrl;
    }

    /** A page of medical records (i_getMyMedicalRecords), read back through PlanStore. */
    public static void setResult(MyRecords value) {
        // Writes straight into another class's field, so a later read of ReportStore gives no
        // trace of this value.
        PlanStore.myRecordsPage = value;
    }
}
