/*
 * Tests the network and storage core under Robolectric with no server running.
 * ThreadResponseBuilder turns a ThreadMessage's numbered string slots into a URL-encoded form
 * body, and the form helper decodes that body back into a map. HttpReturnDispatcher routes a raw
 * JSON reply into UserSession according to the message's request code. ResponseParser falls back
 * to a fixed default when a key is missing, and FriendTable stores one row in SQLite and reads it
 * back by two different queries.
 */
package com.lenovo.masses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lenovo.masses.data.UserSession;
import com.lenovo.masses.domain.PatientFriends;
import com.lenovo.masses.domain.YuYueLoginSubmitResult;
import com.lenovo.masses.net.HttpReturnMessage;
import com.lenovo.masses.net.NetRequestCodes;
import com.lenovo.masses.net.ThreadMessage;
import com.lenovo.masses.net.dispatch.HttpReturnDispatcher;
import com.lenovo.masses.net.request.ThreadResponseBuilder;
import com.lenovo.masses.parser.ResponseParser;
import com.lenovo.masses.sqlite.FriendTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The core without a server: request building, reply dispatch, parsing defaults, SQLite. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void doctorArrangeSendsItsSlotsInTheBodyItSets() {
        // The callback name and request code together identify the request, and buildRequest turns
        // the message into the request this test inspects.
        ThreadMessage message = ThreadMessage.createThreadMessage("getDoctorArrangeDateFinished",
                NetRequestCodes.i_getDoctorArrange);
        // Slot 1 must become LS_PBID and slot 2 must become LS_YSYHID. Any other mapping, or an
        // extra pair, makes the map comparison below fail.
        message.setStringData1("P01");
        message.setStringData2("Y07");
        // The body is compared as a decoded map, so the order of the pairs and how the values are
        // encoded do not matter.
        assertEquals(Map.of("LS_PBID", "P01", "LS_YSYHID", "Y07"),
                form(ThreadResponseBuilder.buildRequest(message).getBody()));
    }

    @Test
    public void appointmentChangeSendsItsSlotsWithoutSetBody() {
        // No body is ever set on this message, so buildRequest alone must build the five pairs
        // from slots 1 to 5.
        ThreadMessage message = ThreadMessage.createThreadMessage("getLoginYuYueSubmitDataFinished",
                NetRequestCodes.i_getLoginYuYueSubmit);
        message.setStringData1("B100");
        message.setStringData2("P01");
        // The value holds a space and Chinese characters, so it passes only if they are encoded in
        // the body and decode back unchanged.
        message.setStringData3("2024-05-06 上午");
        message.setStringData4("3");
        message.setStringData5("Z9");
        assertEquals(Map.of("LS_BRBH", "B100", "LS_PBID", "P01", "LS_YYSJ", "2024-05-06 上午",
                        "LS_YYXH", "3", "LS_CZZID", "Z9"),
                form(ThreadResponseBuilder.buildRequest(message).getBody()));
    }

    @Test
    public void bookingReplyLandsWhereTheConfirmScreenReadsIt() {
        // UserSession is static and outlives a single test, so the result is cleared first and a
        // value left by another test cannot satisfy the reads below.
        UserSession.setYuYueLoginResult(null);
        ThreadMessage message = ThreadMessage.createThreadMessage("getLoginYuYueSubmitDataFinished",
                NetRequestCodes.i_getLoginYuYueSubmit);
        // Only the message's request code tells the dispatcher where to store the parsed result.
        HttpReturnDispatcher.dispatchReturn(new HttpReturnMessage(message,
                "{\"result\":{\"RET_CODE\":\"0\",\"RET_INFO\":\"A12\"}}"));
        // The result is read through getLoginYuYueSubmitResult after being cleared through
        // setYuYueLoginResult, so both accessors must reach the same stored value.
        YuYueLoginSubmitResult result = UserSession.getLoginYuYueSubmitResult();
        assertEquals("0", result.getRET_CODE());
        assertEquals("A12", result.getRET_INFO());
    }

    @Test
    public void parsersGiveTheirDefaultsWhenTheKeyIsMissing() {
        // The reply is valid JSON but has none of the keys the parsers look for.
        String reply = "{\"other\":\"x\"}";
        // Each parser gives its own default here: an empty string, false, and null.
        assertEquals("", ResponseParser.extractData(reply));
        assertFalse(ResponseParser.parseBooleanResult(reply));
        assertNull(ResponseParser.parseHistoryYuYueList(reply));
    }

    @Test
    public void friendRowIsReadBackFromSqlite() {
        FriendTable table = new FriendTable();
        // Before anything is inserted, -1 is the answer for a key with no matching row.
        assertEquals(-1, table.findTabId("B100", "H1", "1"));
        PatientFriends friend = new PatientFriends();
        friend.setBRBH("B100");
        friend.setHYHID("H1");
        friend.setHYHMC("Diabetes group");
        friend.setSFSL(1);
        friend.setFYSJ("2024-05-06 10:00:00");
        table.insertFriend(friend);

        List<PatientFriends> list = table.listByBrbh("B100");
        assertEquals(1, list.size());
        PatientFriends back = list.get(0);
        assertEquals("H1", back.getHYHID());
        assertEquals("Diabetes group", back.getHYHMC());
        assertEquals(1, back.getSFSL());
        // The tab id carried by the listed row must equal the one found by key, which ties both
        // queries to the same stored row.
        assertEquals(back.getTabID(), table.findTabId("B100", "H1", "1"));
        table.close();
    }

    /**
     * Splits the body on '&', then splits each pair only at its first '=', so an '=' inside a
     * value survives. Both sides are URL-decoded as UTF-8. For example,
     * "LS_PBID=P01&LS_YSYHID=Y07" gives {LS_PBID=P01, LS_YSYHID=Y07}. A repeated key keeps its
     * last value. An empty body, or a pair with no '=', throws ArrayIndexOutOfBoundsException on
     * kv[1].
     */
    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }
}
