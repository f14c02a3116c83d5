package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.ui.LX_IntelligentDiagnosisBodyTouchActicity;
import com.lenovo.masses.view.TopBar;
import com.wyyy.masses.zsqy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Triage from the main screen's module 智能分诊: the body map (points in the body images' pixels),
 * symptoms, questions, the symptoms picked, diseases, the disease page and its one-key booking.
 */
@Config(qualifiers = "h1600dp")
public class TriageTest extends AppTestBase {

    @Before
    public void logOut() {
        UserSession.setPatient(null);
    }

    /** The triage screen, opened from the main screen, with the screens started on the way forgotten. */
    private Activity triage() {
        tap(StartTest.startApp(this), "智能分诊");
        Activity triage = next();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return triage;
    }

    /** Fills the settings dialog shown (age, the button 男 or 女) and taps 确定; returns the dialog. */
    private static Dialog settings(String age, String gender) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtAge)).setText(age);
        tap(dialog.getWindow().getDecorView(), gender);
        tap(dialog.getWindow().getDecorView(), "确定");
        run(Duration.ofMillis(100));
        return dialog;
    }

    private static void tap(View root, String text) {
        shown(root, text).performClick();
    }

    /** A finger's tap on the body map at this point of the image. */
    private static void touch(Activity triage, float x, float y) {
        ImageView map = triage.findViewById(R.id.bodyImg);
        float[] point = {x, y};
        map.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, point[0], point[1], 0));
        run(Duration.ofMillis(100));
    }

    /** Taps the body map at the point and opens the part's symptoms, once the server answered. */
    private Activity part(Activity triage, float x, float y) {
        touch(triage, x, y);
        return answered(next(), "getSymptomDateFinished");
    }

    /** The screen, once it has the server's answer for the callback; the replies so far forgotten. */
    private <T extends Activity> T answered(T screen, String callback) {
        replyTo(callback);
        replies.clear();
        return screen;
    }

    private static void turn(Activity triage) {
        triage.findViewById(R.id.ivRotate).performClick();
        run(Duration.ofMillis(1000));
    }

    private static String title(Activity screen) {
        return ((TopBar) screen.findViewById(R.id.tbTop)).getTvName();
    }

    /** The text each row of the list shows in the view of this id. */
    private static List<String> rows(Activity screen, int listId, int textId) {
        ListView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    private static Activity openRow(Activity screen, String text) {
        tap(screen, text);
        return next();
    }

    @Test
    public void theBodyTouchPageOpensTheTappedPartsSymptoms() {
        Activity touchPage = Robolectric.buildActivity(LX_IntelligentDiagnosisBodyTouchActicity.class).setup().get();
        assertEquals("头部", title(part(touchPage, 150, 60)));
    }

    @Test
    public void aTapOnTheBodyLeadsThroughSymptomsAndQuestionsToTheDiseasePage() {
        Activity triage = triage();
        settings("45", "女");
        Activity symptoms = part(triage, 150, 60);
        assertEquals("头部", title(symptoms));
        assertEquals(List.of("头痛", "头晕"), rows(symptoms, R.id.symptom_list, R.id.symptom_name));

        tap(symptoms, "头痛");
        answered(symptoms, "getQuestionDateFinished");
        Activity questions = next();
        assertEquals("头痛是什么样的？", text(questions, R.id.tvQuestion));
        tap(questions, "一侧搏动性头痛");
        tap(questions, "伴恶心、怕光怕吵");
        tap(questions, "下一个问题");
        run(Duration.ofMillis(100));
        assertEquals("头痛时量过血压吗？", text(questions, R.id.tvQuestion));
        tap(questions, "血压高于140/90mmHg");
        tap(questions, "继续");
        Activity selected = next();
        assertEquals(List.of("头痛"), rows(selected, R.id.selected_list, R.id.symptom_name));

        // One more symptom, from the body again; it has no questions.
        ((TopBar) selected.findViewById(R.id.tbTop)).getBtnRight().performClick();
        Activity neck = part(next(), 150, 110);
        tap(neck, "颈肩僵痛");
        answered(neck, "getQuestionDateFinished");
        selected = next();
        assertEquals(List.of("头痛", "颈肩僵痛"), rows(selected, R.id.selected_list, R.id.symptom_name));

        tap(selected, "查看可能的疾病");
        Activity diseases = next();
        replyTo("getDiseaseDateFinished");
        answered(diseases, "getDiseaseBySmallIdFinished");
        List<String> found = rows(diseases, R.id.disease_list, R.id.disease_name);
        // The options picked point to 偏头痛 twice and to 高血压 once; the symptom without questions to 颈椎病.
        assertEquals(List.of("偏头痛", "高血压"), found.subList(found.indexOf("偏头痛"), found.indexOf("偏头痛") + 2));
        assertEquals(3, found.size());
        assertTrue(found.contains("颈椎病"));

        Activity detail = answered(openRow(diseases, "偏头痛"), "getDiseaseDataFinished");
        assertEquals("偏头痛", title(detail));
        assertEquals("神经内科", text(detail, R.id.department));
        assertEquals("单侧搏动性头痛，伴恶心、畏光、畏声，活动后加重。", text(detail, R.id.symptom_description));
    }

    /**
     * A tap inside a hot area opens its part, one outside none; the logged-in patient's gender and
     * the front/back switch choose the map, and the settings dialog changes the gender.
     */
    @Test
    public void genderAndSideChooseTheBodyMap() {
        logIn(0); // 张伟, a man
        Activity triage = triage();
        Activity genital = part(triage, 150, 320);
        assertEquals("男性生殖器", title(genital));
        assertEquals(List.of("尿频尿急"), rows(genital, R.id.symptom_list, R.id.symptom_name));
        touch(triage, 20, 580);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        turn(triage);
        assertEquals("臀部", title(part(triage, 150, 320)));
        assertEquals("背部", title(part(triage, 150, 180)));

        ((TopBar) triage.findViewById(R.id.tbTop)).getBtnRight().performClick();
        settings("42", "女");
        turn(triage);
        assertEquals("女性生殖器", title(part(triage, 150, 320)));
    }

    /**
     * The settings dialog refuses an age over 100 and stays open; the age and gender given pick
     * the symptoms, on the body map as in the list of parts.
     */
    @Test
    public void theSettingsRefuseAnAgeOutOfRangeAndPickTheSymptoms() {
        Activity triage = triage();
        Dialog dialog = settings("101", "男");
        assertEquals("年龄只能为0-100", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        settings("8", "男");
        assertFalse(dialog.isShowing());
        assertEquals(List.of("咽喉疼痛"), rows(part(triage, 150, 110), R.id.symptom_list, R.id.symptom_name));

        tap(triage, "部位列表");
        run(Duration.ofMillis(500));
        tap(triage, "女性生殖器");
        Activity none = answered(next(), "getSymptomDateFinished");
        assertEquals(List.of(), rows(none, R.id.symptom_list, R.id.symptom_name));
        assertEquals("抱歉,找不到数据!", ShadowToast.getTextOfLatestToast());
    }

    /** From a point of the body map, through a symptom without questions, to the disease's page. */
    private Activity diseasePage(Activity triage, float x, float y, String symptom, String disease) {
        Activity symptoms = part(triage, x, y);
        tap(symptoms, symptom);
        answered(symptoms, "getQuestionDateFinished");
        tap(next(), "查看可能的疾病");
        Activity diseases = answered(next(), "getDiseaseDateFinished");
        return answered(openRow(diseases, disease), "getDiseaseDataFinished");
    }

    /** Taps 一键预约 on the disease page; the booking screen it opens, if any. */
    private Activity oneKey(Activity detail) {
        tap(detail, "一键预约");
        replyTo("getOnekeyYuYueDataFinished");
        replies.clear();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null ? null : next();
    }

    private static JsonObject lastBooking() {
        List<JsonObject> bookings = server.rows("bookings");
        return bookings.get(bookings.size() - 1);
    }

    /** The booking confirmed shows a number still ahead of the department's doctor, which is the number booked. */
    private static void booked(Activity confirm, String doctor, String patient) {
        assertEquals(doctor, text(confirm, R.id.doctorname));
        assertTrue(LocalDateTime.parse(text(confirm, R.id.yuYueDate), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .isAfter(LocalDateTime.now()));
        assertEquals(patient, lastBooking().get("BRXM").getAsString());
        assertEquals(text(confirm, R.id.yuYueNumber), lastBooking().get("YYXH").getAsString());
    }

    /**
     * Logged out, one-key booking asks whom to book for and books a free number of the disease's
     * department; a department the hospital doesn't book has no schedule and no numbers.
     */
    @Test
    public void oneKeyBookingLoggedOutAsksForThePatient() {
        Activity triage = triage();
        settings("45", "男");
        Activity prostatitis = diseasePage(triage, 150, 320, "尿频尿急", "慢性前列腺炎");
        tap(prostatitis, "泌尿外科");
        replyTo("getKSIDByKSMCFinished");
        assertEquals("没有找到该科室！", ShadowToast.getTextOfLatestToast());
        assertNull(oneKey(prostatitis));
        assertEquals("已无适合你的号源！", ShadowToast.getTextOfLatestToast());

        Activity type = oneKey(diseasePage(triage, 150, 110, "颈肩僵痛", "颈椎病"));
        type(type, R.id.patient_name, "赵敏");
        type(type, R.id.phone_number, "13600001234");
        type.findViewById(R.id.submit_btn).performClick();
        Activity confirm = next();
        assertEquals("骨科", text(confirm, R.id.department));
        tap(confirm, "确认预约");
        replyTo("getDirectYuYueSubmitDataFinished");
        booked(confirm, "吴建华", "赵敏");
    }

    /**
     * Logged in, the department button opens the department's schedule and one-key booking
     * confirms a number for the patient; each disease books in its own department.
     */
    @Test
    public void oneKeyBookingLoggedInConfirmsForThePatient() {
        logIn(0);
        Activity triage = triage();
        Activity spondylosis = diseasePage(triage, 150, 110, "颈肩僵痛", "颈椎病");
        tap(spondylosis, "骨科");
        replyTo("getKSIDByKSMCFinished");
        Activity schedule = answered(next(), "getDepartmentArrangeDateFinished");
        assertNotNull(shown(schedule.getWindow().getDecorView(), "吴建华"));

        Activity confirm = oneKey(spondylosis);
        assertEquals("张伟", text(confirm, R.id.patientName));
        tap(confirm, "确认预约");
        replyTo("getLoginYuYueSubmitDataFinished");
        booked(confirm, "吴建华", "张伟");

        confirm = oneKey(diseasePage(triage, 150, 60, "头晕", "高血压"));
        assertEquals("心血管内科", text(confirm, R.id.department));
        assertTrue(List.of("陈志明", "林晓燕").contains(text(confirm, R.id.doctorname)));
    }
}
