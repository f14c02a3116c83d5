/*
 * One static slot, replaced by each setResult call and returned as stored, null before the first
 * call.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.HealthNews;

/** One health news item (i_getHealthNewsData). */
public class HealthNewsStore {

    private static HealthNews healthNews;

    public static void setResult(HealthNews value) {
        healthNews = value;
    }

    public static HealthNews getHealthNews() {
        return healthNews;
    }
}
