/*
 * Tests the family-health screens on a 2000dp-tall screen, so the ListView lays out every history
 * row and getChildAt can reach each one. familyHealth logs in and taps the module on a shared main
 * screen. It then builds the family-health activity by hand from the intent that tap started,
 * checks the page URL loaded on create, and resumes the activity. page stands in for the
 * measurements page's script: it takes the quoted arguments from the WebView's last loaded URL,
 * posts them to the test server's /i_getUser, and passes the answer to the Update2App JavaScript
 * interface. The tests cover readings, the history with its high and low marks, binding and
 * handing over a device, and the refusals of the binding screen.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.publics.zxing.activity.CaptureActivity;
import com.lenovo.masses.ui.LX_FamilyHealthActivity;
import com.lenovo.masses.ui.LX_FamilyHealthBindingActivity;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Family health: a device user's readings and their history; binding and handing over devices. */
@Config(qualifiers = "h2000dp")
public class DeviceTest extends AppTestBase {

    /**
     * This field is null at the start of each test; familyHealth and the first test start the app
     * into it once and reuse it after that.
     */
    private LX_MainActivity main;

    /** Opens 家庭健康 from the main screen as the patient of this row and waits for its users. */
    private LX_FamilyHealthActivity familyHealth(int patient) {
        // The login comes before the tap, so the module opens its own screen and not the login
        // screen.
        logIn(patient);
        if (main == null) {
            main = StartTest.startApp(this);
        }
        tap(main, "家庭健康");
        settle();
        // Created, it loads the measurements page from the server; resumed, it asks for its users.
        ActivityController<LX_FamilyHealthActivity> opened = Robolectric.buildActivity(LX_FamilyHealthActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create();
        // The page is served by the test server, so its address is built from that server's port.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/eHealth/default1.html",
                shadowOf((WebView) opened.get().findViewById(R.id.webView)).getLastLoadedUrl());
        // The rest of the lifecycle runs after the URL check. Resuming is what makes the screen
        // ask for its device users.
        LX_FamilyHealthActivity screen = opened.start().postCreate(null).resume().visible().get();
        ReportTest.covered(main);
        // The screen has a device user list once this reply has arrived.
        replyTo("getDevicesUserInfoFinished");
        return screen;
    }

    /**
     * Does what the measurements page's script does when the app gives it its command (no script
     * runs here): asks the server the page names for the readings and hands the answer to the app.
     */
    private void page(LX_FamilyHealthActivity screen) throws Exception {
        WebView web = screen.findViewById(R.id.webView);
        // Collects every single-quoted substring of the last loaded URL in order. For example, a
        // URL containing 'A','B','C','D' gives args [A, B, C, D]: the server base, then BRBH, BDID
        // and DAY.
        Matcher quoted = Pattern.compile("'([^']*)'").matcher(shadowOf(web).getLastLoadedUrl());
        List<String> args = new ArrayList<>();
        while (quoted.find()) {
            args.add(quoted.group(1));
        }
        // Setting doOutput makes HttpURLConnection send a POST to the server base named by the
        // page.
        HttpURLConnection http = (HttpURLConnection) new URL(args.get(0) + "/i_getUser").openConnection();
        http.setDoOutput(true);
        // The three values are joined as form pairs without URL-encoding.
        http.getOutputStream().write(("BRBH=" + args.get(1) + "&BDID=" + args.get(2) + "&DAY=" + args.get(3)).getBytes(StandardCharsets.UTF_8));
        String answer = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Replies are cleared before the answer is handed over, so the replyTo below waits for
        // this hand-off and not an earlier one.
        replies.clear();
        ((LX_FamilyHealthActivity.Charts) shadowOf(web).getJavascriptInterface("Update2App")).updateAppData(answer);
        replyTo("initDevicesData");
    }



    /**
     * Opens the history screen and checks it lists exactly the expected number of readings.
     */
    private Activity history(LX_FamilyHealthActivity screen, int readings) {
        tap(screen, "历史测量数据");
        Activity history = next();
        assertEquals(readings, ((ListView) history.findViewById(R.id.lvHistory)).getCount());
        return history;
    }

    @Test
    public void theLatestReadingOfEachUserAndTheWeeksHistoryAfterTheLogin() throws Exception {
        // The session is cleared so the first tap meets the login screen.
        UserSession.setPatient(null);
        main = StartTest.startApp(this);
        tap(main, "家庭健康");
        assertEquals(LX_LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        LX_FamilyHealthActivity screen = familyHealth(0);
        see(screen, "张先生", "臂式电子血压计");
        // The served page is read directly to check it calls /i_getUser and
        // Update2App.updateAppData, which are the two steps page imitates.
        try (InputStream in = new URL("http://127.0.0.1:" + server.getPort() + "/eHealth/default1.html").openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("'/i_getUser'") && html.contains("Update2App.updateAppData("));
        }
        page(screen);
        // The latest reading is shown as systolic/diastolic, followed by the pulse and the
        // abnormal state.
        see(screen, "152/96", "78", "异常", "血压(mmHg)", "脉搏(次/分)");
        // The week's history holds three readings, newest first.
        see(history(screen, 3), day(-1) + " 07:32:10", "152mmHg", "96mmHg", "56mmHg", "78次/分", day(-5) + " 20:15:42", "正常");

        // Switching to the second device user needs the page's round trip again before that user's
        // reading shows.
        tap(screen, "切换");
        pick(1);
        page(screen);
        see(screen, "小雨", "108/68", "84", "正常");
    }

