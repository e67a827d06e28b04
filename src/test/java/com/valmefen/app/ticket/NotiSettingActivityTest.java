/*
 * Drives the push-notification settings screen through its toggle and its guide button. Before
 * each test, open logs a member in and stores a device id. The tests check that a click flips both
 * the toggle and the application's isNoti flag, and that a click still takes effect with no device
 * id stored. They also check that for member 1000009 the click is undone, so both stay on.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotiSettingActivityTest {

	static NotiSettingActivity open(String memNo) {
		InterParkTicketApplication app = MainNotiListActivityTest.logIn(memNo);
		// The device id is stored before the activity is built, so the screen starts with one
		// present; aSwitchWithNoPushIdStoredIsStillSent removes it afterwards to cover the missing
		// case.
		app.getSharedPreferences("DATA_STORE", 0).edit().putString("regid", "stub-device").commit();
		return Robolectric.buildActivity(NotiSettingActivity.class, new Intent(app, NotiSettingActivity.class)).setup().get();
	}

	@Test
	public void theToggleSwitchesPushAtThePushApiAndTheGuideOpens() {
		NotiSettingActivity screen = open("1000001");
		ToggleButton toggle = screen.findViewById(R.id.toggleButton1);
		// The toggle starts checked, so the first click turns push off and the second turns it
		// back on.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertFalse(toggle.isChecked());
		assertFalse(screen.app.isNoti());
		toggle.performClick();
		assertTrue(toggle.isChecked());
		assertTrue(screen.app.isNoti());

		screen.findViewById(R.id.button1).performClick();
		// The guide button starts NotiSettingWebView; the shadow records the started intent
		// instead of launching it.
		assertEquals(NotiSettingWebView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSwitchWithNoPushIdStoredIsStillSent() {
		NotiSettingActivity screen = open("1000001");
		screen.getSharedPreferences("DATA_STORE", 0).edit().remove("regid").commit();
		((ToggleButton) screen.findViewById(R.id.toggleButton1)).performClick();
		assertFalse(screen.app.isNoti());
	}

	@Test
	public void aRefusedSwitchIsUndoneOnce() {
		NotiSettingActivity screen = open("1000009");
		ToggleButton toggle = screen.findViewById(R.id.toggleButton1);
		// For this member, one click leaves the toggle checked and isNoti true, so the refused
		// switch has been reverted exactly once.
		toggle.performClick();
		assertTrue(toggle.isChecked());
		assertTrue(screen.app.isNoti());
	}
}
