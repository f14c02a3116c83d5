package stubserver;

import static stubserver.BookingRoutes.columns;
import static stubserver.Routes.TIME;
import static stubserver.Routes.add;
import static stubserver.Routes.object;
import static stubserver.Routes.resultData;
import static stubserver.Routes.where;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Routes.Call;

/**
 * The request codes of one area, added to {@link Routes}: Doctor chat, health notes, patient groups.
 *
 * <p>Tables: "consultations" (JLID, patient BRBH, doctor YSYHID, title BT, content NR, opened
 * JLSJ, closed GBZXSJ or "", SFWD 1 while a reply is unread), "chat_messages" (JLID, YSYHID 0
 * from the patient or the doctor's, text, MediaType .jpg or .amr, file URL or "", VoiceLen, the
 * sender's LocalPath, time HFSJ), "health_notes" (ZSBH, BRBH, title ZT, NR, JLSJ, ZTBZ 1 once
 * consulted on), "patient_groups" (HYHID, name HYHMC, department BMID, doctor YSYHID, created
 * CJSJ, notice GG, disease keywords JBGJZ, introduction HYHJJ, frozen GBSJ or "" and why GBYY),
 * "group_members" (BRBH, HYHID, SFSL 0 for the group and 1 for the doctor's private chat in it,
 * last read SCCKSJ, PBAPP 1 when its pushes are muted), "group_messages" (HYHID, patient BRBH or
 * "" with the doctor's YSXM, LTNR, FYSJ, file DMT or "", MediaType, VoiceLen, LTDX "0" to the
 * group or the BRBH of a private chat) and "join_requests" (ID, BRBH, HYHID, LX 邀请 from the
 * group's doctor or 申请 from the patient, ZT 0 open, 1 agreed, 2 refused, SQSJ). The chat
 * departments and doctors are those of {@link BookingRoutes} whose doctors take consultations.
 * Times in the data are a day offset from today and a time of day ("-3 09:12:00"); stored rows
 * carry the time itself. A conversation's new message is stamped at least a second after its
 * last one, as the app asks for messages after the last time it holds.
 */
final class ChatRoutes {

    private static final Pattern OFFSET = Pattern.compile("(-?\\d+) (\\d\\d:\\d\\d:\\d\\d)");

    private ChatRoutes() {
    }

    static void addRoutes() {
        // Choosing a doctor: departments with doctors who take consultations, their doctors, by name.
        add("i_getChatDepartment",       "departments",      where(),                   ChatRoutes::departments);
        add("i_getChatDoctor",           "doctors",          where("BMID", "BMID"),     with("YHGT", "1", ChatRoutes::doctors));
        add("i_getDoctorListByHZ",       "doctors",          where(),                   with("YHGT", "1", ChatRoutes::doctors));
        // The patient's consultations (all, or those changed after JLSJ), a new one, its messages.
        add("i_getChatRecord",           "consultations",    where("BRBH", "BRBH"),     ChatRoutes::consultations);
        add("i_getNewChatRecord",        "consultations",    where("BRBH", "BRBH"),     ChatRoutes::consultations);
        add("i_addChatRecord",           "consultations",    where(),                   ChatRoutes::addConsultation);
        add("i_getHistoryMessage",       "consultations",    where("BRBH", "BRBH", "JLID", "JLID"), ChatRoutes::messages);
        add("i_getNewMessage",           "consultations",    where("BRBH", "BRBH", "JLID", "JLID"), ChatRoutes::messages);
        // A message of either chat, with its file (ServerUrls.getSetMessageUrl()).
        add("upload",                    "chat_messages",    where(),                   ChatRoutes::upload);
        // Health notes: list, add or edit, delete.
        add("i_getJKZSList",             "health_notes",     where("BRBH", "BRBH"),     call -> object("Data", json(notes(call.rows()))));
        add("i_setAddJKZS",              "health_notes",     where("ZSBH", "ZSBH", "BRBH", "BRBH"), ChatRoutes::saveNote);
        add("i_setDelJKZS",              "health_notes",     where("ZSBH", "ZSBH"),     ChatRoutes::deleteNote);
        // Patient groups: the patient's, by department, by keyword; joining; the invitations.
        add("i_getYHYList",              "group_members",    where("BRBH", "BRBH"),     ChatRoutes::memberships);
        add("i_getPatientFriendsByDep",  "patient_groups",   where("BMID", "BMID"),     ChatRoutes::groups);
        add("i_getSearchPatientFriends", "patient_groups",   where(),                   ChatRoutes::groups);
        add("i_setApplyJoinGroup",       "join_requests",    where(),                   ChatRoutes::apply);
        add("i_getJoinGroupApplylist",   "join_requests",    where("BRBH", "BRBH"),     with("LX", "邀请", with("ZT", "0", ChatRoutes::invitations)));
        add("i_setJoinGroupApplyState",  "join_requests",    where("BRBH", "BRBH", "ID", "HYHID"), with("LX", "邀请", with("ZT", "0", ChatRoutes::answer)));
        // The group chat and the doctor's private chat in a group.
        add("i_getQLMessage",            "group_messages",   where("HYHID", "HYHID"),   call -> groupMessages(call, "0"));
        add("i_getPrivateMessage",       "group_messages",   where("HYHID", "HYHID"),   call -> groupMessages(call, call.request().param("BRBH")));
        // The member's page: nickname, age, sex and notes; nickname; muting a group; leaving it.
        add("i_getPatientInfo",          "patients",         where("BRBH", "BRBH"),     ChatRoutes::patientInfo);
        add("i_setNickName",             "patients",         where("BRBH", "BRBH"),     call -> change(call, "BRNC", "NC"));
        add("i_setPBAPP",                "group_members",    where("BRBH", "BRBH", "ID", "HYHID"), with("SFSL", "0", call -> change(call, "PBAPP", "State")));
        add("i_setExitPatientFriends",   "group_members",    where("BRBH", "BRBH", "ID", "HYHID"), ChatRoutes::leave);
    }