    @Test
    public void aReadingPastALimitIsMarkedHighOrLow() throws Exception {
        LX_FamilyHealthActivity screen = familyHealth(0);
        // The 30-day range brings five readings into the history.
        tap(screen, "近30天");
        page(screen);
        ListView rows = history(screen, 5).findViewById(R.id.lvHistory);
        // newest first: systolic 152 high, then normal, normal, pulse 104 high, diastolic 58 low
        int[][] marks = {{R.id.ivSSYState, R.drawable.i_high}, {}, {}, {R.id.tvMBState, R.drawable.i_high}, {R.id.tvSZYState, R.drawable.i_low}};
        for (int i = 0; i < marks.length; i++) {
            View row = rows.getChildAt(i);
            // A row with no mark must read 正常, and a row with a mark must read 异常.
            assertEquals(marks[i].length == 0 ? "正常" : "异常", text(row, R.id.tvState));
            // For each of the three state icons, the expected resource is the row's mark drawable
            // only when that icon is the marked one; otherwise it is 0. For example, row 3 expects
            // i_high on tvMBState and 0 on the other two icons.
            for (int icon : new int[] {R.id.ivSSYState, R.id.tvSZYState, R.id.tvMBState}) {
                BitmapDrawable shown = (BitmapDrawable) ((ImageView) row.findViewById(icon)).getDrawable();
                // A missing drawable, or one with no bitmap, counts as 0, so an icon with nothing
                // set compares as unmarked.
                assertEquals(marks[i].length > 0 && icon == marks[i][0] ? marks[i][1] : 0,
                        shown == null || shown.getBitmap() == null ? 0 : shadowOf(shown).getCreatedFromResId());
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen was covered and comes back to the front, as after the one above it closes. */
    private static void back(Activity screen) {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(screen);
    }

    @Test
    public void aScannedDeviceIsBoundListedAndHandedOver() {
        // Patient 0 already has devices, so the device management screen opens only when tapped.
        LX_FamilyHealthActivity health = familyHealth(0);
        replies.clear();
        tap(health, "设备管理");
        Activity manage = next();
        ReportTest.covered(health);
        replyTo("getPatientDevicesFinished");
        // Both of the patient's devices are listed, each with its count of bound users.
        see(manage, "设备编号:BP20230001", "设备编号:BP20230002", "已绑:2", "已绑:0");

        tap(manage, "添加设备");
        LX_FamilyHealthBindingActivity bind = next();
        ReportTest.covered(manage);
        // The scan button starts CaptureActivity for a result.
        bind.findViewById(R.id.ivTwoCode).performClick();
        Intent scan = shadowOf(bind).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        replies.clear();
        // Stands in for the scanner by returning the device number in the result extra.
        shadowOf(bind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "BP20240101"));
        replyTo("getDeviceInfoFinished");
        see(bind, "臂式电子血压计");
        // A second scan of the same device lists its users once.
        bind.findViewById(R.id.ivTwoCode).performClick();
        replies.clear();
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "BP20240101"));
        replyTo("getDeviceInfoFinished");
        tap(bind, "请选择用户");
        // Scanning the same device twice must not duplicate its two users in the chooser.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        pick(0);
        assertEquals("1号用户 [可绑]", text(bind, R.id.tvSelectUser));
        type(bind, R.id.edtPatientId, "00010000000001");
        type(bind, R.id.edtPatientName, "张先生");
        tap(bind, "提交");
        replyTo("getBindDeviceFinished");
        assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
        // A successful bind shows a toast and closes the binding screen.
        assertTrue(bind.isFinishing());

        replies.clear();
        // Bringing the management screen back to the front makes it reload its devices.
        back(manage);
        replyTo("getPatientDevicesFinished");
        see(manage, "设备编号:BP20240101", "已绑:1");
        ViewGroup list = manage.findViewById(R.id.lvDevices);
        // Climbs from the matched text to the list's direct child, so the transfer button found is
        // the one in this device's row.
        View row = shown(list, "设备编号:BP20240101");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btnTransfer).performClick();
        LX_FamilyHealthBindingActivity transfer = next();
        ReportTest.covered(manage);
        // The transfer screen opens with the device number already filled in.
        assertEquals("BP20240101", text(transfer, R.id.edtEquipmentId));
        type(transfer, R.id.edtBZYBRBH, "00010000000003");
        replies.clear();
        tap(transfer, "提交");
        replyTo("getDivertDeviceFinished");
        assertEquals("转移成功!", ShadowToast.getTextOfLatestToast());

        replies.clear();
        back(manage);
        replyTo("getPatientDevicesFinished");
        // After the transfer, the reload brings the list back to the two original devices.
        waitFor("the device to be gone", () -> list.getChildCount() == 2);
        assertNull(shown(list, "设备编号:BP20240101"));
    }

    @Test
    public void anEmptyNumberAnUnknownDeviceAndAnotherPatientsDeviceAreRefused() {
        // Nothing bound yet: the screen opens the binding at once.
        familyHealth(3);
        LX_FamilyHealthBindingActivity bind = next();
        // With no number typed, the check is refused by a toast and no request is sent.
        tap(bind, "验 证 设 备");
        assertEquals("请先输入设备编号!", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.edtEquipmentId, "BP99990000");
        tap(bind, "验 证 设 备");
        // An unknown number is refused by the server's reply.
        replyTo("getSBZLBySBIDFinished");
        assertEquals("该设备没有入库!", ShadowToast.getTextOfLatestToast());

        type(bind, R.id.edtEquipmentId, "BP20230003");
        tap(bind, "验 证 设 备");
        replyTo("getDeviceInfoFinished");
        assertEquals("该设备不属于此用户!", ShadowToast.getTextOfLatestToast());
        // A device that belongs to another patient is refused, and its details stay hidden.
        assertEquals(View.GONE, bind.findViewById(R.id.llInfo).getVisibility());
    }
}
