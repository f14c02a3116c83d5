/*
 * Opens every Activity the app's manifest declares under Robolectric, and records each one that
 * throws instead of stopping at the first. It works in two passes: first, with no patient in the
 * session, every screen outside NEED_PATIENT; then it logs in through the login screen and opens
 * the screens in NEED_PATIENT. Each screen gets its Intent and any store contents from intentFor.
 * After opening a screen, the test waits until the count of requests broadcast to the service
 * matches the count of replies recorded by AppTestBase, and only then tears the screen down. A
 * single assertion at the end lists every failure with its stack trace.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.data.QiandaoCache;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.HealthSpecial;
import com.lenovo.masses.domain.HistoryYuYue;
import com.lenovo.masses.domain.KeshiDynamic;
import com.lenovo.masses.domain.QiandaoByName;
import com.lenovo.masses.domain.SelectSymptom;
import com.lenovo.masses.net.HttpService;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Every Activity of the manifest opens, with what its callers hand it. */
public class AllActivitiesTest extends AppTestBase {

    /** Screens a user reaches only once logged in (the login screen or a logged-in menu opens them). */
    private static final Set<String> NEED_PATIENT = Set.of("LX_ChatQLActivity", "LX_ChatRecordActivity",
            "LX_ChatUserInfoActivity", "LX_ConsumptionActivity", "LX_GetReportMianActivity",
            "LX_InHospitalActivity", "LX_MessCostActivity", "LX_MyAdviceListActivity",
            "LX_MyDeliveryAddressActivity", "LX_MyRecordsListActivity", "LX_PersonalCenterActivity",
            "LX_ZYSurgeryMainActivity");

