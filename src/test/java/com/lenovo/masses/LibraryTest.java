/*
 * Robolectric tests walk the disease and drug libraries under the main screen's 健康百科 module. Each
 * step taps a shown text to open the next screen, waits for that screen's named callback through
 * answered, and compares its rows as rows reads them from the adapter. texts flattens a row's
 * visible text views into one string, so a row with a header letter reads as "D 带状疱疹". The
 * body-part test builds its expected list from the hot-area XML assets that the body maps use, so
 * the list and the maps must agree.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lenovo.masses.domain.HotArea;
import com.lenovo.masses.domain.InteBodyPart;
import com.lenovo.masses.utils.HotAreaXmlParser;
import com.lenovo.masses.view.PullToRefreshView;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The disease library and the drug library, from the main screen's module 健康百科 (on a screen
 * tall enough to show it without scrolling the modules).
 */
@Config(qualifiers = "h900dp")
public class LibraryTest extends AppTestBase {

    /**
     * Opens, from the main screen's module 健康百科, the encyclopedia's section with this name,
     * and forgets the screens started on the way (the main screen's permission request).
     */
    private <T extends Activity> T section(String name) {
        // The empty loop is meant: each call takes one started intent off the queue until none is
        // left, which the later assertNull checks in the search tests need.
        T section = open(open(StartTest.startApp(this), "健康百科"), name);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return section;
    }

    /** Taps what shows the text and opens the screen that the tap started. */
    private static <T extends Activity> T open(Activity screen, String text) {
        tap(screen, text);
        return next();
    }

    /** Waits for the screen's answer and lets it lay out its rows. */
    private <T extends Activity> T answered(T screen, String callback) {
        // Replies are cleared after each wait because one callback name, such as
        // getHealthDrugClassDataFinished, is awaited on several screens in a row.
        replyTo(callback);
        replies.clear();
        // 200 ms lets the answered screen fill its list before rows are read.
        run(Duration.ofMillis(200));
        return screen;
    }

