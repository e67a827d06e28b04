/*
 * Shows the notification guide page in a WebView, reached through Config.WEB_GATE_URL with the
 * logged-in user's web cookie passed as a URL-encoded parameter. InnerWebViewClient keeps every
 * link inside the WebView. On a load error it hides the page and asks whether to retry the failing
 * URL or close the screen, and button2 also closes the screen.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NotiSettingWebView extends Activity {

	WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notisettingweblayout);
		
		InterParkTicketApplication app = (InterParkTicketApplication)getApplication();
		
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        webview = (WebView)findViewById(R.id.webView1);
        webview.setFocusable(true);
		webview.setFocusableInTouchMode(true);
		webview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		
		webview.getSettings().setLightTouchEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		webview.setBackgroundColor(0);	
		
		// When the user is not logged in, an empty string is encoded, so the C parameter is
		// present but blank.
		String webCookie = null;
		try {
			webCookie = URLEncoder.encode(
					(app.isLogin() ? app.getWebCookie() : ""), "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The comparison is between two fixed literals and is false, so the https address is the
		// one used.
		String infoUrl = "m".equals("tm") ? "http://app.tm.ticketshop.example/web/ntf/guide/info.html"
				: "https://mobileapi.ticketshop.example/web/ntf/guide/info.html";
		// The gate receives the method in M, the target page in U, and the cookie in C with
		// "|appVer=" and the app version appended to it.
		String url_result = Config.WEB_GATE_URL + "?M=POST"+ "&U=" + infoUrl+ "&C=" + webCookie+"|appVer="+Config.VERSION;
		
	
		webview.loadUrl(url_result);
		webview.setWebViewClient(new InnerWebViewClient());
	}
	
	public class InnerWebViewClient extends WebViewClient {
		private boolean isCallLogin = false;
		
		private final int LOAD_STAT_LOAD = 0;
		private final int LOAD_STAT_START = 1;
		private final int LOAD_STAT_UPDATE  = 2;
		private final int LOAD_STAT_FINISH = 3;
		/**
		 * Starts as LOAD_STAT_FINISH and is set to LOAD_STAT_START by onPageStarted.
		 */
		private int LOAD_STAT = LOAD_STAT_FINISH;
		private boolean REMOVE_GATE_HISTORY = false;

		public InnerWebViewClient() {

		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LOAD_STAT = LOAD_STAT_START;
	
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Hides the WebView and shows a dialog that cannot be dismissed by back or outside taps,
		 * so the user must choose: OK shows the view again and reloads failingUrl, Cancel closes
		 * the activity.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,final String failingUrl) {

			view.setVisibility(View.INVISIBLE);

			new AlertDialog.Builder(new ContextThemeWrapper(NotiSettingWebView.this,
					android.R.style.Theme_Holo_Light_Dialog))
					.setTitle("샘플상점 티켓").setMessage("서버와의 연결이 좋지 않습니다. 다시 연결 하시겠습니까?")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String errorurl = failingUrl;
									webview.setVisibility(View.VISIBLE);
									webview.loadUrl(errorurl);
									
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									finish();
								}
							}).setCancelable(false).create().show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);

			return true;

		}

		

	}
}
