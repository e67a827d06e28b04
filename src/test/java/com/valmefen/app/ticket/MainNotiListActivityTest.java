/*
 * Robolectric tests of the message box MainNotiListActivity, for a member set up through logIn.
 * open() builds the screen for member 1000003 and settles 1.5 s for the first page. The tests
 * cover the badge reset, page size, row content, loading the next page on scroll, the detail
 * fragment with its landing button and back key, and messages with an empty link or no body.
 * Adapter row 0 is a header, so message rows start at 1.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmefen.security.SeedSecurity;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainNotiListActivityTest {

	/** Logs a member in through the app, as Login does with the member API's reply. */
	static InterParkTicketApplication logIn(String memNo) {
		InterParkTicketApplication app = (InterParkTicketApplication) RuntimeEnvironment.getApplication();
		// The member number goes in SEED-encrypted and URL-encoded, with the same fixed name,
		// birth year and cookie as the other tests.
		app.setUserInfo("tester", "김테스트", URLEncoder.encode(new SeedSecurity("YOUR_SEED_KEY").encrypt(memNo)), 1985, true, "TMemId=tester");
		return app;
	}

	/** The message box of member 1000003 (31 messages, 331 the newest), loaded. */
	static MainNotiListActivity open() throws Exception {
		InterParkTicketApplication app = logIn("1000003");
		MainNotiListActivity screen = Robolectric.buildActivity(MainNotiListActivity.class, new Intent(app, MainNotiListActivity.class)).setup().get();
		Launch.settle(1500);
		return screen;
	}

	static String text(ListView list, int row, int id) {
		// getView with a null convertView inflates a fresh row each call, so rows can be read
		// whether or not the ListView has laid them out.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Taps the row (the header is row 0) and lets its detail come. */
	static void tap(MainNotiListActivity screen, int row) throws Exception {
		ListView list = screen.findViewById(R.id.rfListView);
		list.getAdapter().getView(row, null, list).findViewById(R.id.rlRow).performClick();
		Launch.settle(1500);
	}

	@Test
	public void listsTheMessagesPageByPageAndClearsTheBadge() throws Exception {
		// A badge count of 5 set before opening is expected to be 0 once the list has loaded.
		Config.setNotiCount(RuntimeEnvironment.getApplication(), 5);
		MainNotiListActivity screen = open();
		ListView list = screen.findViewById(R.id.rfListView);
		assertEquals(0, Config.getNotiCount(screen));
		// The count is the header plus one page of 15. Selecting row 15 loads the next page,
		// giving 1 + 30 rows, and row 30 then holds 331 - 29 = 302.
		assertEquals(1 + 15, list.getAdapter().getCount());
		View first = list.getAdapter().getView(1, null, list);
		assertEquals(R.drawable.noti_icon_noti, shadowOf(first.findViewById(R.id.ivNotiType).getBackground()).getCreatedFromResId());
		assertEquals("새 공연 오픈", ((TextView) first.findViewById(R.id.tvMessage)).getText().toString());
		assertEquals("2024/06/02", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());
		assertEquals("읽지않음", ((TextView) first.findViewById(R.id.tvRead)).getText().toString());
		assertEquals("읽음", text(list, 2, R.id.tvRead));

		list.setSelection(15);
		Launch.settle(1500);
		assertEquals(1 + 30, list.getAdapter().getCount());
		assertEquals("알림 302", text(list, 30, R.id.tvMessage));
	}

	@Test
	public void aTappedMessageShowsItsDetailIsReadAndItsLinkOpens() throws Exception {
		MainNotiListActivity screen = open();
		tap(screen, 3);
		View detail = screen.mNotiDetailFragment.getView();
		assertEquals("주말 할인", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("주말 할인 안내", ((TextView) detail.findViewById(R.id.tvMessage)).getText().toString());
		assertEquals("할인 보기", ((TextView) detail.findViewById(R.id.btnLanding)).getText().toString());
		assertEquals("읽음", text((ListView) screen.findViewById(R.id.rfListView), 3, R.id.tvRead));
		// BACK while a detail shows removes the fragment, leaving the field null, and keeps the
		// screen open.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Launch.settle(200);
		assertNull(screen.mNotiDetailFragment);
		assertFalse(screen.isFinishing());

		tap(screen, 3);
		screen.findViewById(R.id.btnLanding).performClick();
		// Row 3's link opens in the browser as ACTION_VIEW, while row 4's opens inside
		// MainWebActivity with the url as an extra.
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://m.ticketsite.example/sale/event.html", web.getDataString());

		tap(screen, 4);
		screen.findViewById(R.id.btnLanding).performClick();
		Launch.settle(200);
		Intent event = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainWebActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("http://m.ticket.shop.example/sale/event.html", event.getStringExtra("url"));
	}

	@Test
	public void anEmptyLinkDoesNothingAndABodylessMessageOpensItsWebLink() throws Exception {
		MainNotiListActivity screen = open();
		tap(screen, 5);
		screen.findViewById(R.id.btnLanding).performClick();
		Launch.settle(200);
		// Pressing the landing button of a message with an empty link starts nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());

		tap(screen, 6);
		// A message without a body opens its web link right on tap, without a detail to press.
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://m.ticketsite.example/mypage/deliver.html", web.getDataString());
	}
}
