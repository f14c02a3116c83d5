package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lenovo.masses.ui.LX_MainActivity;
import com.lenovo.masses.ui.LX_WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    @Test
    public void welcomeOpensTheMainScreen() {
        ActivityController<LX_WelcomeActivity> welcome = Robolectric.buildActivity(LX_WelcomeActivity.class).setup();
        waitFor("the main screen to be started", () -> shadowOf(welcome.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(LX_MainActivity.class.getName(), next.getComponent().getClassName());
        LX_MainActivity main = Robolectric.buildActivity(LX_MainActivity.class, next).setup().get();
        assertNotNull(main);
    }
}
