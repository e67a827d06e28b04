/*
 * Shows the signed-in member's notification inbox as a paged list loaded from a message API, and
 * opens each message's detail or follows its link. onCreate builds the list with its header and
 * footer, sets up the sliding side menu and a reusable popup WebView, and requests the first page
 * through getNotiList. Each NotiAsync response is parsed by parSingData into mNotiList, which
 * NotiAdapter draws, and onScroll asks for the next page using the last row's message id. Tapping
 * a row runs sendMsgBoxRead and getNotiDetail; the detail then either shows NotiDetailFragment or
 * is routed by getNotiLinkType, IncomingHandler and getShowFromLink. A broadcast receiver,
 * registered between onResume and onPause, reloads the list, and the menu and footer buttons open
 * web screens or finish with result extras.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.bean.NotiBean;
import com.valmefen.app.ticket.bean.NotiDetailBean;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.fragment.NotiDetailFragment;
import com.valmefen.app.ticket.gcm.NotiAsync;
import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;
import com.valmefen.app.ticket.util.Util;
import com.valmefen.security.SeedSecurity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own scroll listener, which drives paging, and as the single click listener for
 * every menu, top-bar, footer and popup view registered below.
 */
public class MainNotiListActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {
	
	private static final String TAG = "NotiListFragment";

	/**
	 * Shared application object; the gohome, today and isBack flags written here tell the screen
	 * that started this one how it was closed.
	 */
	private InterParkTicketApplication mApp;
	/**
	 * Holds the latest list or detail request; each call to getNotiList or getNotiDetail replaces
	 * it, while sendMsgBoxRead uses its own local task.
	 */
	private NotiAsync mAsync;

	/**
	 * 리스트
	 */
	private ArrayList<NotiBean> mNotiList = new ArrayList<NotiBean>();

	/**
	 * 상위 인덱스  
	 */
	private String mUpperMesId = "0";

	/**
	 * 하위 인덱스
	 */
	private String mUnderMesId = "0";

	/**
	 * 데이터 수신 여부
	 */
	private boolean IS_RECEIVING_DATA = false;

	/**
	 * 목록 업데이트 여부
	 */
	private boolean IS_UPDATE = false;

	/**
	 * 목록의 More 여부
	 */
	private boolean IS_MORE = false;

	/**
	 * API를 통해서 응답받은 데이터 건수
	 */
	private int mResCnt = 0;

	/**
	 * Refreshable ListView
	 */
	private ListView mRefreshableListView;

	/**
	 * Noti Adapter
	 */
	private NotiAdapter mNotiAdapter;

	/**
	 * ProgressBar
	 */
	private ProgressBar mPb;

	/**
	 * 리스트 Footer (More)
	 */
	private View mFooter;

	//리스너 중복 방지
	private boolean IS_CLICK = true;

	/**
	 * 리스트 Row Padding
	 */
	private int ROW_PADDING = 0;

	/**
	 * Broadcast action that mHandleMessageReceiver listens for while the activity is resumed; each
	 * such broadcast reloads the list from the first page.
	 */
	static final String DISPLAY_MESSAGE_ACTION ="com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	
	/**
	 * Detail parsed from the most recent successful getNotiDetail response; it is rebuilt on every
	 * success and handed to NotiDetailFragment.
	 */
	private NotiDetailBean mNotiDetailBean;

	/**
	 * Header text that switches between the empty-list message and the storage notice after each
	 * list response, depending on whether mNotiList has rows.
	 */
	private TextView mTvListTitle;
	/**
	 * Header divider, made visible only while the list has rows.
	 */
	private ImageView mIvLine;
	/**
	 * Non-selectable header added once in onCreate; it, and the footer while attached, are counted
	 * in the totalItemCount that onScroll receives.
	 */
	private View mHeader;
	/**
	 * Default display whose width sizes the menu and header text and whose height sets the popup
	 * slide distance.
	 */
	Display display;
	/**
	 * Moves the popup from one screen height below up into place; built in onCreate.
	 */
	TranslateAnimation aniSlideUp;
	/**
	 * Moves the popup from its place down by one screen height; started by every close path before
	 * the view is removed.
	 */
	TranslateAnimation aniSlideDown;
	@SuppressWarnings("deprecation")
	DisplayMetrics metrics;
	LayoutInflater inflater;
	/**
	 * The window's android.R.id.content frame; the link popup is added to and removed from this
	 * frame directly, so it draws over the whole screen layout.
	 */
	FrameLayout mContentView;
	/**
	 * Popup container inflated once in onCreate and reused; whether it currently has a parent is
	 * how onKeyDown and ClosePopup tell that the popup is open.
	 */
	ViewGroup popViewGroup;
	/**
	 * WebView inside popViewGroup, driven by PopWebViewClient and MyWebChromeClient.
	 */
	WebView popwebview;
	/**
	 * Main-thread handler: message 1111 installs the sliding-menu listeners, LOGOUT resets the
	 * menu to the guest state, and 9999 passes a link to getShowFromLink.
	 */
	public IncomingHandler ih;
	/**
	 * Popup header text; getShowFromLink shows it when non-empty and a fixed label otherwise.
	 */
	String title;
	/**
	 * Set to this activity in onCreate and used when starting Login and reading the content frame.
	 */
	Context context;
	/**
	 * Recent-items popup; showStatusPopup makes a new window on each tap and keeps only the latest
	 * reference.
	 */
	PopupWindow changeStatusPopUp;
	/**
	 * Side-menu badge with the unread count; visible only for a logged-in member whose stored
	 * count is positive.
	 */
	public TextView classicbtn1;

	/**
	 * Side menu from the base class, configured in onCreate and opened, closed and toggled through
	 * closedSlide and the 1111 listeners.
	 */
	public SlidingMenu mSlidingMenu;

	/**
	 * Footer reload button; onClick answers it by reloading the first page.
	 */
	private ImageView footerreload;

	/**
	 * Decrypts the stored member number before it is placed in each API request.
	 */
	private SeedSecurity seed;

	/**
	 * While false, the recent-items popup only marks its share and copy rows selected and gives
	 * them no click listener.
	 */
	boolean isshare = false;

	/**
	 * 노티 상세 내역  Fragment
	 */
	public NotiDetailFragment mNotiDetailFragment;


	/**
	 * 노티 상세 내역  링크  링크  형태
	 */
	public static final int LINK_LINK      = 4;
	/**
	 * Link categories returned by getNotiLinkType; getNotiDetail has cases for LINK_SEARCH,
	 * LINK_LINK, LINK_POPUP and LINK_OTHER, and the rest reach its default branch.
	 */
	public static final int LINK_MAIN      = 0;
	public static final int LINK_SEARCH    = 1;
	public static final int LINK_MYORDER   = 2;
	public static final int LINK_MY        = 3;
	public static final int LINK_POPUP     = 5;
	public static final int LINK_OTHER      = 6;

	/** 로그아웃 메시지 */
	public static final int LOGOUT = 1001;

	  /**
	   * Passes the title string resource to BaseActivity; all view and data setup waits for
	   * onCreate.
	   */
	  public MainNotiListActivity()
	  {
	    super(R.string.left_and_right);
	    
	  }

