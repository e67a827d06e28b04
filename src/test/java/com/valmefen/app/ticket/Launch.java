package com.valmefen.app.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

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
}
