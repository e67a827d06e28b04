/*
 * Stand-in for the GCM client library (gcm.jar): the push service is a host these machines
 * lack, and no jar of this API is served. register keeps a registration id of its own making
 * and hands it to the app's GCMIntentService as the service would; a push is an intent
 * (action com.google.android.c2dm.intent.RECEIVE) that a run or test delivers to that service.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String PREFS = "com.google.android.gcm";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The device can take pushes. */
	public static void checkDevice(Context context) {
	}

	/** The manifest declares what the service needs. */
	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		String regId = getRegistrationId(context);
		if (regId.length() == 0) {
			regId = "stub-" + UUID.randomUUID();
			prefs(context).edit().putString("regId", regId).commit();
		}
		context.startService(intent(context, GCMBaseIntentService.REGISTRATION).putExtra("registration_id", regId));
	}

	public static void unregister(Context context) {
		String regId = getRegistrationId(context);
		prefs(context).edit().remove("regId").commit();
		context.startService(intent(context, GCMBaseIntentService.REGISTRATION).putExtra("unregistered", regId));
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	static Intent intent(Context context, String action) {
		return new Intent(action).setClassName(context, context.getPackageName() + ".GCMIntentService");
	}
}
