/*
 * Shows a booking web flow inside a WebView and turns certain page navigations into native
 * actions. onCreate builds a gateway URL from intent extras (method, encoded target URL,
 * parameters and the login cookie), then loads it. InnerWebViewClient and PopInnerWebViewClient
 * inspect every URL. By prefix they open the seat screen, the login screen, a sliding popup
 * WebView or outside apps, or they record a chosen seat. Chosen seats go into caret-joined string
 * fields and text rows in a bottom panel. Results from the login, speech and seat screens come
 * back through onActivityResult by request code, and links ending in .apk go to FileDownloadTask,
 * which writes the file and opens the installer.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.ticket.common.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements click, touch and custom-menu callbacks itself, so the same instance is passed as
 * listener to the home button, the tab buttons and the CustomMenu.
 */
public class MonthDateWeb extends Activity implements OnClickListener, OnTouchListener, CustomMenu.OnMenuItemSelectedListener {
	/**
	 * Application object used here for logging, login state, the web cookie, logout and a shared
	 * current-page index read by onTouch.
	 */
	InterParkTicketApplication app;
	
	/**
	 * Seat panel overlaid at the bottom of the content frame; it stays null until showBottomLayout
	 * first inflates it, and showBottomLayout uses that null check to choose between its two
	 * branches.
	 */
	ViewGroup rightLayout;
	/**
	 * Popup overlay inflated on each popup URL; code that closes it checks getParent() to tell
	 * whether it is still attached to the content frame.
	 */
	ViewGroup popViewGroup;
	
	Display display1;
	
	WebView popwebview;
	WebView webview;
		
	ProgressBar progress;
	
	LinearLayout main;
	
	TranslateAnimation aniSlideUp;
	TranslateAnimation aniSlideDown;
	
	LinearLayout sub_rightLayout;
	
	Button seachButton;
	Button hotsaleButton;
	Button locationButton;
	Button rankButton;
	Button myButton;
	
	Button bn1;
	Button bn2;
	Button bn3;
	Button bn4;
	Button bn5;
		
	int displaywidth;
	
	boolean currentView2=false;
	
	LayoutInflater inflater;
	
	FrameLayout mContentView;
	
	/**
	 * Starts at -1, rises by one for each seat recorded in showInfoFrame and is reset to 0
	 * whenever shouldOverrideUrlLoading reaches its final lines.
	 */
	int cnt = -1;
	
	boolean isBack;
	
	StringBuffer param_sb = new StringBuffer();
	Uri sendUri;
	
	String bizcode;
	String goodscode;
	String num;
	String picecode;
	String playSeq;
	String tempgoodscode = null;
	
	/**
	 * Dialog id passed to showDialog by the download task and matched in onCreateDialog to build
	 * the progress dialog.
	 */
	private static final int DIALOG_PROGRESS_MESSAGE = 10;
	
	Activity activity;
	private ProgressDialog mProgressDialog;
    /**
     * Holds at most one running download; a new .apk link cancels the previous task before
     * starting a fresh one.
     */
    private FileDownloadTask downloadTask;
	
