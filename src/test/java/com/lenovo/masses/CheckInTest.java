/*
 * Exercises the booking check-in flow against the stub server. Each test looks up today's bookings
 * from 预约签到, taps one and confirms, then checks the ticket screen, the toast and the bookings
 * table's ZTBZ status. The phone's position is written to the location keys in the default
 * preferences before the screens read it. The half-day decides which clinic can be checked in
 * right now, so tests pick it through now and otherHalfDay.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_QiandaoActivity;
import com.lenovo.masses.ui.LX_QiandaoDetailActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Check-in to today's bookings: the patient's list, the check-in at the hospital, its ticket, and
 * the refusals. Today has a morning clinic (心血管内科) and an afternoon one (骨科); a test takes the
 * one of the half-day it runs in.
 */
@Config(qualifiers = "h2000dp")
public class CheckInTest extends AppTestBase {

    private static final String MORNING = "心血管内科";
    private static final String AFTERNOON = "骨科";

    @Before
    public void allowTheLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each test starts signed out and at the inside position; tests then log in or move the
        // phone as they need.
        UserSession.setPatient(null);
        at("22.7900", "113.9580");
    }

    /** Where the phone is, as the location service will report it. */
    private static void at(String latitude, String longitude) {
        // commit writes synchronously, so the position is stored before any screen asks for it.
        PreferenceManager.getDefaultSharedPreferences(BaseApp.AppContext).edit()
                .putString(LocationClient.KEY_LATITUDE, latitude).putString(LocationClient.KEY_LONGITUDE, longitude).commit();
    }

    private static String now() {
        // The clinic that can be checked in right now: the morning one before noon, the afternoon
        // one after.
        return CommonUtils.isMorningNow() ? MORNING : AFTERNOON;
    }

    private static String otherHalfDay() {
        return CommonUtils.isMorningNow() ? AFTERNOON : MORNING;
    }

    /** The main screen's 预约签到, then 签到 for the name and phone shown (typed when given). */
    private Activity lookUp(String name, String phone) {
        LX_MainActivity main = StartTest.startApp(this);
        tap(main, "预约签到");
        Activity load = next();
        ReportTest.covered(main);
        // With no name, nothing is typed and the lookup uses the logged-in patient.
        if (name != null) {
            type(load, R.id.patient_name, name);
            type(load, R.id.phone_number, phone);
        }
        // Older replies are dropped so replyTo waits for the reply to this tap.
        replies.clear();
        tap(load, "签到");
        return load;
    }

    /** Taps the booking of the clinic, and 确定 when asked whether to check in. */
    private void checkIn(Activity list, String clinic) {
        replies.clear();
        tap(list, clinic);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static JsonObject booking(String fzyyid) {
        // Throws if no booking has the ID, failing the test.
        return server.rows("bookings").stream().filter(b -> b.get("FZYYID").getAsString().equals(fzyyid)).findFirst().get();
    }

    @Test
    public void thePatientChecksInToTodaysBookingAndGetsTheTicket() {
        logIn(2);
        lookUp(null, null);
        replyTo("getQiandaoByIdFinished");
        Activity list = next();
        see(list, MORNING, AFTERNOON, "陈志明", "吴建华", " 08:20", " 14:40", "未签到");

        checkIn(list, now());
        replyTo("getQiandaoSignInCardFinished");
        replyTo("getQiandaoByNameFinished");
        Activity ticket = next();
        assertEquals(LX_QiandaoDetailActivity.class, ticket.getClass());
        // The ticket's doctor, place and room depend on which half-day's clinic was checked in.
        boolean morning = now().equals(MORNING);
        see(ticket, now(), morning ? "陈志明" : "吴建华", morning ? "门诊楼2楼A区" : "门诊楼4楼A区",
                morning ? "203诊室" : "405诊室", "李秀英");
        JsonObject booking = booking(morning ? "80002" : "80011");
        // ZTBZ "2" marks the booking checked in; the other half-day's booking keeps "1".
        assertEquals("2", booking.get("ZTBZ").getAsString());
        // The time shown is the check-in time the server stored.
        assertEquals(booking.get("QDSJ").getAsString(), text(ticket, R.id.showtime));
        assertEquals("1", booking(morning ? "80011" : "80002").get("ZTBZ").getAsString());
        see(list, "已签到");
    }

    @Test
    public void theOtherHalfDayAPlaceOutsideTheHospitalAndASecondCheckInAreRefused() {
        logIn(3);
        // A position outside the hospital, so a time-allowed check-in is then refused for
        // location.
        at("22.8100", "113.9300");
        lookUp(null, null);
        replyTo("getQiandaoByIdFinished");
        Activity outside = next();
        see(outside, "未签到");
        // The other half-day's clinic is refused for its time, before location is checked.
        tap(outside, otherHalfDay());
        assertEquals(now().equals(MORNING) ? "您预约的是下午,十二点后才能签到!" : "您预约的是上午,不能在下午签到!!",
                ShadowToast.getTextOfLatestToast());
        tap(outside, now());
        assertEquals("请在医院范围内签到并判断是否开启GPS定位", ShadowToast.getTextOfLatestToast());

        // Two screens show the booking not checked in; it is checked in on one, then on the other.
        at("22.7900", "113.9580");
        ReportTest.covered(outside);
        // Two list screens built from the same intent both show the booking not checked in.
        LX_QiandaoActivity first = Robolectric.buildActivity(LX_QiandaoActivity.class, outside.getIntent()).setup().get();
        ReportTest.covered(first);
        LX_QiandaoActivity second = Robolectric.buildActivity(LX_QiandaoActivity.class, outside.getIntent()).setup().get();
        see(second, "未签到");
        checkIn(second, now());
        replyTo("getQiandaoSignInCardFinished");
        replyTo("getQiandaoByNameFinished");
        ReportTest.covered(second);
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(first);
        // The first screen still shows it not checked in, but the server refuses the second
        // check-in.
        checkIn(first, now());
        replyTo("getQiandaoSignInCardFinished");
        assertEquals("签到失败:您已签到，请勿重复签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameWithoutBookingsTodayAndAPhoneWithoutCardAreRefused() {
        // A name with no bookings today is refused with a toast.
        Activity load = lookUp("张伟", "13800000000");
        replyTo("getPatinetNameFinished");
        assertEquals("您今天没有预约！", ShadowToast.getTextOfLatestToast());

        type(load, R.id.patient_name, "赵敏");
        type(load, R.id.phone_number, "13600002222");
        replies.clear();
        tap(load, "签到");
        replyTo("getPatinetNameFinished");
        Activity list = next();
        see(list, MORNING, AFTERNOON);
        checkIn(list, now());
        replyTo("getQiandaoByPhoneFinished");
        // 赵敏's phone is bound to no health card, so the check-in is refused and the booking stays
        // at "1".
        assertEquals("该手机号未绑定健康卡,请到服务台签到！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", booking(now().equals(MORNING) ? "80012" : "80013").get("ZTBZ").getAsString());
    }
}
