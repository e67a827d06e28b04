/*
 * Same two-method touch contract as ScrollingViewGroupState, but it takes a PullToRefreshComponent
 * instead.
 */
package com.valmefen.app.ticket.list;

import android.view.MotionEvent;

public interface ScrollingState {

	public boolean touchStopped(MotionEvent event, PullToRefreshComponent pullToRefreshComponent);

	public boolean handleMovement(MotionEvent event, PullToRefreshComponent pullToRefreshComponent);

}
