/*
 * Checks that RActivity loads the URL given as its intent data into its WebView, and that Mypage
 * starts without finishing and with an empty content view.
 */
package com.valmefen.app.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RActivityTest {

	@Test
	public void showsThePageOfItsDataAndMypageOpensEmpty() {
		String terms = "http://mobile.portal.example/auth/terms/termsInfo.html?termsType=mem_clause";
		RActivity page = Robolectric.buildActivity(RActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RActivity.class).setData(Uri.parse(terms))).setup().get();
		// The last URL the WebView loaded is the intent's data, unchanged.
		assertEquals(terms, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		Mypage mypage = Robolectric.buildActivity(Mypage.class).setup().get();
		assertFalse(mypage.isFinishing());
		// Zero children under android.R.id.content means that Mypage sets no layout.
		assertEquals(0, ((ViewGroup) mypage.findViewById(android.R.id.content)).getChildCount());
	}
}