    /** {"Data": [{BMID, BMMC}]}: the departments that have a doctor who takes consultations. */
    private static JsonElement departments(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject department : call.rows()) {
            if (!call.store().select("doctors", Map.of("BMID", text(department, "BMID"), "YHGT", "1")).isEmpty()) {
                found.add(department);
            }
        }
        return object("Data", json(columns(found, "BMID", "BMID", "BMMC", "MC")));
    }

    /** The answer, given only those of the picked rows whose column holds the value. */
    private static Routes.Answer with(String column, String value, Routes.Answer answer) {
        return call -> answer.answer(new Call(call.request(), call.store(), call.table(),
                call.rows().stream().filter(row -> value.equals(text(row, column))).toList()));
    }

    /** {"Data": [{XM, ZW, JSNR, URL, YSYHID}]}, by name when HZ is sent. */
    private static JsonElement doctors(Call call) {
        String hz = call.request().param("HZ");
        List<JsonObject> found = new ArrayList<>(call.rows());
        found.removeIf(doctor -> !text(doctor, "XM").contains(hz));
        return object("Data", json(columns(found, "XM", "XM", "ZW", "ZW", "JSNR", "JSNR", "URL", "URL", "YSYHID", "YSYHID")));
    }

    /**
     * {"Data": [consultation]}, latest reply first, each with its doctor's YSXM, URL, department
     * KSMC, SFHF and last reply ZHHFSJ; only those after JLSJ when it is sent.
     */
    private static JsonElement consultations(Call call) {
        String after = call.request().param("JLSJ");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            JsonObject doctor = doctor(call.store(), text(row, "YSYHID"));
            List<JsonObject> messages = call.store().select("chat_messages", Map.of("JLID", text(row, "JLID")));
            JsonObject record = row.deepCopy();
            record.add("YSXM", doctor.get("XM"));
            record.add("URL", doctor.get("URL"));
            record.add("KSMC", call.store().select("departments", Map.of("BMID", text(doctor, "BMID"))).get(0).get("MC"));
            record.addProperty("JLSJ", time(row, "JLSJ"));
            record.addProperty("GBZXSJ", row.get("GBZXSJ").getAsString().isEmpty() ? "0001-01-01 00:00:00" : time(row, "GBZXSJ"));
            record.addProperty("ZHHFSJ", messages.isEmpty() ? time(row, "JLSJ") : time(messages.get(messages.size() - 1), "HFSJ"));
            record.addProperty("SFHF", messages.stream().anyMatch(m -> !"0".equals(text(m, "YSYHID"))) ? "1" : "0");
            if (text(record, "ZHHFSJ").compareTo(after) > 0) {
                found.add(record);
            }
        }
        found.sort(Comparator.comparing((JsonObject r) -> text(r, "ZHHFSJ")).reversed());
        return object("Data", json(found));
    }

    /**
     * A new consultation of BRBH with the doctor YSYHID: {"HasError": "0", "Data": {"RET_CODE":
     * "0", "RET_INFO": JLID}}; HasError "1001" when the doctor takes no consultations.
     */
    private static JsonElement addConsultation(Call call) {
        JsonObject doctor = doctor(call.store(), call.request().param("YSYHID"));
        if (doctor == null || !"1".equals(text(doctor, "YHGT"))) {
            return resultData("1001", "该医生暂不接受在线咨询", JsonNull.INSTANCE);
        }
        if (call.store().select("patients", Map.of("BRBH", call.request().param("BRBH"))).isEmpty()) {
            return resultData("1", "没有找到该病人", JsonNull.INSTANCE);
        }
        JsonObject row = new JsonObject();
        row.addProperty("JLID", String.valueOf(next(call.store().table(call.table()), "JLID")));
        for (String column : new String[] {"BRBH", "YSYHID", "BT", "NR"}) {
            row.addProperty(column, call.request().param(column));
        }
        row.addProperty("JLSJ", LocalDateTime.now().format(TIME));
        row.addProperty("GBZXSJ", "");
        row.addProperty("SFWD", "0");
        call.store().insert(call.table(), row);
        return ret("0", text(row, "JLID"));
    }

    /**
     * {"Data": [message]} of the patient's consultation JLID in time order, only those after HFSJ
     * when it is sent; each with BRBH, the sender's XM and, from the doctor, headImg.
     */
    private static JsonElement messages(Call call) {
        List<JsonObject> found = new ArrayList<>();
        if (!call.rows().isEmpty()) {
            JsonObject consultation = call.rows().get(0);
            JsonObject doctor = doctor(call.store(), text(consultation, "YSYHID"));
            JsonObject patient = patient(call.store(), text(consultation, "BRBH"));
            for (JsonObject row : call.store().select("chat_messages", Map.of("JLID", text(consultation, "JLID")))) {
                JsonObject message = row.deepCopy();
                boolean mine = "0".equals(text(row, "YSYHID"));
                message.add("BRBH", consultation.get("BRBH"));
                message.add("XM", (mine ? patient : doctor).get(mine ? "BRXM" : "XM"));
                message.addProperty("headImg", mine ? "" : text(doctor, "URL"));
                message.addProperty("HFSJ", time(row, "HFSJ"));
                if (text(message, "HFSJ").compareTo(call.request().param("HFSJ")) > 0) {
                    found.add(message);
                }
            }
        }
        return object("Data", json(found));
    }

    /**
     * A message posted by the app (fields as headers, the file as body): to the consultation JLID
     * of BRBH, or with HYHID to the group (TYPE 1) or its doctor's private chat with BRBH (TYPE
     * 2). {"HasError": "0", "Data": {"RET_CODE": "0", "RET_INFO": its time}}; RET_CODE -2 when
     * there is no such consultation or group, -3 when the group is frozen, -4 when the patient
     * is not in it.
     */
    private static JsonElement upload(Call call) {
        Request request = call.request();
        String brbh = request.param("BRBH");
        JsonObject message = new JsonObject();
        if (request.param("HYHID").isEmpty()) {
            List<JsonObject> consultation = call.store().select("consultations", Map.of("JLID", request.param("JLID"), "BRBH", brbh));
            if (consultation.isEmpty()) {
                return ret("-2", "该医疗咨询不存在");
            }
            consultation.get(0).addProperty("SFWD", "0");
            message.addProperty("JLID", request.param("JLID"));
            message.addProperty("YSYHID", "0");
            message.addProperty("text", request.param("NR"));
            message.addProperty("URL", request.param("FILE"));
            message.addProperty("HFSJ", stamp(call.store().select("chat_messages", Map.of("JLID", request.param("JLID"))), "HFSJ"));
            message.addProperty("LocalPath", request.param("LOCALPATH"));
            call.store().insert("chat_messages", message);
        } else {
            JsonObject group = group(call.store(), request.param("HYHID"));
            if (group == null) {
                return ret("-2", "该患友会不存在");
            }
            if (!text(group, "GBSJ").isEmpty()) {
                return ret("-3", "该患友会已被冻结");
            }
            if (call.store().select("group_members", Map.of("BRBH", brbh, "HYHID", text(group, "HYHID"), "SFSL", "0")).isEmpty()) {
                return ret("-4", "您不在该患友会中");
            }
            String ltdx = "2".equals(request.param("TYPE")) ? brbh : "0";
            message.add("HYHID", group.get("HYHID"));
            message.addProperty("BRBH", brbh);
            message.addProperty("YSXM", "");
            message.addProperty("LTNR", request.param("NR"));
            message.addProperty("FYSJ", stamp(call.store().select("group_messages", Map.of("HYHID", text(group, "HYHID"), "LTDX", ltdx)), "FYSJ"));
            message.addProperty("DMT", request.param("FILE"));
            message.addProperty("LTDX", ltdx);
            message.addProperty("LocalPath", request.param("LOCALPATH"));
            call.store().insert("group_messages", message);
        }
        message.addProperty("MediaType", request.param("MEDIATYPE"));
        message.addProperty("VoiceLen", request.param("VOICELEN"));
        return ret("0", message.has("HFSJ") ? text(message, "HFSJ") : text(message, "FYSJ"));
    }

    /** The notes, latest first, each with its JLSJ as a time. */
    private static List<JsonObject> notes(List<JsonObject> rows) {
        List<JsonObject> notes = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject note = row.deepCopy();
            note.addProperty("JLSJ", time(row, "JLSJ"));
            notes.add(note);
        }
        notes.sort(Comparator.comparing((JsonObject n) -> text(n, "JLSJ")).reversed());
        return notes;
    }

    /** Adds the note of BRBH (ZSBH "0") or changes its ZT and NR: RET_INFO its ZSBH. */
    private static JsonElement saveNote(Call call) {
        Request request = call.request();
        JsonObject note;
        if ("0".equals(request.param("ZSBH"))) {
            note = new JsonObject();
            note.addProperty("ZSBH", String.valueOf(next(call.store().table(call.table()), "ZSBH")));
            note.addProperty("BRBH", request.param("BRBH"));
            note.addProperty("JLSJ", LocalDateTime.now().format(TIME));
            note.addProperty("ZTBZ", "0");
            call.store().insert(call.table(), note);
        } else if (call.rows().isEmpty()) {
            return resultData("1", "没有找到该健康自述", JsonNull.INSTANCE);
        } else {
            note = call.rows().get(0);
        }
        note.addProperty("ZT", request.param("ZT"));
        note.addProperty("NR", request.param("NR"));
        return ret("0", text(note, "ZSBH"));
    }

    /** Deletes the note, unless a consultation was made of it (ZTBZ 1). */
    private static JsonElement deleteNote(Call call) {
        if (call.rows().isEmpty() || "1".equals(text(call.rows().get(0), "ZTBZ"))) {
            return resultData("1", "该健康自述不能删除", JsonNull.INSTANCE);
        }
        call.store().table(call.table()).remove(call.rows().get(0));
        return ret("0", "");
    }

    /**
     * {"Data": [membership]}: every group and private chat of the patient (the app keeps only the
     * unread ones in its table, so SCCKSJ, the latest time it holds, doesn't narrow them), each
     * with the group's columns, its doctor XM and YSYHID, its last message LTNR and FYSJ (or the
     * time it was joined) and status 1 when that message is another's and after SCCKSJ.
     */
    private static JsonElement memberships(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            JsonObject group = group(call.store(), text(row, "HYHID"));
            JsonObject membership = group.deepCopy();
            for (String column : new String[] {"BRBH", "SFSL", "PBAPP"}) {
                membership.add(column, row.get(column));
            }
            membership.addProperty("SCCKSJ", time(row, "SCCKSJ"));
            membership.addProperty("GBSJ", text(group, "GBSJ").isEmpty() ? "0001-01-01 00:00:00" : time(group, "GBSJ"));
            membership.add("XM", doctor(call.store(), text(group, "YSYHID")).get("XM"));
            String ltdx = "1".equals(text(row, "SFSL")) ? text(row, "BRBH") : "0";
            List<JsonObject> messages = call.store().select("group_messages", Map.of("HYHID", text(row, "HYHID"), "LTDX", ltdx));
            JsonObject last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            membership.addProperty("LTNR", last == null ? "" : text(last, "LTNR"));
            membership.addProperty("FYSJ", last == null ? time(row, "SCCKSJ") : time(last, "FYSJ"));
            membership.addProperty("status", last != null && !text(last, "BRBH").equals(text(row, "BRBH"))
                    && time(last, "FYSJ").compareTo(time(row, "SCCKSJ")) > 0 ? 1 : 0);
            found.add(membership);
        }
        return object("Data", json(found));
    }

    /**
     * {"Data": [{HYHID, HYHMC, YSXM, Count, CJSJ}]}: the department's groups, or those whose
     * name, disease keywords or doctor's name hold HZ.
     */
    private static JsonElement groups(Call call) {
        String hz = call.request().param("HZ");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            String doctor = text(doctor(call.store(), text(row, "YSYHID")), "XM");
            if (call.request().param("BMID").isEmpty()
                    && (hz.isEmpty() || !(text(row, "HYHMC") + text(row, "JBGJZ") + doctor).contains(hz))) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.add("HYHID", row.get("HYHID"));
            group.add("HYHMC", row.get("HYHMC"));
            group.addProperty("YSXM", doctor);
            group.addProperty("Count", String.valueOf(call.store().select("group_members",
                    Map.of("HYHID", text(row, "HYHID"), "SFSL", "0")).size()));
            group.addProperty("CJSJ", time(row, "CJSJ").substring(0, 10));
            found.add(group);
        }
        return object("Data", json(found));
    }

    /**
     * The patient BRBH applies to join the group ID, which its doctor then answers: HasError "1"
     * when the group is frozen or gone, or the patient is in it or has applied already.
     */
    private static JsonElement apply(Call call) {
        String brbh = call.request().param("BRBH");
        String hyhid = call.request().param("ID");
        JsonObject group = group(call.store(), hyhid);
        if (group == null || !text(group, "GBSJ").isEmpty()
                || patient(call.store(), brbh) == null
                || !call.store().select("group_members", Map.of("BRBH", brbh, "HYHID", hyhid, "SFSL", "0")).isEmpty()
                || !call.store().select(call.table(), Map.of("BRBH", brbh, "HYHID", hyhid, "LX", "申请", "ZT", "0")).isEmpty()) {
            return resultData("1", "不能申请加入该患友会", JsonNull.INSTANCE);
        }
        JsonObject row = new JsonObject();
        row.addProperty("BRBH", brbh);
        row.addProperty("HYHID", hyhid);
        row.addProperty("LX", "申请");
        row.addProperty("ZT", "0");
        row.addProperty("SQSJ", LocalDateTime.now().format(TIME));
        call.store().insert(call.table(), row);
        return ret("0", text(row, "ID"));
    }

    /** {"Data": [{BRBH, HYHID, HYHMC, XM, XB, SQSJ}]}: the open invitations, XM and XB the doctor's. */
    private static JsonElement invitations(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            JsonObject group = group(call.store(), text(row, "HYHID"));
            JsonObject doctor = doctor(call.store(), text(group, "YSYHID"));
            JsonObject invitation = columns(List.of(row), "BRBH", "BRBH", "HYHID", "HYHID").get(0);
            invitation.add("HYHMC", group.get("HYHMC"));
            invitation.add("XM", doctor.get("XM"));
            invitation.add("XB", doctor.get("XB"));
            invitation.addProperty("SQSJ", time(row, "SQSJ"));
            found.add(invitation);
        }
        return object("Data", json(found));
    }

    /** Agrees to (State 1: the patient joins the group) or refuses the open invitation. */
    private static JsonElement answer(Call call) {
        if (call.rows().isEmpty()) {
            return resultData("1", "没有找到该邀请", JsonNull.INSTANCE);
        }
        JsonObject invitation = call.rows().get(0);
        boolean agreed = "1".equals(call.request().param("State"));
        invitation.addProperty("ZT", agreed ? "1" : "2");
        if (agreed) {
            JsonObject member = columns(List.of(invitation), "BRBH", "BRBH", "HYHID", "HYHID").get(0);
            member.addProperty("SFSL", "0");
            member.addProperty("SCCKSJ", LocalDateTime.now().format(TIME));
            member.addProperty("PBAPP", "0");
            call.store().insert("group_members", member);
        }
        return ret("0", "");
    }

    /** {"Data": [message]}: those of the group HYHID to LTDX after SCCKSJ, with the sender's BRXB and BRNC. */
    private static JsonElement groupMessages(Call call, String ltdx) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : call.rows()) {
            JsonObject message = row.deepCopy();
            message.addProperty("FYSJ", time(row, "FYSJ"));
            JsonObject sender = patient(call.store(), text(row, "BRBH"));
            message.addProperty("BRXB", sender == null ? "" : "1".equals(text(sender, "BRXB")) ? "男" : "女");
            message.addProperty("BRNC", sender == null ? "" : text(sender, "BRNC"));
            if (ltdx.equals(text(row, "LTDX")) && text(message, "FYSJ").compareTo(call.request().param("SCCKSJ")) > 0) {
                found.add(message);
            }
        }
        return object("Data", json(found));
    }

    /** {"Data": {"PatientInfo": {NC, NL age, XB}, "HealthDescList": [note]}}. */
    private static JsonElement patientInfo(Call call) {
        if (call.rows().isEmpty()) {
            return object("Data", JsonNull.INSTANCE);
        }
        JsonObject patient = call.rows().get(0);
        JsonObject info = new JsonObject();
        info.add("NC", patient.get("BRNC"));
        info.addProperty("NL", String.valueOf(LocalDate.parse(text(patient, "CSRQ")).until(LocalDate.now()).getYears()));
        info.addProperty("XB", "1".equals(text(patient, "BRXB")) ? "男" : "女");
        JsonObject data = object("PatientInfo", info);
        data.add("HealthDescList", json(notes(call.store().select("health_notes", Map.of("BRBH", text(patient, "BRBH"))))));
        return object("Data", data);
    }

    /** Sets the column of the picked row from the parameter: HasError "1" when there is none. */
    private static JsonElement change(Call call, String column, String param) {
        if (call.rows().isEmpty() || call.request().param(param).isEmpty()) {
            return resultData("1", "设置失败", JsonNull.INSTANCE);
        }
        call.rows().get(0).addProperty(column, call.request().param(param));
        return ret("0", "");
    }

    /** The patient leaves the group, and its doctor's private chat in it. */
    private static JsonElement leave(Call call) {
        if (call.rows().isEmpty()) {
            return resultData("1", "您不在该患友会中", JsonNull.INSTANCE);
        }
        call.store().table(call.table()).removeAll(call.rows());
        return ret("0", "");
    }

    /** {"HasError": "0", "ErrorMessage": "", "Data": {"RET_CODE": code, "RET_INFO": info}} */
    private static JsonElement ret(String code, String info) {
        JsonObject data = new JsonObject();
        data.addProperty("RET_CODE", code);
        data.addProperty("RET_INFO", info);
        return resultData("0", "", data);
    }

    /** The column as "yyyy-MM-dd HH:mm:ss" (or ""), from a day offset and time of day or as stored. */
    private static String time(JsonObject row, String column) {
        Matcher offset = OFFSET.matcher(text(row, column));
        return offset.matches() ? LocalDate.now().plusDays(Integer.parseInt(offset.group(1))) + " " + offset.group(2)
                : text(row, column);
    }

    /** Now, or a second after the conversation's last message when that is not earlier. */
    private static String stamp(List<JsonObject> conversation, String column) {
        String now = LocalDateTime.now().format(TIME);
        String last = conversation.isEmpty() ? "" : time(conversation.get(conversation.size() - 1), column);
        return now.compareTo(last) > 0 ? now : LocalDateTime.parse(last, TIME).plusSeconds(1).format(TIME);
    }

    private static long next(List<JsonObject> rows, String column) {
        return rows.stream().mapToLong(row -> Long.parseLong(text(row, column))).max().orElse(0) + 1;
    }

    private static JsonObject doctor(Store store, String ysyhid) {
        return one(store.select("doctors", Map.of("YSYHID", ysyhid)));
    }

    private static JsonObject patient(Store store, String brbh) {
        return one(store.select("patients", Map.of("BRBH", brbh)));
    }

    private static JsonObject group(Store store, String hyhid) {
        return one(store.select("patient_groups", Map.of("HYHID", hyhid)));
    }

    private static JsonObject one(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String text(JsonObject row, String column) {
        return row.get(column).getAsString();
    }

    private static JsonElement json(Object value) {
        return HospitalServer.GSON.toJsonTree(value);
    }
}