    /**
     * Holds one entry per screen that threw, made of its simple name and then its stack trace, so
     * that one broken screen does not hide the others.
     */
    private final List<String> failures = new ArrayList<>();
    /** Requests sent to the service; each comes back as one of the replies. */
    private int sent;

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        // GET_ACTIVITIES fills in the activities declared in the manifest, and their names are
        // fully qualified class names that Class.forName can load.
        ActivityInfo[] activities = BaseApp.AppContext.getPackageManager()
                .getPackageInfo(BaseApp.AppContext.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Stops the test from passing without opening anything if the manifest read comes back
        // short.
        assertTrue(activities.length > 100);
        // Counts every broadcast on the service's send action. It is registered before any screen
        // opens, so that open can compare requests sent with replies received.
        BaseApp.AppContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent++;
            }
        }, new IntentFilter(HttpService.action_send_http_service), Context.RECEIVER_NOT_EXPORTED);
        // The first pass runs logged out, so it leaves out the NEED_PATIENT screens, which are
        // only reached with a patient in the session.
        UserSession.setPatient(null);
        for (ActivityInfo info : activities) {
            // Class.forName runs outside open's try block, so a manifest name with no class on the
            // classpath fails the whole test rather than being listed.
            if (!NEED_PATIENT.contains(Class.forName(info.name).getSimpleName())) {
                open(Class.forName(info.name));
            }
        }
        // Logging in only after the first pass keeps those screens in their logged-out state.
        logIn();
        for (ActivityInfo info : activities) {
            if (NEED_PATIENT.contains(Class.forName(info.name).getSimpleName())) {
                open(Class.forName(info.name));
            }
        }
        assertTrue(failures.size() + " of " + activities.length + " failed:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void open(Class<?> cls) {
        // The raw Class cast lets a Class<?> from the manifest satisfy buildActivity's Activity
        // bound; that cast is what the unchecked and rawtypes warnings are suppressed for.
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class) cls, intentFor(cls));
        try {
            c.setup();
            // Moves the looper clock on by a second, so that delayed posts and the requests they
            // start run before the wait for replies.
            run(Duration.ofSeconds(1));
            // A late reply would reach the next screen that waits for a reply of the same name.
            waitFor("the replies to " + cls.getSimpleName(), () -> replies.size() == sent);
            // The screen is taken through pause, stop and destroy before the next one is built.
            c.pause().stop().destroy();
        } catch (Throwable t) {
            StringWriter w = new StringWriter();
            t.printStackTrace(new PrintWriter(w));
            failures.add(cls.getSimpleName() + ": " + w);
            try {
                // Tries to end the broken screen's lifecycle anyway; whatever this throws is
                // dropped.
                c.destroy();
            } catch (Throwable ignored) {
                // the screen is left broken; its failure is already listed
            }
        }
    }

    /** Logs in on the login screen with the first patient of the server's data, card and phone. */
    private void logIn() {
        // Uses the first row of the server's patients table: its BRBH goes into the card field and
        // its LXDH into the phone field.
        JsonObject patient = server.rows("patients").get(0);
        ActivityController<LX_LoginActivity> login = Robolectric.buildActivity(LX_LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.etKaNumber)).setText(patient.get("BRBH").getAsString());
        ((EditText) login.get().findViewById(R.id.etPhoneNumber2)).setText(patient.get("LXDH").getAsString());
        login.get().findViewById(R.id.btnLoginByKa).performClick();
        // The click sends the login request; replyTo waits for the getPatinetDateFinished reply
        // and runs on long enough for the login screen to handle it before the session is checked.
        replyTo("getPatinetDateFinished");
        assertTrue("logged in", UserSession.getPatient() != null);
        login.pause().stop().destroy();
    }

    /**
     * The extras that each screen's caller puts into the Intent, and the stores it fills before
     * opening it, where the screen can't open without them.
     */
    private static Intent intentFor(Class<?> cls) {
        // Screens that no case below names open with no extras.
        Intent intent = new Intent(BaseApp.AppContext, cls);
        // One symptom with id "1" serves two screens: one takes the object itself as its extra,
        // the other takes a JSON array holding it.
        SelectSymptom symptom = new SelectSymptom();
        symptom.setId("1");
        switch (cls.getSimpleName()) {
            case "LX_AboutDoctorDetailActivity":
                HealthSpecial doctor = new HealthSpecial();
                doctor.setJSNR("");
                AppDataStore.setHealthSpecial(doctor);
                AppDataStore.setSelectedKeshi(new KeshiDynamic());
                break;
            case "LX_AddAddressActivity":
                intent.putExtra("type", "INSERT");
                break;
            case "LX_ChatActivity":
                intent.putExtra("FLAG", "doctorList");
                break;
            case "LX_ChatUserInfoActivity":
                intent.putExtra("PBAPP", "0");
                break;
            case "LX_ChatDepartmentListActivity":
                intent.putExtra("TYPE", "2");
                break;
            case "LX_HealthJKBKDiseaseListActivity":
            case "LX_HealthJKBKDrugListActivity":
                intent.putExtra("type", "comm");
                break;
            case "LX_HealthJKBKDrugQiangjiuActivity":
                intent.putExtra("type", "qiangjiu");
                break;
            case "LX_HealthJKBKYimiaoAllActivity":
                intent.putExtra("Searchtype", "allByDate");
                break;
            case "LX_HosFloorListActivity":
                intent.putExtra("floorNo", "住院部1号楼");
                break;
            case "LX_IntelligentDiagnosisSelectedListActivity":
                intent.putExtra("symptomList", symptom);
                break;
            case "LX_IntelligentDiagnosisDiseaseListAcitvity":
                intent.putExtra("symptomList", new Gson().toJson(Collections.singletonList(symptom)));
                break;
            case "LX_QiandaoDetailActivity":
                // The check-in detail screen takes its current item from QiandaoCache and its
                // QIANDAO_TYPE as an int, not a String.
                QiandaoCache.setCurrentQiandao(new QiandaoByName());
                intent.putExtra("QIANDAO_TYPE", 2);
                break;
            case "LX_YuYueConfirmByDirectActivity":
                // The direct-booking confirmation screen gets each of these eight keys as a String
                // extra.
                for (String key : new String[] {"DepartmentName", "DoctorName", "YuYueDate", "YuYueHao",
                        "PatientName", "Gender", "PhoneNumber", "ArrangeId"}) {
                    intent.putExtra(key, "");
                }
                break;
            case "LX_YuYueHistoryDetailActivity":
                intent.putExtra("historyYuYueModel", new HistoryYuYue());
                break;
            case "LX_YuYueHistoryListActivity":
                intent.putExtra("type", "2");
                break;
            case "SpaceImageDetailActivity":
                // A relative File resolves against the JVM's working directory, so this path
                // points at a real file only when the tests run from the module's directory.
                intent.putExtra("FILEPATH", new File("stubs/server/files/ads/1.png").getAbsolutePath());
                break;
            default:
                break;
        }
        return intent;
    }
}
