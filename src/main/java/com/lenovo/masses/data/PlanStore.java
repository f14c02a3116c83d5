/*
 * Keeps the record lists in private static slots. Its chat setters write CategoryStore's
 * package-private fields directly, so those values are read back through CategoryStore's getters,
 * not from this class. Each slot holds the last value given and is null until set.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.ChatJKZS;
import com.lenovo.masses.domain.ChatPatientInfo;
import com.lenovo.masses.domain.CheckDetail;
import com.lenovo.masses.domain.GroupApply;
import com.lenovo.masses.domain.MyRecords;
import com.lenovo.masses.domain.MyRecordsAssay;
import com.lenovo.masses.domain.MyRecordsCheck;
import com.lenovo.masses.domain.MyRecordsDrugs;
import com.lenovo.masses.domain.PatientFriendsByDep;

import java.util.List;

/**
 * My medical records: the record pages, assays, checks and drug orders. Its setters for the chat
 * replies (patient info, health notes, join requests, patient groups) fill CategoryStore, which
 * the chat screens read.
 */
public class PlanStore {

    /**
     * Package-private, and no method in this class assigns it. It can only be set by code in this
     * package, and getMyRecordsPage returns null until then.
     */
    static MyRecords myRecordsPage;

    private static List<MyRecordsAssay> myRecordsAssayList;
    private static List<MyRecordsCheck> myRecordsChecks;
    private static CheckDetail checkDetail;
    private static List<MyRecordsDrugs> myRecordsDrugs;

    public static MyRecords getMyRecordsPage() {
        return myRecordsPage;
    }

    public static void setMyRecordsAssayList(List<MyRecordsAssay> list) {
        myRecordsAssayList = list;
    }

    public static List<MyRecordsAssay> getMyRecordsAssayList() {
        return myRecordsAssayList;
    }

    public static void setMyRecordsChecks(List<MyRecordsCheck> list) {
        myRecordsChecks = list;
    }

    public static List<MyRecordsCheck> getMyRecordsChecks() {
        return myRecordsChecks;
    }

    public static void setCheckDetail(CheckDetail value) {
        checkDetail = value;
    }

    public static CheckDetail getCheckDetail() {
        return checkDetail;
    }

    public static void setMyRecordsDrugs(List<MyRecordsDrugs> list) {
        myRecordsDrugs = list;
    }

    public static List<MyRecordsDrugs> getMyRecordsDrugs() {
        return myRecordsDrugs;
    }

    // ---------------------------------------------------------------- chat, kept in CategoryStore

    public static void setResult(ChatPatientInfo value) {
        // Writes straight into CategoryStore, so a later CategoryStore.getChatPatientInfo returns
        // this value.
        CategoryStore.chatPatientInfo = value;
    }

    /**
     * This is the one List overload of setResult here. Another List overload would have the same
     * erasure, so join requests and patient groups use named setters.
     */
    public static void setResult(List<ChatJKZS> list) {
        CategoryStore.jkzsList = list;
    }

    public static void setGroupApplyList(List<GroupApply> list) {
        CategoryStore.groupApplyList = list;
    }

    public static void setPatientFriends(List<PatientFriendsByDep> list) {
        CategoryStore.patientFriends = list;
    }
}