	  /**
	   * Back closes one layer per press: the detail fragment first, then the link popup, and only
	   * then the activity itself; every other key goes to the base class.
	   */
	  @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean close = true;
			if( keyCode == KeyEvent.KEYCODE_BACK){
				
				if(mNotiDetailFragment != null){
					removeNotiDetailFragment();
				}else{
					// popViewGroup is inflated at the end of onCreate, so a back press here
					// assumes onCreate has finished.
					if(popViewGroup.getParent() != null){
						ClosePopup();
					}else
					{
						// RESULT_CANCELED together with isBack set and gohome and today cleared
						// lets the caller tell a plain back from a go-home exit.
						setResult(RESULT_CANCELED, getIntent());
						mApp.gohome = false;					
						mApp.today = false;
						mApp.isBack=true;
						finish();
						overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
					}
				}
			}else{
				close = super.onKeyDown(keyCode, event);
			}
			return close;
		}
	  
	  /**
	   * Fills the side menu's login block from the application's login state, then points each
	   * menu entry at onClick; called once from onCreate.
	   */
	  private void initleftmenu() {
		Button bn= (Button) findViewById(R.id.lmimageView4);
		classicbtn1=(TextView)findViewById(R.id.classicbtn1);
		classicbtn1.setOnClickListener(this);	  
		if(mApp.isLogin()) 
		{
			bn.setText("로그아웃");
			TextView tv =(TextView)findViewById(R.id.lmtextView12);
			classicbtn1.setVisibility(View.VISIBLE);
	        // The badge shows the stored count only when it is above zero; zero or a negative
	        // value hides it.
	        if (Config.getNotiCount(this)>0)
	        {
	        	classicbtn1.setText(Config.getNotiCount(this)+"");
	        }
	        else
	        {
	        	classicbtn1.setVisibility(View.GONE);
	        }
			SpannableString text;
			// A null name falls back to GUEST, so the greeting always keeps the same two-space
			// prefix and one-character suffix that the spans below depend on.
			if(mApp.getUserName()!=null)
			{
				text =new SpannableString("  " + mApp.getUserName() +" 님");
			}
			else
			{
				text =new SpannableString("  " + "GUEST" +" 님");
			}	
			// The first span styles everything except the last character and the second styles
			// only that last character; for the 9-character guest greeting that is indexes 0 to 7
			// and then 8.
			text.setSpan(new TextAppearanceSpan(this,R.style.TextAppearance_BookQuestion), 0, text.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this,R.style.TextAppearance_BookAnswer),  text.length()-1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tv.setText(text, TextView.BufferType.SPANNABLE);
		}
		else 
		{
			bn.setText("로그인");	
			TextView tv =(TextView)findViewById(R.id.lmtextView12);
			classicbtn1.setVisibility(View.GONE);
			SpannableString text =new SpannableString("  " + "GUEST" +" 님");
			text.setSpan(new TextAppearanceSpan(this,R.style.TextAppearance_BookQuestion), 0, text.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this,R.style.TextAppearance_BookAnswer),  text.length()-1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(text, TextView.BufferType.SPANNABLE);
		}

		// Each id registered here is handled by a case in onClick; ids without a case there do
		// nothing when tapped.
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
		findViewById(R.id.notibutton).setOnClickListener(this);
		findViewById(R.id.musicalbtn).setOnClickListener(this);
		findViewById(R.id.concertbtn).setOnClickListener(this);
		findViewById(R.id.theaterbtn).setOnClickListener(this);
		findViewById(R.id.classicbtn).setOnClickListener(this);
		findViewById(R.id.sportsbtn).setOnClickListener(this);
		findViewById(R.id.showingbtn).setOnClickListener(this);
		findViewById(R.id.childrenbtn).setOnClickListener(this);
	}

	
	 /**
	  * Order matters: layout and metrics come first because header text size uses them, the shared
	  * flags are reset and seed is built before the first request, and popViewGroup is inflated
	  * last, before any link or back press can use it.
	  */
	 @Override
	  public void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    context= this;
        
	    setContentView(R.layout.content_notilistactivitylayout);
	    // Read once so every row in getView gets the same padding after its background is set.
	    ROW_PADDING = (int)getResources().getDimension(R.dimen.dimens_20);   

		display = getWindowManager().getDefaultDisplay();// 보여지는 화면정보
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		display.getMetrics(metrics);
		// Both animations cover the full screen height in 500 ms and keep their end state, so the
		// popup slides completely in from or out past the bottom edge.
		aniSlideUp = new TranslateAnimation(0, 0, display.getHeight(), 0);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		aniSlideDown = new TranslateAnimation(0, 0,0, display.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);
		// Looks up the window's content frame so the popup can be placed over everything,
		// including the base class's own views.
		mContentView=(FrameLayout) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mApp = (InterParkTicketApplication) getApplication();
	    // Clears go-home, today and back flags left by another screen and marks the list screen as
	    // open before anything else reads them.
	    mApp.gohome = false;	
	    mApp.today = false;	
	    mApp.isNotiList=true;
	    mApp.isBack=false;
		ih =new IncomingHandler();
		seed = new SeedSecurity("YOUR_SEED_KEY");//암호화를 위한 key
		
		  // Touch sliding starts disabled; the listeners installed by message 1111 switch it on
		  // and off as the menu opens and closes.
		  mSlidingMenu = getSlidingMenu();
		    mSlidingMenu.setActivity(this);
		    mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		    mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		    mSlidingMenu.setFadeDegree(0.35f);
		    mSlidingMenu.setMode(0);
		    mSlidingMenu.setSlidingEnabled(false);
		    setBehindContentView(R.layout.menu_frame);
		    
		// ListView Footer
		mFooter = LayoutInflater.from(this).inflate(R.layout.product_list_footer, null);
		
		// ListView Header
		mHeader = LayoutInflater.from(this).inflate(R.layout.fragment_noti_list_header, null);
		mTvListTitle = (TextView) mHeader.findViewById(R.id.tvNotiPeriod);
		// Size is width/28 times 160/densityDpi, and the integer division runs first: a
		// 1080-pixel, 480 dpi screen gives 38 × 0.333 ≈ 12.7.
		mTvListTitle.setTextSize(display.getWidth() / 28*(160/ (float)metrics.densityDpi));//목록 제목 Text Size 조정
		mTvListTitle.setText("알림 메시지가 없습니다.");
		mIvLine = (ImageView) mHeader.findViewById(R.id.ivLine);
		
		footerreload = (ImageView)findViewById(R.id.footerreload);
		// ListView 설정
		mRefreshableListView = (ListView) findViewById(R.id.rfListView);
		// Added with selectable false so taps on the header do nothing.
		mRefreshableListView.addHeaderView(mHeader, null, false);
		// Scroll events drive paging through onScroll.
		mRefreshableListView.setOnScrollListener(this);
		
		// ProgressBar
		mPb = (ProgressBar) findViewById(R.id.pb);
		
		// 알림 리스트 가져온다.
		getNotiList(mUpperMesId, mUnderMesId);
		
		// footerreload is also registered in initfootter; both point at the same onClick.
		footerreload.setOnClickListener(this);
		
		// Opening the list resets the stored unread count to zero.
		Config.setNotiCount(this, 0);

	    initleftmenu();
	    initfootter();
	    setleftfontsize();
	    initLayout();
	    
	    // The sliding-menu open and close listeners are installed 200 ms later through message
	    // 1111 rather than here.
	    ih.sendEmptyMessageDelayed(1111, 200);
	    // Inflated once; getShowFromLink reuses this popup for every link and onKeyDown and
	    // ClosePopup check its parent.
	    popViewGroup =(ViewGroup) inflater.inflate(R.layout.detail_pop, null);
	    popwebview = (WebView) popViewGroup.findViewById(R.id.pop_webView);
	    popwebview.setWebChromeClient(new MyWebChromeClient());
	    popwebview.setWebViewClient(new PopWebViewClient());
	    
	}
	/**
	 * Side-menu views resized by setleftfontsize; an entry's position picks its divisor, so the
	 * last two entries and the eight before them must keep their places if the array changes.
	 */
	int[] fontviewids={R.id.lmtextView2,R.id.lmtextView3,R.id.lmtextView4,
			R.id.lmtextView5,R.id.lmtextView6,R.id.lmtextView7,R.id.lmtextView8,R.id.lmtextView9,
			R.id.lmtextView10,R.id.lmtextView11,R.id.lmtextView12,
			R.id.lmtextView13,R.id.lmtextView14,R.id.lmtextView15,
			R.id.purchaselayBtn,R.id.notibutton1,
			R.id.musicalbtn,R.id.concertbtn,R.id.theaterbtn,R.id.sportsbtn,
			R.id.showingbtn,R.id.classicbtn,R.id.childrenbtn,R.id.childrenbtn1,R.id.classicbtn1,R.id.lmimageView4};
	/**
	 * Points the top bar, home button and the remaining menu entries at onClick; an id set twice
	 * just keeps the same listener.
	 */
	private void initLayout(){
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
	 * With 26 ids, index 25 (lmimageView4, cast as a Button) uses width/25, index 24 (classicbtn1)
	 * width/29, indexes 16 to 23 width/25 and indexes 0 to 15 width/23, each times 160/densityDpi.
	 */
	private void setleftfontsize() {
		for (int i = 0; i < fontviewids.length; i++) 
		{
			// A view whose class doesn't match the cast is skipped by the empty handler and keeps
			// its layout size.
			try
			{
				if(i==fontviewids.length-1)
				{
					Button tv= (Button)findViewById(fontviewids[i]);
					tv.setTextSize(display.getWidth() / 25 * (160 / (float) metrics.densityDpi));
				}
				else if(i==fontviewids.length-2)
				{
					TextView tv= (TextView)findViewById(fontviewids[i]);
					tv.setTextSize(display.getWidth() / 29 * (160 / (float) metrics.densityDpi));
				}
				else
				{
					if(i>fontviewids.length-11)
					{
						TextView tv= (TextView)findViewById(fontviewids[i]);
						tv.setTextSize(display.getWidth() / 25 * (160 / (float) metrics.densityDpi));
					}else
					{
						TextView tv= (TextView)findViewById(fontviewids[i]);
						tv.setTextSize(display.getWidth() / 23 * (160 / (float) metrics.densityDpi));
					}
				}
			} catch (ClassCastException e)
			{
				
			}
			
		}
			
	}
	/**
	 * Wires the footer bar; the footer back button starts in the selected state.
	 */
	private void initfootter() {
		findViewById(R.id.footerhome).setOnClickListener(this);
		findViewById(R.id.footerprevous).setOnClickListener(this);
		findViewById(R.id.footerprevous).setSelected(true);
		findViewById(R.id.btnTopLeft).setOnClickListener(this);
		findViewById(R.id.footershare).setOnClickListener(this);
		findViewById(R.id.footernext).setOnClickListener(this);
		findViewById(R.id.footerreload).setOnClickListener(this);
		findViewById(R.id.footerrecentitem).setOnClickListener(this);
		// 메뉴가 열려 있는 동안 터치를 가로챈다.
		findViewById(R.id.muder).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Consuming every event lets the muder overlay block all touches on the content
				// beneath it while it is visible, that is while the menu is open.
				return true;
			}
		});
	}
	/**
	 * 알림 목록 조회
	 * @param uppper_msg_id	상위 인덱스
	 * @param under_msg_id	하위 인덱스
	 */
	public void getNotiList(final String uppper_msg_id, final String under_msg_id) {

		// Set before the request so onScroll won't start another page until the response handler
		// clears it.
		IS_RECEIVING_DATA = true;

		// The member number is kept encrypted under memNo in the DATA_STORE preferences and
		// decrypted with seed just before use.
		final String MEM_NO = getSharedPreferences("DATA_STORE", MODE_PRIVATE).getString("memNo", "");
		final String memNo = seed.decrypt(MEM_NO);

		mAsync = new NotiAsync();
		// Form-style query with a page size of 15, the value onScroll compares mResCnt against;
		// callers here pass "0","0" to load from the start and "0" with mUnderMesId to load the
		// page after the last row.
		StringBuffer buffer = new StringBuffer();
		buffer.append("CMD=").append("GetMsgBoxList");
		buffer.append("&mem_no=").append(memNo);
		buffer.append("&limit=" + "15");
		buffer.append("&upper_msg_id=").append(uppper_msg_id);
		buffer.append("&under_msg_id=").append(under_msg_id);
		buffer.append("&AI=").append(Config.AI);
		
		String[] params = new String[] { Config.NOTI_GET_MSG_API, buffer.toString() };
		
		mAsync.execute(new String[][] { params });
		mAsync.setNotiListener(new NotiAsync.NotiListener(){

			@Override
			public void onPreListener() {

			}

			@Override
			public void onPostListener(String data) {

				// The spinner is hidden and the receiving flag cleared before parsing, so a failed
				// or empty response still allows the next page request.
				mPb.setVisibility(View.GONE);
				IS_RECEIVING_DATA = false;

				// null comes back for an error code, a zero count, missing data or a parse
				// failure; all of them take the empty branches below.
				ArrayList<NotiBean> list = parSingData(data);
				if(list != null && list.size() > 0){

					// A reload (IS_UPDATE) replaces the list; a page request (IS_MORE) removes the
					// footer and appends; an empty response only resets whichever flag was
					// pending.
					if(IS_UPDATE){
						mNotiList.clear();
					}else if(IS_MORE){
						IS_MORE = false;
						isMore(IS_MORE);
					}

					for (NotiBean bean : list) {
						mNotiList.add(bean);
					}

				}else if(IS_UPDATE){
					IS_UPDATE = false;
				}else if(IS_MORE){
					IS_MORE = false;
					isMore(IS_MORE);
				}

				// After each response the first row's id becomes mUpperMesId and the last row's id
				// mUnderMesId, which onScroll sends to fetch the following page.
				if(mNotiList != null && mNotiList.size() > 0){

					mUpperMesId = mNotiList.get(0).msg_id;
					mUnderMesId = mNotiList.get(mNotiList.size() -1).msg_id;
					mTvListTitle.setText("알림 메시지는 6개월 동안 보관됩니다.");
					mIvLine.setVisibility(View.VISIBLE);

				}else{
					mTvListTitle.setText("알림 메시지가 없습니다.");
					mIvLine.setVisibility(View.GONE);
				}

				// The first response creates the adapter around mNotiList itself, so later
				// refreshList calls pass the same object and mainly trigger notifyDataSetChanged.
				if(mNotiAdapter == null){
					mNotiAdapter = new NotiAdapter(mNotiList);
					mRefreshableListView.setAdapter(mNotiAdapter);
				}else{
					mNotiAdapter.refreshList(mNotiList);
					// After a reload the list jumps back to the top and the flag is cleared.
					if(IS_UPDATE){
						//갱신시 맨위로..
						mRefreshableListView.setSelection(0);
						IS_UPDATE = false;
					}
				}

			}});
	}
	
	/**
	 * 리스트 하단 "more"
	 * @param is_more
	 */
	private void isMore(boolean is_more){
		
		// Adds or removes the shared footer view; onScroll adds it before asking for a page and
		// the response handler removes it once the page arrives.
		if(is_more){
			mRefreshableListView.addFooterView(mFooter, null, false);
		}else{
			mRefreshableListView.removeFooterView(mFooter);
		}
		
	}

	/**
	 * 알림을 Parsing한다.
	 * @param data
	 * @return
	 */
	private ArrayList<NotiBean> parSingData(String data){

		// Stays null unless res_code is "0", the count is positive and res_data is present; the
		// caller treats null as an empty response.
		ArrayList<NotiBean> list = null;
		try {

			// Any JSON error lands in the empty catch below; a failure inside the loop returns the
			// rows parsed so far, and a failure before it returns null.
			JSONObject obj = new JSONObject(data);
			if(obj != null){

				String res_code = "";
				String res_msg = "";

				if(!obj.isNull("res_code")){
					res_code = obj.getString("res_code");
				}

				if(!obj.isNull("res_msg")){
					res_msg = obj.getString("res_msg");
				}

				// mResCnt is shared with onScroll: it keeps the last reported count, and a
				// response without res_cnt leaves the previous value in place.
				if(!obj.isNull("res_cnt")){
					mResCnt = obj.getInt("res_cnt");
				}

				// Any other code shows res_msg as a toast and returns null.
				if(res_code.equals("0")){

					obj.isNull("req_param");

					if(mResCnt > 0 && !obj.isNull("res_data")){

						list = new ArrayList<NotiBean>();
						JSONObject temp_data;
						JSONArray res_data = obj.getJSONArray("res_data");
						// One NotiBean per element; each field is read only when present and
						// non-null, otherwise the bean's default stays.
						for(int i = 0; i < res_data.length(); i++){

							NotiBean bean = new NotiBean();
							temp_data = res_data.getJSONObject(i);

							if(!temp_data.isNull("app_id")){
								bean.app_id = temp_data.getString("app_id");
							}

							if(!temp_data.isNull("mem_no")){
								bean.mem_no = temp_data.getString("mem_no");
							}

							if(!temp_data.isNull("title")){
								bean.title = temp_data.getString("title");
							}

							// The type text becomes an icon drawable id; unknown types get the
							// generic icon and a missing type leaves the bean's default.
							if(!temp_data.isNull("msg_type")){
								String type = temp_data.getString("msg_type");
								if(type.equals("notice")){
									bean.msg_type = R.drawable.noti_icon_noti;	
								}else if(type.equals("order")){
									bean.msg_type = R.drawable.noti_icon_order;	
								}else if(type.equals("deliver")){
									bean.msg_type = R.drawable.noti_icon_delivery;	
								}else if(type.equals("event")){
									bean.msg_type = R.drawable.noti_icon_event;	
								}else{
									bean.msg_type = R.drawable.noti_icon_etc;	
								}
							}

							// created is kept raw for the read and detail requests and also
							// formatted by Util.getNotiDate for the row's date text.
							if(!temp_data.isNull("created")){
								bean.created = temp_data.getLong("created");
								//Date Formmating
								
								bean.date = Util.getNotiDate(temp_data.getLong("created"));

							}

							// getView treats a readtime of 0 as unread.
							if(!temp_data.isNull("readtime")){
								bean.readtime = temp_data.getLong("readtime");
							}

							if(!temp_data.isNull("msg_id")){
								bean.msg_id = temp_data.getString("msg_id");
							}
							
							if(!temp_data.isNull("msg_yn")){
								bean.msg_yn = temp_data.getString("msg_yn");
							}

							list.add(bean);
						}

						return list;
					}

				}else{

					Toast.makeText(this, res_msg, Toast.LENGTH_SHORT).show();
				}

			}

		}catch (Exception e) {
		}

		return list;

	}
	
	/**
	 * NotiAdapter
	 *
	 */
	private class NotiAdapter extends BaseAdapter{

		/**
		 * Holds the same list object as the activity's mNotiList, so rows added there show up
		 * after notifyDataSetChanged.
		 */
		private ArrayList<NotiBean> mList;

		public NotiAdapter(ArrayList<NotiBean> list){
			mList = list;
		}
		@Override
		public int getCount() {
			// A null list counts as empty instead of throwing.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; rows are not tracked by message id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A recycled row brings its ViewCache in the tag; only a new row is inflated and
			// looked up, which also keeps font sizing to once per row view.
			View view = convertView;
			ViewCache mViewCache;
			if (view == null) {
				view = LayoutInflater.from(MainNotiListActivity.this).inflate(R.layout.fragment_notilist_row, null);
				mViewCache = new ViewCache(view);
				view.setTag(mViewCache);
			} else {
				mViewCache = (ViewCache) view.getTag();
			}
			final NotiBean item = mList.get(position);
			mViewCache.ivNotiType.setBackgroundResource(item.msg_type);
			mViewCache.tvMessage.setText(item.title);
			mViewCache.tvDate.setText(item.date);

			// readtime 0 gives the red unread label and unread background; any other value gives
			// the grey read style.
			if(item.readtime == 0){

				mViewCache.tvRead.setText("읽지않음");
				mViewCache.tvRead.setTextColor(Color.parseColor("#d65959"));
				mViewCache.rlRow.setBackgroundResource(R.drawable.noti_unread_background_selector);
				
			}else{

				mViewCache.tvRead.setText("읽음");
				mViewCache.tvRead.setTextColor(Color.parseColor("#646464"));
				mViewCache.rlRow.setBackgroundResource(R.drawable.noti_read_background_selector);

			}

			// Padding is applied again after setBackgroundResource, because setting a background
			// drawable that has padding replaces the view's padding.
			mViewCache.rlRow.setPadding(ROW_PADDING, ROW_PADDING, ROW_PADDING, ROW_PADDING);
			
			final int sel_pos = position;
			mViewCache.rlRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// IS_CLICK blocks further taps until getNotiDetail's response handler sets it
					// back, so a double tap sends one detail request.
					if(IS_CLICK){

						IS_CLICK = false;

						//#1.읽음 여부
						if(item.readtime == 0){
							// Only unread rows send a read update; it runs alongside the detail
							// request and both write readtime to the same list index when they
							// return.
							sendMsgBoxRead(item.msg_id, item.created, sel_pos);
						}

						//#2.상세 정보 요청
						mPb.setVisibility(View.VISIBLE);
						// The spinner shows until the detail response handler hides it.
						getNotiDetail(item.msg_id, item.created, item, sel_pos);
					}
				}
			});

			return view;

		}

		/**
		 * Swaps in the given list and redraws; callers here always pass mNotiList.
		 */
		public void refreshList(ArrayList<NotiBean> list){
			mList = list;
			notifyDataSetChanged();
		}

		/**
		 * View Holder
		 *
		 */
		private class ViewCache{
			public RelativeLayout rlRow;
			public ImageView ivNotiType;
			public TextView tvMessage;
			public TextView tvDate;
			public TextView tvRead;

			/**
			 * Looks up each child once; the null checks always pass for a new instance. Text sizes
			 * come from Util.getFontSize with 26 for the title and 30 for the date and read label.
			 */
			public ViewCache(View v){

				if(rlRow == null){
					rlRow = (RelativeLayout) v.findViewById(R.id.rlRow);
				}

				if(ivNotiType == null){
					ivNotiType = (ImageView) v.findViewById(R.id.ivNotiType);
				}

				if(tvMessage == null){
					tvMessage = (TextView) v.findViewById(R.id.tvMessage);
					tvMessage.setTextSize(Util.getFontSize(MainNotiListActivity.this, 26));
				}

				if(tvDate == null){
					tvDate = (TextView) v.findViewById(R.id.tvDate);
					tvDate.setTextSize(Util.getFontSize(MainNotiListActivity.this, 30));
				}

				if(tvRead == null){
					tvRead = (TextView) v.findViewById(R.id.tvRead);
					tvRead.setTextSize(Util.getFontSize(MainNotiListActivity.this, 30));
				}
			}
		}

	}	
		
	/**
	 * Sends the badge update broadcast with the count in badge_count through the application
	 * context.
	 */
	public void sendNoticount(int num){
		Intent badgeintent=new Intent("android.intent.action.BADGE_COUNT_UPDATE");
    	badgeintent.putExtra("badge_count", num);
    	getApplicationContext().sendBroadcast(badgeintent); 
	}

	/**
	 * 노티 상세 내역을 보여준다.
	 * @param data
	 */
	public void addNotiDetailFragment(NotiDetailBean data){
		
		// The fragment is added on top of main_frame without a back stack entry, which is why back
		// and footerprevous remove it by hand through removeNotiDetailFragment.
		mNotiDetailFragment = NotiDetailFragment.newInstance(data);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_up, 0);
     
        ft.add(R.id.main_frame, mNotiDetailFragment);
        ft.commit(); 
        
      //Notification Badge Count Display
        int badge_count = Util.getNotiBadgeCount(getApplicationContext());
        // Decrements the stored badge count and clamps at zero: a stored 3 becomes 2, a stored 0
        // would be -1 and is written and sent as 0.
        if(!(--badge_count < 0)){
            Util.setNotiBadgeCount(getApplicationContext(), badge_count);
            sendNoticount(badge_count);
        }else{
        	Util.setNotiBadgeCount(getApplicationContext(), 0);
            sendNoticount(0);
        }
        
		visibleNewIcon();
	}
	
	public void visibleNewIcon(){
	}

	/**
	 * 링크 타입을 반환한다.
	 * @param link
	 * @return
	 */
	public int getNotiLinkType(String link){

		int type;
		// Matching is case-insensitive and by substring anywhere in the link, so order matters:
		// myorder is tested before my because the my test would match it too, and a shop-scheme
		// link with none of the listed paths is LINK_OTHER.
		final String rower_link = link.toLowerCase();
		if(rower_link.indexOf("interparkshop") > -1){
			if(rower_link.indexOf("interparkshop://main") > -1 ){
				type = LINK_MAIN;
			}else if(rower_link.indexOf("interparkshop://search") > -1){
				type = LINK_SEARCH;
			}else if(rower_link.indexOf("interparkshop://myorder") > -1){
				type = LINK_MYORDER;
			}else if(rower_link.indexOf("interparkshop://mypage") > -1 || rower_link.indexOf("interparkshop://my") > -1){
				type = LINK_MY;
			}else if(rower_link.indexOf("interparkshop://link") > -1){
				type = LINK_LINK;
			}else{
				type = LINK_OTHER;
			}
		}else if(rower_link.indexOf("interparkapp://popup") > -1){
			type = LINK_POPUP;
		}else{
			type = LINK_OTHER;
		}
		return type;
		
	}
	
	/**
	 * 알림 상세 정보
	 * @param msg_id
	 * @param created
	 * @param item
	 * @param position
	 */
	
	public void getNotiDetail(final String msg_id, final long created, final NotiBean item, final int position){
		
		// Here the member number comes from Util.getMEMNO and is URL-encoded after decryption.
		String memNo = URLEncoder.encode(seed.decrypt(Util.getMEMNO(this)));
		
		mAsync = new NotiAsync();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CMD=").append("GetMsgBoxDetail");
		buffer.append("&mem_no=").append(memNo);
		buffer.append("&msg_id=").append(msg_id);
		// msg_id and created are sent back exactly as the list returned them.
		buffer.append("&created=").append("" + created);
		buffer.append("&svc=").append("Ticket");
		buffer.append("&AI=").append(Config.AI);

		String[] params = new String[] { Config.NOTI_GET_MSG_API, buffer.toString() };
		
		mAsync.execute(new String[][] { params });
		
		mAsync.setNotiListener(new NotiAsync.NotiListener(){

			@Override
			public void onPreListener() {


			}

			@Override
			public void onPostListener(String data) {

				
				try{
					
					JSONObject obj = new JSONObject(data);
					if(obj != null){
						
						String res_code = "";
						String res_msg = "";
						
						if(!obj.isNull("res_code")){
							res_code = obj.getString("res_code");
						}
						
						if(!obj.isNull("res_msg")){
							res_msg = obj.getString("res_msg");
						}
						
						// On success a new NotiDetailBean is filled; the nested content object
						// supplies title, message, link and link_label.
						if(res_code.equals("0")){
							
							mNotiDetailBean = new NotiDetailBean();
							
							JSONObject res_data = obj.getJSONObject("res_data");
							
							if(!res_data.isNull("app_id")){
								mNotiDetailBean.app_id = res_data.getString("app_id");
							}
							
							if(!res_data.isNull("mem_no")){
								mNotiDetailBean.mem_no = res_data.getString("mem_no");
							}
							
							if(!res_data.isNull("msg_type")){
								
								String type = res_data.getString("msg_type");
								if(type.equals("notice")){
									mNotiDetailBean.msg_type = R.drawable.noti_icon_noti;	
								}else if(type.equals("order")){
									mNotiDetailBean.msg_type = R.drawable.noti_icon_order;	
								}else if(type.equals("deliver")){
									mNotiDetailBean.msg_type = R.drawable.noti_icon_delivery;	
								}else if(type.equals("event")){
									mNotiDetailBean.msg_type = R.drawable.noti_icon_event;	
								}else{
									mNotiDetailBean.msg_type = R.drawable.noti_icon_etc;	
								}
								
							}
							
							if(!res_data.isNull("created")){
								mNotiDetailBean.created = res_data.getLong("created");								
								mNotiDetailBean.date = Util.getNotiDate(res_data.getLong("created"));
							}
							
							if(!res_data.isNull("readtime")){
								mNotiDetailBean.readtime = res_data.getLong("readtime");
							}
							
							if(!res_data.isNull("content")){
								
								JSONObject content = res_data.getJSONObject("content");
								
								if(!content.isNull("title")){
									mNotiDetailBean.title = content.getString("title");
								}
								
								if(!content.isNull("message")){
									mNotiDetailBean.message = content.getString("message");
								}
								
								if(!content.isNull("link")){
									mNotiDetailBean.link = content.getString("link");
								}
								
								if(!content.isNull("link_label")){
									mNotiDetailBean.link_label = content.getString("link_label");
								}
								
							}
							
							if(!res_data.isNull("msg_id")){
								mNotiDetailBean.msg_id = res_data.getString("msg_id");
							}
							// The tapped row takes the detail's readtime so it redraws in the read
							// style even if sendMsgBoxRead hasn't answered yet.
							mNotiList.get(position).readtime = mNotiDetailBean.readtime;
							mNotiAdapter.refreshList(mNotiList);
							// With msg_yn other than Y, message text opens the detail fragment and
							// an empty message hands control to the link type; msg_yn Y always
							// opens the fragment.
							if(!item.msg_yn.equals("Y")){
								if(!Util.isNull(mNotiDetailBean.message)){
									addNotiDetailFragment(mNotiDetailBean);
								}else{
									// 메시지가 없으면 링크 형태에 따라 처리한다.
									int link_type = getNotiLinkType(mNotiDetailBean.link);
									switch (link_type) {
									case LINK_SEARCH:
										String temp = mNotiDetailBean.link.substring(mNotiDetailBean.link.indexOf("search?") + 7);
										String keyword = temp.substring(temp.indexOf("kd=") + 3);
										break;
									case LINK_LINK:
										String link = mNotiDetailBean.link.replace("interparkshop://link?link=", "");
										int review_idx = mNotiDetailBean.link.indexOf("/product/review");
										if(review_idx < 0){
											int product_idx = mNotiDetailBean.link.indexOf("product");
										}
										break;
									case LINK_POPUP:
										 final String   popup_url = mNotiDetailBean.link.replace("interparkapp://popup?link=", "");

									    		    final String[] popupParams = new String[] { popup_url, "GET", "",  "알림", "MainActivity" };
										break;
									// A link not starting with http is posted to ih as message
									// 9999 and handled by getShowFromLink; an http link opens in
									// an external viewer through ACTION_VIEW.
									case LINK_OTHER:
										 final String url = mNotiDetailBean.link;
										 if(!url.startsWith("http")){
											 Message notiMessage = new Message();
											 notiMessage.what = 9999;
											 Bundle bn = new Bundle();
											 bn.putString("url",url);
											 notiMessage.setData(bn);
											 ih.sendMessage(notiMessage);
										 	
										   }else{
										   	 Uri uri = Uri.parse(url);
										   	 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
												startActivity(intent);
										   }
										break;
									default:
										break;
									}
								}
								
							}else{

								//1.Display NotiDetailFragment
								addNotiDetailFragment(mNotiDetailBean);
								
							}
							
	
						}else{
							
							Toast.makeText(MainNotiListActivity.this, res_msg, Toast.LENGTH_SHORT).show();
							
						}

						// Reached on success and on an error code alike, re-enabling row taps and
						// hiding the spinner; the catch below does the same when parsing or
						// starting an activity throws.
						IS_CLICK = true;
						mPb.setVisibility(View.GONE);
						
					}
					
				}catch(Exception e){

					IS_CLICK = true;
					mPb.setVisibility(View.GONE);
					
				}
				
				
			}
			
		});
		
	}

	/**
	 * 알림 읽음 처리
	 * @param msg_id
	 * @param created
	 * @param position
	 */
	public void sendMsgBoxRead(final String msg_id, final long created, final int position){

		// Same request shape as getNotiDetail with the SetMsgBoxRead command; it uses a local task
		// so mAsync keeps pointing at the detail request.
		String memNo = URLEncoder.encode(seed.decrypt(Util.getMEMNO(MainNotiListActivity.this)));
		NotiAsync async = new NotiAsync();
		StringBuffer buffer = new StringBuffer();
		buffer.append("CMD=").append("SetMsgBoxRead");
		buffer.append("&mem_no=").append(memNo);
		buffer.append("&msg_id=").append(msg_id);
		buffer.append("&created=").append("" + created);
		buffer.append("&svc=").append("Ticket");
		buffer.append("&AI=").append(Config.AI);

		String[] params = new String[] { Config.NOTI_GET_MSG_API, buffer.toString() };
		
		async.execute(new String[][] { params });
		
		async.setNotiListener(new NotiAsync.NotiListener(){

			@Override
			public void onPreListener() {


			}

			@Override
			public void onPostListener(String data) {

				
				try{
					
					JSONObject obj = new JSONObject(data);
					if(obj != null){
						
						String res_code = "";
						String res_msg = "";
						
						if(!obj.isNull("res_code")){
							res_code = obj.getString("res_code");
						}
						
						if(!obj.isNull("res_msg")){
							res_msg = obj.getString("res_msg");
						}
						
						// Success copies the server's readtime into the row at the tapped index
						// and redraws.
						if(res_code.equals("0")){
							
							JSONObject res_data = obj.getJSONObject("res_data");
							
							if(!res_data.isNull("readtime")){
								mNotiList.get(position).readtime = res_data.getLong("readtime");
								mNotiAdapter.refreshList(mNotiList);
							}
							
						}else{
							Toast.makeText(MainNotiListActivity.this, res_msg, Toast.LENGTH_SHORT).show();
							// On an error code the row is still marked read locally with readtime
							// 1, a non-zero value that getView draws in the read style.
							mNotiList.get(position).readtime = 1;
							mNotiAdapter.refreshList(mNotiList);
							
						}
						
					}
					
				}catch(Exception e){

					
				}
				
				
			}
			
		});
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		// last_index equals totalItemCount when the last item, header and footer included, is on
		// screen: 3 visible items from index 13 of 16 gives 16.
		final int last_index = firstVisibleItem + visibleItemCount;
		if(last_index == totalItemCount){
			
			if(!IS_RECEIVING_DATA){
				
				// Pages only after a load has set mUnderMesId and when the last response reported
				// exactly 15 rows, the request limit; IS_RECEIVING_DATA stops repeat requests
				// while scroll events keep arriving.
				if(!mUnderMesId.equals("0") && mResCnt == 15){
					
					IS_MORE = true;
					isMore(IS_MORE);
					//다음 페이지 요청
					getNotiList("0", mUnderMesId);
					
				}
			}
		}
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	/**
	 * 노티 상세 내역을 제거한다.
	 */
	public void removeNotiDetailFragment(){
		
        // Nulling mNotiDetailFragment after removal is what makes the next back press close the
        // popup or the activity instead.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(0, R.anim.slide_in_bottom);
       
        ft.remove(mNotiDetailFragment);
        ft.commit(); 
        mNotiDetailFragment = null;
        
	}

	
	/**
	 * Routes an app link by its authority: when it has '=' past index 1, the text after the first
	 * '=' is a code for goods, place or openguide pages; otherwise a keyword in the authority
	 * picks a web screen, the payment screen, a decoded link or the in-window popup.
	 */
	private void getShowFromLink(String aurl) {
		Uri data =Uri.parse(aurl);
		String urldata=data.getEncodedAuthority();
		// A link without an authority is ignored.
		if(urldata == null) return;
		// first is everything after the first '=' in the authority: goods=12345 gives 12345; with
		// no '=' indexOf returns -1, so first is the whole authority.
		String first =data.getEncodedAuthority().substring(data.getEncodedAuthority().indexOf("=")+1, data.getEncodedAuthority().length());
		
		// An '=' at index 0 or 1, or none at all, sends the link to the keyword branch.
		if( urldata.indexOf("=")> 1)
		{
			if( urldata.contains("goods"))
			{
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "POST");
				intent.putExtra("url", "http://m.ticket.shop.example/goods/index.html?gc="+first+"&PAGE=");
				intent.putExtra("param", "GOODS_CODE="+first +"&PAGE=");
				intent.putExtra("menuindex", 0);
				intent.putExtra("showbottom", true);
				startActivityForResult(intent,1200);
			}
			else if (urldata.contains("place"))
			{
				mApp.setCURRENTPAGE(3);
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://m.ticket.shop.example/place/info.html?pc="+first);
				intent.putExtra("menuindex", 3);
				startActivityForResult(intent,1200);
			}
			else if (urldata.contains("openguide"))
			{   
				// Without a bbsno query parameter, bbsno and no are cut from the authority text
				// after ':' around the first '&': openguide:bbsno=7&no=42 gives 7 and 42.
				String rest=urldata.substring(urldata.indexOf(":")+1, urldata.length());
				String bbsno = data.getQueryParameter("bbsno");
				String no = data.getQueryParameter("no");
				  if(bbsno== null)
				  {   String first1 =rest.substring(0, rest.indexOf("&"));
		                bbsno =first1.substring(first1.indexOf("=")+1, first1.length());
		                String first2=rest.substring(rest.indexOf("&")+1, rest.length());
		                no =first2.substring(first2.indexOf("=")+1, first2.length());
				  }
				mApp.setCURRENTPAGE(3);
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://m.ticket.shop.example/notice/open_detail.html?bn="+bbsno+"&no="+no);
				intent.putExtra("menuindex", 2);
				startActivityForResult(intent,1200);

			}
		}
		else
		{
			if( urldata.contains("main"))
			{
				 // A main link is dispatched again as ACTION_VIEW to whatever activity handles
				 // that URI.
				 Intent intent = new Intent(Intent.ACTION_VIEW, data);
				startActivity(intent);

			}
			else if (urldata.equals("my"))
			{
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("mypage", true);
				intent.putExtra("url", "http://m.shop.example/ticket/mypage/index.html");
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 4);
				startActivityForResult(intent,1200);
			}
			else if (urldata.contains("event"))
			{
				mApp.setCURRENTPAGE(1);
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("menuindex", 1);
				intent.putExtra("url", "http://m.ticket.shop.example/sale/event.html");
				intent.putExtra("param", "");
				startActivityForResult(intent,1200);
			}
			else if (urldata.contains("hotsale"))
			{
				mApp.setCURRENTPAGE(1);
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("menuindex", 1);
				intent.putExtra("url", "http://m.ticket.shop.example/sale/hotsale.html");
				intent.putExtra("param", "");
				startActivityForResult(intent,1200);
			}
			else if (urldata.contains("mycoupon"))
			{
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("mypage", true);
				intent.putExtra("url", Config.SSL_DOMAIN+"/ticket/mypage/coupon.html");
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 4);
				startActivityForResult(intent,1200);
			}else if (urldata.contains("openguide"))
			{
			
				  String bbsno = data.getQueryParameter("bbsno");
				  String no = data.getQueryParameter("no");
	                String rest=urldata.substring(urldata.indexOf(":")+1, urldata.length());

				  if(bbsno== null)
				  {   String first1 =rest.substring(0, rest.indexOf("&"));
		                bbsno =first1.substring(first1.indexOf("=")+1, first1.length());
		                String first2=rest.substring(rest.indexOf("&")+1, rest.length());
		                no =first2.substring(first2.indexOf("=")+1, first2.length());
				  }
				mApp.setCURRENTPAGE(3);
				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://m.ticket.shop.example/notice/open_detail.html?bn="+bbsno+"&no="+no);
				intent.putExtra("menuindex", 2);
				startActivityForResult(intent,1200);
			}
			else if (urldata.contains("paygate"))
			{	
				// '$' in the link stands in for '&', so after replacing it the url query parameter
				// can be read and opened in MonthDateWeb.
				String  realUri = data.toString().replace("$", "&");
		
				Uri rUri = Uri.parse(realUri);				
				String target = rUri.getQueryParameter("target");
				String isUrl = rUri.getQueryParameter("url");
				
				Intent intent = new Intent(MainNotiListActivity.this,MonthDateWeb.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", isUrl);
				intent.putExtra("IsPayGate", true);
				startActivity(intent);
			}else if (urldata.contains("link"))  
			{ 
				String link;
				// The target is everything after url= when the link contains url anywhere,
				// otherwise after link=, then URL-decoded as UTF-8.
				if(data.toString().contains("url"))
				{
					 link =data.toString().substring(data.toString().indexOf("url=")+4);
				}else
				{
					 link =data.toString().substring(data.toString().indexOf("link=")+5);
				}
				String encodingLink= null;
				try {
					encodingLink = URLDecoder.decode(link, "UTF-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				
				}

				Intent intent = new Intent(MainNotiListActivity.this,MainWebActivity.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", encodingLink);
				intent.putExtra("param","" );
				intent.putExtra("menuindex", 0);
				startActivityForResult(intent,1200);
			}else if (urldata.contains("popup")) 
			{
					
				// Everything after url= is decoded and trimmed and loaded into the reused popup
				// WebView.
				String	url =data.toString().substring(data.toString().indexOf("url=")+4);
				
				Button button1 = (Button) popViewGroup.findViewById(R.id.button1);
				ImageView titleview = (ImageView) popViewGroup.findViewById(R.id.imageView1);
				TextView titletext = (TextView) popViewGroup.findViewById(R.id.textView1);
				popwebview.getSettings().setBuiltInZoomControls(true);
				popwebview.getSettings().setSupportZoom(true);
				popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
				popwebview.loadUrl(URLDecoder.decode(url).trim());
				
				if(title != null && !(title.equals("")))
					{
						titletext.setText(title);
						titleview.setVisibility(View .GONE);
						titletext.setVisibility(View .VISIBLE);
					}
				else
					{
						titletext.setText("SAMPLE TICKET");
						titleview.setVisibility(View .GONE);
						titletext.setVisibility(View .VISIBLE);
					}
				// Adding the view gives it a parent, which onKeyDown and ClosePopup use as the
				// popup-open test.
				mContentView.addView(popViewGroup);
				popViewGroup.startAnimation(aniSlideUp);
			
				popwebview.setOnTouchListener(new View.OnTouchListener()
			       {
					   
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
				    	  // ACTION_DOWN falls through to ACTION_UP, so either one gives the
				    	  // WebView focus; returning false leaves normal touch handling to the
				    	  // WebView.
				    	  switch(event.getAction())
				            {
				              case MotionEvent.ACTION_DOWN:
				            	  
				              case MotionEvent.ACTION_UP:
				                if(!v.hasFocus())
				                {
				                  v.requestFocus();
				                }
				                break;
				            }
				            return false;
								        

					}
			       });
				
				button1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Starts the slide-down, removes the view right away and clears history so
						// the next popup can't go back to this page.
						popViewGroup.clearAnimation();
						popViewGroup.startAnimation(aniSlideDown);
						popwebview.clearHistory();
						mContentView.removeView(popViewGroup);
						
					}
				});
                               
			}
			else
			{
				// Any other keyword opens another instance of this activity for result.
				Intent intent = new Intent(MainNotiListActivity.this,MainNotiListActivity.class);
				startActivityForResult(intent,1200);
			}
		}
	}
	/**
	 * Handles navigation inside the popup WebView: login pages are blocked, app, dial, market and
	 * card-payment schemes go to other activities, and only plain web links load in place.
	 */
	public class PopWebViewClient extends WebViewClient
	{
        private final int  LOAD_STAT_LOAD   = 0;
        private final int  LOAD_STAT_START  = 1;
        private final int  LOAD_STAT_UPDATE = 2;
        private final int  LOAD_STAT_FINISH = 3;
        /**
         * doUpdateVisitedHistory sets UPDATE, onPageFinished FINISH and shouldOverrideUrlLoading
         * LOAD; onPageStarted goes back from a login page only while the state is FINISH.
         */
        private int LOAD_STAT = LOAD_STAT_FINISH;
        
        private boolean REMOVE_GATE_HISTORY = false;
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			LOAD_STAT = LOAD_STAT_UPDATE;
			
			// Login-page visits are not passed to the base handler.
			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				//Login Page History Remove
		    }else 
		    {
				super.doUpdateVisitedHistory(view, url, isReload);	
			}
		}
		
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// Always resends form data on resubmission instead of asking the user.
			resend.sendToTarget();
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		 
		}
		@Override
		public void onPageFinished(WebView view, String url) {
		  
			if (url.startsWith(Config.Tour.PLAYDATE)) {
		    }
			LOAD_STAT = LOAD_STAT_FINISH;
			 super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		 
			final String google_url = "http://m.ticket.shop.example";
			final CookieManager cookies = CookieManager.getInstance();
			final String strCookies = cookies.getCookie(google_url);
		 
			// A login URL is stopped as it starts, and the WebView steps back when the last load
			// had finished.
			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				view.stopLoading();
				if (LOAD_STAT == LOAD_STAT_FINISH) {
					view.goBack();
				}
			} else if (url.startsWith("http://m.shop.example/order/ticket/play_price.html")) {
					// The play_price page goes to ReservationWeb with its query string as param
					// and request code 10, and the popup WebView then steps back, stops, clears
					// its cache and is paused.
					String param = url.substring(url.indexOf("?") + 1, url.length());   
					final Intent mainIntent = new Intent(MainNotiListActivity.this,ReservationWeb.class);         
					mainIntent.putExtra("url", url);							
					mainIntent.putExtra("param", param);
					mainIntent.putExtra("callType", 0);
					mainIntent.putExtra("method", "POST");
					MainNotiListActivity.this.startActivityForResult(mainIntent, 10);
					//Push UP Animation
					MainNotiListActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					
				
				if(view.canGoBack()) view.goBack();
									
				if(view != null){
			        view.stopLoading();
			        view.clearCache(true);
			        view.freeMemory();
			        try {
						// WebView.onPause is found and invoked by reflection; any failure is
						// printed and ignored.
						Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(view, (Object[]) null);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
		
		/**
		 * Returns true for URLs handled here or loaded by hand; false comes back only when an
		 * external app is missing or an intent URI can't be parsed, leaving the URL to the
		 * WebView.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
	
			Intent intent;
			if (url.startsWith("market://")) {
				Uri uri;
				uri = Uri.parse(url); 
				intent = new Intent(Intent.ACTION_VIEW, uri);
				try
			    {
			        // startActivityIfNeeded with -1 requests no result; when it returns false the
			        // URL continues through the checks below.
			        boolean bShouldOverride = startActivityIfNeeded(intent, -1);
			        if(bShouldOverride)
			        {
			            return true;
			        }
			    }
			    catch(ActivityNotFoundException ex)
			    {
			        	 Toast.makeText(MainNotiListActivity.this, "Oh no! " + ex.toString(), Toast.LENGTH_SHORT).show();
			    }
	 
			}else if (url.startsWith(Config.WEB_LOGIN_URL)){
			    return true;
			}else if (url.startsWith("interparkapp://external")) {
				Uri uri = Uri.parse(url); 
				// The url query parameter opens in an external browsable activity.
				String aurl=uri.getQueryParameter("url");
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(aurl)); 
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(i); 
				return true;
			}
			else if (url.startsWith("tel:")) {
			    intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			    startActivity(intent);
			    return true;
			}else if (url.equals("http://m.tour.shop.example/")) {
			    finish();
			}else if (url.contains("ticket/play_date.html")) {
				// The query string after '?' is forwarded as param to MonthDateWeb, which opens
				// Config.Tour.PLAYDATE for request code 8.
				String param = url.substring(url.indexOf("?") + 1, url.length());
				intent = new Intent(MainNotiListActivity.this,MonthDateWeb.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", Config.Tour.PLAYDATE);
				intent.putExtra("param", param);
				startActivityForResult(intent,8);
				return true;	
			}
			 else if (url.startsWith("InterparkApp://login") || url.startsWith("interparkapp://login")) {
			     return true;
			 } 
			 
			else if (url.startsWith("interparkticket://goods")) {
				
				// The goods code is everything after the first '=' and is posted to a goods info
				// page in a new MainWebActivity.
				String  urltemp=url.substring(url.indexOf("=")+1, url.length());
			    //#2.새로운 웹페이지로
		   	    final Intent mainIntent = new Intent(MainNotiListActivity.this,MainWebActivity.class);         
		        mainIntent.putExtra("method", "POST");
		    	mainIntent.putExtra("url", "http://m.ticket.shop.example/contents/goods_info.html");
		    	mainIntent.putExtra("param", "GOODS_CODE="+urltemp +"&PAGE=");
		    	mainIntent.putExtra("showbottom", true);
		        startActivity(mainIntent);
			    return true;
			} 

			// A URL containing Choice after its first character is swallowed without loading.
			if (url.indexOf("Choice") > 0) {
				return true;
			}
			
			 if (url.startsWith("interparkapp://closepopup")) {
				 // Closes the popup the same way as its close button.
				 popViewGroup.clearAnimation();
				 popViewGroup.startAnimation(aniSlideDown);
					popwebview.clearHistory();
					mContentView.removeView(popViewGroup);
			  }
			 
			 
			 else if (url.contains("http://market.android.com") || 	//금융 시
					url.contains("v3mobile") || 							//안심클릭 시 
					url.endsWith(".apk") ||									//엠아이트러스트
					url.contains("http://m.ahnlab.com/kr/site/download")	//안랩 백신
					){
				// Market, secure-click, .apk and security-download URLs open in an external
				// viewer; with no handler installed, false lets the WebView try the URL.
				try{
				    Uri uri = Uri.parse(url);
				    intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch(ActivityNotFoundException ex) {
					return false;
				}
			}
	
			 else if (url.contains("smshinhanansimclick://") || 			//신한카드 스마트앱
				url.contains("smshinhancardusim://")) {					//신한카드 스마트앱
				
				// Card-app schemes are handed to the matching app; false lets the WebView try the
				// URL when the app is missing.
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				try{
					startActivity(intent);
				} catch(ActivityNotFoundException e) {
					return false;
				}
			}
			
			 else if (url.contains("smhyundaiansimclick://") || 			// 현대카드 스마트앱
					url.contains("smhyundaicardusim://")) {				// 현대카드 스마트앱
					
					Uri uri = Uri.parse(url);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					
					try{
						startActivity(intent);
					} catch(ActivityNotFoundException e) {
						return false;
					}
			}
			
			
		      else if(url.contains("vguard"))
		      {
		           
		    	  // vguard URLs go to an external app the same way.
		    	  Uri uri = Uri.parse(url); 
		          intent = new Intent(Intent.ACTION_VIEW, uri); 
		          try{
		              startActivity(intent); 
		          } catch(ActivityNotFoundException e) {
		              return false;
		          }
		      }
		          
		      else if( !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:") )
		      {
		          Intent intent1 = null;
		          
		          try
		          {
		              // Other non-web schemes are parsed as intent URIs and launched again as a
		              // browsable ACTION_VIEW of their data string.
		              intent = Intent.parseUri( url, Intent.URI_INTENT_SCHEME );
		              Uri uri = Uri.parse( intent.getDataString() ); 
		              intent1 = new Intent( Intent.ACTION_VIEW, uri ); 
		              intent1.addCategory(Intent.CATEGORY_BROWSABLE);
					try {
						startActivity(intent1);
					} catch (ActivityNotFoundException e) {
						
				    	   // With no app for an ispmobile link, the page is blanked and a dialog
				    	   // offers to load the installer page or to cancel, which closes the
				    	   // popup.
				    	   if(url.startsWith("ispmobile://")){
				    		   view.loadData("<html><body></body></html>", "text/html", "euc-kr");
				        	AlertDialog alertIsp = new AlertDialog.Builder(MainNotiListActivity.this)
				        	                	.setIcon(android.R.drawable.ic_dialog_alert)
				        	                	.setTitle("알림")
				        	                	.setMessage("모바일 ISP 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.")
				        	                	.setPositiveButton("설치", new DialogInterface.OnClickListener()
				        	                	{
				        	                	       
													@Override
													public void onClick(DialogInterface dialog, int which) {
						                            	popwebview.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
													}
				        	                            
				        	                	}).setNegativeButton("취소", new DialogInterface.OnClickListener()
				        	                	{
				        	                	       
				        	                	        @Override
				        	                	        public void onClick(DialogInterface dialog, int which)
				        	                	        {
					        	                	    	CommonDialog.toast(MainNotiListActivity.this, "결제를 취소 하셨습니다.");
					        	                    	    ClosePopup();
				        	                	        }
				        	                	}).create();
				        	  	alertIsp.show();
				        	  	return false;
				    	   }
					}
		
		          }
		          catch (URISyntaxException ex)
		          {
		              return false;
		          }
		      }
		      else
		      {
		          // Plain web links load in the same WebView.
		          view.loadUrl(url);
		      }
			// Marks a new load so a login redirect in onPageStarted won't step back until the page
			// finishes.
			LOAD_STAT = LOAD_STAT_LOAD;
			return true;
		}
	
	}
	
	
    /**
     * Replaces JavaScript alert and confirm boxes with dialogs that can't be cancelled; each
     * returns true so the page waits until a button calls confirm or cancel on the JsResult.
     */
    class MyWebChromeClient extends WebChromeClient 
    {
    	private View mVideoProgressView;
    	private Bitmap mDefaultVideoPoster;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
        { 
        	new AlertDialog.Builder(new ContextThemeWrapper(MainNotiListActivity.this,android.R.style.Theme_Holo_Light_Dialog))
    		.setTitle("샘플 티켓")
    		.setMessage(message).setPositiveButton(android.R.string.ok,
    			new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				result.confirm();
    			}
    		}).setCancelable(false).create().show();
    		
    		return true;
        }
        
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        	new AlertDialog.Builder(new ContextThemeWrapper(MainNotiListActivity.this,android.R.style.Theme_Holo_Light_Dialog))
    		.setTitle("샘플 티켓")
    		.setMessage(message)
    		.setPositiveButton(android.R.string.ok,
    			new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				result.confirm();
    			}
    		})
    		.setNegativeButton(android.R.string.cancel,
    			new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				result.cancel();
    			}
    		}).setCancelable(false).create().show();
    		
            return true;
        }
    }
    
    /**
     * A child returning goHome makes this screen finish with RESULT_OK and goHome as well,
     * forwarding today when the child set it; otherwise isBack picks showContent(false) and
     * anything else showContent(true).
     */
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	   if(data != null && data.getBooleanExtra("goHome",false)){
		Intent resultIntent = getIntent();
		resultIntent.putExtra("goHome", true);
		
		if(data.getBooleanExtra("today", false)) {
			  resultIntent.putExtra("today", true);
		  }
		mApp.gohome = true;	
		mApp.today = true;	
		mApp.isBack=false;
		
		setResult(RESULT_OK, resultIntent);
		finish();
	  }
	   else if(data!=null&&data.getBooleanExtra("isBack", false))
	   {
		   showContent(false);
	   }
	   else
	   {
		 
		   showContent(true);
	   }
  }
    
    @Override
	protected void onDestroy() {
	// Hides the window before the base teardown.
	setVisible(false);
	super.onDestroy();
  }
    
    /**
     * Single dispatcher for every view registered in this class, including the recent-items popup
     * rows. Most menu entries start MainWebActivity for request 1200 with a fixed page and
     * showbottom; footer, home and logout entries finish with result extras instead.
     */
    @Override
	public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.goApp:
		{
			Intent intent = new Intent(MainNotiListActivity.this, MainDownAppActivity.class);
			intent.putExtra("list", Config.xmllist);
			startActivity(intent);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		}

		case R.id.btnTopLeft:
			// The muder overlay is toggled along with the left menu so taps on the content are
			// blocked while the menu is open.
			if(findViewById(R.id.muder).getVisibility() == View.VISIBLE)
			{
				findViewById(R.id.muder).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.muder).setVisibility(View.VISIBLE);
			}
			leftMenuToggle();
			break;
		case R.id.btnTopRight:
		{
			// Opens the notification settings screen for request 1109 without a transition.
			final Intent intent = new Intent(this, MainNotiSettingActivity.class);
			startActivityForResult(intent, 1109);
			overridePendingTransition(0, 0);
		}
			break;
		
		case R.id.footerprevous:	
			// Closes the detail fragment if it is showing; otherwise finishes with isBack true,
			// the extra this class's own onActivityResult checks on its children.
			if(mNotiDetailFragment != null){
				removeNotiDetailFragment();
			}else{
				Intent resultIntent = getIntent();
				resultIntent.putExtra("isBack", true);
				setResult(RESULT_OK, resultIntent);
				mApp.gohome = false;	
				mApp.today = false;	
				mApp.isBack=true;
				finish();
				overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
			}
		
			break;
		case R.id.footerhome:	
		{
			// Finishes with goHome true and today false so the calling screen returns home.
			Intent data = getIntent();
			data.putExtra("goHome", true);
			data.putExtra("today", false);
			setResult(RESULT_OK, data);
			mApp.gohome = true;	
			mApp.today = false;	
			mApp.isBack=false;
			finish();
			overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
		}
			break;
		case R.id.footerreload:
			// Requests the first page and empties the list at once; IS_UPDATE stays false, so the
			// response is simply appended to the emptied list.
			getNotiList("0", "0");
			mNotiList.clear();
			if(mNotiAdapter != null) mNotiAdapter.refreshList(mNotiList);
			mRefreshableListView.setSelection(0);
			IS_UPDATE = false;
			
			break;
		case R.id.footershare:
		{
			final Intent sintent = new Intent(this, SearchActivity.class);
			sintent.putExtra("INDEX",2);
			startActivityForResult(sintent, 10);
		}
			break;
		case R.id.footerrecentitem:
		{
			// Locates the tapped button on screen to place the recent-items popup above it.
			int[] location = new int[2];
		    // Get the x, y location and store it in the location[] array
			// location[0] = x, location[1] = y.
			v.getLocationOnScreen(location);
		 
			//Initialize the Point with x, and y positions
			Rect r = new Rect();
			v.getLocalVisibleRect(r);
			
			Point point = new Point();
			point.x = location[0];
			// At 160 dpi y moves up by 2.6 button heights (the dpi factor is 1); otherwise by 3.8
			// heights. A 50-pixel button at y 1000 gives 870 at 160 dpi and 810 elsewhere.
			if(metrics.densityDpi ==160){
				point.y = (int) (location[1] -(r.height()*2.6*metrics.densityDpi/160));
			}else{
				point.y = (int) (location[1] -(r.height()*3.8));
			}

			showStatusPopup(this, point);
		}
			break;
			
		case R.id.homeBtn:
		{
				Intent homeIntent = getIntent();
				homeIntent.putExtra("goHome", true);
				homeIntent.putExtra("today", false);
				setResult(RESULT_OK, homeIntent);
				mApp.gohome = true;	
				mApp.today = false;	
				mApp.isBack=false;
				finish();
				overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
		}
				break;
			
		case R.id.genrebtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/goods/genre.html?gr=MU");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			}
			break;
			
		case R.id.musicalbtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html"+"?gr=MU&st=RR");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);	
			}
			break;
			
		case R.id.concertbtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html"+"?gr=CO&st=RR");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);	
			}
			break;
			
		case R.id.theaterbtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html"+"?gr=DR&st=RR");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;
			
		case R.id.classicbtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html"+"?gr=CL&st=RR");
				mainIntent.putExtra("param", "");
				
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;
			
		case R.id.sportsbtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html"+"?gr=SP&st=RR");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;

		case R.id.showingbtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html"+"?gr=LE&st=RR");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			}
			break;
		case R.id.childrenbtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html"+"?gr=FA&st=RR");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;
		case R.id.rankingBtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/rank/index.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			}
			break;
  
		case R.id.goodmoningBtn:  
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/sale/morning.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;
			
		case R.id.hotsaleBtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/sale/index.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;
			
		case R.id.eventBtn:
			{	
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/sale/todayticket.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				// Unlike the other menu entries, this one also finishes the activity after
				// starting the page.
				finish();
			}
			break;
			
		case R.id.location_play_Btn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/place/index.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;
		case R.id.tiketopeninfoBtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/notice/open.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				
			}
			break;
			
		case R.id.myBtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/index.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			}
			break;
		case R.id.purchaselayBtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/booked.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			}
			break;

		case R.id.notibutton:
		case R.id.classicbtn1:	
		{
				mApp.isLogin();
				break;
					
		}
			
		case R.id.tikimember:
		{
			final Intent mainIntent = new Intent(this, MainWebActivity.class);
			mainIntent.putExtra("method", "GET");
			mainIntent.putExtra("showbottom", true);
			mainIntent.putExtra("menuindex", 0);
			mainIntent.putExtra("url", "http://ticket.shop.example/TPMobile/Tiki/TikiGate");
			mainIntent.putExtra("param", "");
			startActivityForResult(mainIntent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		}
		break;
		case R.id.useguiedBtn:
			{
				final Intent mainIntent = new Intent(this, MainWebActivity.class);
				mainIntent.putExtra("method", "GET");
				mainIntent.putExtra("showbottom", true);
				mainIntent.putExtra("menuindex", 0);
				mainIntent.putExtra("url", "http://m.ticket.shop.example/help/index.html");
				mainIntent.putExtra("param", "");
				startActivityForResult(mainIntent, 1200);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			}
			break;
		case R.id.loginBtn:
		case R.id.lmimageView4:	
			// Logged in: logs out, resets the greeting to GUEST, hides the badge and finishes
			// toward home like homeBtn. Logged out: opens Login for request 1, closing the open
			// side menu first when the overlay is showing.
			if(mApp.isLogin())	
			{
				mApp.doLogout();
			  ((Button) findViewById(R.id.lmimageView4)).setText("로그인");
			  TextView tv =(TextView)findViewById(R.id.lmtextView12);
			  SpannableString text =new SpannableString("  " + "GUEST" +" 님");
			  text.setSpan(new TextAppearanceSpan(this,R.style.TextAppearance_BookQuestion), 0, text.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		  	  text.setSpan(new TextAppearanceSpan(this,R.style.TextAppearance_BookAnswer),  text.length()-1 ,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		  	  tv.setText(text, TextView.BufferType.SPANNABLE);
		  	classicbtn1.setVisibility(View.GONE);
		  	Toast.makeText(this, "로그아웃 하셨습니다.", Toast.LENGTH_SHORT).show();
			Intent homeIntent = getIntent();
			homeIntent.putExtra("goHome", true);
			homeIntent.putExtra("today", false);
			setResult(RESULT_OK, homeIntent);
			mApp.gohome = true;	
			mApp.today = false;	
			mApp.isBack=false;
			finish();
			overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
			}else									
			{
				
				if(findViewById(R.id.muder).getVisibility() == View.VISIBLE)
				{
					closedSlide(); 
					Intent intent = new Intent(context,Login.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_bottom);
				}
				else
				{
					Intent intent = new Intent(context,Login.class);
					startActivityForResult(intent, 1);
				}
				
			}
			break;
		case R.id.seachfiled:
		{
			final Intent sintent = new Intent(this, SearchActivity.class);
			startActivityForResult(sintent, 10);
			overridePendingTransition(0, 0);
		}
			break;

		case R.id.mymenu:
		{
			final Intent mainIntent = new Intent(this, MainWebActivity.class);
			mainIntent.putExtra("method", "GET");
			mainIntent.putExtra("showbottom", true);
			mainIntent.putExtra("menuindex", 0);
			mainIntent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/index.html");
			mainIntent.putExtra("param", "");
			startActivityForResult(mainIntent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		}
			break;
    	}    	
	}
    /**
     * Runs on the main thread; the message codes it handles are listed on the ih field.
     */
    public class IncomingHandler extends Handler
    {
      Bundle bn=null;
      @Override
      public void handleMessage(Message msg)
      {
        switch (msg.what) {
		// Touch sliding is enabled only while the menu is open and the muder overlay follows it,
		// so the menu can be dragged shut but not swiped open.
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
		// Same reset as the logged-in branch of loginBtn, but the activity stays open and the
		// badge is left as it is.
		case LOGOUT:
       	mApp.doLogout();
          ((Button) findViewById(R.id.lmimageView4)).setText("로그인");
          TextView tv =(TextView)findViewById(R.id.lmtextView12);
          SpannableString text =new SpannableString("  " + "GUEST" +" 님");
          text.setSpan(new TextAppearanceSpan(MainNotiListActivity.this,R.style.TextAppearance_BookQuestion), 0, text.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          text.setSpan(new TextAppearanceSpan(MainNotiListActivity.this,R.style.TextAppearance_BookAnswer),  text.length()-1 ,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          tv.setText(text, TextView.BufferType.SPANNABLE);
          break; 
		case 9999:
			// The url comes from the Bundle built in getNotiDetail's LINK_OTHER branch.
			String url = msg.getData().getString("url");
			getShowFromLink(url);
			break;

		default:
			break;
		}
      }
    }
	/**
	 * Does nothing unless the popup is attached; starts the slide-down, clears history and removes
	 * the view.
	 */
	private void ClosePopup() {

		if(popViewGroup != null && popViewGroup.getParent() != null ){
			popViewGroup.clearAnimation();
			popViewGroup.startAnimation(aniSlideDown);
			popwebview.clearHistory();
			mContentView.removeView(popViewGroup);
		}
		
	}
    @Override
  	protected void onResume() {
  		// Only senders holding the app's C2D_MESSAGE permission can trigger the reload; paired
  		// with unregisterReceiver in onPause.
  		registerReceiver(mHandleMessageReceiver,new IntentFilter(DISPLAY_MESSAGE_ACTION), Manifest.permission.C2D_MESSAGE, null);
  		super.onResume();
  	}
    /**
     * 리시버 (갱신)
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
         // Starts a first-page request and empties the list at once; IS_UPDATE stays false, so the
         // response fills the emptied list, and the view jumps to the top.
         @Override
         public void onReceive(Context context, Intent intent) {
         	
         	//데이터 새로 조회
         	getNotiList("0", "0");
            mNotiList.clear();
        	if(mNotiList != null && mNotiAdapter != null){
        		//초기화 후에 Data 수신하면 갱신 데이터 셋팅..
        		mNotiAdapter.refreshList(mNotiList);
        		
        	}
        	//갱신시 맨위로..
			mRefreshableListView.setSelection(0);
        	IS_UPDATE = false;
            
         }
    };
    
    @Override
  	protected void onPause() {
  		// Unregistered here because onResume registers it again on every resume.
  		unregisterReceiver(mHandleMessageReceiver);
  		super.onPause();

  	}
	/**
	 * Toggles whichever side menu is showing, which closes it; does nothing when neither is open.
	 */
	public void closedSlide() {
		if (mSlidingMenu.isFirstMenuShowing()) {
			mSlidingMenu.leftMenuToggle();
		} else if (mSlidingMenu.isSecondaryMenuShowing()) {
			mSlidingMenu.rightMenuToggle();
		}
	}
	/**
	 * Builds a new focusable, wrap-content PopupWindow at the given screen point each time. Share
	 * and copy rows get the listener only when isshare is true; mymenu always goes to onClick.
	 */
	private void showStatusPopup(final Activity context, Point p) {
	 
	 // Inflate the popup layout
	 LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
	 
	 View layout = layoutInflater.inflate(R.layout.popupwindow, null);
	 
	 // Creating the PopupWindow
	 changeStatusPopUp = new PopupWindow(context);
	 changeStatusPopUp.setContentView(layout);
	 changeStatusPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	 changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	 changeStatusPopUp.setFocusable(true);
	 
		 if(isshare){
			 layout.findViewById(R.id.share).setOnClickListener(this);
			 layout.findViewById(R.id.copyurl).setOnClickListener(this);
		 }else{
			 layout.findViewById(R.id.share).setSelected(true);
			 layout.findViewById(R.id.copyurl).setSelected(true);
		 }
		 layout.findViewById(R.id.mymenu).setOnClickListener(this);
	 int OFFSET_X = 0;
	 int OFFSET_Y = 0;
			 
	 // Clear the default translucent background
	 changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
	 changeStatusPopUp.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
	 
	}
	
}
