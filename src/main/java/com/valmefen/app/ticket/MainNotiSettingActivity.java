/*
 * Runs the push-notification settings screen together with the app's sliding left menu, header and
 * footer navigation. onCreate builds the views in a fixed order and sends every clickable id to
 * the single onClick dispatcher. It also posts a delayed message to IncomingHandler, which
 * installs the menu's open and close listeners. Tapping the check button sends a multipart POST
 * through post and writeParam, and the response decides whether mBtnCheck and the application's
 * noti flag flip. Navigation results travel back through the "goHome", "today" and "isBack" intent
 * extras, which onActivityResult and onResume forward by finishing this activity with RESULT_OK.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.fragment.NotiDetailFragment;
import com.valmefen.app.ticket.gcm.NotiAsync;
import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;
import com.valmefen.app.ticket.util.Util;
import com.valmefen.security.SeedSecurity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as the click listener for all its views, so every wired id needs a case in onClick or its
 * taps fall to the empty default branch.
 */
public class MainNotiSettingActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "NotiListFragment";

	/**
	 * Application object, cast in onCreate; login state, the noti flag and cross-screen navigation
	 * flags are all read through it, so it must be set before initleftmenu or onClick run.
	 */
	private InterParkTicketApplication mApp;

	/**
	 * First field of the pipe-separated AI parameter built in the btnCheck branch of onClick.
	 */
	public static String APP_ID = "Ticket";
	/**
	 * Endpoint passed to post, built once from Config.PUSH_URL when the class loads.
	 */
	static final String SERVER_URL = (Config.PUSH_URL + "member/index.html");
	/**
	 * Message codes handled by mHandler: 0 refreshes the check button image, 1 hides the loading
	 * bar and 2 shows it.
	 */
	private static final int SET_BACKGROUND = 0;
	private static final int GONE_LODINGBAR = 1;
	private static final int VISIBLE_LODINGBAR = 2;
	/**
	 * Preference key under which setNotiCheck stores the check button's selected state in the
	 * SETTING_NOTI file.
	 */
	public static final String NOTI_KEY = "NOTI";
	private ProgressBar mPb;
	private NotiAsync mAsync;

	private String mUpperMesId = "0";
	private String mUnderMesId = "0";
	private Button mBtnCheck;
	/**
	 * Name of the private preferences file that onCreate opens into mPref.
	 */
	public static final String SETTING_NOTI = "SETTING_NOTI";
	/**
	 * Opened in onCreate along with mEditor; registerGCM and setNotiCheck write through mEditor
	 * and call commit straight away, so each write is persisted before they return.
	 */
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;

	private boolean IS_RECEIVING_DATA = false;
	private boolean IS_UPDATE = false;
	private boolean IS_MORE = false;
	private int mResCnt = 0;
	private boolean IS_CLICK = true;
	public NotiDetailFragment mNotiDetailFragment;
	/**
	 * Replaced on every showStatusPopup call, so only the most recent popup stays referenced.
	 */
	PopupWindow changeStatusPopUp;
	Context context;
	Display display;
	DisplayMetrics metrics;
	/**
	 * Window content frame that the loading spinner is attached to in onCreate.
	 */
	private FrameLayout mContentView;
	public SlidingMenu mSlidingMenu;
	/**
	 * Message code that IncomingHandler treats as a logout request; it sits beside the 1111 code
	 * that onCreate posts.
	 */
	public static final int LOGOUT = 1001;
	/**
	 * Created in onCreate before the delayed 1111 message is posted to it.
	 */
	IncomingHandler incomingHandler;
	private Button button1;
	/**
	 * Notification count badge in the left menu; initleftmenu shows it only for a logged-in user
	 * with a count above zero.
	 */
	public TextView classicbtn1;
	public static final int LINK_MAIN = 0;
	public static final int LINK_SEARCH = 1;
	public static final int LINK_MYORDER = 2;
	public static final int LINK_MY = 3;
	public static final int LINK_LINK = 4;
	public static final int LINK_POPUP = 5;
	public static final int LINK_OTHER = 6;
	/**
	 * Static, so the instance made by the latest onCreate is shared by every instance; only the
	 * btnCheck branch uses it, to decrypt the stored member number.
	 */
	static SeedSecurity seed;
	/**
	 * Loading spinner attached in onCreate; only mHandler changes its visibility, so show and hide
	 * requests go through mHandler messages.
	 */
	private ProgressBar progressBar;
	

	/**
	 * Turns the three UI codes into view changes; post and the btnCheck branch send messages here
	 * rather than touching progressBar directly.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_BACKGROUND:
				setBtnCheckBackground();
				break;
			case (GONE_LODINGBAR):
				progressBar.setVisibility(View.GONE);
				break;
			case (VISIBLE_LODINGBAR):
				progressBar.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Keeps the button image in step with its selected state; call it after every setSelected on
	 * mBtnCheck, because selection alone does not swap the drawable here.
	 */
	private void setBtnCheckBackground() {
		if (mBtnCheck.isSelected()) {
			mBtnCheck.setBackgroundResource(R.drawable.push_noti_check_on);
		} else {
			mBtnCheck.setBackgroundResource(R.drawable.push_noti_check_off);
		}
	}

	/**
	 * Passes a string resource id to BaseActivity's constructor.
	 */
	public MainNotiSettingActivity() {
		super(R.string.left_and_right);
	}

	/**
	 * Checks device and manifest support with GCMRegistrar, then either starts a registration or
	 * saves the existing id in the SETTING_NOTI preferences.
	 */
	private void registerGCM() {
		try {
			GCMRegistrar.checkDevice(this);
		} catch (UnsupportedOperationException e) {
			return; // the device has no push service
		}
		// Throws when the manifest lacks the entries GCM needs, which stops the method before any
		// id is read.
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means no registration exists yet, so register starts one and nothing is
		// stored here; a non-empty id is saved under "regid".
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			mEditor.putString("regid", regId);
			mEditor.commit();
		}
	}


	/**
	 * Persists the check button's current selected state under NOTI_KEY; it reads the button, so
	 * call it only after the state change it should record.
	 */
	private void setNotiCheck() {
		mEditor.putBoolean(NOTI_KEY, mBtnCheck.isSelected());
		mEditor.commit();
	}

	/**
	 * Views whose text size setleftfontsize scales; the size rule depends on each id's position,
	 * so reordering or adding entries changes the formula that every later view gets.
	 */
	int[] fontviewids = { R.id.lmtextView2, R.id.lmtextView3, R.id.lmtextView4, R.id.lmtextView5, R.id.lmtextView6,
			R.id.lmtextView7, R.id.lmtextView8, R.id.lmtextView9, R.id.lmtextView10, R.id.lmtextView11,
			R.id.lmtextView12, R.id.lmtextView13, R.id.lmtextView14, R.id.lmtextView15, R.id.purchaselayBtn,
			R.id.notibutton1, R.id.musicalbtn, R.id.concertbtn, R.id.theaterbtn, R.id.sportsbtn, R.id.showingbtn,
			R.id.classicbtn, R.id.childrenbtn, R.id.childrenbtn1, R.id.classicbtn1, R.id.lmimageView4
			};

	/**
	 * Sets the left menu header for the current login state and sends the menu buttons to onClick.
	 * Logged in, the header shows the user name and the badge shows Config.getNotiCount. Logged
	 * out, the badge is hidden and the header shows GUEST.
	 */
	private void initleftmenu() {
		Button loginButton = (Button) this.findViewById(R.id.lmimageView4);

		classicbtn1 = (TextView) this.findViewById(R.id.classicbtn1);
		classicbtn1.setOnClickListener(this);
		if (mApp.isLogin()) {
			loginButton.setText("로그아웃");
			TextView textView = (TextView) this.findViewById(R.id.lmtextView12);
			classicbtn1.setVisibility(View.VISIBLE);
			// A count of zero or less hides the badge rather than showing "0".
			if (Config.getNotiCount(MainNotiSettingActivity.this) > 0) {
				classicbtn1.setText(Config.getNotiCount(MainNotiSettingActivity.this) + "");
			} else {
				classicbtn1.setVisibility(View.GONE);
			}
			// Each span boundary sits at length - 1, so the first style covers the leading spaces
			// and the name and the second covers only the last character; for "  GUEST 님" (9
			// chars) that is 0..8 and 8..9.
			SpannableString text = new SpannableString("  " + mApp.getUserName() + " 님");
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1,
					text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(text, TextView.BufferType.SPANNABLE);
		} else {
			loginButton.setText("로그인");
			TextView textView = (TextView) this.findViewById(R.id.lmtextView12);
			classicbtn1.setVisibility(View.GONE);
			SpannableString text = new SpannableString("  GUEST 님");
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1,
					text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(text, TextView.BufferType.SPANNABLE);
		}

		findViewById(R.id.rankingBtn).setOnClickListener(this);
		findViewById(R.id.goodmoningBtn).setOnClickListener(this);
		findViewById(R.id.hotsaleBtn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
		findViewById(R.id.location_play_Btn).setOnClickListener(this);
		findViewById(R.id.tiketopeninfoBtn).setOnClickListener(this);
		findViewById(R.id.myBtn).setOnClickListener(this);
		findViewById(R.id.purchaselayBtn).setOnClickListener(this);
		findViewById(R.id.useguiedBtn).setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.lmimageView4).setOnClickListener(this);
		findViewById(R.id.goApp).setOnClickListener(this);
		findViewById(R.id.notibutton).setOnClickListener(this);
		findViewById(R.id.tikimember).setOnClickListener(this);
		findViewById(R.id.musicalbtn).setOnClickListener(this);
		findViewById(R.id.concertbtn).setOnClickListener(this);
		findViewById(R.id.theaterbtn).setOnClickListener(this);
		findViewById(R.id.classicbtn).setOnClickListener(this);
		findViewById(R.id.sportsbtn).setOnClickListener(this);
		findViewById(R.id.showingbtn).setOnClickListener(this);
		findViewById(R.id.childrenbtn).setOnClickListener(this);
	}

	/**
	 * Registers this activity as listener for the header and main menu ids; setting the same view
	 * again replaces its listener with the same object, so repeated ids change nothing.
	 */
	private void initLayout() {
		findViewById(R.id.btnTopLeft).setOnClickListener(this);
		findViewById(R.id.btnTopRight).setOnClickListener(this);
		findViewById(R.id.homeBtn).setOnClickListener(this);
		findViewById(R.id.hotsaleBtn).setOnClickListener(this);
		findViewById(R.id.location_play_Btn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
		findViewById(R.id.homeBtn).setOnClickListener(this);
		findViewById(R.id.musicalbtn).setOnClickListener(this);
		findViewById(R.id.concertbtn).setOnClickListener(this);
		findViewById(R.id.theaterbtn).setOnClickListener(this);
		findViewById(R.id.classicbtn).setOnClickListener(this);
		findViewById(R.id.sportsbtn).setOnClickListener(this);
		findViewById(R.id.showingbtn).setOnClickListener(this);
		findViewById(R.id.childrenbtn).setOnClickListener(this);
		findViewById(R.id.rankingBtn).setOnClickListener(this);
		findViewById(R.id.todayBtn).setOnClickListener(this);
		findViewById(R.id.goodmoningBtn).setOnClickListener(this);
		findViewById(R.id.hotsaleBtn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
		findViewById(R.id.location_play_Btn).setOnClickListener(this);
		findViewById(R.id.tiketopeninfoBtn).setOnClickListener(this);
		findViewById(R.id.myBtn).setOnClickListener(this);
		findViewById(R.id.purchaseBtn).setOnClickListener(this);
		findViewById(R.id.notibutton).setOnClickListener(this);
		findViewById(R.id.tikimember).setOnClickListener(this);
		findViewById(R.id.useguiedBtn).setOnClickListener(this);
		findViewById(R.id.goApp).setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
	}

	/**
	 * Wires the footer buttons and marks the previous button selected; muder is the overlay that
	 * onClick and the sliding-menu listeners show while the menu is open.
	 */
	private void initfootter() {
		findViewById(R.id.footerhome).setOnClickListener(this);
		findViewById(R.id.footerprevous).setOnClickListener(this);
		findViewById(R.id.btnTopLeft).setOnClickListener(this);
		findViewById(R.id.footerprevous).setSelected(true);
		findViewById(R.id.footershare).setOnClickListener(this);
		findViewById(R.id.footernext).setOnClickListener(this);
		findViewById(R.id.footerreload).setOnClickListener(this);
		findViewById(R.id.footerrecentitem).setOnClickListener(this);
		// Swallows all touches on the overlay shown while the side menu is open
		findViewById(R.id.muder).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				return true;
			}
		});
	}

	/**
	 * Order matters. mApp, metrics, handlers, seed and preferences are set before any view work,
	 * and the spinner is attached before setContentView. The init methods run only after
	 * setContentView and setBehindContentView, because the views they look up must already be
	 * inflated.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (InterParkTicketApplication) getApplication();

		context = this;

		// display and metrics feed setleftfontsize and the popup offset in onClick; densityDpi 160
		// is the baseline density, where one dp equals one pixel.
		display = getWindowManager().getDefaultDisplay();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		display.getMetrics(metrics);
		incomingHandler = new IncomingHandler();
		seed = new SeedSecurity("YOUR_SEED_KEY");
		
		mPref = getSharedPreferences(SETTING_NOTI, Context.MODE_PRIVATE);
		mEditor = mPref.edit();
		
		// The spinner is a centered WRAP_CONTENT child of the window's content frame, hidden until
		// mHandler receives VISIBLE_LODINGBAR.
		mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams progressbarLayoutParam = new FrameLayout.LayoutParams(
        		   FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
        progressBar.setLayoutParams(progressbarLayoutParam);
        
        mContentView.addView(progressBar);
        progressBar.setVisibility(View.GONE);
		
		setContentView(R.layout.fragment_noti_setting);

		// root is also sent to onClick, where no case matches its id, so taps on it do nothing.
		this.findViewById(R.id.root).setOnClickListener(this);
		((TextView) findViewById(R.id.tvNotiTitle)).setTextSize(Util.getFontSize(this, 22));
		((TextView) findViewById(R.id.tvNotiSubTitle)).setTextSize(Util.getFontSize(this, 28));
		((TextView) findViewById(R.id.tvEx1)).setTextSize(Util.getFontSize(this, 26));

		button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(this);
		
		mBtnCheck = (Button) findViewById(R.id.btnCheck);
		mBtnCheck.setOnClickListener(this);
		// The check button starts from the application's saved noti flag, and
		// setBtnCheckBackground then picks the matching image.
		mBtnCheck.setSelected(mApp.isNoti());
		setBtnCheckBackground();
		// Sliding starts disabled so the menu opens only through btnTopLeft; the listeners
		// installed on message 1111 enable swiping while the menu is open and disable it once it
		// closes.
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setActivity(this);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setMode(0);
		mSlidingMenu.setSlidingEnabled(false);
		setBehindContentView(R.layout.menu_frame);

		initLayout();
		initleftmenu();
		initfootter();
		setleftfontsize();
		tikigudie();
		// Posts 1111 after 300 ms, so IncomingHandler installs the open and close listeners after
		// onCreate has returned.
		incomingHandler.sendEmptyMessageDelayed(1111, 300);

	}

	/**
	 * Sizes each id by its position in fontviewids, times 160/densityDpi: index 25 uses width/25,
	 * index 24 width/29, indexes 16 to 23 width/25 and 0 to 15 width/23. The division is integer,
	 * so at width 720 and densityDpi 320, width/23 is 31, giving 15.5; width/25 is 28, giving
	 * 14.0; width/29 is 24, giving 12.0. A view that does not fit its cast throws
	 * ClassCastException, which is caught so the loop moves on.
	 */
	private void setleftfontsize() {
		for (int i = 0; i < fontviewids.length; i++) {
			try {
				if (i == fontviewids.length - 1) {
					Button tv = (Button) findViewById(fontviewids[i]);
					tv.setTextSize(display.getWidth() / 25 * (160 / (float) metrics.densityDpi));
				} else if (i == fontviewids.length - 2) {
					TextView tv = (TextView) findViewById(fontviewids[i]);
					tv.setTextSize(display.getWidth() / 29 * (160 / (float) metrics.densityDpi));
				}

				else {

					if (i > fontviewids.length - 11) {
						TextView tv = (TextView) findViewById(fontviewids[i]);
						tv.setTextSize(display.getWidth() / 25 * (160 / (float) metrics.densityDpi));
					} else {
						TextView tv = (TextView) findViewById(fontviewids[i]);
						tv.setTextSize(display.getWidth() / 23 * (160 / (float) metrics.densityDpi));
					}
				}
			} catch (ClassCastException e) {
			}

		}
	}

	/**
	 * Returns the MD5 of the string's bytes, in the platform default charset, as lowercase hex
	 * built byte by byte; if the algorithm is unavailable it returns "".
	 */
	public static String md5(String s) {
		try {
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Closes whichever side menu is showing by toggling it; when neither is showing it does
	 * nothing.
	 */
	public void closedSlide() {
		if (mSlidingMenu.isFirstMenuShowing()) {
			mSlidingMenu.leftMenuToggle();
		} else if (mSlidingMenu.isSecondaryMenuShowing()) {
			mSlidingMenu.rightMenuToggle();
		}
	}

	/**
	 * Shows the popup layout with its top-left corner at p, because NO_GRAVITY takes x and y from
	 * the window's origin and both offsets are 0. Focusable lets it take key and touch focus; only
	 * the mymenu item inside it is sent to onClick.
	 */
	private void showStatusPopup(final Activity context, Point p) {

		// Inflate the popup layout
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popupwindow, null);
		// Creating the PopupWindow
		changeStatusPopUp = new PopupWindow(context);
		changeStatusPopUp.setContentView(layout);
		changeStatusPopUp.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		changeStatusPopUp.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		changeStatusPopUp.setFocusable(true);

		layout.findViewById(R.id.share).setSelected(true);
		layout.findViewById(R.id.copyurl).setSelected(true);
		layout.findViewById(R.id.mymenu).setOnClickListener(this);
		int OFFSET_X = 0;
		int OFFSET_Y = 0;

		// A non-null background, even an empty BitmapDrawable, lets a focusable PopupWindow close
		// on an outside touch or the back key on older platform versions.
		changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		changeStatusPopUp.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

	}

	/**
	 * Acts on flags that other screens leave on mApp, only when isNotiList is set. gohome forwards
	 * a "goHome" result, with "today" if set, and finishes; isBack only calls showContent(false).
	 * Both branches clear all four flags so they do not fire again on the next resume; with
	 * neither gohome nor isBack set, the flags stay as they are.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (mApp.isNotiList) {
			if (mApp.gohome) {
				// getIntent returns the Intent that started this activity; the extras are added to
				// it and it is handed back as the result.
				Intent data = getIntent();
				data.putExtra("goHome", true);
				if (mApp.today) {
					data.putExtra("today", true);
				}
				mApp.isNotiList = false;
				mApp.gohome = false;
				mApp.today = false;
				mApp.isBack = false;
				setResult(RESULT_OK, data);
				finish();
			} else if (mApp.isBack) {
				showContent(false);
				mApp.isNotiList = false;
				mApp.gohome = false;
				mApp.today = false;
				mApp.isBack = false;
			}
		}
	}

	/**
	 * Reads neither requestCode nor resultCode, only the extras, so every child started for result
	 * is handled alike. goHome is passed up, with "today" copied when present, and this activity
	 * finishes. isBack calls showContent(false); anything else, null data included, calls
	 * showContent(true).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null && data.getBooleanExtra("goHome", false)) {
			Intent d = getIntent();
			d.putExtra("goHome", true);
			if (data.getBooleanExtra("today", false)) {
				d.putExtra("today", true);
			}
			setResult(RESULT_OK, d);
			finish();
		} else if (data != null && data.getBooleanExtra("isBack", false)) {
			showContent(false);
		} else {
			showContent(true);
		}
	}

	@Override
	protected void onDestroy() {
		// Hides the window before the base teardown runs.
		setVisible(false);
		super.onDestroy();
	}

	public void tikigudie() {
		findViewById(R.id.tikimember);
	}

	/**
	 * Dispatches every click by view id. Children started for result report back through
	 * onActivityResult, which does not read the request codes 1108, 1109, 1200, 0x000a or
	 * 0x000001.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
		{
			Intent intent = new Intent(this, NotiSettingWebView.class);
			startActivityForResult(intent, 1108);
			break;
		}
		case R.id.goApp: {
			Intent intent = new Intent(this, MainDownAppActivity.class);
			intent.putExtra("list", Config.xmllist);
			startActivity(intent);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		// Flips the overlay before toggling the menu so the content below is blocked while the
		// menu is out; the OnClosedListener installed on message 1111 also hides it when the menu
		// closes.
		case R.id.btnTopLeft: {
			if (findViewById(R.id.muder).getVisibility() == View.VISIBLE) {
				findViewById(R.id.muder).setVisibility(View.GONE);
			} else {
				findViewById(R.id.muder).setVisibility(View.VISIBLE);
			}
			leftMenuToggle();
			break;
		}

		case R.id.btnTopRight: {
			Intent intent = new Intent(this, SearchActivity.class);
			startActivityForResult(intent, 0x000a);
			overridePendingTransition(0, 0);
			break;
		}

		// Ends this screen with an "isBack" result and leaves it to the starter's onActivityResult
		// to act on it.
		case R.id.footerprevous: {

			Intent data = getIntent();
			data.putExtra("isBack", true);
			setResult(RESULT_OK, data);
			finish();

			break;
		}

		// Returns goHome with today false, the same result the homeBtn case produces.
		case R.id.footerhome: {
			Intent data = getIntent();
			data.putExtra("goHome", true);
			data.putExtra("today", false);
			setResult(RESULT_OK, data);
			finish();

			break;
		}
		case R.id.footershare: {
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("INDEX", 2);
			startActivityForResult(intent, 0x000a);
			break;
		}
		// Places the popup above the tapped footer view. At densityDpi 160, a view at y 1200 and
		// 100 px tall gives 1200 - 100 * 2.6 = 940. At any other density the offset is height *
		// 3.8, so the same view gives 1200 - 380 = 820.
		case R.id.footerrecentitem: {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			Rect r = new Rect();
			v.getLocalVisibleRect(r);
			Point point = new Point();

			point.x = location[0];
			if (metrics.densityDpi == 160) {
				point.y = (int) (location[1] - ((r.height() * 2.6 * metrics.densityDpi) / 160));
			} else {
				point.y = (int) (location[1] - (r.height() * 3.8));
			}
			showStatusPopup(this, point);
			break;
		}
		// A selected button means notifications are on, so the request asks for the opposite
		// state: noti_status "0" turns them off and "1" turns them on. mApp's flag is set to the
		// requested state before the request is sent. The button itself changes only after the
		// server answers with success in post. A request that fails or is refused hides the
		// loading bar and sets the flag back to the button's state.
		case R.id.btnCheck:
			// 로딩창
			mHandler.sendEmptyMessage(VISIBLE_LODINGBAR);

			// 서버에 보내줄 파라미터 설정
			String regId = null;
			String memNo = null;
			Map<String, String> params = new HashMap<String, String>();
			if (v.isSelected()) {
				params.put("noti_status", "0");
				mApp.setNoti(false);
			} else {
				params.put("noti_status", "1");
				mApp.setNoti(true);
			}
			String serverUrl = SERVER_URL;

			// The member number is stored encrypted and is decrypted with seed only when present;
			// the registration id is used as stored. Either may be null, and writeParam sends a
			// null value as an empty part.
			SharedPreferences pref = this.getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
			memNo = pref.getString("memNo", null);
			regId = pref.getString("regid", null);
			if (memNo != null) {
				memNo = seed.decrypt(memNo);
			}

			// Joins six fields with "|": APP_ID, Config.VERSION, "Android", the md5 of
			// Config.DEVICE_ID, the platform release string and the literal "NULL".
			String AI = APP_ID + "|" + Config.VERSION + "|Android|" + md5(Config.DEVICE_ID) + "|" + Build.VERSION.RELEASE
					+ "|" + "NULL";
			params.put("CMD", "RegDevice");
			params.put("AI", AI);
			params.put("dev_os", "android");
			params.put("mem_no", memNo);
			params.put("dev_key", regId);
			try {
				// post does its work inside this click handler and returns only after the whole
				// response has been read.
				post(serverUrl, params);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(GONE_LODINGBAR);
				mApp.setNoti(v.isSelected());
			}

			break;
		case R.id.homeBtn: {
			Intent data = getIntent();
			data.putExtra("goHome", true);
			data.putExtra("today", false);
			setResult(RESULT_OK, data);
			finish();
			break;
		}

		// Each web-page case opens MainWebActivity with method GET, the bottom bar shown, menu
		// index 0 and an empty param, differing only in the url; all use request code 1200.
		case R.id.genrebtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/goods/genre.html?gr=MU");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.musicalbtn: {

			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=MU&st=RR");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.concertbtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=CO&st=RR");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.theaterbtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=DR&st=RR");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.classicbtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=CL&st=RR");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.sportsbtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=SP&st=RR");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.showingbtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=LE&st=RR");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

			break;
		}

		case R.id.childrenbtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=FA&st=RR");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.rankingBtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/rank/index.html");
			intent.putExtra("param", "");

			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.goodmoningBtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/sale/morning.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.hotsaleBtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/sale/index.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		// Unlike the other web-page cases, this one also finishes this activity right after
		// launching.
		case R.id.eventBtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/sale/todayticket.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			finish();
			break;
		}

		case R.id.location_play_Btn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/place/index.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.tiketopeninfoBtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/notice/open.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

			break;
		}

		case R.id.myBtn: {

			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/index.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.purchaselayBtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/booked.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		// The notification list opens only for a logged-in user; otherwise the noti_login string
		// is shown as a toast. The classicbtn1 badge case behaves the same way.
		case R.id.notibutton: {

			if (mApp.isLogin()) {
				Intent intent = new Intent(this, MainNotiListActivity.class);
				startActivityForResult(intent, 1109);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			} else {
				Toast.makeText(this, getResources().getString(R.string.noti_login), Toast.LENGTH_SHORT).show();
			}

			break;
		}

		case R.id.classicbtn1: {
			if (mApp.isLogin()) {
				Intent intent = new Intent(this, MainNotiListActivity.class);
				startActivityForResult(intent, 1109);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			} else {
				Toast.makeText(this, getResources().getString(R.string.noti_login), Toast.LENGTH_SHORT).show();
			}
			break;
		}

		case R.id.tikimember: {

			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://ticket.example/TPMobile/Tiki/TikiGate");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.useguiedBtn: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.ticket.example/help/index.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		// Both login controls share one branch. Logged in, it logs out through mApp, resets the
		// header to GUEST and hides the badge. Logged out, it opens Login; when the overlay shows
		// the menu is open, it first closes the menu and uses the slide-up animation.
		case R.id.lmimageView4:
		case R.id.loginBtn: {
			if (mApp.isLogin()) {
				mApp.doLogout();
				Button loginButton = (Button) this.findViewById(R.id.lmimageView4);
				loginButton.setText("로그인");
				TextView textView = (TextView) this.findViewById(R.id.lmtextView12);
				SpannableString text = new SpannableString("  GUEST 님");
				text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1,
						text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(text, TextView.BufferType.SPANNABLE);
				classicbtn1.setVisibility(View.GONE);
				Toast.makeText(this, "로그아웃 하셨습니다.", Toast.LENGTH_SHORT).show();
			} else {
				if (findViewById(R.id.muder).getVisibility() == View.VISIBLE) {
					closedSlide();
					Intent intent = new Intent(this, Login.class);
					startActivityForResult(intent, 0x000001);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_bottom);

				} else {
					Intent intent = new Intent(this, Login.class);
					startActivityForResult(intent, 0x000001);
				}
			}
			break;
		}

		case R.id.seachfiled: {
			Intent intent = new Intent(this, SearchActivity.class);
			startActivityForResult(intent, 0x000a);
			overridePendingTransition(0, 0);
			break;
		}

		case R.id.mymenu: {
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/index.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}
		default:
			break;
		}
	}

	

	/**
	 * Handles the deferred 1111 setup posted by onCreate and LOGOUT requests; as an inner class it
	 * reaches the activity's views and fields directly.
	 */
	public class IncomingHandler extends Handler {
		Bundle bundle = null;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGOUT: {

				// Resets the login button and header to the guest state after logging out, as the
				// logout branch of onClick does.
				mApp.doLogout();
				Button loginButton = (Button) MainNotiSettingActivity.this.findViewById(R.id.lmimageView4);
				loginButton.setText("로그인");
				TextView textView = (TextView) MainNotiSettingActivity.this.findViewById(R.id.lmtextView12);
				SpannableString text = new SpannableString("  GUEST 님");
				text.setSpan(new TextAppearanceSpan(MainNotiSettingActivity.this, R.style.TextAppearance_BookQuestion),
						0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.setSpan(new TextAppearanceSpan(MainNotiSettingActivity.this, R.style.TextAppearance_BookAnswer),
						text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(text, TextView.BufferType.SPANNABLE);
			}
				break;
			// Keeps the sliding state and overlay in step with the menu: opening enables swipes
			// and shows muder, closing disables swipes and hides it.
			case 1111:
				mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
					@Override
					public void onClosed() {
						mSlidingMenu.setSlidingEnabled(false);
						findViewById(R.id.muder).setVisibility(View.GONE);
					}
				});

				mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
					@Override
					public void onOpened() {
						mSlidingMenu.setSlidingEnabled(true);
						findViewById(R.id.muder).setVisibility(View.VISIBLE);
					}
				});
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Sends params as multipart/form-data and, only when the response contains "success", flips
	 * mBtnCheck and the app's noti flag; any other answer sets the flag back to mBtnCheck's
	 * state. A malformed endpoint surfaces as IllegalArgumentException, which the IOException
	 * catch in onClick does not handle.
	 */
	private void post(String endpoint, Map<String, String> params) throws IOException {
		
		// Fixed boundary string; the server splits parts on it, so it must not occur inside any
		// parameter value.
		String boundary = "---------------------------24464570528145";
		String CRLF = "\r\n";
		String dataLine = "--";
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}

		StringBuilder bodyBuilder = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			conn.connect();
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

			if (params != null) {
				Iterator<String> paramsIterator = params.keySet().iterator();

				// Writes "--B\r\n", then each part with "\r\n--B\r\n" between parts and
				// "\r\n--B--\r\n" after the last. For a=1 and b=2: "--B\r\n", a's header and "1",
				// "\r\n--B\r\n", b's header and "2", then "\r\n--B--\r\n". Part order follows the
				// HashMap's iteration order.
				dos.writeBytes(dataLine + boundary + CRLF);

				int k = 0;
				while (paramsIterator.hasNext()) {
					String key = paramsIterator.next();
					String data = params.get(key);

					writeParam(key, data, dos, boundary);

					// Separator between parts, closing boundary after the last one
					k++;
					// k counts the parts written so far and equals the map size only after the
					// last key, which gets the closing boundary instead of a separator.
					if (k < params.keySet().size()) {
						dos.writeBytes("\r\n--" + boundary + "\r\n");
					} else {
						dos.writeBytes(CRLF);
						dos.writeBytes(dataLine + boundary + dataLine + CRLF);
					}
				}
			}

			// Decodes the response as EUC-KR, the charset writeParam uses for values.
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "euc-kr"));
			StringBuffer sb = new StringBuffer();
			String line = "";
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
			// Lines are joined without separators before the search.
			if (sb.toString().indexOf("success") >= 0) {
				// Flips from the button's current state, which still shows the state before the
				// tap, because the btnCheck branch changed only mApp's flag.
				if (mBtnCheck.isSelected()) {
					mApp.setNoti(false);
					mBtnCheck.setSelected(false);	
				} else {
					mApp.setNoti(true);
					mBtnCheck.setSelected(true);
				}
			} else {
				mApp.setNoti(mBtnCheck.isSelected());
			}

			// 로딩창
			mHandler.sendEmptyMessage(GONE_LODINGBAR);
			setBtnCheckBackground();
			rd.close();
		} finally {
			// Runs even when writing or reading throws, so the connection is released before the
			// exception reaches onClick.
			if (conn != null) {
				conn.disconnect();
			}

		}

	}
	
	/**
	 * Writes only the Content-Disposition header, a blank line and the value encoded as EUC-KR (a
	 * null value as empty). It writes no trailing CRLF; post writes the separator or closing
	 * boundary after each part.
	 */
	private void writeParam(String name, String value, DataOutputStream out, String boundary) throws IOException {

		out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
		out.write((value == null ? "" : value).getBytes("EUC-KR"));
		
	}

}
