package stubserver;

import static stubserver.Routes.add;
import static stubserver.Routes.object;
import static stubserver.Routes.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import stubserver.Routes.Call;

/**
 * The request codes of one area, added to {@link Routes}: Family health devices.
 *
 * <p>Tables: "device_types" (SBZLID, name ZLMC, and Unit: the limits of each measure, name MC,
 * unit DW, upper SXZ and lower XXZ; a reading is normal strictly between them), "devices" (SBLBID,
 * device number SBID, type SBZLID, owner SBYYZ: the patient who manages it, "" while in stock),
 * "device_users" (a device's user slots: BDID, SBLBID, slot YHXH, slot name YHMC, nickname YHNC,
 * bound card BRBH, "" when free) and "device_readings" (what the devices upload: BDID, DAY days
 * from today, TIME, CLZ "[systolic,diastolic,pulse]"). Bind and hand-over answer
 * {"Data": {"HasError": "0" or "1", "ErrorMessage"}}.
 */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void addRoutes() {
        // The users bound on the patient's devices, each with its device's kind.
        add("i_getDevicesUserInfo", "devices",      where("BRBH", "SBYYZ"),                DeviceRoutes::users);
        // The patient's devices, each with the number of users bound on it.
        add("i_getPatientDevices",  "devices",      where("BRBH", "SBYYZ"),                DeviceRoutes::devices);
        // The kinds a device number is stocked as; a device's owner and user slots.
        add("i_getSBZLBySBID",      "devices",      where("SBID", "SBID"),                 DeviceRoutes::kinds);
        add("i_getDeviceInfo",      "devices",      where("SBID", "SBID", "SBZLID", "SBZLID"), DeviceRoutes::info);
        add("i_getBindDevice",      "devices",      where("SBID", "SBID", "SBZLID", "SBZLID"), DeviceRoutes::bind);
        add("i_getDivertDevice",    "devices",      where("SBLBID", "SBLBID", "CURRENT_BRBH", "SBYYZ"), DeviceRoutes::divert);
        // Asked by the measurements page: a user's readings of the last DAY days, with the limits
        // of its device's kind.
        add("i_getUser",            "device_users", where("BDID", "BDID"),                 DeviceRoutes::readings);
    }

    private static JsonObject answer(String error, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("HasError", error);
        result.addProperty("ErrorMessage", message);
        return object("Data", result);
    }

    private static JsonObject type(Call call, JsonObject device) {
        return call.store().select("device_types", Map.of("SBZLID", device.get("SBZLID").getAsString())).get(0);
    }

    private static List<JsonObject> slots(Call call, JsonObject device) {
        return call.store().select("device_users", Map.of("SBLBID", device.get("SBLBID").getAsString()));
    }

    private static boolean isPatient(Call call, String brbh) {
        return !call.store().select("patients", Map.of("BRBH", brbh)).isEmpty();
    }

    private static JsonElement users(Call call) {
        JsonArray users = new JsonArray();
        for (JsonObject device : call.rows()) {
            for (JsonObject slot : slots(call, device)) {
                if (!slot.get("BRBH").getAsString().isEmpty()) {
                    JsonObject user = new JsonObject();
                    user.add("BDID", slot.get("BDID"));
                    user.add("YHMC", slot.get("YHNC"));
                    user.add("ZLMC", type(call, device).get("ZLMC"));
                    users.add(user);
                }
            }
        }
        return object("Data", users);
    }

    private static JsonElement devices(Call call) {
        JsonArray devices = new JsonArray();
        for (JsonObject device : call.rows()) {
            JsonObject item = device.deepCopy();
            item.add("ZLMC", type(call, device).get("ZLMC"));
            item.addProperty("YBDS", slots(call, device).stream().filter(s -> !s.get("BRBH").getAsString().isEmpty()).count());
            devices.add(item);
        }
        return object("Data", devices);
    }

    private static JsonElement kinds(Call call) {
        JsonArray kinds = new JsonArray();
        for (JsonObject device : call.rows()) {
            JsonObject kind = new JsonObject();
            kind.add("SBZLID", device.get("SBZLID"));
            kind.add("ZLMC", type(call, device).get("ZLMC"));
            kinds.add(kind);
        }
        return object("Data", kinds);
    }

    private static JsonElement info(Call call) {
        if (call.rows().isEmpty()) {
            return object("Data", JsonNull.INSTANCE);
        }
        JsonObject device = call.rows().get(0);
        JsonObject info = new JsonObject();
        info.add("SBYYZ", device.get("SBYYZ"));
        info.add("BindData", HospitalServer.GSON.toJsonTree(BookingRoutes.columns(slots(call, device),
                "YHXH", "YHXH", "YHMC", "YHMC", "YHNC", "YHNC", "BRBH", "BRBH")));
        return object("Data", info);
    }

    /**
     * Binds the card BRBH, named YHMC, on the slot YHXH of a device in stock or of the patient
     * CURRENT_BRBH, who then owns it.
     */
    private static JsonElement bind(Call call) {
        String current = call.request().param("CURRENT_BRBH");
        String brbh = call.request().param("BRBH");
        if (call.rows().isEmpty()) {
            return answer("1", "该设备没有入库");
        }
        JsonObject device = call.rows().get(0);
        String owner = device.get("SBYYZ").getAsString();
        if (!owner.isEmpty() && !owner.equals(current)) {
            return answer("1", "该设备不属于此用户");
        }
        List<JsonObject> slot = call.store().select("device_users",
                Map.of("SBLBID", device.get("SBLBID").getAsString(), "YHXH", call.request().param("YHXH")));
        if (slot.isEmpty()) {
            return answer("1", "请先选择用户");
        }
        if (!isPatient(call, brbh)) {
            return answer("1", "健康卡号不存在");
        }
        slot.get(0).addProperty("BRBH", brbh);
        slot.get(0).addProperty("YHNC", call.request().param("YHMC"));
        device.addProperty("SBYYZ", current);
        return answer("0", "");
    }

    /** Hands the device that CURRENT_BRBH owns over to the card DIVERT_BRBH. */
    private static JsonElement divert(Call call) {
        String to = call.request().param("DIVERT_BRBH");
        if (call.rows().isEmpty()) {
            return answer("1", "该设备不属于此用户");
        }
        if (!isPatient(call, to)) {
            return answer("1", "健康卡号不存在");
        }
        call.rows().get(0).addProperty("SBYYZ", to);
        return answer("0", "");
    }

    /**
     * {"Data": {"Data": [{CLZ, CLSJ}], "Unit": [limits]}}: the readings of the slot BDID of a
     * device of the patient BRBH in the last DAY days; none for another's device.
     */
    private static JsonElement readings(Call call) {
        JsonArray readings = new JsonArray();
        JsonElement unit = new JsonArray();
        for (JsonObject slot : call.rows()) {
            JsonObject device = call.store().select("devices", Map.of("SBLBID", slot.get("SBLBID").getAsString())).get(0);
            if (!device.get("SBYYZ").getAsString().equals(call.request().param("BRBH"))) {
                continue;
            }
            unit = type(call, device).get("Unit");
            int days = Integer.parseInt(call.request().param("DAY"));
            for (JsonObject reading : call.store().select("device_readings", Map.of("BDID", slot.get("BDID").getAsString()))) {
                if (reading.get("DAY").getAsInt() > -days) {
                    JsonObject item = new JsonObject();
                    item.add("CLZ", reading.get("CLZ"));
                    item.addProperty("CLSJ", LocalDate.now().plusDays(reading.get("DAY").getAsInt()) + " " + reading.get("TIME").getAsString());
                    readings.add(item);
                }
            }
        }
        JsonObject all = new JsonObject();
        all.add("Data", readings);
        all.add("Unit", unit);
        return object("Data", all);
    }
}
