/*
 * Drives the chat module end to end under Robolectric against the shared stub server. Each test
 * logs in a patient row, opens 医患沟通 from the main screen and taps through the screens, then checks
 * both what is shown and the rows the server's tables hold. Screens are switched by hand: over
 * takes the activity just started and pauses the one beneath it, and back pauses the top screen
 * and resumes an earlier one directly. Media URLs read from the tables are made fetchable by url,
 * and their bytes are compared with the files that were sent. Push tests fake the push service
 * with broadcasts and read the notifications it leaves behind.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.JsonObject;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.ui.LX_ChatActivity;
import com.lenovo.masses.ui.LX_ChatQLActivity;
import com.lenovo.masses.ui.LX_ChatRecordActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.view.AudioPlayer;
import com.lenovo.masses.view.AudioRecorder;
import com.lenovo.masses.view.setThemeDialog;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;

/**
 * Doctor chat, health notes, patient groups and push messages, from the main screen's 医患沟通.
 * The tests share one server, so each leaves alone what another reads.
 */
@Config(qualifiers = "h2000dp")
public class ChatTest extends AppTestBase {

    /**
     * Files on disk sent as the photo and the voice message; their bytes are later compared with
     * what the server stores.
     */
    private static final File PHOTO = new File("stubs/server/files/chat/diet.jpg");
    private static final File VOICE = new File("stubs/server/files/chat/reply.amr");

    /** The chat records of the patient of this row, opened from the main screen's module. */
    private LX_ChatRecordActivity records(int patient) {
        // The login comes before the start, so the app is started with that patient's session
        // already set.
        logIn(patient);
        return module(StartTest.startApp(this));
    }

    /** The chat records, opened from the main screen's module. */
    private static LX_ChatRecordActivity module(LX_MainActivity main) {
        tap(main, "医患沟通");
        return over(main);
    }

    /** Opens the screen the app started last, pausing the one it covers. */
    private static <T extends Activity> T over(Activity covered) {
        // The new screen is taken first, then the covered one is paused, as a launch pauses its
        // caller.
        T screen = next();
        ReportTest.covered(covered);
        return screen;
    }

    /** Goes back from the top screen to the one it covered. */
    private static void back(Activity top, Activity screen) {
        // Only these two screens are touched: any screens between them stay as they are, so going
        // back can skip several screens at once.
        ReportTest.covered(top);
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(screen);
    }

    private static List<JsonObject> rows(String table, String column, String value) {
        // Values are compared as strings, so a numeric column matches its decimal text;
        // rows("chat_messages", "JLID", "1") keeps every message whose JLID reads "1", in the
        // table's order.
        return server.rows(table).stream().filter(r -> r.get(column).getAsString().equals(value)).toList();
    }

