/*
 * Tests of the login screen, which is built on its own, freshly and with no logged-in patient,
 * before each test. Helpers type into fields and click buttons by id, replyTo waits for the
 * screen's named callback, and the result is read from the static UserSession, the screen's
 * finishing state and the latest toast. A ThreadMessage error code of 0 marks success; the string
 * id net_error marks a failed connection.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lenovo.masses.base.BaseApp;
import com.lenovo.masses.data.AppConfig;
import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.ui.LX_LoginActivity;
import com.lenovo.masses.ui.LX_MyRecordsListActivity;
import com.lenovo.masses.utils.CommonUtils;
import com.wyyy.masses.zsqy.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

/** Logging in on the login screen, by card number and phone or by phone and SMS code. */
public class LoginTest extends AppTestBase {

    /**
     * The screen under test; openScreen replaces it, and one test rebuilds it with an extra.
     */
    private LX_LoginActivity screen;

    @Before
    public void openScreen() {
        // The session outlives a test; each test starts logged out.
        UserSession.setPatient(null);
        screen = Robolectric.buildActivity(LX_LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private void loginByCard(String card, String phone) {
        type(R.id.etKaNumber, card);
        type(R.id.etPhoneNumber2, phone);
        click(R.id.btnLoginByKa);
    }

    @Test
    public void cardAndPhoneLogIn() {
        // This card and phone belong to the same patient in the test data.
        loginByCard("00010000000004", "13700001111");
        ThreadMessage reply = replyTo("getPatinetDateFinished");
        assertEquals(0, reply.getErrorCode());
        assertEquals("王建国", UserSession.getPatient().getBRXM());
        assertEquals("00010000000004", UserSession.getPatient().getBRBH());
        // A successful login closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theChosenPageOpensOnceWhenThePushIdIsSentToo() {
        // A saved push id makes the login send it after the patient reply, so a second callback,
        // setYMIDFinished, follows; LOGIN_TYPE 1 makes the login open the records list.
        CommonUtils.savePreference(AppConfig.YMID_KEY, "channel-1");
        screen = Robolectric.buildActivity(LX_LoginActivity.class,
                new Intent().putExtra(LX_LoginActivity.LOGIN_TYPE, 1)).setup().get();
        loginByCard("00010000000004", "13700001111");
        replyTo("getPatinetDateFinished");
        replyTo("setYMIDFinished");
        assertEquals(LX_MyRecordsListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Nothing else started: the two callbacks together open the list only once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void wrongPhoneIsRefused() {
        // The card is known, but this phone is not its patient's.
        loginByCard("00010000000004", "13800000000");
        replyTo("getPatinetDateFinished");
        assertNull(UserSession.getPatient());
        assertEquals("登录失败,卡号或手机号错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void smsCodeLogsInAndWrongCodeIsRefused() {
        String phone = "13912345678";
        type(R.id.etPhoneNumber, phone);
        click(R.id.btnYanZheng);
        replyTo("getYZMFinished");
        // The code sent is read from the server's sms table, whose last row is the one for this
        // phone.
        List<JsonObject> sms = server.rows("sms");
        JsonObject last = sms.get(sms.size() - 1);
        assertEquals(phone, last.get("SJH").getAsString());
        String code = last.get("YZM").getAsString();

        // Picks a code sure to differ from the real one: 111111 when the real code is 000000, and
        // 000000 otherwise.
        type(R.id.etYanZhengNumber, code.equals("000000") ? "111111" : "000000");
        click(R.id.btnLoginByPhone);
        replyTo("getPatinetListByPhoneFinished");
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getPatient());
        assertFalse(screen.isFinishing());

        // Cleared so that the second login's reply is awaited, not the first one's.
        replies.clear();
        type(R.id.etYanZhengNumber, code);
        click(R.id.btnLoginByPhone);
        replyTo("getPatinetListByPhoneFinished");
        assertEquals("00010000000003", UserSession.getPatient().getBRBH());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverDownGivesTheNetworkError() throws IOException {
        // Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
        // login's request cannot connect.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        pointAt("http://localhost:" + closed);
        loginByCard("00010000000004", "13700001111");
        ThreadMessage reply = replyTo("getPatinetDateFinished");
        assertEquals(R.string.net_error, reply.getErrorCode());
        assertEquals(BaseApp.AppContext.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getPatient());
    }
}
