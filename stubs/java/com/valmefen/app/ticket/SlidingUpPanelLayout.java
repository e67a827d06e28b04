/*
 * Small stand-in for SlidingUpPanelLayout of the AndroidSlidingUpPanel library, in the early form
 * the app uses (expandPane, collapsePane, isExpanded) and in the app's package, where the app
 * refers to it. No jar of that API is served on Maven Central (later versions renamed these
 * methods).
 */
package com.valmefen.app.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children. The first fills the layout above a strip of the panel height; the second
 * is the panel, of the layout's full height, which shows only that strip while collapsed and
 * slides up over the first child when expanded. A drag up or down that starts on the panel's
 * strip expands or collapses it.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	private static final int PANEL_HEIGHT_DP = 68;
	private static final int SLIDE_DURATION = 250;

	private final int mPanelHeight;
	private final int mTouchSlop;
	private boolean mExpanded = false;
	private float mDownY;
	private boolean mTracking;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPanelHeight = (int) (PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public void expandPane() {
		mExpanded = true;
		getChildAt(1).animate().translationY(0).setDuration(SLIDE_DURATION);
	}

	public void collapsePane() {
		mExpanded = false;
		getChildAt(1).animate().translationY(getHeight() - mPanelHeight).setDuration(SLIDE_DURATION);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.max(0, height - mPanelHeight), MeasureSpec.EXACTLY));
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View main = getChildAt(0);
		View panel = getChildAt(1);
		main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
		panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
		panel.setTranslationY(mExpanded ? 0 : b - t - mPanelHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragged(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		dragged(ev);
		// A touch on the strip that no view of the panel takes is kept, so its drag is seen.
		return ev.getAction() != MotionEvent.ACTION_DOWN || mTracking;
	}

	/**
	 * Follows a touch that starts on the panel's strip. Once it has moved past the touch slop up
	 * (while collapsed) or down (while expanded), the panel slides and true is returned.
	 */
	private boolean dragged(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			float stripTop = getChildAt(1).getTranslationY();
			mDownY = ev.getY();
			mTracking = mDownY >= stripTop && mDownY < stripTop + mPanelHeight;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mTracking) {
			float dy = ev.getY() - mDownY;
			if (dy < -mTouchSlop && !mExpanded) {
				mTracking = false;
				expandPane();
				return true;
			} else if (dy > mTouchSlop && mExpanded) {
				mTracking = false;
				collapsePane();
				return true;
			}
		}
		return false;
	}

}
