/*
 * Drives the appointment flows end to end against the in-process server and checks what the server
 * stored and what the screens show. The flows covered are booking, its reminder alarm, the
 * logged-in list with cancelling, the history search, the doctor search, the queue, the
 * specialty-clinic prompt, and the cases the app refuses. The helpers chain into one path: booking
 * opens the module, departmentSchedule picks a class and a department, firstNumber picks a doctor
 * and the first free number, and bookAs fills in the patient and confirms. Each step opens the
 * started screen with next() and waits with reply(), which clears the recorded replies so that a
 * later wait for the same callback name sees only a new answer. The h1600dp qualifier makes the
 * screen tall, so that lists lay out as child views the rows the tests search through.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.DoctorArrange;
import com.lenovo.masses.ui.LX_MZQueueActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_YuYueConfirmByDirectActivity;
import com.lenovo.masses.ui.LX_YuYueDoctorArrangeByDayActivity;
import com.lenovo.masses.ui.LX_YuYueHistoryActivity;
import com.lenovo.masses.ui.LX_YuYueHistoryDetailActivity;
import com.lenovo.masses.ui.LX_YuYueHistoryListActivity;
import com.lenovo.masses.ui.LX_YuYueRemindActivity;
import com.wyyy.masses.zsqy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

/** Booking an appointment, its reminder, the doctor search, the history, cancelling and the queue. */
@Config(qualifiers = "h1600dp")
public class BookingTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // Each test starts logged out; the booking history cached in the session is dropped as
        // well.
        UserSession.setPatient(null);
        // Clearing the cached history keeps an earlier test's list out of this test's screens.
        UserSession.setHistoryYuYueList(null);
    }

    /** Waits for the reply to callback, then forgets the replies so far. */

    private LX_MainActivity main;

    /** The booking screen, from the main screen's module 门诊预约. */
    private Activity booking() {
        // The main screen is kept in a field because the logged-in test later opens its side menu.
        main = StartTest.startApp(this);
        // Clearing the replies recorded while the app started keeps them from satisfying later
        // waits that use the same callback name.
        replies.clear();
        tap(main, "门诊预约");
        return next();
    }

    /** The bookings that the history search finds for the name and phone. */
    private Activity history(Activity search, String name, String phone) {
        type(search, R.id.patient_name, name);
        type(search, R.id.phone_number, phone);
        tap(search, "查询");
        reply("getYuYueByDirectFinished");
        Activity list = next();
        // Running the looper for 200 ms lets the list lay out its rows before any test taps or
        // counts them.
        run(Duration.ofMillis(200));
        return list;
    }

    /** From the main screen to the schedule of a department: 门诊预约, its class, the department. */
    private Activity departmentSchedule(String cls, String department) {
        Activity yuyue = booking();
        // The department list comes back under the same callback before and after the class is
        // tapped; only reply's clearing lets the second wait see the fresh answer.
        reply("getSmallDepartmentDateFinished");
        tap(yuyue, cls);
        reply("getSmallDepartmentDateFinished");
        tap(yuyue, department);
        Activity schedule = next();
        // A specialty clinic's schedule comes from a different request than a department's, so the
        // test waits for a different callback name.
        reply(cls.equals("专病") ? "getZBDoctorlistFinished" : "getDepartmentArrangeDateFinished");
        return schedule;
    }

    /** From a schedule row of the doctor to the screen that asks for the patient, on the first number free. */
    private Activity firstNumber(Activity schedule, String doctor) {
        tap(schedule, doctor);
        Activity numbers = next();
        reply("getDoctorArrangeDateFinished");
        AdapterView<?> grid = numbers.findViewById(R.id.gvDoctorArrange);
        // The number tapped is the YYXH of the grid adapter's first item, and tap finds the view
        // that shows that text.
        tap(numbers, ((DoctorArrange) grid.getAdapter().getItem(0)).getYYXH());
        return next();
    }

    /** Types the patient on the screen that asks for one and submits it. */
    private static void patient(Activity type, String name, String phone) {
        type(type, R.id.patient_name, name);
        type(type, R.id.phone_number, phone);
        // No reply is waited for here, because the caller opens the confirmation screen with
        // next().
        type.findViewById(R.id.submit_btn).performClick();
    }

    /** Books for the patient and confirms: the confirmation screen. */
    private Activity bookAs(Activity type, String name, String phone) {
        patient(type, name, phone);
        Activity confirm = next();
        tap(confirm, "确认预约");
        reply("getDirectYuYueSubmitDataFinished");
        return confirm;
    }

    /**
     * Reads the last row of the server's bookings table, which the tests read right after a
     * submit.
     */
    private static JsonObject lastBooking() {
        List<JsonObject> bookings = server.rows("bookings");
        return bookings.get(bookings.size() - 1);
    }

    /**
     * The button argument is one of DialogInterface's BUTTON_ constants, pressed on the alert
     * dialog shown last.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    @Test
    public void bookByDepartmentWithNameAndPhoneSetsTheReminder() {
        Activity confirm = bookAs(firstNumber(departmentSchedule("内科", "心血管内科"), "林晓燕"), "赵敏", "13600002222");

        JsonObject booking = lastBooking();
        assertEquals("赵敏", booking.get("BRXM").getAsString());
        assertEquals("5003", booking.get("PBID").getAsString());
        assertEquals("预约成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The alarm goes off a day before the number's time and shows the booking with the sound.
        String time = text(confirm, R.id.yuYueDate);
        // peekNextScheduledAlarm returns the next alarm but leaves it scheduled, so the alarm can
        // still be fired below.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) BaseApp.AppContext.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The shown time, in the form yyyy-MM-dd HH:mm:ss, minus one day must equal the trigger
        // time read in the system zone; for example, a number at 09:30:00 gives a trigger at
        // 09:30:00 on the day before.
        assertEquals(LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).minusDays(1),
                LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.getTriggerAtMs()), ZoneId.systemDefault()));
        // The media player shadow needs info registered for a data source before it can play it,
        // so the naozhong raw resource is registered under its android.resource URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + BaseApp.AppContext.getPackageName()
                + "/" + R.raw.naozhong), new ShadowMediaPlayer.MediaInfo());
        alarms.fireAlarm(alarm);
        assertEquals(LX_YuYueRemindActivity.class, next().getClass());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // substring(5, 16) of yyyy-MM-dd HH:mm:ss keeps MM-dd HH:mm, dropping the year and the
        // seconds.
        assertTrue(message, message.contains("您预约的" + time.substring(5, 16)));
    }

    @Test
    public void loggedInBookingIsListedInMyBookingsAndCancelled() {
        // Puts row 0's patient into the session directly, without going through the login screen.
        logIn(0);
        Activity type = firstNumber(departmentSchedule("内科", "消化内科"), "刘海波");
        // The logged-in form needs no typing and submits through its own request, so the callback
        // awaited below differs from the direct one.
        type.findViewById(R.id.submit_btn).performClick();
        tap(next(), "确认预约");
        reply("getLoginYuYueSubmitDataFinished");
        assertEquals("00010000000001", lastBooking().get("BRBH").getAsString());

        // Side menu, 我的预约: the patient's bookings, the new one booked.
        main.findViewById(R.id.btnSide).performClick();
        // The side menu opens as a dialog, and the dialog shown last holds the 我的预约 button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYuYue).performClick();
        // The list is built by hand and its controller is kept, so that the same screen can be
        // paused and resumed later.
        ActivityController<LX_YuYueHistoryListActivity> opened = Robolectric.buildActivity(LX_YuYueHistoryListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity list = opened.get();
        reply("getYuYueByLoginFinished");
        AdapterView<?> rows = list.findViewById(R.id.historyYuYueListview);
        // The list must hold as many rows as the server has bookings for that card number.
        assertEquals(server.rows("bookings").stream().filter(b -> b.get("BRBH").getAsString().equals("00010000000001")).count(),
                rows.getAdapter().getCount());
        tap(list, "医生:刘海波");
        Activity detail = next();
        assertEquals("预约", text(detail, R.id.yuYueStatus));
        tap(detail, "取消预约");
        press(DialogInterface.BUTTON_POSITIVE);
        reply("getCancelYuYueFinished");
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        // ZTBZ "9" is the same status that openQueue leaves out of a schedule's queue.
        assertEquals("9", lastBooking().get("ZTBZ").getAsString());

        // Pausing and resuming the kept screen is expected to make it request its list again,
        // which is what the next wait checks.
        opened.pause().resume();
        reply("getYuYueByLoginFinished");
        run(Duration.ofMillis(200));
        assertNotNull(shown(rowWith(rows, "医生:刘海波"), "放弃"));
    }

    /**
     * Searches only the laid-out child views, not the adapter, so a row outside the screen is not
     * found.
     */
    private static View rowWith(AdapterView<?> rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void historySearchByNameAndPhoneListsTheirBookings() {
        tap(booking(), "历史预约");
        Activity list = history(next(), "孙丽娟", "13500003333");
        AdapterView<?> rows = list.findViewById(R.id.historyYuYueListview);
        // The history holds one row per server booking made under that name.
        assertEquals(server.rows("bookings").stream().filter(b -> b.get("BRXM").getAsString().equals("孙丽娟")).count(),
                rows.getAdapter().getCount());
        assertNotNull(shown(rows, "医生:林晓燕"));
    }

    @Test
    public void doctorSearchFindsTheMatchingDoctorsAndOpensTheirScheduleAndQueue() {
        tap(booking(), "查找医生");
        Activity search = next();
        type(search, R.id.search_et, "陈");
        search.findViewById(R.id.search_btn).performClick();
        reply("getDoctorSearchDataFinished");
        AdapterView<?> rows = search.findViewById(R.id.lv_doctor_search);
        // Exactly two doctors match "陈", and both appear in the list.
        assertEquals(2, rows.getAdapter().getCount());
        assertNotNull(shown(rows, "陈志明"));
        assertNotNull(shown(rows, "陈静"));

        tap(search, "陈志明");
        Activity days = next();
        assertEquals(LX_YuYueDoctorArrangeByDayActivity.class, days.getClass());
        // replyTo does not clear the recorded replies, so if the introduction's reply arrived
        // first it is still there for the reply() that follows.
        replyTo("getDoctorArrangeByDayDateFinished");
        reply("getDoctorIntroductionDataFinished");
        assertTrue(text(days, R.id.doctorIntrodution).startsWith("从事心血管内科临床工作三十年"));
        AdapterView<?> schedules = days.findViewById(R.id.DoctorArrangebyDay_listview);
        // The doctor's day schedule lists exactly four rows.
        assertEquals(4, schedules.getAdapter().getCount());
        openQueue(schedules);
    }

    /** Taps the queue of the first schedule row that offers one and checks the queue shown. */
    private void openQueue(AdapterView<?> schedules) {
        for (int i = 0; i < schedules.getChildCount(); i++) {
            View row = schedules.getChildAt(i);
            // Only rows whose queue icon is visible offer a queue, and the first such laid-out row
            // is used.
            if (row.findViewById(R.id.ivQueue).getVisibility() == View.VISIBLE) {
                row.findViewById(R.id.llQueue).performClick();
                Activity queue = next();
                assertEquals(LX_MZQueueActivity.class, queue.getClass());
                String pbid = queue.getIntent().getStringExtra(LX_MZQueueActivity.PBID);
                reply("getPBYYPDFinished");
                run(Duration.ofMillis(200));
                // The expected queue is made of the bookings on that schedule that are not
                // cancelled, with their YYXH values sorted as strings.
                List<String> numbers = server.rows("bookings").stream()
                        .filter(b -> b.get("PBID").getAsString().equals(pbid) && !b.get("ZTBZ").getAsString().equals("9"))
                        .map(b -> b.get("YYXH").getAsString()).sorted().collect(Collectors.toList());
                ViewGroup grid = queue.findViewById(R.id.gvDoctorArrange);
                // Every queue number must appear as a cell in the grid, and the first cell must
                // show the smallest number.
                assertEquals(numbers.size(), grid.getChildCount());
                assertEquals(numbers.get(0), ((TextView) grid.getChildAt(0).findViewById(R.id.tvYYXH)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no schedule row offers its queue");
    }

    @Test
    public void queueOfADepartmentSchedule() {
        openQueue(departmentSchedule("内科", "心血管内科").findViewById(R.id.DepartmentArrange_listview));
    }

    @Test
    public void specialtyClinicListsItsSchedulesWithWhatTheyTreat() {
        Activity schedule = departmentSchedule("专病", "糖尿病专病门诊");
        // Tapping a specialty doctor's row asks for confirmation in a dialog instead of opening
        // the numbers.
        tap(schedule, "周丽华");
        assertEquals("本排班专看【糖尿病】， 确定要预约吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aFullScheduleAnEmptyFieldAGoneNumberASecondBookingAndASecondCancelAreRefused() {
        Activity schedule = departmentSchedule("内科", "心血管内科");
        tap(schedule, "已满");
        // A full schedule row is refused with a toast, and no screen opens.
        assertEquals("本排班没有号源，请选择其他排班进行预约！", ShadowToast.getTextOfLatestToast());

        Activity type = firstNumber(schedule, "林晓燕");
        patient(type, "", "13600002222");
        // The empty name is refused on the screen itself, with no reply waited for.
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        Activity confirm = bookAs(type, "王芳", "13300004444");
        // The count of bookings after the one successful booking; both refusals below must leave
        // it unchanged.
        int bookings = server.rows("bookings").size();

        // The same person again on the same schedule, then someone else on the number now taken.
        Activity again = Robolectric.buildActivity(LX_YuYueConfirmByDirectActivity.class, confirm.getIntent()).setup().get();
        tap(again, "确认预约");
        reply("getDirectYuYueSubmitDataFinished");
        assertEquals("您已预约该医生本次门诊，不能重复预约", ShadowToast.getTextOfLatestToast());
        // Changing the extras of the kept Intent makes the next screen submit for another person
        // on the number that is already taken.
        confirm.getIntent().putExtra("PatientName", "孙丽娟").putExtra("PhoneNumber", "13500003333");
        Activity other = Robolectric.buildActivity(LX_YuYueConfirmByDirectActivity.class, confirm.getIntent()).setup().get();
        tap(other, "确认预约");
        reply("getDirectYuYueSubmitDataFinished");
        assertEquals("该号源已被预约，请选择其他号源", ShadowToast.getTextOfLatestToast());
        assertEquals(bookings, server.rows("bookings").size());

        // Cancelling twice: from the history, then from a second screen still showing it booked.
        Activity list = history(Robolectric.buildActivity(LX_YuYueHistoryActivity.class).setup().get(), "王芳", "13300004444");
        tap(list, "医生:林晓燕");
        Activity detail = next();
        // The first pass cancels the booking; the second builds a fresh detail screen from the
        // same Intent, which still shows the booking as booked, and the server refuses the cancel.
        for (String answer : new String[] {"取消成功!", "该预约已取消或已就诊，不能取消"}) {
            Activity shown = Robolectric.buildActivity(LX_YuYueHistoryDetailActivity.class, detail.getIntent()).setup().get();
            tap(shown, "取消预约");
            press(DialogInterface.BUTTON_POSITIVE);
            reply("getCancelYuYueFinished");
            assertEquals(answer, ShadowToast.getTextOfLatestToast());
        }
    }
}
