/*
 * Robolectric tests walk the hospital screens, starting from the main screen's modules or building
 * a screen directly. They answer each screen's server request by its callback name and check list
 * rows, toasts, started screens and loaded pages against the tables of the local test server.
 * module starts the app and opens one module; floors and floorSearch turn the floor search's shown
 * rows into one string, so a whole result compares in one assertion. Steps that read laid-out rows
 * or posted work run the looper for a short time first.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lenovo.masses.data.PageRequestHelper;
import com.lenovo.masses.ui.LX_ChatActivity;
import com.lenovo.masses.ui.LX_HosFloorListActivity;
import com.lenovo.masses.ui.LX_Hos_FloorMapActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_MainSearchActivity;
import com.lenovo.masses.ui.LX_YuYueDoctorArrangeByDayActivity;
import com.lenovo.masses.view.PullToRefreshView;
import com.lenovo.masses.view.WebInterface;
import com.wyyy.masses.zsqy.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** About the hospital: news, departments and their doctors, the floor map, navigation, main search. */
@Config(qualifiers = "h1600dp")
public class HospitalTest extends AppTestBase {

    /** The paging of the last list screen outlives the test, as the main screen's news would see it. */
    @After
    public void forgetPaging() {
        PageRequestHelper.setPageInfo(null);
    }


    /**
     * Starts the app, taps the main-screen module labelled name and returns the screen that tap
     * started.
     */
    private Activity module(String name) {
        LX_MainActivity main = StartTest.startApp(this);
        // Cleared before the tap so that replies gathered while the main screen loaded are not
        // taken for the module's own.
        replies.clear();
        tap(main, name);
        return next();
    }

    /**
     * The news table fits on one page: the list shows every row and a footer refresh adds none.
     */
    @Test
    public void hospitalNewsIsPagedAndARowOpensItsPage() throws Exception {
        Activity news = module("医院动态");
        reply("getHospitalDynamicDataFinished");
        ListView rows = news.findViewById(R.id.dynamicList);
        List<JsonObject> table = server.rows("news");
        assertEquals(table.size(), rows.getAdapter().getCount());

        ((PullToRefreshView.OnFooterRefreshListener) news).onFooterRefresh(news.findViewById(R.id.hospitalDynamic));
        // The answer for the next page brings no rows, so the toast says this is already the last
        // page and the count stays the same.
        reply("getHospitalDynamicDataFinished");
        assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());
        assertEquals(table.size(), rows.getAdapter().getCount());

