/*
 * Keeps the entry text in one static slot that each setResult call overwrites. The getter returns
 * it as stored, or null before the first call.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.HealthFirstaidClassDetailText;

/** The text of one first aid entry (i_getHealthFirstaidClassDetailTextData). */
public class DetailTextHolder {

    private static HealthFirstaidClassDetailText firstaidDetailText;

    public static void setResult(HealthFirstaidClassDetailText value) {
        firstaidDetailText = value;
    }

    public static HealthFirstaidClassDetailText getFirstaidDetailText() {
        return firstaidDetailText;
    }
}
