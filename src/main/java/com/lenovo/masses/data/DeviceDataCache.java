/*
 * Keeps the device replies in private static slots behind setters and getters. The blood pressure
 * and pulse limits and units are public static fields that any class can read and write directly.
 * Each slot keeps the last value given. Until set, object slots are null and the int limits are
 * zero.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.DeviceInfo;
import com.lenovo.masses.domain.DevicesDetailAll;
import com.lenovo.masses.domain.DevicesUserInfo;
import com.lenovo.masses.domain.DevicesZL;
import com.lenovo.masses.domain.PatientDevices;
import com.lenovo.masses.domain.ResultData;

import java.util.List;

/**
 * Family health devices: the users and devices of a patient, device kinds, a device found by its
 * code, the reply of a bind or transfer, the measurements and the normal ranges that
 * LX_FamilyHealthActivity takes from them.
 */
public class DeviceDataCache {

    /**
     * Each measure (systolic, diastolic, pulse) has an upper limit, a lower limit and a unit.
     * Before they are assigned, both limits read 0 and the unit reads null. Nothing here checks
     * that the lower limit stays below the upper one.
     */
    public static int systolicUpperLimit;
    public static int systolicLowerLimit;
    public static String systolicUnit;
    public static int diastolicUpperLimit;
    public static int diastolicLowerLimit;
    public static String diastolicUnit;
    public static int pulseUpperLimit;
    public static int pulseLowerLimit;
    public static String pulseUnit;

    private static List<DevicesUserInfo> devicesUserInfos;
    private static List<PatientDevices> patientDevices;
    private static List<DevicesZL> devicesZLList;
    private static DeviceInfo deviceInfo;
    private static ResultData resultData;
    private static DevicesDetailAll devicesDetailAll;

    /**
     * Only one setResult can take a List, because further List overloads would share its erasure.
     * The patient devices and device kinds therefore use named setters.
     */
    public static void setResult(List<DevicesUserInfo> list) {
        devicesUserInfos = list;
    }

    public static List<DevicesUserInfo> getDevicesUserInfos() {
        return devicesUserInfos;
    }

    public static void setPatientDevicesList(List<PatientDevices> list) {
        patientDevices = list;
    }

    public static List<PatientDevices> getPatientDevices() {
        return patientDevices;
    }

    public static void setDevicesZLList(List<DevicesZL> list) {
        devicesZLList = list;
    }

    public static List<DevicesZL> getDevicesZLList() {
        return devicesZLList;
    }

    public static void setResult(DeviceInfo value) {
        deviceInfo = value;
    }

    public static DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static void setResult(ResultData value) {
        resultData = value;
    }

    /**
     * Writes the same slot as setResult(ResultData), so a bind reply and a transfer reply replace
     * each other.
     */
    public static void setResultData(ResultData value) {
        resultData = value;
    }

    public static ResultData getResultData() {
        return resultData;
    }

    public static void setDevicesDetailAll(DevicesDetailAll value) {
        devicesDetailAll = value;
    }

    public static DevicesDetailAll getDevicesDetailAll() {
        return devicesDetailAll;
    }

    /**
     * Returns the same object as getDevicesDetailAll.
     */
    public static DevicesDetailAll getUserDetailResult() {
        return devicesDetailAll;
    }
}
