/*
 * Touch contract implemented by the idle, pulling-down, pulling-up and refreshing states, each of
 * which is handed the component to act on.
 */
package com.valmefen.app.ticket.list;

import android.view.MotionEvent;

public interface ScrollingViewGroupState {

	public boolean touchStopped(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent);

	public boolean handleMovement(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent);

}
