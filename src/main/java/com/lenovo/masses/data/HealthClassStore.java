package com.lenovo.masses.data;

import com.lenovo.masses.domain.HealthZXClass;

import java.util.List;

/** The health news categories, from i_getHealthClassData or from its cached reply. */
public class HealthClassStore {

    private static List<HealthZXClass> healthClassList;

    public static void setResult(List<HealthZXClass> list) {
        healthClassList = list;
    }

    public static void setHealthClassList(List<HealthZXClass> list) {
        healthClassList = list;
    }

    public static List<HealthZXClass> getHealthClassList() {
        return healthClassList;
    }
}
