/*
 * Declares a broadcast receiver whose onReceive takes no action for any intent delivered.
 */
package com.valmefen.app.ticket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
