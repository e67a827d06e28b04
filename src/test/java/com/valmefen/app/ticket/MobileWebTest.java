/*
 * Robolectric tests for MobileWeb as Ranking's tabs open it. They check the first load through the
 * gate, the tab buttons and the My Ticket panel, links seen by the WebViewClient that start
 * screens for results or show a popup, the geolocation prompt, and the options menu. open() builds
 * either a tab version or, for a negative menuindex, the My Ticket version. Only the last test
 * logs a member in, so gate() always expects the guest cookie. @After clears the static Config
 * page flags the screen leaves set.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MobileWebTest {

	static final String BOX = "http://mobile.boxoffice.example/";
	static final String MY = "http://mobile.portal.example/my/ticket/booked_list.html";

	/** The shared page flags MobileWeb leaves set. */
	@After
	public void clearFlags() {
		Config.isapp = Config.ismypge = Config.isUserguide = Config.isUserguidebeFore = false;
	}

	static InterParkTicketApplication app() {
		return (InterParkTicketApplication) RuntimeEnvironment.getApplication();
	}

	/** MobileWeb as Ranking's tabs open it. */
	static MobileWeb open(String url, int menuindex) {
		// A negative menuindex sets the app's CURRENTPAGE to 4 before the build and passes
		// mypage=true and list ["Ticket"]. Otherwise menuindex picks the starting tab, and 1
		// selects hotsale.
		Intent intent = new Intent(app(), MobileWeb.class).putExtra("method", "GET").putExtra("showbottom", true)
				.putExtra("url", url).putExtra("param", "");
		if (menuindex < 0) {
			app().setCURRENTPAGE(4);
			intent.putExtra("mypage", true).putExtra("list", new ArrayList<String>(Arrays.asList("Ticket")));
		} else {
			intent.putExtra("menuindex", menuindex);
		}
		return Robolectric.buildActivity(MobileWeb.class, intent).setup().get();
	}

	static String gate(String method, String url) throws Exception {
		// Guest-only gate URL with an empty P. For example, gate("GET", BOX +
		// "contents/hot_sale.html") gives WEB_GATE_URL +
		// "?M=GET&U=http%3A%2F%2Fmobile.boxoffice.example%2Fcontents%2Fhot_sale.html&P=&C=" +
		// COOKIE_VAL.
		return Config.WEB_GATE_URL + "?M=" + method + "&U=" + URLEncoder.encode(url, "EUC-KR") + "&P=&C=" + Config.COOKIE_VAL;
	}

	static String loaded(MobileWeb web) {
		return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void opensItsPageThroughTheGateAndItsTabsLoadTheirPages() throws Exception {
		MobileWeb web = open(BOX + "contents/hot_sale.html", 1);
		assertEquals(gate("GET", BOX + "contents/hot_sale.html"), loaded(web));
		assertTrue(web.findViewById(R.id.hotsale_button).isSelected());
		int[] tabs = { R.id.seach_button, R.id.location_button, R.id.hotsale_button };
		String[] pages = { "contents/search_main.html", "place/place_main.html", "contents/hot_sale.html" };
		// Each tab loads its page on the m.ticket.acme.example host, not the start host, and
		// becomes the selected tab.
		for (int i = 0; i < tabs.length; i++) {
			web.findViewById(tabs[i]).performClick();
			assertEquals(gate("GET", "http://m.ticket.acme.example/" + pages[i]), loaded(web));
			assertTrue(web.findViewById(tabs[i]).isSelected());
		}
		// my_button swaps the WebView for the panel, and rank_button finishes the screen and
		// resets CURRENTPAGE to 0.
		web.findViewById(R.id.my_button).performClick();
		assertEquals(View.VISIBLE, web.findViewById(R.id.MyPageLayout).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.webView).getVisibility());
		web.findViewById(R.id.rank_button).performClick();
		assertTrue(web.isFinishing());
		assertEquals(0, app().getCURRENTPAGE());
	}

	@Test
	public void theMyTicketPanelOpensItsPagesAndScreens() throws Exception {
		MobileWeb web = open(MY, -1);
		assertEquals(View.VISIBLE, web.findViewById(R.id.MyPageLayout).getVisibility());
		assertEquals("마이티켓", ((TextView) web.findViewById(R.id.titleText)).getText().toString());
		int[] buttons = { R.id.purchaseBtn, R.id.mydiscountcouponsBtn, R.id.useguiedBtn, R.id.tikimember };
		String[] pages = { gate("GET", "http://m.acme.example/my/ticket/booked_list.html"),
				gate("GET", "http://m.acme.example/my/ticket/goods_sale_coupon.html"),
				gate("GET", "http://m.ticket.acme.example/useInfo/"),
				gate("POST", "http://ticket.example/TPMobile/Tiki/TikiGate") };
		// Each panel button shows the WebView and loads its page through the gate. The back key
		// brings the panel back, so every pass of the loop starts from the panel.
		for (int i = 0; i < buttons.length; i++) {
			web.findViewById(buttons[i]).performClick();
			assertEquals(View.VISIBLE, web.findViewById(R.id.webView).getVisibility());
			assertEquals(pages[i], loaded(web));
			web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(View.VISIBLE, web.findViewById(R.id.MyPageLayout).getVisibility());
		}

		// On the panel, loginBtn starts Login for request 112, goApp hands the list extra on to
		// DownApp, and a notibutton touch starts NotiListActivity for request 1109.
		web.findViewById(R.id.loginBtn).performClick();
		ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(112, login.requestCode);
		web.findViewById(R.id.goApp).performClick();
		Intent apps = shadowOf(web).getNextStartedActivity();
		assertEquals(DownApp.class.getName(), apps.getComponent().getClassName());
		assertEquals(Arrays.asList("Ticket"), apps.getStringArrayListExtra("list"));
		RankingTest.touch(web.findViewById(R.id.notibutton));
		ShadowActivity.IntentForResult noti = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(NotiListActivity.class.getName(), noti.intent.getComponent().getClassName());
		assertEquals(1109, noti.requestCode);
	}

	@Test
	public void itsHooksOpenTheirScreensAndThePopup() throws Exception {
		MobileWeb web = open(BOX + "contents/hot_sale.html", 1);
		WebView view = (WebView) web.findViewById(R.id.webView);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// The login link starts Login for request 1 with the page's gate URL as tempurl. A
		// PLAYDATE link starts MonthDateWeb for request 8 with the query string as param. A
		// play_price page start goes to ReservationWeb for request 10 with the full url.
		assertTrue(client.shouldOverrideUrlLoading(view, Config.WEB_LOGIN_URL + "?retUrl=x"));
		ShadowActivity.IntentForResult next = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(gate("GET", BOX + "contents/hot_sale.html"), next.intent.getStringExtra("tempurl"));
		assertEquals(1, next.requestCode);

		assertTrue(client.shouldOverrideUrlLoading(view, Config.Tour.PLAYDATE + "?GOODS_CODE=24000001"));
		next = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(MonthDateWeb.class.getName(), next.intent.getComponent().getClassName());
		assertEquals("GOODS_CODE=24000001", next.intent.getStringExtra("param"));
		assertEquals(8, next.requestCode);

		String price = "http://m.acme.example/order/ticket/play_price.html?GOODS_CODE=24000001";
		client.onPageStarted(view, price, null);
		next = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(ReservationWeb.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(price, next.intent.getStringExtra("url"));
		assertEquals(10, next.requestCode);

		// This screen takes the acmeapp scheme, with the address encoded only once under URL. The
		// popup loads it plainly, and closepopup removes the popup WebView.
		client.shouldOverrideUrlLoading(view, "acmeapp://popup?title=" + URLEncoder.encode("좌석 안내", "EUC-KR")
				+ "&URL=" + URLEncoder.encode("http://m.acme.example/seat.html", "EUC-KR"));
		WebView popup = (WebView) web.findViewById(R.id.pop_webView);
		assertEquals("http://m.acme.example/seat.html", shadowOf(popup).getLastLoadedUrl());
		assertEquals("좌석 안내", ((TextView) ((View) popup.getParent()).findViewById(R.id.textView1)).getText().toString());
		client.shouldOverrideUrlLoading(view, "acmeapp://closepopup");
		assertNull(web.findViewById(R.id.pop_webView));

		// a seat chosen on the page shows in the side panel
		client.shouldOverrideUrlLoading(view, SeatWebTest.CHOICE + "Y;SeatGrade:1;BlockNo:001;Floor:1;RowNo:A;SeatNo:12;IsBlock:N");
		// The seat text is read from linearLayout5 inside rightLayout; only its end, floor, row
		// and seat joined by spaces, is checked.
		TextView seat = (TextView) ((ViewGroup) web.rightLayout.findViewById(R.id.linearLayout5)).getChildAt(0);
		assertTrue(seat.getText().toString().endsWith("1 A 12"));
	}

	@Test
	public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() throws Exception {
		WebView view = (WebView) open(BOX + "contents/hot_sale.html", 1).findViewById(R.id.webView);
		final ArrayList<String> answers = new ArrayList<String>();
		GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
			@Override
			public void invoke(String origin, boolean allow, boolean retain) {
				answers.add(origin + " " + allow + " " + retain);
			}
		};
		// The callback runs only after a dialog button is pressed, never while the prompt is open.
		// The first origin is denied and the second allowed, both with retain false. Idling the
		// looper lets the allowed answer's posted call finish before the list is compared.
		shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.partner.example", callback);
		assertTrue(answers.isEmpty());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(BOX, callback);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("http://m.partner.example false false", BOX + " true false"), answers);
	}

	@Test
	public void itsMenuGoesHomeSearchesByVoiceAndLogsInAndOut() throws Exception {
		MobileWeb web = open(BOX + "contents/hot_sale.html", 1);
		// Launch.menuItem finds an options-menu entry by its title. Voice search asks for speech
		// under request 4, login starts Login under request 1, and the home entry finishes the
		// screen.
		Launch.menuItem(web, "음성검색").performClick();
		ShadowActivity.IntentForResult next = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, next.intent.getAction());
		assertEquals(4, next.requestCode);
		Launch.menuItem(web, "로그인").performClick();
		next = shadowOf(web).getNextStartedActivityForResult();
		assertEquals(Login.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(1, next.requestCode);
		Launch.menuItem(web, "홈").performClick();
		assertTrue(web.isFinishing());

		// With member "1000001" set, the panel version's logout entry clears the login and
		// finishes the screen.
		RankingTest.member("1000001");
		MobileWeb mine = open(MY, -1);
		Launch.menuItem(mine, "로그아웃").performClick();
		assertFalse(app().isLogin());
		assertTrue(mine.isFinishing());
	}
}