    private static String url(JsonObject row, String column) {
        return row.get(column).getAsString().replace("{server}", "http://127.0.0.1:" + server.getPort());
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body; try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Taps the confirming button of the dialog the screen shows. */

    @Test
    public void aConsultationShowsTheDoctorsRepliesAndTakesTextImageAndVoice() throws Exception {
        LX_ChatRecordActivity records = records(0);
        tap(records, "医疗咨询");
        see(records, "陈志明", "主题:晨起血压偏高", "黄国强", "已关闭");
        tap(records, "主题:晨起血压偏高");
        LX_ChatActivity chat = over(records);
        see(chat, "您好，现在吃的是什么降压药？每天几点吃？", "先按图上的低盐饮食坚持一周，每天早晚各测一次血压，下周复诊时带上记录。");
        ListView list = chat.findViewById(R.id.chat_list);
        // The list starts with exactly the server's messages for this consultation, so each later
        // send is counted from this number.
        int before = rows("chat_messages", "JLID", "1").size();
        assertEquals(before, list.getCount());

        // An empty send is refused with a toast and adds no server row.
        tap(chat, "发送");
        assertEquals("请先添加内容或图片！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows("chat_messages", "JLID", "1").size());

        type(chat, R.id.edtChatMessage, "好的，我下周三上午来复诊。");
        // Replies recorded so far are dropped, so the history reload awaited next is the one this
        // send triggers.
        replies.clear();
        tap(chat, "发送");
        replyTo("getHistoryMessageFinished");
        see(chat, "好的，我下周三上午来复诊。");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // The camera button opens a choice dialog; item 1 starts an activity for a result, which
        // is answered with the photo's file URI.
        chat.findViewById(R.id.btnCamera).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(PHOTO.getAbsoluteFile())));
        // Sending waits until the preview is visible, which shows the photo was taken up.
        waitFor("the photo's preview", () -> chat.findViewById(R.id.ivPhoto).getVisibility() == View.VISIBLE);
        replies.clear();
        tap(chat, "发送");
        replyTo("getHistoryMessageFinished");
        // Each accepted send adds one row: the text at index before, the photo at before + 1 and
        // the voice at before + 2, in the server rows' order.
        waitFor("the photo listed", () -> list.getCount() == before + 2);
        JsonObject photo = rows("chat_messages", "JLID", "1").get(before + 1);
        assertEquals(".jpg", photo.get("MediaType").getAsString());
        assertArrayEquals(Files.readAllBytes(PHOTO.toPath()), fetch(url(photo, "URL")));
        waitFor("the photo shown", () -> row(list, before + 1).findViewById(R.id.ivMessageImgSeed).getVisibility() == View.VISIBLE);

        // A long press records, the microphone's sound going into the recorder's file.
        chat.findViewById(R.id.btnVoice).performClick();
        // A long press on the recorder button records; run advances 600 ms after the down event so
        // the press is held long enough.
        View button = chat.findViewById(R.id.btnRecorder);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        run(Duration.ofMillis(600));
        // The known AMR file replaces whatever the recorder wrote, so the uploaded bytes can be
        // compared exactly.
        Files.copy(VOICE.toPath(), Path.of(AudioRecorder.getInstance(null).getFilePath()), StandardCopyOption.REPLACE_EXISTING);
        Thread.sleep(3000);
        replies.clear();
        // The up event keeps the press's down time, making one gesture from press to release; the
        // release ends the recording and sends it.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        replyTo("getHistoryMessageFinished");
        waitFor("the voice listed", () -> list.getCount() == before + 3);
        JsonObject voice = rows("chat_messages", "JLID", "1").get(before + 2);
        assertEquals(".amr", voice.get("MediaType").getAsString());
        assertArrayEquals(Files.readAllBytes(VOICE.toPath()), fetch(url(voice, "URL")));
        // A voice row shows its length followed by a double quote, e.g. a VoiceLen of 3 shows as
        // 3".
        waitFor("the voice shown", () -> shown(row(list, before + 2), voice.get("VoiceLen").getAsString() + "\"") != null);

        // The doctor's voice reply plays once fetched.
        View reply = shown(row(list, 4), "2\"");
        // The reply's player view sits beside the "2"" length text, under the same parent.
        View player = ((View) reply.getParent()).findViewById(R.id.recorder_animL);
        // The tag is set only once the reply's audio is fetched, and holds the source played.
        waitFor("the reply's voice fetched", () -> player.getTag() != null);
        // Robolectric's media player plays only sources it has media info for; this registers the
        // fetched file as 2000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) player.getTag()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(chat, "2\"");
        assertTrue(AudioPlayer.isPlaying());
        // Playing a voice adds no row.
        assertEquals(before + 3, list.getCount());
    }

