/*
 * Stand-in for the GCM client library's base service (gcm.jar): it dispatches the intents that
 * GCMRegistrar (registration) and a push delivery (RECEIVE) send to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/**
	 * Sender ids are dropped here; the library keeps them.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (REGISTRATION.equals(intent.getAction())) {
			if (intent.hasExtra("registration_id")) {
				onRegistered(context, intent.getStringExtra("registration_id"));
			} else if (intent.hasExtra("unregistered")) {
				onUnregistered(context, intent.getStringExtra("unregistered"));
			} else {
				// Any error reaches onError here; the library first gives SERVICE_NOT_AVAILABLE to
				// onRecoverableError and retries with backoff.
				onError(context, intent.getStringExtra("error"));
			}
		} else if (RECEIVE.equals(intent.getAction())) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				onDeletedMessages(context, intent.getIntExtra("total_deleted", 0));
			} else {
				onMessage(context, intent);
			}
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
