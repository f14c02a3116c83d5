package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.list;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The codes of one job, added to {@link Routes}: Triage: body parts, symptoms, questions, diseases. */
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
    }

    /**
     * The part's symptoms for the gender and age, {"result": [the page asked for], "pageCount":
     * pages}; pageCount last, as ResponseParser.parsePageCount reads it.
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
        JsonObject answer = Routes.page("result").answer(new Routes.Call(call.request(), call.store(), call.table(), rows)).getAsJsonObject();
        String size = call.request().param("PAGE_SIZE");
        answer.addProperty("pageCount", size.isEmpty() ? 1 : (rows.size() + Integer.parseInt(size) - 1) / Integer.parseInt(size));
        return answer;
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
                JsonObject found = new JsonObject();
                for (String column : new String[] {"JBID", "JBMC", "JXJZ"}) {
                    found.add(column, disease.get(column));
                }
                diseases.add(found);
            }
        }
        diseases.sort((a, b) -> links.get(b.get("JBID").getAsString()) - links.get(a.get("JBID").getAsString()));
        return object("result", HospitalServer.GSON.toJsonTree(diseases));
    }
}
