package com.valmefen.app.ticket.list;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Holds the WebView of a pull-to-refresh screen; the upper and lower views the pull opens are
 * the screen's own, next to this one in its layout.
 */
public class PullToRefreshViewGroup extends FrameLayout {

	private WebView listView;

	public PullToRefreshViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new WebView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebView getListView() {
		return listView;
	}

}