    /** The rows of the list as its adapter draws them: each row's shown texts. */
    private static List<String> rows(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // getView with no recycled view builds every row fresh, so rows past the end of the screen
        // are read too, which the list's children would miss.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // trim drops the space that texts puts before the first text.
            rows.add(texts(list.getAdapter().getView(i, null, list)).trim());
        }
        return rows;
    }

    /**
     * Depth-first over the view tree: a view that is not VISIBLE adds nothing and hides its
     * children too. Each TextView, buttons included, adds a space and then its text; other leaves
     * add nothing.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Searches from the screen's search box; none is started for an empty one. */
    private static void search(Activity screen, String words) {
        type(screen, R.id.search_et, words);
        tap(screen, "搜索");
    }

    @Test
    public void diseasesByDepartmentEndInTheDiseasePage() {
        Activity diseases = section("疾病库");
        // Three levels by department: the big classes, the 内科 subclasses, then the diseases of
        // 心血管内科.
        Activity big = answered(open(diseases, "按科室查询"), "getBigDepartmentDateFinished");
        assertEquals(List.of("内科", "外科", "妇产科", "五官科", "皮肤性病科"), rows(big, R.id.lvdepart_class1));
        Activity small = answered(open(big, "内科"), "getSmallDepartmentDateFinished");
        assertEquals(List.of("心血管内科", "呼吸内科", "消化内科", "神经内科"), rows(small, R.id.lvdepart_class1));
        Activity list = answered(open(small, "心血管内科"), "getDiseaseByDepartmentDateFinished");
        assertEquals(List.of("高血压", "冠心病"), rows(list, R.id.lvDisease));

        // The disease page is checked for its outline, department and complications.
        Activity detail = answered(open(list, "冠心病"), "getDiseaseDataFinished");
        assertEquals("冠状动脉粥样硬化使血管腔狭窄或阻塞，导致心肌缺血缺氧的心脏病。", text(detail, R.id.outline));
        assertEquals("心血管内科", text(detail, R.id.department));
        assertEquals("急性心肌梗死、心律失常、心力衰竭、猝死。", text(detail, R.id.concurrent));
    }

    /** The body parts are the hot areas of the body maps, by their Desc, which triage sends. */
    @Test
    public void diseasesByBodyPartCommonOnesAndByLetter() throws IOException {
        // TreeMap orders the titles by numeric Desc, the order the body-part list must match; a
        // Desc found in two maps keeps the title of the later map.
        TreeMap<Integer, String> hotAreas = new TreeMap<>();
        for (String map : new String[] {"men_up.xml", "men_down.xml", "women_up.xml", "women_down.xml"}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(map)) {
                for (HotArea area : HotAreaXmlParser.getInstance(RuntimeEnvironment.getApplication()).parse(in).getAreas()) {
                    // A Desc that is not a number throws NumberFormatException and fails the test.
                    hotAreas.put(Integer.valueOf(area.getDesc()), area.getTitle());
                }
            }
        }
        Activity diseases = section("疾病库");
        Activity parts = answered(open(diseases, "按部位查询"), "getBodyPartDateFinished");
        assertEquals(new ArrayList<>(hotAreas.values()), rows(parts, R.id.lvBodyPart));
        ListView partList = parts.findViewById(R.id.lvBodyPart);
        // Each part's BWID must be a hot-area Desc, and its BWMC must be that area's title.
        for (int i = 0; i < partList.getCount(); i++) {
            InteBodyPart part = (InteBodyPart) partList.getItemAtPosition(i);
            assertEquals(hotAreas.get(Integer.valueOf(part.getBWID())), part.getBWMC());
        }
        Activity byPart = answered(open(parts, "颈部"), "getDiseaseByBodyPartDateFinished");
        assertEquals(List.of("慢性咽炎", "颈椎病"), rows(byPart, R.id.lvDisease));
        assertEquals("骨科", text(answered(open(byPart, "颈椎病"), "getDiseaseDataFinished"), R.id.department));

        Activity common = answered(open(diseases, "常见疾病"), "getCommDiseaseDateFinished");
        assertEquals(List.of("高血压", "冠心病", "慢性胃炎", "慢性咽炎", "颈椎病", "腰椎间盘突出症"), rows(common, R.id.lvDisease));
        ((PullToRefreshView.OnFooterRefreshListener) common).onFooterRefresh(null);
        // The footer refresh gets 1100 ms to finish before its last-page toast is read.
        run(Duration.ofMillis(1100));
        assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());

        Activity byLetter = answered(open(diseases, "按字母查询"), "getDiseaseByAlphabetDateFinished");
        List<String> letters = rows(byLetter, R.id.lvDisease);
        assertEquals(server.rows("diseases").size(), letters.size());
        // A letter heads only the first disease of its letter: 冠心病 shows G, and 高血压 after it shows
        // none.
        assertEquals(List.of("D 带状疱疹", "G 冠心病", "高血压", "J 急性阑尾炎"), letters.subList(0, 4));
        assertEquals("Z 痔疮", letters.get(letters.size() - 1));
        ListView byLetterList = byLetter.findViewById(R.id.lvDisease);
        // The section for 'J' must start at the first J row.
        assertEquals(letters.indexOf("J 急性阑尾炎"), ((SectionIndexer) byLetterList.getAdapter()).getPositionForSection('J'));
        assertEquals("皮肤科", text(answered(open(byLetter, "带状疱疹"), "getDiseaseDataFinished"), R.id.department));
    }

    /** A search lists the diseases whose name holds every word typed; none, or an empty one, says so. */
    @Test
    public void diseaseSearch() {
        Activity diseases = section("疾病库");
        // Blanks count as no keyword: a toast asks for one and no screen starts.
        search(diseases, "  ");
        assertEquals("请输入查找关键字！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        search(diseases, "慢性");
        Activity found = answered(next(), "getDiseaseByConditionDataFinished");
        assertEquals(List.of("慢性胃炎", "慢性咽炎", "慢性前列腺炎"), rows(found, R.id.lv_disease));
        // A new search on the result screen replaces its rows instead of opening another screen;
        // of the three rows, only 慢性胃炎 holds both 炎 and 胃.
        search(found, "炎 胃");
        answered(found, "getDiseaseByConditionDataFinished");
        assertEquals(List.of("慢性胃炎"), rows(found, R.id.lv_disease));
        assertEquals("消化内科", text(answered(open(found, "慢性胃炎"), "getDiseaseDataFinished"), R.id.department));

        search(found, "糖尿病");
        answered(found, "getDiseaseByConditionDataFinished");
        assertEquals("未找到相关疾病！", ShadowToast.getTextOfLatestToast());
        // With no match, the earlier rows are cleared, not kept.
        assertEquals(List.of(), rows(found, R.id.lv_disease));
    }

    /** Classes in two levels lead to their drugs and a drug's page; a class with no drugs says so. */
    @Test
    public void drugClassesEndInTheDrugPage() {
        Activity drugs = section("药物库");
        Activity first = answered(open(drugs, "药物分类"), "getHealthDrugClassDataFinished");
        assertEquals(List.of("心血管系统用药", "消化系统用药", "抗感染药", "解热镇痛抗炎药"), rows(first, R.id.drugclass_list));
        Activity second = answered(open(first, "解热镇痛抗炎药"), "getHealthDrugClassDataFinished");
        assertEquals(List.of("非甾体抗炎药", "抗痛风药"), rows(second, R.id.drugclass_list));

        // Tapping a subclass first answers the class callback again on the same screen, and that
        // reply is awaited before the drug list is taken.
        tap(second, "抗痛风药");
        answered(second, "getHealthDrugClassDataFinished");
        Activity none = answered(next(), "getHealthDrugByRecsueDataFinished");
        // 抗痛风药 has no drugs: the list stays empty and the toast says getting the data failed.
        assertEquals(List.of(), rows(none, R.id.drugname_list));
        assertEquals("获取数据失败！", ShadowToast.getTextOfLatestToast());

        tap(second, "非甾体抗炎药");
        answered(second, "getHealthDrugClassDataFinished");
        Activity list = answered(next(), "getHealthDrugByRecsueDataFinished");
        assertEquals(List.of("布洛芬缓释胶囊", "对乙酰氨基酚片"), rows(list, R.id.drugname_list));
        ((PullToRefreshView.OnFooterRefreshListener) list).onFooterRefresh(null);
        run(Duration.ofMillis(1100));
        assertEquals("已经是最后一页！", ShadowToast.getTextOfLatestToast());
        Activity detail = answered(open(list, "布洛芬缓释胶囊"), "getHealthDrugDetailDataFinished");
        assertEquals("布洛芬", text(detail, R.id.tv3));
        assertEquals("口服，成人一次0.3g，一日2次。", text(detail, R.id.tv4));
        assertEquals("用于止痛不超过5天，用于解热不超过3天。", text(detail, R.id.tv10));
    }

    /**
     * Common drugs open by symptom group with their own callback; rescue drugs open as one list
     * straight from the library.
     */
    @Test
    public void commonAndRescueDrugs() {
        Activity drugs = section("药物库");
        Activity classes = answered(open(drugs, "常见药物"), "getHealthDrugClassDataFinished");
        assertEquals(List.of("感冒发热", "肠胃不适", "高血压"), rows(classes, R.id.drugclass_list));
        Activity common = answered(open(classes, "肠胃不适"), "getHealthDrugByCommDataFinished");
        assertEquals(List.of("奥美拉唑肠溶胶囊", "蒙脱石散"), rows(common, R.id.drugname_list));

        Activity rescue = answered(open(drugs, "抢救药物"), "getHealthDrugByqiangjiuDataFinished");
        assertEquals(List.of("硝酸甘油片", "盐酸肾上腺素注射液", "硫酸阿托品注射液"), rows(rescue, R.id.drugqiangjiu_list));
        assertEquals("硫酸阿托品", text(answered(open(rescue, "硫酸阿托品注射液"), "getHealthDrugDetailDataFinished"), R.id.tv3));
    }

    @Test
    public void drugSearch() {
        Activity drugs = section("药物库");
        // Here the keyword is empty rather than blank, and the result is the same.
        search(drugs, "");
        assertEquals("请输入查找关键字！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        search(drugs, "硝");
        Activity found = answered(next(), "getDrugByConditionDataFinished");
        assertEquals(List.of("硝苯地平缓释片", "硝酸甘油片"), rows(found, R.id.lv_drug));
        assertEquals("硝酸甘油", text(answered(open(found, "硝酸甘油片"), "getHealthDrugDetailDataFinished"), R.id.tv3));
        // No drug holds 维生素, so the toast says none was found and the list empties.
        search(found, "维生素");
        answered(found, "getDrugByConditionDataFinished");
        assertEquals("未找到相关药物！", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), rows(found, R.id.lv_drug));
    }

    @Test
    public void drugNoticesAndTheirText() {
        Activity notices = answered(open(section("药物库"), "用药须知"), "getHealthDrugInstrctionDataFinished");
        assertEquals(List.of("饭前饭后服药有讲究", "服用哪些药物期间不能饮酒", "儿童用药的几点注意"), rows(notices, R.id.lv_drug_instrction));
        Activity notice = answered(open(notices, "服用哪些药物期间不能饮酒"), "getHealthDrugInstrctionDetailDataFinished");
        assertEquals("2024-03-05 14:00:00", text(notice, R.id.news_Time));
        // Only the opening of the notice text is checked.
        assertTrue(text(notice, R.id.news_Text).startsWith("头孢菌素类、甲硝唑等药物与酒同服可引起双硫仑样反应"));
    }
}
