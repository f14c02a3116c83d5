package com.lenovo.masses.data;

import com.lenovo.masses.domain.ChatJKZS;
import com.lenovo.masses.domain.ChatPatientInfo;
import com.lenovo.masses.domain.GroupApply;
import com.lenovo.masses.domain.PatientFriendsByDep;

import java.util.List;

/**
 * The chat replies that the records tabs, the patient groups and the user info screen read. The
 * handlers fill them through PlanStore's setters.
 */
public class CategoryStore {

    static ChatPatientInfo chatPatientInfo;
    static List<ChatJKZS> jkzsList;
    static List<GroupApply> groupApplyList;
    static List<PatientFriendsByDep> patientFriends;

    public static ChatPatientInfo getChatPatientInfo() {
        return chatPatientInfo;
    }

    public static List<ChatJKZS> getJKZSList() {
        return jkzsList;
    }

    public static List<GroupApply> getGroupApplyList() {
        return groupApplyList;
    }

    public static List<PatientFriendsByDep> getPatientFriends() {
        return patientFriends;
    }
}
