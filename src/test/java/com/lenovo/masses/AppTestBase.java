package com.lenovo.masses;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.Patient;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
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
        settle();
        service.destroy();
    }

    protected static void pointAt(String url) {
        PreferenceManager.getDefaultSharedPreferences(BaseApp.AppContext).edit()
                .putString(ServerUrls.PREF_SERVER_URL, url).commit();
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds; fails after thirty
     * seconds (a busy machine is slow).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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

    /** The view in the tree that shows this text, or null. */
    protected static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps what shows this text on the screen as a finger would: the nearest view that listens
     * for clicks, or else the row of a list that holds it.
     */
    protected static void tap(Activity screen, String text) {
        View view = shown(screen.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" is shown", view);
        while (view != null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        fail("nothing listens for a tap on \"" + text + "\"");
    }

    /** Waits until the screen shows each of the texts (a list shows its rows once laid out). */
    protected static void see(Activity screen, String... texts) {
        for (String text : texts) {
            waitFor("\"" + text + "\" on " + screen.getClass().getSimpleName(),
                    () -> shown(screen.getWindow().getDecorView(), text) != null);
        }
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks an item of the list dialog shown last; the replies so far are forgotten. */
    protected void pick(int item) {
        replies.clear();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(Duration.ofMillis(10));
    }

    /** The date this many days from today, as the server writes it. */
    protected static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * Opens, as the system would, the screen that the app started last; fails if it started none.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next() {
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in, as the login screen leaves it, the patient of this row of the server's data. */
    protected static Patient logIn(int row) {
        UserSession.setPatient(new Gson().fromJson(server.rows("patients").get(row), Patient.class));
        return UserSession.getPatient();
    }

    /**
     * Runs the looper, its clock going on, until nothing is due. Opening a screen or stopping the
     * service runs what is due without moving the clock, which never ends while the ad gallery
     * scrolls; so they come after this.
     */
    protected static void settle() {
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            run(Duration.ofMillis(1));
        }
    }

    /** Waits for the answer as replyTo does, then forgets the replies so far. */
    protected void reply(String callback) {
        replyTo(callback);
        replies.clear();
    }

    /**
     * Waits for the service's answer to the request whose callback is named so, then runs the
     * looper on a little, so that the screen's own receiver has handled it too.
     */
    protected ThreadMessage replyTo(String callback) {
        waitFor("a reply for " + callback, () -> find(callback) != null);
        run(Duration.ofMillis(100));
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
