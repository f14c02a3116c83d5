/*
 * Drives the outpatient, canteen and inpatient cost screens from the main screen. Each test logs
 * in through logIn, taps a module, lets the reply named by its finished callback arrive, and
 * checks the text shown. The main activity is started on the first tap and kept in main, so later
 * taps and replies in the same test go to one app. The patient session is cleared before each
 * test, so a module that needs a patient first opens the login screen. Several tests pick another
 * stay or day from a list dialog and check how the screen reloads, including cases with no data.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.wyyy.masses.zsqy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** Outpatient and canteen costs, the admission form, inpatient costs, prepayments, surgery queue. */
public class CostTest extends AppTestBase {

    @Before
    public void forgetThePatient() {
        // UserSession is static, so a patient logged in by an earlier test would otherwise skip
        // the login screen that mealCostsOfTheMonthAfterTheLogin expects.
        UserSession.setPatient(null);
    }

    /**
     * JUnit creates a new instance for each test, so this field is null when each test starts.
     */
    private LX_MainActivity main;

    /** Taps the main screen's module, starting the app first; the main screen stays for replies. */
    private void tapModule(String module) {
        // The app is started only on the first tap; later taps reuse the same main screen.
        if (main == null) {
            main = StartTest.startApp(this);
        }
        tap(main, module);
    }

    private <T extends Activity> T open(String module) {
        // The module's screen is started by the tap, and next() returns it as whatever activity
        // type the caller expects.
        tapModule(module);
        return next();
    }

    /** Picks an item of the list dialog the screen shows. */


    @Test
    public void consumptionOfThreeMonthsWithItsSumAndBalance() {
        logIn(0);
        tapModule("消费记录");
        // The reply is let in before the screen is fetched; the screen made its request when it
        // started.
        replyTo("getConsumptionFinished");
        Activity screen = next();
        see(screen, "张伟三个月内预存账户消费记录", "检查费", "220.00元", day(-3) + " 11:05:33",
                "共消费: 382.5元    余额: 356.5元");
    }

