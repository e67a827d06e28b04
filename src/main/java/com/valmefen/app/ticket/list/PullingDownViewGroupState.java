/*
 * Tracks an active downward pull. The Y of the event that began it stays fixed as the origin, and
 * each move stretches the list from that origin. On release the pull either starts a refresh or
 * ends.
 */
package com.valmefen.app.ticket.list;

import android.view.MotionEvent;

public class PullingDownViewGroupState implements ScrollingViewGroupState {

	private float firstY;

	public PullingDownViewGroupState(MotionEvent event) {
		firstY = event.getY();
	}

	@Override
	public boolean touchStopped(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		// This is the same strict threshold that feeds readyToReleaseUpper, so a list top of 120
		// starts a refresh and exactly 100 ends the pull without one.
		if (pullToRefreshComponent.getListTop() > 100.0F) {
			pullToRefreshComponent.beginPullDownRefresh();
		} else {
			pullToRefreshComponent.refreshFinished(pullToRefreshComponent.getOnUpperRefreshAction());
		}
		return true;
	}

	@Override
	public boolean handleMovement(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		pullToRefreshComponent.updateEventStates(event);
		pullToRefreshComponent.pullDown(event, firstY);
		pullToRefreshComponent.readyToReleaseUpper(pullToRefreshComponent.getListTop() > 100.0F);
		return true;
	}

}
