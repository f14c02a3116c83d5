package com.lenovo.masses.data;

import com.lenovo.masses.domain.DepartmentArrange;

/**
 * The schedule of one department (i_getDepartmentArrange and i_getZBDoctorlist), which the
 * handlers hand to UserSession.setResult.
 */
public class DataStore {

    static DepartmentArrange departmentArrange;

    public static DepartmentArrange getDepartmentArrange() {
        return departmentArrange;
    }
}