    @Test
    public void mealCostsOfTheMonthAfterTheLogin() {
        tapModule("食堂费用查询");
        // Without a patient, the module opens the login screen instead of the cost screen.
        assertEquals(LX_LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(0);
        // After the login, the same tap now opens the cost screen.
        Activity screen = open("食堂费用查询");
        replyTo("getMessCostFinished");
        see(screen, "早餐", "2件", "3.50元", day(-2) + " 18:10:02", "总共消费次数:3次,总共花费:34.0元");
    }

    @Test
    public void admissionFormOfTheLatestStay() {
        logIn(0);
        Activity screen = open("住院单查询");
        replyTo("getZYDFinished");
        see(screen, "姓名：张伟", "性别：男", "病区名称：普外一病区", "专科名称：普通外科", "床位号：12",
                "申请医生姓名：陈立明", "当前状态：已入院");
    }

    @Test
    public void inpatientCostsOfAStay() {
        logIn(0);
        Activity screen = open("住院费用查询");
        replyTo("getInpatientCostFinished");
        // The first stay shown is the current one, with no end date, and its rows and total come
        // from that stay.
        see(screen, day(-4) + "~至今", "血常规", "2/瓶", "13.60元", "总金额:454.10元");

        // Tapping the stay's label opens the list of stays, and pick(1) chooses the second one, an
        // earlier stay with both dates.
        tap(screen, day(-4) + "~至今");
        pick(1);
        replyTo("getInpatientCostFinished");
        see(screen, day(-200) + "~" + day(-192), "膝关节X线摄影", "总金额:1960.00元");
    }

    @Test
    public void dailyListOfEachDayAndADayWithoutCharges() {
        logIn(0);
        Activity screen = open("住院日清单");
        replyTo("getInpatientCostFinished");
        // The daily list starts on the first day of the stay, and the total covers only that day.
        see(screen, day(-4), "血常规", "2/瓶", "总金额:83.60元");

        tap(screen, day(-4));
        pick(1);
        replyTo("getInpatientCostFinished");
        see(screen, day(-3), "腹部彩超", "总金额:205.00元");

        tap(screen, day(-3));
        // The fifth day in the list has no charges.
        pick(4);
        replyTo("getInpatientCostFinished");
        // For a day with no charges, the date still changes, a toast is shown, the previous day's
        // rows are removed and the total is reset to zero. Old data is never left on screen.
        see(screen, day(0));
        assertEquals("抱歉,找不到相关的数据!", ShadowToast.getTextOfLatestToast());
        assertNull(shown(screen.getWindow().getDecorView(), "腹部彩超"));
        assertEquals("总金额:0.00元", text(screen, R.id.tvZJE));
    }

    @Test
    public void prepaymentsOfAStayWithItsBalance() {
        logIn(0);
        Activity screen = open("预存查询");
        replyTo("getInpatientPaymentFinished");
        // The figures shown are the amount prepaid, the number of payments and the balance for the
        // current stay.
        see(screen, "3000.0元", "2次", "2545.9元");

        tap(screen, day(-4) + "~至今");
        pick(1);
        replyTo("getInpatientPaymentFinished");
        // Another stay brings its own count and amount.
        see(screen, day(-200) + "~" + day(-192), "1次", "1040.0元");
    }

    @Test
    public void neverAdmittedPatientHasNoFormNorStays() {
        logIn(0);
        Activity form = open("住院单查询");
        replyTo("getZYDFinished");
        // The patient at index 3 of the server's patients table has no admission form.
        type(form, R.id.edtSearch, server.rows("patients").get(3).get("BRBH").getAsString());
        // Replies are cleared so that only the reply to this new query counts.
        replies.clear();
        tap(form, "查询");
        replyTo("getZYDFinished");
        assertEquals("抱歉,暂时找不到该病人的住院单信息!", ShadowToast.getTextOfLatestToast());
        // The form fields fall back to 无 rather than keeping patient 0's values.
        see(form, "姓名：无", "床位号：无");

        // The stays of the patient before are not shown for the next one.
        open("预存查询");
        // Patient 0's stays are loaded here so the check below can show they are not carried over
        // to the next patient.
        reply("getInpatientPaymentFinished");
        logIn(3);
        Activity prestore = open("预存查询");
        // For a patient with no stays, the reply comes back through getZYJLFinished, not through
        // the payment callback.
        replyTo("getZYJLFinished");
        assertEquals("找不到该用户的住院记录!", ShadowToast.getTextOfLatestToast());
        // The stay selector shows only its 请选择 placeholder.
        see(prestore, "请选择");
    }

    @Test
    public void surgeryQueueOfMyWard() {
        logIn(0);
        Activity wards = open("病房手术安排");
        replyTo("getSSSByBRBHFinished");
        // The ward list comes with the patient's own surgery entry: the ward, the state, the bed
        // and the operating room.
        see(wards, "妇产科病区", "等待手术", "12床", "3号手术间");

        // Tapping the patient's own entry opens the queue of that patient's ward.
        tap(wards, "张伟");
        Activity queue = next();
        replyTo("getSurgeryListFinished");
        see(queue, "普外一病区 手术情况", "刘建华", "手术中", "周丽娟", "18床");
    }

    @Test
    public void noSurgeryOfMineNorInAWard() {
        logIn(2);
        Activity wards = open("病房手术安排");
        replyTo("getSSSByBRBHFinished");
        see(wards, "心血管内科病区");
        // A patient with no surgery of their own sees the ward list with the own-entry section
        // hidden, and no toast is shown for that.
        assertEquals(View.GONE, wards.findViewById(R.id.llCorrelation).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        tap(wards, "妇产科病区");
        next();
        replyTo("getSurgeryListFinished");
        // An empty ward queue is reported by a toast.
        assertEquals("抱歉,暂时找不到排队信息!", ShadowToast.getTextOfLatestToast());
    }
}
