package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The route table: for each request code, the table it reads or writes, the request parameters
 * that pick its rows (parameter, column, ...: a row matches when every column equals its
 * parameter, so a missing parameter matches nothing) and the answer, in the JSON shape that the
 * app's ResponseParser method for that code reads, with the domain classes' field names. To serve
 * another code, add its line: here for the start and the account, in its area's class for the other
 * areas, which use the helpers below.
 */
final class Routes {

    static final Map<String, Route> ALL = new LinkedHashMap<>();

    static {
        // Start: home screen ads, news ticker (and the hospital's news list), update check, share.
        add("i_getXWGG",               "ads",      where(),                                list("Data"));
        add("i_UpdateURL",             "app",      where(),                                Routes::update);
        add("i_getAppAddress",         "app",      where(),                                Routes::appAddress);
        // Feedback (the welcome screen also sends its stored error log this way).
        add("i_getActivity",           "advice",   where(),                                insert("FKSJ", "FKNR", "LXFS", "BBH"));
        add("i_getAdviceList",         "advice",   where("LXFS", "LXFS"),                  list("result"));
        // The delivery addresses of a patient: list, add, edit, delete.
        add("i_getMyDeliveryAddress",  "addresses", where("BRBH", "BRBH"),                 list("Data"));
        add("i_getAddAddress",         "addresses", where(),                               Routes::addAddress);
        add("i_getEditAddress",        "addresses", where("JLID", "JLID"),                 set("SHRXM", "LXDZ", "LXDH"));
        add("i_getDeletAddress",       "addresses", where("JLID", "JLID"),                 Routes::delete);
        // Log in by card number and phone, or by phone and the SMS code sent to it.
        add("i_getPatient",            "patients", where("LS_BRBH", "BRBH", "LS_SJH", "YDDH"), first("result"));
        add("i_getYanZhengMaResult",   "patients", where("SJH", "YDDH"),                   Routes::sendCode);
        add("i_getPatientListByPhone", "patients", where("SJH", "YDDH"),                   Routes::patientsByCode);
        // The push id of the logged-in patient.
        add("i_getYMID",               "patients", where("BRBH", "BRBH"),                  first("Data"));
        add("i_setYMID",               "patients", where("BRBH", "BRBH"),                  set("YMID", "DEVICE"));
        // The other areas' codes, one class an area.
        BookingRoutes.addRoutes();
        HospitalRoutes.addRoutes();
        ReportRoutes.addRoutes();
        LibraryRoutes.addRoutes();
        CostRoutes.addRoutes();
        HealthRoutes.addRoutes();
        TriageRoutes.addRoutes();
        ChatRoutes.addRoutes();
        DeviceRoutes.addRoutes();
        CheckInRoutes.addRoutes();
    }

    /** One code's table, row filter and answer. */
    record Route(String table, Map<String, String> where, Answer answer) {

