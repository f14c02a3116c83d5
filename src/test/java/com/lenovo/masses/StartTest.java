package com.lenovo.masses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Gallery;

import com.lenovo.masses.base.BaseActivity;
import com.lenovo.masses.data.AppDataStore;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.HospitalDynamic;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_MyRecordsListActivity;
import com.lenovo.masses.ui.LX_WelcomeActivity;
import com.lenovo.masses.view.ScrollTextView;
import com.wyyy.masses.zsqy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends AppTestBase {

    /** Opens the welcome screen and follows it to the main screen, as the launcher does. */
    static LX_MainActivity startApp(AppTestBase test) {
        LX_WelcomeActivity welcome = Robolectric.buildActivity(LX_WelcomeActivity.class).setup().get();
        waitFor("the main screen to be started", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LX_MainActivity.class.getName(), next.getComponent().getClassName());
        LX_MainActivity main = Robolectric.buildActivity(LX_MainActivity.class, next).setup().get();
        // The ads roll on while other screens are opened over this one; a roll animated while
        // opening a screen (the looper's clock standing) would never end, so they roll at once.
        ((Gallery) main.findViewById(R.id.adGallery)).setAnimationDuration(0);
        test.replyTo("getXWGGFinished");
        test.replyTo("getNewsFinished");
        waitFor("the news ticker", () -> ((ScrollTextView) main.findViewById(R.id.mutil_text_layout)).getTextArray() != null);
        return main;
    }

    /** Taps the main screen's module with this name and tells which screen it opened. */
    private static String tapModule(LX_MainActivity main, String name) {
        tap(main, name);
        return shadowOf(BaseActivity.currentActivity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aModuleForPatientsAsksForTheLoginOnlyWhenNobodyIsLoggedIn() {
        UserSession.setPatient(null);
        LX_MainActivity main = startApp(this);
        assertEquals(LX_LoginActivity.class.getName(), tapModule(main, "诊疗记录"));

        logIn(0);
        assertEquals(LX_MyRecordsListActivity.class.getName(), tapModule(main, "诊疗记录"));
    }

    @Test
    public void confirmingTheQuitClosesTheMainScreen() {
        LX_MainActivity main = startApp(this);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm();
        assertTrue(main.isFinishing());
    }

    @Test
    public void welcomeOpensTheMainScreenWithAdsAndNewsFromTheServer() {
        LX_MainActivity main = startApp(this);

        Gallery ads = main.findViewById(R.id.adGallery);
        assertEquals(server.rows("ads").size(), ads.getAdapter().getCount());
        String[] titles = server.rows("news").stream().map(row -> row.get("BT").getAsString()).toArray(String[]::new);
        assertArrayEquals(titles, ((ScrollTextView) main.findViewById(R.id.mutil_text_layout)).getTextArray());

        // With one news item, a tap on the ticker opens it.
        HospitalDynamic only = AppDataStore.getNewsList().get(0);
        AppDataStore.setHospitalDynamicList(List.of(only));
        main.getNewsFinished(null);
        main.findViewById(R.id.mutil_text_layout).performClick();
        assertEquals(only.getBT(), shadowOf(main).getNextStartedActivity().getStringExtra("WEB_HTTP_TITLE"));
    }
}
