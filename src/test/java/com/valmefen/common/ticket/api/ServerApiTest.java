/*
 * Runs the app's network classes (AsyncSimple with Command, NotiAsync and NetUtil) under
 * Robolectric against the local server in stubs/server, and checks the replies once they are
 * parsed. The two helpers run and post each block on the task's get with a 20-second limit, then
 * idle the main looper. Idling lets the listener callbacks, which run on the main thread, fill the
 * fields or the reply array before the assertions read them. The expected Korean texts and numbers
 * come from that server's data files.
 */
package com.valmefen.common.ticket.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.valmefen.app.ticket.Config;
import com.valmefen.app.ticket.gcm.NotiAsync;
import com.valmefen.security.SeedSecurity;
import com.valmefen.ticket.common.NetUtil;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's request code against the stand-in server of stubs/server (started by the build). */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	/**
	 * Written only by run's listener: data on onComplete and error on onError. A run never resets
	 * the other field, so a test that runs twice clears it first.
	 */
	HashMap<String, Object> data;
	String error;

	/**
	 * The listener is set before execute, so no callback can be missed. get waits for the
	 * background work; idling the main looper then delivers the callback.
	 */
	void run(AsyncSimple task, Command cmd) throws Exception {
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			public void onComplete(int cnt, HashMap<String, Object> d) {
				data = d;
			}

			public void onError(String msg) {
				error = msg;
			}
		});
		// The time limit makes a server that never answers fail the test with a TimeoutException
		// instead of hanging it.
		task.execute(cmd).get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each call passes the API URL and then the form body. It returns null if onPostListener never
	 * fired. The reply goes into a one-element array because the anonymous listener cannot assign
	 * a local variable.
	 */
	static String post(String[] form) throws Exception {
		final String[] reply = new String[1];
		NotiAsync a = new NotiAsync();
		a.execute(new String[][] { form });
		a.setNotiListener(new NotiAsync.NotiListener() {
			public void onPreListener() {
			}

			public void onPostListener(String d) {
				reply[0] = d;
			}
		});
		a.get(20, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return reply[0];
	}

	@Test
	public void aTicketCommandComesBackAsMaps() throws Exception {
		// The server picks its reply file from CMD. The converted reply nests as maps: DISP_INFO
		// holds ITEM, a list with one map per row.
		run(new AsyncSimple(), new Command("BOOKING_SEAT_GRADE", Config.Ticket.COMMEND_URL));
		assertNull(error);
		assertEquals(200, DataConverter.getIntData(data.get("RES_CODE")));
		ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) data.get("DISP_INFO")).get("ITEM");
		assertEquals("VIP석", items.get(0).get("SeatGradeName"));
	}

	@Test
	public void loginGivesTheMemberAndAWrongPasswordItsMessage() throws Exception {
		// The server decrypts the ID and password with its login.key setting and encrypts MEM_NO
		// with memno.key. These two keys must match those settings.
		SeedSecurity ss = new SeedSecurity("YOUR_APP_KEY");
		Command cmd = new Command("LOGIN", Config.Member.COMMEND_URL);
		cmd.putEncodeParam("USER_ID", ss.encrypt("tester"));
		cmd.putEncodeParam("USER_PASSWORD", ss.encrypt("test1234"));
		run(new AsyncSimple(), cmd);
		assertNull(error);
		assertEquals("김테스트", data.get("USER_NAME"));
		assertEquals("1000001", new SeedSecurity("YOUR_SEED_KEY").decrypt((String) data.get("MEM_NO")));

		// Cleared so that the assertNull below proves the failed login never reached onComplete.
		data = null;
		cmd = new Command("LOGIN", Config.Member.COMMEND_URL);
		cmd.putEncodeParam("USER_ID", ss.encrypt("tester"));
		cmd.putEncodeParam("USER_PASSWORD", ss.encrypt("wrong"));
		run(new AsyncSimple(), cmd);
		assertNull(data);
		// The text must not contain 데이터 조회에 실패, so it has to be the server's login.wrongPassword
		// message. Passing error as the assertion message shows the actual text on failure.
		assertTrue(error, error.length() > 0 && !error.contains("데이터 조회에 실패"));
	}

	@Test
	public void theMessageBoxListsAMembersMessagesAndMarksThemRead() throws Exception {
		// The server matches mem_no against messages.xml and returns at most limit rows, highest
		// msg_id first, so rows 0 is the same message on both reads.
		String list = "CMD=GetMsgBoxList&AI=" + Config.AI + "&mem_no=1000001&limit=10";
		JSONArray rows = new JSONObject(post(new String[] { Config.NOTI_GET_MSG_API, list })).getJSONArray("res_data");
		assertEquals(3, rows.length());
		JSONObject first = rows.getJSONObject(0);
		String created = first.getString("created");
		// No msg_id is sent, so the server finds the message by created. It stores the current
		// time only when the file gives readtime 0, and it keeps that time in memory, so the
		// readtime read back is non-zero either way.
		post(new String[] { Config.NOTI_GET_MSG_API, "CMD=SetMsgBoxRead&AI=" + Config.AI + "&mem_no=1000001&created=" + created });
		JSONObject again = new JSONObject(post(new String[] { Config.NOTI_GET_MSG_API, list })).getJSONArray("res_data").getJSONObject(0);
		assertEquals(created, again.getString("created"));
		assertTrue(!"0".equals(again.getString("readtime")));
	}

	@Test
	public void suggestWordsComeBackThroughNetUtil() throws Exception {
		// TYPE=JSON makes the server try SUGGEST_WORD_JSON.xml or .json before SUGGEST_WORD. The
		// returned stream is read one char at a time as UTF-8.
		InputStreamReader in = new InputStreamReader(NetUtil.httpRequest("POST", Config.Ticket.COMMEND_URL, "CMD=SUGGEST_WORD&TYPE=JSON"), "UTF-8");
		StringBuilder sb = new StringBuilder();
		for (int c; (c = in.read()) >= 0;) {
			sb.append((char) c);
		}
		assertEquals("캣츠", new JSONObject(sb.toString()).getJSONArray("ITEM").getString(1));
	}
}
