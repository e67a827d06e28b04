/*
 * Robolectric tests for the notification-settings screen. They check that the push switch changes
 * the app's notification flag only when the push request goes through, that the guide button opens
 * a web screen on the guide page, and that the left menu, header and footer start their screens.
 * Every test builds the screen through open(), which logs a member in and stores a device id
 * before the activity is set up, so the screen's first state already sees both.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainNotiSettingActivityTest {

	/**
	 * Member "1000001" is logged in and "stub-device" is stored under "regid" in DATA_STORE before
	 * the activity is created, started and resumed. commit() writes synchronously, so the value is
	 * present when the screen reads it.
	 */
	static MainNotiSettingActivity open() {
		InterParkTicketApplication app = MainNotiListActivityTest.logIn("1000001");
		app.getSharedPreferences("DATA_STORE", 0).edit().putString("regid", "stub-device").commit();
		return Robolectric.buildActivity(MainNotiSettingActivity.class, new Intent(app, MainNotiSettingActivity.class)).setup().get();
	}

	@Test
	public void aTapSwitchesPushOffAndOnAtThePushApiAndTheGuideOpens() {
		MainNotiSettingActivity screen = open();
		InterParkTicketApplication app = (InterParkTicketApplication) screen.getApplication();
		ViewGroup content = screen.findViewById(android.R.id.content);
		// After setup, the last child added to the content frame must be hidden; the
		// refused-request test checks the same view again after its tap.
		assertEquals(View.GONE, content.getChildAt(content.getChildCount() - 1).getVisibility());
		View check = screen.findViewById(R.id.btnCheck);
		// The switch starts selected, so push begins on for this member. Each tap flips both the
		// button and app.isNoti(), and the test checks them in step.
		assertTrue(check.isSelected());
		check.performClick();
		assertFalse(check.isSelected());
		assertFalse(app.isNoti());
		check.performClick();
		assertTrue(check.isSelected());
		assertTrue(app.isNoti());

		// button1 starts NotiSettingWebView. Building that activity from the captured intent shows
		// it loads a gate URL whose U part is the guide address; contains() skips the method,
		// param and cookie parts around it.
		screen.findViewById(R.id.button1).performClick();
		Intent guide = shadowOf(screen).getNextStartedActivity();
		assertEquals(NotiSettingWebView.class.getName(), guide.getComponent().getClassName());
		WebView web = Robolectric.buildActivity(NotiSettingWebView.class, guide).setup().get().findViewById(R.id.webView1);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("&U=https://mobileapi.ticketshop.example/web/ntf/guide/info.html&C="));
	}

	@Test
	public void aTapWithNoPushIdStoredIsStillSent() {
		MainNotiSettingActivity screen = open();
		// regid is removed after setup, so the tap goes out with no push id. The switch still
		// turns off.
		screen.getSharedPreferences("DATA_STORE", 0).edit().remove("regid").commit();
		screen.findViewById(R.id.btnCheck).performClick();
		assertFalse(screen.findViewById(R.id.btnCheck).isSelected());
	}

	@Test
	public void aTapThePushApiDoesNotTakeLeavesPushAsItWas() throws Exception {
		MainNotiSettingActivity screen = open();
		ViewGroup content = screen.findViewById(android.R.id.content);
		// The variant is set only around the click, and finally clears it to null so other tests
		// see the normal response even if performClick throws.
		RankingTest.variant("down");
		try {
			screen.findViewById(R.id.btnCheck).performClick();
		} finally {
			RankingTest.variant(null);
		}
		// Idling the main looper runs the posted work, so the overlay, selection and flag are
		// checked after the reply has been handled.
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, content.getChildAt(content.getChildCount() - 1).getVisibility());
		assertTrue(screen.findViewById(R.id.btnCheck).isSelected());
		assertTrue(((InterParkTicketApplication) screen.getApplication()).isNoti());

		// a member the push server does not know is refused
		MainNotiListActivityTest.logIn("1999999");
		// logIn switches the member on the running app without rebuilding the screen, so this tap
		// is sent for the new member; the switch and flag stay on.
		screen.findViewById(R.id.btnCheck).performClick();
		assertTrue(screen.findViewById(R.id.btnCheck).isSelected());
		assertTrue(((InterParkTicketApplication) screen.getApplication()).isNoti());
	}

	@Test
	public void leftMenuFooterAndSearch() throws Exception {
		MainNotiSettingActivity screen = open();
		Launch.settle(500);
		screen.findViewById(R.id.btnTopLeft).performClick();
		Launch.settle(500);
		assertTrue(screen.getSlidingMenu().isFirstMenuShowing());
		screen.findViewById(R.id.notibutton).performClick();
		assertEquals(MainNotiListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.btnTopRight).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// footerhome finishes the screen with goHome=true in its result intent.
		screen.findViewById(R.id.footerhome).performClick();
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("goHome", false));
		assertTrue(screen.isFinishing());
	}
}
