package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.first;
import static stubserver.Routes.list;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;

/** The request codes of one area, added to {@link Routes}: The disease library and the drug library. */
final class LibraryRoutes {

    private static final BiPredicate<Routes.Call, JsonObject> ANY = (call, row) -> true;

    private LibraryRoutes() {
    }

    static void addRoutes() {
        // Diseases by department (big, then small), by body part (BWID is the Desc of the body
        // maps' hot areas), common ones, all for the letter index, by words in the name; detail.
        add("i_getBigDepartment",       "disease_departments",    where(),             list("result"));
        add("i_getSmallDepartment",     "disease_subdepartments", where("ID", "DKSID"), list("result"));
        add("i_getDiseaseByDepartment", "diseases",       where("ID", "KSID"),  paged(ANY));
        add("i_getBodyParts",           "body_parts",     where(),              list("result"));
        add("i_getDiseaseByBodyPart",   "diseases",       where("ID", "BWID"),  paged(ANY));
        add("i_getCommDisease",         "diseases",       where(),              paged((call, row) -> flag(row, "CJ")));
        add("i_getDiseaseByAlphabet",   "diseases",       where(),              list("result"));
        add("i_getDiseaseByCondition",  "diseases",       where(),              paged((call, row) -> Routes.holds(call, row, "JBMC")));
        add("i_getDiseaseDetail",       "diseases",       where("ID", "JBID"),  LibraryRoutes::diseaseDetail);
        // Drugs: common classes, classes in two levels (SJID, the parent, is empty on the first),
        // drugs by common class, by class, rescue ones (QJ), by words in the name; detail; notices.
        add("i_getHealthDrugClassData",        "drug_common_classes", where(),               list("result"));
        add("i_getHealthDrugFirstClassData",   "drug_classes", where("ID", "SJID"),   paged(ANY));
        add("i_getHealthDrugSecondClassData",  "drug_classes", where("ID", "SJID"),   list("result"));
        add("i_getHealthDrugByComm",           "drugs",        where("ID", "CYYWID"), paged(ANY));
        add("i_getHealthDrugByRecsue",         "drugs",        where("ID", "FLID"),   paged(ANY));
        add("i_getDrugByCondition",            "drugs",        where(),               paged((call, row) -> Routes.holds(call, row, "YM")));
        add("i_getHealthDrugByqiangjiu",       "drugs",        where(),               LibraryRoutes::rescueDrugs);
        add("i_getHealthDrugDetail",           "drugs",        where("ID", "YWID"),   first("resultDetail"));
        add("i_getHealthDrugInstrction",       "drug_notices", where(),               paged(ANY));
        add("i_getHealthDrugInstrctionDetail", "drug_notices", where("ID", "YYXZID"), first("result"));
    }

    /**
     * The picked rows that pass the test, a page at a time as {@link Routes#pages} answers.
     */
    private static Routes.Answer paged(BiPredicate<Routes.Call, JsonObject> test) {
        return call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : call.rows()) {
                if (test.test(call, row)) {
                    rows.add(row);
                }
            }
            return Routes.pages(call, rows);
        };
    }

    private static boolean flag(JsonObject row, String column) {
        return "1".equals(row.get(column).getAsString());
    }

    /** The rescue drugs whose name holds the words of HZ (all when it is empty), on one page. */
    private static JsonElement rescueDrugs(Routes.Call call) {
        boolean all = call.request().param("HZ").trim().isEmpty();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            if (flag(row, "QJ") && (all || Routes.holds(call, row, "YM"))) {
                rows.add(row);
            }
        }
        JsonObject answer = object("result", HospitalServer.GSON.toJsonTree(rows));
        answer.addProperty("pageCount", 1);
        return answer;
    }

    /** {"resultDetail": the disease, its department's name in SSKSID}, or null when none matches. */
    private static JsonElement diseaseDetail(Routes.Call call) {
        if (call.rows().isEmpty()) {
            return object("resultDetail", JsonNull.INSTANCE);
        }
        JsonObject disease = call.rows().get(0).deepCopy();
        List<JsonObject> department = call.store().select("disease_subdepartments",
                Map.of("KSID", disease.get("KSID").getAsString()));
        disease.add("SSKSID", department.isEmpty() ? JsonNull.INSTANCE : department.get(0).get("KSMC"));
        return object("resultDetail", disease);
    }
}