        // Row 1, the second row, is found by its BT title. Its page must load /news with that
        // row's ID from the test server, and the HTML served there must hold the title as an h2
        // heading.
        String title = table.get(1).get("BT").getAsString();
        tap(news, title);
        Activity page = next();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + server.getPort() + "/news?id=" + table.get(1).get("ID").getAsString(), url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + title + "</h2>"));
        }
    }

    @Test
    public void aDepartmentListsItsDoctorsWhoseDetailOffersBookingAndChat() {
        Activity departments = module("医生介绍");
        reply("getKeshiDynamicDataFinished");
        assertEquals(server.rows("departments").size(), ((ListView) departments.findViewById(R.id.dynamicList)).getAdapter().getCount());
        tap(departments, "呼吸内科");
        Activity doctors = next();
        reply("getHealthSpecialDataFinished");
        ListView rows = doctors.findViewById(R.id.healthspecial_list);
        // The test data gives 呼吸内科 exactly two doctors, and both are tapped below.
        assertEquals(2, rows.getAdapter().getCount());
        assertNotNull(shown(rows, "陈静"));
        assertEquals("呼吸内科", ((TextView) rows.getChildAt(0).findViewById(R.id.doctorKeshi)).getText().toString());

        tap(doctors, "黄国强");
        Activity detail = next();
        reply("getDoctorlsYYGTFinished");
        assertEquals("呼吸内科", text(detail, R.id.tvkeshi));
        assertEquals("主任医师", text(detail, R.id.tvzhicheng));
        assertEquals("周一下午、周五上午", text(detail, R.id.tvtime));
        tap(detail, "问医生");
        // The chat screen's intent is read from the application's queue of started screens to
        // check its extra. YSYHID, a long, is 3003 for this doctor; the default of 0 would mean
        // the extra was missing.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LX_ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3003L, chat.getLongExtra("YSYHID", 0));
        tap(detail, "预 约");
        // The booking opens the doctor's schedule by day, whose list shows the clinic type once
        // its reply arrives.
        Activity days = next();
        assertEquals(LX_YuYueDoctorArrangeByDayActivity.class, days.getClass());
        reply("getDoctorArrangeByDayDateFinished");
        assertNotNull(shown(days.findViewById(R.id.DoctorArrangebyDay_listview), "知名专家门诊"));

        // A doctor who takes no consultations offers the booking only.
        tap(doctors, "陈静");
        Activity other = next();
        reply("getDoctorlsYYGTFinished");
        // An empty btnTwo is how the detail leaves out the chat offer.
        assertEquals("", text(other, R.id.btnTwo));
    }

    @Test
    public void aDepartmentWithNoDoctorsSaysSo() {
        Activity departments = module("医生介绍");
        reply("getKeshiDynamicDataFinished");
        tap(departments, "耳鼻咽喉科");
        // The doctor list is taken off the queue unchecked; the toast saying no doctor can be
        // found is the result.
        next();
        reply("getHealthSpecialDataFinished");
        assertEquals("暂时找不到医生！", ShadowToast.getTextOfLatestToast());
    }

    /** The rows the floor search shows, each as its floor column and its department column. */
    private static String floors(Activity map) {
        ListView rows = map.findViewById(R.id.lvfloorinfo);
        StringBuilder shown = new StringBuilder();
        // getChildCount counts the row views laid out, not the adapter's items, so only rows on
        // screen are read; callers run the looper first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row gives floor|department; for example, the endoscopy row gives 医技区
            // 3F：|内窥镜中心;.
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.tvOut)).getText()).append('|')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.tvOutDetail)).getText()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void mainSearchAndItsHistoryOpenTheFloorsOfADepartmentAndTheMapItsBuilding() {
        LX_MainActivity main = StartTest.startApp(this);
        main.findViewById(R.id.btnMainSearch).performClick();
        Activity search = next();
        assertEquals(LX_MainSearchActivity.class, search.getClass());
        // Typing 心血管 and searching opens the floor map screen with its search results.
        type(search, R.id.edtKeyword, "心血管");
        tap(search, "搜索");
        Activity map = next();
        run(Duration.ofMillis(100));
        // Two departments hold 心血管: one on 3F of outpatient building 2, and the inpatient one on
        // 2F of inpatient building 2.
        String found = "门诊区2号楼 3F：|心血管内科;住院部2号楼 2F：|心血管内科住院部;";
        assertEquals(found, floors(map));

        // Opening search again and tapping the saved keyword must give the same two rows.
        main.findViewById(R.id.btnMainSearch).performClick();
        tap(next(), "心血管");
        map = next();
        assertEquals(LX_Hos_FloorMapActivity.class, map.getClass());
        run(Duration.ofMillis(100));
        assertEquals(found, floors(map));

        // A keyword that ends an earlier one, typed or tapped in the history, leaves the earlier one whole.
        for (boolean typed : new boolean[] {true, false}) {
            main.findViewById(R.id.btnMainSearch).performClick();
            Activity again = next();
            if (typed) {
                type(again, R.id.edtKeyword, "血管");
                tap(again, "搜索");
            } else {
                tap(again, "血管");
            }
            // The map this opens is not checked; only the history shown afterward matters.
            next();
            main.findViewById(R.id.btnMainSearch).performClick();
            Activity history = next();
            run(Duration.ofMillis(100));
            see(history, "血管", "心血管");
        }

        // The map tab: a tap on a building lists its floors.
        tap(map, "楼层地图");
        run(Duration.ofMillis(100));
        ImageView plan = map.findViewById(R.id.floorImg);
        // The point is in the plan image's own pixels. Mapping it through the image matrix gives
        // where it lies on the view, so the touch lands on the same spot of the image at any
        // scale.
        float[] point = {180, 320};
        Matrix matrix = new Matrix(plan.getImageMatrix());
        matrix.mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same spot make one tap.
        plan.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        plan.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        run(Duration.ofMillis(100));
        Activity building = next();
        assertEquals(LX_HosFloorListActivity.class, building.getClass());
        // The tapped building, 门诊区2号楼, arrives as the FLOOR_NO extra, and its floor list shows a
        // line joining its departments with commas.
        assertEquals("门诊区2号楼", building.getIntent().getStringExtra(LX_HosFloorListActivity.FLOOR_NO));
        assertNotNull(shown(building.getWindow().getDecorView(), "心脏辅助检查(心电图,活动平板,食道调博),心胸外科,心血管内科"));
    }

    /**
     * Types name in the map's own search box, searches, waits 100 ms for the rows and returns them
     * as floors formats them.
     */
    private static String floorSearch(Activity map, String name) {
        type(map, R.id.search_et, name);
        tap(map, "搜索");
        run(Duration.ofMillis(100));
        return floors(map);
    }

    @Test
    public void theFloorSearchFindsANameAndAPartOfOneAndSaysWhenNoneIsThere() {
        // Built directly, without the main screen or search, and then switched to the department
        // search tab.
        Activity map = Robolectric.buildActivity(LX_Hos_FloorMapActivity.class).setup().get();
        tap(map, "科室查找");
        assertEquals("医技区 3F：|内窥镜中心;", floorSearch(map, "内窥镜中心"));
        // Lower-case ct finds the CT room, so letters match without regard to case and part of a
        // name is enough.
        assertEquals("医技区 2F：|放射影像中心CT室;", floorSearch(map, "ct"));
        floorSearch(map, "儿科");
        // No department holds 儿科, so the screen toasts that none was found.
        assertEquals("未找到您所输入的科室", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationShowsTheHospitalsPageWhichTellsWhereADepartmentIs() throws Exception {
        Activity navigation = module("医院导航");
        WebView page = navigation.findViewById(R.id.webView);
        assertEquals(navigation.getString(R.string.navigation_url), shadowOf(page).getLastLoadedUrl());
        // The bundled navigation.html calls webInterface.showToast, the name under which the
        // screen registers its bridge.
        try (InputStream in = navigation.getAssets().open("navigation.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("webInterface.showToast("));
        }
        ((WebInterface) shadowOf(page).getJavascriptInterface("webInterface")).showToast("眼科：门诊区1号楼 3F");
        // Running the looper lets the toast posted by the bridge call appear before it is read.
        run(Duration.ofMillis(100));
        assertEquals("眼科：门诊区1号楼 3F", ShadowToast.getTextOfLatestToast());
    }
}
