/*
 * Shows a web page inside the sliding-menu frame. onCreate reads the launching intent and builds a
 * gate request from its method, url, param and cookie: the login cookie when logged in,
 * Config.COOKIE_VAL otherwise. It loads that request into the main WebView, then wires the menus,
 * the buttons and a messenger service. InnerWebViewClient examines each navigation and turns
 * login, date, price and app-scheme links into other activities or native overlays. Back handling
 * in onKeyDown and the footer back button decides between history, a title reset and finishing
 * with an isBack result. It reads currentUrl, the static Config flags and the application's
 * current page to do so.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.bean.NotiDetailBean;
import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.app.ticket.service.MessengerService;
import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;
import com.valmefen.app.ticket.util.Util;
import com.valmefen.security.SeedSecurity;
import com.valmefen.ticket.common.NetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The activity is its own listener. onClick serves the buttons wired in initLayout, initleftmenu
 * and initBottomLayout, and MenuItemSelectedEvent serves the CustomMenu built in loadMenuItems.
 */
public class MainWebActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {
	private final static String TAG = "MainWebActivity";
	String LOGTAG = "MoblieWeb";
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";

	/**
	 * These values are stored in the application's CURRENTPAGE. Several handlers set HOME (0) just
	 * before finishing, so the screen they return to sees the home page as current.
	 */
	public final static int HOME = 0;
	public final static int COVER_STORY = 1;
	public final static int ALL_CATEGORY = 2;

	// left menu
	public final static int MENU_ITEM_1 = 1;
	/**
	 * These are matched in MenuItemSelectedEvent. loadMenuItems adds items 1 and 2, then 4 when
	 * logged out or 5 when logged in.
	 */
	public final static int MENU_ITEM_2 = 2;
	public final static int MENU_ITEM_3 = 3;
	public final static int MENU_ITEM_4 = 4;
	public final static int MENU_ITEM_5 = 5;

	// left list
	public final static int MY_PAGE = 3;
	public final static int MY_HISTORY = 4;
	public final static int LOG_IN = 5;
	public final static int PURCHASE = 6;
	public final static int BASKET = 7;
	public final static int QNA = 8;
	public final static int KEYWORD = 9;
	public final static int DETAIL_PRODUCT = 10;
	public final static int CUSTOM_SCHEMA = 12;
	public final static int LOG_OUT = 11;
	public final static int HEARTBOX = 14;
	public final static int USER_GUIDE = 13;
	/**
	 * This is used as a request code for ReservationWeb and SearchActivity. onActivityResult has
	 * no case for it, so their results only go through the goHome and isBack checks.
	 */
	public final static int REQUEST_SEARCH = 10;

	public final static int CUSTOMER = 15;

