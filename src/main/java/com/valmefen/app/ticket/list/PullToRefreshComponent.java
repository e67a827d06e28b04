/*
 * Touch handling is a small state machine: currentState holds one of four ScrollingState objects,
 * and the list's touch listener hands each move and release to it. The fields lastY and previousY
 * give the direction of the latest move, while pullOffset, listTop and bottomViewHeight carry a
 * pull's geometry from event to event. A pull goes from idle to pulling down or up, then on
 * release either to refreshing or back to idle through refreshFinished. Refreshing swallows
 * touches until the worker thread posts refreshFinished back through uiThreadHandler.
 */
package com.valmefen.app.ticket.list;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valmefen.app.ticket.R;

/**
 * Pull to refresh for a ListView: a pull down at the top opens the upper view, a pull up at the
 * bottom the lower one. Released far enough, the action's doRefresh runs on a worker thread, and
 * when it returns the view closes and the action's refreshFinished is called.
 */
public class PullToRefreshComponent {

	/** Distance the pulled view must reach before a release starts the refresh. */
	private static final float RELEASE_HEIGHT = 100.0F;

	private ViewGroup upperView;
	private ViewGroup lowerView;
	private ListView listView;
	private Handler uiThreadHandler;

	private RefreshListener onPullDownRefreshAction;
	private RefreshListener onPullUpRefreshAction;

	private ScrollingState currentState = new IdleState();

	/**
	 * Raw screen Y of the last two events; comparing them tells whether the finger last moved down
	 * or up.
	 */
	private float lastY;
	private float previousY;
	/** getRawY() - getY() of the event that started the pull, as the pulled views move the list. */
	private float pullOffset;
	/**
	 * Open heights of the upper and lower views in pixels, each half the finger's travel since the
	 * pull began.
	 */
	private float listTop = 0;
	private float bottomViewHeight = 0;

