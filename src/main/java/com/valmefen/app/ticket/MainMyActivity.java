/*
 * Shows the ticket app's my-page screen. onCreate sets the layout, configures the sliding side
 * menu, fills the username header with its first two characters styled, and then registers this
 * activity as the click listener for the left-menu buttons. Each handled click opens
 * MainWebActivity for a fixed page. Every launch uses the same GET, bottom-bar and HOME extras,
 * request code 1200 and a custom transition. The sliding menu reference stored in onCreate is
 * shared with closedSlide, so onCreate must run before that method is called.
 */
package com.valmefen.app.ticket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Messenger;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;
import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu.OnOpenedListener;
import com.valmefen.security.SeedSecurity;

import java.util.ArrayList;
import java.util.HashMap;

public class MainMyActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = "MainMyActivity";

	private boolean IS_BACK = false;
	private static final int REQUEST_NOTI = 10;

	// TOOLBAR
	public static final int TOOLBAR1 = 0;
	public static final int TOOLBAR2 = 1;
	public static final int TOOLBAR3 = 2;
	public static final int TOOLBAR4 = 3;
	public static final int TOOLBAR5 = 4;
	public static final int TOOLBAR6 = 5;

	// MENU_ITEM_SWITCH
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;

	/**
	 * Application object cast in onCreate; it supplies the login state checked when a side menu
	 * opens and the username shown in the header.
	 */
	InterParkTicketApplication app;

	ArrayList<CustomMenuItem> menuItems;
	private CustomMenu mMenu;

	/**
	 * Assigned from getSlidingMenu in onCreate; closedSlide reads it, so onCreate must have run
	 * first.
	 */
	public SlidingMenu mSlidingMenu;
	public TextView mTvTopTitle1;
	public TextView mTvTopTitle2;
	public ImageView mIbNew;
	public LinearLayout mLlToolBarArea;

	 HTML5WebView h5;

	boolean mIsBound;

	public final int SEARCH_APP_NOT_INSTALL = 4;
	public final int NOTI_MESSAGE = 1004;
	final int NOTITEXT = 1000;
	LayoutInflater inflater;

	static final int LAYOUTCHNAGE = 10001;
	static final int ANIMATIONSTART = 1002;
	static final int SETMIN = 1003;
	static final int SETMARGIN = 1004;
	static final int SETDATA = 1005;
	static final int GONELIST = 1006;
	public static final int SHOWOPTION = 1007;
	public static final int MOVEPAGE = 22;

	/**
	 * Screen index sent as the menuindex extra; every launch in onClick passes this value.
	 */
	public static final int HOME = 0;
	public static final int COVER_STORY = 1;
	public static final int ALL_CATEGORY = 2;
	public static final int MY_PAGE = 3;
	public static final int MY_HISTORY = 4;
	public static final int LOG_IN = 5;
	public static final int PURCHASE = 6;
	public static final int BASKET = 7;
	public static final int QNA = 8;
	public static final int KEYWORD = 9;
	public static final int REQUEST_SEARCH = 10;
	public static final int DETAIL_PRODUCT = 10;
	public static final int CUSTOM_SCHEMA = 12;
	public static final int CUSTOMER = 15;
	public static final int LOG_OUT = 11;

	public static final int USER_GUIDE = 13;
	public static final int HEARTBOX = 14;

	int MINDISTANCE;
	int MAXDISTANCE;
	TranslateAnimation aniSlideUp;
	TranslateAnimation aniSlideDown;
	Animation ani;
	Button button6, button11, Button1;
	TextView textView2;
	TextView textView21;

	private ProgressDialog mProgressDialog;

	float heightcontent;

	int displayhigh, displaywidth;

	TextView titletext;

	EditText editText1;

	ImageView titleview;

	ScrollView scrollView1;

	Intent temp;

	ViewGroup popViewGroup;

	int totalcount;

	ViewFlipper switcher;
	private SeedSecurity seed;

	String startdate, enddate;
	Display display1;
	DisplayMetrics metrics;

	HTML5WebView pop_webView1;
	FrameLayout mContentView;
	FrameLayout FrameLayout11;

	private LinearLayout bannerFolder;
	DbManager db;
	ImageView imageView13;
	LinearLayout indicatorLayout;
	LinearLayout linearLayout5;
	RelativeLayout mrlOptionArea;
	LinearLayout oplinerlayout;
	String type;

	int loadcount = 0;
	ArrayList<String> mListFragmentName = new ArrayList<String>();
	Messenger mService = null;
	ArrayList<HashMap<String, Object>> coverListData = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> notiListData = new ArrayList<HashMap<String, Object>>();

	String no = "";
	String bbsno = "";
	String mDirPath = "";
	int bannerCount = 0;
	/**
	 * Twenty drawable ids in order, so index 0 holds n_01 and index 19 holds n_20.
	 */
	int[] rank_num = { R.drawable.n_01, R.drawable.n_02, R.drawable.n_03, R.drawable.n_04, R.drawable.n_05,
			R.drawable.n_06, R.drawable.n_07, R.drawable.n_08, R.drawable.n_09, R.drawable.n_10, R.drawable.n_11,
			R.drawable.n_12, R.drawable.n_13, R.drawable.n_14, R.drawable.n_15, R.drawable.n_16, R.drawable.n_17,
			R.drawable.n_18, R.drawable.n_19, R.drawable.n_20 };

	/**
	 * Activities are created by the framework through this no-argument constructor, which passes a
	 * string resource id on to BaseActivity.
	 */
	public MainMyActivity() {
		super(R.string.left_and_right);
	}

	WebView popwebview;
	String cancel_name, confirm_name, confirm_btn_url;
	boolean isMain, confirm, cancel, isPopup;
	/**
	 * Raw list forwarded as the xmllist extra, only when the event button is clicked.
	 */
	ArrayList xmllist = new ArrayList();
	String noticeMessage = "";
	String noticeUrl = "";
	String desc;
	String err, title;
	String minhistory = "";
	String mustNoti;
	String noti_id;

	final int NOTICE_MESSAGE_TWO = 11;
	final int DIALOG_MUSTUPGRADE = 12;
	final int SERVICE_ERR = 13;
	final int NOTICE_MESSAGE_ONE = 14;
	final int NOTICE_MESSAGE_ONE_CANCEL = 15;
	final int SHOWDETAILTEXTDATA = 1101;

	static final int DIALOG_PROGRESS = 1;
	static final int DIALOG_ERROR = 2;
	static final int DIALOG_SUCCESS = 3;
	private static final int DIALOG_PROGRESS_MESSAGE = 6;

	public static final String EXTRA_MESSAGE = "message";

	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	TextView rankText;
	TextView location_view;
	ImageView imageView14;
	Button rbutton1, rbutton2, rbutton3;
	ImageView rankimageview;

	boolean isnotiButton;
	boolean isbannerClose;
	int BannerTotalCount = 0;

	int currentposition = 0;

	Thread nt;

	boolean isFistLoad;
	int inittaop = -1;
	int expandtop = -1;
	boolean serverdown;
	int stateWidth = -1, stateHigh = -1;

	ArrayList list = new ArrayList();
	boolean isDrag;

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 // Inflate the menu; this adds items to the action bar if it is present.
		 getMenuInflater().inflate(R.menu.options_menu, menu);
		 // Returns whatever the superclass returns for the menu after options_menu has been
		 // inflated into it.
		 return super.onCreateOptionsMenu(menu);
	 }

	/*메인 계열 제외 왼쪽 메뉴*/
	private void initleftmenu(){
		// onCreate calls this last, after both the content and behind layouts are set;
		// findViewById returns null for an id absent from the window, and the chained
		// setOnClickListener would then throw.
		findViewById(R.id.rankingBtn).setOnClickListener(this);
		findViewById(R.id.goodmoningBtn).setOnClickListener(this);
		findViewById(R.id.hotsaleBtn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
		findViewById(R.id.location_play_Btn).setOnClickListener(this);
		findViewById(R.id.tiketopeninfoBtn).setOnClickListener(this);
		findViewById(R.id.myBtn).setOnClickListener(this);
		findViewById(R.id.purchaselayBtn).setOnClickListener(this);
		findViewById(R.id.useguiedBtn).setOnClickListener(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticketmypage);
		// Replaces the thread policy with one built only with permitNetwork, so StrictMode does
		// not flag network use on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);

		app = (InterParkTicketApplication) getApplication();
		temp = getIntent();


	    mSlidingMenu = getSlidingMenu();
	       mSlidingMenu.setActivity(this);
	       mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
	       mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	       mSlidingMenu.setFadeDegree(0.35f);
	       mSlidingMenu.setMode(0);
	       // With sliding disabled the menu does not follow drag gestures; closedSlide closes it
	       // through explicit toggle calls.
	       mSlidingMenu.setSlidingEnabled(false);

	       // 슬라이딩 메뉴가 열렸을 때
	       mSlidingMenu.setOnOpenedListener(new OnOpenedListener() {

	           @Override
	           public void onOpened() {
	               // 유저 정보 확인
	               boolean login = false;
	               // login becomes true only when the first or the secondary menu is showing and
	               // the application reports a logged-in user; otherwise it stays false.
	               if(mSlidingMenu.isFirstMenuShowing() && app.isLogin()) {
	            	   login=true;
	               }
	               else if(mSlidingMenu.isSecondaryMenuShowing() && app.isLogin()) {
	            	   login=true;
	               }
	           }
	       });
	       // 메뉴 화면 설정
	       setBehindContentView(R.layout.menu_frame);

	       TextView textview = (TextView)findViewById(R.id.textView1);
	       // The same username string is built twice; the setText below replaces this HTML-parsed
	       // text, so the spanned copy is what is displayed.
	       textview.setText(Html.fromHtml(getString(R.string.username, app.getUserName())));
	       SpannableString ss1=  new SpannableString(getString(R.string.username, app.getUserName()));
	       // Both spans cover characters 0 and 1 only, because the end index 2 is exclusive. For a
	       // name string "AB-rest", A and B render at twice the size in blue. A formatted string
	       // shorter than two characters makes setSpan throw.
	       ss1.setSpan(new RelativeSizeSpan(2f), 0,2, 0); // set size
	       ss1.setSpan(new ForegroundColorSpan(Color.BLUE), 0, 2, 0);// set color
	       textview.setText(ss1);

	     //여기까지 왼쪽 메뉴 정의
	       initleftmenu();
	}

	/**
	 * Closes whichever side menu is open by toggling it; when neither menu is showing, nothing
	 * happens.
	 */
	public void closedSlide() {
		if (mSlidingMenu.isFirstMenuShowing()) {
			mSlidingMenu.leftMenuToggle();
		} else if (mSlidingMenu.isSecondaryMenuShowing()){
			mSlidingMenu.rightMenuToggle();
		}
	}

	/**
	 * Dispatches on the clicked view's id. Each handled case builds a MainWebActivity intent with
	 * method GET, showbottom true, menuindex HOME and an empty param, differing in url, and the
	 * event case also adds xmllist. Ids without a case, such as myBtn, leave the switch with no
	 * action.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.genrebtn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/goods/genre.html?gr=MU");
			intent.putExtra("param","");
			// Request code 1200 is shared by every case, so a result handler cannot tell these
			// pages apart by request code.
			startActivityForResult(intent, 1200);
			// overridePendingTransition must follow the start call to apply the custom enter and
			// leave animations to this transition.
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		case R.id.rankingBtn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/rank/index.html");
			intent.putExtra("param","");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		case R.id.goodmoningBtn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/sale/morning.html");
			intent.putExtra("param","");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		case R.id.hotsaleBtn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/sale/index.html");
			intent.putExtra("param","");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		case R.id.eventBtn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/sale/todayticket.html");
			// The raw ArrayList resolves to the Serializable overload of putExtra.
			intent.putExtra("xmllist", xmllist);
			intent.putExtra("param","");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			// Unlike the other cases, this one also finishes the current activity right after
			// launching, removing it from the back stack.
			finish();
			break;
		case R.id.location_play_Btn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/place/index.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		case R.id.tiketopeninfoBtn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/notice/open.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		case R.id.purchaselayBtn:

			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			// The booked-tickets page is addressed through Config.SSL_DOMAIN rather than a fixed
			// host.
			intent.putExtra("url", Config.SSL_DOMAIN+"/ticket/mypage/booked.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		case R.id.useguiedBtn:
			intent = new Intent(this,MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", HOME);
			intent.putExtra("url", "http://mobile.showbox.example/help/index.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		}
	}

}
