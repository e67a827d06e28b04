/*
 * Robolectric tests of MonthDateWeb, the screen opened for the play-date page. Each test builds
 * the activity from an intent with method, url and param extras. It checks the first URL the
 * WebView loads through the web gate. It then drives the page's WebViewClient hooks and checks the
 * activities the screen starts and the result it sets when it finishes. The first test depends on
 * logIn filling the application's user info before the login result is delivered, so that the
 * reload carries the member's cookie.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import com.valmefen.security.SeedSecurity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MonthDateWebTest {

	/**
	 * Stores a logged-in user on the application. The member number is encrypted with SeedSecurity
	 * and URL-encoded, and the cookie string "TMemId=tester" is what later shows up, URL-encoded,
	 * in the gate URL's C parameter.
	 */
	static void logIn() {
		((InterParkTicketApplication) RuntimeEnvironment.getApplication()).setUserInfo("tester", "김테스트",
				URLEncoder.encode(new SeedSecurity("YOUR_SEED_KEY").encrypt("1000001")), 1985, true, "TMemId=tester");
	}

	/** As the home screens start it for a link to Config.Tour.PLAYDATE. */
	static MonthDateWeb open(String param) {
		// setup() takes the activity through create, start and resume, so the WebView has already
		// loaded its first URL when this returns.
		return Robolectric.buildActivity(MonthDateWeb.class, new Intent(RuntimeEnvironment.getApplication(), MonthDateWeb.class)
				.putExtra("method", "POST").putExtra("showbottom", true).putExtra("url", Config.Tour.PLAYDATE).putExtra("param", param)).setup().get();
	}

	@Test
	public void theDatePageOpensThroughTheGateAndHandsOnToLoginAndTheSeatMap() throws Exception {
		MonthDateWeb screen = open("GoodsCode=24001234&PlaySeq=001");
		WebView web = screen.findViewById(R.id.webView);
		// The gate URL carries the method as M, the URL-encoded target as U, the URL-encoded param
		// as P and the cookie as C, followed by "|appVer=" and the version. A guest has no cookie
		// yet, so C is empty here.
		String gate = Config.WEB_GATE_URL + "?M=POST&U=" + URLEncoder.encode(Config.Tour.PLAYDATE) + "&P=GoodsCode%3D24001234%26PlaySeq%3D001&C=";
		assertEquals(gate + "|appVer=" + Config.VERSION, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		// a guest signs in from the page, which reloads with the member's cookie
		assertTrue(client.shouldOverrideUrlLoading(web, Config.WEB_LOGIN_URL + "?retUrl=play"));
		IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Login.class.getName() + " 1", login.intent.getComponent().getClassName() + " " + login.requestCode);
		// The login is recorded before the result arrives, so the reload that follows carries the
		// cookie as TMemId%3Dtester in C.
		logIn();
		shadowOf(screen).receiveResult(login.intent, 1, new Intent());
		assertEquals(gate + "TMemId%3Dtester|appVer=" + Config.VERSION, shadowOf(web).getLastLoadedUrl());

		// the date picked on the page reaches the seat map; a seat reported here shows in its overlay
		client.onLoadResource(web, "http://m.shopsite.example/order/ticket/play_time.html?PLAY_DATE=20240105&ONLY_DELIVER=N");
		// The choice lists grade, block, floor, row and seat. Floor 1, row A and seat 12 appear as
		// "1 A 12" at the end of the first row's text in the right-hand overlay.
		assertTrue(client.shouldOverrideUrlLoading(web, SeatWebTest.CHOICE + "Y;SeatGrade:1;BlockNo:001;Floor:1;RowNo:A;SeatNo:12;IsBlock:N"));
		assertTrue(((TextView) ((LinearLayout) screen.rightLayout.findViewById(R.id.linearLayout5)).getChildAt(0)).getText().toString().endsWith("1 A 12"));
		// The seat-view link opens SeatWeb for result with request code 5, with the part before
		// '?' as the url extra and the part after as the param extra.
		client.shouldOverrideUrlLoading(web, SeatWebTest.SEAT_VIEW + "?" + SeatWebTest.PARAM);
		IntentForResult seats = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SeatWeb.class.getName() + " 5", seats.intent.getComponent().getClassName() + " " + seats.requestCode);
		assertEquals(SeatWebTest.SEAT_VIEW, seats.intent.getStringExtra("url"));
		assertEquals(SeatWebTest.PARAM, seats.intent.getStringExtra("param"));
		assertEquals("20240105", seats.intent.getStringExtra("PLAY_DATE"));

		// The home menu item ends the screen with result code 8 and a "close" extra set to true.
		Launch.menuItem(screen, "홈").performClick();
		assertEquals(8, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("close", false) && screen.isFinishing());
	}

	@Test
	public void aPayGateLinkLoadsItsPageAndRunjsGoesBackToTheHome() {
		String pay = "https://m.shopsite.example/order/pay/gate.html?OrderNo=77&Step=2";
		MonthDateWeb screen = Robolectric.buildActivity(MonthDateWeb.class, new Intent(RuntimeEnvironment.getApplication(), MonthDateWeb.class)
				.putExtra("method", "POST").putExtra("showbottom", true).putExtra("url", pay).putExtra("IsPayGate", true)).setup().get();
		WebView web = screen.findViewById(R.id.webView);
		assertEquals(Config.WEB_GATE_URL + "?M=POST&U=" + URLEncoder.encode(pay) + "&P=&C=|appVer=" + Config.VERSION, shadowOf(web).getLastLoadedUrl());

		// A runjs link is not loaded. Its script after "runjs:" is passed back in the "runjs"
		// extra with RESULT_OK, and the screen finishes.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "interparkapp://runjs:goDetail('24001234')"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("goDetail('24001234')", shadowOf(screen).getResultIntent().getStringExtra("runjs"));
		assertTrue(screen.isFinishing());
	}
}
