package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.list;
import static stubserver.Routes.object;
import static stubserver.Routes.resultData;
import static stubserver.Routes.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.Map;

/**
 * The request codes of one area, added to {@link Routes}: Reports and my medical records. A lab report
 * (reports) is a sample with its barcode TXM and result lines (reportlines, by sample number
 * YBH); a special examination (specialexams) has its report and an image file TP under the
 * files folder. A visit (visits) has its assays (by barcode), checks (whose JCH is the special
 * examination's BGBS) and drugs.
 */
final class ReportRoutes {

    private ReportRoutes() {
    }

    static void addRoutes() {
        // My reports: the patient's lab reports and special examinations, newest first.
        add("i_getAllReportList", "reports", where("BRBH", "PATIENTID"), ReportRoutes::allReports);
        // Lab reports by barcode (scanned or typed), and a report's result lines by sample number.
        add("i_getReportList", "reports", where("AS_TXM", "TXM"), list("result"));
        add("i_getReportDetail", "reportlines", where("AS_YBH", "YBH"), list("result"));
        // A special examination's report and the address of its image.
        add("i_getTejianDetail", "specialexams", where("BGBS", "BGBS", "JCLX", "JCLX"), ReportRoutes::exam);
        add("i_getTejianImgURL", "specialexams", where("BGBS", "BGBS", "JCLX", "JCLX"), ReportRoutes::examImage);
        // My medical records: the patient's visits a page at a time, a visit's assays, checks, drugs.
        add("i_getMyMedicalRecords", "visits", where("ID", "BRBH"), ReportRoutes::visits);
        add("i_getMyRecordsAssay", "assays", where("ID", "HDID"), list("result"));
        add("i_getMyRecordsCheck", "checks", where("ID", "HDID"), list("result"));
        add("i_getMyRecordsCheckDetail", "checks", where("ID", "SQDSJID"), ReportRoutes::checkDetail);
        add("i_getMyRecordsDrug", "drug_orders", where("ID", "HDID"), list("result"));
    }

    /** {"result": [reports]}: lab reports as type JY, special examinations as their JCLX. */
    private static JsonElement allReports(Routes.Call call) {
        JsonArray result = new JsonArray();
        for (JsonObject lab : call.rows()) {
            result.add(report(lab.get("SAMPLENO"), lab.get("CHECKTIME"), lab.get("PATIENTNAME"), "检验", "JY",
                    lab.get("EXAMINAIM")));
        }
        for (JsonObject exam : call.store().select("specialexams", Map.of("BRBH", call.request().param("BRBH")))) {
            result.add(report(exam.get("BGBS"), exam.get("BGSJ"), exam.get("BRXM"), "检查",
                    exam.get("JCLX").getAsString(), exam.get("JCMC")));
        }
        result.asList().sort(Comparator.comparing((JsonElement r) -> r.getAsJsonObject().get("BGSJ").getAsString())
                .reversed());
        return object("result", result);
    }

    private static JsonObject report(JsonElement id, JsonElement time, JsonElement name, String type, String code,
            JsonElement title) {
        JsonObject report = new JsonObject();
        report.add("BGBS", id);
        report.add("BGSJ", time);
        report.add("BRXM", name);
        report.addProperty("JCLX", type);
        report.addProperty("JCLX1", code);
        report.add("JYMC", title);
        return report;
    }

    private static JsonElement exam(Routes.Call call) {
        return call.rows().isEmpty() ? resultData("1", "未找到该检查报告", JsonNull.INSTANCE)
                : resultData("0", "", call.rows().get(0));
    }

    /** Data {"URL": the image's address on this server}, or HasError "1" when it has none. */
    private static JsonElement examImage(Routes.Call call) {
        if (call.rows().isEmpty() || call.rows().get(0).get("TP").getAsString().isEmpty()) {
            return resultData("1", "暂无图像", JsonNull.INSTANCE);
        }
        return resultData("0", "", object("URL",
                new JsonPrimitive("{server}/" + call.rows().get(0).get("TP").getAsString())));
    }

    /** {"pageCount": the last page's index, "result": [the visits of page PAGE_INDEX]} */
    private static JsonElement visits(Routes.Call call) {
        return Routes.pages(call, call.rows());
    }

    /**
     * {"result": the check's application form, "xmList": [its items]}: the patient's details from
     * patients, the history and findings from the visit. {"result": null} for an unknown check.
     */
    private static JsonElement checkDetail(Routes.Call call) {
        if (call.rows().isEmpty()) {
            return object("result", JsonNull.INSTANCE);
        }
        JsonObject check = call.rows().get(0);
        JsonObject visit = call.store().select("visits", Map.of("HDID", check.get("HDID").getAsString())).get(0);
        JsonObject patient = call.store().select("patients", Map.of("BRBH", visit.get("BRBH").getAsString())).get(0);
        JsonObject form = check.deepCopy();
        form.remove("xmList");
        for (String[] column : new String[][] {{"XM", "BRXM"}, {"XB", "BRXB"}, {"CSRQ", "CSRQ"}, {"LXDH", "LXDH"},
                {"LXDZ", "LXDZ"}}) {
            form.add(column[0], patient.get(column[1]));
        }
        for (String column : new String[] {"BS", "TJ", "HYTJ"}) {
            form.add(column, visit.get(column));
        }
        JsonObject answer = object("result", form);
        answer.add("xmList", check.get("xmList"));
        return answer;
    }
}
