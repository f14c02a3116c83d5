/*
 * Walks the health encyclopedia's reference screens (first aid, report interpretation and
 * vaccines) and its BMI and due-date tools. Each test opens its entry from a freshly started main
 * screen through open. It then moves down the screens by tapping list text, letting each screen's
 * reply arrive, and checking the text shown. search types into a screen's box and checks that the
 * result screen lists exactly the names given, with its progress dialog gone. The tools do their
 * work on the device, so those tests type or pick values and check the result, including the edge
 * values of each band.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.ui.LX_HealthJKBKReportCheckTestActivity;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * The health encyclopedia's first aid, report interpretation, vaccines and health tools, on a
 * screen tall enough to show the main screen's 健康百科 module.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthTest extends AppTestBase {

    /** Opens the row of the encyclopedia's list, reached from the main screen's module. */
    private Activity open(String row) {
        // A new app is started on each call, so each test opens its entry from a fresh main
        // screen.
        tap(StartTest.startApp(this), "健康百科");
        tap(next(), row);
        return next();
    }

    /**
     * Counts the adapter's items rather than the list's child views, so rows that are off screen
     * are counted too.
     */
    private static int rows(Activity screen, int list) {
        return ((ListView) screen.findViewById(list)).getAdapter().getCount();
    }

    /** Searches from the screen's box; the screen opened shows the names given and no other row. */
    private Activity search(Activity screen, int box, String words, String callback, int list, String... names) {
        // Types into the given box and taps 搜索. The result screen must then show every name given,
        // with a row count equal to the number of names, so an extra row fails.
        type(screen, box, words);
        tap(screen, "搜索");
        Activity found = next();
        replyTo(callback);
        see(found, names);
        assertEquals(names.length, rows(found, list));
        // The result screen must also have hidden its progress dialog once the reply was shown.
        assertFalse("the progress dialog is hidden", ((BaseActivity) found).isLoading());
        return found;
    }

    /** Picks the date on the screen's date picker, as the user turns its wheels. */
    private static void pick(Activity screen, LocalDate date) {
        ((DatePicker) screen.findViewById(R.id.mDatePicker))
                .updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    @Test
    public void firstAidByClassAndByName() {
        Activity classes = open("急救库");
        replyTo("getHealthFirstaidMainDataFinished");
        see(classes, "意外伤害", "儿童急救");

        tap(classes, "中毒急救");
        Activity entries = next();
        replyTo("getHealthFirstaidClassDataFinished");
        see(entries, "一氧化碳中毒急救", "食物中毒急救");
        // The class lists exactly its two entries.
        assertEquals(2, rows(entries, R.id.lv_firstaid_searchclass));

        tap(entries, "一氧化碳中毒急救");
        Activity entry = next();
        // The entry's text arrives with no replyTo step, so the test waits until it starts with
        // the first step.
        waitFor("the entry's text", () -> text(entry, R.id.jkbk_firstaidclassdetailtext_tv)
                .startsWith("1. 立即打开门窗通风，关闭煤气或炉火，切勿在室内开关电器或点火。\n"));

        // The search runs from the class screen, and a query of two space-separated words must
        // find only the snake-bite entry.
        search(classes, R.id.search_et, "蛇 咬伤", "getFirstaidByConditionDataFinished", R.id.lv_fistaid_search, "毒蛇咬伤急救");
    }

    @Test
    public void reportInterpretationDownToATestAndByName() {
        Activity categories = open("化验单解读");
        // The categories are shown with no reply to wait for.
        see(categories, "生化检查");
        tap(categories, "生化检查");
        Activity checks = next();
        replyTo("getHealthReportCheckDataFinished");
        see(checks, "肝功能", "肾功能", "血脂");

        tap(checks, "肝功能");
        // 肝功能 has no subcategory: its tests are listed.
        waitFor("the tests listed", () -> {
            Intent started = shadowOf(checks).peekNextStartedActivity();
            return started != null && started.getComponent() != null && started.getComponent().getClassName()
                    .equals(LX_HealthJKBKReportCheckTestActivity.class.getName());
        });
        Activity tests = next();
        replyTo("getHealthReportCheckTestDataFinished");
        see(tests, "丙氨酸氨基转移酶(ALT)", "天门冬氨酸氨基转移酶(AST)", "总胆红素(TBIL)");

        tap(tests, "丙氨酸氨基转移酶(ALT)");
        Activity detail = next();
        replyTo("getHealthReportDetailFinished");
        see(detail, "男性：9～50U/L；女性：7～40U/L");
        // The clinical meaning shown must be the full LCYY text of row 4 of the report_tests
        // table.
        assertEquals(server.rows("report_tests").get(4).get("LCYY").getAsString(), text(detail, R.id.tvYiyi));

        search(categories, R.id.search_et, "氨基转移酶", "getReportByConditionDataFinished", R.id.lv_report_search,
                "丙氨酸氨基转移酶(ALT)", "天门冬氨酸氨基转移酶(AST)");
    }

    @Test
    public void vaccinesNextDueForAChildsBirthDateAndAll() {
        Activity menu = open("预防接种");
        tap(menu, "按出生日期查询");
        Activity date = next();
        // Five months and ten days old: the five-month dose is past, the six-month doses are next.
        LocalDate birthday = LocalDate.now().minusMonths(5).minusDays(10);
        // The due date is the birthday plus six months, which is about one month minus ten days
        // from today.
        String due = birthday.plusMonths(6).toString();
        pick(date, birthday);
        tap(date, "近期疫苗");
        Activity recent = next();
        replyTo("getHealthYimiaoRecentByDateFinished");
        // Exactly the two six-month doses are listed, each followed by its due date.
        see(recent, "乙肝疫苗 第3剂(" + due + ")", "A群流脑多糖疫苗 第1剂(" + due + ")");
        assertEquals(2, rows(recent, R.id.lv_yimiaoall_search));

        // A name search that finds nothing leaves the due doses listed, and a tap opens the one tapped.
        type(recent, R.id.search_et, "狂犬");
        tap(recent, "搜索");
        waitFor("no vaccine found", () -> "未查到该疫苗信息！".equals(ShadowToast.getTextOfLatestToast()));
        // The due doses are still listed after the failed search, so the row can still be tapped.
        tap(recent, "乙肝疫苗 第3剂(" + due + ")");
        Activity detail = next();
        replyTo("getYiMiaoDetailDataFinished");
        see(detail, "乙型病毒性肝炎", "肌内注射", "3剂", "10μg/0.5ml");

        // The date screen is still open with the same birthday, so 全部疫苗 lists the full schedule
        // for it.
        tap(date, "全部疫苗");
        Activity all = next();
        replyTo("getHealthYimiaoAllByDateFinished");
        see(all, "卡介苗", "白破疫苗");
        // The full list has one row for each row of the server's vaccines table.
        assertEquals(server.rows("vaccines").size(), rows(all, R.id.lv_yimiaoall_search));
    }

    @Test
    public void vaccinesByNameASearchThatFindsNothingAndTheNotes() {
        Activity menu = open("预防接种");
        tap(menu, "按疫苗名称查询");
        // The name search screen uses R.id.edit as its box, and 流脑 matches exactly two vaccines.
        Activity found = search(next(), R.id.edit, "流脑", "getHealthYimiaoSearchFinished", R.id.lv_yimiaoall_search,
                "A群流脑多糖疫苗", "A群C群流脑多糖疫苗");

        type(found, R.id.search_et, "狂犬");
        tap(found, "搜索");
        waitFor("no vaccine found", () -> "未查到该疫苗信息！".equals(ShadowToast.getTextOfLatestToast()));
        // A search that finds nothing shows the toast and leaves the two earlier rows.
        assertEquals(2, rows(found, R.id.lv_yimiaoall_search));

        tap(menu, "疫苗接种须知");
        see(next(), "疫苗接种须知");
    }

    @Test
    public void bmiBandsAtTheirEdgesAndEmptyFieldsRefused() {
        Activity tools = open("健康小工具");
        tools.findViewById(R.id.iv_BMI).performClick();
        Activity bmi = next();
        // With both fields empty, the height is asked for first.
        tap(bmi, "计算");
        assertEquals("请先输入身高！", ShadowToast.getTextOfLatestToast());
        type(bmi, R.id.etheigh, "100");
        tap(bmi, "计算");
        assertEquals("请先输入体重！", ShadowToast.getTextOfLatestToast());
        // The result area stays hidden while any field is missing.
        assertEquals(View.GONE, bmi.findViewById(R.id.llBMI).getVisibility());

        // At 100 cm the BMI is the weight; each band starts at its edge.
        // The field typed in keeps the focus, as on a device (Robolectric tracks none by itself).
        shadowOf(bmi).setCurrentFocus(bmi.findViewById(R.id.etweight));
        // At 100 cm the BMI is the weight divided by 1.0 squared, so it is shown exactly as typed.
        // The pairs straddle each band's edge: 18.4 is low and 18.5 normal, 23.9 normal and 24.0
        // over, 27.9 over and 28.0 fat.
        String[] weights = {"18.4", "18.5", "23.9", "24.0", "27.9", "28.0"};
        int[] bands = {R.id.ivlow, R.id.ivnomal, R.id.ivnomal, R.id.ivover, R.id.ivover, R.id.ivfat};
        for (int i = 0; i < weights.length; i++) {
            type(bmi, R.id.etweight, weights[i]);
            tap(bmi, "计算");
            assertEquals("您的BMI是：" + weights[i], text(bmi, R.id.tvMBI));
            // Exactly one band icon is VISIBLE; the others are INVISIBLE, not GONE.
            for (int band : new int[] {R.id.ivlow, R.id.ivnomal, R.id.ivover, R.id.ivfat}) {
                // The weight is used as the assertion message, so a failure names the case.
                assertEquals(weights[i], band == bands[i] ? View.VISIBLE : View.INVISIBLE,
                        bmi.findViewById(band).getVisibility());
            }
        }
    }

    @Test
    public void dueDateIs280DaysOnAcrossLeapDaysYearsAndStarSigns() {
        Activity tools = open("健康小工具");
        tools.findViewById(R.id.iv_duedate).performClick();
        Activity duedate = next();
        // A last period 100 days ago gives a due date 280 days after it, which is 180 days from
        // today.
        LocalDate lastPeriod = LocalDate.now().minusDays(100);
        pick(duedate, lastPeriod);
        tap(duedate, "计算");
        assertEquals(lastPeriod.plusDays(280).toString(), text(duedate, R.id.tvbirth));
        assertEquals("距宝宝出生还有180天", text(duedate, R.id.leavebirth));

        // Each case gives the last period, the due date, the zodiac animal and the star sign. The
        // first two differ by one day and fall on either side of a star-sign edge. The third is
        // due on a leap day. The fourth is a year after the third, falls in a year with no leap
        // day, and lands on the following day in the next zodiac year.
        String[][] cases = {
                {"2023-04-15", "2024-01-20", "龙", "摩羯座"},
                {"2023-04-16", "2024-01-21", "龙", "水瓶座"},
                {"2023-05-25", "2024-02-29", "龙", "双鱼座"},
                {"2024-05-25", "2025-03-01", "蛇", "双鱼座"}};
        for (String[] c : cases) {
            pick(duedate, LocalDate.parse(c[0]));
            tap(duedate, "计算");
            assertEquals(c[1], text(duedate, R.id.tvbirth));
            // The days left are counted from today, so for these past due dates the count is
            // negative, and the screen must show the same signed number.
            assertEquals("距宝宝出生还有" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c[1])) + "天",
                    text(duedate, R.id.leavebirth));
            // The two lines of the zodiac text are joined by "\r\n".
            assertEquals("宝宝的生肖将是：" + c[2] + "\r\n宝宝的星座将是：" + c[3], text(duedate, R.id.tvneirong));
        }
    }
}