    @Test
    public void aDoctorIsChosenByDepartmentOrNameAndANoteIsConsultedOn() {
        LX_ChatRecordActivity records = records(2);
        ListView notes = records.findViewById(R.id.lvChatRecord);
        see(records, "血糖波动");
        // Tapping the row's icon shows its actions, among them 咨询.
        inRow(notes, "血糖波动", R.id.llIcon).performClick();
        tap(records, "咨询");
        Activity departments = over(records);
        see(departments, "心血管内科", "呼吸内科", "内分泌科", "妇科");
        assertEquals(4, ((ListView) departments.findViewById(R.id.lvdepart_class1)).getCount());
        tap(departments, "内分泌科");
        Activity doctors = over(departments);
        see(doctors, "周丽华");
        tap(doctors, "周丽华");
        Activity chat = over(doctors);
        // Consulting on a note creates one consultation titled after the note, assigned to the
        // chosen doctor's user ID.
        waitFor("the note's consultation", () -> rows("consultations", "BT", "血糖波动").size() == 1);
        assertEquals("3005", rows("consultations", "BT", "血糖波动").get(0).get("YSYHID").getAsString());

        // Goes from the chat straight back to the records, leaving the doctor and department
        // screens paused beneath.
        back(chat, records);
        tap(records, "医疗咨询");
        tap(records, "咨询其他医生");
        departments = over(records);
        see(departments, "呼吸内科");
        tap(departments, "呼吸内科");
        doctors = over(departments);
        see(doctors, "黄国强");
        assertEquals(1, ((ListView) doctors.findViewById(R.id.healthspecial_list)).getCount());
        tap(doctors, "黄国强");
        chat = over(doctors);
        // A new consultation asks for a subject in a dialog; an empty subject is refused and the
        // dialog stays open for the title.
        setThemeDialog theme = (setThemeDialog) ShadowDialog.getLatestDialog();
        theme.ok_btn.performClick();
        assertEquals("主题不能为空！", ShadowToast.getTextOfLatestToast());
        theme.edtTitle.setText("夜里咳醒");
        theme.ok_btn.performClick();
        waitFor("the consultation", () -> rows("consultations", "BT", "夜里咳醒").size() == 1);
        assertEquals("3003", rows("consultations", "BT", "夜里咳醒").get(0).get("YSYHID").getAsString());
        // The success toast follows the save asynchronously, so it is awaited rather than read at
        // once.
        waitFor("the toast", () -> "成功添加咨询主题！".equals(ShadowToast.getTextOfLatestToast()));

        // Back past the doctor list to the departments, whose search narrows the list to one
        // doctor.
        back(chat, departments);
        search(departments, "周", "周丽华");
    }

    /** Searches the department list's screen by the keyword; it lists one row, showing the text. */
    private static void search(Activity departments, String keyword, String text) {
        // The keyword may match text besides the shown name, so only the one row and its text are
        // checked.
        type(departments, R.id.edtSearch, keyword);
        tap(departments, "搜索");
        see(departments, text);
        assertEquals(1, ((ListView) departments.findViewById(R.id.lvdepart_class1)).getCount());
    }

    @Test
    public void healthNotesAreAddedEditedAndDeletedUnlessConsultedOn() {
        // Patient row 0 starts with two notes, one of them already consulted on.
        LX_ChatRecordActivity records = records(0);
        ListView notes = records.findViewById(R.id.lvChatRecord);
        see(records, "夜间咳嗽", "晨起血压偏高");
        tap(records, "添加健康自述");
        Activity note = over(records);
        type(note, R.id.edtTitle, "头晕");
        type(note, R.id.edtContent, "早上起床时头晕，持续几分钟。");
        tap(note, "保存");
        // Saving finishes the note screen, which is the sign that the save went through.
        waitFor("the note saved", () -> note.isFinishing());
        back(note, records);
        see(records, "头晕", "早上起床时头晕，持续几分钟。");

        tap(records, "夜间咳嗽");
        Activity edit = over(records);
        type(edit, R.id.edtContent, "咳嗽好转，只在清晨咳几声。");
        tap(edit, "保存");
        // Editing changes the existing row's content; exactly one row then holds the new text.
        waitFor("the note changed", () -> rows("health_notes", "NR", "咳嗽好转，只在清晨咳几声。").size() == 1);

        // A note consulted on is only shown.
        back(edit, records);
        tap(records, "晨起血压偏高");
        Activity shown = over(records);
        // A consulted note opens with no save button, and deleting it is refused.
        assertEquals(View.GONE, shown.findViewById(R.id.btnSave).getVisibility());
        tap(shown, "删除");
        assertEquals("此记录不能删除!", ShadowToast.getTextOfLatestToast());

        back(shown, records);
        // The icon shows the row's actions; edit then opens the note with saving allowed.
        inRow(notes, "夜间咳嗽", R.id.llIcon).performClick();
        inRow(notes, "夜间咳嗽", R.id.llEdit).performClick();
        Activity editable = over(records);
        assertEquals(View.VISIBLE, editable.findViewById(R.id.btnSave).getVisibility());
        back(editable, records);
        see(records, "头晕");
        inRow(notes, "头晕", R.id.llIcon).performClick();
        inRow(notes, "头晕", R.id.llDelete).performClick();
        // Deleting asks first; only after confirming is the row removed from the server and the
        // list.
        confirm();
        waitFor("the note deleted", () -> rows("health_notes", "ZT", "头晕").isEmpty());
        // The list is back to its two starting notes.
        waitFor("the list without it", () -> notes.getCount() == 2);
    }

