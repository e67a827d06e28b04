/*
 * Robolectric tests for MainViewPager, a web screen that can open on a My Ticket panel instead of
 * a page. They check its first load through the gate URL, the panel buttons, WebView back and
 * forward, the notification, login and home buttons, and how links seen by its WebViewClient start
 * other screens. The intents, expected gate URLs and click-then-read-started-intent steps come
 * from MainWebActivityTest's helpers. @After clears the static Config page flags so one test's
 * screen state does not carry into the next.
 */
package com.valmefen.app.ticket;

import static com.valmefen.app.ticket.MainWebActivityTest.click;
import static com.valmefen.app.ticket.MainWebActivityTest.gate;
import static com.valmefen.app.ticket.MainWebActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainViewPagerTest {

	/**
	 * Booked-list page: the panel's purchase button loads it, and the history test pushes it as
	 * the earlier entry.
	 */
	static final String BOOKED = "http://m.shop.example/my/ticket/booked_list.html";

	/**
	 * Each MainViewPager here is built through this method, with Launch.bindMessengerService
	 * called before setup.
	 */
	static MainViewPager open(Intent intent) {
		Launch.bindMessengerService();
		return Robolectric.buildActivity(MainViewPager.class, intent).setup().get();
	}

	/**
	 * Last URL loaded into R.id.webView, or null when nothing has been loaded, as the panel case
	 * asserts.
	 */
	static String loaded(MainViewPager p) {
		return shadowOf((WebView) p.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@After
	public void resetFlags() {
		// The chained assignment sets all four static flags to false; statics outlive each test in
		// the same JVM.
		Config.isapp = Config.ismypge = Config.isUserguide = Config.isUserguidebeFore = false;
	}

	@Test
	public void opensThePageOrTheMyTicketPanelAndItsButtons() throws Exception {
		MainWebActivityTest.login();
		MainViewPager p = open(page(MainViewPager.class, MainWebActivityTest.RANK));
		// With a member logged in, RANK goes through the gate as GET with an empty param and the
		// member cookie.
		assertEquals(gate("GET", MainWebActivityTest.RANK, "", true), loaded(p));

		// menuindex -1 opens the My Ticket panel: the title is "마이티켓", nothing is loaded and the
		// WebView stays GONE until purchaseBtn shows it and loads BOOKED through the gate.
		p = open(page(MainViewPager.class, BOOKED).putExtra("menuindex", -1));
		WebView web = p.findViewById(R.id.webView);
		assertEquals("마이티켓", ((TextView) p.findViewById(R.id.titleText)).getText().toString());
		assertNull(loaded(p));
		Intent apps = click(p, R.id.goApp);
		assertEquals(MainDownAppActivity.class.getName(), apps.getComponent().getClassName());
		assertTrue(apps.hasExtra("list"));
		assertEquals(View.GONE, web.getVisibility());
		click(p, R.id.purchaseBtn);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(gate("GET", BOOKED, "", true), loaded(p));
		click(p, R.id.useguiedBtn);
		assertEquals(gate("GET", "http://m.ticket.example/useInfo/", "", true), loaded(p));
		click(p, R.id.tikimember);
		// tikimember posts rather than gets, so the gate URL carries M=POST.
		assertEquals(gate("POST", "http://ticket.example/TPMobile/Tiki/TikiGate", "", true), loaded(p));
		// Two history entries give the WebView somewhere to go back to and forward to, so prev and
		// next each reach goBack and goForward once.
		shadowOf(web).pushEntryToHistory(BOOKED);
		shadowOf(web).pushEntryToHistory(MainWebActivityTest.RANK);
		click(p, R.id.goPrevButton);
		click(p, R.id.goNextButton);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		// notibutton reacts to a raw ACTION_UP touch rather than a click, so one is dispatched at
		// (0,0).
		p.findViewById(R.id.notibutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(NotiListActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		// With a member logged in, the first loginBtn tap logs out without starting anything; the
		// second tap starts Login.
		click(p, R.id.loginBtn);
		assertFalse(((InterParkTicketApplication) p.getApplication()).isLogin());
		assertEquals(Login.class.getName(), click(p, R.id.loginBtn).getComponent().getClassName());
		// Home finishes the screen and resets the app's CURRENTPAGE to 0.
		click(p, R.id.goHomeButton);
		assertTrue(p.isFinishing());
		assertEquals(0, ((InterParkTicketApplication) p.getApplication()).getCURRENTPAGE());
	}

	@Test
	public void pageLinksHandOnToTheirScreens() throws Exception {
		MainViewPager p = open(page(MainViewPager.class, MainWebActivityTest.RANK));
		WebView web = p.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A link to WEB_LOGIN_URL starts Login for a result, carrying the guest gate URL of the
		// current page as tempurl. After login, result code 1 reloads the page with the member
		// cookie.
		client.shouldOverrideUrlLoading(web, Config.WEB_LOGIN_URL + "?retUrl=x");
		IntentForResult login = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(gate("GET", MainWebActivityTest.RANK, "", false), login.intent.getStringExtra("tempurl"));
		MainWebActivityTest.login();
		shadowOf(p).receiveResult(login.intent, 1, login.intent);
		assertEquals(gate("GET", MainWebActivityTest.RANK, "", true), loaded(p));

		// A play_price.html page start is diverted to ReservationWeb with the query string as
		// param, POST and callType 0.
		client.onPageStarted(web, "http://m.shop.example/order/ticket/play_price.html?GoodsCode=25", null);
		Intent booking = shadowOf(p).getNextStartedActivity();
		assertEquals(ReservationWeb.class.getName() + " GoodsCode=25 POST 0", booking.getComponent().getClassName() + " "
				+ booking.getStringExtra("param") + " " + booking.getStringExtra("method") + " " + booking.getIntExtra("callType", -1));
		client.shouldOverrideUrlLoading(web, Config.Tour.PLAYDATE + "?GoodsCode=25");
		Intent date = shadowOf(p).getNextStartedActivity();
		assertEquals(MonthDateWeb.class.getName() + " GoodsCode=25", date.getComponent().getClassName() + " " + date.getStringExtra("param"));

		// The popup address is URL-encoded twice in EUC-KR, yet the popup WebView loads it as
		// plain text, so both layers are undone on the way. closepopup then removes pop_webView
		// from the hierarchy.
		client.shouldOverrideUrlLoading(web, "interparkapp://popup?title=" + URLEncoder.encode("안내", "EUC-KR") + "&url="
				+ URLEncoder.encode(URLEncoder.encode("http://m.ticket.example/info.html", "EUC-KR"), "EUC-KR"));
		assertEquals("http://m.ticket.example/info.html", shadowOf((WebView) p.findViewById(R.id.pop_webView)).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "interparkapp://closepopup");
		assertNull(p.findViewById(R.id.pop_webView));

		// The goods scheme link starts a new MainViewPager. Opening that intent shows it posts
		// GOODS_CODE=25&PAGE= to goods_info.html through the gate.
		client.shouldOverrideUrlLoading(web, "interparkticket://goods?GoodsCode=25");
		MainViewPager goods = open(shadowOf(p).getNextStartedActivity());
		assertEquals(gate("POST", "http://m.ticket.example/contents/goods_info.html", "GOODS_CODE=25&PAGE=", true), loaded(goods));
	}
}
