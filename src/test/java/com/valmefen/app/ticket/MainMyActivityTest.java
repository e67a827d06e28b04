/*
 * Robolectric test of MainMyActivity for a logged-in member. It checks the greeting, then that
 * each of eight menu buttons starts MainWebActivity with its page url and menu index 0.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMyActivityTest {

	@Test
	public void showsTheMemberAndOpensTheMenuPages() {
		MainWebActivityTest.login();
		MainMyActivity my = Robolectric.buildActivity(MainMyActivity.class, new Intent()).setup().get();
		assertEquals("김테스트님 환영합니다.", ((TextView) my.findViewById(R.id.textView1)).getText().toString());
		// ids and pages are parallel. The booked-tickets page uses Config.SSL_DOMAIN, and the
		// others use the plain web host.
		int[] ids = { R.id.rankingBtn, R.id.goodmoningBtn, R.id.hotsaleBtn, R.id.location_play_Btn, R.id.tiketopeninfoBtn, R.id.purchaselayBtn,
				R.id.useguiedBtn, R.id.eventBtn };
		String web = "http://mobile.showbox.example/";
		String[] pages = { web + "rank/index.html", web + "sale/morning.html", web + "sale/index.html", web + "place/index.html", web + "notice/open.html",
				Config.SSL_DOMAIN + "/ticket/mypage/booked.html", web + "help/index.html", web + "sale/todayticket.html" };
		for (int i = 0; i < ids.length; i++) {
			Intent page = MainWebActivityTest.click(my, ids[i]);
			// Joining class, url and index into one string makes a failed assert show all three
			// together.
			assertEquals(MainWebActivity.class.getName() + " " + pages[i] + " 0", page.getComponent().getClassName() + " " + page.getStringExtra("url") + " "
					+ page.getIntExtra("menuindex", -1));
		}
	}
}
