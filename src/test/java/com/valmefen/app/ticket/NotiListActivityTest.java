/*
 * Robolectric test of NotiListActivity for a logged-in member. The screen loads 30 notices, shows
 * a bar when a push arrives, refreshes on a pull down and loads more at the end. It opens the
 * settings, and shows a detail dialog whose button returns a link to the caller. drag builds
 * synthetic touch events in sequence to stand for the finger's path.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmefen.app.ticket.gcm.CommonUtilities;
import com.valmefen.app.ticket.list.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotiListActivityTest {

	/** A finger put down at y[0] and moved through the rest of y. */
	static void drag(View v, int... y) {
		// Event times rise with each event: 0 for down, i for each move, y.length for up.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y[0], 0));
		for (int i = 1; i < y.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100, y[i], 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, y.length, MotionEvent.ACTION_UP, 100, y[y.length - 1], 0));
	}

	@Test
	public void listsPullsShowsADetailAndOpensTheSettings() throws Exception {
		// Logs in member 1000003 and returns the application.
		InterParkTicketApplication app = MainNotiListActivityTest.logIn("1000003");
		NotiListActivity screen = Robolectric.buildActivity(NotiListActivity.class, new Intent(app, NotiListActivity.class)).setup().get();
		Launch.settle(1500);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView1)).getListView();
		assertEquals(30, list.getAdapter().getCount());

		// An arriving push shows relativeLayout2. A pull from 100 to 450 refreshes the list, hides
		// that bar and collapses the refresh header to height 0.
		CommonUtilities.displayMessage(app, "1|s|1717329600000|sound|새 알림|N");
		Launch.settle(200);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout2).getVisibility());
		drag(list, 100, 150, 450);
		Launch.settle(1000);
		assertEquals(View.GONE, screen.findViewById(R.id.relativeLayout2).getVisibility());
		assertEquals(0, screen.findViewById(R.id.refresh_upper_button).getHeight());
		// Scrolling to the last of 30 rows loads one more, giving 31. A pull up from the end
		// afterwards adds none.
		list.setSelection(29);
		Launch.settle(500);
		assertEquals(31, list.getAdapter().getCount());
		drag(list, 450, 400, 100);
		Launch.settle(2500);
		assertEquals(31, list.getAdapter().getCount());

		screen.findViewById(R.id.button2).performClick();
		assertEquals(NotiSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		list.setSelection(0);
		Launch.settle(500);
		// The row at position 3 opens a detail dialog. Its button returns the row's link in the
		// "url" extra with RESULT_CANCELED and finishes the screen.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Launch.settle(1500);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("이벤트 안내", ((TextView) detail.findViewById(R.id.textView1)).getText().toString());
		detail.findViewById(R.id.button1).performClick();
		assertEquals("interparkticket://event", shadowOf(screen).getResultIntent().getStringExtra("url"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
	}
}
