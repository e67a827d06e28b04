/*
 * Mirror of the downward case for pulling past the list's end. The starting Y anchors every
 * pullUp, the bottom view's height drives the release flag, and a release either refreshes or ends
 * the pull.
 */
package com.valmefen.app.ticket.list;

import android.view.MotionEvent;

public class PullingUpViewGroupState implements ScrollingViewGroupState {

	private float firstY;

	public PullingUpViewGroupState(MotionEvent event) {
		firstY = event.getY();
	}

	@Override
	public boolean touchStopped(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		// This strict comparison matches handleMovement: a height of 100.5 begins a refresh, while
		// 100 finishes with the lower action. True is returned either way.
		if (pullToRefreshComponent.getBottomViewHeight() > 100.0F) {
			pullToRefreshComponent.beginPullUpRefresh();
		} else {
			pullToRefreshComponent.refreshFinished(pullToRefreshComponent.getOnLowerRefreshAction());
		}
		return true;
	}

	@Override
	public boolean handleMovement(MotionEvent event, PullToRefreshViewGroupComponent pullToRefreshComponent) {
		pullToRefreshComponent.updateEventStates(event);
		pullToRefreshComponent.pullUp(event, firstY);
		pullToRefreshComponent.readyToReleaseLower(pullToRefreshComponent.getBottomViewHeight() > 100.0F);
		return true;
	}

}
