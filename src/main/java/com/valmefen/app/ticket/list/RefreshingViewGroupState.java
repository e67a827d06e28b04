/*
 * State for an ongoing refresh. Both methods return true without touching the component, so no
 * move or release starts a new pull or refresh.
 */
package com.valmefen.app.ticket.list;

import android.view.MotionEvent;

public class RefreshingViewGroupState implements ScrollingViewGroupState {

	@Override
	public boolean touchStopped(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		return true;
	}

	@Override
	public boolean handleMovement(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		return true;
	}

}
