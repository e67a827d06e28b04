/*
 * An AsyncTask whose onPreExecute and onPostExecute run the listener's callbacks on the UI thread
 * around the blocking request made in doInBackground.
 */
package com.valmefen.app.ticket.gcm;

import android.os.AsyncTask;

import com.valmefen.ticket.common.NetUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Posts a form ({url, "k=v&..."}) to the push message API and hands the reply text to its
 * listener; null when the request failed.
 */
public class NotiAsync extends AsyncTask<String[], Void, String> {

	public static interface NotiListener {
		void onPreListener();

		void onPostListener(String data);
	}

	private NotiListener listener;

	public void setNotiListener(NotiListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onPreListener();
		}
	}

	@Override
	protected String doInBackground(String[]... params) {
		// Declared outside the try so the finally block can reach it; it is still null if
		// httpRequest throws.
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(NetUtil.httpRequest("POST", params[0][0], params[0][1]), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Lines are joined without their breaks, so a reply "a\nb" comes back as "ab".
			for (String line; (line = in.readLine()) != null;) {
				sb.append(line);
			}
			in.close();
			return sb.toString();
		} catch (Exception e) {
			return null;
		} finally {
			NetUtil.closeQuietly(in);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// With no listener set, the result is dropped.
		if (listener != null) {
			listener.onPostListener(result);
		}
	}
}
