/*
 * Small stand-in for com.facebook.Settings of the Facebook Android SDK (3.x). Its install ping
 * goes to Facebook's ad service, a service these machines lack. Only the member the app calls is
 * kept.
 */
package com.facebook;

import android.content.Context;

public final class Settings {

	private Settings() {
	}

	/**
	 * The SDK tells Facebook's ad service that the app was installed. The stand-in sends nothing.
	 */
	public static void publishInstallAsync(Context context, String applicationId) {
	}

}
