/*
 * Tests the guide screens, which open one another for a result with request code 9. start builds a
 * screen from a given intent or a plain one, tap sends a touch down and up rather than a click,
 * and opened checks the next screen started for a result and returns it so its intent can build
 * that screen. Robolectric hands no result from one built activity to another, so the Home test
 * passes each result to the screen below with receiveResult. The page test installs HistoryWebView
 * so back navigation can ask how far the history reaches.
 */
package com.valmefen.app.ticket.guid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.valmefen.app.ticket.Config;
import com.valmefen.app.ticket.InterParkTicketApplication;
import com.valmefen.app.ticket.Launch;
import com.valmefen.app.ticket.Login;
import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.SearchResultList;
import com.valmefen.security.SeedSecurity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The user guide: GuideMain, GuidMainSub1, the four guide lists and GuidContentWeb. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/** Robolectric's WebView keeps a history but cannot say how far it goes back; a device's can. */
	@Implements(WebView.class)
	public static class HistoryWebView extends ShadowWebView {
		/**
		 * Answers from the shadow's own history: a move is allowed while current index plus steps
		 * stays between 0 and size minus 1, so with three entries and current index 2, -2 lands on
		 * 0 and is allowed while -3 gives -1 and is refused.
		 */
		@Implementation
		protected boolean canGoBackOrForward(int steps) {
			WebBackForwardList history = copyBackForwardList();
			return history.getCurrentIndex() + steps >= 0 && history.getCurrentIndex() + steps < history.getSize();
		}
	}

	/**
	 * Row ids in screen order; the index uses the first four for its lists, and each list uses as
	 * many as it has rows, up to ten.
	 */
	static final int[] ROWS = { R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5,
			R.id.linearLayout6, R.id.linearLayout7, R.id.linearLayout8, R.id.linearLayout9, R.id.linearLayout10 };

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// A null intent becomes a plain explicit intent for the screen, for tests that open a
		// screen directly.
		return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
	}

	/** A finger's press and release on the view. */
	static void tap(View v) {
		// Press at time 0 and release 80 ms later on the same point; idling afterwards runs
		// anything the touch posted, such as the click a View posts after ACTION_UP.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	static void key(Activity screen, int code) {
		// Sends both halves of the key press, since a screen may act on either.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	static ShadowActivity.IntentForResult opened(Activity screen, Class<?> next) {
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(next.getName(), started.intent.getComponent().getClassName());
		assertEquals(9, started.requestCode);
		return started;
	}

	@Test
	public void theFrontOpensTheIndexOncePerTapAndItsPhoneRowTheDialer() {
		GuideMain main = start(GuideMain.class, null);
		assertEquals("이용안내", main.getTitle());
		// One tap starts exactly one index screen: the queue is empty right after.
		tap(main.findViewById(R.id.MenuLayer));
		opened(main, GuidMainSub1.class);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		// The phone row starts a dial intent carrying the number as a tel: URI.
		main.findViewById(R.id.telNumber).performClick();
		Intent dial = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:15550100", dial.getDataString());
	}

	@Test
	public void theIndexOpensTheFourListsAndTheirRowsTheirPages() {
		GuidMainSub1 index = start(GuidMainSub1.class, null);
		Class<?>[] lists = { ReservatiionGuid.class, Reservation_Cancel_Charge.class, Reservation_Cancel_Guide.class, Charge_Guide.class };
		String[] pages = { "http://m.guide.example/useInfo/reservation_", "http://m.shop.example/useInfo/commission_",
				"http://m.shop.example/useInfo/cancel_", "http://m.shop.example/useInfo/charge_" };
		// Row counts of the four lists, in the same order as lists and pages.
		int[] rows = { 10, 2, 3, 3 };
		for (int i = 0; i < lists.length; i++) {
			tap(index.findViewById(ROWS[i]));
			// Each list is built from the intent the index started; its rows must each open
			// GuidContentWeb with the list's prefix plus the row number from 1, so row 0 ends in
			// _1.html and row 9 of the first list in _10.html.
			Activity list = start((Class<Activity>) lists[i], opened(index, lists[i]).intent);
			for (int row = 0; row < rows[i]; row++) {
				tap(list.findViewById(ROWS[row]));
				assertEquals(pages[i] + (row + 1) + ".html", opened(list, GuidContentWeb.class).intent.getStringExtra("url"));
			}
		}
	}

	@Test
	@org.robolectric.annotation.Config(shadows = HistoryWebView.class)
	public void aPageShowsInItsWebViewAndBackGoesBackThenCloses() {
		String page = "http://m.shop.example/useInfo/cancel_1.html";
		GuidContentWeb screen = start(GuidContentWeb.class,
				new Intent(RuntimeEnvironment.getApplication(), GuidContentWeb.class).putExtra("url", page));
		WebView web = screen.findViewById(R.id.webView);
		String gate = shadowOf(web).getLastLoadedUrl();
		// The page loads through the web gate by GET, with the URL unencoded and the P part empty.
		assertEquals(Config.WEB_GATE_URL + "?M=GET&U=" + page + "&P=&C=|appVer=" + Config.VERSION, gate);
		String link = "http://m.shop.example/useInfo/cancel_2.html";
		// A guide link returns false, so the web view loads it itself instead of the screen
		// starting another.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		// History is filled as gate, page, then link, with link as the current entry.
		shadowOf(web).pushEntryToHistory(gate);
		shadowOf(web).pushEntryToHistory(page);
		shadowOf(web).pushEntryToHistory(link);

		// The first back returns to the page and keeps the screen; the second finishes it instead
		// of going back to the gate entry.
		key(screen, KeyEvent.KEYCODE_BACK);
		assertEquals(page, web.getOriginalUrl());
		assertFalse(screen.isFinishing());
		key(screen, KeyEvent.KEYCODE_BACK);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void homeFromEachScreensMenuClosesTheWholeGuide() {
		GuideMain main = start(GuideMain.class, null);
		tap(main.findViewById(R.id.MenuLayer));
		ShadowActivity.IntentForResult toIndex = opened(main, GuidMainSub1.class);
		GuidMainSub1 index = start(GuidMainSub1.class, toIndex.intent);
		tap(index.findViewById(R.id.linearLayout1));
		ShadowActivity.IntentForResult toList = opened(index, ReservatiionGuid.class);
		ReservatiionGuid list = start(ReservatiionGuid.class, toList.intent);
		tap(list.findViewById(R.id.linearLayout1));
		ShadowActivity.IntentForResult toPage = opened(list, GuidContentWeb.class);
		GuidContentWeb page = start(GuidContentWeb.class, toPage.intent);

		// Home on the page closes it with result 9 and close set; the loop hands each result to
		// the screen below, which must then close the same way, until the front screen finishes.
		Launch.menuItem(page, "홈").performClick();
		Activity[] chain = { page, list, index, main };
		ShadowActivity.IntentForResult[] requests = { toPage, toList, toIndex };
		for (int i = 0; i < requests.length; i++) {
			assertTrue(chain[i].isFinishing());
			assertEquals(9, shadowOf(chain[i]).getResultCode());
			assertTrue(shadowOf(chain[i]).getResultIntent().getBooleanExtra("close", false));
			shadowOf(chain[i + 1]).receiveResult(requests[i].intent, 9, shadowOf(chain[i]).getResultIntent());
		}
		assertTrue(main.isFinishing());

		// Each inner screen opened on its own answers Home the same way.
		for (Class<?> screen : new Class<?>[] { GuidMainSub1.class, ReservatiionGuid.class, Reservation_Cancel_Charge.class,
				Reservation_Cancel_Guide.class, Charge_Guide.class }) {
			Activity other = start((Class<Activity>) screen, null);
			Launch.menuItem(other, "홈").performClick();
			assertEquals(9, shadowOf(other).getResultCode());
			assertTrue(shadowOf(other).getResultIntent().getBooleanExtra("close", false));
		}
		main = start(GuideMain.class, null);
		// On the front screen opened alone, Home finishes it; no result is checked here.
		Launch.menuItem(main, "홈").performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void voiceSearchOpensTheResultsAndLogInOrOutChangesTheItem() {
		InterParkTicketApplication app = (InterParkTicketApplication) RuntimeEnvironment.getApplication();
		GuideMain main = start(GuideMain.class, null);
		Launch.menuItem(main, "음성검색").performClick();
		// Voice search starts the speech recognizer for a result; an OK result with phrases starts
		// SearchResultList with the same list under "reuslt".
		ShadowActivity.IntentForResult voice = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
		ArrayList<String> phrases = new ArrayList<String>(Arrays.asList("오페라의 유령"));
		shadowOf(main).receiveResult(voice.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, phrases));
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchResultList.class.getName(), search.getComponent().getClassName());
		assertEquals(phrases, search.getStringArrayListExtra("reuslt"));

		Launch.menuItem(main, "로그인").performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), login.intent.getComponent().getClassName());
		// Signs the app in before the login result arrives, so after result 1 the menu offers 로그아웃
		// instead of 로그인.
		app.setUserInfo("tester", "김테스트", URLEncoder.encode(new SeedSecurity("YOUR_SEED_KEY").encrypt("1000001")), 1985, true, "TMemId=tester");
		shadowOf(main).receiveResult(login.intent, 1, login.intent);
		// Logging out from the menu clears the sign-in and brings 로그인 back.
		Launch.menuItem(main, "로그아웃").performClick();
		assertFalse(app.isLogin());
		assertNotNull(Launch.menuItem(main, "로그인"));
	}
}
