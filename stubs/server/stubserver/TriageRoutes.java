package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.list;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The request codes of one area, added to {@link Routes}: Triage: body parts, symptoms, questions, diseases. */
final class TriageRoutes {

    private TriageRoutes() {
    }

    static void addRoutes() {
        // The body parts (i_getBodyParts) and the disease detail (i_getDiseaseDetail) are the
        // disease library's codes. Symptoms of the part (ID) for the gender (SEX, "M"/"F"; XB
        // empty for both) and age (AGE, in NLXX..NLSX); the questions of a symptom, each with its
        // options (XXZZ); the diseases linked to the symptoms (big ids) or options (small ids)
        // picked, most links first.
        add("i_getSymptom",          "symptoms",         where("ID", "BWID"),   TriageRoutes::symptoms);
        add("i_getQuestion",         "questions",        where("ID", "ZNZZID"), list("result"));
        add("i_getDiseaseByBigId",   "symptom_diseases", where(),               TriageRoutes::diseases);
        add("i_getDiseaseBySmallId", "symptom_diseases", where(),               TriageRoutes::diseases);
        // From the disease page: the booking department of the disease's department name
        // (LS_KSMC), its code and, for one-key booking, its numbers still free.
        add("i_getKSIDByKSMC",       "departments",      where("LS_KSMC", "MC"), call -> object("result",
                call.rows().isEmpty() ? new JsonPrimitive("") : call.rows().get(0).get("BMID")));
        add("i_getOnekeyYuYue",      "departments",      where("LS_KSMC", "MC"), TriageRoutes::freeNumbers);
    }

    /**
     * The part's symptoms for the gender and age, {"result": [the page asked for], "pageCount":
     * the last page's index}, as Routes.pages answers.
     */
    private static JsonElement symptoms(Routes.Call call) {
        String sex = call.request().param("SEX");
        String age = call.request().param("AGE");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            String gender = row.get("XB").getAsString();
            if ((gender.isEmpty() || gender.equals(sex)) && (age.isEmpty()
                    || row.get("NLXX").getAsInt() <= Integer.parseInt(age) && Integer.parseInt(age) <= row.get("NLSX").getAsInt())) {
                rows.add(row);
            }
        }
        return Routes.pages(call, rows);
    }

    /**
     * {"result": [the diseases linked to the ids in ID (comma-separated), most links first: JBID,
     * JBMC and JXJZ, "1" for an urgent one]}
     */
    private static JsonElement diseases(Routes.Call call) {
        Map<String, Integer> links = new LinkedHashMap<>();
        for (String id : call.request().param("ID").split(",")) {
            for (JsonObject link : call.store().select(call.table(), Map.of("ZZID", id.trim()))) {
                links.merge(link.get("JBID").getAsString(), 1, Integer::sum);
            }
        }
        List<JsonObject> diseases = new ArrayList<>();
        for (JsonObject disease : call.store().table("diseases")) {
            if (links.containsKey(disease.get("JBID").getAsString())) {
                diseases.add(disease);
            }
        }
        diseases.sort((a, b) -> links.get(b.get("JBID").getAsString()) - links.get(a.get("JBID").getAsString()));
        return object("result", HospitalServer.GSON.toJsonTree(BookingRoutes.columns(diseases, "JBID", "JBID", "JBMC", "JBMC", "JXJZ", "JXJZ")));
    }

    /**
     * {"result": [{SYH: numbers left, M_YSPB: {PBID, RYKID, BMID, ZLLX, YSXM}, SJD: [{YYXH, YYSJ}]}]}:
     * the department's schedules not yet begun that still have free numbers, with those numbers.
     */
    private static JsonElement freeNumbers(Routes.Call call) {
        JsonArray result = new JsonArray();
        for (JsonObject department : call.rows()) {
            for (JsonObject schedule : call.store().select("schedules", Map.of("BMID", department.get("BMID").getAsString()))) {
                List<Integer> free = BookingRoutes.freeNumbers(call.store(), schedule);
                if (free.isEmpty()) {
                    continue;
                }
                JsonObject doctor = call.store().select("doctors", Map.of("RYKID", schedule.get("RYKID").getAsString())).get(0);
                JsonObject arrangement = BookingRoutes.columns(List.of(schedule), "PBID", "PBID", "RYKID", "RYKID", "BMID", "BMID", "ZLLX", "ZLLX").get(0);
                arrangement.add("YSXM", doctor.get("XM"));
                JsonArray numbers = new JsonArray();
                for (int n : free) {
                    JsonObject number = new JsonObject();
                    number.addProperty("YYXH", String.valueOf(n));
                    number.addProperty("YYSJ", BookingRoutes.numberTime(schedule, n));
                    numbers.add(number);
                }
                JsonObject item = new JsonObject();
                item.addProperty("SYH", String.valueOf(free.size()));
                item.add("M_YSPB", arrangement);
                item.add("SJD", numbers);
                result.add(item);
            }
        }
        return object("result", result);
    }
}
