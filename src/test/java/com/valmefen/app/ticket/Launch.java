package com.valmefen.app.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.valmefen.app.ticket.service.MessengerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What Android does around the screens under test: MessengerService is made when a screen binds
 * it, and background work runs when the test lets time pass (settle), so what the screens ask for
 * comes back to them in the order a device gives.
 */
public class Launch {

	static PausedExecutorService background;

	/** Makes bindService(MessengerService) reach a created service, as the system would. */
	public static MessengerService bindMessengerService() {
		background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		MessengerService service = Robolectric.buildService(MessengerService.class).create().get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessengerService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(RuntimeEnvironment.getApplication(), MessengerService.class), service.onBind(intent));
		return service;
	}

	/** Lets background requests finish and runs what they post to the main thread. */
	public static void settle(int millis) throws InterruptedException {
		for (int i = 0; i < millis / 100; i++) {
			if (background != null) {
				background.runAll();
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Presses MENU on a screen with a CustomMenu and gives the shown item with this caption, or null. */
	public static View menuItem(Activity screen, String caption) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		return item(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), caption);
	}

	static View item(View v, String caption) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(caption)) {
			return (View) v.getParent();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = item(((ViewGroup) v).getChildAt(i), caption);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
