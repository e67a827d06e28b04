/*
 * Robolectric tests of NewMainActivity, the home screen: its left menu, the hooks on its main
 * WebView, app links, the big banner, start-up dialogs, push notices, the back key and results
 * from child screens. start() builds the activity from a launcher or link intent, consumes the
 * screens opened at launch and lets loads settle. The other helpers read the controller and home
 * fields that start() sets, so start() must run first in each test. serverSet picks which set of
 * replies the server returns, and plainServer restores the default after every test so that sets
 * do not carry over.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.valmefen.app.ticket.gcm.CommonUtilities;
import com.valmefen.app.ticket.list.PullToRefreshViewGroup;
import com.valmefen.security.SeedSecurity;
import com.valmefen.ticket.common.NetUtil;

import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

	/**
	 * Menu pages given as paths starting with "/" are expected under this base.
	 */
	static final String WEB = "http://m.ticket.shop.example";
	/**
	 * The booked-tickets page. A guest gets Login with it as the tempurl extra, and a member gets
	 * MainWebActivity with it as the url extra.
	 */
	static final String BOOKED = "https://m.ticket.shop.example/ticket/mypage/booked.html";
	/**
	 * Set by start() and replaced on each call, so a test that starts more than once works on the
	 * newest activity.
	 */
	ActivityController<NewMainActivity> controller;
	NewMainActivity home;

	/** Chooses a set of ticket replies of the stand-in server (ticket/<set>/), or the plain ones. */
	static void serverSet(String set) throws Exception {
		// Opening and closing the stream is enough to send the request. A null set sends no name
		// parameter, which selects the default replies.
		new URL("http://app.ticketsite.example/stub/variant" + (set == null ? "" : "?name=" + set)).openStream().close();
	}

	@After
	public void plainServer() throws Exception {
		serverSet(null);
	}

	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	static Intent link(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	static InterParkTicketApplication app() {
		return (InterParkTicketApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Like MonthDateWebTest.logIn, but with a chosen member number, so a test can query that
	 * member's messages later, as pushInFrontShowsItsNoticeAndBadge does for 1000007.
	 */
	static void member(String memNo) {
		app().setUserInfo("tester", "김테스트", URLEncoder.encode(new SeedSecurity("YOUR_SEED_KEY").encrypt(memNo)), 1985, true, "TMemId=tester");
	}

	/**
	 * Starts the home as Android does and lets its loads finish; returns the screen it opened
	 * besides the intro, if any.
	 */
	Intent start(Intent intent) throws Exception {
		Launch.bindMessengerService();
		controller = Robolectric.buildActivity(NewMainActivity.class, intent.setClassName("com.valmefen.app.ticket", NewMainActivity.class.getName())).setup();
		home = controller.get();
		// At launch the home starts the intro. When the first started intent is not the intro, it
		// is the screen a link asked for, and the following started intent is discarded.
		Intent opened = next();
		if (!opened.getComponent().getClassName().equals(IntroActivity.class.getName())) {
			next();
		} else {
			opened = null;
		}
		Launch.settle(1000);
		// Returns null when only the intro was opened.
		return opened;
	}

	/**
	 * Each call removes one intent from the shadow's queue of started activities, so every check
	 * consumes what it reads; null means nothing more was started.
	 */
	Intent next() {
		return shadowOf(home).getNextStartedActivity();
	}

	Intent click(int id) {
		home.findViewById(id).performClick();
		return next();
	}

	WebView web() {
		// The list view of the pull-to-refresh group is the home's main WebView itself.
		return ((PullToRefreshViewGroup) home.findViewById(R.id.bodylayout)).getListView();
	}

	String loaded() {
		return shadowOf(web()).getLastLoadedUrl();
	}

	String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	void back() {
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Presses a dialog button; the dialog hands the press on through the main looper. */
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without idling the looper, the click's work would not have run yet and next() would find
		// no started activity.
		ShadowLooper.idleMainLooper();
	}

	static Intent opens(Class<? extends Activity> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Returns the intent so its extras can be read in the same expression.
		return intent;
	}

	static void assertOpens(Class<? extends Activity> screen, String url, Intent intent) {
		assertEquals(url, opens(screen, intent).getStringExtra("url"));
	}

	@Test
	public void leftMenuOpensItsPagesAndShowsTheMember() throws Exception {
		start(launcher());
		click(R.id.btnTopLeft);
		Launch.settle(500);
		assertTrue(home.getSlidingMenu().isFirstMenuShowing());
		// A guest is shown as GUEST in the menu header.
		assertEquals("  GUEST 님", text(R.id.lmtextView12));
		int[] ids = { R.id.rankingBtn, R.id.goodmoningBtn, R.id.hotsaleBtn, R.id.eventBtn, R.id.location_play_Btn, R.id.tiketopeninfoBtn,
				R.id.myBtn, R.id.useguiedBtn, R.id.tikimember, R.id.musicalbtn, R.id.concertbtn, R.id.theaterbtn, R.id.classicbtn,
				R.id.sportsbtn, R.id.showingbtn, R.id.childrenbtn, R.id.genrebtn };
		String[] pages = { "/rank/index.html", "/sale/morning.html", "/sale/index.html", "/sale/todayticket.html", "/place/index.html",
				"/notice/open.html", "https://m.ticket.shop.example/ticket/mypage/index.html", "/help/index.html",
				"http://ticket.shop.example/TPMobile/Tiki/TikiGate", "/rank/index.html?gr=MU&st=RR", "/rank/index.html?gr=CO&st=RR",
				"/rank/index.html?gr=DR&st=RR", "/rank/index.html?gr=CL&st=RR", "/rank/index.html?gr=SP&st=RR",
				"/rank/index.html?gr=LE&st=RR", "/rank/index.html?gr=FA&st=RR", "/goods/genre.html?gr=MU" };
		// ids and pages are paired by index, 17 of each. A path starting with "/" is prefixed with
		// WEB, and a full URL is expected as it stands; for example "/notice/open.html" is
		// expected as WEB + "/notice/open.html".
		for (int i = 0; i < ids.length; i++) {
			assertOpens(MainWebActivity.class, (pages[i].startsWith("/") ? WEB : "") + pages[i], click(ids[i]));
		}
		assertTrue(opens(MainDownAppActivity.class, click(R.id.goApp)).hasExtra("list"));
		// For a guest, the notification button leads to Login with type "NOTI", and the purchase
		// button leads to Login carrying the booked page.
		assertEquals("NOTI", opens(Login.class, click(R.id.notibutton)).getType());
		assertEquals(BOOKED, opens(Login.class, click(R.id.purchaselayBtn)).getStringExtra("tempurl"));
		opens(Login.class, click(R.id.loginBtn));
		opens(SearchActivity.class, click(R.id.seachfiled));
		opens(SearchActivity.class, click(R.id.btnTopRight));

		member("1000001");
		Config.setNotiCount(home, 4);
		// Pausing and resuming lets the screen pick up the member and the count of 4 set just
		// before.
		controller.pause().resume();
		assertEquals("  김테스트 님", text(R.id.lmtextView12));
		assertEquals("4", text(R.id.classicbtn1));
		opens(MainNotiListActivity.class, click(R.id.notibutton));
		opens(MainNotiListActivity.class, click(R.id.classicbtn1));
		assertOpens(MainWebActivity.class, BOOKED, click(R.id.purchaselayBtn));
		// For a member, the login button logs out: the page is told through App.auth('out'), the
		// header goes back to GUEST and a toast is shown.
		click(R.id.loginBtn);
		assertFalse(app().isLogin());
		assertEquals("  GUEST 님", text(R.id.lmtextView12));
		assertEquals("javascript:App.auth('out');", loaded());
		assertEquals("로그아웃 하셨습니다.", ShadowToast.getTextOfLatestToast());
		click(R.id.homeBtn);
		assertEquals(WEB, loaded());
	}

	@Test
	public void homePageHooksRouteItsLinks() throws Exception {
		start(launcher());
		WebView web = web();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A page start at the home root opens nothing, while a goods page start is taken out of
		// the home view into MainWebActivity.
		client.onPageStarted(web, WEB + "/", null);
		assertNull(next());
		client.onPageStarted(web, WEB + "/goods/index.html?gc=24001234", null);
		assertOpens(MainWebActivity.class, WEB + "/goods/index.html?gc=24001234", next());
		client.shouldOverrideUrlLoading(web, Config.WEB_LOGIN_URL + "?retUrl=x");
		shadowOf(home).receiveResult(opens(Login.class, next()), Activity.RESULT_CANCELED, null);
		client.shouldOverrideUrlLoading(web, "interparkapp://login");
		opens(Login.class, next());
		// The play-date page is not loaded in the home view. It opens MonthDateWeb at
		// Config.Tour.PLAYDATE by POST, with the query string as the param extra.
		client.shouldOverrideUrlLoading(web, "http://m.shopsite.example/order/ticket/play_date.html?GoodsCode=24001234&PlaceCode=P1");
		Intent date = next();
		assertOpens(MonthDateWeb.class, Config.Tour.PLAYDATE, date);
		assertEquals("POST", date.getStringExtra("method"));
		assertEquals("GoodsCode=24001234&PlaceCode=P1", date.getStringExtra("param"));

		// The popup link's title and url are URL-encoded, and the decoded url is what the pop
		// WebView loads.
		String popup = "interparkapp://popup?title=%EA%B3%B5%EC%A7%80&url=http%3A%2F%2Fm.ticketsite.example%2Fpop.html";
		client.shouldOverrideUrlLoading(web, popup);
		WebView pop = home.findViewById(R.id.pop_webView);
		assertEquals("http://m.ticketsite.example/pop.html", shadowOf(pop).getLastLoadedUrl());
		// A runjs link inside the popup removes the popup and runs its script in the main view,
		// wrapped as javascript:(...).
		shadowOf(pop).getWebViewClient().shouldOverrideUrlLoading(pop, "interparkapp://runjs:App.reload()");
		assertNull(home.findViewById(R.id.pop_webView));
		assertEquals("javascript:(App.reload());", loaded());
		client.shouldOverrideUrlLoading(web, popup);
		// closepopup removes a popup opened again just before.
		client.shouldOverrideUrlLoading(web, "interparkapp://closepopup");
		assertNull(home.findViewById(R.id.pop_webView));

		// external opens its decoded url through a view intent, and a tel: link opens the dialer.
		client.shouldOverrideUrlLoading(web, "interparkapp://external?url=http%3A%2F%2Fwww.hall.example%2F");
		assertEquals("http://www.hall.example/", next().getDataString());
		client.shouldOverrideUrlLoading(web, "tel:15441555");
		assertEquals(Intent.ACTION_DIAL, next().getAction());

		// A load error brings up an alert titled with the app name. Its positive button loads the
		// failing URL again.
		client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", WEB + "/");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("모바일 티켓", shadowOf(error).getTitle());
		press(error, AlertDialog.BUTTON_POSITIVE);
		assertEquals(WEB + "/", loaded());
	}

	@Test
	public void appLinksOpenTheirScreens() throws Exception {
		// Started by a goods link, the home opens the goods page with an empty PAGE, and a param
		// naming the same goods code.
		Intent goods = start(link("interparkticket://goods=24001234"));
		assertOpens(MainWebActivity.class, WEB + "/goods/index.html?gc=24001234&PAGE=", goods);
		assertEquals("GOODS_CODE=24001234&PAGE=", goods.getStringExtra("param"));
		// links and pages are paired by index. Each link goes to the running home through
		// newIntent; my and mycoupon lead to m.shop.example pages, and link takes its decoded url
		// parameter.
		String[] links = { "place=P001", "openguide?bbsno=7&no=12", "my", "event", "hotsale", "mycoupon",
				"link?url=http%3A%2F%2Fm.ticketsite.example%2Fsale%2Fsummer.html" };
		String[] pages = { WEB + "/place/info.html?pc=P001", WEB + "/notice/open_detail.html?bn=7&no=12",
				"http://m.shop.example/ticket/mypage/index.html", WEB + "/sale/event.html", WEB + "/sale/hotsale.html",
				"http://m.shop.example/my/ticket/goods_sale_coupon.html", "http://m.ticketsite.example/sale/summer.html" };
		for (int i = 0; i < links.length; i++) {
			controller.newIntent(link("interparkticket://" + links[i]));
			assertOpens(MainWebActivity.class, pages[i], next());
		}
		// For paygate, the url after "$" opens MonthDateWeb with the IsPayGate extra set.
		controller.newIntent(link("interparkticket://paygate?target=pay$url=http://m.shopsite.example/order/pay.html"));
		Intent pay = next();
		assertOpens(MonthDateWeb.class, "http://m.shopsite.example/order/pay.html", pay);
		assertTrue(pay.getBooleanExtra("IsPayGate", false));
		controller.newIntent(link("interparkticket://noti?3|s|c|sound|alert|Y"));
		opens(MainNotiListActivity.class, next());
		controller.newIntent(link("interparkticket://popup?url=http%3A%2F%2Fm.ticketsite.example%2Fpop.html"));
		WebView pop = home.findViewById(R.id.pop_webView);
		assertEquals("http://m.ticketsite.example/pop.html", shadowOf(pop).getLastLoadedUrl());

		// Back is pressed until the home finishes. The home is then destroyed and started twice
		// more, the last time by an event link, to check that a fresh start still follows links.
		while (!home.isFinishing()) {
			back();
		}
		controller.pause().stop().destroy();
		start(launcher());
		controller.pause().stop().destroy();
		assertOpens(MainWebActivity.class, WEB + "/sale/event.html", start(link("interparkticket://event")));
	}

	@Test
	public void bigBannerShowsItsPagesUntilClosedForGood() throws Exception {
		// With the home-banners set, the banner shows three pages and their indicator.
		serverSet("home-banners");
		start(launcher());
		assertEquals(View.VISIBLE, home.findViewById(R.id.big_banner).getVisibility());
		ViewPager pager = home.findViewById(R.id.subviewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.subindicator).getVisibility());
		// The first page opens a web page, the second an external view intent, and the third a
		// popup.
		pager.getChildAt(0).performClick();
		assertOpens(MainWebActivity.class, "http://m.ticketsite.example/sale/summer.html", next());
		pager.getChildAt(1).performClick();
		assertEquals("http://www.hall.example/", next().getDataString());
		pager.setCurrentItem(2, false);
		Launch.settle(200);
		// Only pages near the current one are kept as children, so after moving to page 2 its view
		// is the last child.
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		WebView pop = home.findViewById(R.id.pop_webView);
		assertEquals("http://m.ticketsite.example/event/pop.html", shadowOf(pop).getLastLoadedUrl());

		((CheckBox) home.findViewById(R.id.bannercheckBox)).setChecked(true);
		home.findViewById(R.id.bannerclose).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.big_banner).getVisibility());
		start(launcher());
		assertEquals(View.GONE, home.findViewById(R.id.big_banner).getVisibility());
	}

	@Test
	public void startUpNoticeAndForcedUpdate() throws Exception {
		// notice-two shows two buttons, and its positive button opens the notice link.
		serverSet("notice-two");
		start(launcher());
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("점검 안내", shadowOf(notice).getTitle());
		assertEquals(View.VISIBLE, notice.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		press(notice, AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://m.ticketsite.example/notice/two.html", next().getDataString());
		start(launcher());
		// The dialog is still the latest one after another start, so the notice was not shown
		// again.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());

		// notice-confirm hides the negative button and is shown again, as a new dialog, on the
		// next start.
		serverSet("notice-confirm");
		start(launcher());
		notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("새 공연 안내", shadowOf(notice).getTitle());
		assertEquals(View.GONE, notice.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		press(notice, AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://m.ticketsite.example/notice/confirm.html", next().getDataString());
		start(launcher());
		assertNotSame(notice, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("새 공연 안내", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// With notice-cancel the positive button opens nothing.
		serverSet("notice-cancel");
		start(launcher());
		notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("닫기", notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(notice, AlertDialog.BUTTON_POSITIVE);
		assertNull(next());

		// must-update sends the user to the market page for this package.
		serverSet("must-update");
		start(launcher());
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.app_must_update_title), shadowOf(update).getTitle());
		press(update, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.valmefen.app.ticket", next().getDataString());

		// With app-error, the start-up failure is reported in an alert message.
		serverSet("app-error");
		start(launcher());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("네크원크가"));
	}

	@Test
	public void pushInFrontShowsItsNoticeAndBadge() throws Exception {
		member("1000007");
		// A count stored before start shows on the badge. The count is then changed to 5, and the
		// registration service is run by hand, since Robolectric only records started services;
		// after that the badge reads 5.
		Config.setNotiCount(RuntimeEnvironment.getApplication(), 2);
		start(launcher());
		assertEquals("2", text(R.id.classicbtn1));
		Config.setNotiCount(home, 5);
		for (Intent service : shadowOf(home).getAllStartedServices()) {
			if (GCMBaseIntentService.REGISTRATION.equals(service.getAction())) {
				Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
			}
		}
		Launch.settle(1000);
		assertEquals("5", text(R.id.classicbtn1));

		// The message fields are separated by "|". The dialog shows the fifth field as its text
		// with the event icon, and its button opens the goods page for code 24001234.
		CommonUtilities.displayMessage(home, "5|Ticket|1717700000000|sound|앵콜 공연 오픈|Y");
		Launch.settle(1000);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("앵콜 공연 오픈", ((TextView) notice.findViewById(R.id.text)).getText().toString());
		assertEquals(R.drawable.icon_event_selector, shadowOf(((ImageView) notice.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		notice.findViewById(R.id.button1).performClick();
		assertOpens(MainWebActivity.class, WEB + "/goods/index.html?gc=24001234&PAGE=", next());
		Launch.settle(500);
		StringWriter list = new StringWriter();
		// The server's message box for member 1000007 is queried directly. The newest message's
		// readtime is no longer "0", so opening the notice marked it as read.
		new InputStreamReader(NetUtil.httpRequest("POST", Config.PUSH_URL + "message/", "CMD=GetMsgBoxList&mem_no=1000007&limit=1"), "UTF-8").transferTo(list);
		assertFalse(new JSONObject(list.toString()).getJSONArray("res_data").getJSONObject(0).getString("readtime").equals("0"));
	}

	@Test
	public void pullReloadsAndBackClosesOverlaysThenExits() throws Exception {
		start(launcher());
		// A drag from y 100 down to 400 in steps of 20 pulls the page far enough for exactly one
		// reload.
		long t = SystemClock.uptimeMillis();
		web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 400; y += 20) {
			web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		web().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf(web()).getReloadInvocations());

		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "interparkapp://popup?title=a&url=http%3A%2F%2Fm.ticketsite.example%2Fpop.html");
		// Each back press closes one layer: first the popup, then the big banner, then the sliding
		// menu.
		back();
		assertNull(home.findViewById(R.id.pop_webView));
		assertEquals(View.VISIBLE, home.findViewById(R.id.big_banner).getVisibility());
		back();
		assertEquals(View.GONE, home.findViewById(R.id.big_banner).getVisibility());
		click(R.id.btnTopLeft);
		Launch.settle(500);
		back();
		Launch.settle(500);
		assertFalse(home.getSlidingMenu().isFirstMenuShowing());
		// With nothing left to close, back shows a toast. After 1200 ms that press no longer
		// counts, so the next back does not exit, and only an immediate second press finishes the
		// home.
		back();
		assertEquals("'뒤로' 버튼을 한번 더 누르시면, 앱이 종료됩니다.", ShadowToast.getTextOfLatestToast());
		Launch.settle(1200);
		back();
		assertFalse(home.isFinishing());
		back();
		assertTrue(home.isFinishing());
	}

	@Test
	public void pageBridgeStoresARecentlyViewedProduct() throws Exception {
		start(launcher());
		((NewMainActivity.UseGuideInterface) shadowOf(web()).getJavascriptInterface("android")).insertRecentlyProduct(
				"http://img.ticketsite.example/poster1.png", "55000", "0", URLEncoder.encode("캣츠"), WEB + "/goods/index.html?gc=24001234", "24001234", "N");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, click(R.id.seachfiled)).setup().get();
		search.findViewById(R.id.btnRecentlyitem).performClick();
		ShadowLooper.idleMainLooper();
		StringBuilder screen = new StringBuilder();
		StartApp.collectText(search.getWindow().getDecorView(), screen);
		assertTrue(screen.toString(), screen.toString().contains("캣츠"));
	}

	@Test
	public void childResultsComeBackToTheHome() throws Exception {
		start(launcher());
		// For a guest the purchase button opens Login. Delivering its result with code 1 after a
		// login tells the page App.auth('in'), and then the booked page opens.
		Intent login = click(R.id.purchaselayBtn);
		member("1000001");
		shadowOf(home).receiveResult(login, 1, login);
		assertEquals("  김테스트 님", text(R.id.lmtextView12));
		assertEquals("javascript:App.auth('in');", loaded());
		Intent booked = next();
		assertOpens(MainWebActivity.class, BOOKED, booked);
		// goHome with today loads WEB plus "?todayticket", goHome alone loads WEB, and runjs runs
		// its script wrapped as javascript:(...).
		shadowOf(home).receiveResult(booked, Activity.RESULT_OK, new Intent().putExtra("goHome", true).putExtra("today", true));
		assertEquals(WEB + "?todayticket", loaded());
		shadowOf(home).receiveResult(booked, Activity.RESULT_OK, new Intent().putExtra("goHome", true));
		assertEquals(WEB, loaded());
		shadowOf(home).receiveResult(booked, Activity.RESULT_OK, new Intent().putExtra("runjs", "App.refresh()"));
		assertEquals("javascript:(App.refresh());", loaded());
	}
}
