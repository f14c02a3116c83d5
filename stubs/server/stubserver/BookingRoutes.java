package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The request codes of one area, added to {@link Routes}: Booking an appointment, the appointment history
 * and cancelling.
 *
 * <p>Tables: "departments" (BMID, name MC, class FL and its name FLMC, introduction JS), "doctors"
 * (RYKID, user id YSYHID, XM, XB, department BMID, title ZW, grade GZDM, photo URL, introduction
 * JSNR, clinic times MZSJ, YHGT 1 when they take consultations), "schedules" (PBID, RYKID, BMID,
 * TS days from today, start SBSJ and end XBSJ as HH:mm, type ZLLX, fee XMJE, specialty ZBYY,
 * campus YQDM, HS numbers released, JG minutes a number) and "bookings" (FZYYID, PBID, number
 * YYXH, BRBH, BRXM, phone SJH, XB, status ZTBZ: 1 booked, 2 waiting, 3 called, 4 in, 5 done,
 * 9 cancelled). A booking's time is its number's time in its schedule; the numbers left are those
 * that no booking other than a cancelled one holds.
 */
final class BookingRoutes {

    private static final String[] STATUS = {"预留", "预约", "等待", "已呼叫", "已进入", "完成"};

    private BookingRoutes() {
    }

    static void addRoutes() {
        add("i_getDepartmentClass",      "departments", where(),                              BookingRoutes::classes);
        add("i_getSmallDepartmentClass", "departments", where("LS_FL", "FL"),                 call -> object("result",
                HospitalServer.GSON.toJsonTree(columns(call.rows(), "BMID", "BMID", "ZKBM", "MC"))));
        add("i_getDepartmentArrange",    "schedules",   where("LS_BMID", "BMID"),             call -> withInfo(call, "LS_BMID", "result"));
        // Specialty clinics: the same schedule of a department; the app reads "Data" as "result".
        add("i_getZBDoctorlist",         "schedules",   where("DM", "BMID"),                  call -> withInfo(call, "DM", "Data"));
        add("i_getDoctorArrangeByDay",   "schedules",   where("LS_RYKID", "RYKID"),           call -> arrangement(call, "result"));
        add("i_getDoctorArrange",        "schedules",   where("LS_PBID", "PBID"),             BookingRoutes::freeNumbers);
        add("i_getDoctorIntroduction",   "doctors",     where("LS_YSYHID", "YSYHID"),         BookingRoutes::introduction);
        add("i_getDoctorSearch",         "doctors",     where(),                              BookingRoutes::search);
        add("i_getDirectYuYueSubmit",    "schedules",   where("LS_PBID", "PBID"),             BookingRoutes::bookDirect);
        add("i_getLoginYuYueSubmit",     "schedules",   where("LS_PBID", "PBID"),             BookingRoutes::bookLoggedIn);
        add("i_getHistoryYuYuebyDirect", "bookings",    where("LS_BRXM", "BRXM", "LS_SJH", "SJH"), BookingRoutes::history);
        add("i_getHistoryYuYuebyLogin",  "bookings",    where("LS_BRBH", "BRBH"),             BookingRoutes::history);
        add("i_getCancelYuYue",          "bookings",    where("LS_FZYYID", "FZYYID"),         BookingRoutes::cancel);
        add("i_getPBYYPD",               "bookings",    where("PBID", "PBID"),                BookingRoutes::queue);
    }

    /** The start of a schedule: its day counted from today, at its SBSJ. */
    static LocalDateTime start(JsonObject schedule) {
        return LocalDate.now().plusDays(schedule.get("TS").getAsLong())
                .atTime(LocalTime.parse(schedule.get("SBSJ").getAsString()));
    }

    /** The time of a number (from 1) of a schedule, as "yyyy-MM-dd HH:mm:ss". */
    static String numberTime(JsonObject schedule, int number) {
        return start(schedule).plusMinutes((long) (number - 1) * schedule.get("JG").getAsInt()).format(Routes.TIME);
    }

