package com.valmefen.app.ticket.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Holds the left menu behind the content. Opening slides the content to the right until only the
 * behind offset of it stays on screen; the menu shows in the space it leaves. There is one menu,
 * on the left.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;

	private static final int SLIDE_DURATION = 250;

	public interface OnOpenListener {
		public void onOpen();
	}

	public interface OnOpenedListener {
		public void onOpened();
	}

	public interface OnCloseListener {
		public void onClose();
	}

	public interface OnClosedListener {
		public void onClosed();
	}

	private FrameLayout mMenu;
	private FrameLayout mContent;
	private Activity mActivity;

	private boolean mOpen = false;
	private boolean mSlidingEnabled = true;
	private int mBehindOffset = 0;
	private int mShadowWidth = 0;
	private float mFadeDegree = 0;

	private OnOpenListener mOpenListener;
	private OnOpenedListener mOpenedListener;
	private OnCloseListener mCloseListener;
	private OnClosedListener mClosedListener;

	private ValueAnimator mAnimator;
	private float mDownX;
	private boolean mDragging;
	private final int mTouchSlop;
	private final Paint mFadePaint = new Paint();
	private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
			new int[] { 0x00000000, 0x55000000 });

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The menu goes first so that the content is drawn over it and gets touches first.
		mMenu = new FrameLayout(context);
		mMenu.setVisibility(View.INVISIBLE);
		addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mContent = new FrameLayout(context);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public FrameLayout getContent() {
		return mContent;
	}

	public void setContent(View view) {
		mContent.removeAllViews();
		mContent.addView(view);
	}

	public void setMenu(View view) {
		mMenu.removeAllViews();
		mMenu.addView(view);
	}

	/**
	 * The activity whose soft keyboard is put away when the menu opens.
	 */
	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/**
	 * Width of the content that stays on screen while the menu is open.
	 */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		mMenu.setPadding(0, 0, mBehindOffset, 0);
	}

	/**
	 * How dark the menu is at the start of opening, from 0 (no fade) to 1 (black).
	 */
	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setMode(int mode) {
		if (mode != LEFT) {
			throw new IllegalArgumentException("SlidingMenu has only the LEFT mode");
		}
	}

	/**
	 * While sliding is on and the menu is open, a tap on the content closes the menu and a drag
	 * moves it.
	 */
	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isFirstMenuShowing() {
		return mOpen;
	}

	/**
	 * There is no secondary (right) menu.
	 */
	public boolean isSecondaryMenuShowing() {
		return false;
	}

	public void leftMenuToggle() {
		if (mOpen) {
			showContent(true);
		} else {
			showMenu();
		}
	}

	/**
	 * There is no secondary (right) menu to toggle.
	 */
	public void rightMenuToggle() {
	}

	public void showMenu() {
		slide(true, true);
	}

	public void showContent(boolean animate) {
		slide(false, animate);
	}

	private int getMenuWidth() {
		return getWidth() - mBehindOffset;
	}

	private void slide(final boolean open, boolean animate) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mOpen = open;
		if (open) {
			if (mActivity != null && mActivity.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
			}
			if (mOpenListener != null) {
				mOpenListener.onOpen();
			}
		} else if (mCloseListener != null) {
			mCloseListener.onClose();
		}
		float target = open ? getMenuWidth() : 0;
		if (!animate) {
			setOffset(target);
			slid(open);
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mContent.getTranslationX(), target);
		mAnimator.setDuration(SLIDE_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled = false;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!canceled) {
					slid(open);
				}
			}
		});
		mAnimator.start();
	}

	private void slid(boolean open) {
		if (open && mOpenedListener != null) {
			mOpenedListener.onOpened();
		} else if (!open && mClosedListener != null) {
			mClosedListener.onClosed();
		}
	}

	private void setOffset(float offset) {
		mContent.setTranslationX(offset);
		// A closed menu is hidden, so touches the content leaves do not reach it.
		mMenu.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mSlidingEnabled && mOpen && ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getX() >= mContent.getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled || !mOpen) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touches on the menu that its views leave are not the content's.
			if (ev.getX() < mContent.getTranslationX()) {
				return false;
			}
			mDownX = ev.getX();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				setOffset(Math.max(0, Math.min(getMenuWidth(), getMenuWidth() + dx)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap, or a drag past half the menu, closes; a shorter drag springs back open.
			if (!mDragging || mContent.getTranslationX() < getMenuWidth() / 2) {
				showContent(true);
			} else {
				slide(true, true);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float offset = mContent.getTranslationX();
		if (offset <= 0) {
			return;
		}
		// The fade and the shadow cover only the menu side, left of the content.
		mFadePaint.setColor(Color.argb((int) (255 * mFadeDegree * (1 - offset / getMenuWidth())), 0, 0, 0));
		canvas.drawRect(0, 0, offset, getHeight(), mFadePaint);
		mShadow.setBounds((int) offset - mShadowWidth, 0, (int) offset, getHeight());
		mShadow.draw(canvas);
	}

}
