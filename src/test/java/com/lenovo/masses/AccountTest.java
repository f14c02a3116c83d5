package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lenovo.masses.data.AlbumTagStore;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.MainModule;
import com.lenovo.masses.ui.LX_AdviceActivity;
import com.lenovo.masses.ui.LX_DeclareActivity;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_MyAdviceDetailActivity;
import com.lenovo.masses.ui.LX_PersonalCenterActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.lenovo.masses.view.LX_ProgressDialog;
import com.wyyy.masses.zsqy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The side menu's account functions and the app-wide ones: patient choice, personal center, log out,
 * feedback, addresses, module order, update, share, about. On a phone-sized screen, so that the
 * lists show all their rows.
 */
@Config(qualifiers = "w360dp-h760dp")
public class AccountTest extends AppTestBase {

    /**
     * The main screen of the current test; startMain replaces it, and backToMain, menu and modules
     * all act on it.
     */
    private ActivityController<LX_MainActivity> main;

    @Before
    public void loggedOut() {
        // Clears any login left by an earlier test; tests that need a patient call logIn
        // themselves.
        AppConfig.logout();
    }

    private void startMain() {
        // setup takes the screen through create, start and resume until it is visible.
        main = Robolectric.buildActivity(LX_MainActivity.class).setup();
    }

    /** Back on the main screen: it comes to the front again. */
    private void backToMain() {
        // Pause and resume rerun the screen's resume work, as a return from another screen would,
        // without a stop.
        main.pause().resume();
    }

    /** Taps this entry of the side menu, opened from the main screen's top bar. */
    private void menu(String entry) {
        // The side menu opens as a dialog, so its entries are looked for in the latest dialog's
        // window.
        main.get().findViewById(R.id.btnSide).performClick();
        View view = shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        // Fails with the entry's name when it is missing or hidden, instead of with a null pointer
        // on the click.
        assertTrue(entry + " is in the menu", view != null && view.isShown());
        view.performClick();
    }

