package com.valmefen.app.ticket;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;
import com.valmefen.app.ticket.slidingmenu.lib.app.SlidingActivityBase;

/**
 * Base of the screens with the left sliding menu. onCreate puts a SlidingMenu in the window;
 * setContentView fills its content and setBehindContentView its menu. findViewById looks in the
 * content first and then in the rest of the window, the menu included.
 */
public class BaseActivity extends FragmentActivity implements SlidingActivityBase {

	private int mTitleRes;
	private SlidingMenu mSlidingMenu;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);
		mSlidingMenu = new SlidingMenu(this);
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		mSlidingMenu.setContent(getLayoutInflater().inflate(layoutResID, mSlidingMenu.getContent(), false));
	}

	@Override
	public <T extends View> T findViewById(int id) {
		if (mSlidingMenu != null) {
			T v = mSlidingMenu.getContent().findViewById(id);
			if (v != null) {
				return v;
			}
		}
		return super.findViewById(id);
	}

	@Override
	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		v.setLayoutParams(params);
		mSlidingMenu.setMenu(v);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void showContent() {
		showContent(true);
	}

	/**
	 * Closes the menu, sliding it shut when animate is true and at once otherwise.
	 */
	public void showContent(boolean animate) {
		mSlidingMenu.showContent(animate);
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	/**
	 * There is no secondary (right) menu to show.
	 */
	@Override
	public void showSecondaryMenu() {
	}

	@Override
	public void leftMenuToggle() {
		mSlidingMenu.leftMenuToggle();
	}

	@Override
	public void rightMenuToggle() {
		mSlidingMenu.rightMenuToggle();
	}

	/**
	 * The SlidingMenu lives inside the window's content, so the action bar never slides.
	 */
	@Override
	public void setSlidingActionBarEnabled(boolean enabled) {
		if (enabled) {
			throw new UnsupportedOperationException("the action bar does not slide");
		}
	}

	/**
	 * Called when a screen's main page has finished loading: the first one closes the intro.
	 */
	public void pagefinish(WebView wv) {
		if (IntroActivity.mIntroActivity != null) {
			IntroActivity.mIntroActivity.finish();
			IntroActivity.mIntroActivity = null;
		}
	}

}
