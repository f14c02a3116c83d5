package stubserver;

import static stubserver.BookingRoutes.columns;
import static stubserver.Routes.add;
import static stubserver.Routes.object;
import static stubserver.Routes.page;
import static stubserver.Routes.where;

import com.google.gson.JsonNull;

/**
 * The request codes of one area, added to {@link Routes}: About the hospital: news, departments, doctors.
 * The departments and doctors are the tables described in {@link BookingRoutes}.
 */
final class HospitalRoutes {

    private HospitalRoutes() {
    }

    /** A doctor as the app reads it: ID (RYKID), XM, XB, ZW, mzsj, JSNR, URL, YHGT, YSYHID. */
    private static final String[] DOCTOR = {"ID", "RYKID", "XM", "XM", "XB", "XB", "ZW", "ZW", "mzsj", "MZSJ",
        "JSNR", "JSNR", "URL", "URL", "YHGT", "YHGT", "YSYHID", "YSYHID"};

    static void addRoutes() {
        add("i_getHospitalDynamic",   "news",        where(),             page("resultList"));
        // The departments, paged: {"Data": [{DM, MC}]}.
        add("i_getKeshiDynamic",      "departments", where(),             call -> page("Data").answer(new Routes.Call(
                call.request(), call.store(), call.table(), columns(call.rows(), "DM", "BMID", "MC", "MC"))));
        // The doctors of the department DM: {"Data": [doctor]}.
        add("i_getHealthSpecialData", "doctors",     where("DM", "BMID"), call -> object("Data",
                HospitalServer.GSON.toJsonTree(columns(call.rows(), DOCTOR))));
        // One doctor: {"Data": doctor}, or null.
        add("i_getDoctorIsYYGT",      "doctors",     where("ID", "RYKID"), call -> object("Data",
                call.rows().isEmpty() ? JsonNull.INSTANCE : columns(call.rows(), DOCTOR).get(0)));
    }
}