        JsonElement answer(Request request, Store store) {
            Map<String, String> values = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : where.entrySet()) {
                values.put(e.getValue(), request.param(e.getKey()));
            }
            return answer.answer(new Call(request, store, table, store.select(table, values)));
        }
    }

    /** What an answer works from: the request, the store, the code's table and its picked rows. */
    record Call(Request request, Store store, String table, List<JsonObject> rows) {
    }

    interface Answer {
        JsonElement answer(Call call);
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Random RANDOM = new Random();

    static void add(String code, String table, Map<String, String> where, Answer answer) {
        ALL.put(code, new Route(table, where, answer));
    }

    /** Parameter and column names in pairs. */
    static Map<String, String> where(String... paramsAndColumns) {
        Map<String, String> where = new LinkedHashMap<>();
        for (int i = 0; i < paramsAndColumns.length; i += 2) {
            where.put(paramsAndColumns[i], paramsAndColumns[i + 1]);
        }
        return where;
    }

    /** {key: [rows]} */
    static Answer list(String key) {
        return call -> object(key, HospitalServer.GSON.toJsonTree(call.rows()));
    }

    /** {key: [rows]}, only the page that PAGE_INDEX (from 0) and PAGE_SIZE name when both are sent. */
    static Answer page(String key) {
        return call -> {
            List<JsonObject> rows = call.rows();
            String index = call.request().param("PAGE_INDEX");
            String size = call.request().param("PAGE_SIZE");
            if (!index.isEmpty() && !size.isEmpty()) {
                int from = Math.min(rows.size(), Integer.parseInt(index) * Integer.parseInt(size));
                rows = rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(size)));
            }
            return object(key, HospitalServer.GSON.toJsonTree(rows));
        };
    }

    /**
     * {"result": [the page PAGE_INDEX of the rows], "pageCount": the index of the last page of
     * PAGE_SIZE (one page of all when no size is sent)}: the screens ask for no page past the one
     * whose index equals it. pageCount last, as ResponseParser.parsePageCount reads it.
     */
    static JsonObject pages(Call call, List<JsonObject> rows) {
        JsonObject answer = page("result").answer(new Call(call.request(), call.store(), call.table(), rows)).getAsJsonObject();
        String size = call.request().param("PAGE_SIZE");
        int perPage = size.isEmpty() ? Math.max(1, rows.size()) : Integer.parseInt(size);
        answer.addProperty("pageCount", Math.max(0, rows.size() - 1) / perPage);
        return answer;
    }

    /** Whether the column holds every word of HZ (none matches an empty HZ). */
    static boolean holds(Call call, JsonObject row, String column) {
        String words = call.request().param("HZ").trim();
        for (String word : words.split("\\s+")) {
            if (!row.get(column).getAsString().contains(word)) {
                return false;
            }
        }
        return !words.isEmpty();
    }

    /** {key: the first row}, or {key: null} when no row matches. */
    static Answer first(String key) {
        return call -> object(key, call.rows().isEmpty() ? JsonNull.INSTANCE : call.rows().get(0));
    }

    /**
     * Stores a row made of the named parameters and the time in timeColumn, when the first of
     * them is not empty: {"result": "true"}, else {"result": "false"}.
     */
    static Answer insert(String timeColumn, String... params) {
        return call -> {
            if (call.request().param(params[0]).isEmpty()) {
                return object("result", bool(false));
            }
            JsonObject row = new JsonObject();
            for (String param : params) {
                row.addProperty(param, call.request().param(param));
            }
            row.addProperty(timeColumn, LocalDateTime.now().format(TIME));
            call.store().insert(call.table(), row);
            return object("result", bool(true));
        };
    }

    /**
     * Sets the named columns of the picked row from the parameters of the same names:
     * {"HasError": "0", "ErrorMessage": "", "Data": row}, or HasError "1" when no row matches.
     */
    static Answer set(String... columns) {
        return call -> {
            if (call.rows().isEmpty()) {
                return resultData("1", "没有找到该病人", JsonNull.INSTANCE);
            }
            JsonObject row = call.rows().get(0);
            for (String column : columns) {
                row.addProperty(column, call.request().param(column));
            }
            return resultData("0", "", row);
        };
    }

    /**
     * Sends a new six-digit code to the phone when a patient has it: the code is stored in the
     * table "sms" and written to the log in place of the SMS gateway. {"result": "true"} when
     * sent, else "false".
     */
    private static JsonElement sendCode(Call call) {
        if (call.rows().isEmpty()) {
            return object("result", bool(false));
        }
        String phone = call.request().param("SJH");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("SJH", phone);
        sms.addProperty("YZM", code);
        sms.addProperty("FSSJ", LocalDateTime.now().format(TIME));
        call.store().insert("sms", sms);
        HospitalServer.log("SMS to " + phone + ": 您的验证码是" + code + "，请勿泄露。");
        return object("result", bool(true));
    }

    /**
     * The patients of the phone when YZM is the last code sent to it, or the app's own key (the
     * signed-in app asking again): {"state": true, "resultList": [patients]}; else state false
     * and an empty list.
     */
    private static JsonElement patientsByCode(Call call) {
        String phone = call.request().param("SJH");
        String code = call.request().param("YZM");
        List<JsonObject> sent = call.store().select("sms", Map.of("SJH", phone));
        String appKey = call.store().table("app").get(0).get("AppKey").getAsString();
        boolean ok = !code.isEmpty() && (code.equals(appKey)
                || !sent.isEmpty() && sent.get(sent.size() - 1).get("YZM").getAsString().equals(code));
        JsonObject answer = new JsonObject();
        answer.addProperty("state", ok);
        answer.add("resultList", HospitalServer.GSON.toJsonTree(ok ? call.rows() : List.of()));
        return answer;
    }

    /**
     * Stores the address of a known patient (BRBH) under the next free JLID:
     * {"HasError": "0", "ErrorMessage": "", "Data": row}, or HasError "1" for an unknown patient.
     */
    private static JsonElement addAddress(Call call) {
        if (call.store().select("patients", Map.of("BRBH", call.request().param("BRBH"))).isEmpty()) {
            return resultData("1", "没有找到该病人", JsonNull.INSTANCE);
        }
        long next = 1;
        for (JsonObject row : call.store().table(call.table())) {
            next = Math.max(next, row.get("JLID").getAsLong() + 1);
        }
        JsonObject row = new JsonObject();
        row.addProperty("JLID", String.valueOf(next));
        for (String column : new String[] {"BRBH", "SHRXM", "LXDZ", "LXDH"}) {
            row.addProperty(column, call.request().param(column));
        }
        call.store().insert(call.table(), row);
        return resultData("0", "", row);
    }

    /** Deletes the picked row: {"HasError": "0", ...}, or HasError "1" when no row matches. */
    private static JsonElement delete(Call call) {
        if (call.rows().isEmpty()) {
            return resultData("1", "没有找到该记录", JsonNull.INSTANCE);
        }
        call.store().table(call.table()).remove(call.rows().get(0));
        return resultData("0", "", JsonNull.INSTANCE);
    }

    /**
     * The newest version: as tags in "result" (read by the service's i_UpdateURL parser) and as
     * the update library's JSON in "Data" (read by the about screen's update check).
     */
    private static JsonElement update(Call call) {
        JsonObject app = call.rows().get(0);
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", app.get("VersionCode").getAsInt());
        data.addProperty("versionName", app.get("VersionName").getAsString());
        data.addProperty("updateUrl", app.get("DownloadUrl").getAsString());
        data.addProperty("updateContent", app.get("AppIntro").getAsString().replace("|", "\n"));
        JsonObject answer = object("Data", data);
        StringBuilder tags = new StringBuilder();
        for (String tag : new String[] {"VersionCode", "DownloadUrl", "UpdateType", "AppIntro"}) {
            tags.append('<').append(tag).append('>').append(app.get(tag).getAsString()).append("</").append(tag).append('>');
        }
        answer.addProperty("result", tags.toString());
        return answer;
    }

    /** {"Data": the address the app is downloaded from} */
    private static JsonElement appAddress(Call call) {
        return object("Data", call.rows().get(0).get("AppAddress"));
    }

    static JsonObject resultData(String hasError, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("HasError", hasError);
        answer.addProperty("ErrorMessage", message);
        answer.add("Data", data);
        return answer;
    }

    static JsonElement bool(boolean value) {
        return HospitalServer.GSON.toJsonTree(String.valueOf(value));
    }

    static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }
}