    @Test
    public void invitationsAreAnsweredAndGroupsFoundAndAppliedTo() {
        LX_ChatRecordActivity records = records(0);
        // The badge counts pending invitations; this patient has two.
        replyTo("getJoinGroupApplylistFinished");
        assertEquals("2", text(records, R.id.tvCount));
        tap(records, "患友会");
        View invitations = window("邀请您加入[慢阻肺康复之家]的患友会?");
        // Both invitations sit in the same window, so after agreeing to one the other is refused
        // there too.
        inRow(invitations, "邀请您加入[慢阻肺康复之家]的患友会?", R.id.btnAgree).performClick();
        see(records, "慢阻肺康复之家", "高血压患友会", "与陈志明医生的私聊");
        inRow(invitations, "邀请您加入[糖友之家]的患友会?", R.id.btnReject).performClick();
        // A refused invitation stays on the server with ZT "2" rather than being removed.
        waitFor("the invitation refused", () -> rows("join_requests", "ID", "2").get(0).get("ZT").getAsString().equals("2"));
        // With no invitation left pending, the badge is hidden.
        waitFor("the count gone", () -> records.findViewById(R.id.tvCount).getVisibility() == View.GONE);
        List<JsonObject> groups = rows("group_members", "BRBH", "00010000000001");
        // Agreeing added membership of group 2; refusing added none of group 3.
        assertTrue(groups.stream().anyMatch(g -> g.get("HYHID").getAsString().equals("2")));
        assertTrue(groups.stream().noneMatch(g -> g.get("HYHID").getAsString().equals("3")));

        tap(records, "与陈志明医生的私聊");
        Activity chat = over(records);
        see(chat, "张先生，您上周的血压记录我看过了，药量暂时不用调整。");

        back(chat, records);
        tap(records, "加入其它患友会");
        Activity departments = over(records);
        see(departments, "内分泌科");
        tap(departments, "内分泌科");
        Activity groupList = over(departments);
        see(groupList, "糖友之家", "周丽华", "人数:1");
        // The same application is made twice: the first gets the success toast, the second the
        // failure toast, and only one 申请 request is stored.
        for (String toast : new String[] {"申请成功,请耐心等待医生审核!", "申请失败,请检查网络或重试！"}) {
            tap(groupList, "糖友之家");
            confirm();
            waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, rows("join_requests", "BRBH", "00010000000001").stream()
                .filter(r -> r.get("LX").getAsString().equals("申请")).count());

        back(groupList, departments);
        // 哮喘 is not in the group's name, so the search matches more than names.
        search(departments, "哮喘", "慢阻肺康复之家");
    }

