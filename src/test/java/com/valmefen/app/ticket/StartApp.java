/*
 * Binds the messenger service, builds NewMainActivity from a launcher intent, then prints any
 * activity it started during setup, the home web view's last URL, all visible text in the window,
 * the left menu's text after toggling it open, the member label and whether the big banner shows.
 * The reads after setup follow Launch.settle waits so the screen has loaded first.
 */
package com.valmefen.app.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valmefen.app.ticket.list.PullToRefreshViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): launches the app as Android does, with the MAIN/LAUNCHER intent, and
 * prints what the home screen shows. It asserts nothing; the tests are elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.valmefen.app.ticket", NewMainActivity.class.getName());
		Launch.bindMessengerService();
		ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, launch).setup();
		NewMainActivity home = controller.get();
		// Read straight after setup, so this is whatever the home screen started while being
		// created.
		Intent intro = shadowOf(home).getNextStartedActivity();
		System.out.println("intro: " + (intro == null ? "none" : intro.getComponent().getShortClassName()));
		Launch.settle(5000);
		WebView web = ((PullToRefreshViewGroup) home.findViewById(R.id.bodylayout)).getListView();
		System.out.println("home page: " + shadowOf(web).getLastLoadedUrl());
		StringBuilder screen = new StringBuilder();
		collectText(home.findViewById(R.id.bodylayout).getRootView(), screen);
		System.out.println("screen: " + screen);
		home.leftMenuToggle();
		Launch.settle(1000);
		StringBuilder menu = new StringBuilder();
		collectText(home.getSlidingMenu().getChildAt(0), menu);
		System.out.println("left menu: " + menu);
		System.out.println("member: " + ((TextView) home.findViewById(R.id.lmtextView12)).getText());
		View banner = home.findViewById(R.id.big_banner);
		System.out.println("big banner: " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}

	static void collectText(View v, StringBuilder out) {
		// A view that is not VISIBLE is skipped with its whole subtree, so hidden panels add
		// nothing.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields extend TextView, so their non-empty text is collected too, each
		// followed by " | ".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectText(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