	/**
	 * Returning true consumes every trackball event, so none reach the WebView or other views.
	 */
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}
	
	
	/**
	 * Records one chosen seat from a URL whose parts are separated by ';', each part being a
	 * Key:value pair, and adds a text row describing it to the seat panel.
	 */
	private void showInfoFrame(String url) {

		// Example: a decoded URL "x;SeatGrade:1;BlockNo:7;Floor:1;RowNo:A;SeatNo:12" splits into
		// six parts; part 0 is the text before the first ';' and is only compared, never parsed as
		// a pair.
		String[] splitUrl = URLDecoder.decode(url).split(";");

		// When the leading part equals the configured over-limit URL, only a short notice is
		// shown; no field, row or counter changes.
		if (splitUrl[0].equals(Config.SOTOPCHOICEURL)) {
			Toast.makeText(activity, "매수를 초과 하였습니다.", Toast.LENGTH_SHORT)
					.show();

		} else {
			loadSendUriFlag = false;

			StringBuffer seatinfo = new StringBuffer();
			String[] block_nos, floors, row_nos, seat_nos;

			// An empty seatGrade means no seat is recorded yet, so each field is set directly;
			// otherwise the new value is appended after '^'. With SeatNo:12 then SeatNo:13,
			// seat_no becomes "12^13".
			if (seatGrade.length() == 0) {

				for (int i = 0; i < splitUrl.length; i++) {

					// Each part is split on ':' and index 1 is read, so a matching part with no
					// colon throws ArrayIndexOutOfBoundsException and the rest of the URL is not
					// processed.
					if (splitUrl[i].startsWith("SeatGrade")) {
						seatGrade = splitUrl[i].split(":")[1];

					} else if (splitUrl[i].startsWith("BlockNo")) {
						block_nos = splitUrl[i].split(":");
						String blockstr = getBlockString(block_nos[1]);
						// The block label goes at the front while floor, row and seat are
						// appended, so the row reads "label floor row seat", e.g. "R 1 A 12".
						seatinfo.insert(0, blockstr + " ");
						block_no = block_nos[1];

					} else if (splitUrl[i].startsWith("Floor")) {
						floors = splitUrl[i].split(":");
						seatinfo.append(floors[1] + " ");
						floor = floors[1];

					} else if (splitUrl[i].startsWith("RowNo")) {
						row_nos = splitUrl[i].split(":");
						seatinfo.append(row_nos[1] + " ");
						row_no = row_nos[1];

					} else if (splitUrl[i].startsWith("SeatNo")) {
						seat_nos = splitUrl[i].split(":");
						seatinfo.append(seat_nos[1]);
						seat_no = seat_nos[1];

					} else if (splitUrl[i].startsWith("IsBlock")) {
						isBlock = splitUrl[i].split(":")[1];
					}
				}
			} else {
				for (int i = 0; i < splitUrl.length; i++) {

					if (splitUrl[i].startsWith("SeatGrade")) {
						String[] seatGrades = splitUrl[i].split(":");
						// All six fields keep the same number of '^'-separated entries only if
						// every seat URL carries all six keys; a missing key leaves that field one
						// entry shorter.
						seatGrade = seatGrade + "^" + seatGrades[1];

					} else if (splitUrl[i].startsWith("BlockNo")) {
						block_nos = splitUrl[i].split(":");
						String blockstr = getBlockString(block_nos[1]);
						seatinfo.insert(0, blockstr + " ");
						block_no = block_no + "^" + block_nos[1];

					} else if (splitUrl[i].startsWith("Floor")) {
						floors = splitUrl[i].split(":");
						seatinfo.append(floors[1] + " ");
						floor = floor + "^" + floors[1];

					} else if (splitUrl[i].startsWith("RowNo")) {
						row_nos = splitUrl[i].split(":");
						seatinfo.append(row_nos[1] + " ");
						row_no = row_no + "^" + row_nos[1];

					} else if (splitUrl[i].startsWith("SeatNo")) {
						seat_nos = splitUrl[i].split(":");
						seatinfo.append(seat_nos[1]);
						seat_no = seat_no + "^" + seat_nos[1];

					} else if (splitUrl[i].startsWith("IsBlock")) {
						seat_nos = splitUrl[i].split(":");
						isBlock = isBlock + "^" + seat_nos[1];
					}
				}
			}
			// 선택 좌석 정보
			if (rightLayout == null) showBottomLayout();
			// The panel is created on demand, so the first recorded seat also inflates and
			// attaches it; linearLayout5 is the list of chosen seats.
			LinearLayout linearLayout5 = (LinearLayout) rightLayout
					.findViewById(R.id.linearLayout5);

			TextView tempTextView = new TextView(MonthDateWeb.this);
			tempTextView.setText(seatinfo.toString());
			tempTextView.setTextSize(8);

			// PARAMS is one static object shared by every row added in this class, so setMargins
			// changes the margins of that shared object each time.
			PARAMS.setMargins(10, 5, 0, 0);
			linearLayout5.addView(tempTextView, PARAMS);

			cnt++;

		}
	}
	
	/**
	 * Maps a block code to its seat grade name; showBottomLayout replaces it with a new Bundle on
	 * each call and fills it only when the panel already exists.
	 */
	Bundle blockMap=new Bundle(); //블록 정보 및 등급을 담을 변수
	 
	 //블록 정보에서 블록 글자로 바꾸는 작업
	 private String getBlockString(String string) {
	  // Returns the grade name for a block code, or "" when unknown, in which case the seat row
	  // starts with a lone space.
	  String name = (String) blockMap.get(string);
	  return name == null ? "" : name;
	 }
	
	
	/**
	 * Filled from the play-time page query in onLoadResource and forwarded as extras when the seat
	 * screen is launched.
	 */
	String PLAY_DATE;
	
	String ONLY_DELIVER;
	String DELY_DAY;
	String EXPRESS_DELY_DAY;
	
	/**
	 * Finds the five tab buttons and routes their touches to this activity's onTouch, where each
	 * button id selects a page.
	 */
	private void initBottomLayout() {
		rankButton=(Button)findViewById(R.id.rank_button);
		hotsaleButton=(Button)findViewById(R.id.hotsale_button);
		seachButton=(Button)findViewById(R.id.seach_button);
		locationButton=(Button)findViewById(R.id.location_button);
		myButton=(Button)findViewById(R.id.my_button);
		
		rankButton.setOnTouchListener(this);
		hotsaleButton.setOnTouchListener(this);
		seachButton.setOnTouchListener(this);
		locationButton.setOnTouchListener(this);		
		myButton.setOnTouchListener(this);
		
	}
	
	private CustomMenu mMenu;
	ArrayList<CustomMenuItem> menuItems; 
	
	/**
	 * Toggles the custom menu; it is anchored to the main WebView when shown.
	 */
	private void doMenu() {
		if (mMenu.isShowing())
			mMenu.hide();
		else
			mMenu.show(this.findViewById(R.id.webView));
	}
	
	/**
	 * Ids given to CustomMenuItem objects and matched in MenuItemSelectedEvent.
	 */
	public static final int MENU_ITEM_1 = 1; // CustomMenu Object member constants
	public static final int MENU_ITEM_2 = 2; 
	public static final int MENU_ITEM_3 = 3; 
	public static final int MENU_ITEM_4 = 4; 
	public static final int MENU_ITEM_5 = 5; 
	
	/**
	 * Builds three menu items with ids MENU_ITEM_1, MENU_ITEM_2 and MENU_ITEM_5, and hands them to
	 * the menu only while it is hidden.
	 */
	private void loadMenuItems() {
		//menu items contain a caption and an image taken from the application's resources
		menuItems = new ArrayList<CustomMenuItem>();
		CustomMenuItem cmi = new CustomMenuItem();
		cmi.setCaption("홈");
		cmi.setImageResourceId(R.drawable.s_tab_01);
		cmi.setId(MENU_ITEM_1);
		menuItems.add(cmi);
		cmi = new CustomMenuItem();
		cmi.setCaption("음성검색");
		cmi.setImageResourceId(R.drawable.s_tab_02);
		cmi.setId(MENU_ITEM_2);
		menuItems.add(cmi);
		
		cmi = new CustomMenuItem();
		cmi.setCaption("로그아웃");
		cmi.setImageResourceId(R.drawable.s_tab_04);
		cmi.setId(MENU_ITEM_5);
		menuItems.add(cmi);

		//make the call to load the menu; if the menu is already showing, we will use the defaults for showing it again
		if (mMenu.isShowing() == false) {
			// Any exception from setMenuItems is shown in an alert with its message instead of
			// stopping onCreate.
			try {
				
				mMenu.setMenuItems(menuItems);
			}
			catch (Exception e) {
				AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
				alert.setTitle("Egads!");
				alert.setMessage(e.getMessage());
				alert.show();
			}
		}
	}
	
	public void rightLayoutVisible() {
	}
	
	  /**
	   * Builds or refreshes the seat panel from seat_dataList. If the panel exists, it rebuilds
	   * blockMap and appends a priced row per grade to linearLayout1. On the first call it
	   * inflates the panel, adds simpler rows, attaches it and wires the toggle touches, leaving
	   * blockMap empty.
	   */
	  public void showBottomLayout( ) {
		  //좌측 레이아웃 영역 추가 및 설정
		
		blockMap = new Bundle();
		 // Looks up the activity's root content frame here instead of reading the field set in
		 // onCreate.
		 FrameLayout mContentView =(FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);
		 // Set to true each time the panel is built or refreshed.
		 tempUrlFlag=true;
		 LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 if(rightLayout!=null){
			LinearLayout linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			  
			  // Each entry is a HashMap with keys BlockInfo, SeatGradeName, SalesPrice and
			  // SeatBGColor, and BlockInfo is itself a map holding the Block entry.
			  for(int i=0;i<seat_dataList.size();i++) {
				  	new String();  
					TextView tempTextView=new TextView(this);

					HashMap<String,Object> item = (HashMap<String,Object>)seat_dataList.get(i);
					// Block arrives either as a single map or as a list of maps, and the two
					// branches below handle each shape. Any other type adds no block names for
					// that grade.
					Object blockdataObject = ((HashMap<String,Object>)item.get("BlockInfo")).get("Block");

			   // Single-map shape: every value in the map is a block code, and each one is mapped
			   // to this entry's grade name.
			   if(blockdataObject instanceof Map<?,?>) {

			    Map<String,String> blockdataMap = (Map<String,String>) blockdataObject;
			    // 블록 Key를 찾는다.
			    for (Iterator blockdataKeySet = blockdataMap.keySet().iterator(); blockdataKeySet.hasNext();) {
			     String key = (String) blockdataKeySet.next();
			     String seatValue = (String)item.get("SeatGradeName");
			     //블록의 이름을 넣는다
			     blockMap.putString(blockdataMap.get(key), seatValue);
			    }

			   }else if(blockdataObject instanceof ArrayList ) {
			    // List shape: every value of every map in the list is mapped to this entry's grade
			    // name, so two maps with codes 3 and 4 give two blockMap entries.
			    ArrayList<HashMap<String,String>> blockdataMap = (ArrayList<HashMap<String,String>>) blockdataObject;
			    for(int k=0;k<blockdataMap.size();k++) {
			     Iterator entryIterator = blockdataMap.get(k).values().iterator();
			     while (entryIterator.hasNext()) {
			      String entrydata = (String) entryIterator.next();
			      String seatValue = (String)item.get("SeatGradeName");
			      blockMap.putString(entrydata, seatValue);
			     }
			    }
			   }
			
					// SalesPrice must be a decimal integer string; anything else throws
					// NumberFormatException and stops the loop.
					int aaa = Integer.parseInt((String)item.get("SalesPrice"));
					// The %,d pattern groups thousands, so a price of 55000 with grade "VIP" shows
					// as "   VIP 55,000" followed by the currency word.
					String fo1=String.format("   "+item.get("SeatGradeName")+" %,d 원", aaa);
					
					tempTextView.setText(fo1);
					tempTextView.setTextSize(8);

					ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
					// Color.parseColor accepts "#RRGGBB" or "#AARRGGBB"; any other form throws
					// IllegalArgumentException.
					String tempcolorvalue =(String)item.get("SeatBGColor");
					
					mDrawable.getPaint().setColor(Color.parseColor(tempcolorvalue));
					// setCompoundDrawables draws using the drawable's own bounds, so they must be
					// set first; here the swatch is a 10 by 10 square.
					mDrawable.setBounds(0, 0, 10, 10);		
					tempTextView.setCompoundDrawables(mDrawable, null, null, null);
					PARAMS.setMargins(10, 5, 0, 0);
					linearLayout1.addView(tempTextView,PARAMS);
				}
		 }
		 // First call: the panel does not exist yet, so it is inflated, filled and attached here.
		 if(rightLayout==null) {
			 // Passing false for attach keeps the layout from being added twice; it is added once
			 // below with R_PARAMS so it spans the width at the bottom.
			 rightLayout = (ViewGroup) inflater.inflate(R.layout.leftlayout, mContentView, false);
			 sub_rightLayout = (LinearLayout) rightLayout.findViewById(R.id.linearLayout7);				 
			 LinearLayout linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			  for(int i=0;i<seat_dataList.size();i++) {
				  	new String();  
					TextView tempTextView=new TextView(this);

					HashMap<String,Object> item = (HashMap<String,Object>)seat_dataList.get(i);
					
					String tempString=item.get("SeatGradeName")+"  "+item.get("SalesPrice");
					
					tempTextView.setText(tempString);
					ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
					String tempcolorvalue = (String) item.get("SeatBGColor");
					// Drops the first character and adds '#' back, so "#FF0000" becomes "FF0000"
					// and then "#FF0000" again.
					tempcolorvalue=tempcolorvalue.substring(1, tempcolorvalue.length());
					mDrawable.getPaint().setColor(Color.parseColor("#" + tempcolorvalue));
					// The first-build rows use a 30 by 30 oval swatch, while refreshed rows use a
					// 10 by 10 square.
					mDrawable.setBounds(0, 0, 30, 30);		
					tempTextView.setCompoundDrawables(mDrawable, null, null, null);
					linearLayout1.addView(tempTextView);
				}			 
			  
			  Button bn1 = (Button) rightLayout.findViewById(R.id.button1);        
			  
			  // R_PARAMS fills the width, wraps the height and pins the panel to the bottom of the
			  // frame.
			  mContentView.addView(rightLayout,R_PARAMS);
			  // On ACTION_UP the button toggles sub_rightLayout between shown and gone.
			  bn1.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// 8 is the value of View.GONE, so a gone section is shown and any
							// other state is hidden.
							if(sub_rightLayout.getVisibility()==8){
								sub_rightLayout.setVisibility(View.VISIBLE);
							}
							else{
								sub_rightLayout.setVisibility(View.GONE);
							}
						}
						// Returning false leaves the event unconsumed, so the button still gets
						// its normal touch handling.
						return false; 
					}
				});
			  
			  final LinearLayout ll = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			  final LinearLayout ll2 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout2);
			  final LinearLayout ll3 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout3);
			  final LinearLayout ll4 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout4);
			  final LinearLayout ll5 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);
			  
			  // Lifting a finger on the price list hides the other four sections of the panel;
			  // nothing in this listener shows them again.
			  ll.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							ll2.setVisibility(View.GONE);
							ll3.setVisibility(View.GONE);
							ll4.setVisibility(View.GONE);
							ll5.setVisibility(View.GONE);
						}
						return false;
					}
				});
		 }
	    }
	
	
	/**
	 * Hides the window before the framework tears the activity down.
	 */
	@Override
	protected void onDestroy() {
		setVisible(false);
		super.onDestroy();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The application object is cast to the app's own class; the cast throws if the manifest
		// names a different application class.
		app = (InterParkTicketApplication) getApplication();
		activity = this;
		
		setContentView(R.layout.web2_view);
		main = (LinearLayout)findViewById(R.id.main);
		progress = (ProgressBar)findViewById(R.id.LoadingProgressBar);
		
		findViewById(R.id.goHomeButton).setOnClickListener(this);
		
		// The screen height sets the slide distance: aniSlideUp moves a view from one screen
		// height below into place over 500 ms, aniSlideDown does the reverse, and fillAfter keeps
		// the end position.
		display1 = this.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics(); 
		display1.getMetrics(metrics);
		
		aniSlideUp = new TranslateAnimation(0, 0, display1.getHeight(), 0);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		
		aniSlideDown = new TranslateAnimation(0, 0, 0, display1.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);
		
		mContentView =(FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);
		inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// The menu shows four items per row in portrait and ten in landscape, and hides itself
		// once an item is picked.
		mMenu = new CustomMenu(this, this, this.getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);
		loadMenuItems();
		
		webview = (WebView)findViewById(R.id.webView);
		// getScale gives the current zoom factor; a factor of 1.5 yields 150, which
		// setInitialScale reads as a percentage.
		int scale = (int) (100 * webview.getScale());
		webview.setInitialScale(scale);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				
		WebSettings webSettings = webview.getSettings();
		// Pages are always fetched from the network; onPageFinished also clears the cache after
		// every page.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// Multiple windows, DOM storage, database storage and JavaScript are turned on, and wide
		// viewport with overview mode fits pages to the screen width.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSaveFormData(true);
		
		// Asking for focus on down and up lets text fields in the page receive the keyboard;
		// returning false keeps the WebView's own touch handling.
		webview.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, final MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (v.hasFocus() == false) {
						v.requestFocus();
					}
					break;
				}

				return false;
			}
			
		});

		webview.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimeType,
					long contentLength) {

				// Only URLs ending in .apk are downloaded; other download requests are ignored.
				if (url.endsWith(".apk")) {
					if (downloadTask == null) {
						downloadTask = new FileDownloadTask(url, contentLength);
					} else {
						// A running task is cancelled with interruption before its replacement
						// starts, so only the newest link is written.
						downloadTask.cancel(true);
						downloadTask = null;
						downloadTask = new FileDownloadTask(url, contentLength);
					}

					downloadTask.execute();
				}
			}

		});

		webview.setWebViewClient(new InnerWebViewClient());
		webview.setWebChromeClient(new WebChromeClient(){


			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
			    // Grants twice the requested size whenever the page's storage runs out.
			    quotaUpdater.updateQuota(requiredStorage * 2);
			}


			// Shows the page's alert as a native dialog and confirms the JavaScript result on OK;
			// returning true tells the WebView the alert is handled here.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
				
				// Building a dialog on a finishing activity would fail, so no dialog is shown in
				// that case.
				if (!MonthDateWeb.this.isFinishing()) {
					 new AlertDialog.Builder(new ContextThemeWrapper(MonthDateWeb.this, android.R.style.Theme_Holo_Light_Dialog ))
				        .setTitle("샘플 예매")
				        .setMessage(message)
				        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				            result.confirm();
				           }
				          })
				        .setCancelable(false)
				        .create()
				        .show();
				}
				  
				 return true;
			}
			   
		    // Shows OK and Cancel; the choice is passed back to the page through confirm or
		    // cancel, and the dialog cannot be dismissed any other way.
		    @Override
		    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		       new AlertDialog.Builder(new ContextThemeWrapper(MonthDateWeb.this, android.R.style.Theme_Holo_Light_Dialog ))
		        .setTitle("샘플 예매")
		        .setMessage(message)
		        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
		            result.confirm();
		           }
		          })
		          .setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
		            result.cancel();
		           }
		          }) 
		        .setCancelable(false)
		        .create()
		        .show();
		       return true;
		   
		    }
		  
		    @Override
		    public void onReceivedTitle(WebView view, String title) {
		    	app.print("onReceivedTitle : "+title);
		    	// A title passed in the intent takes priority over the page's own title.
		    	if(title_str!=null) {
		    		((TextView)findViewById(R.id.titleText)).setText(title_str);
		    	} else {
		    		((TextView)findViewById(R.id.titleText)).setText(title);
		    	}
		       
		     super.onReceivedTitle(view, title);
		    }

		       @Override
			 public void onProgressChanged(WebView view, int progress) {
		    	   super.onProgressChanged(view, progress);
		    	 app.print("progress change : "+progress);  
		      // The loading bar is visible while progress is below 100 and hidden once the page
		      // reports 100.
		      if(progress < 100){
		       MonthDateWeb.this.progress.setVisibility(View.VISIBLE);
		       
		      }else{
		       MonthDateWeb.this.progress.setVisibility(View.GONE);
		      }
		      MonthDateWeb.this.progress.setProgress(progress);
		      
		     }
		   });
		
		// Reads the launch extras; callType 0 goes through the gateway, any other value loads the
		// given URL directly.
		try {
			Intent intent = getIntent(); 
			int 	callType 		= intent.getIntExtra("callType",0);
			title_str = intent.getStringExtra("title");
			boolean showbottom = intent.getBooleanExtra("showbottom",false);
			
			app.print("TITLE  : "+title_str);
			if(callType==0) {
				
				String method 	= intent.getStringExtra("method");
				url 			= URLEncoder.encode(intent.getStringExtra("url"));
				// The replacement runs on the already encoded text, turning every "tm2" into "tm".
				url = url.replace("tm2", "tm");
			

				String param 	= URLEncoder.encode(intent.getStringExtra("param"), "EUC-KR");
				
				// The cookie is empty when the user is not logged in, so C= is followed directly
				// by "|appVer=".
				String webCookie = URLEncoder.encode((app.isLogin() ? app.getWebCookie() : ""), "EUC-KR");

				// The built address is kept in url because login results later swap its C= part
				// for a fresh cookie.
				url =  Config.WEB_GATE_URL + "?M=" + method + "&U=" + url + "&P=" + param 
						+ "&C=" + webCookie
						+ "|appVer="+Config.VERSION;
				webview.loadUrl(url);
				
				app.print(Config.WEB_GATE_URL + "?M=" + method + "&U=" + url + "&P=" + param 
						+ "&C=" + webCookie);
				
			} else {
				// Non-gateway launches load the URL as given; if a required extra is missing, the
				// exception is swallowed by the catch below and nothing is loaded.
				url = intent.getStringExtra("url");
				webview.loadUrl(url);
				
			}
			
					
		}catch(Exception e) {}
		
		// A transparent background lets the layout behind show through until the page paints.
		webview.setBackgroundColor(Color.TRANSPARENT);
		
	}
	
	private void visiblityRelationView(){
		findViewById(R.id.relativeLayout1).setVisibility(View.INVISIBLE);
		bn1.setOnTouchListener(this);
		bn2.setOnTouchListener(this);
		bn3.setOnTouchListener(this);
		bn4.setOnTouchListener(this);
		bn5.setOnTouchListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * While the launch intent carries IsPayGate, every resume, including the first, reloads its
	 * url through the gateway with POST.
	 */
	@Override
	protected void onResume() {
		boolean IsPayGate = getIntent().getBooleanExtra("IsPayGate", false);
		if(IsPayGate) {
			String url =getIntent().getStringExtra("url");
			initWebView(url, "POST", "");
		}
		super.onResume();
	}
	
	/**
	 * Back closes an open popup first; Menu toggles the custom menu; otherwise Back walks or
	 * clears history and finishes when nothing is left.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The popup counts as open only while it still has a parent; it slides down and is removed
		// from the content frame.
		if (keyCode == KeyEvent.KEYCODE_BACK && popViewGroup != null && popViewGroup.getParent() != null) {
			popViewGroup.clearAnimation();
			popViewGroup.startAnimation(aniSlideDown);
			popwebview.clearHistory();				
			mContentView.removeView(popViewGroup);
			
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
		} else {
			// canGoBackOrForward(-1) is true only when there is at least one earlier history
			// entry.
			if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBackOrForward(-1)) {

					// starturl is the last page whose load finished; on the play-date page Back
					// closes the activity.
					if(starturl.equals("https://m.shopsite.example/order/ticket/play_date.html")) {
						finish();
					} else {
						isBack=true;
						 WebBackForwardList list = webview.copyBackForwardList();
						 // Jumps straight to the first history entry: with current index 3 the
						 // step is -3, landing on entry 0. History is then cleared so the next
						 // Back finishes.
						 webview.goBackOrForward(- list.getCurrentIndex()); 
						 webview.clearHistory(); 
					}
				} else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack() == false) {
				// No earlier entry remains, so Back closes the activity.
				app.print("keyCode : "+keyCode+ " finish");
				finish();
			}else {
				app.print("keyCode : "+keyCode+ " else");
				result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}

	
	/**
	 * Home closes the activity; previous and next move through the WebView history only when a
	 * step exists.
	 */
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.goHomeButton:
			finish();
			break;
		case R.id.goPrevButton:
			if (webview.canGoBack()) {
				webview.goBack();
			}
			break;
		case R.id.goNextButton:
			if (webview.canGoForward()) {
				webview.goForward();
			}
			break;
		}
	}
	
	/************************* 로그인 ***************************/
	
	private void goLogIn() {
		// Opens the login screen with request code 1; the current gateway URL is passed along, and
		// onActivityResult reloads it with a new cookie.
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("tempurl", url);
		startActivityForResult(intent, 1);
	}

	
	/**
	 * Opens the search results and closes this screen; the list is passed under the extra key
	 * shown, which the receiving screen must read by that exact key.
	 */
	private void doSearch(int searchType, ArrayList<String> results) {
		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
		finish();
	}
	

		/**
		 * Request codes used by this activity: 1 login, 4 speech recognition, 5 seat screen, 6 a
		 * screen returning a script to run.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			app.print("onActivityResult : "+resultCode);
			
			switch (requestCode) {
			case 1:
				// Result code 1 together with a logged-in state counts as a successful login; any
				// other outcome closes this screen.
				if (resultCode == 1 && app.isLogin()) {
					String webCookie = null;
					try {
						webCookie = URLEncoder.encode((app.isLogin() ? app.getWebCookie() : ""), "EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The pattern replaces only the cookie text between "&C=" and the next '|', so
					// "…&C=old|appVer=x" becomes "…&C=new|appVer=x" and the version suffix
					// survives.
					webview.loadUrl(url.replaceFirst("&C=[^|]*", "&C=" + webCookie));
				}
				else {
					finish();
				}
				break;
			case 4:
				// Recognizer result 1 shows a no-result notice and 3 a server-error notice;
				// otherwise the recognized phrases are searched.
				if (resultCode == 1) {
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
				}
				else if (resultCode == 3) {
					Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
				}
				else if (data != null) {
					ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if (results != null) {
						doSearch(requestCode, results);
					}
					else {
						Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
						
					}
				}
				break;
				
			// The seat screen returns either a script to run here, a close flag passed up to this
			// screen's caller, or a logout flag.
			case 5:
				// Cache and history are cleared before handling the result, so Back cannot return
				// to pages from before the seat screen.
				webview.clearCache(true);
				webview.clearHistory();
				webview.setFocusable(true);
				if (data != null) {
					String js = data.getStringExtra("js");
					// An empty script, or the literal text "null", is not run.
					if (js != null && js.length() > 0 && !js.equals("null")) {
						
						main.setFocusable(false);
						loadSelectSeat(js);
					} else if (data.getBooleanExtra("close", false)) {
						Intent sendIntent = getIntent();
						sendIntent.putExtra("close", true);
						
						// Result code 8 with the close extra tells the screen that opened this one
						// to close as well.
						setResult(8 , sendIntent);
						finish();
					} else if (data.getBooleanExtra("logout", false)) {
						finish();
					}
				}
				break;
			// Runs the returned script directly; the data intent is read without a null check
			// here.
			case 6:
				String js = data.getStringExtra("js");
				loadSelectSeat(js);
				break;
			}
		}
	
	
	  private void reSetBrowserControlView() {
	   webview.canGoBack();
	   webview.canGoForward();
	  }
	
	
	/**
	 * Finds a query value by plain substring search on the encoded query. For "A=1&PLAY_DATE=0512"
	 * and key PLAY_DATE, the match at index 4 is followed by '=', so the value runs from index 14
	 * to the end: "0512".
	 */
	String getQueryParameter(Uri uri, String parameter) {
		 String query = uri.getEncodedQuery();
		    if (query == null)  return null;

		    int queryLength = query.length();
		    int parameterLength = parameter.length();
		    int index = 0;
		    // A match not followed by '=' is skipped and the search restarts after it, so a key
		    // that appears without a value is passed over.
		    do {
		      index = query.indexOf(parameter, index);
		      if (index == -1)  return null;
		      index += parameterLength;

		      // A key match at the very end of the query has no value, so null is returned.
		      if (queryLength == index)  return null;
		    } while (query.charAt(index) != '=');

		    // Steps past '='; the value ends at the next '&' or at the end of the query.
		    index++;
		    int ampIndex = query.indexOf('&', index);
		    String value;
		    if (ampIndex == -1) {
		      value = query.substring(index);
		    } else {
		      value = query.substring(index, ampIndex);
		    }
		    // Decodes percent escapes in the value before returning it.
		    return Uri.decode(value);
		}
	
	  /**
	   * Cleared when a seat is recorded in showInfoFrame.
	   */
	  boolean loadSendUriFlag =true;

	
	/**
	 * Seat fields built by showInfoFrame; each holds one entry per recorded seat, joined by '^'.
	 */
	String seatGrade = "";
	 String block_no = "";
	 String floor = "";
	 String row_no = "";
	 String seat_no = "";
	 String isBlock = "";
	/**
	 * Grade entries read by showBottomLayout and passed to the seat screen as a parcelable list
	 * extra.
	 */
	ArrayList seat_dataList = new ArrayList();  
	private Handler androidBridgeHandler = new Handler();
	
	String tempUrl;
	boolean tempUrlFlag=false;
	boolean tempUrlFlag2=false;

	
	  /**
	   * Stops any load in progress so the script or URL runs against the page already shown.
	   */
	  public void loadSelectSeat(String js) {
		    webview.stopLoading();
		    webview.loadUrl(js);
		  }	
	  
	
	
	/*********************************** LAYOUT_PARAMS **********************************/
	private static final LinearLayout.LayoutParams PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Static layout parameters shared by all instances; each one wraps or fills width and sets a
	 * bottom gravity for views added to the content frame.
	 */
	private static final FrameLayout.LayoutParams L_PARAMS = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.LEFT);
	/**
	 * Used when attaching the seat panel: full width, content height, bottom of the frame.
	 */
	private static final FrameLayout.LayoutParams R_PARAMS = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

	
	
	/**
	 * Acts only on ACTION_DOWN and returns true, so every touch on these views is consumed and
	 * they get no normal click handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch(id) {
			// Toggles the sub panel the same way the panel's button listener does.
			case R.id.leftlayout :
				if(sub_rightLayout.getVisibility()==8){
					sub_rightLayout.setVisibility(View.VISIBLE);
				}
				else{
					sub_rightLayout.setVisibility(View.GONE);
				}
				break;
			// The ranking tab always opens a new screen and sets the shared page index to 0.
			case R.id.rank_button:
				app.setCURRENTPAGE(0);
				Intent intent = new Intent(this, Ranking.class);
				intent.putExtra("menu", true);
				startActivity(intent);
				break;
			case R.id.hotsale_button:
				// The shared page index keeps a tab from reloading its own page: tapping the tab
				// for page 2 twice loads only once, because the second tap finds the index already
				// 2.
				if (app.getCURRENTPAGE() != 1) {
					app.setCURRENTPAGE(1);
					initWebView("http://m.booking.shopsite.example/contents/hot_sale.html", "GET", "");
				}
				break;
			case R.id.seach_button:
				if (app.getCURRENTPAGE() != 2) {
					app.setCURRENTPAGE(2);
					initWebView("http://m.booking.shopsite.example/contents/search_main.html", "GET", "");
				}
				break;
			case R.id.location_button:
				if (app.getCURRENTPAGE() != 3) {
					app.setCURRENTPAGE(3);
					initWebView("http://m.booking.shopsite.example/place/place_main.html", "GET", "");
				}
				break;
			case R.id.my_button:
				if (app.getCURRENTPAGE() != 4) {
					app.setCURRENTPAGE(4);
					initWebView("http://m.shopsite.example/my/ticket/booked_list.html", "GET", "");
				}
				break;
			}
			
			
		}
		
       
		return true;
	}
	
	

	String title_str = null;
	/**
	 * url holds the address last built from the launch intent; starturl is overwritten with each
	 * finished page by both WebView clients.
	 */
	String url, starturl;
	
	/**
	 * Rebuilds the gateway URL for a new target, clears history and loads it. The target is
	 * URL-encoded but param is inserted as given.
	 */
	public void initWebView(String url, String method, String param) {
		app.print("TITLE  : "+title_str);
		// Encoding uses the platform default charset, while the cookie below uses EUC-KR.
		String tempurl = URLEncoder.encode(url);

		String webCookie = null;
		try {
			webCookie = URLEncoder.encode((app.isLogin() ? app.getWebCookie() : ""), "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Clearing history before loading makes the new page the start of the Back chain.
		webview.clearHistory();
		// If cookie encoding throws, webCookie is still null and the concatenation writes the text
		// "null" after C=.
		tempurl =  Config.WEB_GATE_URL + "?M=" + method + "&U=" + tempurl + "&P=" + param 
				+ "&C=" + webCookie
				+ "|appVer="+Config.VERSION;
		webview.loadUrl(tempurl);
		
		app.print(Config.WEB_GATE_URL + "?M=" + method + "&U=" + tempurl + "&P=" + param 
				+ "&C=" + webCookie);
	}
	
	/**
	 * Builds a gateway URL for the popup WebView, whose cookie part adds an appInfo field. That
	 * field joins app id, version, device, hashed device id and device version with "@@".
	 */
	public void initWebViewPopup(String url, String method, String param) {
		String url_result = url;
		String webCookie = "";
		try {
			// Without a web cookie the encoded value holds only the appInfo field; with one, the
			// cookie comes first followed by '|'.
			webCookie = URLEncoder.encode((app.getWebCookie() != null ? app.getWebCookie()+"|" :"") + (new String("appInfo="+Config.APP_ID+"@@"+ Config.VERSION+"@@"+Config.DEVICE+"@@"+Config.md5(Config.DEVICE_ID)+"@@"+Config.DEVICE_VERSION+"@@"+"null")), "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The popup target is inserted as passed, without the encoding initWebView applies.
		url_result =  Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P=" + param 
				+ "&C=" + webCookie
				+ "|appVer="+Config.VERSION;
		popwebview.clearHistory();
		popwebview.loadUrl(url_result);
	}

	/**
	 * Downloads one .apk file into the download folder with a progress dialog, then opens the
	 * installer when the byte count reaches the expected length.
	 */
	private class FileDownloadTask extends AsyncTask<Object, Integer, Long> {
		private String fileUrl = null;
		private long contentLength = 0;
		private long downloadBytes = 0;
		private String fileName = "";

		private FileDownloadTask(String fileUrl, long contentLength) {
			this.fileUrl = fileUrl;
			this.contentLength = contentLength;

			// The file name is the text after the last '/', so ".../files/app.apk" is saved as
			// "app.apk".
			this.fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		}

		private File getApkFile() {
			String mPath = Environment.getExternalStorageDirectory()
					+ "/download/" + fileName;
			File f = new File(mPath);

			return f;
		}

		/**
		 * Runs on the UI thread before the download. A shorter leftover file is deleted; a file of
		 * exactly the expected length counts as already done, and no dialog is shown.
		 */
		protected void onPreExecute() {
			File f = getApkFile();
			// Deleting a partial file lets doInBackground create it fresh, since it only writes
			// when createNewFile succeeds.
			if (f.exists() && f.length() < contentLength) {
				f.delete();
			}

			if (f.length() == contentLength) {
				downloadBytes = contentLength;
			} else {
				downloadBytes = 0;
				// showDialog builds mProgressDialog through onCreateDialog the first time; later
				// calls reuse it, so the progress is reset to 0 here.
				MonthDateWeb.this.showDialog(DIALOG_PROGRESS_MESSAGE);
				mProgressDialog.setProgress(0);
			}

			super.onPreExecute();
		}

		/**
		 * Runs off the UI thread, so the dialog is updated only through publishProgress.
		 */
		protected Long doInBackground(Object... params) {
			URL myFileUrl = null;

			// A malformed address returns 0, which onPostExecute reports as failure whenever the
			// expected length is positive.
			try {
				myFileUrl = new URL(fileUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return 0L;
			}

			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();

				File f = getApkFile();
				int read = 0;

				// Writes only when no bytes are counted yet and the file did not already exist.
				// Otherwise the existing file is treated as complete and its length is taken as
				// the count.
				if (downloadBytes == 0 && f.createNewFile()) {
					fos = new FileOutputStream(f);

					// Copies one byte per read and checks for cancellation before each one, so a
					// cancel stops the copy at the next byte.
					while (!isCancelled()
							&& (read = is.read()) != -1) {

						fos.write(read);
						downloadBytes++;

						// Progress ticks once per hundredth of the file: for 5,000 bytes every 50
						// bytes, giving 100 steps of 1 against the dialog maximum of 100. Below
						// 100 bytes it ticks only at the last byte.
						if (downloadBytes > 0
								&& ((contentLength >= 100 && downloadBytes % (contentLength / 100) == 0) || downloadBytes == contentLength))
							this.publishProgress(0);
					}

					fos.close();
				} else {
					downloadBytes = contentLength;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Stream and connection are closed in finally, so a failed read still releases
				// them before the length check.
				NetUtil.closeQuietly(fos);
				NetUtil.closeQuietly(is);
				if (conn != null) conn.disconnect();
			}

			// The installer is opened only when the counted bytes reach the expected length,
			// pointing at the saved file with the package-archive MIME type.
			if (downloadBytes >= contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(getApkFile()),
						"application/vnd.android.package-archive");
				MonthDateWeb.this.startActivity(intent);
			}

			return downloadBytes;
		}

		/**
		 * Each tick adds 1 to the bar, and the tick that arrives once the count reaches the full
		 * length dismisses the dialog.
		 */
		protected void onProgressUpdate(Integer... progress) {
			if (mProgressDialog != null) {
				if (downloadBytes >= contentLength) {
					mProgressDialog.dismiss();
				} else {
					mProgressDialog.incrementProgressBy(1);
				}
			}
		}

		/**
		 * An exact match shows a completion notice; fewer bytes dismiss the dialog and show a
		 * failure notice.
		 */
		protected void onPostExecute(Long result) {
			if (contentLength == result) {
				Toast.makeText(getApplicationContext(), "다운로드가 완료되었습니다.",
						Toast.LENGTH_SHORT).show();
			} else if (result < contentLength) {
				if (mProgressDialog != null) mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "다운로드에 실패하였습니다.",
						Toast.LENGTH_SHORT).show();
			}
		}

		protected void onCancelled() {
			super.onCancelled();
		}

	}

			/**
			 * Navigation handler for the main WebView. LOAD_STAT is LOAD after a routed URL, START
			 * when the seat screen opens, UPDATE in doUpdateVisitedHistory and FINISH when a page
			 * ends. onPageStarted reads it to decide whether to step back.
			 */
			public class InnerWebViewClient extends WebViewClient{
				
			 /**
			  * Keeps one load from opening the login screen more than once; it is cleared when a
			  * page finishes.
			  */
			 private boolean isCallLogin = false;

			 private final int LOAD_STAT_LOAD		= 0;
			 private final int LOAD_STAT_START	= 1;
			 private final int LOAD_STAT_UPDATE	= 2;
			 private final int LOAD_STAT_FINISH	= 3;
			 private int LOAD_STAT					= LOAD_STAT_FINISH;
			 /**
			  * Lets history be cleared once, on the first finished page outside the gateway, so
			  * Back cannot return to the gateway redirect.
			  */
			 private boolean REMOVE_GATE_HISTORY		= false;


			 /**
			  * A login URL reaching history opens the login screen unless one was already opened,
			  * and that entry skips the default history handling.
			  */
			 @Override
			 public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			  
			  LOAD_STAT = LOAD_STAT_UPDATE;
			  
			  app.print("doUpdateVisitedHistory : "+url);
			  
			  if(url.startsWith(Config.WEB_LOGIN_URL)) {
				  
				  if(!isCallLogin) {
					MonthDateWeb.this.goLogIn();
				  }
				  
			  } else {
			   super.doUpdateVisitedHistory(view, url, isReload);
			  }
			  
			 }
			 
			 @Override
			 public void onFormResubmission( WebView view, Message dontResend, Message resend ) {
			  // Form resubmission is always accepted without asking the user.
			  resend.sendToTarget();
			  app.print("onFormResubmission  \ndontResend  "+dontResend+"\nresend :"+resend);
			 }
			 
			 @Override
			 public void onLoadResource(WebView view, String url) {
			  app.print("onLoadResource : "+url);
			  
			  // Loading the play-time page captures its four query values so they can later be
			  // passed to the seat screen.
			  if(url.startsWith("http://m.shopsite.example/order/ticket/play_time.html")) {
				  Uri tempUri = Uri.parse(url);
				  
				  PLAY_DATE = getQueryParameter(tempUri, "PLAY_DATE");
				  ONLY_DELIVER = getQueryParameter(tempUri, "ONLY_DELIVER");
				  DELY_DAY = getQueryParameter(tempUri, "DELY_DAY");
				  EXPRESS_DELY_DAY = getQueryParameter(tempUri, "EXPRESS_DELY_DAY");
				  
			  }
			  
			  
			  super.onLoadResource(view, url);
			 }
			 
			 @Override
			 public void onPageFinished(WebView view, String url) {
			  
			  app.print("onPageFinished : " + url);
			  starturl = url;
			  
			  // Clears the login guard so a later login URL can open the login screen again.
			  isCallLogin = false;
			  
			  super.onPageFinished(view, url);
			  
			  // Drops the cache after each page so every page is fetched fresh.
			  view.clearCache(true);
			  
			  if (!REMOVE_GATE_HISTORY && !url.startsWith(Config.WEB_GATE_URL))
			  {
				  view.clearHistory();
				  REMOVE_GATE_HISTORY = true;
			  }
			   
			  LOAD_STAT = LOAD_STAT_FINISH;

			  reSetBrowserControlView();
			  
			 }
			 
			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
			  app.print("onPageStarted : " + url);
			  
			  // A login page is never loaded here: the load stops, login opens, and if the
			  // previous load had finished the view steps back to the page before it.
			  if(url.startsWith(Config.WEB_LOGIN_URL)) {
				  
				  app.print("WEB_LOGIN_URL : "+Config.WEB_LOGIN_URL);
				  app.print("onPageStarted : GO LOGIN");
			   view.stopLoading();
			   isCallLogin = true;
			   MonthDateWeb.this.goLogIn();
			   
			   if(LOAD_STAT == LOAD_STAT_FINISH) {
			    view.goBack();
			   }
			   
			  } else {
			   
			   super.onPageStarted(view, url, favicon);
			   
			  }
		 }

			 @Override
			 public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			  app.print("onReceivedError("+errorCode+") : " + failingUrl);
			  
			  
			  // The view is hidden behind the dialog; OK shows it again and retries the failing
			  // URL, and Cancel closes the activity.
			  view.setVisibility(View.INVISIBLE);
			  
			  AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(MonthDateWeb.this, android.R.style.Theme_Holo_Light_Dialog))
			        .setTitle("샘플 예매")
			        .setMessage("서버와의 열결이 좋지 않습니다. 다시 연결 하시겠습니까?")
			        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			            webview.setVisibility(View.VISIBLE);
			            webview.loadUrl(failingUrl);
			           }
			          })
			       .setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			        	   MonthDateWeb.this.finish();
			           }
			          })
			        .setCancelable(false)
			        .create();
			        
			     alert.show();
			 }
			 
			 @Override
		  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			  // Cancelling aborts the load on any certificate error, so the page is not shown.
			  handler.cancel();
		  }
			 
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) { //입력한 url이 webview에서 열리는 것이 아닌 새창으로 열림으로써 native적인 동작을 하도록 설정할 수 있다. 
			  app.print("load Url "+url);
			  Log.i("devuser", "shouldOverrideUrlLoading " + url);
			  // Store links are opened only if another activity handles them; when none does, or
			  // on a launch failure, the URL falls through to the later checks.
			  if(url.startsWith("market://")) {
				  
				  Uri uri = Uri.parse(url);
				  
				  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				  try
				  {
					  if (activity.startActivityIfNeeded(intent, -1))
					  {
						  return true;
					  }
				  } catch (ActivityNotFoundException ex)
				  {
					  Toast.makeText(activity, "Oh no! "+ ex.toString(),Toast.LENGTH_SHORT).show();
				  }
			  } else if(url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp")) {

					  
				  // The seat-view URL is not loaded here; its query becomes the POST parameters
				  // for the seat screen, opened with request code 5.
				  view.stopLoading();
				  
				  // Without '?', indexOf gives -1 and the whole URL becomes the parameter string.
				  String param = url.substring(url.indexOf("?")+1, url.length());

				  Intent intent = new Intent(MonthDateWeb.this, SeatWeb.class);
				  
				  intent.putExtra("method", "POST");
				  intent.putExtra("showbottom", true);
				  intent.putExtra("url", "http://ticket.booking.example/Booking/App/AppBookingSeatView.asp");
				  intent.putExtra("param", param);
				  // Grade data and the play-time values travel with the seat request so the seat
				  // screen can show prices and delivery choices.
				  intent.putParcelableArrayListExtra("seat_dataList", seat_dataList);
				  intent.putExtra("PLAY_DATE", PLAY_DATE).putExtra("ONLY_DELIVER", ONLY_DELIVER).putExtra("DELY_DAY", DELY_DAY).putExtra("EXPRESS_DELY_DAY", EXPRESS_DELY_DAY);

				  MonthDateWeb.this.startActivityForResult(intent, 5);
				  LOAD_STAT = LOAD_STAT_START;
				  return true;

			  } else if(url.startsWith(Config.WEB_LOGIN_URL)) {
				  // Login opens once per load; the URL is swallowed either way.
				  if(!isCallLogin) {
					  isCallLogin = true;
					  MonthDateWeb.this.goLogIn();
				  }
			   return true;
			  } else if(url.startsWith("tel:")) {
				  // Phone links open the dialer with the number filled in instead of loading in
				  // the WebView.
				  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				  MonthDateWeb.this.startActivity(intent);
				  return true;
			  } else if(url.equals("http://m.travel.shopsite.example/")) {
				  // Finishing does not return here, so this URL still goes through the checks
				  // below.
				  MonthDateWeb.this.finish();
			  }
			  
			   

			   boolean z;
			  // Any URL with "Choice" after its first character is treated as a seat pick: it is
			  // recorded and not loaded. A URL starting with "Choice" does not match.
			  if(url.indexOf("Choice")>0){
				
				  	showInfoFrame(url);
				  
				  	z= true;
				 
				  return z;
			  }

			  else if (url.startsWith("interparkapp://runjs:")) {
				  // The text after the runjs prefix is returned as the runjs extra with RESULT_OK,
				  // and this screen closes so the caller can run it.
				  view.stopLoading();
				  			  					  
				  Intent intent = new Intent();
				  				  
				  intent.putExtra("runjs", url.replace("interparkapp://runjs:", ""));
				  
				  setResult(RESULT_OK, intent);
				  finish();
					
				  return true;
			  }

			  else if(url.startsWith("interparkapp://popup")){
				   String temp;
				   // The title is the text between the first '=' and the first '&', or to the end
				   // when there is no '&'.
				   temp = url.indexOf("&") < 0 ? url.substring(url.indexOf("=")+1) : url.substring(url.indexOf("=")+1, url.indexOf("&"));
				   
				   String title = null;
				try {
					title = java.net.URLDecoder.decode(temp, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				   temp= url.substring(url.indexOf("&")+5, url.length());
				   String cus_url = temp;
				   // A new popup is inflated for every popup URL and filled to the frame size
				   // before it is added.
				   popViewGroup = (ViewGroup) inflater.inflate(R.layout.detail_pop, null);
				   popwebview = (WebView)popViewGroup.findViewById(R.id.pop_webView);
				   popwebview.clearCache(true);
				   popwebview.clearHistory();
				   popwebview.getSettings().setBuiltInZoomControls(true);
				   popwebview.getSettings().setSupportZoom(true);
				   popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				   Button button1 = (Button)popViewGroup.findViewById(R.id.button1);
				   ImageView titleview = (ImageView)popViewGroup.findViewById(R.id.imageView1);
				   TextView titletext = (TextView)popViewGroup.findViewById(R.id.textView1);
				   // An empty or undecodable title shows the image header instead of text.
				   if (title == null || title.equals("")) {
					   titletext.setVisibility(View.INVISIBLE);
					   titleview.setVisibility(View.VISIBLE);
				   }else{
					   titleview.setVisibility(View.INVISIBLE);
					   titletext.setText(title);
				   }
				   popwebview.setHorizontalScrollBarEnabled(false);
				   popwebview.setVerticalScrollBarEnabled(false);
				   WebSettings popsetting = popwebview.getSettings();
				   popsetting.setJavaScriptEnabled(true);
				   popsetting.setLoadWithOverviewMode(true);			   
				   popsetting.setUseWideViewPort(true);
				   popsetting.setDomStorageEnabled(true);
				   
				   // Loading starts before the popup is added and animated, and before its own
				   // client is set.
				   initWebViewPopup(cus_url, "GET", "");
				   mContentView.addView(popViewGroup);
				   popViewGroup.startAnimation(aniSlideUp);
				   popwebview.setWebViewClient(new PopInnerWebViewClient());
				   popwebview.setOnTouchListener(new OnTouchListener() {
					
					public boolean onTouch(View v, final MotionEvent event) {
						switch(event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if (v.hasFocus() == false) {
								v.requestFocus();
							}
							break;
						}

						return false;
					}
					
				});
			// The close button starts the slide-down and removes the popup at once, clearing its
			// history first.
			button1.setOnClickListener(new OnClickListener() {
				   
				   @Override
				   public void onClick(View v) {
						popViewGroup.clearAnimation();
						popViewGroup.startAnimation(aniSlideDown);
						popwebview.clearHistory();				
						mContentView.removeView(popViewGroup);
				   }
				  });
			  }
			    else if(url.startsWith("interparkapp://closepopup")){
				   
				   // Closing acts only when the popup is attached, so the command does nothing
				   // when no popup is open.
				   if(popViewGroup != null && popViewGroup.getParent() != null) {
							popViewGroup.clearAnimation();
							popViewGroup.startAnimation(aniSlideDown);
							popwebview.clearHistory();				
							mContentView.removeView(popViewGroup);
				   }
			  }
			  else if(url.contains("samsungapps://") ||url.contains("wallet://")) {
				   // Wallet links open with the default category; a missing app shows a notice and
				   // the URL still falls to the bottom, which returns true.
				   try {
					
					Uri 		uri=Uri.parse(url);
					Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(intent);
				} catch (ActivityNotFoundException  e) {
					Toast.makeText(MonthDateWeb.this, "삼성 월렛 어플을 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
				}
			  } else if(url!=null&&(url.contains("http://market.android.com")||url.contains("vguard")||url.contains("droidxantivirus")||url.contains("smhyundaiansimclick://")||url.contains("smshinhanansimclick://")||url.contains("smshinhancardusim://")||url.contains("smartwall://")||url.contains("appfree://")||url.contains("market://")||(url.contains("v3mobile")||url.endsWith(".apk")||url.contains("ansimclick")||url.contains("http://m.ahnlab.com/kr/site/download")))){
				  
				  	
					  // Payment, security and store links are parsed as intent URIs; a parse
					  // failure returns false so the WebView loads the URL itself.
					  Intent intent;
					  
					  try {
							try {
								intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							} catch (URISyntaxException e) {
								z = false;
								return z;
							} 
							
						 // Plain scheme links are opened as a view intent; only intent: URLs go
						 // through package resolution.
						 if(!url.startsWith("intent")){
							 Uri uri = Uri.parse(url);
							 Intent i  = new Intent(Intent.ACTION_VIEW, uri);
							 startActivity(i);
						 } else {
							 PackageManager pm = getPackageManager();
			                		ResolveInfo info = pm.resolveActivity(intent, 0);
			                		// When no activity handles the intent and it names a package,
			                		// the store search for that package opens instead.
			                		if(info == null){
			                			// 패키지명 얻어냄.
			                			 String packagename = intent.getPackage(); 
			                			 if(packagename !=null){
			                				 
			                				 Uri uri = Uri.parse("market://search?q=pname:" + packagename); 
			                				 Intent i  = new Intent(Intent.ACTION_VIEW, uri); 
			                				 startActivity(i); 			                				
			                			return true;
			                			 }
			                		}
			                		int runType = 43;
			                		if(runType==0x2b) {
			                			Uri uri = Uri.parse(intent.getDataString()); 
		            				Intent i  = new Intent(Intent.ACTION_VIEW, uri); 
		            				startActivity(i); 
			                		} else {
			             		  	intent.addCategory(Intent.CATEGORY_BROWSABLE);
			             		  	intent.setComponent(null);
						 
						 try {
							// startActivityIfNeeded returns true only when another activity was
							// launched, and a missing handler returns false so the WebView loads
							// the URL.
							if (startActivityIfNeeded(intent, -1)) {
							   return true;
							  }
						} catch (ActivityNotFoundException e) {
							z = false;
							return z;
						}
			                		}
						 }
					  } catch (ActivityNotFoundException e) {
						  e.printStackTrace();
						  return false;
					  }
						
				  
			  } else if(!url.startsWith("http://")&&!url.startsWith("https://") && !url.startsWith("javascript:")) {
				 
				  	  // Remaining non-web schemes are parsed as intent URIs and their data
				  	  // reopened as a plain view intent.
				  	  Intent intent;
				  	  
					  try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					} catch (URISyntaxException e) {
						
						z = false;
						return z;
					} 
					  Uri uri = Uri.parse(intent.getDataString()); 
					  intent = new Intent(Intent.ACTION_VIEW, uri); 
					try { 
						startActivity(intent); 
						if(url.startsWith("ispmobile://")||url.contains("returl")||url.contains("visasktsecurity://")) {
				    		
						}
					} catch (ActivityNotFoundException e) { 
						
						// When the payment app for the scheme checked here is missing, the page is
						// blanked, and a dialog offers an install page or cancels the payment and
						// closes the screen.
						if(url.startsWith("ispmobile://")) {
							
							// Replacing the page keeps the unopenable link from staying on screen
							// behind the dialog.
							view.loadData("<html><body></body></html>", "text/html", "euc-kr");

				    		AlertDialog alertIsp = new AlertDialog.Builder(activity)
				    		.setIcon(android.R.drawable.ic_dialog_alert)
				    		.setTitle("알림")
				    		.setMessage("모바일 ISP 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.")
				    		.setPositiveButton("설치", new DialogInterface.OnClickListener(){
				    			public void onClick(DialogInterface dialog, int whichButton){
				    				webview.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
				    			}
				    		})
				    		.setNegativeButton("취소", new DialogInterface.OnClickListener(){
				    			public void onClick(DialogInterface dialog, int whichButton){
				    			CommonDialog.toast(activity,"결제를 취소 하셨습니다.");
				    			MonthDateWeb.this.finish();
				    			}
				    		})
				    		.create();
							alertIsp.show();
							
							// Returning false here leaves the URL to the WebView after the dialog
							// is shown.
							return false;

						}
					} 
					  
			  }
			  else if(url!=null&&(url.contains("http://market.android.com")||url.contains("v3mobile")||url.endsWith(".apk")||url.contains("http://m.ahnlab.com/kr/site/download"))){
				  // Store and download links open in an outside viewer; a missing handler returns
				  // false so the WebView loads the link.
				  try {
					
					Uri 		uri=Uri.parse(url);
					Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					z = false;
					return z;
				} 
			  }
			  else if(url.contains("smshinhanansimclick://")||url.contains("smshinhancardusim://")) {
				  
				try {
					
					Uri 		uri=Uri.parse(url);
					Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					z = false;
					return z;
				} 
			  } else if(url.contains("smhyundaiansimclick://")||url.contains("smhyundaicardusim://")) {
				  
				try {
					
					Uri 		uri=Uri.parse(url);
					Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					z = false;
					return z;
				} 
				  
			  }else if(url.contains("vguard")) {
				  
					try {
						
						Uri 		uri=Uri.parse(url);
						Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						z = false;
						return z;
					} 
				  
			  } else if(url.contains("http://market.android.com")||url.contains("v3mobile")||url.endsWith(".apk")||url.contains("http://m.ahnlab.com/kr/site/download")){
				 
					try {
						
						Uri 		uri=Uri.parse(url);
						Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						z = false;
						return z;
					} 
				  
			  } else {
				  
					// Ordinary web URLs load into the same view, and the true returned below stops
					// a second load by the WebView.
					view.loadUrl(url);
			  }
				
			    cnt = 0;
			  
			    // Marks that a routed load is in progress, which onPageStarted checks before
			    // stepping back on a login redirect.
			    LOAD_STAT = LOAD_STAT_LOAD;
			    return true;

			 }
	 }
			
			/**
			 * Navigation handler for the popup WebView with the same routing as the main client.
			 * It differs in four places: scripts close the popup and run in the main view, popup
			 * links open MainWebActivity, close needs no attach check, and the cache is kept.
			 */
			public class PopInnerWebViewClient extends WebViewClient{
				
			 /**
			  * Login guard for popup loads, cleared when a popup page finishes.
			  */
			 private boolean isCallLogin = false;

			 private final int LOAD_STAT_LOAD		= 0;
			 private final int LOAD_STAT_START	= 1;
			 private final int LOAD_STAT_UPDATE	= 2;
			 private final int LOAD_STAT_FINISH	= 3;
			 private int LOAD_STAT					= LOAD_STAT_FINISH;
			 private boolean REMOVE_GATE_HISTORY		= false;


			 @Override
			 public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			  
			  LOAD_STAT = LOAD_STAT_UPDATE;
			  
			  app.print("doUpdateVisitedHistory : "+url);
			  
			  if(url.startsWith(Config.WEB_LOGIN_URL)) {
				  
				  if(!isCallLogin) {
					MonthDateWeb.this.goLogIn();
				  }
				  
			  } else {
			   super.doUpdateVisitedHistory(view, url, isReload);
			  }
			  
			 }
			 
			 @Override
			 public void onFormResubmission( WebView view, Message dontResend, Message resend ) {
			  resend.sendToTarget();
			  app.print("onFormResubmission  \ndontResend  "+dontResend+"\nresend :"+resend);
			 }
			 
			 @Override
			 public void onLoadResource(WebView view, String url) {
			  app.print("onLoadResource : "+url);
			  
			  if(url.startsWith("http://m.shopsite.example/order/ticket/play_time.html")) {
				  Uri tempUri = Uri.parse(url);
				  
				  PLAY_DATE = getQueryParameter(tempUri, "PLAY_DATE");
				  ONLY_DELIVER = getQueryParameter(tempUri, "ONLY_DELIVER");
				  DELY_DAY = getQueryParameter(tempUri, "DELY_DAY");
				  EXPRESS_DELY_DAY = getQueryParameter(tempUri, "EXPRESS_DELY_DAY");
				  
			  }
			  
			  
			  super.onLoadResource(view, url);
			 }
			 
			 @Override
			 public void onPageFinished(WebView view, String url) {
			  
			  app.print("onPageFinished : " + url);
			  // starturl is shared with the main client, so a finished popup page also changes
			  // what the Back key compares against.
			  starturl = url;
			  
			  isCallLogin = false;
			  
			  super.onPageFinished(view, url);

			  if (!REMOVE_GATE_HISTORY && !url.startsWith(Config.WEB_GATE_URL))
			  {
				  view.clearHistory();
				  REMOVE_GATE_HISTORY = true;
			  }
			   
			  LOAD_STAT = LOAD_STAT_FINISH;

			  reSetBrowserControlView();
			  
			 }
			 
			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
			  app.print("onPageStarted : " + url);
			  
			  if(url.startsWith(Config.WEB_LOGIN_URL)) {
				  
				  app.print("WEB_LOGIN_URL : "+Config.WEB_LOGIN_URL);
				  app.print("onPageStarted : GO LOGIN");
			   view.stopLoading();
			   isCallLogin = true;
			   MonthDateWeb.this.goLogIn();
			   
			   if(LOAD_STAT == LOAD_STAT_FINISH) {
			    view.goBack();
			   }
			   
			  } else {
			   
			   super.onPageStarted(view, url, favicon);
			   
			  }
		 }

			 @Override
			 public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			  app.print("onReceivedError("+errorCode+") : " + failingUrl);
			  
			  
			  view.setVisibility(View.INVISIBLE);
			  
			  AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(MonthDateWeb.this, android.R.style.Theme_Holo_Light_Dialog))
			        .setTitle("샘플 예매")
			        .setMessage("서버와의 열결이 좋지 않습니다. 다시 연결 하시겠습니까?")
			        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			            popwebview.setVisibility(View.VISIBLE);
			            popwebview.loadUrl(failingUrl);
			           }
			          })
			       .setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			        	   MonthDateWeb.this.finish();
			           }
			          })
			        .setCancelable(false)
			        .create();
			        
			     alert.show();
			 }
			 
			 @Override
		  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			  // Any certificate error cancels the popup load.
			  handler.cancel();
		  }
			 
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) { //입력한 url이 webview에서 열리는 것이 아닌 새창으로 열림으로써 native적인 동작을 하도록 설정할 수 있다. 
			  app.print("load Url "+url);
			  // Same order of checks as the main client; the branches below describe only the
			  // popup's differences.
			  if(url.startsWith("market://")) {
				  
				  Uri uri = Uri.parse(url);
				  
				  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				  try
				  {
					  if (activity.startActivityIfNeeded(intent, -1))
					  {
						  return true;
					  }
				  } catch (ActivityNotFoundException ex)
				  {
					  Toast.makeText(activity, "Oh no! "+ ex.toString(),Toast.LENGTH_SHORT).show();
				  }
			  } else if(url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp")) {

				  view.stopLoading();
				  
				  String param = url.substring(url.indexOf("?")+1, url.length());

				  Intent intent = new Intent(MonthDateWeb.this, SeatWeb.class);
				  
				  intent.putExtra("method", "POST");
				  intent.putExtra("showbottom", true);
				  intent.putExtra("url", "http://ticket.booking.example/Booking/App/AppBookingSeatView.asp");
				  intent.putExtra("param", param);
				  intent.putParcelableArrayListExtra("seat_dataList", seat_dataList);
				  intent.putExtra("PLAY_DATE", PLAY_DATE).putExtra("ONLY_DELIVER", ONLY_DELIVER).putExtra("DELY_DAY", DELY_DAY).putExtra("EXPRESS_DELY_DAY", EXPRESS_DELY_DAY);

				  MonthDateWeb.this.startActivityForResult(intent, 5);
				  LOAD_STAT = LOAD_STAT_START;
				  return true;

			  } else if(url.startsWith(Config.WEB_LOGIN_URL)) {
				  if(!isCallLogin) {
					  isCallLogin = true;
					  MonthDateWeb.this.goLogIn();
				  }
			   return true;
			  } else if(url.startsWith("tel:")) {
				  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				  MonthDateWeb.this.startActivity(intent);
				  return true;
			  } else if(url.equals("http://m.travel.shopsite.example/")) {
				  MonthDateWeb.this.finish();
			  }
			  
			   

			   boolean z;
			  if(url.indexOf("Choice")>0){
				
				  	showInfoFrame(url);
				  
				  	z= true;
				 
				  return z;
			  }

			  else if (url.startsWith("interparkapp://runjs:")) {
				  // The popup is closed first, then the script runs in the main view wrapped as
				  // "javascript:(...);", so "runjs:doX()" becomes "javascript:(doX());".
				  view.stopLoading();
				  popViewGroup.clearAnimation();
				  popViewGroup.startAnimation(aniSlideDown);
				  popwebview.clearHistory();				
				  mContentView.removeView(popViewGroup);
				  webview.loadUrl("javascript:(" + url.replace("interparkapp://runjs:", "") + ");");
				  return true;
			  }

			  else if(url.startsWith("interparkapp://popup")){
				  
				  String temp,title;
				   // The title is read as in the main client, but only the URL after the '&' is
				   // passed on.
				   temp = url.indexOf("&") < 0 ? url.substring(url.indexOf("=")+1) : url.substring(url.indexOf("=")+1, url.indexOf("&"));
				   
					try {
						title = java.net.URLDecoder.decode(temp, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				   temp= url.substring(url.indexOf("&")+5, url.length());
				   String cus_url = temp;
				   
				   // A popup link from inside the popup opens a new full screen instead of
				   // stacking another overlay.
				   Intent intent = new Intent(MonthDateWeb.this, MainWebActivity.class);

				  intent.putExtra("method", "GET");
				  intent.putExtra("showbottom", true);
				  intent.putExtra("menuindex", 0);
				  intent.putExtra("url", cus_url);
				  intent.putExtra("param", "");
				  startActivity(intent);
				  overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			  }
			    else if(url.startsWith("interparkapp://closepopup")){
				   
					// Closes the popup without the attach check the main client uses, so
					// popViewGroup must already exist.
					popViewGroup.clearAnimation();
					popViewGroup.startAnimation(aniSlideDown);
					popwebview.clearHistory();				
					mContentView.removeView(popViewGroup);
			  }
			  else if(!url.startsWith("http://")&&!url.startsWith("https://") && !url.startsWith("javascript:")) {
				 
				  	  Intent intent;
				  	  
					  try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					} catch (URISyntaxException e) {
						
						z = false;
						return z;
					} 
					  Uri uri = Uri.parse(intent.getDataString()); 
					  intent = new Intent(Intent.ACTION_VIEW, uri); 
					try { 
						startActivity(intent); 
						if(url.startsWith("ispmobile://")||url.contains("returl")||url.contains("visasktsecurity://")) {
				    		
						}
					} catch (ActivityNotFoundException e) { 
						
						// On the missing payment app, cancelling closes only the popup instead of
						// the whole screen.
						if(url.startsWith("ispmobile://")) {
							
							view.loadData("<html><body></body></html>", "text/html", "euc-kr");

							AlertDialog alertIsp = new AlertDialog.Builder(activity)
				    		.setIcon(android.R.drawable.ic_dialog_alert)
				    		.setTitle("알림")
				    		.setMessage("모바일 ISP 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.")
				    		.setPositiveButton("설치", new DialogInterface.OnClickListener(){
				    			public void onClick(DialogInterface dialog, int whichButton){
				    				popwebview.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
				    			}
				    		})
				    		.setNegativeButton("취소", new DialogInterface.OnClickListener(){
				    			public void onClick(DialogInterface dialog, int whichButton){
				    			CommonDialog.toast(activity,"결제를 취소 하셨습니다.");
				    			ClosePopup();
				    			}
				    		})
				    		.create();
				    		alertIsp.show();
							return false;
							
						}
					} 
					  
			  }
			  else if(url!=null&&(url.contains("http://market.android.com")||url.contains("v3mobile")||url.endsWith(".apk")||url.contains("http://m.ahnlab.com/kr/site/download"))){
				  try {
					
					Uri 		uri=Uri.parse(url);
					Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					z = false;
					return z;
				} 
			  }
			  else if(url.contains("smshinhanansimclick://")||url.contains("smshinhancardusim://")) {
				  
				try {
					
					Uri 		uri=Uri.parse(url);
					Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					z = false;
					return z;
				} 
			  } else if(url.contains("smhyundaiansimclick://")||url.contains("smhyundaicardusim://")) {
				  
				try {
					
					Uri 		uri=Uri.parse(url);
					Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					z = false;
					return z;
				} 
				  
			  }else if(url.contains("vguard")) {
				  
					try {
						
						Uri 		uri=Uri.parse(url);
						Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						z = false;
						return z;
					} 
				  
			  } else if(url.contains("http://market.android.com")||url.contains("v3mobile")||url.endsWith(".apk")||url.contains("http://m.ahnlab.com/kr/site/download")){
				 
					try {
						
						Uri 		uri=Uri.parse(url);
						Intent 		intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						z = false;
						return z;
					} 
				  
			  } else {
				  
					// Web URLs load inside the popup view.
					view.loadUrl(url);
			  }
				
			    cnt = 0;
			  
			    LOAD_STAT = LOAD_STAT_LOAD;
			    return true;

			 }
	 }
		
		/**
		 * Two-second linear animation that keeps its end state; each frame shifts by minus then
		 * plus half the screen height.
		 */
		public class ViewAnim extends Animation {

		    public void ViewAnimation2() {

		    }

		    /**
		     * Called one time before the animation begins
		     * @param width 이미지 너비
		     * @param height 이미지 높이
		     * @param parentWidth 부모 너비
		     * @param parentHeight 부모 높이
		     */
		    @Override
		    public void initialize(int width, int height, int parentWidth,
		    int parentHeight) {
		    
		        // setFillAfter keeps the last frame applied after the animation ends.
		        super.initialize(width, height, parentWidth, parentHeight);
		        setDuration(2000);
		        setFillAfter(true); // 최종 애니메이션 유지
		        setInterpolator(new LinearInterpolator());
		
		    }

		    @Override
		    protected void applyTransformation(float interpolatedTime, Transformation t) {
		        
		        final Matrix matrix = t.getMatrix();
		        
		  	Display disp = getWindowManager().getDefaultDisplay();
  			DisplayMetrics metrics = new DisplayMetrics(); 
  			disp.getMetrics(metrics);
  			int centerX = disp.getWidth() / 2;
  			int centerY = disp.getHeight() / 2;
  			
  			
		    	// preTranslate and postTranslate move by -centerY and +centerY around the existing
		    	// matrix.
		    	matrix.preTranslate(0.0f, -centerY);
			matrix.postTranslate(0.0f, centerY);

		    }
		}
		
		/**
		 * Grows a view from nothing to full size over two seconds, scaling about the centre of the
		 * screen.
		 */
		public class ViewAnim1 extends Animation {

		    public void ViewAnimation2() {

		    }

		    /**
		     * Called one time before the animation begins
		     * @param width 이미지 너비
		     * @param height 이미지 높이
		     * @param parentWidth 부모 너비
		     * @param parentHeight 부모 높이
		     */
		    @Override
		    public void initialize(int width, int height, int parentWidth,
		    int parentHeight) {
		    
		        super.initialize(width, height, parentWidth, parentHeight);
		        setDuration(2000);
		        setFillAfter(true); // 최종 애니메이션 유지
		        setInterpolator(new LinearInterpolator());
		
		    }

		    @Override
		    protected void applyTransformation(float interpolatedTime, Transformation t) {
		        
		        // At interpolatedTime 0.5 the scale is half size, and the translations make the
		        // centre of the display the fixed point of the scaling.
		        final Matrix matrix = t.getMatrix();
		        // 크기
		        matrix.setScale(interpolatedTime, interpolatedTime);
		        // 이동
		        Display disp = getWindowManager().getDefaultDisplay();
  			DisplayMetrics metrics = new DisplayMetrics(); 
  			disp.getMetrics(metrics);
  			int centerX = disp.getWidth() / 2;
  			int centerY = disp.getHeight() / 2;
  			
  			
		        // Moving the centre to the origin, scaling, then moving back pivots the scale on
		        // the screen centre: on a 1080 by 1920 display that is (540, 960).
		        matrix.preTranslate(-centerX, -centerY);
		        matrix.postTranslate(centerX, centerY);

		    }
		}

		
		
		/**
		 * Handles the selected custom-menu item by id; each case either closes, opens another
		 * screen or logs out.
		 */
		@Override
		public void MenuItemSelectedEvent(CustomMenuItem selection) {
			switch (selection.getId()) {
			case MENU_ITEM_1: // 홈
			{
				// Home returns result 8 with the close flag, the same signal the seat screen's
				// close result sends upward.
				Intent sendIntent = getIntent();
				sendIntent.putExtra("close", true);
				setResult(8 , sendIntent);
				finish();
				
				break;
			}
			case MENU_ITEM_2: // 음성검색 
			{
				 try {
					// Voice search asks the speech recognizer for free-form input with request
					// code 4; without a recognizer a notice is shown instead.
					Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");
					
					startActivityForResult(intent, 4);
				} catch (ActivityNotFoundException a) {
					Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
				}
				break;
			}
			
			case MENU_ITEM_3:
			{
				Intent intent = new Intent(this, GuideMain.class);
				startActivity(intent);
				
				break;
			}
			
			case MENU_ITEM_4: // 로그인
			{
				goLogIn();
				
				break;
			}
			
			case MENU_ITEM_5: // 로그아웃
			{
				// Logs out in the application object and then closes this screen.
				app.doLogout();
				
				finish();
				
				break;
			}
			}
		}
		
		
		public final int SEARCH_APP_NOT_INSTALL = 4;
		
		/**
		 * Slides the popup down and removes it, but only while it is attached.
		 */
		private void ClosePopup() {
			if (popViewGroup != null && popViewGroup.getParent() != null) {
				popViewGroup.clearAnimation();
				popViewGroup.startAnimation(aniSlideDown);
				popwebview.clearHistory();				
				mContentView.removeView(popViewGroup);
			}
		}
		
		
		 /**
		  * Called by showDialog the first time an id is shown; the Activity keeps the dialog, so
		  * mProgressDialog is built once and reused.
		  */
		 @Override
	     @Deprecated
	
		 protected Dialog onCreateDialog(int id) {
			Dialog alert;
			switch (id) {
			case DIALOG_PROGRESS_MESSAGE:
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setIcon(R.drawable.icon);
				mProgressDialog.setTitle("다운로드");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// A maximum of 100 matches the hundredth-based ticks published by the download
				// task.
				mProgressDialog.setMax(100);

				mProgressDialog.setButton("취소",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancel stops the download with interruption; the task's byte
								// loop also checks isCancelled.
								downloadTask.cancel(true);
							}
						});

				mProgressDialog
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
								// Any dismissal, including the one after a completed download,
								// requests cancellation without interruption; a task that has
								// already finished is not affected.
								downloadTask.cancel(false);
							}
						});

				alert = mProgressDialog;
				break;
			default:
				alert = super.onCreateDialog(id);
				break;
			}
			return alert;
		}
}
