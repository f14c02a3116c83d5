package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.object;
import static stubserver.Routes.page;
import static stubserver.Routes.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes of one job, added to {@link Routes}: About the hospital: news, departments, doctors.
 * The departments and doctors are the tables described in {@link BookingRoutes}.
 */
final class HospitalRoutes {

    private HospitalRoutes() {
    }

    static void addRoutes() {
        add("i_getHospitalDynamic",  "news",        where(),                 page("resultList"));
        add("i_getKeshiDynamic",     "departments", where(),                 HospitalRoutes::departments);
        add("i_getHealthSpecialData", "doctors",    where("DM", "BMID"),     HospitalRoutes::doctors);
        add("i_getDoctorIsYYGT",     "doctors",     where("ID", "RYKID"),    call -> object("Data",
                call.rows().isEmpty() ? JsonNull.INSTANCE : doctor(call.rows().get(0))));
    }

    /** {"Data": [{DM, MC}]}: the departments, paged. */
    private static JsonElement departments(Routes.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject department : call.rows()) {
            JsonObject row = new JsonObject();
            row.add("DM", department.get("BMID"));
            row.add("MC", department.get("MC"));
            rows.add(row);
        }
        return page("Data").answer(new Routes.Call(call.request(), call.store(), call.table(), rows));
    }

    /** {"Data": [doctor]}: the doctors of the department DM. */
    private static JsonElement doctors(Routes.Call call) {
        JsonArray data = new JsonArray();
        for (JsonObject doctor : call.rows()) {
            data.add(doctor(doctor));
        }
        return object("Data", data);
    }

    /** A doctor as the app reads it: ID (RYKID), XM, XB, ZW, mzsj, JSNR, URL, YHGT, YSYHID. */
    private static JsonObject doctor(JsonObject row) {
        JsonObject doctor = new JsonObject();
        doctor.add("ID", row.get("RYKID"));
        for (String column : new String[] {"XM", "XB", "ZW", "JSNR", "URL", "YHGT", "YSYHID"}) {
            doctor.add(column, row.get(column));
        }
        doctor.add("mzsj", row.get("MZSJ"));
        return doctor;
    }
}
