package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.list;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Routes.Call;

/**
 * The request codes of one area, added to {@link Routes}: Costs and inpatient services. Rows keep their
 * dates as a day offset from today (DAY, RYDAY, CYDAY) and a time of day (TIME, RYTIME, CYTIME);
 * the answers carry them as "yyyy-MM-dd HH:mm:ss" from today's date. A list that finds no row is
 * answered {"Data": null}, which the screens take for "nothing found".
 */
final class CostRoutes {

    private CostRoutes() {
    }

    static void addRoutes() {
        // Outpatient consumption of the prepaid account in the last three months, and its balances.
        add("i_getUserXFJL",                "outpatient_charges", where("BRBH", "BRBH"), CostRoutes::consumption);
        // Canteen charges of the last month.
        add("i_getMessCost",                "canteen_charges",    where("BRBH", "BRBH"), call -> data(dated(call.rows(), "CZSJ", -30)));
        // The admission form of the patient's latest admission.
        add("i_getzyd",                     "admissions",         where("BRBH", "BRBH"), CostRoutes::admissionForm);
        // The patient's admissions, latest first.
        add("i_getZYJL",                    "admissions",         where("BRBH", "BRBH"), CostRoutes::stays);
        // A stay's charges from KSSJ to JSSJ (至今: up to now).
        add("i_getInpatientCostDetails",    "inpatient_charges",  where("ZYID", "ZYID"), CostRoutes::charges);
        // A stay's prepayments, latest first, each with the stay's balance (paid less charged).
        add("i_getInpatientPaymentDetails", "prepayments",        where("ZYID", "ZYID"), CostRoutes::payments);
        // The wards; a ward's surgery queue; the patient's own surgery.
        add("i_getSSSBQ",                   "wards",              where(),               list("Data"));
        add("i_getSSSByBQID",               "surgeries",          where("BQID", "BQID"), CostRoutes::surgeries);
        add("i_getSSSByBRBH",               "surgeries",          where("BRBH", "BRBH"), CostRoutes::surgeries);
    }

    /** {"result": [charges], "yhye": balance, "jzye": credit balance}, or null without an account. */
    private static JsonElement consumption(Call call) {
        List<JsonObject> account = call.store().select("accounts", Map.of("BRBH", call.request().param("BRBH")));
        if (account.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        JsonObject answer = object("result", HospitalServer.GSON.toJsonTree(dated(call.rows(), "SFSJ", -90)));
        answer.add("yhye", account.get(0).get("YHYE"));
        answer.add("jzye", account.get(0).get("JZYE"));
        return answer;
    }

    private static JsonElement admissionForm(Call call) {
        List<JsonObject> stays = stayRows(call);
        if (stays.isEmpty()) {
            return object("Data", JsonNull.INSTANCE);
        }
        JsonObject form = stays.get(0);
        JsonObject patient = call.store().select("patients", Map.of("BRBH", form.get("BRBH").getAsString())).get(0);
        form.add("BRXM", patient.get("BRXM"));
        form.addProperty("BRXB", "1".equals(patient.get("BRXB").getAsString()) ? "男" : "女");
        return object("Data", form);
    }

    private static JsonElement stays(Call call) {
        return data(stayRows(call));
    }

    /** Copies of the picked admissions, latest first, with BQMC, BQRYSJ and BQCYSJ. */
    private static List<JsonObject> stayRows(Call call) {
        List<JsonObject> stays = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            JsonObject stay = withWard(call, row);
            stay.addProperty("BQRYSJ", at(row, "RYDAY", "RYTIME"));
            stay.addProperty("BQCYSJ", row.get("CYDAY").isJsonNull() ? "至今" : at(row, "CYDAY", "CYTIME"));
            stays.add(stay);
        }
        stays.sort(Comparator.comparing((JsonObject s) -> s.get("BQRYSJ").getAsString()).reversed());
        return stays;
    }

    private static JsonElement charges(Call call) {
        String from = call.request().param("KSSJ");
        String to = call.request().param("JSSJ");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject charge : dated(call.rows(), "Sfsj", Integer.MIN_VALUE)) {
            String time = charge.get("Sfsj").getAsString();
            if (!from.isEmpty() && time.compareTo(from) >= 0 && ("至今".equals(to) || time.compareTo(to) <= 0)) {
                found.add(charge);
            }
        }
        found.sort(Comparator.comparing(c -> c.get("Sfsj").getAsString()));
        return data(found);
    }

    private static JsonElement payments(Call call) {
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject payment : call.rows()) {
            balance = balance.add(new BigDecimal(payment.get("Yjje").getAsString()));
        }
        for (JsonObject charge : call.store().select("inpatient_charges", Map.of("ZYID", call.request().param("ZYID")))) {
            balance = balance.subtract(new BigDecimal(charge.get("Sl").getAsString()).abs()
                    .multiply(new BigDecimal(charge.get("Dj").getAsString())));
        }
        List<JsonObject> payments = dated(call.rows(), "JKSJ", Integer.MIN_VALUE);
        for (JsonObject payment : payments) {
            payment.addProperty("Zfye", balance.setScale(2).toPlainString());
        }
        return data(payments);
    }

    private static JsonElement surgeries(Call call) {
        List<JsonObject> surgeries = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            surgeries.add(withWard(call, row));
        }
        return data(surgeries);
    }

    /** A copy of the row with its ward's name, BQMC. */
    private static JsonObject withWard(Call call, JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.add("BQMC", call.store().select("wards", Map.of("BQID", row.get("BQID").getAsString())).get(0).get("BQMC"));
        return copy;
    }

    /**
     * Copies of the rows dated no earlier than the day offset, latest first, each with its DAY and
     * TIME as a date and time in the column.
     */
    private static List<JsonObject> dated(List<JsonObject> rows, String column, int sinceDay) {
        List<JsonObject> dated = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get("DAY").getAsInt() >= sinceDay) {
                JsonObject copy = row.deepCopy();
                copy.addProperty(column, at(row, "DAY", "TIME"));
                dated.add(copy);
            }
        }
        dated.sort(Comparator.comparing((JsonObject r) -> r.get(column).getAsString()).reversed());
        return dated;
    }

    /** "yyyy-MM-dd HH:mm:ss" of the row's day offset from today and its time of day. */
    private static String at(JsonObject row, String day, String time) {
        return LocalDate.now().plusDays(row.get(day).getAsInt()) + " " + row.get(time).getAsString();
    }

    /** {"Data": rows}, or {"Data": null} when there are none. */
    private static JsonObject data(List<JsonObject> rows) {
        return object("Data", rows.isEmpty() ? JsonNull.INSTANCE : HospitalServer.GSON.toJsonTree(rows));
    }
}
