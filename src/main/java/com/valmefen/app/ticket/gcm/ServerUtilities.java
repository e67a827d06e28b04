/*
 * send builds the RegDevice form from the stored member number and the push id, posts it as
 * multipart form data through post, and blocks its calling thread for the whole request. When it
 * succeeds, it records the state with GCMRegistrar and stores the id. Either way, the listeners
 * are then called on the main thread, while send returns the same outcome to its caller. The
 * listeners sit in static fields, so one setter call serves every later register or unregister.
 */
package com.valmefen.app.ticket.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.Config;
import com.valmefen.security.SeedSecurity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers and unregisters the device's push id with the push API (CMD=RegDevice), as the
 * notification settings screens do, and tells the listeners the outcome.
 */
public final class ServerUtilities {

	public interface IServerResult {
		void isServerOK(boolean isOK);
	}

	public interface IGetBadgeCount {
		void BadgeCount(int count);
	}

	private static IServerResult listener;
	private static IGetBadgeCount countListener;

	public static void setListener(IServerResult l) {
		listener = l;
	}

	public static void setCountListener(IGetBadgeCount l) {
		countListener = l;
	}

	public static boolean register(Context context, String regId) {
		return send(context, regId, true);
	}

	public static boolean unregister(Context context, String regId) {
		return send(context, regId, false);
	}

	private static boolean send(final Context context, String regId, boolean on) {
		SharedPreferences pref = context.getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
		String memNo = pref.getString("memNo", null);
		// LinkedHashMap keeps insertion order, so the parts go out CMD first and noti_status last.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("CMD", "RegDevice");
		params.put("AI", Config.AI);
		params.put("dev_os", "android");
		// With no member number stored, the value is null, which post writes as the text "null"
		// through String.valueOf.
		params.put("mem_no", memNo == null ? null : new SeedSecurity("YOUR_SEED_KEY").decrypt(memNo));
		params.put("dev_key", regId);
		params.put("noti_status", on ? "1" : "0");
		boolean ok;
		try {
			// A substring test: any reply with "success" anywhere counts, and any exception counts
			// as failure.
			ok = post(Config.PUSH_URL + "member/index.html", params).indexOf("success") >= 0;
		} catch (Exception e) {
			ok = false;
		}
		if (ok) {
			GCMRegistrar.setRegisteredOnServer(context, on);
			// The id is stored after a successful unregister as well as a register.
			pref.edit().putString("regid", regId).commit();
		}
		final boolean result = ok;
		// Posting to the main looper lets listeners touch views even when send runs on a worker
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.isServerOK(result);
				}
				if (countListener != null) {
					// The badge count is read only after the request is over.
					countListener.BadgeCount(Config.getNotiCount(context));
				}
			}
		});
		return ok;
	}

	private static String post(String endpoint, Map<String, String> params) throws Exception {
		// Each part opens with "--" plus this boundary, and the body ends with the boundary
		// followed by "--".
		String boundary = "---------------------------24464570528145";
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			try {
				for (Map.Entry<String, String> p : params.entrySet()) {
					dos.writeBytes("--" + boundary + "\r\n");
					dos.writeBytes("Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n");
					// Keys and framing go through writeBytes, which keeps only the low byte of
					// each char, so only the values are encoded as UTF-8.
					dos.write(String.valueOf(p.getValue()).getBytes("UTF-8"));
					dos.writeBytes("\r\n");
				}
				dos.writeBytes("--" + boundary + "--\r\n");
			} finally {
				// The request body is closed before getInputStream reads the reply.
				dos.close();
			}
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			try {
				StringBuilder sb = new StringBuilder();
				for (String line; (line = rd.readLine()) != null;) {
					sb.append(line);
				}
				return sb.toString();
			} finally {
				rd.close();
			}
		} finally {
			// Runs even when writing or reading throws, so the connection is always released.
			conn.disconnect();
		}
	}
}
