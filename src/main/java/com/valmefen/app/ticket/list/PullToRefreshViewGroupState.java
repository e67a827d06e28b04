/*
 * Idle pull state: each move refreshes the component's event tracking, then asks whether a
 * downward or upward pull has begun and passes the event to the matching setter.
 */
package com.valmefen.app.ticket.list;

import android.view.MotionEvent;

public class PullToRefreshViewGroupState implements ScrollingViewGroupState {

	@Override
	public boolean touchStopped(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		// A release while idle does nothing and reports false.
		return false;
	}

	@Override
	public boolean handleMovement(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		pullToRefreshComponent.updateEventStates(event);
		// The downward case is checked first, so it wins if both checks report true.
		if (pullToRefreshComponent.isPullingDownToRefresh()) {
			pullToRefreshComponent.setPullingDown(event);
			return true;
		} else if (pullToRefreshComponent.isPullingUpToRefresh()) {
			pullToRefreshComponent.setPullingUp(event);
			return true;
		}
		return false;
	}

}
