package com.valmefen.app.ticket.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the open screens about push events with the DISPLAY_MESSAGE broadcast.
 */
public final class CommonUtilities {

	public static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";

	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
