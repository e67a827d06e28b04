package com.valmefen.app.ticket.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Holds the ListView of a pull-to-refresh screen; the upper and lower views the pull opens are
 * the screen's own, next to this one in its layout.
 */
public class PullToRefreshListView extends FrameLayout {

	private ListView listView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getListView() {
		return listView;
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

}
