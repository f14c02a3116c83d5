package com.lenovo.masses.data;

import com.lenovo.masses.domain.Advice;

import java.util.List;

/** The feedback the user has sent, with the hospital's answers (i_getAdviceList). */
public class AdviceRepository {

    private static List<Advice> adviceList;

    public static void setResult(List<Advice> list) {
        adviceList = list;
    }

    public static List<Advice> getAdviceList() {
        return adviceList;
    }
}
