/*
 * Holds three static slots that each keep the last value handed in, null before the first call.
 * Setters replace the reference and getters return it as stored, so every caller shares the same
 * list object.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.HealthYimiaoRecent;
import com.lenovo.masses.domain.HealthYimiaoSearch;
import com.lenovo.masses.domain.YiMiaoDetail;

import java.util.List;

/**
 * Vaccines: the vaccine list, the recent vaccinations and one vaccine's detail.
 */
public class AppointmentStore {

    private static List<HealthYimiaoSearch> yimiaoSearchList;
    private static List<HealthYimiaoRecent> yimiaoRecentList;
    private static YiMiaoDetail yiMiaoDetail;

    /**
     * A second setResult taking another List type would have the same erasure as this one and
     * would not compile. The recent list therefore has a named setter.
     */
    public static void setResult(List<HealthYimiaoSearch> list) {
        yimiaoSearchList = list;
    }

    public static List<HealthYimiaoSearch> getHealthYimiaoSearchList() {
        return yimiaoSearchList;
    }

    public static void setHealthYimiaoRecentList(List<HealthYimiaoRecent> list) {
        yimiaoRecentList = list;
    }

    public static List<HealthYimiaoRecent> getHealthYimiaoRecentList() {
        return yimiaoRecentList;
    }

    public static void setResult(YiMiaoDetail value) {
        yiMiaoDetail = value;
    }

    public static YiMiaoDetail getYiMiaoDetail() {
        return yiMiaoDetail;
    }
}
