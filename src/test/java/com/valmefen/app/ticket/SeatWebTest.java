/*
 * Tests of SeatWeb, the seat map MonthDateWeb starts for a result. seatViewLink makes the date
 * page's WebViewClient intercept a seat-view URL and returns what it started, and open builds
 * SeatWeb from that intent. The first test follows the map through its gate load, a reload after
 * sign-in, the price legend, seat choice messages and the javascript handed back to the date page
 * with result 5; the second covers Next with no seat chosen, a link missing parameters, and the
 * Home and logout menu items. MonthDateWebTest supplies the caller and the signed-in state.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeatWebTest {

	static final String SEAT_VIEW = "http://ticket.booking.example/Booking/App/AppBookingSeatView.asp";
	static final String PARAM = "GoodsCode=24001234&PlaceCode=24000111&PlaySeq=001&BizCode=10965&Block=001&LocOfImagePage=1&SessionId=S1&TmgsOrNot=N&UILock=N";
	/**
	 * Prefix of the per-seat messages from the map: after the colon, Y adds the described seat and
	 * N removes a seat with the same fields.
	 */
	static final String CHOICE = "http://ticket.booking.example/SeatDetail/Choice:";

	/** The date page's seat view link, as MonthDateWeb hands it to SeatWeb. */
	static IntentForResult seatViewLink(MonthDateWeb caller, String param) {
		WebView web = caller.findViewById(R.id.webView);
		// The date page intercepts the seat view link itself and starts SeatWeb for a result
		// instead of loading it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, SEAT_VIEW + "?" + param);
		return shadowOf(caller).getNextStartedActivityForResult();
	}

	static SeatWeb open(Intent intent) {
		// new Intent(intent) gives SeatWeb a copy, leaving the intent recorded for the caller as
		// it was.
		return Robolectric.buildActivity(SeatWeb.class, new Intent(intent)).setup().get();
	}

	@Test
	public void theSeatsChosenOnTheMapRunInTheDatePage() throws Exception {
		MonthDateWeb caller = MonthDateWebTest.open("GoodsCode=24001234");
		IntentForResult sent = seatViewLink(caller, PARAM);
		SeatWeb screen = open(sent.intent);
		WebView web = screen.findViewById(R.id.webView);
		// A guest's map loads through the web gate by POST, with the seat view URL encoded, the
		// parameters encoded as EUC-KR and an empty cookie part before the app version.
		assertEquals(Config.WEB_GATE_URL + "?M=POST&U=" + URLEncoder.encode(SEAT_VIEW) + "&P=" + URLEncoder.encode(PARAM, "EUC-KR")
				+ "&C=|appVer=" + Config.VERSION, shadowOf(web).getLastLoadedUrl());
		// a guest who signs in from the map gets it again with the member's cookie
		shadowOf(web).getWebViewClient().onPageStarted(web, Config.WEB_LOGIN_URL, null);
		// Starting the login page starts a screen for a result; after logIn and result 1 the map
		// reloads with the member's cookie in the C part.
		IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		MonthDateWebTest.logIn();
		shadowOf(screen).receiveResult(login.intent, 1, new Intent());
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&C=TMemId%3Dtester|appVer=" + Config.VERSION));
		Launch.settle(2000);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Finishing the seat detail page shows the right panel, whose legend holds three price
		// rows.
		client.onPageFinished(web, "http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp?" + PARAM);
		assertEquals(View.VISIBLE, screen.rightLayout.getVisibility());
		LinearLayout legend = screen.rightLayout.findViewById(R.id.linearLayout1);
		assertEquals(3, legend.getChildCount());
		assertEquals("   VIP석 140,000 원", ((TextView) legend.getChildAt(0)).getText().toString());

		client.shouldOverrideUrlLoading(web, CHOICE + "Y;SeatGrade:1;BlockNo:001;Floor:1;RowNo:A;SeatNo:12;IsBlock:N");
		client.shouldOverrideUrlLoading(web, CHOICE + "Y;SeatGrade:3;BlockNo:002;Floor:2;RowNo:C;SeatNo:7;IsBlock:N");
		// Same fields as the previous message but with N, so that seat is removed and only VIP A
		// 12 stays listed.
		client.shouldOverrideUrlLoading(web, CHOICE + "N;SeatGrade:3;BlockNo:002;Floor:2;RowNo:C;SeatNo:7;IsBlock:N");
		LinearLayout chosen = screen.rightLayout.findViewById(R.id.linearLayout5);
		assertEquals(1, chosen.getChildCount());
		assertEquals("VIP석 1 A 12", ((TextView) chosen.getChildAt(0)).getText().toString());
		// SOTOPCHOICEURL reports too many seats as a toast.
		client.shouldOverrideUrlLoading(web, Config.SOTOPCHOICEURL);
		assertEquals("예매 가능 매수를 초과하였습니다. 다시 선택해주세요.", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.goNextButton).performClick();
		// Next returns result 5 with a js call for the chosen seat; fed back to the date page, it
		// becomes that page's last load.
		assertEquals(5, shadowOf(screen).getResultCode());
		String js = shadowOf(screen).getResultIntent().getStringExtra("js");
		assertEquals("javascript:setSeatInfoAjax('001','1','A','12','N','001','1','1');", js);
		shadowOf(caller).receiveResult(sent.intent, 5, shadowOf(screen).getResultIntent());
		assertEquals(js, shadowOf((WebView) caller.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void withoutSeatsNextOpensTheBlockPageOrSaysTheNetworkFailedAndTheMenuEndsTheMap() throws Exception {
		MonthDateWebTest.logIn();
		MonthDateWeb caller = MonthDateWebTest.open("GoodsCode=24001234");
		SeatWeb screen = open(seatViewLink(caller, PARAM).intent);
		screen.findViewById(R.id.goNextButton).performClick();
		// With no seat chosen, Next loads the seat detail page built from the GoodsCode, PlaceCode
		// and Block of the parameters.
		assertTrue(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl().startsWith(
				"http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp?GoodsCode=24001234&PlaceCode=24000111&Block=001&"));
		Launch.menuItem(screen, "홈").performClick();
		// Home ends the map with result 5 and close set.
		assertEquals(5, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("close", false));

		SeatWeb broken = open(seatViewLink(caller, "PlaySeq=001").intent);
		broken.findViewById(R.id.goNextButton).performClick();
		// A link carrying only PlaySeq makes Next show the network-failure toast and return result
		// 7.
		assertEquals("서버망 상태가 않좋습니다. 재 시도 바랍니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(7, shadowOf(broken).getResultCode());

		SeatWeb other = open(seatViewLink(caller, PARAM).intent);
		Launch.menuItem(other, "로그아웃").performClick();
		// Logout sets logout in the result, finishes the map and leaves the application signed
		// out.
		assertTrue(shadowOf(other).getResultIntent().getBooleanExtra("logout", false) && other.isFinishing());
		assertFalse(((InterParkTicketApplication) RuntimeEnvironment.getApplication()).isLogin());
	}
}
