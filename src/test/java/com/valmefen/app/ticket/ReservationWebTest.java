/*
 * Covers ReservationWeb, the screen for a play_price page, and its round trips to SeatWeb. open
 * starts the screen with POST, the price URL and its query as param. seatViewPage fires
 * onPageStarted for the seat-view URL, so the screen starts SeatWeb for a result. The tests check
 * the gate URL with and without the member cookie, a seat chosen in SeatWeb coming back as a
 * JavaScript call, and the home menu closing the screens with result codes. They also check that
 * the play date and the seats tapped here are carried into the seat map URL.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class ReservationWebTest {

	static final String PRICE = "http://m.shopsite.example/order/ticket/play_price.html?GoodsCode=24001234&PlaySeq=001";

	/** As the home screens start it when a play_price page starts. */
	static ReservationWeb open() {
		// param is the query after '?', so url and param carry the same pair.
		return Robolectric.buildActivity(ReservationWeb.class, new Intent(RuntimeEnvironment.getApplication(), ReservationWeb.class)
				.putExtra("url", PRICE).putExtra("param", PRICE.substring(PRICE.indexOf("?") + 1)).putExtra("callType", 0)
				.putExtra("method", "POST")).setup().get();
	}

	static IntentForResult seatViewPage(ReservationWeb screen) {
		WebView web = screen.findViewById(R.id.webView);
		shadowOf(web).getWebViewClient().onPageStarted(web, SeatWebTest.SEAT_VIEW + "?" + SeatWebTest.PARAM, null);
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	@Test
	public void thePricePageRunsTheSeatsOfTheMapAndTheMenusCloseIt() throws Exception {
		ReservationWeb screen = open();
		WebView web = screen.findViewById(R.id.webView);
		// The page loads through the gate URL, with M the method, U the encoded URL, P the encoded
		// param, an empty cookie in C for a guest, and appVer.
		assertEquals(Config.WEB_GATE_URL + "?M=POST&U=" + URLEncoder.encode(PRICE) + "&P=GoodsCode%3D24001234%26PlaySeq%3D001&C=|appVer="
				+ Config.VERSION, shadowOf(web).getLastLoadedUrl());
		// a guest who signs in from the page gets it again with the member's cookie
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Config.WEB_LOGIN_URL + "?retUrl=price"));
		IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		MonthDateWebTest.logIn();
		shadowOf(screen).receiveResult(login.intent, 1, new Intent());
		// After login, the same gate URL loads again with the member cookie in C.
		assertEquals(Config.WEB_GATE_URL + "?M=POST&U=" + URLEncoder.encode(PRICE) + "&P=GoodsCode%3D24001234%26PlaySeq%3D001&C=TMemId%3Dtester|appVer="
				+ Config.VERSION, shadowOf(web).getLastLoadedUrl());
		IntentForResult sent = seatViewPage(screen);
		// SeatWeb is started with request code 5.
		assertEquals(SeatWeb.class.getName() + " 5", sent.intent.getComponent().getClassName() + " " + sent.requestCode);

		SeatWeb seats = SeatWebTest.open(sent.intent);
		WebView seatWeb = seats.findViewById(R.id.webView);
		Launch.settle(1000);
		// A choice of grade 2, block 002, floor 1, row B, seat 4 is made in SeatWeb, and goNext
		// returns it.
		shadowOf(seatWeb).getWebViewClient().shouldOverrideUrlLoading(seatWeb, SeatWebTest.CHOICE + "Y;SeatGrade:2;BlockNo:002;Floor:1;RowNo:B;SeatNo:4;IsBlock:N");
		seats.findViewById(R.id.goNextButton).performClick();
		shadowOf(screen).receiveResult(sent.intent, 5, shadowOf(seats).getResultIntent());
		// The returned seat becomes a setSeatInfoAjax call, with block, floor, row, seat and block
		// flag followed by play sequence 001.
		assertEquals("javascript:setSeatInfoAjax('002','1','B','4','N','001','1','2');", shadowOf(web).getLastLoadedUrl());

		SeatWeb closing = SeatWebTest.open(sent.intent);
		Launch.menuItem(closing, "홈").performClick();
		shadowOf(screen).receiveResult(sent.intent, 5, shadowOf(closing).getResultIntent());
		// Home in SeatWeb returns a result that makes ReservationWeb finish with result code 8 and
		// close true.
		assertEquals(8, shadowOf(screen).getResultCode());
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("close", false) && screen.isFinishing());

		ReservationWeb other = open();
		Launch.menuItem(other, "홈").performClick();
		// Home on ReservationWeb itself sets result code 10.
		assertEquals(10, shadowOf(other).getResultCode());
	}

	@Test
	public void thePlayDateAndEverySeatTappedHereReachTheSeatMapPage() throws Exception {
		ReservationWeb screen = open();
		WebView web = screen.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Loading play_time records the play date and delivery fields that are later added to the
		// seat map URL.
		client.onLoadResource(web, "http://m.shopsite.example/order/ticket/play_time.html?PLAY_DATE=20240105&ONLY_DELIVER=N&DELY_DAY=3&EXPRESS_DELY_DAY=1");
		client.shouldOverrideUrlLoading(web, SeatWebTest.CHOICE + "Y;SeatGrade:1;BlockNo:001;Floor:1;RowNo:A;SeatNo:12;IsBlock:N");
		client.shouldOverrideUrlLoading(web, SeatWebTest.CHOICE + "Y;SeatGrade:1;BlockNo:001;Floor:1;RowNo:B;SeatNo:3;IsBlock:N");
		// The two tapped seats are joined with ^ in row_no and listed as two rows in the side
		// panel, each reading grade, row and seat.
		assertEquals("A^B", screen.row_no);
		LinearLayout chosen = screen.rightLayout.findViewById(R.id.linearLayout5);
		assertEquals(2, chosen.getChildCount());
		assertEquals("1 A 12", ((TextView) chosen.getChildAt(0)).getText().toString().trim());

		SeatWeb seats = SeatWebTest.open(seatViewPage(screen).intent);
		WebView seatWeb = seats.findViewById(R.id.webView);
		shadowOf(seatWeb).getWebViewClient().onPageStarted(seatWeb, SeatWebTest.SEAT_VIEW + "?" + SeatWebTest.PARAM, null);
		seats.findViewById(R.id.goNextButton).performClick();
		// The seat map URL is the SeatWebTest parameters plus the play sequence and the play_time
		// fields; MemNo is empty in this test.
		assertEquals(SeatWebTest.SEAT_VIEW + "?GoodsCode=24001234&PlaceCode=24000111&Block=001&LocOfImagePage=1&SessionId=S1&BizCode=10965&Tiki=N"
				+ "&UILock=N&MemNo=&PlaySeq=001&TmgsOrNot=N&PLAY_DATE=20240105&ONLY_DELIVER=N&DELY_DAY=3&EXPRESS_DELY_DAY=1",
				shadowOf(seatWeb).getLastLoadedUrl());
	}
}