    /**
     * The numbers of the schedule that no booking holds, unless it was cancelled; none once it has
     * begun.
     */
    static List<Integer> freeNumbers(Store store, JsonObject schedule) {
        List<Integer> free = new ArrayList<>();
        for (int n = 1; start(schedule).isAfter(LocalDateTime.now()) && n <= schedule.get("HS").getAsInt(); n++) {
            free.add(n);
        }
        for (JsonObject booking : store.select("bookings", Map.of("PBID", schedule.get("PBID").getAsString()))) {
            if (!booking.get("ZTBZ").getAsString().equals("9")) {
                free.remove(Integer.valueOf(booking.get("YYXH").getAsInt()));
            }
        }
        return free;
    }

    private static JsonObject row(Store store, String table, String column, JsonElement value) {
        return store.select(table, Map.of(column, value.getAsString())).get(0);
    }

    /** {"result": [{DM, MC}]}: the departments' classes, in the order they first appear. */
    private static JsonElement classes(Routes.Call call) {
        JsonArray result = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject department : call.rows()) {
            if (!seen.contains(department.get("FL").getAsString())) {
                seen.add(department.get("FL").getAsString());
                JsonObject c = new JsonObject();
                c.add("DM", department.get("FL"));
                c.add("MC", department.get("FLMC"));
                result.add(c);
            }
        }
        return object("result", result);
    }

    /** Each row with the named columns only, renamed: pairs of new name and column. */
    static List<JsonObject> columns(List<JsonObject> rows, String... namesAndColumns) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            for (int i = 0; i < namesAndColumns.length; i += 2) {
                item.add(namesAndColumns[i], row.get(namesAndColumns[i + 1]));
            }
            result.add(item);
        }
        return result;
    }

    /** The schedules' arrangement and "info": the introduction of the department that the parameter names. */
    private static JsonElement withInfo(Routes.Call call, String param, String key) {
        JsonObject answer = arrangement(call, key);
        for (JsonObject department : call.store().select("departments", Map.of("BMID", call.request().param(param)))) {
            answer.add("info", department.get("JS"));
        }
        return answer;
    }

    /**
     * {key: [{SYH, M_YSPB}]}: the picked schedules from today on, by time, each with its doctor
     * and the numbers left.
     */
    private static JsonObject arrangement(Routes.Call call, String key) {
        List<JsonObject> schedules = new ArrayList<>();
        for (JsonObject schedule : call.rows()) {
            if (schedule.get("TS").getAsInt() >= 0) {
                schedules.add(schedule);
            }
        }
        schedules.sort(Comparator.comparing(BookingRoutes::start));
        JsonArray result = new JsonArray();
        for (JsonObject schedule : schedules) {
            JsonObject doctor = row(call.store(), "doctors", "RYKID", schedule.get("RYKID"));
            JsonObject department = row(call.store(), "departments", "BMID", schedule.get("BMID"));
            int left = freeNumbers(call.store(), schedule).size();
            JsonObject pb = new JsonObject();
            for (String column : new String[] {"PBID", "RYKID", "BMID", "ZLLX", "XMJE", "ZBYY", "YQDM"}) {
                pb.add(column, schedule.get(column));
            }
            pb.add("YSXM", doctor.get("XM"));
            pb.add("YSXB", doctor.get("XB"));
            pb.add("YSYHID", doctor.get("YSYHID"));
            pb.add("GZDM", doctor.get("GZDM"));
            pb.add("KSMC", department.get("MC"));
            pb.addProperty("SBSJ", start(schedule).format(Routes.TIME));
            pb.addProperty("XBSJ", start(schedule).with(LocalTime.parse(schedule.get("XBSJ").getAsString())).format(Routes.TIME));
            pb.addProperty("SYH", left);
            JsonObject item = new JsonObject();
            item.addProperty("SYH", left);
            item.add("M_YSPB", pb);
            result.add(item);
        }
        return object(key, result);
    }

    /** {"result": [{YYXH, YYSJ}]}: the numbers of the schedule still free, none once it has begun. */
    private static JsonElement freeNumbers(Routes.Call call) {
        JsonArray result = new JsonArray();
        for (JsonObject schedule : call.rows()) {
            for (int n : freeNumbers(call.store(), schedule)) {
                JsonObject number = new JsonObject();
                number.addProperty("YYXH", String.valueOf(n));
                number.addProperty("YYSJ", numberTime(schedule, n));
                result.add(number);
            }
        }
        return object("result", result);
    }

    static JsonObject retResult(String code, String info) {
        JsonObject result = new JsonObject();
        result.addProperty("RET_CODE", code);
        result.addProperty("RET_INFO", info);
        return object("result", result);
    }

    /** {"result": {RET_CODE "0", RET_INFO: the doctor's introduction}}, or code "1" and "". */
    private static JsonElement introduction(Routes.Call call) {
        return call.rows().isEmpty() ? retResult("1", "") : retResult("0", call.rows().get(0).get("JSNR").getAsString());
    }

    /** {"result": [{SYH, M_YSPB: {RYKID, YSXM, YSXB, GZDM, KSMC}}]}: doctors whose name holds LS_HZ. */
    private static JsonElement search(Routes.Call call) {
        String part = call.request().param("LS_HZ");
        JsonArray result = new JsonArray();
        for (JsonObject doctor : call.rows()) {
            if (part.isEmpty() || !doctor.get("XM").getAsString().contains(part)) {
                continue;
            }
            int left = 0;
            for (JsonObject schedule : call.store().select("schedules", Map.of("RYKID", doctor.get("RYKID").getAsString()))) {
                left += freeNumbers(call.store(), schedule).size();
            }
            JsonObject ys = new JsonObject();
            ys.add("RYKID", doctor.get("RYKID"));
            ys.add("YSXM", doctor.get("XM"));
            ys.add("YSXB", doctor.get("XB"));
            ys.add("GZDM", doctor.get("GZDM"));
            ys.add("KSMC", row(call.store(), "departments", "BMID", doctor.get("BMID")).get("MC"));
            JsonObject item = new JsonObject();
            item.addProperty("SYH", String.valueOf(left));
            item.add("M_YSPB", ys);
            result.add(item);
        }
        return object("result", result);
    }

    /** A booking by name and phone, tied to the patient who has both, if any. */
    private static JsonElement bookDirect(Routes.Call call) {
        String name = call.request().param("LS_BRXM").trim();
        String phone = call.request().param("LS_YDDH").trim();
        String brbh = "";
        for (JsonObject patient : call.store().table("patients")) {
            if (patient.get("BRXM").getAsString().equals(name) && (patient.get("YDDH").getAsString().equals(phone)
                    || patient.get("LXDH").getAsString().equals(phone))) {
                brbh = patient.get("BRBH").getAsString();
            }
        }
        return book(call, brbh, name, phone, call.request().param("LS_BRXB"));
    }

    /** A booking for the patient LS_BRBH. */
    private static JsonElement bookLoggedIn(Routes.Call call) {
        List<JsonObject> patients = call.store().select("patients", Map.of("BRBH", call.request().param("LS_BRBH")));
        if (patients.isEmpty()) {
            return retResult("1", "未找到该就诊人，请重新登录");
        }
        JsonObject p = patients.get(0);
        String phone = p.get("LXDH").getAsString().isEmpty() ? p.get("YDDH").getAsString() : p.get("LXDH").getAsString();
        return book(call, p.get("BRBH").getAsString(), p.get("BRXM").getAsString(), phone, p.get("BRXB").getAsString());
    }

    /**
     * Stores the booking of number LS_YYXH of the schedule and answers its FZYYID in RET_INFO;
     * refuses (RET_CODE "1") a number that is not free and a second booking of one person (same
     * patient, or same name and phone) on one schedule.
     */
    private static JsonElement book(Routes.Call call, String brbh, String name, String phone, String sex) {
        if (call.rows().isEmpty() || name.isEmpty() || phone.isEmpty()) {
            return retResult("1", "预约信息不完整，请重新预约");
        }
        JsonObject schedule = call.rows().get(0);
        for (JsonObject b : call.store().select("bookings", Map.of("PBID", schedule.get("PBID").getAsString()))) {
            boolean same = !brbh.isEmpty() ? brbh.equals(b.get("BRBH").getAsString())
                    : name.equals(b.get("BRXM").getAsString()) && phone.equals(b.get("SJH").getAsString());
            if (same && !b.get("ZTBZ").getAsString().equals("9")) {
                return retResult("1", "您已预约该医生本次门诊，不能重复预约");
            }
        }
        String number = call.request().param("LS_YYXH");
        if (!number.matches("\\d+")
                || !freeNumbers(call.store(), schedule).contains(Integer.valueOf(number))) {
            return retResult("1", "该号源已被预约，请选择其他号源");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty("FZYYID", String.valueOf(80001 + call.store().table("bookings").size()));
        booking.add("PBID", schedule.get("PBID"));
        booking.addProperty("YYXH", number);
        booking.addProperty("BRBH", brbh);
        booking.addProperty("BRXM", name);
        booking.addProperty("SJH", phone);
        booking.addProperty("XB", sex);
        booking.addProperty("ZTBZ", "1");
        booking.addProperty("YYRQ", LocalDateTime.now().format(Routes.TIME));
        call.store().insert("bookings", booking);
        return retResult("0", booking.get("FZYYID").getAsString());
    }

    /** {"result": [{FZYYID, BRXM, realKSMC, realYSXM, YSRYKID, YYSJ, YYXH, ZTBZ}]}, the latest first. */
    private static JsonElement history(Routes.Call call) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject booking : call.rows()) {
            JsonObject schedule = row(call.store(), "schedules", "PBID", booking.get("PBID"));
            JsonObject item = new JsonObject();
            item.add("FZYYID", booking.get("FZYYID"));
            item.add("BRXM", booking.get("BRXM"));
            item.add("realKSMC", row(call.store(), "departments", "BMID", schedule.get("BMID")).get("MC"));
            item.add("realYSXM", row(call.store(), "doctors", "RYKID", schedule.get("RYKID")).get("XM"));
            item.add("YSRYKID", schedule.get("RYKID"));
            item.addProperty("YYSJ", numberTime(schedule, booking.get("YYXH").getAsInt()));
            item.add("YYXH", booking.get("YYXH"));
            item.add("ZTBZ", booking.get("ZTBZ"));
            result.add(item);
        }
        result.sort(Comparator.comparing((JsonObject item) -> item.get("YYSJ").getAsString()).reversed());
        return object("result", HospitalServer.GSON.toJsonTree(result));
    }

    /** Marks a booked or waiting booking cancelled, which frees its number; refuses any other. */
    private static JsonElement cancel(Routes.Call call) {
        if (call.rows().isEmpty()) {
            return retResult("1", "未找到该预约记录");
        }
        JsonObject booking = call.rows().get(0);
        if (!booking.get("ZTBZ").getAsString().matches("[12]")) {
            return retResult("1", "该预约已取消或已就诊，不能取消");
        }
        booking.addProperty("ZTBZ", "9");
        booking.addProperty("QXSJ", LocalDateTime.now().format(Routes.TIME));
        return retResult("0", "取消成功");
    }

    /** {"Data": [{YYXH, BRXM, ZTBZ}]}: the schedule's bookings by number, names masked, status as text. */
    private static JsonElement queue(Routes.Call call) {
        List<JsonObject> bookings = new ArrayList<>();
        for (JsonObject booking : call.rows()) {
            if (!booking.get("ZTBZ").getAsString().equals("9")) {
                bookings.add(booking);
            }
        }
        bookings.sort(Comparator.comparingInt(b -> b.get("YYXH").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject booking : bookings) {
            String name = booking.get("BRXM").getAsString();
            JsonObject item = new JsonObject();
            item.add("YYXH", booking.get("YYXH"));
            item.addProperty("BRXM", name.charAt(0) + "*" + (name.length() > 2 ? name.substring(name.length() - 1) : ""));
            item.addProperty("ZTBZ", STATUS[booking.get("ZTBZ").getAsInt()]);
            data.add(item);
        }
        return object("Data", data);
    }
}