	public PullToRefreshComponent(ViewGroup upperView, ViewGroup lowerView, ListView listView, Handler uiThreadHandler) {
		this.upperView = upperView;
		this.lowerView = lowerView;
		this.listView = listView;
		this.uiThreadHandler = uiThreadHandler;
		// setHeight writes into the views' layout params, so both views must already have them
		// when this runs.
		setHeight(upperView, 0);
		setHeight(lowerView, 0);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Returning false lets the ListView take the touch and scroll as usual;
					// recording lastY here gives the first move a point to compare with.
					lastY = event.getRawY();
					return false;
				case MotionEvent.ACTION_MOVE:
					return currentState.handleMovement(event, PullToRefreshComponent.this);
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A cancel counts as a release, so a pull already past the threshold still
					// starts a refresh.
					return currentState.touchStopped(event, PullToRefreshComponent.this);
				}
				return false;
			}
		});
	}

	public void setOnPullDownRefreshAction(RefreshListener onPullDownRefreshAction) {
		this.onPullDownRefreshAction = onPullDownRefreshAction;
	}

	public void setOnPullUpRefreshAction(RefreshListener onPullUpRefreshAction) {
		this.onPullUpRefreshAction = onPullUpRefreshAction;
	}

	private void updateEventStates(MotionEvent event) {
		previousY = lastY;
		lastY = event.getRawY();
	}

	private void refresh(ViewGroup view, final RefreshListener action) {
		// The state changes first so that touches during the refresh are swallowed and no second
		// pull can begin.
		currentState = new RefreshingState();
		turnArrow(view, false);
		// While refreshing, the view keeps the height of its own content.
		view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		setHeight(view, view.getMeasuredHeight());
		new Thread(new Runnable() {
			@Override
			public void run() {
				action.doRefresh();
				// View heights may only change on the UI thread, so the close is posted through
				// the handler instead of run on the worker.
				uiThreadHandler.post(new Runnable() {
					@Override
					public void run() {
						refreshFinished(action);
					}
				});
			}
		}).start();
	}

	private void refreshFinished(RefreshListener action) {
		currentState = new IdleState();
		// Clearing the heights makes the next pull start from zero, not from the last pull's
		// value.
		listTop = 0;
		bottomViewHeight = 0;
		setHeight(upperView, 0);
		setHeight(lowerView, 0);
		if (action != null) {
			action.refreshFinished();
		}
	}

	private void turnArrow(ViewGroup view, boolean ready) {
		View arrow = view.findViewById(R.id.pull_to_refresh_image);
		if (arrow != null) {
			arrow.setRotation(ready ? 180 : 0);
		}
	}

	private static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/**
	 * No pull and no refresh: a move at the top or the bottom of the list starts a pull.
	 */
	private static class IdleState implements ScrollingState {

		@Override
		public boolean touchStopped(MotionEvent event, PullToRefreshComponent c) {
			return false;
		}

		@Override
		public boolean handleMovement(MotionEvent event, PullToRefreshComponent c) {
			c.updateEventStates(event);
			// Recomputed on every idle move, so it ends up holding the offset of the move that
			// starts the pull.
			c.pullOffset = event.getRawY() - event.getY();
			// Moving down while the list cannot scroll further up means it sits at its top; the
			// check below mirrors this for the bottom.
			if (c.onPullDownRefreshAction != null && c.lastY > c.previousY && !c.listView.canScrollVertically(-1)) {
				c.currentState = new PullingDownState(event);
				return true;
			} else if (c.onPullUpRefreshAction != null && c.lastY < c.previousY && !c.listView.canScrollVertically(1)) {
				c.currentState = new PullingUpState(event);
				return true;
			}
			return false;
		}

	}

	private static class PullingDownState implements ScrollingState {

		private float firstY;

		PullingDownState(MotionEvent event) {
			firstY = event.getY();
		}

		@Override
		public boolean touchStopped(MotionEvent event, PullToRefreshComponent c) {
			// Example: with pullOffset 50 and firstY 200, a finger at raw Y 460 gives (460 - 50 -
			// 200) / 2 = 105, above 100, so this release starts the refresh.
			if (c.listTop > RELEASE_HEIGHT) {
				c.refresh(c.upperView, c.onPullDownRefreshAction);
			} else {
				c.refreshFinished(c.onPullDownRefreshAction);
			}
			return true;
		}

		@Override
		public boolean handleMovement(MotionEvent event, PullToRefreshComponent c) {
			c.updateEventStates(event);
			// Subtracting pullOffset turns the raw Y into list coordinates; max(0, ...) keeps the
			// view closed once the finger goes back above where the pull began.
			c.listTop = Math.max(0, (event.getRawY() - c.pullOffset - firstY) / 2);
			setHeight(c.upperView, (int) c.listTop);
			c.turnArrow(c.upperView, c.listTop > RELEASE_HEIGHT);
			return true;
		}

	}

	private static class PullingUpState implements ScrollingState {

		private float firstY;

		PullingUpState(MotionEvent event) {
			firstY = event.getY();
		}

		@Override
		public boolean touchStopped(MotionEvent event, PullToRefreshComponent c) {
			if (c.bottomViewHeight > RELEASE_HEIGHT) {
				c.refresh(c.lowerView, c.onPullUpRefreshAction);
			} else {
				c.refreshFinished(c.onPullUpRefreshAction);
			}
			return true;
		}

		@Override
		public boolean handleMovement(MotionEvent event, PullToRefreshComponent c) {
			c.updateEventStates(event);
			// Mirror of the pull down: the height grows as the raw Y falls below firstY +
			// pullOffset.
			c.bottomViewHeight = Math.max(0, (firstY + c.pullOffset - event.getRawY()) / 2);
			setHeight(c.lowerView, (int) c.bottomViewHeight);
			c.turnArrow(c.lowerView, c.bottomViewHeight > RELEASE_HEIGHT);
			return true;
		}

	}

	private static class RefreshingState implements ScrollingState {

		/**
		 * Both handlers return true, so the list neither scrolls nor starts a pull until
		 * refreshFinished puts an IdleState back.
		 */
		@Override
		public boolean touchStopped(MotionEvent event, PullToRefreshComponent c) {
			return true;
		}

		@Override
		public boolean handleMovement(MotionEvent event, PullToRefreshComponent c) {
			return true;
		}

	}

}
