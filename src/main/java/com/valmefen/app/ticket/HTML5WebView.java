package com.valmefen.app.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView with the settings HTML5 pages need: JavaScript and DOM storage on.
 */
public class HTML5WebView extends WebView {

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}

}
