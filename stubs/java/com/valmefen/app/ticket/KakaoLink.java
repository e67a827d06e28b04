/*
 * Small stand-in for KakaoLink, the one-class Kakao Talk share helper (link API 2.0) that the app
 * kept in its own package. Kakao's SDK is not served from Maven Central and the Kakao Talk app is
 * not on these machines. It builds the same kakaolink:// intent from the same arguments.
 */
package com.valmefen.app.ticket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class KakaoLink {

	private static final String KAKAO_LINK_URL = "kakaolink://sendurl";
	private static final String API_VERSION = "2.0";

	private Context context;
	private Intent intent;

	public KakaoLink(Context context, String url, String appId, String appVer, String msg, String encoding)
			throws UnsupportedEncodingException {
		this.context = context;
		String uri = KAKAO_LINK_URL
				+ "?msg=" + URLEncoder.encode(msg, encoding)
				+ "&url=" + URLEncoder.encode(url, encoding)
				+ "&appid=" + URLEncoder.encode(appId, encoding)
				+ "&appver=" + URLEncoder.encode(appVer, encoding)
				+ "&apiver=" + API_VERSION
				+ "&type=link";
		intent = new Intent(Intent.ACTION_SEND, Uri.parse(uri));
	}

	/**
	 * Whether an installed app (Kakao Talk) takes the link's intent.
	 */
	public boolean isAvailable() {
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	public Intent getIntent() {
		return intent;
	}

}
