package com.valmefen.ticket.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP requests of the app: form posts whose reply is read as a stream, and image downloads.
 */
public class NetUtil {

	public static final String NETWORK_ERROR = "네트웍 연결이 원활하지 않습니다.";

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Sends params (k=v&...) as a form body for POST, as the query otherwise; returns the reply body. */
	public static InputStream httpRequest(String method, String url, String params) throws Exception {
		try {
			boolean post = "POST".equalsIgnoreCase(method);
			if (!post && params != null && params.length() > 0) {
				url += (url.indexOf('?') < 0 ? "?" : "&") + params;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write((params == null ? "" : params).getBytes("UTF-8"));
				out.close();
			}
			return conn.getInputStream();
		} catch (IOException e) {
			throw new Exception(NETWORK_ERROR, e);
		}
	}

	public static InputStream httpRequest1(String method, String url, String params) throws Exception {
		return httpRequest(method, url, params);
	}

	/** Saves the image at url to filePath; a failure leaves no file. */
	public static void getWebImage(String url, String filePath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new URL(url).openStream();
			out = new FileOutputStream(filePath);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			closeQuietly(out);
			closeQuietly(in);
			new java.io.File(filePath).delete();
		}
	}

	/** Closes c, if there is one, and ignores a failure to close. */
	public static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/** The image at url, or null when it can't be had. */
	public static Drawable getDrawableImage(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Drawable d = Drawable.createFromStream(in, url);
			in.close();
			return d;
		} catch (IOException e) {
			return null;
		}
	}
}