    /** Opens, as the system would, the screen the app started last; gives its controller. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open() throws ClassNotFoundException {
        // Robolectric removes the intent from its queue, so each call sees a later start; null
        // means nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        // Passes the intent so the screen receives its extras; the unchecked cast relies on the
        // caller's T matching the started class.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }


    private static JsonObject patient(String id) {
        // The server's patient row with this BRBH; get() throws when no row matches.
        return server.rows("patients").stream().filter(p -> p.get("BRBH").getAsString().equals(id)).findFirst().get();
    }

    @Test
    public void aPhoneWithSeveralPatientsPicksOneTheCenterSwitchesAndTheMenuLogsOut() throws Exception {
        startMain();
        // The push id must exist before logging in, since the checks below expect the server's
        // patient rows to carry it.
        waitFor("the push id", () -> !CommonUtils.getPreference(AppConfig.YMID_KEY).isEmpty());
        String pushId = CommonUtils.getPreference(AppConfig.YMID_KEY);
        menu("登录");
        LX_LoginActivity login = next();
        tap(login, "手机验证码登录");
        type(login, R.id.etPhoneNumber, "13800000000");
        tap(login, "获取验证码");
        replyTo("getYZMFinished");
        List<JsonObject> sms = server.rows("sms");
        // The newest sms row holds the code the server issued for this request.
        type(login, R.id.etYanZhengNumber, sms.get(sms.size() - 1).get("YZM").getAsString());
        login.findViewById(R.id.btnLoginByPhone).performClick();
        replyTo("getPatinetListByPhoneFinished");
        // A phone with several patients lists them by number, and tapping a number picks that
        // patient.
        see(login, "00010000000002");
        tap(login, "00010000000002");
        assertEquals("张小雨", UserSession.getPatient().getBRXM());
        assertTrue(login.isFinishing());
        // Waited for, because the server's row gains the push id some time after the login screen
        // closes.
        waitFor("张小雨's push id", () -> pushId.equals(patient("00010000000002").get("YMID").getAsString()));

        backToMain();
        menu("个人中心");
        ActivityController<LX_PersonalCenterActivity> center = open();
        assertEquals("张小雨", text(center.get(), R.id.tvName));
        // Tapping another number switches the session's patient, and the shown name follows.
        tap(center.get(), "00010000000001");
        assertEquals("张伟", text(center.get(), R.id.tvName));
        assertEquals("00010000000001", UserSession.getPatient().getBRBH());
        center.pause().stop();
        waitFor("张伟's push id", () -> pushId.equals(patient("00010000000001").get("YMID").getAsString()));

        backToMain();
        menu("退出登录");
        confirm();
        assertNull(UserSession.getPatient());
        // With no patient logged in, the records module starts the login screen instead.
        tap(main.get(), "诊疗记录");
        assertEquals(LX_LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterACardLogInTheCenterListsThePatientsOfThePhone() {
        // Card login needs the card number and the phone, and is done here without the main
        // screen.
        LX_LoginActivity login = Robolectric.buildActivity(LX_LoginActivity.class).setup().get();
        type(login, R.id.etKaNumber, "00010000000001");
        type(login, R.id.etPhoneNumber2, "13800000000");
        login.findViewById(R.id.btnLoginByKa).performClick();
        replyTo("getPatinetDateFinished");
        LX_PersonalCenterActivity center = Robolectric.buildActivity(LX_PersonalCenterActivity.class).setup().get();
        // A center built after a card login asks the server for the phone's other patients.
        replyTo("getPatinetListByPhoneFinished");
        assertEquals("张伟", text(center, R.id.tvName));
        see(center, "00010000000002");
    }

    @Test
    public void feedbackSentIsListedWithTheRepliesOfThePhone() throws Exception {
        logIn(0);
        startMain();
        menu("我的咨询");
        // Only its views are used, so the screen is taken as a plain Activity.
        ActivityController<Activity> list = open();
        replyTo("getAdviceListFinished");
        tap(list.get(), "我要反馈");
        LX_AdviceActivity advice = next();
        type(advice, R.id.et_advice_opinion, "门诊缴费能否支持医保卡在线支付？");
        tap(advice, "提交");
        replyTo("getActivityFinished");
        assertEquals("您的意见我们已经收录,谢谢!", ShadowToast.getTextOfLatestToast());
        assertTrue(advice.isFinishing());

        // Cleared so that the getAdviceListFinished reply awaited next belongs to the reload
        // started by resume, not the first load.
        replies.clear();
        list.pause().resume();
        replyTo("getAdviceListFinished");
        see(list.get(), "门诊缴费能否支持医保卡在线支付？");
        // An item the server already holds with an answer, which the detail screen shows.
        tap(list.get(), "预约挂号后能否在手机上取消？");
        LX_MyAdviceDetailActivity detail = next();
        assertEquals("可以，在“预约历史”中选中该预约后点击取消即可。", text(detail, R.id.tvAnswer));
    }

    @Test
    public void feedbackNeedsATextAndAPhoneAndABlankTextIsRefused() {
        LX_AdviceActivity advice = Robolectric.buildActivity(LX_AdviceActivity.class).setup().get();
        // Row count before, so the last check can prove nothing was stored.
        int before = server.rows("advice").size();
        tap(advice, "提交");
        assertEquals("请填写你的反馈意见,方便我们改进", ShadowToast.getTextOfLatestToast());
        type(advice, R.id.et_advice_opinion, "建议增加夜间门诊");
        tap(advice, "提交");
        assertEquals("请留下您的联系方式方便我们联系您", ShadowToast.getTextOfLatestToast());
        type(advice, R.id.et_advice_phone, "13700001111");
        // A whitespace-only opinion still produces a request; the server refuses it, giving the
        // failure toast and an unchanged row count.
        type(advice, R.id.et_advice_opinion, "   ");
        tap(advice, "提交");
        replyTo("getActivityFinished");
        assertEquals("提交失败！请检查网络或重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.rows("advice").size());
    }

    @Test
    public void addressesAddedEditedAndDeletedAreListed() throws Exception {
        logIn(3);
        startMain();
        menu("我的地址");
        ActivityController<Activity> list = open();
        replyTo("getAddressListFinished");
        String[][] added = {{"王建国", "13700001111", "广州市白云区机场路302号"}, {"王芳", "13500002222", "广州市海珠区江南大道中88号"}};
        for (String[] address : added) {
            tap(list.get(), "新增收货地址");
            Activity add = next();
            // An empty form is refused before any request is sent.
            tap(add, "保存");
            assertEquals("请输入收货人姓名！", ShadowToast.getTextOfLatestToast());
            type(add, R.id.edtName, address[0]);
            type(add, R.id.edtPhone, address[1]);
            type(add, R.id.edtAddress, address[2]);
            // Cleared so the save's reply is not confused with earlier ones.
            replies.clear();
            tap(add, "保存");
            replyTo("getaddaddressFinished");
            assertTrue(add.isFinishing());
            // Returning to the list reloads it, so each new address is listed before the next one
            // is added.
            list.pause().resume();
            replyTo("getAddressListFinished");
        }
        // Tapping a name opens the edit screen, filled with that address.
        tap(list.get(), "王芳");
        Activity edit = next();
        assertEquals("广州市海珠区江南大道中88号", text(edit, R.id.edtAddress));
        type(edit, R.id.edtAddress, "广州市海珠区新港中路397号");
        tap(edit, "保存");
        replyTo("geteditaddressFinished");
        assertTrue(edit.isFinishing());
        list.pause().resume();

        replies.clear();
        // Expected to delete 王建国, the first address listed.
        tap(list.get(), "删除");
        confirm();
        replyTo("getDeletAddressFinished");
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // The list refreshes only after the delete reply, so the test waits for it.
        waitFor("the list without 王建国", () -> shown(list.get().getWindow().getDecorView(), "王建国") == null);
        assertNotNull(shown(list.get().getWindow().getDecorView(), "王芳"));
        assertEquals("广州市海珠区新港中路397号", text(list.get(), R.id.tvAddress));
        // Exactly one address remains on the server for this patient.
        assertEquals(1, server.rows("addresses").stream().filter(a -> a.get("BRBH").getAsString().equals("00010000000004")).count());

        replies.clear();
        tap(list.get(), "删除");
        confirm();
        // After the last delete, the reload finds none and says so in a toast.
        replyTo("getAddressListFinished");
        assertEquals("暂无收货地址信息", ShadowToast.getTextOfLatestToast());
        assertNull(shown(list.get().getWindow().getDecorView(), "王芳"));
    }

    /** The server's address for a path, as the app reaches it. */
    private static String address(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    @Test
    public void aFirstRunOffersTheNewerVersionOnceStorageIsAllowed() {
        startMain();
        // On a first run the screen asks for storage; the test grants it and reports the result
        // back as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // granted.
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theMainScreenOffersANewerVersionAndAboutFindsNoneWhenItIsInstalled() throws Exception {
        // Granting storage and installs before start means the screen asks for nothing and goes
        // straight to the version check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        startMain();
        waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        assertEquals("1.新增扫码取报告单\n2.优化预约挂号流程\n3.修复已知问题", shadowOf(offer).getMessage().toString());
        // Accepting the offer opens the server's download page with ACTION_VIEW.
        confirm();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(address("/app/download.html"), download.getDataString());

        // Sets the installed versionCode to the server's, so the check started from about finds
        // nothing newer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode =
                server.rows("app").get(0).get("VersionCode").getAsInt();
        // Forgets the first offer, so the final check sees only dialogs shown after this point.
        ShadowAlertDialog.reset();
        backToMain();
        menu("关于");
        Activity about = next();
        tap(about, "检查更新");
        waitFor("the answer", () -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Runs on for 100ms, so a dialog shown after the toast would become the latest.
        run(Duration.ofMillis(100));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof LX_ProgressDialog);
    }

    @Test
    public void shareMakesItsQrCodeOfTheServersDownloadAddress() {
        startMain();
        menu("分享");
        Activity share = next();
        replyTo("getAppAddressFinished");
        // The download address given by the server is stored and then drawn as the QR code.
        assertEquals(address("/app/download.html"), AlbumTagStore.getAppAddress());
        ImageView code = share.findViewById(R.id.ivCode);
        waitFor("the QR code", () -> code.getDrawable() != null);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheDeclaration() {
        startMain();
        menu("关于");
        Activity about = next();
        // The installed version, 1.0, which is below the server's 1.1.
        assertEquals("当前版本：1.0", text(about, R.id.tv_about_version));
        tap(about, "声明");
        LX_DeclareActivity declaration = next();
        assertTrue(declaration.getWindow().getDecorView().isShown());
    }

    /** The names of the outpatient modules on the main screen, in order. */
    private List<String> modules() {
        see(main.get(), "门诊预约");
        View grid = shown(main.get().getWindow().getDecorView(), "门诊预约");
        // Climbs from the label to the grid that holds it.
        while (!(grid instanceof GridView)) {
            grid = (View) grid.getParent();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((GridView) grid).getCount(); i++) {
            // Reads the adapter's items, so modules scrolled out of view are counted too.
            names.add(((MainModule) ((GridView) grid).getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** A finger on the list at this point of the screen. */
    private static void touch(View list, int action, float x, float y) {
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // Screen coordinates; offsetLocation makes them local to the list, e.g. a list at y 80
        // turns screen y 200 into 120.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        event.offsetLocation(-at[0], -at[1]);
        list.dispatchTouchEvent(event);
    }

    @Test
    public void modulesDraggedIntoANewOrderKeepItOnTheMainScreen() throws Exception {
        startMain();
        List<String> order = modules();
        View tile = shown(main.get().getWindow().getDecorView(), order.get(0));
        // Climbs from the label to the long-clickable tile.
        while (!tile.isLongClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performLongClick();
        tap(next(), "模块排序");
        Activity sort = next();
        ListView list = sort.findViewById(R.id.dslvList);
        // The drag starts on the first row's handle.
        View handle = list.getChildAt(0).findViewById(R.id.ivDragHandle);
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Moves down by the distance between the tops of rows 0 and 2, dropping the first module
        // on the third row.
        touch(list, MotionEvent.ACTION_MOVE, x, y + list.getChildAt(2).getTop() - list.getChildAt(0).getTop());
        touch(list, MotionEvent.ACTION_UP, x, y + list.getChildAt(2).getTop() - list.getChildAt(0).getTop());
        tap(sort, "完 成");
        assertTrue(sort.isFinishing());
        // The expected order; for example, [A, B, C, D] becomes [B, C, A, D].
        order.add(2, order.remove(0));

        backToMain();
        assertEquals(order, modules());
        // A fresh main screen must read the saved order, proving it persists beyond the running
        // screen.
        startMain();
        assertEquals(order, modules());
    }
}