	public final static int TOOLBAR1 = 0;
	public final static int TOOLBAR2 = 1;
	public final static int TOOLBAR3 = 2;
	public final static int TOOLBAR4 = 3;
	public final static int TOOLBAR5 = 4;
	public final static int TOOLBAR6 = 5;
	//Animation
	public final static int MOVEPAGE = 22;
	/**
	 * One LayoutParams object is shared by every TextView added through it. Each setMargins call
	 * changes it for all views that already use it.
	 */
	private final static LinearLayout.LayoutParams PARAMS = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	private final static FrameLayout.LayoutParams L_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
			Gravity.LEFT | Gravity.BOTTOM);
	private final static FrameLayout.LayoutParams R_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	private final static FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL
			| Gravity.BOTTOM);

	static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	WebView webview;
	private FrameLayout mContentView;
	private FrameLayout mCustomViewContainer;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	Handler mhandler;
	Context mContext;
	Button bn1, bn2, bn3, bn4, bn5;
	ProgressBar progress;
	String url_result;
	String title_str = null;
	InterParkTicketApplication app;
	Button seachButton, rankButton, hotsaleButton, locationButton, myButton, pur, goapp, login, useguied;

	MyJavaScriptInterface mi;
	Activity activity;
	/**
	 * Maps a block code to its seat grade name. showBottomLayout rebuilds it from seat_dataList,
	 * and getBlockString reads it.
	 */
	Map blockMap = new HashMap<String, String>(); // 좌석 블록
	ArrayList list = new ArrayList<String>();

	LayoutInflater inflater;
	ViewGroup rightLayout; // 우측 들어가는 레이아웃
	LinearLayout sub_rightLayout; // 상기 레이아웃안에 있는 하기 레이아웃

	ArrayList<CustomMenuItem> menuItems;
	private CustomMenu mMenu;
	/**
	 * Counts seat lines added by showInfoFrame. It starts at -1, rises by one per seat, and
	 * shouldOverrideUrlLoading resets it to 0 on ordinary navigations.
	 */
	int cnt = -1;

	private final static int DIALOG_PROGRESS_MESSAGE = 6;

	// 현재 페이지 확인
	String currentUrl;

	/**
	 * Hold every chosen seat's values joined with '^'. showInfoFrame fills them, and they are
	 * never cleared in this class.
	 */
	String seatGrade = "", block_no = "", floor = "", row_no = "", seat_no = "", isBlock = "";

	private ProgressDialog mProgressDialog = null;

	// 공연장 맵 팝업창
	WebView popwebview;

	ViewGroup popViewGroup;

	String tempUrl;
	String playSeq;

	public String titleFinalWeb; // 최종 결제 화면 웹뷰 타이틀
	public String titleProductList; // 기획전 화면 웹뷰 타이틀
	public String titleCoverStory; // 커버스토리 화면 웹뷰 타이틀
	public String titleCategoryList; // 장르별 화면 웹뷰 타이틀
	public String titleVarious; // 검색하기 화면 웹뷰 타이틀
	public String titleMall; // Mall 화면 웹뷰 타이틀
	public String titleMyPage; // 마이페이지 화면 웹뷰 타이틀
	public String titleNotiSetting; //설정탭에사용
	public String titleNotiList;
	public String title2FinalWeb; //티켓오픈갸이드 최종결재
	public String title2ProductList; // 기획전, 지금 Hot 티켓, 추천 콘텐츠 화면 웹뷰 타이틀
	TranslateAnimation aniSlideUp;
	TranslateAnimation aniSlideDown;
	Display display;
	Display display1;
	DisplayMetrics metrics;
	int displaywidth;
	/**
	 * The same number is the speech-recognizer request code and the dialog id offering to install
	 * voice search.
	 */
	public final int SEARCH_APP_NOT_INSTALL = 4;
	boolean isTikiPage = false;
	boolean currentView2 = false;
	float heightcontent;
	RelativeLayout mrlOptionArea;
	/**
	 * Each element is read as a map with SeatGradeName, SalesPrice, SeatBGColor and BlockInfo keys
	 * by showBottomLayout.
	 */
	ArrayList seat_dataList = new ArrayList();
	int inittaop = -1;
	int expandtop = -1;
	Uri sendUri = null;
	private String title;
	private String desc;
	private String startdate;
	private String enddate;
	private String err;
	private String noti_id;
	private String cancel_name;
	private String confirm_name;
	private String confirm_btn_url;
	private int totalcount;

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Reports every trackball event that reaches the activity as consumed.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed with no action, so the CustomMenu and options menu are not
		// opened from it here.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && sp.isExpanded()) {
			sp.collapsePane();

			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && Config.isUserguide) {
			// In user-guide mode the page handles back itself through its App.setBack script
			// function.
			webview.loadUrl("javascript:App.setBack();");
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && Config.isUserguidebeFore) {
			Config.isUserguidebeFore = false;
			Config.isUserguide = false;
			app.setCURRENTPAGE(0);
			Config.isapp = false;
			Config.ismypge = false;
			Intent dataa = getIntent();
			dataa.putExtra("isBack", true);
			setResult(Activity.RESULT_OK, dataa);
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBackOrForward(-2)) {

			// On the booked-list pages back leaves the page as it is and only switches to
			// my-ticket mode (isapp plus the title).
			if (currentUrl.equals("http://m.mainsite.example/my/ticket/booked_list.html") || currentUrl.equals("http://m.mainsite.example/my/ticket/booked_standby_list.html")) {

				isTikiPage = false;
				Config.isapp = true;
				((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				return true;

			} else {
				// On the three tab root pages, or in my-ticket mode, back ends the screen instead
				// of walking history.
				if (currentUrl.startsWith("http://m.showbox.example/contents/hot_sale.html") || currentUrl.startsWith("http://m.showbox.example/contents/search_main.html")
						|| currentUrl.startsWith("http://m.showbox.example/place/place_main.html") || Config.isapp == true) {

					app.setCURRENTPAGE(0);
					Config.isapp = false;
					Config.ismypge = false;
					Intent dataa = getIntent();
					dataa.putExtra("isBack", true);
					setResult(Activity.RESULT_OK, dataa);
					finish();
				} else {
					// Otherwise back goes one page.
					webview.goBackOrForward(-1);
					app.print("keyCode : " + keyCode + "webview.goBack()");

				}

				return true;

			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack() == false) {
			if (Config.ismypge == true) {
				if (Config.isapp) {
					if (webview.getVisibility() == View.VISIBLE) {
						isTikiPage = false;
						Config.isapp = true;
						((TextView) findViewById(R.id.titleText)).setText("마이티켓");
					} else {
						app.setCURRENTPAGE(0);
						app.print("keyCode : " + keyCode + " finish");
						Config.isapp = false;
						Config.ismypge = false;
						Intent dataa = getIntent();
						dataa.putExtra("isBack", true);
						setResult(Activity.RESULT_OK, dataa);
						finish();
					}
				} else {

					isTikiPage = false;
					Config.isapp = true;
					((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				}

			} else {
				if (Config.isapp) {
					if (webview.getVisibility() == View.VISIBLE) {
						// The screen stays; only flagmypage and the title change.
						flagmypage = true;
						((TextView) findViewById(R.id.titleText)).setText("마이티켓");
						return true;
					} else {

						app.setCURRENTPAGE(0);
						app.print("keyCode : " + keyCode + " finish");
						Config.isapp = false;
						Config.ismypge = false;
						Intent dataa = getIntent();
						dataa.putExtra("isBack", true);
						setResult(Activity.RESULT_OK, dataa);
						finish();
					}
				} else {
					app.setCURRENTPAGE(0);
					app.print("keyCode : " + keyCode + " finish");
					Config.isapp = false;
					Config.ismypge = false;
					Intent dataa = getIntent();
					dataa.putExtra("isBack", true);
					setResult(Activity.RESULT_OK, dataa);
					finish();
				}
			}

			return true;

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the two-step branch, a current URL anywhere under the main site also ends the
			// screen here.
			if (Config.ismypge == true) {
				isTikiPage = false;
				Config.isapp = true;
				Config.ismypge = false;
				((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				return true;
			} else if (currentUrl.startsWith("http://m.showbox.example/contents/hot_sale.html") || currentUrl.startsWith("http://m.showbox.example/contents/search_main.html")
					|| currentUrl.startsWith("http://m.showbox.example/place/place_main.html") || currentUrl.startsWith("http://m.mainsite.example") || Config.isapp == true) {
				app.setCURRENTPAGE(0);
				Config.isapp = false;
				Config.ismypge = false;
				Intent dataa = getIntent();
				dataa.putExtra("isBack", true);
				setResult(Activity.RESULT_OK, dataa);
				finish();

				return true;
			} else {
				// This check runs only when currentUrl is outside the main site, so these two
				// main-site pages can't match here and the else branch goes back.
				if (currentUrl.equals("http://m.mainsite.example/my/ticket/booked_list.html") || currentUrl.equals("http://m.mainsite.example/my/ticket/booked_standby_list.html")) {
					isTikiPage = false;
					((TextView) findViewById(R.id.titleText)).setText("마이티켓");
					Config.isapp = true;
					Config.ismypge = false;

				} else {

					app.print("keyCode : " + keyCode + " else");
					webview.goBack();

				}

				return true;
			}
		} else {
			app.print("keyCode : " + keyCode + " else");
			// Every other key goes to the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	private Handler androidBridgeHandler = new Handler();

	/**
	 * The page's JavaScript reaches this as "android" (see addJavascriptInterface in onCreate).
	 * Its calls arrive off the UI thread, so view changes are posted to mhandler.
	 */
	class MyJavaScriptInterface {
		public void go(final String str) {

			// mhandler is created in onCreate on the main thread, so the runnable can touch views.
			mhandler.post(new Runnable() {
				public void run() {
					Config.isUserguidebeFore = true;
					Config.isUserguide = false;
					progress.setVisibility(View.GONE);
					isTikiPage = false;
					((TextView) findViewById(R.id.titleText)).setText("마이티켓");

				}
			});
		}

		/**
		 * Starts speech recognition with request code 4. onActivityResult passes the results to
		 * doSearch. If no recognizer exists, dialog 4 offers to install one.
		 */
		public void voiceSeaching() {

			try {

				// 구글 음성인식 인텐트
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");

				startActivityForResult(intent, SEARCH_APP_NOT_INSTALL); // 음성 인식 intent

			} catch (ActivityNotFoundException e) {

				// showDialog builds this through onCreateDialog the first time and reuses it
				// afterwards until removeDialog.
				showDialog(SEARCH_APP_NOT_INSTALL);

			}
		}
	}

	/**
	 * The decoded url is split on ';'. The first part is compared with the over-choice address,
	 * and the rest are Key:value tokens. Each token that starts with a known key must contain ':'
	 * followed by its value, and only the text up to the next ':' is kept.
	 */
	private void showInfoFrame(String url) {

		String splitUrl[] = URLDecoder.decode(url).split(";");

		// Choosing more seats than allowed only shows a toast; nothing is recorded.
		if (splitUrl[0].equals(Config.SOTOPCHOICEURL)) {
			Toast.makeText(activity, "매수를 초과 하였습니다.", Toast.LENGTH_SHORT).show();
		} else {
			loadSendUriFlag = false;
			StringBuffer seatinfo = new StringBuffer();

			// An empty seatGrade marks the first seat, which sets the fields. Later seats append
			// with '^', so "R" then "S" gives seatGrade "R^S".
			if (seatGrade.length() == 0) {
				for (int i = 0; i < splitUrl.length; i++) {

					if (splitUrl[i].startsWith("SeatGrade")) {
						String[] seatex = splitUrl[i].split(":");
						seatGrade = seatex[1];

					} else if (splitUrl[i].startsWith("BlockNo")) {
						String[] block_nos = splitUrl[i].split(":");
						String blockstr = getBlockString(block_nos[1]);
						// The block name is inserted at the front, so it leads the line whatever
						// the token order. For example BlockNo:B1, Floor:1, RowNo:3, SeatNo:12
						// gives "<name of B1> 1 3 12", or " 1 3 12" when B1 is not in blockMap.
						seatinfo.insert(0, blockstr + " ");
						block_no = block_nos[1];
					} else if (splitUrl[i].startsWith("Floor")) {
						String[] floors = splitUrl[i].split(":");
						seatinfo.append(floors[1] + " ");
						floor = floors[1];
					} else if (splitUrl[i].startsWith("RowNo")) {
						String[] row_nos = splitUrl[i].split(":");
						seatinfo.append(row_nos[1] + " ");
						row_no = row_nos[1];
					} else if (splitUrl[i].startsWith("SeatNo")) {
						String[] seat_nos = splitUrl[i].split(":");
						seatinfo.append(seat_nos[1]);
						seat_no = seat_nos[1];
					} else if (splitUrl[i].startsWith("IsBlock")) {
						String[] isBlocks = splitUrl[i].split(":");
						isBlock = isBlocks[1];
					}
				}
			} else {
				for (int i = 0; i < splitUrl.length; i++) {
					if (splitUrl[i].startsWith("SeatGrade")) {
						String[] seatgr = splitUrl[i].split(":");
						seatGrade = seatGrade + "^" + seatgr[1]; // 좌석등급 ^ 정보

					} else if (splitUrl[i].startsWith("BlockNo")) {
						String[] block_nos = splitUrl[i].split(":");
						String blockstr = getBlockString(block_nos[1]);
						seatinfo.insert(0, blockstr + " ");

						block_no = block_no + "^" + block_nos[1];
					} else if (splitUrl[i].startsWith("Floor")) {
						String[] floors = splitUrl[i].split(":");
						seatinfo.append(floors[1] + " ");
						floor = floor + "^" + floors[1];
					} else if (splitUrl[i].startsWith("RowNo")) {
						String[] row_nos = splitUrl[i].split(":");
						seatinfo.append(row_nos[1] + " ");
						row_no = row_no + "^" + row_nos[1];
					} else if (splitUrl[i].startsWith("SeatNo")) {
						String[] seat_nos = splitUrl[i].split(":");
						seatinfo.append(seat_nos[1]);
						seat_no = seat_no + "^" + seat_nos[1];
					} else if (splitUrl[i].startsWith("IsBlock")) {
						String[] seat_nos = splitUrl[i].split(":");
						isBlock = isBlock + "^" + seat_nos[1];
					}
				}
			}

			// The overlay is created on first use, so seat lines can be added before
			// showBottomLayout was called elsewhere.
			if (rightLayout == null)
				showBottomLayout();
			LinearLayout linearLayout123 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);

			TextView tempTextView = new TextView(this);
			tempTextView.setText(seatinfo.toString());
			tempTextView.setTextSize(8);
			// This changes the shared PARAMS, which also affects grade lines already added with
			// it.
			PARAMS.setMargins(10, 5, 0, 0);
			linearLayout123.addView(tempTextView, PARAMS);
			cnt++;

		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Runs before each options-menu display, so the login and logout items follow the current
		// login state.
		if (app.isLogin()) {
			menu.findItem(R.id.menu_log_in).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menu_log_out).setVisible(true).setEnabled(true);

		} else {

			menu.findItem(R.id.menu_log_in).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menu_log_out).setVisible(false).setEnabled(false);
		}

		return true;

	}

	/**
	 * Unknown or null codes give an empty name instead of null, so the seat line still builds.
	 */
	private String getBlockString(String string) {

		String name = (String) blockMap.get(string);
		return name == null ? "" : name;

	}

	/** bottom layout **/
	private void initBottomLayout() {

		// These are found through BaseActivity.findViewById, which looks in the page content first
		// and then the whole window. Their taps are handled by onClick.
		rankButton = (Button) findViewById(R.id.rank_button);
		hotsaleButton = (Button) findViewById(R.id.hotsale_button);
		seachButton = (Button) findViewById(R.id.seach_button);
		locationButton = (Button) findViewById(R.id.location_button);
		myButton = (Button) findViewById(R.id.my_button);

		rankButton.setOnClickListener(this);
		hotsaleButton.setOnClickListener(this);
		seachButton.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		myButton.setOnClickListener(this);

	}

	@SuppressWarnings("unchecked")
	public void rightLayoutVisible() {

	}

	@SuppressWarnings({ "deprecation", "unchecked" })
	public void showBottomLayout() {
		// blockMap is replaced on each call, so block-to-grade names always come from the current
		// seat_dataList.
		blockMap = new HashMap();

		FrameLayout mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		tempUrlFlag = true;
		LinearLayout linearLayout1;

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// When the overlay already exists, one price line per grade is added to linearLayout1,
		// with a 10x10 square colour swatch.
		if (rightLayout != null) {
			linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			for (int i = 0; i < seat_dataList.size(); i++) {
				String tempString = new String();
				TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap<String, Object>) seat_dataList.get(i);

				// Block is accepted as a single map or a list of maps. Every value found is mapped
				// to the grade's SeatGradeName.
				Object blockdataObject = ((HashMap) item.get("BlockInfo")).get("Block");

				if (blockdataObject instanceof java.util.Map) {
					Map blockdataMap = (Map) ((HashMap) item.get("BlockInfo")).get("Block");
					Iterator blockdataKeySet = blockdataMap.keySet().iterator();
					while (blockdataKeySet.hasNext()) {
						String key = (String) blockdataKeySet.next();
						String seatValue = (String) item.get("SeatGradeName");
						blockMap.put(blockdataMap.get(key), seatValue);

					}
				} else if (blockdataObject instanceof ArrayList) {
					ArrayList blockdataMap = (ArrayList) ((HashMap) item.get("BlockInfo")).get("Block");
					for (int k = 0; k < blockdataMap.size(); k++) {
						HashMap blockmap2 = (HashMap) blockdataMap.get(k);
						Iterator Iterator222 = blockmap2.values().iterator();

						while (Iterator222.hasNext()) {
							String entrydata = (String) Iterator222.next();
							String seatValue = (String) item.get("SeatGradeName");
							blockMap.put(entrydata, seatValue);
						}

					}

				}

				// SalesPrice must be a decimal integer string. For example "55000" for grade R
				// becomes "   R 55,000 원" through the %,d grouping.
				int aaa = Integer.parseInt((String) item.get("SalesPrice"));
				String fo1 = String.format("   " + item.get("SeatGradeName") + " " + "%,d" + " 원", aaa); // 콤마

				tempTextView.setText(fo1);
				tempTextView.setTextSize(8);

				ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
				String tempcolorvalue = (String) item.get("SeatBGColor");

				// Color.parseColor needs a form such as "#RRGGBB" or a colour name, or it throws.
				mDrawable.getPaint().setColor(Color.parseColor(tempcolorvalue));

				mDrawable.setBounds(0, 0, 10, 10);

				tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				PARAMS.setMargins(10, 5, 0, 0);
				linearLayout1.addView(tempTextView, PARAMS);

			}

		}

		// The first call inflates the overlay, lists each grade with a 30x30 oval swatch, and
		// attaches it.
		if (rightLayout == null) {
			rightLayout = (ViewGroup) inflater.inflate(R.layout.leftlayout, mContentView, false);
			sub_rightLayout = (LinearLayout) rightLayout.findViewById(R.id.linearLayout7);
			linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			for (int i = 0; i < seat_dataList.size(); i++) {
				String tempString = new String();
				TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap<String, Object>) seat_dataList.get(i);
				tempString = item.get("SeatGradeName") + "  " + item.get("SalesPrice");
				tempTextView.setText(tempString);
				ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());

				String tempcolorvalue = (String) item.get("SeatBGColor");
				// The first character is replaced by '#'. For example "#FF8800" gives "FF8800" and
				// then "#FF8800" again.
				tempcolorvalue = tempcolorvalue.substring(1, tempcolorvalue.length());
				mDrawable.getPaint().setColor(Color.parseColor("#" + tempcolorvalue));
				mDrawable.setBounds(0, 0, 30, 30);
				tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				linearLayout1.addView(tempTextView);

			}
			// The overlay is added to the window's content root with bottom gravity, so it sits
			// over the web page rather than inside it.
			Button bn1 = (Button) rightLayout.findViewById(R.id.button1);
			// 우측에 들어가는 레아아웃
			mContentView.addView(rightLayout, R_PARAMS);
			// Each touch release toggles the detail area. Returning false lets normal click
			// handling continue.
			bn1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (sub_rightLayout.getVisibility() == View.GONE) {
							sub_rightLayout.setVisibility(View.VISIBLE);

						} else {
							sub_rightLayout.setVisibility(View.GONE);

						}

					}

					return false;
				}
			});

			final LinearLayout ll = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			final LinearLayout ll2 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout2);
			final LinearLayout ll3 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout3);
			final LinearLayout ll4 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout4);
			final LinearLayout ll5 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);

			// Touching the grade list hides linearLayout2 to linearLayout5, including
			// linearLayout5 where showInfoFrame adds seat lines.
			ll.setOnTouchListener(new View.OnTouchListener() {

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

	private SeedSecurity seed;

	private void loadMenuItems() {

		// Rebuilds the custom menu. It has home and voice search, then login or logout depending
		// on app.isLogin() at call time.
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

		if (!app.isLogin()) {

			cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_4);
			menuItems.add(cmi);
		} else {

			cmi = new CustomMenuItem();
			cmi.setCaption("로그아웃");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_5);
			menuItems.add(cmi);

		}

		// Items are only replaced while the menu is closed. A failure is shown in an alert rather
		// than thrown.
		if (mMenu.isShowing() == false) {
			try {
				mMenu.setMenuItems(menuItems);
			} catch (Exception e) {
				AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
				alert.setTitle("Egads!");
				alert.setMessage(e.getMessage());
				alert.show();
			}
		}

	}

	public void tikigudie() {
		findViewById(R.id.tikimember);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Intents without the app's own scheme that carry extras are treated as notification
		// openings. The slide menu closes and the "data" parcelable goes to callNotiPage, which
		// ignores null.
		if (intent != null) {
			if (intent.getScheme() == null || !intent.getScheme().equals("interparkshop")) {
				if (intent.getExtras() != null) {
					closedSlide();
					NotiDetailBean bean = (NotiDetailBean) intent.getExtras().getParcelable("data");
					callNotiPage(bean);
				}
			}
		}
	}

	public SlidingMenu mSlidingMenu;

	public IncomingHandler ih;

	public MainWebActivity() {
		// The title resource goes to BaseActivity, which applies it in its onCreate.
		super(R.string.left_and_right);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// super.onCreate must come first: it creates the SlidingMenu that setContentView fills.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_web_tool_frame);

		SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
		app = (InterParkTicketApplication) getApplication();
		// hasNoti decides whether the notification dot is visible below.
		hasnoti = pref.getBoolean("hasNoti", false);

		Intent intent = getIntent();
		int menuindex = intent.getIntExtra("menuindex", 0);

		// The "list" extra wins over "xmllist". If neither is present, the shared Config.xmllist
		// is used.
		list = (ArrayList) intent.getStringArrayListExtra(intent.hasExtra("list") ? "list" : "xmllist");

		if (list == null) {
			list = Config.xmllist;
		}
		tikigudie();
		mhandler = new Handler();
		webview = (WebView) findViewById(R.id.wv);
		webview.setFocusable(true);
		webview.setFocusableInTouchMode(true);
		webview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		webview.setScrollBarStyle(0);
		WebSettings webSettings = webview.getSettings();
		webSettings.setLightTouchEnabled(true);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		webSettings.setLoadsImagesAutomatically(true);

		String appCachePath = app.getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCachePath);

		String data = intent.getStringExtra("url");

		// The "url" extra is required; trim fails without it.
		data = data.trim();

		// menuindex -1 with a booked-list url opens in my-ticket mode. Any other launch clears the
		// static isapp flag left by a previous screen.
		if (menuindex == -1 && data.endsWith("booked_list.html")) {

			isTikiPage = false;
			((TextView) findViewById(R.id.titleText)).setText("마이티켓");
			Config.isapp = true;
		} else {
			Config.isapp = false;
		}

		app = (InterParkTicketApplication) getApplication();
		activity = this;
		progress = (ProgressBar) findViewById(R.id.LoadingProgressBar);

		// mMenu must exist before loadMenuItems, which checks isShowing on it.
		mMenu = new CustomMenu(MainWebActivity.this, this, this.getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);
		loadMenuItems();

		CookieSyncManager.createInstance(MainWebActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		// All cookies are dropped on each launch. The login reaches the site only through the C
		// parameter of the gate request built below.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();

		// The current scale is fixed as the initial scale in percent; a scale of 1.0 gives 100.
		int scale = (int) (100 * webview.getScale());
		webview.setInitialScale(scale);

		webview.setScrollBarStyle(0);

		webview.setWebViewClient(new InnerWebViewClient());

		mi = new MyJavaScriptInterface();
		webview.addJavascriptInterface(mi, "android");

		mContext = this;

		mCustomViewContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		Activity mContext = (Activity) this.mContext;
		MyWebChromeClient mc = new MyWebChromeClient();
		webview.setWebChromeClient(mc);

		try {
			int callType = intent.getIntExtra("callType", 0);
			flagmypage = intent.getBooleanExtra("mypage", false);
			title_str = intent.getStringExtra("title");
			boolean isshowbottom = intent.getBooleanExtra("showbottom", false);
			app.print("TITLE  : " + title_str);

			// A menuindex of -1 loads nothing here. Any exception while building the request is
			// swallowed, leaving the page blank.
			if (menuindex != -1) {

				if (callType == 0) {
					String method = intent.getStringExtra("method");
					// U is encoded with the platform default charset, while P and C use EUC-KR.
					// When logged in, C is the encoded web cookie plus "|appVer=" and the version.
					// When logged out it is COOKIE_VAL, which already holds that "|appVer=" part.
					url_result = URLEncoder.encode(intent.getStringExtra("url"));
					String param = URLEncoder.encode(intent.hasExtra("param") ? intent.getStringExtra("param") : "", "EUC-KR");
					String webCookie = URLEncoder.encode((app.isLogin() ? app.getWebCookie() : ""), "EUC-KR");
					if (app.isLogin()) {
						url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P=" + param + "&C=" + webCookie + "|appVer=" + Config.VERSION + "";
					} else {
						url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P=" + param + "&C=" + Config.COOKIE_VAL + "";
					}
					webview.loadUrl(url_result);
					// 로그인 쿠키는 로그에 남기지 않는다.
					app.print(Config.WEB_GATE_URL + "?M=" + method + "&P=" + param);
				} else {
					// A non-zero callType loads the url as given, without the gate.
					url_result = intent.getStringExtra("url");

					webview.loadUrl(url_result);

				}
			}

		} catch (Exception e) {

		}

		webview.setBackgroundColor(0);
		seed = new SeedSecurity("YOUR_SEED_KEY");

		// 마스터 Application
		mApp = (InterParkTicketApplication) getApplication();
		// db
		db = new DbManager(this.mContext);

		// On connection, mConnection sends message 8 with this activity's messenger as replyTo.
		bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection, Context.BIND_AUTO_CREATE);// 서비스 바인드

		heightcontent = getWindow().findViewById(android.R.id.content).getHeight();

		// GCM is registered only when the member is logged in and notifications are on.
		if (mApp.isLogin() && Util.getNotiOn(this)) { // 로그인&&알림켜기 일때만 GCM 등록.
			registerGCM();
		}
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setActivity(this);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setMode(0);
		// Dragging is disabled, so the menu opens only through btnTopLeft's leftMenuToggle.
		mSlidingMenu.setSlidingEnabled(false);
		mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				if ((!mSlidingMenu.isFirstMenuShowing() || !mApp.isLogin()) && mSlidingMenu.isSecondaryMenuShowing()) {
					mApp.isLogin();
				}
			}
		});

		// The menu layout is attached before initLayout and the lookups below. Ids inside it are
		// found only through BaseActivity.findViewById's fallback to the window.
		setBehindContentView(R.layout.menu_frame);
		initLayout();
		pur = (Button) findViewById(R.id.purchaseBtn);
		goapp = (Button) findViewById(R.id.goApp);
		linearLayout7 = (LinearLayout) findViewById(R.id.linearLayout7);
		login = (Button) findViewById(R.id.loginBtn);
		useguied = (Button) findViewById(R.id.useguiedBtn);

		findViewById(R.id.tikimember).setOnClickListener(this);

		// The login button label follows the state at creation. The loginBtn handler in onClick
		// updates it after logout.
		if (app.isLogin()) {
			login.setText("로그아웃");
		} else {
			login.setText("로그인");
		}

		Drawable back = null;
		LinearLayout01 = (LinearLayout) findViewById(com.valmefen.app.ticket.R.id.LinearLayout01);

		Drawable purchase = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg);
		Drawable go = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg);
		display1 = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display1.getMetrics(metrics);
		// The popup slides up from one screen height below into place, and down the same distance,
		// over 500 ms. fillAfter keeps the end position.
		aniSlideUp = new TranslateAnimation(0, 0, display1.getHeight(), 0);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		aniSlideDown = new TranslateAnimation(0, 0, 0, display1.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

		// appCount 0 to 10 picks one of eleven backgrounds. Any other value leaves back null, so
		// goapp gets no background.
		if (Config.appCount == 0) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg);
		} else if (Config.appCount == 1) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg01);
		} else if (Config.appCount == 2) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg02);
		} else if (Config.appCount == 3) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg03);
		} else if (Config.appCount == 4) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg04);
		} else if (Config.appCount == 5) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg05);
		} else if (Config.appCount == 6) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg06);
		} else if (Config.appCount == 7) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg07);
		} else if (Config.appCount == 8) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg08);
		} else if (Config.appCount == 9) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg09);
		} else if (Config.appCount == 10) {
			back = getResources().getDrawable(com.valmefen.app.ticket.R.drawable.btn_mypage_bg10);
		}

		goapp.setBackgroundDrawable(back);
		pur.setBackgroundDrawable(purchase);

		if (hasnoti) {
			findViewById(R.id.imageView1).setVisibility(View.VISIBLE);

		} else {
			findViewById(R.id.imageView1).setVisibility(View.GONE);
		}

		// Returning true consumes every touch, so the click listener initLayout set on the same
		// button never fires. The list opens on release with request code 1109.
		findViewById(R.id.notibutton).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(MainWebActivity.this, MainNotiListActivity.class);
					startActivityForResult(intent, 1109);
				}

				return true;
			}
		});

		pur.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				// 0 and 1 are ACTION_DOWN and ACTION_UP. The text turns white while pressed and
				// back to the normal colour on release. Returning false lets the click go through.
				if (motionevent.getAction() == 0) {
					pur.setTextColor(getResources().getColor(R.color.pure_white));
				} else if (motionevent.getAction() == 1) {
					pur.setTextColor(getResources().getColor(R.color.color_333));

				}
				return false;
			}
		});

		goapp.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				if (motionevent.getAction() == 0) {
					goapp.setTextColor(getResources().getColor(R.color.pure_white));

				} else if (motionevent.getAction() == 1) {
					goapp.setTextColor(getResources().getColor(R.color.color_333));

				}
				return false;
			}
		});

		pur.setOnClickListener(this);
		goapp.setOnClickListener(this);
		login.setOnClickListener(this);
		useguied.setOnClickListener(this);

		getSupportFragmentManager().beginTransaction();

		if (getIntent() != null && getIntent().getScheme() != null) {
			getIntent().getScheme().equals("interparkshop");
		} else if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bn = getIntent().getExtras();
			NotiDetailBean parcelable = (NotiDetailBean) bn.getParcelable("data");
		} else {
			mApp.isLogin();
		}

		display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		display.getMetrics(metrics1);
		// MINDISTANCE is half the screen height; a 1920-pixel display gives 960.
		MAXDISTANCE = 10;
		MINDISTANCE = (int) ((display.getHeight() * 1) / 2);

		WebView subwebview = (WebView) findViewById(R.id.localwv);
		subwebview.loadUrl("http://m.naver.com");

		initleftmenu();
	}

	/**
	 * 초기화 메서드
	 */

	private void initleftmenu() {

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

	/**
	 * Set from the "mypage" launch extra and by the back logic when it stays on the page in
	 * my-ticket mode.
	 */
	boolean flagmypage;
	public boolean isMustNoti = false;
	private String type = "";
	private String mustNoti = "";
	private String noticeMessage = "";
	private String noticeUrl = "";
	private String minhistory = "";
	private String AppVersion = "";

	private void registerGCM() {
		// Devices without push support throw here, and registration is skipped silently.
		try {
			GCMRegistrar.checkDevice(this);
		} catch (UnsupportedOperationException e) {
			return; // the device has no push service
		}
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means not registered, so registration is requested. Otherwise the known id
		// is cached under "regid" in DATA_STORE.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("regid", regId);
			editor.commit();
		}
	}

	/**
	 * 게이트 URL을 거쳐 주어진 방식(POST/GET)으로 URL을 호출한다.
	 * 
	 * @param method
	 * @param url
	 * @param param
	 */
	public void initWebView(String url, String method, String param) {
		// Builds the same gate request as onCreate, but U is EUC-KR encoded here and param is
		// passed as given, so callers encode it. url_result also becomes the return address that
		// goLogIn hands to the login screen.
		try {
			url_result = URLEncoder.encode(url, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String webCookie = null;
		try {
			webCookie = URLEncoder.encode((app.isLogin() ? app.getWebCookie() : ""), "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (app.isLogin()) {
			url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P=" + param + "&C=" + webCookie + "|appVer=" + Config.VERSION + "";
		} else {
			url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P=" + param + "&C=" + Config.COOKIE_VAL + "";
		}

		// Loading through the gate replaces the page but keeps history, so the back logic can
		// still walk to earlier pages.
		webview.loadUrl(url_result);
	}

	public void loadSelectSeat(String testurl) {
		// Loads the url directly, bypassing the gate and its cookie parameter.
		webview.loadUrl(testurl);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts on the press (ACTION_DOWN), not the release, and returns true for every event, so
		// the touched view gets no click afterwards.
		int id = v.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (id) {
			case R.id.purchaseBtn:
				// Page number 5 is used only as this guard. A repeated press while on it doesn't
				// reload.
				if (app.getCURRENTPAGE() != 5) {
					app.setCURRENTPAGE(5);
					initWebView("http://m.mainsite.example/my/ticket/booked_list.html", "GET", "");
				}
				break;
			case R.id.goApp:
				if (app.getCURRENTPAGE() != MY_HISTORY) {
					app.setCURRENTPAGE(MY_HISTORY);
					initWebView("http://m.mainsite.example/my/ticket/booked_list.html", "GET", "");
				}
				break;
			case R.id.leftlayout:
				if (sub_rightLayout.getVisibility() == View.GONE) {
					sub_rightLayout.setVisibility(View.VISIBLE);
				} else {
					sub_rightLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.rank_button:
				if (app.getCURRENTPAGE() != HOME) {
					app.setCURRENTPAGE(HOME);
				}
				finish();
				break;
			case R.id.hotsale_button:
				app.setCURRENTPAGE(1);
				initWebView("http://m.showbox.example/contents/hot_sale.html", "GET", "");
				break;
			case R.id.seach_button:
				app.setCURRENTPAGE(2);
				webview.stopLoading();
				webview.clearHistory();
				initWebView("http://m.showbox.example/contents/search_main.html", "GET", "");
				break;
			case R.id.location_button:
				app.setCURRENTPAGE(3);
				initWebView("http://m.showbox.example/place/place_main.html", "GET", "");
				break;
			case R.id.my_button:
				if (app.getCURRENTPAGE() != MY_HISTORY) {
					app.setCURRENTPAGE(MY_HISTORY);
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	// 플링 동작 판단 변수
	boolean isFling;

	/**
	 * Routes navigation for the main WebView and for each popup WebView. LOAD_STAT tracks the load
	 * phase so a login redirect knows whether going back is possible.
	 */
	public class InnerWebViewClient extends WebViewClient {

		// 접속 에러 체크 변수
		boolean errorflag = false;
		private final int LOAD_STAT_LOAD = 0;
		private final int LOAD_STAT_START = 1;
		private final int LOAD_STAT_UPDATE = 2;
		private final int LOAD_STAT_FINISH = 3;
		/**
		 * The phase goes START on page start, UPDATE on a history update, FINISH on page end and
		 * LOAD when this client loads a url itself. It starts at FINISH.
		 */
		private int LOAD_STAT = LOAD_STAT_FINISH;
		private boolean REMOVE_GATE_HISTORY = false;

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			// A login page entering history triggers the login screen unless one is already open.
			LOAD_STAT = LOAD_STAT_UPDATE;

			app.print("doUpdateVisitedHistory : " + url);

			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				if (isCallLogin == false) {
					goLogIn();
				}
			} else
				super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Form resubmission is always sent again, without asking the user.
			resend.sendToTarget();

			app.print("onFormResubmission  " + "\n" + "dontResend  " + dontResend + "\n" + "resend :" + resend);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			app.print("onLoadResource : " + url);
			// Date and delivery values are taken from the play-time request's query as it loads,
			// because the page itself is not intercepted.
			if (url.startsWith("http://m.mainsite.example/order/ticket/play_time.html")) {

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
			// currentUrl drives the back decisions in onKeyDown and footerprevous.
			currentUrl = url;

			// A finished page clears the login guard, so a later redirect to login opens the
			// screen again.
			isCallLogin = false;


			super.onPageFinished(view, url);
			LOAD_STAT = LOAD_STAT_FINISH;
			reSetBrowserControlView();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// An error from the previous load replaces this start with the bundled notice page.
			// The flag is cleared so the notice page itself loads normally.
			if (errorflag) {
				view.stopLoading();
				view.loadUrl("file:///android_asset/notice.html");
				errorflag = false;
			}

			app.print("onPageStarted : " + url);
			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				app.print("WEB_LOGIN_URL : " + Config.WEB_LOGIN_URL);
				app.print("onPageStarted : GO LOGIN");

				// The login page is stopped and the login screen opens instead. Going back happens
				// only when the previous load had finished, which leaves the page that redirected
				// here.
				view.stopLoading();
				isCallLogin = true;
				goLogIn();
				if (LOAD_STAT == LOAD_STAT_FINISH) {
					view.goBack();
				}
			} else if (url.startsWith("http://m.mainsite.example/order/ticket/play_price.html")) // 선택완료
			{

				// Everything after the first '?' becomes the POST parameter, so "…?A=1&B=2" gives
				// "A=1&B=2". A url without '?' is passed whole.
				String param = url.substring(url.indexOf("?") + 1, url.length());

				Intent intent = new Intent(MainWebActivity.this, ReservationWeb.class);
				intent.putExtra("url", url);
				intent.putExtra("param", param);
				intent.putExtra("callType", 0); // 0:post 1:get
				intent.putExtra("method", "POST");

				startActivityForResult(intent, REQUEST_SEARCH);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

				// The price page is left behind by going back. This WebView is then stopped, its
				// cache cleared and paused through reflection, while ReservationWeb takes over.
				if (view.canGoBack())
					view.goBack();

				if (view != null) {
					view.stopLoading();
					view.clearCache(true);
					view.freeMemory();
					try {
						Class.forName("android.webkit.WebView").getMethod("onPause", new Class[] {}).invoke(view, (Object[])null);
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
				LOAD_STAT = LOAD_STAT_START;
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			app.print("onReceivedError(" + errorCode + ") : " + failingUrl);
			errorflag = true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Store links open outside. When startActivityIfNeeded returns false, control falls
			// through to the checks below and ends in loading the url here.
			if (url.startsWith("market://")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					if (activity.startActivityIfNeeded(intent, -1)) {
						return true;
					}
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(activity, "Oh no! " + ex.toString(), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Login links never load in the page; they open the login screen once.
				if (url.startsWith(Config.WEB_LOGIN_URL)) {
					if (isCallLogin == false) {
						isCallLogin = true;
						goLogIn();
					}
					return true;
				} else if (url.startsWith("tel:")) {
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
					startActivity(intent);
					return true;
				} else {

					// The fixed home address ends this screen as home. Control then continues to
					// the checks below as well.
					if (url.equals("http://m.travelsite.example/")) {
						app.setCURRENTPAGE(HOME);
						finish();
					} else if (url.startsWith(Config.Tour.PLAYDATE)) {

						// The date page opens in MonthDateWeb with request code 8, carrying the
						// query string as its POST parameter.
						String param = url.substring(url.indexOf("?") + 1, url.length());
						Intent intent = new Intent(MainWebActivity.this, MonthDateWeb.class);
						intent.putExtra("method", "POST");
						intent.putExtra("showbottom", true);
						intent.putExtra("url", Config.Tour.PLAYDATE);
						intent.putExtra("param", param);

						startActivityForResult(intent, 8);

						return true;
					} else if (url.startsWith("InterparkApp://login") || url.startsWith("interparkapp://login")) {
						if (isCallLogin == false) {
							isCallLogin = true;
							goLogIn();
						}
						return true;
					} else if (url.startsWith("interparkticket://goods")) {
						// The goods code is the text after the first '='; a code of 123 becomes
						// "GOODS_CODE=123&PAGE=". The detail page opens as a new instance of this
						// activity.
						String urltemp = url.substring(url.indexOf("=") + 1, url.length());
						Intent intent = new Intent(MainWebActivity.this, MainWebActivity.class);
						intent.putExtra("method", "POST");
						intent.putExtra("url", "http://m.showbox.example/contents/goods_info.html");
						intent.putExtra("param", "GOODS_CODE=" + urltemp + "&PAGE=");
						intent.putExtra("showbottom", true);
						startActivity(intent);// 상품 상세화면으로 이동.
						return true;
					}
				}

			}

			// Any url with "Choice" after its first character is a seat pick. It is recorded by
			// showInfoFrame and not loaded.
			if (url.indexOf("Choice") > 0) {
				showInfoFrame(url);
			} else if (url.startsWith("interparkapp://popup")) {

				// The title is the text between the first '=' and the first '&', or the end of the
				// url. For "…popup?TITLE=abc&URL=x", temp is "abc".
				String temp = url.indexOf("&") < 0 ? url.substring(url.indexOf("=") + 1) : url.substring(url.indexOf("=") + 1, url.indexOf("&"));
				String title = null;
				try {
					title = URLDecoder.decode(temp, "EUC-KR");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// This assumes "&URL=" directly follows the title. Its five characters are
				// skipped, giving "x" in the example above.
				String temp_url = url.substring(url.indexOf("&") + "&URL=".length(), url.length());
				String cus_url = temp_url;

				popViewGroup = (ViewGroup) inflater.inflate(R.layout.detail_pop, null);
				popwebview = (WebView) popViewGroup.findViewById(R.id.pop_webView);

				popwebview.clearCache(true);
				popwebview.clearHistory();
				// 줌컨트롤러 만들기
				popwebview.getSettings().setBuiltInZoomControls(true);
				popwebview.getSettings().setSupportZoom(true);
				popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				Button button1 = (Button) popViewGroup.findViewById(R.id.button1);
				ImageView titleview = (ImageView) popViewGroup.findViewById(R.id.imageView1);

				TextView titletext = (TextView) popViewGroup.findViewById(R.id.textView1);
				// An empty title shows the header image instead of the text.
				if (title.equals("") || title == null) {
					titletext.setVisibility(View.INVISIBLE);
					titleview.setVisibility(View.VISIBLE);
				} else {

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

				String cus_url_en = "";
				try {

					// The target is decoded twice, so a doubly encoded address becomes plain.
					cus_url_en = URLDecoder.decode(cus_url, "EUC-KR");
					cus_url_en = URLDecoder.decode(cus_url_en, "EUC-KR");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				popwebview.loadUrl(cus_url_en);
				mContentView.addView(popViewGroup);

				popViewGroup.startAnimation(aniSlideUp);

				// The popup gets its own client, so its links pass through these same rules,
				// including closepopup.
				popwebview.setWebViewClient(new InnerWebViewClient());

				// The close button starts the slide-down and removes the popup from mContentView.
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 레이아웃, 애니메이션
						popViewGroup.clearAnimation();
						popViewGroup.startAnimation(aniSlideDown);
						popwebview.clearHistory();
						mContentView.removeView(popViewGroup);

					}
				});

				popwebview.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						switch (event.getAction()) {

						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP: {
							// Taps request focus so text fields in the popup can take input.
							if (!v.hasFocus())
								v.requestFocus();
							break;
						}

						}
						return false;
					}

				});

			} else {
				// Closing needs a popup opened earlier, since popViewGroup is only set when one is
				// created.
				if (url.startsWith("interparkapp://closepopup")) {
					popViewGroup.clearAnimation();
					popViewGroup.startAnimation(aniSlideDown);
					popwebview.clearHistory();
					mContentView.removeView(popViewGroup);
				} else {

					// Every path in this method returns true, so the WebView never navigates on
					// its own. Ordinary links are loaded here explicitly into the view that asked.
					view.loadUrl(url);

				}
				cnt = 0;

				// The phase becomes LOAD so a following login redirect treats the load as in
				// progress.
				LOAD_STAT = LOAD_STAT_LOAD;
			}

			return true;

		}

	}

	String getQueryParameter(Uri uri, String parameter) {
		// Finds a parameter only where it starts the query or follows '&'. In
		// "xPLAY_DATE=1&PLAY_DATE=20" the first hit follows 'x' and is skipped, and the second
		// returns "20". A missing parameter or one with no '=' returns null.
		String query = uri.getEncodedQuery();
		if (null == query) {
			return null;
		}

		int queryLength = query.length();
		int parameterLength = parameter.length();

		int index = 0;
		do {
			index = query.indexOf(parameter, index);
			if (index == -1) {
				return null;
			}

			index += parameterLength;

			// A name at the very end of the query has no value, so null is returned.
			if (queryLength == index) {
				return null;
			}

			// Should match for example param "a", and Uri "?a=foo&"
			if (query.charAt(index) == '=' && (index == parameterLength || query.charAt(index - parameterLength - 1) == '&')) {
				break;
			}
		} while (true);

		++index;

		// The value runs to the next '&' or the end. It is read from the encoded query, so encoded
		// '&' inside it doesn't split it, and it is decoded only at the end.
		int ampIndex = query.indexOf('&', index);
		String value = (ampIndex == -1) ? query.substring(index) : query.substring(index, ampIndex);

		return Uri.decode(value);
	}

	private void goLogIn() {
		// url_result, the last gate request, goes along as tempurl. A result of 1 under request
		// code 1 reloads this screen's url through initWebView.
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("tempurl", url_result);
		startActivityForResult(intent, 1);
	}

	public void initWebViewPopup(String url, String method, String param) {
		// This requires a popup WebView created by the popup link. The cookie is the web cookie
		// plus '|' when present, then appInfo fields joined with "@@". The last field is "null"
		// from string concatenation.
		String url_result = url;
		String webCookie = "";

		try {

			webCookie = URLEncoder.encode(((app.getWebCookie() != null) ? (app.getWebCookie() + "|") : "") // 웹쿠키
					+ new String("appInfo=" + Config.APP_ID + "@@" + Config.VERSION + "@@" + Config.DEVICE + "@@" + Config.md5(Config.DEVICE_ID) + "@@" + Config.DEVICE_VERSION + "@@"
							+ null), "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Unlike initWebView, U is passed here without encoding.
		url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P=" + param + "&C=" + webCookie + "|appVer=" + Config.VERSION + "";

		popwebview.clearHistory(); // 이전 히스토리 삭제
		popwebview.loadUrl(url_result);

	}

	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {

		// Home and voice search mirror the bottom button and the JavaScript call. Logout replaces
		// the last menu item with login.
		switch (selection.getId()) {
		case MENU_ITEM_1:
			app.setCURRENTPAGE(HOME);
			finish();
			break;
		case MENU_ITEM_2:

			try {

				// 구글 음성인식 인텐트
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");

				startActivityForResult(intent, SEARCH_APP_NOT_INSTALL); // 음성인식 intent

			} catch (ActivityNotFoundException e) {

				showDialog(SEARCH_APP_NOT_INSTALL);

			}
			break;
		case MENU_ITEM_3:
			Intent intent = new Intent(this, GuideMain.class);
			startActivity(intent);
			break;
		case MENU_ITEM_4:
			goLogIn();
			break;
		case MENU_ITEM_5:
			app.doLogout();
			hasnoti = false;
			initBottomLayout();
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_4);
			// The last item is removed on the assumption that it is logout, which loadMenuItems
			// adds last.
			menuItems.remove(menuItems.size() - 1);
			menuItems.add(cmi);
			if (mMenu.isShowing() == false) {
				try {
					mMenu.setMenuItems(menuItems);
				} catch (Exception e) {
					AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
					alert.setTitle("Egads!");
					alert.setMessage(e.getMessage());
					alert.show();
				}
			}
			// After logout the my-history page is left by returning home.
			if (app.getCURRENTPAGE() == MY_HISTORY) {
				app.setCURRENTPAGE(HOME);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void callNotiPage(NotiDetailBean bean) {
		// When the notification list is on top, only the badge is cleared. Otherwise a bean with a
		// message goes to addNotiDetailFragment.
		if (mStackFragmentName.size() >= 1 && mStackFragmentName.get(mStackFragmentName.size() -1).equals("NotiListFragment")) {
			Util.setNotiBadgeCount(getApplicationContext(), 0);
		} else {
			if (bean != null) {
				if (!Util.isNull(bean.message)) {
					addNotiDetailFragment(bean);
				} else {
					Util.isNull(bean.link);
				}
			}
		}
	}

	private void doSearch(int searchType, ArrayList<String> results) {

		// Results go under the "reuslt" key, which must match what SearchResultList reads. The
		// screen then finishes as home.
		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);// 검색 결과 리스트로 이동
		app.setCURRENTPAGE(HOME);
		finish();
	}

	private void reSetBrowserControlView() {
		webview.canGoBack();
		webview.canGoForward();
	}

	private void initLayout() {

		// Wires every content and menu button to onClick. It also sets sp, which onKeyDown needs,
		// so it must run in onCreate before any key arrives.
		mRlTopArea = (RelativeLayout) findViewById(R.id.rlTopArea);
		mIbNew = (ImageView) findViewById(R.id.ivNew);

		mRlTopArea = (RelativeLayout) findViewById(R.id.rlTopArea);
		mIbNew = (ImageView) findViewById(R.id.ivNew);

		findViewById(R.id.btnTopLeft).setOnClickListener(this);
		findViewById(R.id.btnTopRight).setOnClickListener(this);

		findViewById(R.id.homeBtn).setOnClickListener(this);
		findViewById(R.id.hotsaleBtn).setOnClickListener(this);
		findViewById(R.id.location_play_Btn).setOnClickListener(this); // 위치/공연장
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

		// WebView 이전,다음,리프레쉬 영역
		findViewById(R.id.footernext).setOnClickListener(this);
		findViewById(R.id.footerprevous).setOnClickListener(this);
		findViewById(R.id.footerreload).setOnClickListener(this);
		findViewById(R.id.footershare).setOnClickListener(this);
		findViewById(R.id.footerrecentitem).setOnClickListener(this);
		findViewById(R.id.footermytiket).setOnClickListener(this);

		sp = (SlidingUpPanelLayout) findViewById(R.id.llWebviewArea);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rank_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public void setMainTitle(String title1, String title2) {

		findViewById(R.id.btnTopRight).setBackgroundResource(R.drawable.header_eye_selector);

	}

	LinearLayout 			oplinerlayout, linearLayout7, LinearLayout01;

	public void setOpendPageRefreshView() {
	}

	public void setMyPageRefreshSecondTextView(String[] counts) {
	}

	public void setRefreshRightList() {

	}

	public void resetToolbar() {

	}

	public void setEnableToolbar(int itemIndex, boolean isEnable) {

	}

	int MAXDISTANCE;
	int MINDISTANCE;
	static final int ANIMATIONSTART = 1002;
	static final int SETMIN = 1003;
	static final int SETMARGIN = 1004;
	static final int SETDATA = 1005;
	static final int GONELIST = 1006;
	public final static int SHOWOPTION = 1007;
	static final int LAYOUTCHNAGE = 10001;
	int loadcount = 0;
	private boolean mFlag = false;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message with what 0 clears mFlag.
			if (msg.what == 0) {
				mFlag = false;
			}
		}
	};

	public void clearFragment() {

		FragmentManager fm = getSupportFragmentManager();

		// Pops one entry per iteration. The name stack is then cut back to its first entry, and an
		// empty stack stays empty.
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			fm.popBackStack();
		}

		// 첫 항목만 남긴다
		for (int i = mStackFragmentName.size() - 1; i >= 1; i--) {
			// Removing from the end keeps index 0 and avoids shifting the remaining items.
			mStackFragmentName.remove(i);
		}

		setMainTitle("", "");

	}

	public void closedSlide() {
		// Whichever menu is open is closed by toggling it.
		if (mSlidingMenu.isFirstMenuShowing()) {
			mSlidingMenu.leftMenuToggle();
		} else if (mSlidingMenu.isSecondaryMenuShowing()) {
			mSlidingMenu.rightMenuToggle();
		}
	}

	public void addNotiDetailFragment(NotiDetailBean data) {

	}

	public void removeNotiDetailFragment() {

	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String currentpage = null;

			// The top of mStackFragmentName decides the action; an empty stack does nothing.
			if (mStackFragmentName.size() >= 1) {
				currentpage = mStackFragmentName.get(mStackFragmentName.size() - 1);

				if (currentpage.equals("MallFragment")) {
					if (intent != null) {
						// The message must hold six '&'-separated fields; fewer would fail at
						// indexing.
						String[] arr_data = intent.getStringExtra("message").split("&");
						String message = arr_data[0];
						String url = arr_data[1];
						String extraActionFlag = arr_data[2];
						String cbtPartnerCode = arr_data[3];
						String cbtEventNo = arr_data[4];
						String popupYn = arr_data[5];
					}
				} else if (currentpage.equals("NotiListFragment")) {
					closedSlide();
					Util.setNotiBadgeCount(getApplicationContext(), 0);
				}
			}
		}

	};

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The flag is reloaded for the tab icon, and the dot is shown whenever this broadcast
			// arrives.
			SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
			hasnoti = pref.getBoolean("hasNoti", false);

			findViewById(R.id.imageView1).setVisibility(View.VISIBLE);// 예외처리 없이 그냥 이미지만 출력한다.

		}

	};

	public void setPageLoading(boolean isPageLoading) {

	}

	/**
	 * Scales the view from 0 to full size about the screen centre over 2 seconds, with a linear
	 * interpolator and the end state kept.
	 */
	public class ViewAnim1 extends Animation {
		public void ViewAnimation2() {

		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setDuration(2000); // 시간정의를 여기에한다.
			setFillAfter(true);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final Matrix matrix = t.getMatrix();
			// The scale is interpolatedTime in both axes, so it is half size at 1 second.
			matrix.setScale(interpolatedTime, interpolatedTime);

			Display disp = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			disp.getMetrics(metrics);
			// Translating by minus the centre before scaling and back after makes the centre the
			// fixed point. On a 1080x1920 display the centre is (540, 960).
			int centerX = disp.getWidth() / 2;
			int centerY = disp.getHeight() / 2;

			// 화면 중심을 기준으로 scale 적용
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);

		}
	}

	public class ViewAnim extends Animation {
		public void ViewAnimation2() {
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);

			setDuration(2000);
			setFillAfter(true);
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

			matrix.preTranslate(0, -centerY); // 중심점을 좌표 0,0으로 변경하는 작업
			matrix.postTranslate(0, centerY);
		}
	}

	public RelativeLayout mRlTopArea;
	public LinearLayout mLlToolBarArea;
	public ImageView mIbNew;

	SlidingUpPanelLayout sp; // 티켓오픈정보 슬라이딩 뷰 영역

	/**
	 * These are dialog ids in their own space from the request codes, so equal numbers don't
	 * clash.
	 */
	private final int NOTICE_UPGRAD = 10;
	private final int NOTICE_MESSAGE_TWO = 11;
	private final int DIALOG_MUSTUPGRADE = 12;
	private final int SERVICE_ERR = 13;
	private final int NOTICE_MESSAGE_ONE = 14;
	private final int NOTICE_MESSAGE_ONE_CANCEL = 15;
	private final int DIALOG_VGUARD = 16;
	private final int DIALOG_SMART_SHINHAN = 17;
	private final int DIALOG_RELOGIN = 18;
	private final int DIALOG_SMART_HYUNDAI = 19;
	private final int GO_LOGOUT = 20;
	private static final int REQUEST_NOTI = 11;
	public ArrayList xmllist = new ArrayList();
	private InterParkTicketApplication mApp;

	private Messenger mService = null; // 메세지 교환
	/**
	 * A stack of fragment names whose last entry is treated as the current page by callNotiPage
	 * and mBroadcastReceiver.
	 */
	public ArrayList<String> mStackFragmentName = new ArrayList<String>();
	ArrayList<String> mListFragmentName = new ArrayList<String>();
	private DbManager db;
	boolean tempUrlFlag = false;
	boolean tempUrlFlag2 = false;
	boolean hasnoti = false;
	private boolean IS_BACK = false;

	private boolean cancel = false;

	private boolean confirm = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// A child reporting goHome makes this screen finish with goHome too, and today is passed
		// on. A chain of these screens therefore unwinds to the first one that handles it.
		if (data != null && data.getBooleanExtra("goHome", false)) {
			Intent dataa = getIntent();
			dataa.putExtra("goHome", true);
			if (data.getBooleanExtra("today", false)) {
				dataa.putExtra("today", true);
			}
			setResult(Activity.RESULT_OK, dataa);
			finish();

		} else {

			// isBack closes the menu at once, and other results close it with animation.
			if (data != null && data.getBooleanExtra("isBack", false)) {
				showContent(false);
			} else {
				showContent(true);
			}

			// Request codes not listed, such as 8, 1109, 1200 and 1201, only get the goHome and
			// menu handling above.
			switch (requestCode) {
			case REQUEST_NOTI:
				if (resultCode == RESULT_OK && data != null) {
					closedSlide();
					NotiDetailBean bean = (NotiDetailBean) data.getParcelableExtra("data");
					callNotiPage(bean);
				}
				break;
			case 1:
				// Login returns resultCode 1. The screen's own launch url is then reloaded through
				// the gate, now carrying the login cookie.
				if (resultCode == 1 && app.isLogin()) {
					try {
						initWebView(getIntent().getStringExtra("url"), getIntent().getStringExtra("method"), URLEncoder.encode(getIntent().hasExtra("param") ? getIntent().getStringExtra("param") : "", "EUC-KR"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				break;
			case SEARCH_APP_NOT_INSTALL:
				// The recognizer's candidate phrases are handed to doSearch, which ends this
				// screen.
				if (resultCode == RESULT_OK && data != null) {
					doSearch(requestCode, data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
				}
				break;
			}
		}

	}

	boolean loadSendUriFlag = true;

	@Override
	public void onClick(View v) {

		// The cases cover the left menu, top bar, footer and bottom tab buttons. Screens opened
		// from the menu are new instances of this activity started for result 1200.
		switch (v.getId()) {

		case R.id.purchaseBtn: {
			webview.clearHistory();
			// CURRENTPAGE is set to 5 and then at once to MY_HISTORY (4) before the booked list
			// loads.
			if (app.getCURRENTPAGE() != 5) {

				Config.ismypge = true;
				app.setCURRENTPAGE(5);

				app.setCURRENTPAGE(MY_HISTORY);
				initWebView("http://m.mainsite.example/my/ticket/booked_list.html", "GET", "");

			}
		}
			break;
		case R.id.goApp: {
			webview.clearHistory();

			isTikiPage = false;

			// The download screen gets the app list received at launch.
			Intent intent = new Intent(this, MainDownAppActivity.class);
			intent.putExtra("list", list);

			startActivityForResult(intent, 1201);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

			((TextView) findViewById(R.id.titleText)).setText("마이티켓");

		}
			break;

		case R.id.btnTopLeft:
			// The overlay named muder is toggled together with the left menu.
			if (findViewById(R.id.muder).getVisibility() == View.VISIBLE) {
				findViewById(R.id.muder).setVisibility(View.GONE);
			} else {
				findViewById(R.id.muder).setVisibility(View.VISIBLE);
			}
			leftMenuToggle();
			break;
		case R.id.btnTopRight:
			 // The search screen is started for REQUEST_SEARCH, whose result only goes through the
			 // goHome check.
			 Intent intent = new Intent(this, SearchActivity.class);
			 startActivityForResult(intent, REQUEST_SEARCH);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

			break;
		case R.id.goHomeButton:
			app.setCURRENTPAGE(HOME);
			finish();
			break;
		case R.id.goPrevButton:
			if (webview.canGoBack()) {
				webview.goBack();
			}
			break;
		// footernext and goNextButton share forward navigation.
		case R.id.footernext:
		case R.id.goNextButton:
			if (webview.canGoForward()) {
				webview.goForward();
			}
			break;

		case R.id.footerprevous:

			// Mirrors onKeyDown's back for the on-screen button, without the panel and script
			// cases. With exactly one page behind, neither history branch matches and the tap does
			// nothing.
			if (Config.isUserguidebeFore) {
				Config.isUserguidebeFore = false;
				Config.isUserguide = false;
				app.setCURRENTPAGE(0);
				Config.isapp = false;
				Config.ismypge = false;
				Intent dataa = getIntent();
				dataa.putExtra("isBack", true);
				setResult(Activity.RESULT_OK, dataa);
				finish();
			} else {
				// This branch mirrors onKeyDown's two-step case.
				if (webview.canGoBackOrForward(-2)) {

					if (currentUrl.equals("http://m.mainsite.example/my/ticket/booked_list.html") || currentUrl.equals("http://m.mainsite.example/my/ticket/booked_standby_list.html")) {

						isTikiPage = false;
						Config.isapp = true;
					} else {
						if (currentUrl.startsWith("http://m.showbox.example/contents/hot_sale.html") || currentUrl.startsWith("http://m.showbox.example/contents/search_main.html")
								|| currentUrl.startsWith("http://m.showbox.example/place/place_main.html") || true == Config.isapp) {
							app.setCURRENTPAGE(0);
							Config.isapp = false;
							Config.ismypge = false;
							Intent dataa = getIntent();
							dataa.putExtra("isBack", true);
							setResult(Activity.RESULT_OK, dataa);
							finish();
						} else {
							webview.goBackOrForward(-1);
						}
					}
				} else if (webview.canGoBack() == false) {
					if (Config.ismypge == true) {
						if (Config.isapp) {
							if (webview.getVisibility() == View.VISIBLE) {
								isTikiPage = false;
								Config.isapp = true;
								((TextView) findViewById(R.id.titleText)).setText("마이티켓");
							} else {
								app.setCURRENTPAGE(0);
								Config.isapp = false;
								Config.ismypge = false;
								Intent dataa = getIntent();
								dataa.putExtra("isBack", true);
								setResult(Activity.RESULT_OK, dataa);
								finish();
							}
						} else {

							isTikiPage = false;
							Config.isapp = true;
							((TextView) findViewById(R.id.titleText)).setText("마이티켓");
						}

					} else {
						if (Config.isapp) {
							if (webview.getVisibility() == View.VISIBLE) {
								flagmypage = true;
								((TextView) findViewById(R.id.titleText)).setText("마이티켓");
								break;
							} else {

								app.setCURRENTPAGE(0);
								Config.isapp = false;
								Config.ismypge = false;
								Intent dataa = getIntent();
								dataa.putExtra("isBack", true);
								setResult(Activity.RESULT_OK, dataa);
								finish();
							}
						} else {
							app.setCURRENTPAGE(0);
							Config.isapp = false;
							Config.ismypge = false;
							Intent dataa = getIntent();
							dataa.putExtra("isBack", true);
							setResult(Activity.RESULT_OK, dataa);
							finish();
						}
					}
				}
			}
			break;

		case R.id.footerhome:
			// Home returns the launching intent with goHome, which each parent passes on in
			// onActivityResult.
			Intent data = getIntent();
			data.putExtra("goHome", true);
			setResult(Activity.RESULT_OK, data);
			finish();

			break;
		case R.id.footershare:

			Intent sendIntent = new Intent(Intent.ACTION_SEND);

			sendIntent.setType("text/plain");
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// Add data to the intent, the receiving app will decide what to do with
			// it.
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "gggggg");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "dddddddddddddddddddddddddddddddd");

			startActivity(Intent.createChooser(sendIntent, "ccccccccccc"));

			break;
		case R.id.homeBtn:
			Intent data1 = getIntent();
			data1.putExtra("goHome", true);
			setResult(Activity.RESULT_OK, data1);
			finish();
			break;

		case R.id.footerreload:
			webview.reload();
			break;

		case R.id.musicalbtn:
		case R.id.concertbtn:
		case R.id.theaterbtn:
		case R.id.classicbtn:
		case R.id.sportsbtn:
		case R.id.showingbtn:
		case R.id.childrenbtn:
			// genreBtns and genres are parallel arrays: the button at index g gets code genres[g].
			// theaterbtn at index 2 opens the ranking with gr=DR&st=RR, so both arrays must keep
			// the same order and length.
			int[] genreBtns = { R.id.musicalbtn, R.id.concertbtn, R.id.theaterbtn, R.id.classicbtn, R.id.sportsbtn, R.id.showingbtn, R.id.childrenbtn };
			// These are the genre codes sent as the gr query value.
			String[] genres = { "MU", "CO", "DR", "CL", "SP", "LE", "FA" };
			for (int g = 0; g < genreBtns.length; g++) {
				if (genreBtns[g] == v.getId()) {
					Intent rank = new Intent(this, MainWebActivity.class);
					rank.putExtra("method", "GET");
					rank.putExtra("showbottom", true);
					rank.putExtra("menuindex", 0);
					rank.putExtra("url", "http://m.showbox.example/rank/index.html?gr=" + genres[g] + "&st=RR");
					rank.putExtra("param", "");
					startActivityForResult(rank, 1200);
					overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				}
			}
			break;

		case R.id.genrebtn:
			Intent intent3333 = new Intent(this, MainWebActivity.class);
			intent3333.putExtra("method", "GET");
			intent3333.putExtra("showbottom", true);

			intent3333.putExtra("menuindex", 0);
			intent3333.putExtra("url", "http://m.showbox.example/goods/genre.html?gr=MU");
			intent3333.putExtra("param", "");

			startActivityForResult(intent3333, 1200);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

			break;
		case R.id.rankingBtn:
			Intent intent333 = new Intent(this, MainWebActivity.class);
			intent333.putExtra("method", "GET");
			intent333.putExtra("showbottom", true);

			intent333.putExtra("menuindex", 0);
			intent333.putExtra("url", "http://m.showbox.example/rank/index.html");
			intent333.putExtra("param", "");
			startActivityForResult(intent333, 1200);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;

		case R.id.goodmoningBtn:
			Intent intent3 = new Intent(this, MainWebActivity.class);
			intent3.putExtra("method", "GET");
			intent3.putExtra("showbottom", true);

			intent3.putExtra("menuindex", 0);
			intent3.putExtra("url", "http://m.showbox.example/sale/morning.html");
			intent3.putExtra("param", "");
			startActivityForResult(intent3, 1200);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;

		case R.id.hotsaleBtn:

			Intent intent1 = new Intent(this, MainWebActivity.class);
			intent1.putExtra("method", "GET");
			intent1.putExtra("showbottom", true);

			intent1.putExtra("menuindex", 0);
			intent1.putExtra("url", "http://m.showbox.example/sale/index.html");
			intent1.putExtra("param", "");
			startActivityForResult(intent1, 1200);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;

		case R.id.eventBtn:
			Intent intent2 = new Intent(this, MainWebActivity.class);
			intent2.putExtra("method", "GET");
			intent2.putExtra("showbottom", true);

			intent2.putExtra("menuindex", 0);
			intent2.putExtra("url", "http://m.showbox.example/sale/todayticket.html");
			intent2.putExtra("param", "");
			startActivityForResult(intent2, 1200);

			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

			// The today page opens, and this screen also stores a goHome plus today result on its
			// own intent. That result is what the caller gets when this screen later finishes,
			// unless a later setResult replaces it.
			Intent data1111 = getIntent();
			data1111.putExtra("goHome", true);
			data1111.putExtra("today", true);

			setResult(Activity.RESULT_OK, data1111);
			break;

		case R.id.location_play_Btn:
			Intent intent4 = new Intent(this, MainWebActivity.class);
			intent4.putExtra("method", "GET");
			intent4.putExtra("showbottom", true);

			intent4.putExtra("menuindex", 0);
			intent4.putExtra("url", "http://m.showbox.example/place/index.html");
			intent4.putExtra("param", "");
			startActivityForResult(intent4, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;

		case R.id.tiketopeninfoBtn:
			Intent intent5 = new Intent(this, MainWebActivity.class);
			intent5.putExtra("method", "GET");
			intent5.putExtra("showbottom", true);

			intent5.putExtra("menuindex", 0);
			intent5.putExtra("url", "http://m.showbox.example/notice/open.html");
			intent5.putExtra("param", "");
			startActivityForResult(intent5, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;

		case R.id.myBtn:

			break;

		case R.id.tikimember:
			webview.clearHistory();

			// The target url comes from the view's tag and is loaded with POST.
			String aurl = (String) v.getTag();
			if (app.getCURRENTPAGE() != 5) {
				isTikiPage = true;
				Config.ismypge = true;
				app.setCURRENTPAGE(5);

				initWebView(aurl, "POST", "");
				app.setCURRENTPAGE(MY_HISTORY);

			}
			break;

		case R.id.useguiedBtn:
			Intent intent22 = new Intent(this, MainWebActivity.class);
			intent22.putExtra("method", "GET");
			intent22.putExtra("showbottom", true);

			intent22.putExtra("menuindex", 0);
			intent22.putExtra("url", "http://m.showbox.example/help/index.html");
			intent22.putExtra("param", "");
			startActivityForResult(intent22, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;

		// lmimageView4 falls through to the login button.
		case R.id.lmimageView4:

		case R.id.loginBtn:

			// Logged in means log out and relabel the button; logged out means open the login
			// screen.
			if (app.isLogin()) {
				app.doLogout();
				tikigudie();
				login.setText("로그인");

			} else {
				goLogIn();
			}

			break;

		case R.id.rank_button:
			app.setCURRENTPAGE(HOME);
			Config.isUserguide = false;
			finish();
			break;
		case R.id.hotsale_button:
			Config.isUserguide = false;
			app.setCURRENTPAGE(1);
			initWebView("http://m.showbox.example/contents/hot_sale.html", "GET", "");
			v.setSelected(true);
			// The active tab is drawn in the highlight colour (216, 86, 88) and the others in grey
			// (195, 195, 187).
			hotsaleButton.setTextColor(Color.rgb(216, 86, 88));

			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));
			// The my tab icon has a variant with the notification mark, chosen by hasnoti.
			if (hasnoti) {
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
			} else {
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
			}
			myButton.setSelected(false);

			break;

		case R.id.seach_button:
			Config.ismypge = false;
			Config.isUserguide = false;
			app.setCURRENTPAGE(2);
			initWebView("http://m.showbox.example/contents/search_main.html", "GET", "");
			v.setSelected(true);

			seachButton.setTextColor(Color.rgb(216, 86, 88));

			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));

			if (hasnoti) {
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
			} else {
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
			}
			myButton.setSelected(false);
			break;

		case R.id.location_button:
			Config.isUserguide = false;
			app.setCURRENTPAGE(3);
			initWebView("http://m.showbox.example/place/place_main.html", "GET", "");
			v.setSelected(true);

			locationButton.setTextColor(Color.rgb(216, 86, 88));

			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));

			if (hasnoti) {

				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);

			} else {

				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
				myButton.setTextColor(Color.rgb(195, 195, 187));

			}

			myButton.setSelected(false);

			break;
		case R.id.my_button:
			webview.clearHistory();

			Config.isUserguide = false;
			((TextView) findViewById(R.id.titleText)).setText("마이티켓");
			isTikiPage = false;
			if (app.getCURRENTPAGE() != MY_HISTORY) {
				app.setCURRENTPAGE(MY_HISTORY);

			}

			// The my tab is highlighted with the icon variant chosen by hasnoti.
			if (hasnoti) {
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
				myButton.setTextColor(Color.rgb(216, 86, 88));

			} else {
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
				myButton.setTextColor(Color.rgb(216, 86, 88));

			}

			myButton.setSelected(true);
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));

			break;
		default:
			break;
		}

	}

	private boolean isCallLogin = false;

	/**
	 * Left empty. Every back-key path in onKeyDown returns true, and footerprevous covers the
	 * on-screen back.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * onLoadResource fills these from the play-time request's query, and they keep the last values
	 * seen.
	 */
	String PLAY_DATE = null;
	String ONLY_DELIVER = null;
	String DELY_DAY = null;
	String EXPRESS_DELY_DAY = null;

	// 클라이언트 메신저
	final Messenger mMessenger = new Messenger(ih = new IncomingHandler());

	/**
	 * mMessenger wraps an instance of this, created as the field initializer runs, and is sent as
	 * replyTo when the service connects.
	 */
	public class IncomingHandler extends Handler {

	}

	/**
	 * The connection is bound in onCreate.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);
			try {
				// Message 8 carries replyTo so the service can send messages back to this
				// activity. A RemoteException is ignored, and onServiceDisconnected clears
				// mService.
				Message msg = Message.obtain(null, 8);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	/**
	 * dialog 생성
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		getResources();
		// Each id is built once and cached by showDialog until removeDialog.
		switch (id) {

		case DIALOG_PROGRESS_MESSAGE:
			// The progress dialog is kept in mProgressDialog, which FileDownloadTask updates.
			mProgressDialog = CommonDialog.downloadDialog(this);
			return mProgressDialog;

		case SEARCH_APP_NOT_INSTALL:
			// Build.VERSION.SDK is parsed as a number. Levels 3 and below fall through to super.
			if (Integer.parseInt(Build.VERSION.SDK) > 3) {
				final Intent intent;

				// API 8 and later open the voice search package's store page; earlier levels open
				// a store search.
				if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch"));

				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Google 음성검색"));

				}

				// dialog 생성
				return new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).setMessage("구글 음성 검색이 설치되지 않았습니다.\n"
						+ "지금설치 하시겠습니까?").setPositiveButton("음성검색 설치", new DialogInterface.OnClickListener() {
					// 설치 버튼

					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {
							// The dialog is removed before leaving, so the next request builds it
							// afresh.
							removeDialog(SEARCH_APP_NOT_INSTALL);
							startActivity(intent); // 설치 하러 가기

						} catch (ActivityNotFoundException e) { // 마켓이 없는 경우
							CommonDialog.toast(MainWebActivity.this, "안드로이드 마켓이 없는 단말기 입니다.");
						}
					}

				}).setNegativeButton("취소", new DialogInterface.OnClickListener() { // 음성검색 취소 버튼

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only dismisses, so the cached dialog is shown again next time.
						dismissDialog(SEARCH_APP_NOT_INSTALL);
					}

				}).create();

			}
		}

		// Ids not handled above fall through to the default handling.
		return super.onCreateDialog(id);
	}

	/**
	 * Shows page dialogs natively, hosts full-screen video in mCustomViewContainer, and supplies
	 * the video poster and loading view.
	 */
	class MyWebChromeClient extends WebChromeClient {
		private Bitmap mDefaultVideoPoster;
		private View mVideoProgressView;

		public MyWebChromeClient() {
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

			// The alert can't be cancelled, so the page waits until OK calls result.confirm().
			new AlertDialog.Builder(new ContextThemeWrapper(MainWebActivity.this, android.R.style.Theme_Holo_Light_Dialog)).setTitle("공연 예매")
					.setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false).create().show();

			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// OK and Cancel map to confirm and cancel. Cancelling by touch is disabled, so one of
			// the two must be chosen.
			new AlertDialog.Builder(new ContextThemeWrapper(MainWebActivity.this, android.R.style.Theme_Holo_Light_Dialog)).setTitle("공연 예매")
					.setMessage(message).setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).setCancelable(false).create().show();

			return true;

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			app.print("onReceivedTitle : " + title);
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			app.print("progress change : " + newProgress);
		}

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

			// linearLayout7 is hidden while video is full screen and shown again in
			// onHideCustomView.
			findViewById(R.id.linearLayout7).setVisibility(View.GONE);

			// Only one custom view is kept. A second request is declined at once through its own
			// callback.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				mCustomViewContainer.addView(view);
				mCustomView = view;
				mCustomViewCallback = callback;
				mCustomViewContainer.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {

			// With no custom view shown, hiding does nothing.
			if (mCustomView == null) {
				return;
			} else {
				mCustomView.setVisibility(View.GONE);
				mCustomViewContainer.removeView(mCustomView);
				mCustomView = null;
				mCustomViewContainer.setVisibility(View.GONE);
				mCustomViewCallback.onCustomViewHidden();
				findViewById(R.id.linearLayout7).setVisibility(View.VISIBLE);
			}
		}

		@Override
		public Bitmap getDefaultVideoPoster() {
			// The poster is decoded once and reused.
			if (mDefaultVideoPoster == null) {
				mDefaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.default_video_poster);
			}
			return mDefaultVideoPoster;
		}

		@Override
		public View getVideoLoadingProgressView() {
			// The loading view is inflated once and reused.
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return mVideoProgressView;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// The geolocation decision is left to CommonDialog's location dialog, which receives
			// the callback.
			CommonDialog.locationDialog(MainWebActivity.this, origin, callback).show();
		}
	}

	/**
	 * Downloads a file to the external download folder byte by byte, shows progress in the shared
	 * dialog, and opens the package installer when the byte count reaches contentLength.
	 */
	class FileDownloadTask extends AsyncTask<Object, Integer, Long> {

		private String fileUrl = null;
		private long contentLength = 0;
		private long downloadBytes = 0;
		private String fileName = "";

		private FileDownloadTask(String url, long contentlength) {
			fileUrl = url;
			contentLength = contentlength;

			// The file name is the text after the last '/'; a url ending "/app.apk" saves
			// "app.apk".
			fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);

		}

		private File getApkFile() {
			// The file lives under the external storage directory's download folder.
			String mPath = Environment.getExternalStorageDirectory() + "/download/" + fileName;
			File f = new File(mPath);
			return f;
		}

		@Override
		protected void onPreExecute() {

			File f = getApkFile();
			// A partial file shorter than contentLength is deleted so the download starts over.
			if (f.exists()) {
				if (f.length() < contentLength) {
					f.delete();
				}
			}

			// A file exactly contentLength long counts as done, and no dialog is shown. A missing
			// file has length 0, so a contentLength of 0 also counts as done.
			if (f.length() == contentLength) {
				downloadBytes = contentLength;
			} else {
				downloadBytes = 0;

				// The dialog must exist here; showDialog creates it through onCreateDialog and
				// sets mProgressDialog.
				showDialog(DIALOG_PROGRESS_MESSAGE);

				mProgressDialog.setProgress(0);
			}

			super.onPreExecute();

		}

		@Override
		protected Long doInBackground(Object... params) {

			URL myFileUrl = null;

			try {
				myFileUrl = new URL(fileUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return (long) 0;
			}
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();

				is = conn.getInputStream();

				File f = getApkFile();
				// Bytes are written only when starting from zero and a new file was created. An
				// existing file skips the transfer and is treated as complete.
				if (downloadBytes == 0 && f.createNewFile()) {
					fos = new FileOutputStream(f);
					while (!isCancelled()) {
						// One byte per read, so cancelling stops between bytes.
						int ch = is.read();
						if (ch == -1) {
							break;
						}
						fos.write(ch);
						++downloadBytes;
						// Progress is published every contentLength/100 bytes: 5,000,000 bytes
						// gives one step per 50,000, 100 in all. Below 100 bytes only the last
						// byte publishes.
						if (downloadBytes > 0 && ((contentLength >= 100 && downloadBytes % (contentLength / 100) == 0) || downloadBytes == contentLength)) {
							publishProgress(0);
						}
					}
					fos.close();
				} else {
					downloadBytes = contentLength;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Streams and connection are closed whether the copy finished or failed.
				NetUtil.closeQuietly(fos);
				NetUtil.closeQuietly(is);
				if (conn != null) conn.disconnect();
			}

			// When the count reached contentLength, the installer is opened here on the worker
			// thread.
			if (downloadBytes >= contentLength) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(getApkFile()), "application/vnd.android.package-archive");

				startActivity(intent);
			}

			return downloadBytes;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// 여기서 프로그래스바에 진행률을 표시하면 됨.
			if (mProgressDialog != null) {
				// Each step adds 1 to the dialog, and the dialog closes once every byte is
				// counted.
				if (downloadBytes >= contentLength) {
					mProgressDialog.dismiss();
				} else {
					mProgressDialog.incrementProgressBy(1);
				}
			}
		}

		@Override
		protected void onPostExecute(Long result) {
			// An exact count shows success, and a short count closes the dialog and shows failure.
			// A count above contentLength shows neither.
			if (contentLength == result) {
				Toast.makeText(getApplicationContext(), "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT).show();
			} else if (result < contentLength) {
				if (mProgressDialog != null) mProgressDialog.dismiss();
				Toast.makeText(getApplicationContext(), "다운로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Holds a running download, if any.
	 */
	public FileDownloadTask downloadTask;

}
