/*
 * Robolectric tests that drive the report module from the main screen through the screens it
 * opens, checking rows, texts, toasts and the intents started. Each test starts the app with
 * StartTest.startApp, acts with the base class's tap and type, then calls replyTo with a screen's
 * callback name before reading what that screen shows, so taps and replies must come in this
 * order. The scan test builds its own camera frame and hands the scan screen's result back to the
 * main screen itself.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.publics.zxing.activity.CaptureActivity;
import com.lenovo.masses.publics.zxing.camera.CameraManager;
import com.lenovo.masses.ui.LX_GetReportDetailListActivity;
import com.lenovo.masses.ui.LX_GetReportListActivity;
import com.lenovo.masses.ui.LX_GetReportMianActivity;
import com.lenovo.masses.ui.LX_GetReportTeJianActivity;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

/**
 * Reports: the patient's own, by a typed or scanned barcode, lab report lines, special
 * examinations. The screen is tall, so that lists show all their rows.
 */
@Config(qualifiers = "h2000dp")
public class ReportTest extends AppTestBase {

    /** The screen that another covers is paused, as the system does, and so hears no replies. */
    static void covered(Activity screen) {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(screen);
    }

    @Test
    public void myReportsOpenLabLinesAndSpecialExaminationWithItsImage() throws Exception {
        logIn(0);
        LX_MainActivity main = StartTest.startApp(this);
        tap(main, "取报告单");
        LX_GetReportMianActivity reports = next();
        // The main screen is paused only after the reports screen has opened, so the list reply
        // that follows reaches the reports screen alone.
        covered(main);
        replyTo("getAllReportListFinished");
        see(reports, "胸部CT平扫", "心脏彩色多普勒超声", "尿常规", "C反应蛋白", "血常规");
        // getCount reads the adapter, so this checks that no reports arrived beyond the five named
        // above.
        assertEquals(5, ((ListView) reports.findViewById(R.id.lvAllReport)).getCount());

        tap(reports, "尿常规");
        see(next(), "尿比重(SG)", "1.003-1.030");

        // The code is typed with a space on each side, and the reply below must still list the
        // reports for 1020304050.
        type(reports, R.id.code, " 1020304050 ");
        tap(reports, "查询");
        replyTo("getReportListDateFinished");
        LX_GetReportListActivity found = next();
        see(found, "20240315A0107", "20240315A0108", "C反应蛋白");
        tap(found, "血常规");
        LX_GetReportDetailListActivity lines = next();
        see(lines, "白细胞计数(WBC)", "12.6 ×10^9/L", "3.5-9.5", "↑", "血小板计数(PLT)");

        tap(reports, "胸部CT平扫");
        LX_GetReportTeJianActivity exam = next();
        replyTo("getTejianImgURLFinished");
        see(exam, "右肺下叶少许炎症，建议抗感染治疗后复查。", "周建华", "胸部");
        tap(exam, "查看影像");
        Intent view = shadowOf(exam).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data is a URL; the image behind it is fetched, decoded, and must be 240
        // pixels wide.
        try (InputStream image = new URL(view.getDataString()).openStream()) {
            assertEquals(240, BitmapFactory.decodeStream(image).getWidth());
        }
    }

    @Test
    public void scannedBarcodeListsItsReports() throws Exception {
        // Nobody is logged in, yet the scan still leads to the report list.
        UserSession.setPatient(null);
        LX_MainActivity main = StartTest.startApp(this);
        Intent scan = startScan(main);
        settle();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The system makes the preview's surface, and the camera hands over a frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceView surface = (SurfaceView) root.getChildAt(0);
        // Robolectric's fake holder never creates a surface by itself, so each callback registered
        // on it is told here, as the system would when the preview appears.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The frame is built at the resolution the camera manager reports, so its byte layout
        // matches what the preview callback expects.
        Point size = CameraManager.get().getCameraResolution();
        capture.onPreviewFrame(frame("1020304050", size.x, size.y), null);
        waitFor("the scan screen to close", capture::isFinishing);
        // Robolectric does not carry a finished activity's result back to its caller, so the scan
        // screen's result code and intent are delivered to the main screen here.
        shadowOf(main).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        replyTo("getReportListDateFinished");
        see(next(), "20240315A0107", "血常规", "C反应蛋白");
    }

    @Test
    public void loggedOutTheModuleLogsInFirstAndShowsOnlyThatPatientsReports() {
        UserSession.setPatient(null);
        LX_MainActivity main = StartTest.startApp(this);
        tap(main, "取报告单");
        LX_LoginActivity login = next();
        type(login, R.id.etKaNumber, "00010000000003");
        type(login, R.id.etPhoneNumber2, "13912345678");
        login.findViewById(R.id.btnLoginByKa).performClick();
        replyTo("getPatinetDateFinished");
        LX_GetReportMianActivity reports = next();
        replyTo("getAllReportListFinished");
        see(reports, "电子胃镜", "肝功能八项", "李秀英");
        assertEquals(2, ((ListView) reports.findViewById(R.id.lvAllReport)).getCount());
    }

    @Test
    public void anUnknownBarcodeAndAPatientWithoutReportsAreToldSo() {
        logIn(3);
        LX_MainActivity main = StartTest.startApp(this);
        // The scan screen hands back what it read as its extra "result".
        Intent scan = startScan(main);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6901234567892"));
        replyTo("getReportListDateFinished");
        assertEquals("找不到此化验单！", ShadowToast.getTextOfLatestToast());
        // An unknown code starts no screen; the toast is the only answer.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The side button opens a dialog, and its my-reports button leads to the reports screen.
        main.findViewById(R.id.llSide).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMyReport).performClick();
        LX_GetReportMianActivity reports = next();
        replyTo("getAllReportListFinished");
        assertEquals("暂无报告单信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) reports.findViewById(R.id.lvAllReport)).getCount());
    }

    /** Taps the main screen's scan button, the camera allowed; the scan screen it starts. */
    private static Intent startScan(LX_MainActivity main) {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The loop has an empty body because each call removes one started intent; it drains the
        // queue, so the next intent read is the scan screen's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen started before (its permission requests) is left behind
        }
        tap(main, "扫一扫");
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    /**
     * A camera preview frame (NV21, width x height, as the camera delivers it) of a Code 128
     * barcode, upright on the portrait screen, in the middle of the frame.
     */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // One row is enough for a 1D code, since every pixel row of the barcode is the same.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, height / 2, 1);
        // NV21 is a full luminance plane followed by an interleaved chroma plane of half that
        // size, so 640x480 gives 460800 bytes. The fill value 128 leaves the chroma neutral.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // upright, the frame is height wide: its column is height - 1 - y, its row x
                int column = height - 1 - y - (height - code.getWidth()) / 2;
                boolean black = column >= 0 && column < code.getWidth() && code.get(column, 0);
                // Only the first width*height bytes, the luminance, are written: 0 for a black
                // module and 255 for white.
                frame[x + y * width] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }
}
