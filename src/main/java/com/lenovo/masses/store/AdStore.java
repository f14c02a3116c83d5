package com.lenovo.masses.store;

import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.domain.HealthSpecial;

import java.util.List;

/**
 * The doctors of a department (i_getHealthSpecialData), and the record of one doctor
 * (i_getDoctorIsYYGT), which goes to AppDataStore where the doctor detail screen reads it.
 */
public class AdStore {

    private static List<HealthSpecial> healthSpecialList;

    public static void setResult(List<HealthSpecial> list) {
        healthSpecialList = list;
    }

    public static List<HealthSpecial> getHealthSpecialList() {
        return healthSpecialList;
    }

    public static void setResult(HealthSpecial value) {
        AppDataStore.setHealthSpecial(value);
    }
}
