/*
 * Keeps check-in state in four static slots, each holding the last value given and null before
 * that. The found appointments and the chosen one are stored apart, so choosing an entry with
 * setCurrentQiandao leaves the list unchanged.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.Qiandao;
import com.lenovo.masses.domain.QiandaoByName;
import com.lenovo.masses.domain.QiandaoByPhone;

import java.util.List;

/**
 * Check-in: the appointments found for a patient, the one chosen, the cards of a phone number and
 * the reply of a sign-in.
 */
public class QiandaoCache {

    private static Qiandao qiandaoResult;
    private static List<QiandaoByName> qiandaoList;
    private static List<QiandaoByPhone> phoneList;
    private static QiandaoByName currentQiandao;

    public static void setResult(Qiandao value) {
        qiandaoResult = value;
    }

    public static Qiandao getQiandaoResult() {
        return qiandaoResult;
    }

    public static void setNameList(List<QiandaoByName> list) {
        qiandaoList = list;
    }

    /**
     * Writes the same slot as setNameList, so whichever of the two runs last decides what
     * getQiandaoList returns.
     */
    public static void setQiandaoList(List<QiandaoByName> list) {
        qiandaoList = list;
    }

    public static List<QiandaoByName> getQiandaoList() {
        return qiandaoList;
    }

    /**
     * The name list cannot also be a setResult overload, because both List parameters erase to the
     * same signature. That is why it has named setters.
     */
    public static void setResult(List<QiandaoByPhone> list) {
        phoneList = list;
    }

    public static List<QiandaoByPhone> getPhoneList() {
        return phoneList;
    }

    public static void setCurrentQiandao(QiandaoByName value) {
        currentQiandao = value;
    }

    public static QiandaoByName getCurrentQiandao() {
        return currentQiandao;
    }

    /**
     * Reads the same slot as getCurrentQiandao.
     */
    public static QiandaoByName getQiandaoDetail() {
        return currentQiandao;
    }
}
