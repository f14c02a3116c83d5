/*
 * Robolectric tests of a logged-in patient's medical records: logIn picks a patient by number, the
 * screens open from the main screen or directly, and see checks the texts each one shows. One
 * visit is followed into its assay, check and drug-order screens, and a patient with no visits
 * gets a toast and an empty list.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_MyRecordsAssayDetailActivity;
import com.lenovo.masses.ui.LX_MyRecordsAssayListActivity;
import com.lenovo.masses.ui.LX_MyRecordsCheckDetailActivity;
import com.lenovo.masses.ui.LX_MyRecordsCheckListActivity;
import com.lenovo.masses.ui.LX_MyRecordsDetailActivity;
import com.lenovo.masses.ui.LX_MyRecordsListActivity;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My medical records: visits, and a visit's assays, checks and drug orders. */
@Config(qualifiers = "h2000dp")
public class RecordsTest extends AppTestBase {

    @Test
    public void aVisitShowsItsAssaysChecksAndDrugs() {
        // Patient 0 has two visits in the test data.
        logIn(0);
        LX_MainActivity main = StartTest.startApp(this);
        tap(main, "诊疗记录");
        LX_MyRecordsListActivity visits = next();
        replyTo("geMyDedicalRecordsDateFinished");
        see(visits, "呼吸内科", "心血管内科", "原发性高血压1级");
        assertEquals(2, ((ListView) visits.findViewById(R.id.myMedicalRecordsListview)).getCount());

        tap(visits, "呼吸内科");
        LX_MyRecordsDetailActivity visit = next();
        see(visit, "门诊:急性上呼吸道感染", "林晓东");

        tap(visit, "化验医嘱");
        LX_MyRecordsAssayListActivity assays = next();
        see(assays, "血常规+C反应蛋白");
        tap(assays, "血常规+C反应蛋白");
        LX_MyRecordsAssayDetailActivity assay = next();
        see(assay, "20240315A0107", "1020304050", "男 | 41岁", "病区：门诊  床号：呼吸内科门诊",
                "白细胞计数(WBC)", "12.6 ×10^9/L");

        // Each order type is opened by a tap on the visit screen.
        tap(visit, "特检医嘱");
        LX_MyRecordsCheckListActivity checks = next();
        see(checks, "常规心电图", "已预约", "03-15", "查看报告");
        tap(checks, "胸部CT平扫");
        LX_MyRecordsCheckDetailActivity check = next();
        // The check detail waits for its image URL reply before its texts are checked.
        replyTo("getTejianImgURLFinished");
        see(check, "SQ20240315021", "查看报告", "张伟", "男", "辅助检查", "M0012045",
                "广州市天河区体育西路128号", "咳嗽、咽痛3天，发热1天，体温最高38.6℃，无胸痛、咯血。");
        tap(check, "检查明细");
        see(check, "胸部CT平扫", "CT胶片", "2");
        tap(check, "查看图像");
        // Viewing the image hands the report's URL to an ACTION_VIEW intent; the data string also
        // serves as the failure message.
        Intent view = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith("/reports/CT20240315006.png"));

        tap(visit, "药物医嘱");
        see(next(), "共 3 剂", "阿莫西林胶囊", "0.25g*24/盒", "0.5g", "口服，每日3次，每次2粒", "复方甘草口服溶液");
    }

    @Test
    public void aPatientWithoutVisitsIsToldSoAndTheListClosesOnLoggingOut() {
        // Patient 3 has no visits.
        logIn(3);
        ActivityController<LX_MyRecordsListActivity> list = Robolectric.buildActivity(LX_MyRecordsListActivity.class).setup();
        replyTo("geMyDedicalRecordsDateFinished");
        assertEquals("未找到相关诊疗记录！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) list.get().findViewById(R.id.myMedicalRecordsListview)).getCount());

        UserSession.setPatient(null);
        // With the session cleared, a pause and resume make the list finish itself.
        list.pause().resume();
        assertTrue(list.get().isFinishing());
    }
}
