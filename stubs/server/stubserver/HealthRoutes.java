package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.first;
import static stubserver.Routes.list;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Routes.Call;

/**
 * The request codes of one area, added to {@link Routes}: First aid, report interpretation, vaccines and
 * health news. A paged list answers {"result": [the page's rows], "pageCount": n}, where n is the
 * index of the last page (pages from 0): the screens ask for no page past the one whose index
 * equals it. A search (HZ) finds the rows whose name holds every word typed.
 */
final class HealthRoutes {

    private static final DateTimeFormatter BIRTHDAY = DateTimeFormatter.ofPattern("y-M-d");

    private HealthRoutes() {
    }

    static void addRoutes() {
        // First aid: classes, a class's entries, an entry's text, entries by name.
        add("i_getHealthFirstaidMainData",            "firstaid_classes",  where(),                    list("result"));
        add("i_getHealthFirstaidClassData",           "firstaid",          where("ID", "JJFLID"),      HealthRoutes::paged);
        add("i_getHealthFirstaidClassDetailTextData", "firstaid",          where("ID", "JJZSID"),      first("resultDetail"));
        add("i_getFirstaidByCondition",               "firstaid",          where(),                    call -> paged(named(call, "JJMC")));
        // Report interpretation: the top categories, a category's subcategories (none: its tests
        // are listed instead), a category's tests, a test's explanation, tests by name.
        add("i_getHealthReport",                      "report_categories", where(),                    call -> result(call.store().select(call.table(), Map.of("SJID", ""))));
        add("i_getHealthReportCheck",                 "report_categories", where("ID", "SJID"),        list("result"));
        add("i_getHealthReportCheckTest",             "report_tests",      where("ID", "HYDJDID"),     HealthRoutes::paged);
        add("i_getHealthReportDetail",                "report_tests",      where("ID", "HYDXQID"),     first("resultDetail"));
        add("i_getReportdByCondition",                "report_tests",      where(),                    call -> paged(named(call, "HYDMC")));
        // Vaccines, each with the months after birth its doses are due (JZYL): all of them, the
        // doses next due for a child born on DATE, vaccines by name (asked as one page of 500:
        // all that match), a vaccine's details.
        add("i_getHealthYimiaoAllByDate",             "vaccines",          where(),                    list("result"));
        add("i_getHealthYimiaoRecentByDate",          "vaccines",          where(),                    HealthRoutes::dueNext);
        add("i_getHealthYimiaoSearch",                "vaccines",          where(),                    call -> list("result").answer(named(call, "YMMC")));
        add("i_getYiMiaoDetail",                      "vaccines",          where("ID", "YMID"),        first("resultDetail"));
        // Health news: the classes, each a department's (JKZXID is its BMID), whose specials are
        // that department's doctors (i_getHealthSpecialData, in HospitalRoutes); a doctor's
        // (RYKID) article.
        add("i_getHealthClassData",                   "health_classes",    where(),                    list("result"));
        add("i_getHealthNewsData",                    "health_articles",   where("ID", "RYKID"),       first("result"));
    }

    /** The picked rows whose column holds every word of HZ; none when HZ has no word. */
    private static Call named(Call call, String column) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            if (Routes.holds(call, row, column)) {
                found.add(row);
            }
        }
        return new Call(call.request(), call.store(), call.table(), found);
    }

    private static JsonElement paged(Call call) {
        return Routes.pages(call, call.rows());
    }

    /**
     * The doses due on the first day, today or later, that any dose falls on for a child born on
     * DATE ("yyyy-M-d"): {"result": [{YMID, YMMC: "name 第n剂", DATE: "yyyy-MM-dd"}]}.
     */
    private static JsonElement dueNext(Call call) {
        LocalDate birthday = LocalDate.parse(call.request().param("DATE"), BIRTHDAY);
        TreeMap<LocalDate, List<JsonObject>> doses = new TreeMap<>();
        for (JsonObject vaccine : call.rows()) {
            JsonArray months = vaccine.getAsJsonArray("JZYL");
            for (int i = 0; i < months.size(); i++) {
                LocalDate due = birthday.plusMonths(months.get(i).getAsInt());
                JsonObject dose = new JsonObject();
                dose.add("YMID", vaccine.get("YMID"));
                dose.addProperty("YMMC", vaccine.get("YMMC").getAsString() + " 第" + (i + 1) + "剂");
                dose.addProperty("DATE", due.toString());
                doses.computeIfAbsent(due, d -> new ArrayList<>()).add(dose);
            }
        }
        Map.Entry<LocalDate, List<JsonObject>> next = doses.ceilingEntry(LocalDate.now());
        return result(next == null ? List.of() : next.getValue());
    }

    private static JsonElement result(List<JsonObject> rows) {
        return object("result", HospitalServer.GSON.toJsonTree(rows));
    }
}
