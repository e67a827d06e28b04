/*
 * Loads the data URI of the launching intent straight into the WebView from rlayout, using default
 * WebView settings and no WebViewClient.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class RActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rlayout);
		WebView wv = (WebView)findViewById(R.id.webView);
		wv.loadUrl(getIntent().getDataString());
	}
}
