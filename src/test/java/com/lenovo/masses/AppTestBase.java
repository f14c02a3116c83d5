package com.lenovo.masses;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.net.HttpService;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.utils.ServerUrls;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.HospitalServer;

/**
 * Runs the app under Robolectric against the hospital server stand-in, started in-process on a
 * free port. Robolectric doesn't create the services that startService names, so each test
 * creates the request service itself, as the system would. Every reply the service sends back to
 * the screens is recorded in {@link #replies}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static HospitalServer server;
    protected final List<ThreadMessage> replies = new ArrayList<>();
    private ServiceController<HttpService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HospitalServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startService() {
        pointAt("http://127.0.0.1:" + server.getPort());
        service = Robolectric.buildService(HttpService.class).create();
        BaseApp.AppContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                replies.add(intent.getParcelableExtra("intent_revice_ui"));
            }
        }, new IntentFilter(HttpService.action_send_ui), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    protected static void pointAt(String url) {
        PreferenceManager.getDefaultSharedPreferences(BaseApp.AppContext).edit()
                .putString(ServerUrls.PREF_SERVER_URL, url).commit();
    }

    /** Runs the main looper, its clock going on, until the condition holds; fails after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            run(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper for this much of its clock, a millisecond at a time. Unlike idleFor, an
     * animation step that posts itself again at once (the ad gallery's scroll) sees the clock move
     * on between steps, and so comes to an end as it does on a device.
     */
    protected static void run(Duration time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long ms = 0; ms < time.toMillis(); ms++) {
            while (!looper.isIdle() && ms < time.toMillis()) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                ms++;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** Waits for the service's answer to the request whose callback is named so. */
    protected ThreadMessage replyTo(String callback) {
        waitFor("a reply for " + callback, () -> find(callback) != null);
        return find(callback);
    }

    private ThreadMessage find(String callback) {
        for (ThreadMessage m : replies) {
            if (callback.equals(m.getRetunaMethodName())) {
                return m;
            }
        }
        return null;
    }
}
