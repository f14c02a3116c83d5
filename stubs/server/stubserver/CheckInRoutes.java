package stubserver;

import static stubserver.BookingRoutes.retResult;
import static stubserver.Routes.add;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import stubserver.Routes.Call;

/**
 * The request codes of one area, added to {@link Routes}: Check-in to the day's bookings (the table
 * "bookings" of {@link BookingRoutes}) and special examinations ("exam_bookings": JCH, BRBH, BRXM,
 * BRXB, CSRQ, LXDH, DAY days from today, TIME, YYXH, ZTBZ, room FJMC, its triage desk FJMC_FZ and
 * place FJWZ, part JCBW, diagnosis LCZD, note BZ, campus YQDM). "clinic_rooms" holds where each
 * department sees its patients (BMID, place adress, room fangNum). A check-in sets ZTBZ from "1"
 * (booked) to "2" and the time QDSJ.
 */
final class CheckInRoutes {

    private CheckInRoutes() {
    }

    static void addRoutes() {
        // Today's bookings and examinations of a patient, or of a name and phone.
        add("i_getQiandaoById",                  "bookings",      where("LS_BRBH", "BRBH"),              call -> today(call, Map.of("BRBH", call.request().param("LS_BRBH"))));
        add("i_getPatientByName",                "bookings",      where("LS_BRXM", "BRXM", "LS_SJH", "SJH"), call -> today(call,
                Map.of("BRXM", call.request().param("LS_BRXM"), "LXDH", call.request().param("LS_SJH"))));
        // The cards (patients) of a phone number.
        add("i_getQiandaoDetail_GetBrbhByPhone", "patients",      where(),                               CheckInRoutes::cards);
        // Check-in to a booking of a card holder, to one without a card (given the card BRBH), to
        // an examination.
        add("i_getQiandaoDetail_SignInCard",     "bookings",      where("FZYYID", "FZYYID"),             CheckInRoutes::checkIn);
        add("i_getQiandaoDetail_SignInNoCard",   "bookings",      where("FZYYID", "FZYYID"),             CheckInRoutes::checkIn);
        add("i_getQiandaoSpecial",               "exam_bookings", where("JCH", "JCH"),                   CheckInRoutes::checkIn);
    }

    private static JsonObject schedule(Call call, JsonObject booking) {
        return call.store().select("schedules", Map.of("PBID", booking.get("PBID").getAsString())).get(0);
    }

    private static String campus(JsonObject row) {
        return "01".equals(row.get("YQDM").getAsString()) ? "老院" : "新院";
    }

    /** {"result": [today's picked bookings], "tjlist": [today's examinations of the same person]}. */
    private static JsonElement today(Call call, Map<String, String> examOf) {
        JsonArray bookings = new JsonArray();
        for (JsonObject booking : call.rows()) {
            JsonObject schedule = schedule(call, booking);
            if (schedule.get("TS").getAsInt() != 0) {
                continue;
            }
            JsonObject item = booking.deepCopy();
            item.add("BRXB", booking.get("XB"));
            item.add("LXDH", booking.get("SJH"));
            item.addProperty("YYSJ", BookingRoutes.numberTime(schedule, booking.get("YYXH").getAsInt()));
            String bmid = schedule.get("BMID").getAsString();
            item.add("realKSMC", call.store().select("departments", Map.of("BMID", bmid)).get(0).get("MC"));
            item.add("realYSXM", call.store().select("doctors", Map.of("RYKID", schedule.get("RYKID").getAsString())).get(0).get("XM"));
            item.addProperty("yuanquDaima", campus(schedule));
            for (JsonObject room : call.store().select("clinic_rooms", Map.of("BMID", bmid))) {
                item.add("adress", room.get("adress"));
                item.add("fangNum", room.get("fangNum"));
            }
            bookings.add(item);
        }
        JsonArray exams = new JsonArray();
        for (JsonObject exam : call.store().select("exam_bookings", examOf)) {
            if (exam.get("DAY").getAsInt() == 0) {
                JsonObject item = exam.deepCopy();
                item.addProperty("YYSJ", LocalDate.now() + " " + exam.get("TIME").getAsString());
                item.addProperty("yuanquDaima", campus(exam));
                exams.add(item);
            }
        }
        JsonObject answer = object("result", bookings);
        answer.add("tjlist", exams);
        return answer;
    }

    /** {"resultList": [{BRBH, BRXM}]}: the patients whose mobile or contact phone is PHONE. */
    private static JsonElement cards(Call call) {
        String phone = call.request().param("PHONE");
        JsonArray cards = new JsonArray();
        for (JsonObject patient : call.rows()) {
            if (!phone.isEmpty() && (phone.equals(patient.get("YDDH").getAsString()) || phone.equals(patient.get("LXDH").getAsString()))) {
                JsonObject card = new JsonObject();
                card.add("BRBH", patient.get("BRBH"));
                card.add("BRXM", patient.get("BRXM"));
                cards.add(card);
            }
        }
        return object("resultList", cards);
    }

    /**
     * Checks in the picked booking or examination of today, still booked; a BRBH sent (a booking
     * made without a card) must be a patient's card, and the booking is then his.
     */
    private static JsonElement checkIn(Call call) {
        List<JsonObject> rows = call.rows();
        if (rows.isEmpty()) {
            return retResult("1", "未找到该预约");
        }
        JsonObject row = rows.get(0);
        String brbh = call.request().param("BRBH");
        boolean today = row.has("PBID") ? schedule(call, row).get("TS").getAsInt() == 0 : row.get("DAY").getAsInt() == 0;
        switch (row.get("ZTBZ").getAsString()) {
            case "1":
                break;
            case "9":
                return retResult("1", "该预约已取消");
            default:
                return retResult("1", "您已签到，请勿重复签到");
        }
        if (!today) {
            return retResult("1", "只能签到当天的预约");
        }
        if (!brbh.isEmpty()) {
            if (call.store().select("patients", Map.of("BRBH", brbh)).isEmpty()) {
                return retResult("1", "未找到该就诊卡");
            }
            row.addProperty("BRBH", brbh);
        }
        row.addProperty("ZTBZ", "2");
        row.addProperty("QDSJ", LocalDateTime.now().format(Routes.TIME));
        return retResult("0", "签到成功");
    }
}