    @Test
    public void aGroupChatTakesATextAndOpensTheDoctorsCardItsInfoAndTheMembersPage() throws Exception {
        // Patient row 3 belongs to two groups, one of them frozen.
        LX_ChatRecordActivity records = records(3);
        tap(records, "患友会");
        see(records, "高血压患友会", "冠心病术后康复群", "已冻结");
        ListView groups = records.findViewById(R.id.lvChatRecord);
        inRow(groups, "高血压患友会", R.id.ivNotifications).performClick();
        // The bell icon mutes the group's pushes, stored as PBAPP "1".
        waitFor("the group muted", () -> pbapp().equals("1"));

        tap(records, "高血压患友会");
        LX_ChatQLActivity chat = over(records);
        see(chat, "各位患友好，本周三下午三点在线答疑，欢迎提问。", "*阿姨");
        type(chat, R.id.edtChatMessage, "今天早上血压128/82，谢谢陈主任。");
        tap(chat, "发送");
        see(chat, "今天早上血压128/82，谢谢陈主任。");
        waitFor("the message sent", () -> !rows("group_messages", "LTNR", "今天早上血压128/82，谢谢陈主任。").isEmpty());
        // The message is stored under the logged-in patient's BRBH.
        assertEquals("00010000000004", rows("group_messages", "LTNR", "今天早上血压128/82，谢谢陈主任。").get(0).get("BRBH").getAsString());
        // With the server out of reach the message stays listed, and the failure is told.
        pointAt("http://127.0.0.1:1");
        type(chat, R.id.edtChatMessage, "下午再量一次。");
        tap(chat, "发送");
        waitFor("the failure told", () -> "发送失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        see(chat, "下午再量一次。");
        pointAt("http://127.0.0.1:" + server.getPort());

        inRow(chat.findViewById(R.id.chat_list), "各位患友好，本周三下午三点在线答疑，欢迎提问。", R.id.ivHeadGet).performClick();
        // The doctor's card opens in a web view; its URL is fetched directly and its page names
        // the doctor.
        String card = shadowOf((WebView) next().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(new String(fetch(card), StandardCharsets.UTF_8).contains("陈志明"));

        // The top bar's right button opens a menu window each time, with 患友会信息 and 个人信息 among its
        // items.
        chat.getTopBar().getBtnRight().performClick();
        shown(window("患友会信息"), "患友会信息").performClick();
        see(next(), "高血压患友会", "高血压 降压药 血压", "为高血压患者提供用药交流、血压管理和生活方式指导。");

        chat.getTopBar().getBtnRight().performClick();
        shown(window("个人信息"), "个人信息").performClick();
        Activity me = over(chat);
        JsonObject patient = rows("patients", "BRBH", "00010000000004").get(0);
        // The age shown is the whole years between the stored birth date CSRQ and today.
        see(me, "老王", Period.between(LocalDate.parse(patient.get("CSRQ").getAsString()), LocalDate.now()).getYears() + "岁",
                " 消息不提醒");
        tap(me, "编辑");
        type(me, R.id.edtYHNC, "王师傅");
        tap(me, "完成");
        waitFor("the nickname", () -> rows("patients", "BRNC", "王师傅").size() == 1);
        // The setting was muted above, so tapping it again turns the pushes back on, PBAPP "0".
        tap(me, " 消息不提醒");
        waitFor("the group's pushes", () -> pbapp().equals("0"));
        tap(me, "退出患友会");
        confirm();
        // Leaving removes the patient's membership of group 1 and returns to the chat records.
        waitFor("the group left", () -> rows("group_members", "BRBH", "00010000000004").stream()
                .noneMatch(g -> g.get("HYHID").getAsString().equals("1")));
        waitFor("the exit", () -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(next() instanceof LX_ChatRecordActivity);
    }

    /** Whether 王建国 has muted the pushes of 高血压患友会. */
    private static String pbapp() {
        // Reads the patient's first membership row, taken to be that group's; "1" means muted and
        // "0" not.
        return rows("group_members", "BRBH", "00010000000004").get(0).get("PBAPP").getAsString();
    }

    @Test
    public void pushesBindAndNotifyOfRepliesAndGroupMessagesOfThePatientAndSignOut() throws Exception {
        // The app starts signed out, so the login below happens inside the running app.
        UserSession.setPatient(null);
        LX_MainActivity main = StartTest.startApp(this);
        Context app = RuntimeEnvironment.getApplication();
        // The push channel ID is read before the login; after it, the server's YMID for the
        // patient must equal it.
        String channel = app.getSharedPreferences("pushservice", Context.MODE_PRIVATE).getString("channel_id", null);
        logIn(2);
        LX_ChatRecordActivity records = module(main);
        waitFor("the push id on the server", () -> channel.equals(rows("patients", "BRBH", "00010000000003").get(0).get("YMID").getAsString()));
        tap(records, "患友会");
        see(records, "糖友之家");

        // Robolectric's activity manager is made to report the chat records as the top screen of
        // the running task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LX_ChatRecordActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        List<JsonObject> replies = rows("chat_messages", "JLID", "3");
        // The reply pushed is the latest message text of consultation 3.
        String reply = replies.get(replies.size() - 1).get("text").getAsString();
        // FSXXLX 2 is a doctor's reply to this patient; it posts a notification whose intent opens
        // that chat.
        push("{\"BRBH\":\"00010000000003\",\"LTID\":\"3\",\"FSXXLX\":2,\"ZSXM\":\"周丽华\",\"NR\":\"" + reply + "\"}");
        see(open(notified("周丽华", reply)), reply);

        // A push for another patient's BRBH leaves the one notification as it was.
        push("{\"BRBH\":\"00010000000001\",\"LTID\":\"1\",\"FSXXLX\":2,\"ZSXM\":\"陈志明\",\"NR\":\"请按时复诊\"}");
        notified("周丽华", reply);
        // FSXXLX 0 is a group message; it replaces the notification, still one in all, and opens
        // the group's chat history.
        push("{\"BRBH\":\"00010000000003\",\"LTID\":\"3\",\"FSXXLX\":0,\"ZSXM\":\"周丽华\",\"NR\":\"今天的控糖打卡开始啦\"}");
        see(open(notified("周丽华", "今天的控糖打卡开始啦")), "空腹7.2，比上周好一些了。");

        // FSXXLX 3 signs the patient out and notifies under the app's name, opening the main
        // screen.
        push("{\"BRBH\":\"00010000000003\",\"LTID\":\"\",\"FSXXLX\":3,\"ZSXM\":\"\",\"NR\":\"\"}");
        assertNull(UserSession.getPatient());
        Notification signOut = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(signOut).getContentTitle().toString());
        assertEquals(LX_MainActivity.class.getName(), shadowOf(signOut.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a message as the push service does. */
    private static void push(String message) {
        // Setting the package makes the broadcast reach only this app's receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, "message").putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        // Advances 200 ms so the receiver runs and posts its notification before the test reads
        // it.
        run(Duration.ofMillis(200));
    }

    /** What the one notification shown, with this title and text, opens. */
    private static Intent notified(String title, String text) {
        // Fails unless exactly one notification is shown, so each push is checked to replace, not
        // add.
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(title, shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals(text, shadowOf(shown.get(0)).getContentText().toString());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private static Activity open(Intent intent) throws Exception {
        // setup takes the new screen through create, start and resume, as opening the notification
        // would.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The view in the list's row that shows the text. */
    private static View inRow(View list, String text, int id) {
        // Climbs from the text's view to the row root just under the list, so the id is looked up
        // in that row only and not in other rows sharing it.
        View view = shown(list, text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** The list's row at this position. */
    private static View row(ListView list, int position) {
        // Children exist only for laid-out rows, so positions are shifted by the first visible
        // one: position 5 with row 2 first visible is child 3; a row not laid out gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The window (a dialog's, a popup's) that shows the text, once it does. */
    private static View window(String text) {
        // An array holds the result because the lambda cannot assign a local variable; every root
        // is searched again on each poll until one shows the text.
        View[] found = new View[1];
        waitFor("\"" + text + "\"", () -> {
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                found[0] = WindowManagerGlobal.getInstance().getRootView(name);
                if (shown(found[0], text) != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
