/*
 * Both setters write one static slot and both getters read it. The record is whatever was stored
 * last, or null before any call.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.Consumption;

/** The consumption records of the logged-in patient (i_getUserXFJL). */
public class ConsumptionCache {

    private static Consumption consumption;

    public static void setResult(Consumption value) {
        consumption = value;
    }

    public static void setData(Consumption value) {
        consumption = value;
    }

    public static Consumption getConsumption() {
        return consumption;
    }

    public static Consumption getConsumptionRecords() {
        return consumption;
    }
}
