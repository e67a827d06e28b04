package com.valmefen.app.ticket.list;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valmefen.app.ticket.R;

/**
 * Pull to refresh for a WebView. A pull down at the top of the page opens the upper view above
 * it; released far enough, the refresh starts and the upper view stays open until
 * refreshFinished. The touch handling is left to the ScrollingViewGroupState classes.
 */
public class PullToRefreshViewGroupComponent {

	private ViewGroup upperView;
	private ViewGroup lowerView;
	private WebView listView;
	private Handler uiThreadHandler;

	private RefreshListener onPullDownRefreshAction;

	private ScrollingViewGroupState currentState = new PullToRefreshViewGroupState();

	private float lastY;
	private float previousY;
	/** getRawY() - getY() of the event that started the pull, as the pulled views move the list. */
	private float pullOffset;
	private float listTop = 0;
	private float bottomViewHeight = 0;

	public PullToRefreshViewGroupComponent(ViewGroup upperView, ViewGroup lowerView, WebView listView, Handler uiThreadHandler) {
		this.upperView = upperView;
		this.lowerView = lowerView;
		this.listView = listView;
		this.uiThreadHandler = uiThreadHandler;
		setHeight(upperView, 0);
		setHeight(lowerView, 0);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastY = event.getRawY();
					return false;
				case MotionEvent.ACTION_MOVE:
					return currentState.handleMovement(event, PullToRefreshViewGroupComponent.this);
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					return currentState.touchStopped(event, PullToRefreshViewGroupComponent.this);
				}
				return false;
			}
		});
	}

	public void setOnPullDownRefreshAction(RefreshListener onPullDownRefreshAction) {
		this.onPullDownRefreshAction = onPullDownRefreshAction;
	}

	public RefreshListener getOnUpperRefreshAction() {
		return onPullDownRefreshAction;
	}

	/**
	 * No screen sets a pull-up action on a WebView, so a pull up never starts.
	 */
	public RefreshListener getOnLowerRefreshAction() {
		return null;
	}

	public void runOnUiThread(Runnable runnable) {
		uiThreadHandler.post(runnable);
	}

	public void updateEventStates(MotionEvent event) {
		previousY = lastY;
		lastY = event.getRawY();
	}

	public boolean isPullingDownToRefresh() {
		return getOnUpperRefreshAction() != null && lastY > previousY && !listView.canScrollVertically(-1);
	}

	public boolean isPullingUpToRefresh() {
		return getOnLowerRefreshAction() != null && lastY < previousY && !listView.canScrollVertically(1);
	}

	public void setPullingDown(MotionEvent event) {
		pullOffset = event.getRawY() - event.getY();
		currentState = new PullingDownViewGroupState(event);
	}

	public void setPullingUp(MotionEvent event) {
		pullOffset = event.getRawY() - event.getY();
		currentState = new PullingUpViewGroupState(event);
	}

	/**
	 * Opens the upper view by half the distance pulled since firstY.
	 */
	public void pullDown(MotionEvent event, float firstY) {
		listTop = Math.max(0, (event.getRawY() - pullOffset - firstY) / 2);
		setHeight(upperView, (int) listTop);
	}

	public void pullUp(MotionEvent event, float firstY) {
		bottomViewHeight = Math.max(0, (firstY + pullOffset - event.getRawY()) / 2);
		setHeight(lowerView, (int) bottomViewHeight);
	}

	public float getListTop() {
		return listTop;
	}

	public float getBottomViewHeight() {
		return bottomViewHeight;
	}

	/**
	 * Turns the arrow over while a release would start the refresh.
	 */
	public void readyToReleaseUpper(boolean ready) {
		turnArrow(upperView, ready);
	}

	public void readyToReleaseLower(boolean ready) {
		turnArrow(lowerView, ready);
	}

	public void beginPullDownRefresh() {
		beginRefresh(upperView, onPullDownRefreshAction);
	}

	public void beginPullUpRefresh() {
		beginRefresh(lowerView, getOnLowerRefreshAction());
	}

	/**
	 * Closes both pulled views and tells the action that its refresh is over.
	 */
	public void refreshFinished(RefreshListener action) {
		currentState = new PullToRefreshViewGroupState();
		listTop = 0;
		bottomViewHeight = 0;
		setHeight(upperView, 0);
		setHeight(lowerView, 0);
		if (action != null) {
			action.refreshFinished();
		}
	}

	private void beginRefresh(ViewGroup view, RefreshListener action) {
		currentState = new RefreshingViewGroupState();
		turnArrow(view, false);
		// While refreshing, the view keeps the height of its own content.
		view.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		setHeight(view, view.getMeasuredHeight());
		action.doRefresh();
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

}
