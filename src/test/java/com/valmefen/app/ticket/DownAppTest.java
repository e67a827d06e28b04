/*
 * Robolectric test of DownApp opened with Config.xmllist as its list extra. Once the home has
 * filled that list, the screen shows two app rows with their names and description. With an empty
 * list it shows the service error dialog, and that dialog's OK closes the screen.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownAppTest {

	/** MobileWeb's goApp: DownApp with its list, which is Config.xmllist. */
	static DownApp open() {
		return Robolectric.buildActivity(DownApp.class,
				new Intent(RuntimeEnvironment.getApplication(), DownApp.class).putExtra("list", Config.xmllist)).setup().get();
	}

	static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheAppsOrShowsTheServiceError() throws Exception {
		// Config.xmllist is static and outlives a test, so it is emptied first and then refilled
		// by MainDownAppActivityTest.home() before the screen opens.
		Config.xmllist = new ArrayList();
		MainDownAppActivityTest.home();
		ListView list = (ListView) open().findViewById(R.id.List);
		assertEquals(2, list.getChildCount());
		// TextView05 is expected visible on row 0 and gone on row 1.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.TextView05).getVisibility());
		assertEquals("샘플 티켓", text(list, 0, R.id.appName));
		assertEquals("공연 예매 앱", text(list, 0, R.id.app_description));
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.TextView05).getVisibility());
		assertEquals("샘플 쇼핑", text(list, 1, R.id.appName));

		// A fresh empty list is what drives the error path in the second half.
		Config.xmllist = new ArrayList();
		DownApp none = open();
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("서비스와의 연결에 실패했습니다. 잠시후 이용바랍니다.", shadowOf(error).getMessage().toString());
		MainDownAppActivityTest.ok(error);
		assertTrue(none.isFinishing());
	}
}
