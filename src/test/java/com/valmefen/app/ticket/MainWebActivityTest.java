/*
 * Robolectric tests for MainWebActivity, and the helpers that the other web-screen tests import:
 * login sets a member, page builds a left-menu intent, gate builds the expected gate URL, click
 * taps a view and returns the next started intent, and back and visit drive the WebView. The tests
 * cover the first load through the gate, back and footer buttons with the results callers read, a
 * new intent, left-menu and header buttons, link hand-offs to other screens, and the JavaScript
 * bridge. A test opens a screen, drives its views or WebViewClient directly, then reads the
 * shadow's started intents, loaded URL or result. @After clears the static Config page flags.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import com.valmefen.app.ticket.list.PullToRefreshViewGroup;
import com.valmefen.security.SeedSecurity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainWebActivityTest {

	/**
	 * Ranking page: used as the start page here and by MainViewPagerTest.
	 */
	static final String RANK = "http://m.showbox.example/rank/index.html";

	/**
	 * Stores member "tester" with cookie "TMemId=tester" and the member number encrypted with
	 * SeedSecurity and then URL-encoded. gate(..., true) expects that cookie in its encoded form
	 * "TMemId%3Dtester".
	 */
	static void login() {
		((InterParkTicketApplication) RuntimeEnvironment.getApplication()).setUserInfo("tester", "김테스트",
				URLEncoder.encode(new SeedSecurity("YOUR_SEED_KEY").encrypt("1000001")), 1985, true, "TMemId=tester");
	}

	/** The gate URL a web screen loads for a page, with the member's cookie or the guest's. */
	static String gate(String method, String url, String param, boolean member) throws Exception {
		// Example: gate("GET", RANK, "", true) gives WEB_GATE_URL +
		// "?M=GET&U=http%3A%2F%2Fm.showbox.example%2Frank%2Findex.html&P=&C=TMemId%3Dtester|appVer="
		// + VERSION. The member cookie is written already encoded with a literal '|', while a
		// guest gets COOKIE_VAL as it stands.
		return Config.WEB_GATE_URL + "?M=" + method + "&U=" + URLEncoder.encode(url, "EUC-KR") + "&P=" + URLEncoder.encode(param, "EUC-KR")
				+ "&C=" + (member ? "TMemId%3Dtester|appVer=" + Config.VERSION : Config.COOKIE_VAL);
	}

	/** As the left menus start it. */
	static Intent page(Class<?> screen, String url) {
		// Extras: method GET, showbottom true, menuindex 0, the url and an empty param.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("method", "GET").putExtra("showbottom", true)
				.putExtra("menuindex", 0).putExtra("url", url).putExtra("param", "");
	}

	static MainWebActivity open(Intent intent) {
		Launch.bindMessengerService();
		return Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
	}

	/**
	 * MainWebActivity keeps its WebView under R.id.wv and the other screens use R.id.webView, so
	 * the id is chosen by the activity's type.
	 */
	static WebView web(Activity a) {
		return a.findViewById(a instanceof MainWebActivity ? R.id.wv : R.id.webView);
	}

	/**
	 * getNextStartedActivity returns null when the click started nothing. It also removes the
	 * intent from the queue, so later reads see only later starts.
	 */
	static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Only the ACTION_DOWN of the back key is sent; the back tests show that is enough for these
	 * screens to act.
	 */
	static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The WebView shows a page: it enters the history and finishes loading. */
	static void visit(WebView web, String url) {
		// Pushing the entry first puts the page in the history that back, forward and
		// getOriginalUrl read. onPageFinished then runs the client's finished-page handling as a
		// real load would.
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
	}

	@After
	public void resetFlags() {
		Config.isapp = Config.ismypge = Config.isUserguide = Config.isUserguidebeFore = false;
	}

	@Test
	public void opensThePageThroughTheGate() throws Exception {
		login();
		// NewMainActivity's place link sends no param
		MainWebActivity a = open(new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class).putExtra("method", "POST")
				.putExtra("showbottom", true).putExtra("url", "http://m.ticket.shop.example/place/info.html?pc=77").putExtra("menuindex", 3));
		// A missing param extra still gives an empty P in the gate URL.
		assertEquals(gate("POST", "http://m.ticket.shop.example/place/info.html?pc=77", "", true), shadowOf(web(a)).getLastLoadedUrl());
		((InterParkTicketApplication) a.getApplication()).doLogout();
		// its goods link sends no menuindex either
		a = open(new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class).putExtra("method", "POST").putExtra("showbottom", true)
				.putExtra("url", "http://m.ticket.shop.example/contents/goods_info.html").putExtra("param", "GOODS_CODE=25&PAGE="));
		// After logout the guest cookie is used, and a missing menuindex does not stop the load.
		assertEquals(gate("POST", "http://m.ticket.shop.example/contents/goods_info.html", "GOODS_CODE=25&PAGE=", false), shadowOf(web(a)).getLastLoadedUrl());
		// callType 1 loads RANK directly instead of through the gate.
		a = open(page(MainWebActivity.class, RANK).putExtra("callType", 1));
		assertEquals(RANK, shadowOf(web(a)).getLastLoadedUrl());
	}

	@Test
	public void backAndFooterCloseWithTheResultsTheCallersRead() throws Exception {
		MainWebActivity a = open(page(MainWebActivity.class, RANK));
		// The history is RANK then a.html. Back returns to RANK without finishing, and footernext
		// goes forward to a.html again.
		visit(web(a), RANK);
		visit(web(a), "http://m.showbox.example/goods/a.html");
		back(a);
		assertEquals(RANK, web(a).getOriginalUrl());
		assertFalse(a.isFinishing());
		click(a, R.id.footernext);
		assertEquals("http://m.showbox.example/goods/a.html", web(a).getOriginalUrl());
		click(a, R.id.footerreload);
		assertEquals(1, shadowOf(web(a)).getReloadInvocations());
		// From a.html, the first back returns to RANK; the second has no history left, so the
		// screen finishes with isBack=true.
		back(a);
		back(a);
		assertTrue(a.isFinishing() && shadowOf(a).getResultIntent().getBooleanExtra("isBack", false));

		a = open(page(MainWebActivity.class, RANK));
		// On a fresh screen with no history, footerprevous finishes at once with isBack.
		click(a, R.id.footerprevous);
		assertTrue(a.isFinishing() && shadowOf(a).getResultIntent().getBooleanExtra("isBack", false));
		// footerhome and homeBtn both finish with goHome=true; each gets a fresh activity because
		// each tap finishes its own.
		for (int id : new int[] { R.id.footerhome, R.id.homeBtn }) {
			a = open(page(MainWebActivity.class, RANK));
			click(a, id);
			assertTrue(a.isFinishing() && shadowOf(a).getResultIntent().getBooleanExtra("goHome", false));
		}

		// home -> ranking page -> a page it opens, which goes home to today's tickets
		Launch.bindMessengerService();
		NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		// The intent home starts during setup is taken off the queue, so the rankingBtn click
		// below returns the ranking intent.
		shadowOf(home).getNextStartedActivity();
		Launch.settle(2000);
		Intent rank = click(home, R.id.rankingBtn);
		a = open(rank);
		Intent child = click(a, R.id.hotsaleBtn);
		// The child's result of goHome plus today makes the ranking screen finish. Passing its
		// result code and intent on to home makes home load the "?todayticket" page in its
		// pull-to-refresh WebView.
		shadowOf(a).receiveResult(child, Activity.RESULT_OK, new Intent().putExtra("goHome", true).putExtra("today", true));
		assertTrue(a.isFinishing());
		shadowOf(home).receiveResult(rank, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		WebView homeWeb = ((PullToRefreshViewGroup) home.findViewById(R.id.bodylayout)).getListView();
		assertEquals("http://m.ticket.shop.example?todayticket", shadowOf(homeWeb).getLastLoadedUrl());
	}

	@Test
	public void aNewIntentWithExtrasKeepsThePage() throws Exception {
		Launch.bindMessengerService();
		// After setup, a new intent with a different url leaves the screen running and its last
		// loaded URL unchanged.
		ActivityController<MainWebActivity> c = Robolectric.buildActivity(MainWebActivity.class, page(MainWebActivity.class, RANK)).setup();
		String shown = shadowOf(web(c.get())).getLastLoadedUrl();
		c.newIntent(page(MainWebActivity.class, "http://m.showbox.example/goods/a.html"));
		assertFalse(c.get().isFinishing());
		assertEquals(shown, shadowOf(web(c.get())).getLastLoadedUrl());
	}

	@Test
	public void leftMenuAndHeaderOpenTheirScreensAndPages() throws Exception {
		login();
		MainWebActivity a = open(page(MainWebActivity.class, RANK));
		// ids and pages pair by position. Each button starts a new MainWebActivity on the showbox
		// host with menuindex 0, and the genre buttons open the ranking page with their gr code
		// and st=RR.
		int[] ids = { R.id.rankingBtn, R.id.goodmoningBtn, R.id.hotsaleBtn, R.id.eventBtn, R.id.location_play_Btn, R.id.tiketopeninfoBtn, R.id.useguiedBtn,
				R.id.musicalbtn, R.id.concertbtn, R.id.theaterbtn, R.id.classicbtn, R.id.sportsbtn, R.id.showingbtn, R.id.childrenbtn };
		String[] pages = { "rank/index.html", "sale/morning.html", "sale/index.html", "sale/todayticket.html", "place/index.html", "notice/open.html", "help/index.html",
				"rank/index.html?gr=MU&st=RR", "rank/index.html?gr=CO&st=RR", "rank/index.html?gr=DR&st=RR", "rank/index.html?gr=CL&st=RR",
				"rank/index.html?gr=SP&st=RR", "rank/index.html?gr=LE&st=RR", "rank/index.html?gr=FA&st=RR" };
		for (int i = 0; i < ids.length; i++) {
			Intent next = click(a, ids[i]);
			assertEquals(MainWebActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("http://m.showbox.example/" + pages[i], next.getStringExtra("url"));
			assertEquals(0, next.getIntExtra("menuindex", -1));
		}
		// purchaseBtn and tikimember load in this screen's own WebView through the gate, as GET
		// and POST, rather than starting a screen.
		click(a, R.id.purchaseBtn);
		assertEquals(gate("GET", "http://m.mainsite.example/my/ticket/booked_list.html", "", true), shadowOf(web(a)).getLastLoadedUrl());
		click(a, R.id.tikimember);
		assertEquals(gate("POST", "http://ticket.shop.example/TPMobile/Tiki/TikiGate", "", true), shadowOf(web(a)).getLastLoadedUrl());
		Intent apps = click(a, R.id.goApp);
		assertEquals(MainDownAppActivity.class.getName(), apps.getComponent().getClassName());
		assertTrue(apps.hasExtra("list"));
		a.findViewById(R.id.notibutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(MainNotiListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.btnTopLeft);
		Launch.settle(500);
		assertTrue(a.getSlidingMenu().isFirstMenuShowing());
		Intent search = click(a, R.id.btnTopRight);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// SearchActivity's back key returns RESULT_OK with isBack
		shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent(search).putExtra("isBack", true));
		// A search result carrying isBack must not finish this screen.
		assertFalse(a.isFinishing());
		// With a member logged in, the first tap logs out and the label changes to "로그인"; the next
		// tap starts Login.
		click(a, R.id.loginBtn);
		assertFalse(((InterParkTicketApplication) a.getApplication()).isLogin());
		assertEquals("로그인", ((TextView) a.findViewById(R.id.loginBtn)).getText().toString());
		assertEquals(Login.class.getName(), click(a, R.id.loginBtn).getComponent().getClassName());
	}

	@Test
	public void pageLinksHandOnToTheirScreens() throws Exception {
		MainWebActivity a = open(page(MainWebActivity.class, RANK));
		WebView web = web(a);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Returning true means the WebView does not load the login page itself. Login is started
		// for a result with the guest gate URL of RANK as tempurl.
		assertTrue(client.shouldOverrideUrlLoading(web, Config.WEB_LOGIN_URL + "?retUrl=x"));
		IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(gate("GET", RANK, "", false), login.intent.getStringExtra("tempurl"));
		login();
		// Once a member is set, result code 1 reloads the page with the member cookie.
		shadowOf(a).receiveResult(login.intent, 1, login.intent);
		assertEquals(gate("GET", RANK, "", true), shadowOf(web).getLastLoadedUrl());
		client.onPageFinished(web, RANK);
		client.shouldOverrideUrlLoading(web, "interparkapp://login");
		assertEquals(Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A play_price.html page start goes to ReservationWeb with the full url, the query string
		// as param, POST and callType 0.
		client.onPageStarted(web, "http://m.mainsite.example/order/ticket/play_price.html?GoodsCode=25&PlaySeq=001", null);
		Intent booking = shadowOf(a).getNextStartedActivity();
		assertEquals(ReservationWeb.class.getName() + " GoodsCode=25&PlaySeq=001 POST 0", booking.getComponent().getClassName() + " "
				+ booking.getStringExtra("param") + " " + booking.getStringExtra("method") + " " + booking.getIntExtra("callType", -1));
		assertEquals("http://m.mainsite.example/order/ticket/play_price.html?GoodsCode=25&PlaySeq=001", booking.getStringExtra("url"));
		// A PLAYDATE link starts MonthDateWeb with PLAYDATE as url, the query string as param and
		// POST.
		assertTrue(client.shouldOverrideUrlLoading(web, Config.Tour.PLAYDATE + "?GoodsCode=25"));
		Intent date = shadowOf(a).getNextStartedActivity();
		assertEquals(MonthDateWeb.class.getName() + " " + Config.Tour.PLAYDATE + " GoodsCode=25 POST", date.getComponent().getClassName() + " "
				+ date.getStringExtra("url") + " " + date.getStringExtra("param") + " " + date.getStringExtra("method"));
		// The goods scheme opens a new MainWebActivity posting GOODS_CODE=25&PAGE= to
		// goods_info.html on the showbox host.
		client.shouldOverrideUrlLoading(web, "interparkticket://goods?GoodsCode=25");
		Intent goods = shadowOf(a).getNextStartedActivity();
		assertEquals(MainWebActivity.class.getName() + " http://m.showbox.example/contents/goods_info.html GOODS_CODE=25&PAGE=",
				goods.getComponent().getClassName() + " " + goods.getStringExtra("url") + " " + goods.getStringExtra("param"));

		// Here the popup address comes under the key URL and is encoded twice; the decoded title
		// shows in textView1 next to the popup WebView.
		client.shouldOverrideUrlLoading(web, "interparkapp://popup?title=" + URLEncoder.encode("좌석 배치도", "EUC-KR") + "&URL="
				+ URLEncoder.encode(URLEncoder.encode("http://m.showbox.example/place/map.html", "EUC-KR"), "EUC-KR"));
		WebView pop = a.findViewById(R.id.pop_webView);
		assertEquals("좌석 배치도", ((TextView) ((View) pop.getParent()).findViewById(R.id.textView1)).getText().toString());
		assertEquals("http://m.showbox.example/place/map.html", shadowOf(pop).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "interparkapp://closepopup");
		assertNull(a.findViewById(R.id.pop_webView));

		// A tel: link starts ACTION_DIAL with the same tel: data.
		client.shouldOverrideUrlLoading(web, "tel:0215441555");
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:0215441555", dial.getAction() + " " + dial.getDataString());
		// A SeatDetail/Choice link carries ;-separated key:value parts. Floor, row and seat show
		// joined by spaces in linearLayout5's first child, and a second choice appends to row_no
		// and seat_no with '^', giving "A열^B열 12^3".
		client.shouldOverrideUrlLoading(web, "http://ticket.booking.example/SeatDetail/Choice;SeatGrade:1;Floor:1층;RowNo:A열;SeatNo:12");
		assertEquals("1층 A열 12", ((TextView) ((LinearLayout) a.findViewById(R.id.linearLayout5)).getChildAt(0)).getText().toString());
		client.shouldOverrideUrlLoading(web, "http://ticket.booking.example/SeatDetail/Choice;SeatGrade:1;Floor:1층;RowNo:B열;SeatNo:3");
		assertEquals("A열^B열 12^3", a.row_no + " " + a.seat_no);
	}

	@Test
	public void theJavaScriptBridgeEndsTheGuideAndSearchesByVoice() throws Exception {
		Config.isUserguide = true;
		MainWebActivity a = open(page(MainWebActivity.class, "http://m.showbox.example/help/index.html"));
		// The bridge is the object registered under the name "android". go("") posts its work, so
		// the looper is idled before checking that isUserguide is cleared and the title shows the
		// My Ticket heading.
		MainWebActivity.MyJavaScriptInterface js = (MainWebActivity.MyJavaScriptInterface) shadowOf(web(a)).getJavascriptInterface("android");
		js.go("");
		ShadowLooper.idleMainLooper();
		assertFalse(Config.isUserguide);
		assertEquals("마이티켓", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
		// voiceSeaching starts speech recognition with request code 4. A RESULT_OK reply with
		// phrases starts SearchResultList with the list under the key "reuslt", as spelled.
		js.voiceSeaching();
		IntentForResult speech = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH + " 4", speech.intent.getAction() + " " + speech.requestCode);
		ArrayList<String> phrases = new ArrayList<String>(Arrays.asList("레미제라블"));
		shadowOf(a).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, phrases));
		Intent results = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchResultList.class.getName() + " " + phrases, results.getComponent().getClassName() + " " + results.getStringArrayListExtra("reuslt"));
	}
}
