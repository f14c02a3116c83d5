/*
 * Keeps two static slots, each overwritten by its setter and null until first set.
 */
package com.lenovo.masses.data;

import com.lenovo.masses.domain.HealthFirstaidClass;
import com.lenovo.masses.domain.HealthFirstaidMain;

import java.util.List;

/** First aid: the classes, and a page of entries of one class or of a search. */
public class ArticleStore {

    private static List<HealthFirstaidMain> firstaidMainList;
    private static HealthFirstaidClass firstaidClass;

    public static void setResult(List<HealthFirstaidMain> list) {
        firstaidMainList = list;
    }

    public static List<HealthFirstaidMain> getFirstaidMainList() {
        return firstaidMainList;
    }

    public static void setResult(HealthFirstaidClass value) {
        firstaidClass = value;
    }

    /**
     * This getter and getFirstaidSearchPage read the same slot, so a class page and a search page
     * replace each other. A screen must read it after its own request and before another request
     * fills it.
     */
    public static HealthFirstaidClass getFirstaidClassResult() {
        return firstaidClass;
    }

    public static HealthFirstaidClass getFirstaidSearchPage() {
        return firstaidClass;
    }
}
