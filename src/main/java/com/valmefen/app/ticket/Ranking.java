/*
 * Drives a ranking screen from messages. The activity binds MessengerService and sends it request
 * codes with mMessenger as replyTo, and IncomingHandler turns each reply into state on the main
 * thread: coverListData for the gallery, banner_dataList1 for the flipper, notice fields for
 * dialogs 11 to 15, and a notice list for NotiThread. ImageAdapter reads cover bitmaps from files
 * under mDirPath named by currentposition and index, so a tab sets currentposition before its
 * reply reaches makeRankingUi. Push broadcasts and dialog links start MessageThread, whose network
 * result returns through parseDialog and ih as dialog 1004. Links from intents, dialogs and
 * activity results all go through getShowFromLink.
 */
package com.valmefen.app.ticket;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.Alert;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.app.ticket.service.MessengerService;
import com.valmefen.common.ticket.api.DataConverter;
import com.valmefen.ticket.common.NetUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ranking screen that runs the swipeable banner, handles push messages arriving by broadcast and
 * builds the notice dialog. It also listens for touches and custom menu selections.
 * <p>
 * Ranking screen with a row of tabs that request ranking data from mService, a search box with
 * voice input, and a bottom bar that opens web pages in MobileWeb. It reacts to touch-down through
 * onTouch rather than click listeners, and to items of the custom menu.
 * <p>
 * Activity showing ranked covers for six categories in a Gallery, with a paged banner above them
 * that can open links in another screen, the browser or a sliding web popup.
 * <p>
 * Ranking screen holding twenty step images. After a call to rolling with a value from 0 to 19,
 * exactly one of them shows the current-step image and the other nineteen show the plain step
 * image.
 * <p>
 * Ranking screen: handles ranking, banner and notice messages and the pop-up web view.
 */
@SuppressWarnings("deprecation")
public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {

	// Runs loadMessageList on a background thread
	class MessageThread extends Thread{
		String method;
		String url;
		String params;
		String createdate=null;
		/**
		 * Keeps the request parts for run. params must not be null, because contains is called on
		 * it here; createdate stays null when params has no "&created=" part.
		 */
		MessageThread(String method ,String url,String params){
			this.method=method;
			this.url=url;
			this.params=params;

			// Takes everything after the first "&created=" (nine characters) up to the end of
			// params. For "CMD=GetMsgBoxDetail&mem_no=7&created=123&svc=A" that is "123&svc=A",
			// because no later separator stops the cut. For the read-mark request built in the
			// notice dialogs, which ends with the created value, it is just that value.
			if(params.contains("&created=")){
				createdate=params.substring(params.indexOf("&created=")+9,params.length());
			}

		}
		/**
		 * Executes on the new thread, so the blocking HTTP call in loadMessageList stays off the
		 * main thread; any dialog it leads to is handed back through ih.
		 */
		public void run(){
			loadMessageList(method,url,params, createdate);
		}
	}

	/**
	 * Row of banner position dots; hidden in onCreate and shown by handler case 13 once at least
	 * one banner has arrived.
	 */
	LinearLayout indicatorLayout; 
	 LinearLayout linearLayout5;
	 /**
	  * Six dots: setIndigater shows the first count of them, and setIndicationColor lights the one
	  * for the current banner.
	  */
	 ImageView inDot1, inDot2, inDot3, inDot4, inDot5, inDot6;
	 
	 
    private CustomMenu mMenu; // 메누 객체
    
    HTML5WebView h5;
    /**
     * Set by webviewChrom when the popup web view shows a custom view that is an HTML5WebView.
     */
    HTML5WebView pop_webView1;
    public static final int MENU_ITEM_1 = Menu.FIRST;
	public static final int MENU_ITEM_2 = Menu.FIRST + 1;
	public static final int MENU_ITEM_3 = Menu.FIRST + 2;
	public static final int MENU_ITEM_4 = Menu.FIRST + 3;
	public static final int MENU_ITEM_5 = Menu.FIRST + 4;

	/**
	 * Same action string that onResume writes out literally when registering
	 * mHandleMessageReceiver; the two must stay equal for push messages to arrive.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	
	/**
	 * Bitmaps for the category now in the gallery. setData points it at one of the per-category
	 * arrays, and getView indexes it by position, so it must hold at least getCount entries.
	 */
	Bitmap[] datas;
	Gallery cover;
	/**
	 * Keeps the single current notice and its read flag. Handler case 10 replaces the stored
	 * notice when the id changes, and dialogs 11, 14 and 15 rewrite it with the flag "Y".
	 */
	DbManager db;
	/**
	 * Mirrors the hasNoti flag in the DATA_STORE preferences, and initBottomLayout picks the
	 * my-button icon from it. It is re-read in onCreate, on each push and on each activity result,
	 * and cleared on logout.
	 */
	boolean hasnoti;
	/**
	 * Created only in handler case 1. makeRankingUi and handler cases 3 and 9 use it, so those
	 * must not run before case 1 has.
	 */
	ImageAdapter ia;	
	/**
	 * Main-thread handler that background threads (MessageThread through parseDialog, and
	 * NotiThread) and the gallery listeners post to, so view updates happen on the UI thread.
	 */
	IncomingHandler ih;

	Button hotsaleButton,rankButton, seachButton, myButton, locationButton;
	Button rbutton1, rbutton2, rbutton3;
	TextView location_view;
	ScrollView scrollView1;
	Display display1;
	View mainView;
	InterParkTicketApplication app ;
	public final int SEARCH_APP_NOT_INSTALL = 4;
	public final int NOTI_MESSAGE = 1004;
	final int NOTITEXT = 1000;
	static final int DIALOG_PROGRESS = 1;
	static final int DIALOG_ERROR=2;
	static final int DIALOG_SUCCESS = 3;

	/** 로딩 다이얼로그 */
	private static final int MENU_PROGRESS = 1;
	/** 에러 다이얼로그 */
	private static final int MENU_ERROR = 2;
	/** 알람 다이얼로그 */
	private static final int MENU_ALERT = 3;
	
	/** 구글 음성검색 체크 */
	private static final int MENU_GOOGLE_VOICE = 4;

	/**
	 * Equal to NOTI_MESSAGE. For id 1004, onCreateDialog builds the dialog from its bundle once,
	 * and onPrepareDialog then re-inflates and rebinds it under the NOTI_MESSAGE case before every
	 * showing, so each push shows its own title and link.
	 */
	private static final int NOTICE_DIALOG = 1004;
	
	/**
	 * Notice fields filled by handler case 10. Dialogs 11, 14 and 15 read title, desc,
	 * confirm_name, cancel_name and type when they are built. no and bbsno are overwritten by case
	 * 1000 with the numbers of the notice title now rotating.
	 */
	String cancel_name,confirm_name,no="",title,type,desc,enddate,startdate,bbsno="";
	String err, mustNoti;
	/**
	 * Only ever set to true, in handler case 10, when the matching button name is non-null;
	 * together they choose dialog 11, 14 or 15.
	 */
	boolean confirm = false,cancel = false;
	/**
	 * True while popViewGroup is attached to mContentView; onKeyDown uses it to let Back close the
	 * popup instead of finishing the activity.
	 */
	boolean isPopup = false;
	int totalcount;

	View introView;
	/**
	 * Banner flipper, looked up only in handler case 13, so it is null until banners arrive.
	 * onResume checks it before calling setBannerVisible, which dereferences it.
	 */
	ViewFlipper switcher;
	Animation intro;
	/**
	 * Built in onCreate to move the popup by the full display height over 500 ms and keep the end
	 * position.
	 */
	TranslateAnimation aniSlideDown;
	TranslateAnimation aniSlideUp;
	/**
	 * Popup web layout inflated once in onCreate and reused for every POPUP banner. It is added to
	 * mContentView on open and removed by button11, by Back, or by an in-app link loaded in it.
	 */
	ViewGroup popViewGroup;
	/**
	 * The window's content frame, so the popup is laid over the whole screen rather than inside
	 * the scroll view.
	 */
	FrameLayout mContentView,FrameLayout11;
	ImageView imageView13, imageView14;
	WebView popwebview;
	/**
	 * button11 is the popup's close button; its listener is set again each time a popup opens.
	 */
	Button button11, button6 ;
	TextView textView2;
	TextView textView21;
	ImageView titleview;
	TextView titletext;
	private LinearLayout bannerFolder;

	//bannerCount=현재 배너의 위치
	String mDirPath = "";
	/**
	 * Index of the banner on screen, kept in 0 to BannerTotalCount-1 by MyTouchListener. With
	 * three banners, a left swipe at 2 and a right swipe at 0 both do nothing, so the flipper
	 * never wraps.
	 */
	int bannerCount = 0;
	/**
	 * URL opened by the confirm button of dialogs 11 and 14 when non-null; set by handler case 10.
	 */
	String confirm_btn_url;
	/**
	 * Twenty entries, so valid indexes run from 0 to 19.
	 * Drawable ids for rank badges, indexed by rank minus one.
	 */
	int[] rank_num = { R.drawable.n_01, R.drawable.n_02, R.drawable.n_03,
			R.drawable.n_04, R.drawable.n_05, R.drawable.n_06, R.drawable.n_07,
			R.drawable.n_08, R.drawable.n_09, R.drawable.n_10,
			R.drawable.n_11, R.drawable.n_12, R.drawable.n_13,
			R.drawable.n_14, R.drawable.n_15, R.drawable.n_16,
			R.drawable.n_17, R.drawable.n_18, R.drawable.n_19,
			R.drawable.n_20 };	
	/**
	 * Launch intent kept from onCreate; its "menu" extra and data URI decide how the screen
	 * starts.
	 */
	Intent temp;	      
	 /**
	  * Category tabs button1, button2, button3, button4, button5 and button51; onTouch gives them
	  * currentposition 0 to 5 in that order.
	  */
	 Button bn1;
	 Button bn2;
	 Button bn3;
	 Button bn4;
	 Button bn5;
	 Button bn6;
	 /**
	  * Rank badge next to the goods name; made INVISIBLE when a tab is switched and shown again by
	  * showDetailTextData.
	  */
	 ImageView rankimageview;
	 /**
	  * Voice search button; touching it starts speech recognition with request code 4.
	  */
	 Button Button1;
	//랭킹의 top1 ~ top20의 스탭 이미지
	 ImageView rolling1;
	 ImageView rolling2;
	 ImageView rolling3;
	 ImageView rolling4;
	 ImageView rolling5;
	 ImageView rolling6;
	 ImageView rolling7;
	 ImageView rolling8;
	 ImageView rolling9;
	 ImageView rolling10;
	 ImageView rolling11;
	 ImageView rolling12;
	 ImageView rolling13;
	 ImageView rolling14;
	 ImageView rolling15;
	 ImageView rolling16;
	 ImageView rolling17;
	 ImageView rolling18;
	 ImageView rolling19;
	 ImageView rolling20;
	 LayoutInflater inflater;
	 EditText editText1;
	 /**
	  * When true, the next getView call draws item 0 whatever position was asked for, and clears
	  * the flag. Category tabs set it; the bottom-bar buttons and the event and hotsale links
	  * clear it.
	  */
	 boolean isMain = false;
	 TextView rankText;
	 public static final String EXTRA_MESSAGE = "message";
	 
	 /**
	  * Null until onServiceConnected and again after onServiceDisconnected. The tab sends and
	  * doUnbindService check it before sending.
	  */
	 Messenger mService = null;
	 /**
	  * Set right after bindService rather than when the connection arrives, so doUnbindService
	  * unbinds whenever a bind was requested, even if the service never connected.
	  */
	 boolean mIsBound;
	 /**
	  * Thread rotating notice titles into textView2. It is stopped in onPause and onDestroy, and
	  * replaced by a fresh one in onResume when it exists.
	  */
	 Thread nt;
	 /**
	  * Category shown in the gallery, 0 to 5. setData picks the cache file prefix and the bitmap
	  * array from it, and handler case 9 refreshes only when its category equals it.
	  */
	 int currentposition = 0;
	 /**
	  * Rows from the service, each a map read by key: goodscode, goodsname, rank, placename and
	  * totavg. makeRankingUi replaces it with a copy.
	  */
	 ArrayList<HashMap<String, Object>> coverListData = new ArrayList<HashMap<String, Object>>();
	 /**
	  * Notice rows from handler case 12; each needs title, bbsno and no keys for NotiThread.
	  */
	 ArrayList<HashMap<String, Object>> notiListData = new ArrayList<HashMap<String, Object>>();

	 /**
	  * List from handler case 10, also copied into Config; passed as the "list" extra to the
	  * my-page screens.
	  */
	 ArrayList xmllist = new ArrayList();
	 String noticeMessage = "";
	 String noticeUrl = "";
	 String minhistory = "";
	 /**
	  * Named forms of the literal dialog ids used in onCreateDialog and IncomingHandler: 11 is the
	  * two-button notice, 12 the must-update dialog, 14 the confirm-only notice and 15 the
	  * cancel-only notice.
	  */
	 final int NOTICE_MESSAGE_TWO = 11;
	 final int DIALOG_MUSTUPGRADE = 12;
	 final int SERVICE_ERR = 13;
	 final int NOTICE_MESSAGE_ONE = 14;
	 final int NOTICE_MESSAGE_ONE_CANCEL = 15;
	 final int SHOWDETAILTEXTDATA = 1101;
	String noti_id;
	/**
	 * NotiThread's inner loop posts titles only while this is false. onPause, onDestroy and
	 * onResume set it true before interrupting the thread, and onResume sets it false again before
	 * starting a new one.
	 */
	boolean isnotiButton = false;
	/**
	 * Set when the close image imageView14 is touched. Afterwards banner taps open nothing and
	 * onResume no longer shows the banner.
	 */
	boolean isbannerClose=false;
	 /**
	  * Number of banners from handler case 13; MyTouchListener stops at BannerTotalCount-1.
	  */
	 int BannerTotalCount = 0;
	 boolean isFistLoad=false;

	 /**
	  * Handed to the service as replyTo, so its replies reach IncomingHandler.
	  * Sent as replyTo with every tab request so the service can answer this activity.
	  */
	 final Messenger mMessenger = new Messenger(new IncomingHandler());

	// Push message: type|svc|createdate|data|message|show
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent must carry a "message" string extra. hasNoti is re-read first so
			// initBottomLayout below shows the current my-button icon.
			String newMessage = intent.getExtras().getString("message");
			SharedPreferences pref = getSharedPreferences("DATA_STORE", 0);
			hasnoti = pref.getBoolean("hasNoti", false);
			// StringTokenizer skips empty fields, so a push like "1||123|d|m|Y" yields five tokens
			// and fails the count check. A push with more than six fields keeps only the first
			// six.
			StringTokenizer Tok = new StringTokenizer(newMessage, "|");
			Bundle sbn = new Bundle();
			int i = 0;
			String createdata = null;
			String show = null;
			String svc = null;
			if (Tok.countTokens() > 5) {
				while (Tok.hasMoreElements()) {
					String data = Tok.nextToken();
					if (i == 0) {
						// The type and created fields must be numeric, since parseInt and
						// parseLong throw NumberFormatException otherwise.
						sbn.putInt("type", Integer.parseInt(data));
					} else if (i == 1) {
						svc = data;
					} else if (i == 2) {
						createdata = data;
						sbn.putLong("createdate", Long.parseLong(data));
					} else if (i == 3) {
						sbn.putString("data", data);
					} else if (i == 4) {
						sbn.putString("message", data);
					} else if (i == 5) {
						show = data;
					}
					i++;
				}
				// The detail request goes out only when a created value was read and the sixth
				// field is exactly "Y". For example, created 123, svc A and member 7 send
				// "CMD=GetMsgBoxDetail&mem_no=7&created=123&svc=A". Its answer comes back through
				// parseDialog as dialog 1004.
				if (createdata != null && show.equals("Y")) {
					MessageThread mt = new MessageThread("POST",
							Config.PUSH_URL + "message/",
							"CMD=GetMsgBoxDetail&mem_no=" + app.getMemNo() + "&created=" + createdata
									+ "&svc=" + svc);
					mt.start();
				}
				// Runs for any push with at least six fields, refreshing the my-button icon from
				// hasnoti.
				initBottomLayout();
			}
		}
	};

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Wrapping the binder lets the activity send requests. Each message carries replyTo
			// set to mMessenger, so the service's answers reach the IncomingHandler inside it.
			mService = new Messenger(service);
			try {
				Message msg = Message.obtain(null, 1);
				msg.replyTo = mMessenger;
				new Bundle();
				// The first send has what 1; IncomingHandler's case 1 is where the gallery adapter
				// is created and bound to cover.
				mService.send(msg);
				msg = Message.obtain(null, 10);
				msg.replyTo = mMessenger;
				msg = Message.obtain(null, 4);
				msg.replyTo = mMessenger;
				msg = Message.obtain(null, 12);
				msg.replyTo = mMessenger;
				msg = Message.obtain(null, 13);
				msg.replyTo = mMessenger;
				// Sends what 13, whose handler case builds the banners. A RemoteException here is
				// printed. One from the first send falls to the outer catch, which ignores it, and
				// this send is then skipped.
				try {
					mService.send(msg);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// With mService null, the tab touches in onTouch skip their sends until a new
			// connection arrives.
			mService = null;
		}
	};

	/**
	 * True while the intro animation runs; onKeyDown ignores Back then, so the screen is not
	 * closed mid-intro.
	 */
	boolean isrun = false;
	/**
	 * Replaced by handler case 13. bannerItem parses its entries as JSON strings by index, and
	 * MyTouchListener reaches them through the view tags.
	 */
	ArrayList banner_dataList1 = new ArrayList();
	/**
	 * Set once by handler case 8; afterwards every category tab ignores touches.
	 */
	boolean serverdown = false;
	/**
	 * Scaled size from the last reSizeBitamap call; -1 until then.
	 */
	int stateWidth = -1;
	int stateHigh = -1;
	/**
	 * One bitmap array per category, 0 to 5. setData clears all but the current one so only one
	 * category's covers stay referenced, and onDestroy clears them.
	 */
	Bitmap[] playDatas = null;
	Bitmap[] concertDatas = null;
	Bitmap[] sportDatas = null;
	Bitmap[] classicDatas = null;
	Bitmap[] leasureDatas = null;
	Bitmap[] leasureDatas1 = null;
	/**
	 * intro() plays the intro animation while this is true, and otherwise shows the main view at
	 * once.
	 */
	private boolean PLAY_ANIMATION = true;

	 /**
	  * Rotate animation started on textView2 each time handler case 1000 swaps the notice title.
	  */
	 Animation ani;	 
	Display display = null;
	int displaywidth;
	int displayhigh;
	/**
	 * True from ACTION_DOWN to ACTION_UP on the gallery. onItemSelected posts a detail update only
	 * while it is false, because the touch listener posts its own during a drag.
	 */
	boolean isDrag=false;
	/**
	 * Scale factor from reSizeBitamap, reset to -1 in onCreate.
	 */
	float rate=-1;
	/**
	 * Custom menu items. The last entry is always the login item (id 4) or the logout item (id 5),
	 * which onActivityResult and MenuItemSelectedEvent swap by removing the last element.
	 */
	ArrayList<CustomMenuItem> menuItems;
	/**
	 * X position recorded on ACTION_DOWN by MyTouchListener and compared with the ACTION_UP
	 * position.
	 */
	private int m_nPreTouchPosX=0;

	// Banner swipe: left/right moves between banners, a tap opens the banner link
	View.OnTouchListener MyTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Stops the scroll view and other parents from taking over the gesture, so this
			// listener receives the ACTION_UP it compares against.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				m_nPreTouchPosX = (int) event.getX();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int nTouchPosX = (int) event.getX();
				// Direction is read from x alone. Down at 200 and up at 150 moves to the next
				// banner, up at 250 moves to the previous one, and up at exactly 200 counts as a
				// tap. Any horizontal difference of one pixel or more is a swipe.
				if (nTouchPosX < m_nPreTouchPosX) {
					// Moves and updates the dot only inside the range, so bannerCount and the
					// flipper's shown child stay in step.
					if (bannerCount + 1 < BannerTotalCount) {
						MoveNextView();
						bannerCount++;
						setIndicationColor(bannerCount);
					}
				} else if (nTouchPosX > m_nPreTouchPosX) {
					if (bannerCount != 0) {
						MovewPreviousView();
						bannerCount--;
						setIndicationColor(bannerCount);
					}
				} else if (nTouchPosX == m_nPreTouchPosX) {
					// The tag is the banner index set when handler case 13 added the view, so the
					// tap reads the fields of the banner under the finger.
					int count = Integer.parseInt(v.getTag().toString());
					HashMap<String, Object> item = bannerItem(count);
					String LINKURL = DataConverter.getData(item.get("linkurl"));
					String title = DataConverter.getData(item.get("title"));
					String action_type = DataConverter.getData(item.get("action_type"));
					// A banner without action_type hides the whole banner area instead of opening
					// anything.
					if (action_type == null) {
						setBannerVisible(false);
					}
					// Once the user has closed the banner, nothing opens. INTERNAL opens MobileWeb
					// with GET, EXTERNAL hands the link to any viewer, and POPUP loads it in the
					// sliding popup.
					if (!isbannerClose && action_type != null) {
						if (action_type.equals("INTERNAL")) {
							Intent intent = new Intent(Ranking.this, MobileWeb.class);
							intent.putExtra("method", "GET");
							intent.putExtra("showbottom", true);
							intent.putExtra("menuindex", 0);
							intent.putExtra("url", LINKURL);
							intent.putExtra("param", "");
							startActivityForResult(intent, 1200);
						} else if (action_type.equals("EXTERNAL")) {
							Uri uri = Uri.parse(LINKURL);
							Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent1);
						} else if (action_type.equals("POPUP")) {
							// Marks the popup open so Back closes it, then shows the text title
							// when one is given, or the title image otherwise.
							isPopup = true;
							popwebview.loadUrl(LINKURL);
							if (title != null && !title.equals("")) {
								titletext.setText(title);
								titleview.setVisibility(View.GONE);
								titletext.setVisibility(View.VISIBLE);
							} else {
								titleview.setVisibility(View.VISIBLE);
								titletext.setVisibility(View.GONE);
							}
							// popViewGroup is one shared view, so it must be detached by button11,
							// by Back or by an in-app link before it is added again. Android does
							// not accept a child that already has a parent.
							mContentView.addView(popViewGroup);
							popViewGroup.startAnimation(aniSlideUp);
							// Taking focus on down and up lets fields in the page get keyboard
							// input; returning false leaves the event to the web view.
							popwebview.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									switch (event.getAction()) {
									case MotionEvent.ACTION_DOWN:
									case MotionEvent.ACTION_UP:
										if (!v.hasFocus()) {
											v.requestFocus();
										}
										break;
									default:
										break;
									}
									return false;
								}
							});
							button11.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									isPopup = false;
									popViewGroup.clearAnimation();
									popViewGroup.startAnimation(aniSlideDown);
									// Clearing history and removing the view lets the next POPUP
									// start with an empty back stack in the same web view.
									popwebview.clearHistory();
									mContentView.removeView(popViewGroup);
								}
							});
						}
					}
				}
			}
			// Consuming every event is what keeps ACTION_UP coming to this listener after
			// ACTION_DOWN.
			return true;
		}
	};

	/**
	 * The service sends each banner as its JSON text; this gives the fields of banner index.
	 */
	private HashMap<String, Object> bannerItem(int index) {
		// Returns the top-level keys and values of the JSON entry at index. Each entry must be a
		// string. If it does not parse, the exception is printed and the map comes back empty, so
		// callers then read null for every field.
		HashMap<String, Object> item = new HashMap<String, Object>();
		try {
			JSONObject jo = new JSONObject((String) banner_dataList1.get(index));
			for (Iterator<String> keys = jo.keys(); keys.hasNext();) {
				String key = keys.next();
				item.put(key, jo.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog,
			Bundle bn) {
		getResources();
		switch (id) {
		case NOTI_MESSAGE:
			// Runs before every showing of id 1004, after onCreateDialog on the first one, and
			// re-inflates the layout from the bundle passed to showDialog. bn is null when
			// showDialog is called without a bundle, so this id must always be shown with one.
			final String title = bn.getString("title");
			final String messagetype = bn.getString("messagetype");
			String linklabel = bn.getString("linklabel");
			final String link = bn.getString("link");
			final String createdate = bn.getString("createdate");
			dialog.setContentView(R.layout.noticustom);
			ImageView icon = (ImageView) dialog.findViewById(R.id.imageView1);

			Button linkbn = (Button) dialog.findViewById(R.id.button1);
			// The link button appears only when the label is non-blank after trimming; for
			// example, the label " " hides it even when link is set.
			if (linklabel != null && linklabel.trim().length() > 0) {
				linkbn.setVisibility(View.VISIBLE);
				linkbn.setTag(link);
			} else
				linkbn.setVisibility(View.GONE);			

			// messagetype must be non-null; a value outside the five known ones leaves the
			// layout's default icon.
			if (messagetype.equals("notice"))// 공지사항
				icon.setImageResource(R.drawable.icon_noti_selector);
			else if (messagetype.equals("order"))// 주문/예매사항
				icon.setImageResource(R.drawable.icon_order_selector);
			else if (messagetype.equals("deliver"))// 배송사항
				icon.setImageResource(R.drawable.icon_delivery_selector);
			else if (messagetype.equals("event"))// 이벤트
				icon.setImageResource(R.drawable.icon_event_selector);
			else if (messagetype.equals("etc"))// 기타등등
				icon.setImageResource(R.drawable.icon_etc_selector);
			TextView titleTextView = (TextView) dialog.findViewById(R.id.text);
			titleTextView.setText(title);

			Button cbutton = (Button) dialog.findViewById(R.id.button2);
			cbutton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissDialog(NOTI_MESSAGE);
				}
			});

			linkbn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = (String) v.getTag();
					// A link in the app's own scheme is marked read on the server and routed
					// in-app through getShowFromLink. Any other link is shown by an external
					// viewer with request code 1107, which onActivityResult handles only through
					// its common part.
					if (url.trim().startsWith("interparkticket://")) {
						dismissDialog(NOTI_MESSAGE);
						MessageThread mt = new MessageThread(
								"POST",
								Config.PUSH_URL + "message/",
								"CMD=SetMsgBoxRead&mem_no=" + app.getMemNo()
										+ "&created=" + createdate);
						mt.start();

						getShowFromLink(Uri.parse(url));
					} else {
						dismissDialog(NOTI_MESSAGE);
						Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivityForResult(it, 1107);

					}

				}
			});
			break;
		default:
			break;
		}
		super.onPrepareDialog(id, dialog, bn);
	}	

	
	@Override
	protected Dialog onCreateDialog(int id, Bundle bn) {
		// Variant called with the showDialog bundle. Most ids build the same dialogs as
		// onCreateDialog(int). Id 1004 builds the notice from bn, and ids without a case here,
		// such as 12, fall to the one-argument version.
		Dialog dialog = null;
		switch (id)
		{
			case MENU_PROGRESS:
				dialog = CommonDialog.progressDialog(this);
				break;

			case MENU_ERROR:
				dialog = CommonDialog.errorDialog(this);
				break;

			case MENU_ALERT:
				dialog = CommonDialog.alertDialog(this);
				break;
			case MENU_GOOGLE_VOICE:

				// Build.VERSION.SDK is the API level as a string. Above 3, the user is offered an
				// install: from level 8 the link points at the app's details page, and below that
				// at a market search. For example, level 7 gets the search link, and level 3 gets
				// only an explanation.
				if(Integer.parseInt(Build.VERSION.SDK)>3){
					String googlestr = "구글 음성 검색이 설치되지 않았습니다.\n지금설치 하시겠습니까?";
					final Intent voiceIntent = (Integer.parseInt(Build.VERSION.SDK)>=8) ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")) : new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=Google 음성검색"));
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setPositiveButton("음성검색 설치", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try
							{
								// removeDialog discards the cached dialog so it is built afresh
								// next time; a device without a market app ends in the toast.
								removeDialog(MENU_GOOGLE_VOICE);
								startActivity(voiceIntent);
							} catch (ActivityNotFoundException e) {
								CommonDialog.toast(Ranking.this, "안드로이드 마켓이 없는 단말기 입니다.");
							}						
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
				}else{
					String googlestr = "구글 음성  검색이 설치되지 않았습니다.\n(안드로이드 2.0 이상버전에서만 가능합니다.)  ";
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setNegativeButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
					
				}
				break;
			case 11:
				// Built on first showing from the fields as they are at that moment. The activity
				// caches it, so later values from handler case 10 do not change its text unless
				// the dialog is removed.
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc).setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							// Marks the notice read by deleting the stored row and adding it back
							// with "Y", which keeps type "1" notices from showing again.
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(11);
					}
				}).setNegativeButton(cancel_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(11);
					}
				}).create();

				break;
			case 14:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
				.setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(14);
					}
				}).create();
				break;
			case 15:
				// A single button labelled with cancel_name, which still records the notice as
				// read.
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
				.setPositiveButton(cancel_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(15);
					}
				}).create();
				break;

			case NOTICE_DIALOG:
			{
				// Id 1004 builds the notice dialog from the bundle. bn must not be null, and
				// messagetype must be non-null for the icon choice below.
				dialog = new Dialog(this, R.style.FullHeightDialog);
				Bundle b = bn;
				String message = b.getString("message");
				final String messagetype = b.getString("messagetype");
				final String linklabel = b.getString("linklabel");
				final String link = b.getString("link");
				String ctitle = b.getString("title");
				final String createdate = b.getString("createdate");
				dialog.setContentView(R.layout.noticustom);
				TextView titleTextView = (TextView) dialog.findViewById(R.id.text);
				titleTextView.setText(ctitle);
				ImageView icon = (ImageView) dialog.findViewById(R.id.imageView1);

				Button linkbn = (Button) dialog.findViewById(R.id.button1);
				if(linklabel!=null && linklabel.trim().length()>0){
					linkbn.setVisibility(View.VISIBLE);
					linkbn.setTag(link);
				}else{
					linkbn.setVisibility(View.GONE);
				}
				if(messagetype.equals("notice")){
					icon.setImageResource(R.drawable.icon_noti_selector);
				}else if(messagetype.equals("order")){
					icon.setImageResource(R.drawable.icon_order_selector);
				}else if(messagetype.equals("deliver")){
					icon.setImageResource(R.drawable.icon_delivery_selector);
				}else if(messagetype.equals("event")){
					icon.setImageResource(R.drawable.icon_event_selector);
				}else if(messagetype.equals("etc")){ 
					icon.setImageResource(R.drawable.icon_etc_selector);
				}
				View bn2 = dialog.findViewById(R.id.button2);
				bn2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismissDialog(NOTICE_DIALOG);						
					}
				});
				linkbn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url = (String) v.getTag();
						if(url.trim().startsWith("interparkticket://")){
							dismissDialog(NOTICE_DIALOG);	
							// Marks the message read on a background thread, using the created
							// value from this bundle, before routing the link.
							MessageThread m = new MessageThread("POST",Config.PUSH_URL+"message/","CMD=SetMsgBoxRead&mem_no="+app.getMemNo()+"&created="+createdate);
							m.start();
							getShowFromLink(Uri.parse(url));						
						}else{
							dismissDialog(NOTICE_DIALOG);	
							Uri uri = Uri.parse(url);
							Intent it  = new Intent(Intent.ACTION_VIEW, uri);
							Ranking.this.startActivityForResult(it,1107);
						}
					}
				});

				break;
			}
			default:
				// Delegates ids without a case here to the one-argument version.
				dialog = onCreateDialog(id);
				break;
		}
		return dialog;
	}
	
	public void loadMessageList(String method,String url,String param,String createdate){
		// Runs on MessageThread. The response lines are joined without separators into one JSON
		// text, and res_data is passed on only when res_cnt is absent or null and res_msg is
		// "success". Any failure is printed, and the reader is closed in finally.
		StringBuffer sb = new StringBuffer();
		BufferedReader rd = null;
		try {
			rd = new BufferedReader(new InputStreamReader(NetUtil.httpRequest(method, url, param)));
			String result = null;
			while((result = rd.readLine()) != null){
				sb.append(result);
			}
			String aa = sb.toString();
			JSONObject jsob = new JSONObject(aa);
			String res_msg = jsob.getString("res_msg");
			// For example, {"res_msg":"success","res_data":{...}} reaches parseDialog, while a
			// reply with a res_cnt value or any other res_msg shows nothing.
			if(jsob.isNull("res_cnt") && res_msg.equals("success")){
				JSONObject sjsob = jsob.getJSONObject("res_data");
				parseDialog(sjsob,createdate);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			NetUtil.closeQuietly(rd);
		}
	}
	
	private void parseDialog(JSONObject jsob,String createdate){
		try{
			// Needs content.title, content.message, content.link, content.link_label and msg_type.
			// A missing one throws JSONException, which is printed, and no dialog appears.
			JSONObject sjsob = jsob.getJSONObject("content");
			String title = sjsob.getString("title");
			String message = sjsob.getString("message");
			String messagetype = jsob.getString("msg_type");
			String link = sjsob.getString("link");
			String linklabel = sjsob.getString("link_label");

			Message msg = new Message();
			msg.what = NOTICE_DIALOG;
			Bundle bn = new Bundle();
			bn.putString("linklabel", linklabel);
			bn.putString("link", link);
			bn.putString("title", title);
			bn.putString("message", message);
			bn.putString("messagetype", messagetype);
			bn.putString("createdate", createdate);
			msg.setData(bn);
			// Posting through ih moves the dialog to the main thread, since this runs on
			// MessageThread; handler case 1004 then calls showDialog with this bundle.
			ih.sendMessage(msg);
		}catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{

		// Builds dialogs by id for showDialog calls without a bundle. The framework caches each
		// result, so a dialog reflects the fields at its first showing. Unknown ids return null.
		Dialog dialog = null;
		
		switch (id)
		{
			case MENU_PROGRESS:
				dialog = CommonDialog.progressDialog(this);
				break;

			case MENU_ERROR:
				dialog = CommonDialog.errorDialog(this);
				break;

			case MENU_ALERT:
				dialog = CommonDialog.alertDialog(this);
				break;
			case MENU_GOOGLE_VOICE:

				if(Integer.parseInt(Build.VERSION.SDK)>3){
					String googlestr = "구글 음성 검색이 설치되지 않았습니다.\n지금설치 하시겠습니까?";
					final Intent voiceIntent = (Integer.parseInt(Build.VERSION.SDK)>=8) ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")) : new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=Google 음성검색"));
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setPositiveButton("음성검색 설치", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try
							{
								removeDialog(MENU_GOOGLE_VOICE);
								startActivity(voiceIntent);
							} catch (ActivityNotFoundException e) {
								CommonDialog.toast(Ranking.this, "안드로이드 마켓이 없는 단말기 입니다.");
							}						
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
				}else{
					String googlestr = "구글 음성  검색이 설치되지 않았습니다.\n(안드로이드 2.0 이상버전에서만 가능합니다.)  ";
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setNegativeButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
					
				}
				break;
			case 11:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc).setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(11);
					}
				}).setNegativeButton(cancel_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(11);
					}
				}).create();

				break;
			case 12:
				// Shown by handler case 10 when mustNoti is "Y". minhistory is its text, and its
				// only button opens this app's market page.
				dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_must_update_title)).setMessage(minhistory)
				.setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(
							Intent.ACTION_VIEW ,
								Uri.parse( "market://details?id=com.valmefen.app.ticket"));
							startActivity(intent);
					}
				}).create();

				break;
			case 14:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
				.setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(14);
					}
				}).create();
				break;
				case 15:
					dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
					.setPositiveButton(cancel_name, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
								db.delete(noti_id);
								db.add(noti_id,title,"Y",type);
								dismissDialog(15);
						}
					}).create();
					break;

			default:
				break;
		}
		return dialog;

	}

	public void DeleteDir(String path) {
	    // Deletes depth-first, emptying subdirectories before their own delete, since a non-empty
	    // directory cannot be deleted. listFiles is null for a plain file or an unreadable folder,
	    // and then only the path itself is deleted. Failures are not reported.
	    File file = new File(path);
	    File[] childFileList = file.listFiles();
	    if(childFileList != null) {
	        for(File childFile : childFileList) {
	            if(childFile.isDirectory()) {
	                DeleteDir(childFile.getAbsolutePath());     //하위 디렉토리 루프
	            } else {
	                childFile.delete();    //하위 파일삭제
	        }
	   }
	 }
	  file.delete();    //root 삭제
	}

	protected void onDestroy()
	{


		// Drops the per-category bitmap arrays so the covers can be collected.
		playDatas = null;
		concertDatas = null;
		sportDatas = null;
		classicDatas = null;
		leasureDatas = null;
		// Ends NotiThread's inner loop before interrupting it, so no more titles are posted to a
		// destroyed screen.
		this.isnotiButton = true;

		if(nt != null)nt.interrupt();

		// Unregisters from the service before unbinding, so its replies no longer reach this closed screen.
		doUnbindService();

		// Detaches backgrounds and images from the whole view tree, and removes children from
		// groups other than AdapterViews, to release bitmap memory held by views.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());

		System.gc();

		super.onDestroy();
	}
	
	/**
	 * 웹뷰페이지로 이동
	 * 
	 * @param title
	 *            웹뷰 나타날 타이틀
	 * @param requestURL
	 */
	private void goWebView(String title, String requestURL, String param)
	{
		// Opens MobileWeb with a POST request. param must be non-null since toString is called on
		// it, and the result returns under request code 1200.
		Intent intent = new Intent(Ranking.this, MobileWeb.class);
		intent.putExtra("title", title);
		intent.putExtra("method", "POST");
		intent.putExtra("url", requestURL);
		intent.putExtra("param", param.toString());
		startActivityForResult(intent, 1200);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{		
		switch (item.getItemId()) {
			case R.id.menu_voice_search:
				try
				{
					// Starts speech recognition with request code 4, whose result onActivityResult
					// turns into a search. With no recognizer installed, the install dialog
					// appears instead, unless the activity is finishing.
					Intent voiceSearch = new Intent("android.speech.action.RECOGNIZE_SPEECH");
					voiceSearch.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
					voiceSearch.putExtra("android.speech.extra.PROMPT", "상품명을 말하세요.");
					startActivityForResult(voiceSearch, 4);
				}
				catch (ActivityNotFoundException e)
				{
					if(!isFinishing()){
						showDialog(MENU_GOOGLE_VOICE);
					}
				}	
				break;
				case R.id.menu_user_guid:
					Intent intent = new Intent(this, GuideMain.class);
					startActivity(intent);
					break;
				case R.id.menu_log_in:	
					goLogIn();
					break;
				case R.id.menu_log_out:
					// Logging out clears hasnoti, so initBottomLayout shows the plain my-button
					// icon.
					app.doLogout();
					hasnoti = false;
					initBottomLayout();
					break;
			default:
				
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 로그인화면으로 이동
	 */
	private void goLogIn()
	{
		Intent intent = new Intent(Ranking.this, Login.class);
		// Request code 1 is handled in onActivityResult, which swaps the menu's last item to
		// logout when the result is 1 and the user is logged in.
		startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every result first re-reads hasNoti and refreshes the bottom bar, whatever screen
		// returned.
		super.onActivityResult(requestCode, resultCode, data);
		app.print("onActivityResult : " + resultCode);
		hasnoti = getSharedPreferences("DATA_STORE", 0).getBoolean("hasNoti", false);
		initBottomLayout();

		// A cancelled result carrying a "url" extra is routed through getShowFromLink. All
		// cancelled results return here, so the switch below only sees other result codes.
		if (resultCode == RESULT_CANCELED) {
			if (data != null && data.getStringExtra("url") != null) {
				String dataurl = data.getStringExtra("url");
				getShowFromLink(Uri.parse(dataurl));
			}
			return;
		}

		switch (requestCode) {
			case 1109 :
				
				try {
					// dismissDialog throws when dialog 1004 was never shown, so the exception is
					// caught and ignored.
					dismissDialog(1004);
				} catch (RuntimeException e) {}
				if (resultCode == RESULT_CANCELED && data != null && data.getStringExtra("url") != null) {
					String dataurl = data.getStringExtra("url");
					getShowFromLink(Uri.parse(dataurl));
				}
				break;
			case 1 :
				
				if (resultCode == 1) {
					if (app.isLogin()) {
						app.print("javascript:appAuth(" + app.getWebCookie() + ")");
						CustomMenuItem cmi = new CustomMenuItem();
			    		cmi.setCaption("로그아웃");
			    		cmi.setImageResourceId(R.drawable.s_tab_04);
			    		cmi.setId(5);
			    		// Replaces the last item, the login entry, with logout id 5. The menu
			    		// takes the new list only when it is not showing, and a failure is shown
			    		// in an alert.
			    		menuItems.remove(menuItems.size()-1);
			    		menuItems.add(cmi);
			    		if (!mMenu.isShowing()) {
							try {
								mMenu.setMenuItems(menuItems);
							} catch (Exception e) {
								AlertDialog.Builder alert = new AlertDialog.Builder(this);
								alert.setTitle("Egads!");
								alert.setMessage(e.getMessage());
								alert.show();
							}
						}
					}
				}
				break;
			// Result 1 and result 3 show the no-result and server-error toasts named by their
			// strings. Any other result with data searches with the recognized phrases, or shows
			// the no-result toast when there are none.
			case 4 :
				// 음성검색
				
				if (resultCode == 1) {
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
				} else if (resultCode == 3) {
					Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
				} else if (data != null) {
					ArrayList<String> results = null;
					results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if (results != null) {
						doSearch(4, results);
					} else {
						Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
					}
				}
				break;
			default :
				break;
		}
	}
	
	
	private void doSearch(int searchType, ArrayList<String> results) {
		Intent intent = new Intent(this, SearchResultList.class);
		
		// The receiving screen must read the key exactly as spelled here.
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
	}
	
	/*옵션메뉴*/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Each time the options menu opens, shows either login or logout according to the current
		// login state.
		if ((app.isLogin())) {
			menu.findItem(R.id.menu_log_in).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menu_log_out).setVisible(true).setEnabled(true);

		} else {
			menu.findItem(R.id.menu_log_in).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menu_log_out).setVisible(false).setEnabled(false);

		}
		return true;
	}
	
	private void setIndigater(int count) {

		// Shows the first count dots and hides the rest; for example, count 3 shows dots 1 to 3
		// and hides 4 to 6. Counts outside 1 to 6 change nothing.
		if (count == 1) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.GONE);
			inDot3.setVisibility(View.GONE);
			inDot4.setVisibility(View.GONE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);

		} else if (count == 2) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.GONE);
			inDot4.setVisibility(View.GONE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);

		} else if (count == 3) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.GONE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);
		} else if (count == 4) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.VISIBLE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);
		} else if (count == 5) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.VISIBLE);
			inDot5.setVisibility(View.VISIBLE);
			inDot6.setVisibility(View.GONE);
		} else if (count == 6) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.VISIBLE);
			inDot5.setVisibility(View.VISIBLE);
			inDot6.setVisibility(View.VISIBLE);
		}

	}
	
	
	public Bitmap reSizeBitamap(Bitmap bitmap) {

		Bitmap shadow = null;
		Resources r = this.getResources();

		final float bh;

		float scale = r.getDisplayMetrics().density;

		bh = displayhigh;

		// scale so the bitmap takes 1/2.5 of the display height
		rate = bh / (float) (bitmap.getHeight() * 2.5);

		// With display height 800 and a bitmap 320 high, rate is 800 / 800 = 1.0 and the size is
		// kept. A bitmap 160 high gets rate 2.0, and both sides double. The int casts drop
		// fractions.
		stateWidth = (int) (((bitmap.getWidth()) * rate));

		stateHigh = (int) (((bitmap.getHeight()) * rate));

		try {
			// The source is recycled after scaling, so callers must not use it again. If scaling
			// throws, the source is left as is and null is returned.
			shadow = Bitmap.createScaledBitmap(bitmap, stateWidth, stateHigh, true);
			bitmap.recycle();
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
		return shadow;
	}
	
	/*Messanger*/
	  
	  void doBindService() {
		  // mIsBound is set right away, before the connection is made.
		  bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection, Context.BIND_AUTO_CREATE);
	      mIsBound = true;
	     
	  }
	  
	  void doUnbindService() {
	      if (mIsBound) {
	          // If we have received the service, and hence registered with it, then now is the time to unregister.
	          if (mService != null) {
	              try {
	                  // What 2 is sent only if the service connected; the unbind happens either
	                  // way.
	                  Message msg = Message.obtain(null, 2);
	                  msg.replyTo = mMessenger;
	                  mService.send(msg);
	              } catch (RemoteException e) {
	                  // There is nothing special we need to do if the service has crashed.
	              }
	          }
	          // Detach our existing connection.
	          unbindService(mConnection);
	          mIsBound = false;
	         
	      }
	  }
	  
		
		
		@SuppressWarnings("unused")
		private void loadMenuItems() {

			// Rebuilt in onCreate and on every onResume so the last item matches the login state:
			// home id 1, voice search id 2, then login id 4 or logout id 5. The menu takes the new
			// list only while it is not showing.
			menuItems = new ArrayList<CustomMenuItem>();
			
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("홈");
			cmi.setImageResourceId(R.drawable.s_tab_01);
			cmi.setId(1);
			menuItems.add(cmi);
				  
			CustomMenuItem cmi1 = new CustomMenuItem();
					cmi1.setCaption("음성검색");
					cmi1.setImageResourceId(R.drawable.s_tab_02);
					cmi1.setId(2);
					menuItems.add(cmi1);
					
			
					 if(!(app.isLogin())){
						 CustomMenuItem cmi2 = new CustomMenuItem();
							cmi2.setCaption("로그인");
							cmi2.setImageResourceId(R.drawable.s_tab_04);
							cmi2.setId(4);
							menuItems.add(cmi2);
					 }else{
						 CustomMenuItem cmi2 = new CustomMenuItem();
							cmi2.setCaption("로그아웃");
							cmi2.setImageResourceId(R.drawable.s_tab_04);
							cmi2.setId(5);
							menuItems.add(cmi2);
					 }
		
			if (!mMenu.isShowing()) {
				try {
					mMenu.setMenuItems(menuItems);
				} catch (Exception e) {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("Egads!");
					alert.setMessage(e.getMessage());
					alert.show();
				}
			}

		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//싱글톤인스턴스화
		app = (InterParkTicketApplication) this.getApplication();
		// app, cast just before this call, must be this Application type; it is used throughout
		// the screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_ranking);
		// Replaces the thread policy with one that permits network use on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		
		SharedPreferences settings = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
		hasnoti=settings.getBoolean("hasNoti",false);
		
		
		temp=getIntent();
		// A missing "menu" extra reads as false, which takes the first-launch path below, with the
		// intro and a fresh bind.
		boolean tempmenu=temp.getBooleanExtra("menu", false);
			
		if(temp!=null){
			// A launch carrying a data URI is routed straight away, before the screen's views are
			// looked up.
			Uri urlDndIntent = temp.getData();
			if(urlDndIntent!=null)
				getShowFromLink(urlDndIntent);
		}
		rate=-1;
		
		rolling1=(ImageView)findViewById(R.id.imageView2);
		rolling2=(ImageView)findViewById(R.id.imageView3);
		rolling3=(ImageView)findViewById(R.id.imageView4);
		rolling4=(ImageView)findViewById(R.id.imageView5);
		rolling5=(ImageView)findViewById(R.id.imageView6);
		rolling6=(ImageView)findViewById(R.id.imageView7);
		rolling7=(ImageView)findViewById(R.id.imageView8);
		rolling8=(ImageView)findViewById(R.id.imageView9);
		rolling9=(ImageView)findViewById(R.id.imageView10);
		rolling10=(ImageView)findViewById(R.id.imageView11);
		
		rolling11=(ImageView)findViewById(R.id.imageView2a);
		rolling12=(ImageView)findViewById(R.id.imageView3a);
		rolling13=(ImageView)findViewById(R.id.imageView4a);
		rolling14=(ImageView)findViewById(R.id.imageView5a);
		rolling15=(ImageView)findViewById(R.id.imageView6a);
		rolling16=(ImageView)findViewById(R.id.imageView7a);
		rolling17=(ImageView)findViewById(R.id.imageView8a);
		rolling18=(ImageView)findViewById(R.id.imageView9a);
		rolling19=(ImageView)findViewById(R.id.imageView10a);
		rolling20=(ImageView)findViewById(R.id.imageView11a);
		
		textView2=(TextView)findViewById(R.id.textView2);
		linearLayout5=(LinearLayout)findViewById(R.id.linearLayout5);
		indicatorLayout=(LinearLayout)findViewById(R.id.indicatorLayout);
		inDot1=(ImageView)findViewById(R.id.inDot1);
		inDot2=(ImageView)findViewById(R.id.inDot2);
		inDot3=(ImageView)findViewById(R.id.inDot3);
		inDot4=(ImageView)findViewById(R.id.inDot4);
		inDot5=(ImageView)findViewById(R.id.inDot5);
		inDot6=(ImageView)findViewById(R.id.inDot6);
		Button1=(Button)findViewById(R.id.Button1);
		textView21=(TextView)findViewById(R.id.textView21);
		FrameLayout11=(FrameLayout)findViewById(R.id.FrameLayout11);
		imageView13=(ImageView)findViewById(R.id.imageView13);
		imageView14=(ImageView)findViewById(R.id.imageView14);
		
		editText1=(EditText)findViewById(R.id.editText1);
		button6=(Button)findViewById(R.id.button6);
		scrollView1=(ScrollView)findViewById(R.id.scrollView1);
		rbutton1=(Button)findViewById(R.id.rbutton1);
		rbutton2=(Button)findViewById(R.id.rbutton2);
		rbutton3=(Button)findViewById(R.id.rbutton3);
		
		// The dots stay hidden until handler case 13 has banners.
		indicatorLayout.setVisibility(View.GONE);
		rbutton1.setOnTouchListener(this);
		rbutton2.setOnTouchListener(this);
		rbutton3.setOnTouchListener(this);
		
		mContentView=(FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);
		
		Config.ismypge=false;
		
		Config.isapp=false;
		db=new DbManager(this);
		new AnimationUtils();
		ani = AnimationUtils.loadAnimation(this, R.anim.rotate);
		mMenu = new CustomMenu(this, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);
		// loadMenuItems needs mMenu, which is created just above.
		loadMenuItems();
		display=getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics=new DisplayMetrics();
		display.getMetrics(metrics);
		
		displaywidth=display.getWidth();
		displayhigh=display.getHeight();
		app.setCURRENTPAGE(0);
		// A second handler besides the one inside mMessenger. Service replies arrive there, while
		// threads and the gallery listeners post here; both run on the main thread and handle the
		// same codes.
		ih=new IncomingHandler();
		
		// Cover and banner images are cached here as files named by a category digit and an index;
		// for example, category 2 index 7 is "27". Banners use the digit 6.
		mDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/InterparkTicket";
		
		// Without the "menu" extra: show the intro and bind the service if the network is up,
		// otherwise show an error.
		if(!tempmenu){
			introView=findViewById(R.id.mainIntroView);
			mainView=findViewById(R.id.LinearLayout03);
			if(introView!=null)
				introView.setVisibility(View.VISIBLE);
			
			mainView.setVisibility(View.GONE);
			if(NetUtil.isConnected(this)){
				bindService(new Intent(getApplicationContext(),MessengerService.class),mConnection, Context.BIND_AUTO_CREATE);
				mIsBound=true;
				intro();
			}else{
				
				// mIsBound stays false on this path, so doUnbindService in onDestroy never passes
				// the null connection to unbindService.
				mConnection=null;
				CommonDialog.errorDialog(this, "네트웍을 사용할 수 없어 프로그램을 종료합니다. \n네트웍 설정을 확인하세요.").show();
			}	
		}else{
			if(mService==null){
				bindService(new Intent(getApplicationContext(),MessengerService.class),mConnection, Context.BIND_AUTO_CREATE);
				mIsBound=true;
			}else{
				Message msg =null;
				msg=Message.obtain(null, 4);
				msg.replyTo = mMessenger;
				msg=Message.obtain(null, 10);
				msg.replyTo = mMessenger;
				msg=Message.obtain(null, 12);
				msg.replyTo = mMessenger;
				
				try {
					mService.send(msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		rankimageview=(ImageView)findViewById(R.id.rankimagview);
		rankText=(TextView)findViewById(R.id.RankText);
		location_view=(TextView)findViewById(R.id.locationview);
		display1=getWindowManager().getDefaultDisplay();
		display1.getMetrics(metrics);
		// Slides the popup from one display height below up to its place, and back down, over 500
		// ms each, holding the end position.
		aniSlideUp=new TranslateAnimation(0, 0, display1.getHeight(), 0);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		aniSlideDown=new TranslateAnimation(0, 0, 0, display1.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);
		LayoutInflater mInflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// Inflated once and reused; the web view keeps its JavaScript, DOM storage and zoom
		// settings for every popup.
		popViewGroup = (ViewGroup)mInflater.inflate(R.layout.detail_pop, null);
		popwebview=(WebView)popViewGroup.findViewById(R.id.pop_webView);
		popwebview.clearCache(true);
		popwebview.clearHistory();
		WebSettings popsetting = popwebview.getSettings();
		popsetting.setJavaScriptEnabled(true);
		popsetting.setLoadWithOverviewMode(true);
		popsetting.setUseWideViewPort(true);
		popsetting.setDomStorageEnabled(true);
		popwebview.getSettings().setBuiltInZoomControls(true);
		popwebview.getSettings().setSupportZoom(true);
		// InnerWebViewClient routes in-app links and mp4 URLs; webviewChrom keeps any HTML5WebView
		// custom view.
		popwebview.setWebViewClient(new InnerWebViewClient());
		popwebview.setWebChromeClient(new webviewChrom());
		popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		button11=(Button)popViewGroup.findViewById(R.id.button1);
		titleview=(ImageView)popViewGroup.findViewById(R.id.imageView1);
		titletext=(TextView)popViewGroup.findViewById(R.id.textView1);
		
		
		bn1=(Button)findViewById(R.id.button1);
		bn2=(Button)findViewById(R.id.button2);
		bn3=(Button)findViewById(R.id.button3);
		bn4=(Button)findViewById(R.id.button4);
		bn5=(Button)findViewById(R.id.button5);
		bn6=(Button)findViewById(R.id.button51);
		
		// The first tab starts highlighted and the others gray, matching the colors onTouch sets
		// when switching.
		bn1.setTextColor(Color.rgb(203,145,9));
		bn2.setTextColor(Color.rgb(157,157,157));
		bn3.setTextColor(Color.rgb(157,157,157));
		bn4.setTextColor(Color.rgb(157,157,157));
		bn5.setTextColor(Color.rgb(157,157,157));
		bn6.setTextColor(Color.rgb(157,157,157));
		bn1.setOnTouchListener(this);
		bn2.setOnTouchListener(this);
		bn3.setOnTouchListener(this);
		bn4.setOnTouchListener(this);
		bn5.setOnTouchListener(this);
		bn6.setOnTouchListener(this);
		textView21.setOnTouchListener(this);
		Button1.setOnTouchListener(this);
		imageView13.setOnTouchListener(this);
		imageView14.setOnTouchListener(this);
		button6.setOnTouchListener(this);
		textView2.setOnTouchListener(this);
		cover=(Gallery)findViewById(R.id.gallery1);
		// Marks the first tab selected, so touching it does nothing in onTouch until another tab
		// is chosen.
		findViewById(R.id.button1).setSelected(true);
		cover.setCallbackDuringFling(false); // 콜백 설정
		// The gallery area is 8/9 of the display width tall; for example, width 720 gives 640.
		linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, display.getWidth() * 8 / 9));		
		cover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the cover at the selected position opens the goods page; a click on a side
				// cover does nothing. getItemId returns the position, so the two compare directly.
				if(arg2 == cover.getSelectedItemId()){
					String GoodsCode = DataConverter.getData(coverListData.get(arg2).get("goodscode"));
					
					Intent intent = new Intent(Ranking.this, MobileWeb.class);
					intent.putExtra("method","POST");
					intent.putExtra("menuindex",0);
					intent.putExtra("url", "http://m.ticket.example/contents/goods_info.html");
					intent.putExtra("param", "GOODS_CODE="+GoodsCode+"&PAGE="+"");
					intent.putExtra("showbottom", true);
					startActivityForResult(intent, 1200);
					
				}
				
			}
		});
		cover.setOnTouchListener(new View.OnTouchListener() {
			
			int beforeindex;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Remembers the position at touch start, so a move posts an update only when
					// the selected cover changes.
					beforeindex = cover.getSelectedItemPosition();
					isDrag=true;
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
					// Each change of selection while dragging posts code 1101, so the text below
					// follows the cover in the center.
					if(cover.getSelectedItemPosition()!=beforeindex){
						beforeindex=cover.getSelectedItemPosition();
						Message me=new Message();
						me.what=1101;
						Bundle bn=new Bundle();
						bn.putInt("arg2", beforeindex);
						me.setData(bn);
						ih.sendMessage(me);
					}
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					// On release, the detail for the settled position is posted through handler
					// code 1101.
					isDrag=false;
					int arg2 = cover.getSelectedItemPosition();
					
					if(!isDrag){
						Message me=new Message();
						me.what=1101;
						Bundle bn=new Bundle();
						bn.putInt("arg2", arg2);
						me.setData(bn);
						ih.sendMessage(me);
					}
					
				}
				return false;
			}
		});
		cover.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Selections made outside a drag, such as by fling or setSelection, update the
				// detail text; during a drag the touch listener already does it.
				if(!isDrag){
					Message me=new Message();
					me.what=1101;
					Bundle bn=new Bundle();
					bn.putInt("arg2", arg2);
					me.setData(bn);
					ih.sendMessage(me);
				}
					
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		
		// Sets the bottom-bar listeners and the my-button icon from hasnoti.
		initBottomLayout();
		// The first onResume follows straight after onCreate. It clears this flag instead of
		// calling setBannerVisible, so only later resumes show the banner, once it has arrived
		// (message 13) and unless the user closed it.
		isFistLoad = true;
	}
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

	     // Writes the bitmap as a JPEG at quality 100. createNewFile leaves an existing file in
	     // place, which the output stream then truncates. Errors are printed, and the stream is
	     // closed in finally.
	     File fileCacheItem = new File(strFilePath);
	     OutputStream out = null;

	     try 
	     {
	         fileCacheItem.createNewFile();
	         out = new FileOutputStream(fileCacheItem);

	         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	     } 
	     catch (Exception e) 
	     {
	         e.printStackTrace();
	     }
	     finally 
	     {
	         try {
	                if (out != null)
	                    out.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	     }

	}
	
	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so push broadcasts reach the screen only while
		// it is in the foreground.
		unregisterReceiver(mHandleMessageReceiver);
		if(nt!=null){
			// Sets isnotiButton before interrupting, so the rotating thread leaves its inner loop.
			if(!nt.isInterrupted()){
				
				isnotiButton=true;
				nt.interrupt();				
			}
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		if(isFistLoad) {
			isFistLoad = false;
		} else if(switcher!=null&&!isbannerClose) {
			setBannerVisible(true);
		}
		
		// Each time the screen comes back, refreshes the bottom bar and menu, marks page 0 and
		// clears the search box.
		initBottomLayout();
		app.setCURRENTPAGE(0);
		loadMenuItems();
		editText1.setText("");
		
		
		
		// Only senders holding the C2D_MESSAGE permission can deliver this broadcast.
		registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"), Manifest.permission.C2D_MESSAGE, null);
		// A thread exists only after handler case 12. It is replaced by a new one over the same
		// list, with the flag cleared so the new inner loop runs.
		if(nt!=null&&notiListData!=null){
			isnotiButton=true;
			nt.interrupt();
			nt=new NotiThread(notiListData);
			isnotiButton=false;
			nt.start();			
		}
		
		
		super.onResume();
	}
	
	
	
	
	
	
	public class webviewChrom extends WebChromeClient{

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Keeps a reference to a custom view that is an HTML5WebView and makes it visible.
			super.onShowCustomView(view, callback);
			if(view instanceof HTML5WebView){
				pop_webView1=(HTML5WebView)view;
				pop_webView1.setVisibility(View.VISIBLE);
			}
		}
	}
	

    /**
     * 스킴으로 이동 데이터 처리
     */
    @SuppressLint("NewApi")
    private void getShowFromLink(Uri data) {
        // host and authority hold the same encoded authority, for example "goods=123". substr is
        // what follows the first "="; with no "=", indexOf gives -1 and substr is the whole
        // authority. data must have an authority.
        String host = data.getEncodedAuthority();

        String authority = data.getEncodedAuthority();
        int indt = authority.indexOf("=");
        String substr = authority.substring(indt + 1, authority.length());


        // This branch is taken only when the "=" sits after the second character: "goods=123"
        // qualifies, while "a=b" does not and falls to the name checks below.
        if (host.indexOf("=") > 1) {

            // Checks run in order, so an authority holding both "goods" and "place" opens the
            // goods page.
            if (host.contains("goods")) {
                // 상품상세
                Intent intent = new Intent(this, MobileWeb.class);
                intent.putExtra("method", "POST");
                intent.putExtra("url", "http://mobile.shop.example/contents/goods_info.html");
                intent.putExtra("param", "GOODS_CODE=" + substr + "&PAGE=");
                intent.putExtra("menuindex", 0);
                intent.putExtra("showbottom", true);
                intent.putExtra("list", "123");
                startActivityForResult(intent, 1200);
            } else if (host.contains("place")) {
                // 장소상세
                app.setCURRENTPAGE(3);
                Intent intent = new Intent(this, MobileWeb.class);
                intent.putExtra("method", "POST");
                intent.putExtra("showbottom", true);
                intent.putExtra("url", "http://mobile.shop.example/place/place_info.html");
                intent.putExtra("param", "PLACE_NO=" + substr);
                intent.putExtra("menuindex", 3);
                startActivityForResult(intent, 1200);
            } else if (host.contains("openguide")) {

                // Takes the part after the first ":" as the whole parameter string; for example,
                // "openguide=k:bbsno=1&no=2" sends "bbsno=1&no=2". Without a ":", the whole
                // authority is sent.
                int indt11 = host.indexOf(":");
                substr = host.substring(indt11 + 1, host.length());

                app.setCURRENTPAGE(3);
                Intent intent = new Intent(this, MobileWeb.class);
                intent.putExtra("method", "POST");
                intent.putExtra("showbottom", true);
                intent.putExtra("url", "http://mobile.shop.example/contents/ticket_openguide_detail.html");
                intent.putExtra("param", substr);
                intent.putExtra("menuindex", 2);
                startActivityForResult(intent, 1200);
            }

        } else {
            // Authorities containing "main" do nothing. "my" must match exactly, and the rest are
            // substring checks in order, so "event" wins over "hotsale" when both appear.
            if (!host.contains("main")) {
                if (host.equals("my")) {
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("mypage", true);
                    intent.putExtra("url", "http://mobile.portal.example/my/ticket/booked_list.html");
                    intent.putExtra("param", "");
                    intent.putExtra("menuindex", 4);
                    intent.putExtra("list", xmllist);
                    startActivityForResult(intent, 1200);
                } else if (host.contains("event")) {
                    isMain = false;
                    app.setCURRENTPAGE(1);
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "GET");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("menuindex", 1);
                    intent.putExtra("url", "http://mobile.shop.example/contents/hot_sale.html");
                    intent.putExtra("param", "");
                    startActivityForResult(intent, 1200);
                } else if (host.contains("hotsale")) {
                    // 랭킹(핫세일)
                    isMain = false;
                    app.setCURRENTPAGE(1);
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "GET");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("menuindex", 1);
                    intent.putExtra("url", "http://mobile.shop.example/contents/hot_sale.html?TYPE=event");
                    intent.putExtra("param", "");
                    startActivityForResult(intent, 1200);
                } else if (host.contains("mycoupon")) {
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("mypage", true);
                    intent.putExtra("url", "http://mobile.portal.example/my/ticket/goods_sale_coupon.html");
                    intent.putExtra("param", "");
                    intent.putExtra("menuindex", 4);
                    intent.putExtra("list", xmllist);
                    startActivityForResult(intent, 1200);
                } else if (host.contains("openguide")) {

                    // Here bbsno and no come from the query string; getQueryParameter gives null
                    // for a missing one, which the concatenation below writes as "null".
                    String bbsno = data.getQueryParameter("bbsno");
                    String no = data.getQueryParameter("no");

                    app.setCURRENTPAGE(3);
                    Intent intent = new Intent(this, MobileWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("url", "http://mobile.shop.example/contents/ticket_openguide_detail.html");
                    intent.putExtra("param", "bbsno=" + bbsno + "&no=" + no);
                    intent.putExtra("menuindex", 2);
                    startActivityForResult(intent, 1200);
                } else if (host.contains("paygate")) {
                    // "$" in the link stands for "&" between query parameters
                    String hostn = data.toString();
                    // For example, a query "url=A$x=1" becomes "url=A&x=1", so the url parameter
                    // reads "A" and x is a separate parameter.
                    hostn = hostn.replace("$", "&");
                    Uri mdata = Uri.parse(hostn);
                    String isUrl = mdata.getQueryParameter("url");

                    Intent intent = new Intent(this, MonthDateWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("url", isUrl);
                    intent.putExtra("IsPayGate", true);

                    // Started without a request code, so no result comes back to onActivityResult.
                    startActivity(intent);

                } else {
                    // Any other authority opens the notice list.
                    Intent intent = new Intent(this, NotiListActivity.class);
                    startActivityForResult(intent, 1200);
                }
            }
        }
    }

	
	//현재 스탭을 변경 하기 위해 클릭된 스탭의 이미지를 변경
	public void rolling(int stepNo) {
		//현재 클릭된 Step에 사용 될 이미지
		Drawable now = getResources().getDrawable(R.drawable.ranking_step_now);
		//다른 스탭에 사용 될 이미지
		Drawable notnow = getResources().getDrawable(R.drawable.ranking_step9);
		
		//Step별로 이미지를 설정
		if(stepNo == 0){
			rolling1.setBackgroundDrawable(now);
			
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 1){
			rolling2.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 2){
			rolling3.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 3){
			rolling4.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 4){
			rolling5.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 5){
			rolling6.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 6){
			rolling7.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 7){
			rolling8.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 8){
			rolling9.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}else if(stepNo == 9){
			rolling10.setBackgroundDrawable(now);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
		}
		
		// Steps 10 to 19 are handled in this second chain. A stepNo outside 0 to 19 matches
		// neither chain and leaves every image as it was.
		if(stepNo == 10){
			rolling11.setBackgroundDrawable(now);
		
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 11){
			rolling12.setBackgroundDrawable(now);
			
			rolling11.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 12){
			rolling13.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 13){
			rolling14.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 14){
			rolling15.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 15){
			rolling16.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 16){
			rolling17.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 17){
			rolling18.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 18){
			rolling19.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling20.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}else if(stepNo == 19){
			rolling20.setBackgroundDrawable(now);
		
			rolling11.setBackgroundDrawable(notnow);
			rolling12.setBackgroundDrawable(notnow);
			rolling13.setBackgroundDrawable(notnow);
			rolling14.setBackgroundDrawable(notnow);
			rolling15.setBackgroundDrawable(notnow);
			rolling16.setBackgroundDrawable(notnow);
			rolling17.setBackgroundDrawable(notnow);
			rolling18.setBackgroundDrawable(notnow);
			rolling19.setBackgroundDrawable(notnow);
			
			rolling1.setBackgroundDrawable(notnow);
			rolling2.setBackgroundDrawable(notnow);
			rolling3.setBackgroundDrawable(notnow);
			rolling4.setBackgroundDrawable(notnow);
			rolling5.setBackgroundDrawable(notnow);
			rolling6.setBackgroundDrawable(notnow);
			rolling7.setBackgroundDrawable(notnow);
			rolling8.setBackgroundDrawable(notnow);
			rolling9.setBackgroundDrawable(notnow);
			rolling10.setBackgroundDrawable(notnow);
		}
	}

	public void showDetailTextData(final int position) {

		// Highlights the step for position, then fills the goods name, the place with its star
		// icon and the rank badge, but only when coverListData has that position.
		rolling(position);

		if (coverListData != null && coverListData.size() > position) {
			String GoodsName = DataConverter.getData(coverListData.get(position).get("goodsname"));

			// 기본 텍스트
			String rank = DataConverter.getData(coverListData.get(position).get("rank"));
			String locationstr = DataConverter.getData(coverListData.get(position).get("placename"));
			String totAvg = DataConverter.getData(coverListData.get(position).get("totavg"));

			if (rank.trim().length() < 1) {
				rank = DataConverter.getData(coverListData.get(position).get("rank"));
			}

			/* 별 아이콘 */
			int resource;
			// totavg must be numeric when it is not blank: 0 gives the gray star, 1 to 5 the
			// matching red set, 6 the same as 5, and any other number gray. The place text is set
			// only inside this branch.
			if (totAvg.trim().length() > 0) {
				int temp = Integer.parseInt(totAvg);

				switch (temp) {

				case 0:
					resource = R.drawable.icon_star_gray;
					break;
				case 1:
					resource = R.drawable.icon_star_red01;
					break;
				case 2:
					resource = R.drawable.icon_star_red02;
					break;
				case 3:
					resource = R.drawable.icon_star_red03;
					break;
				case 4:
					resource = R.drawable.icon_star_red04;
					break;
				case 5:
					resource = R.drawable.icon_star_red05;
					break;
				case 6:
					resource = R.drawable.icon_star_red05;
					break;
				default:
					resource = R.drawable.icon_star_gray;
					break;
				}

				Drawable dr = getResources().getDrawable(resource);

				// TextView 텍스트 지정
				location_view.setText("" + locationstr);
				// 별 아이콘을 텍스트 오른쪽에 붙인다.
				location_view.setCompoundDrawables(null, null, dr, null);
				// Also sizes the drawable to its intrinsic bounds, which the call above does not
				// do.
				location_view.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
			}

			// Rank 1 to 20 picks rank_01 to rank_20, and anything else picks rank_1; for example,
			// "7" gives rank_07. The badge is made visible again here after a tab switch hid it.
			if (rank.trim().length() > 0) {
				int temp = Integer.parseInt(rank);
				switch (temp) {
				case 1:
					resource = R.drawable.rank_01;
					break;
				case 2:
					resource = R.drawable.rank_02;
					break;
				case 3:
					resource = R.drawable.rank_03;
					break;
				case 4:
					resource = R.drawable.rank_04;
					break;
				case 5:
					resource = R.drawable.rank_05;
					break;
				case 6:
					resource = R.drawable.rank_06;
					break;
				case 7:
					resource = R.drawable.rank_07;
					break;
				case 8:
					resource = R.drawable.rank_08;
					break;
				case 9:
					resource = R.drawable.rank_09;
					break;
				case 10:
					resource = R.drawable.rank_10;
					break;
				case 11:
					resource = R.drawable.rank_11;
					break;
				case 12:
					resource = R.drawable.rank_12;
					break;
				case 13:
					resource = R.drawable.rank_13;
					break;
				case 14:
					resource = R.drawable.rank_14;
					break;
				case 15:
					resource = R.drawable.rank_15;
					break;
				case 16:
					resource = R.drawable.rank_16;
					break;
				case 17:
					resource = R.drawable.rank_17;
					break;
				case 18:
					resource = R.drawable.rank_18;
					break;
				case 19:
					resource = R.drawable.rank_19;
					break;
				case 20:
					resource = R.drawable.rank_20;
					break;
				default:
					resource = R.drawable.rank_1;
					break;
				}
				rankimageview.setVisibility(View.VISIBLE);
				rankimageview.setImageResource(resource);
			}
			rankText.setText(GoodsName);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Menu toggles the custom menu. Back closes an open popup, or finishes unless the intro is
		// running. Both return true so the system default is not applied; other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isPopup) {
				if (!isrun)
					finish();
			} else {
				isPopup = false;
				popViewGroup.clearAnimation();
				popViewGroup.startAnimation(aniSlideDown);
				popwebview.clearHistory();
				mContentView.removeView(popViewGroup);
			}
			app.print("keyCode : " + keyCode + " finish");
		} else {
			app.print("keyCode : " + keyCode + " else");
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void doMenu() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		} else {
			// The menu is shown anchored to the RankText view.
			mMenu.show(findViewById(R.id.RankText));
		}
	}

	private void initBottomLayout() {

		// Looks the bar buttons up again on each call and resets the same listener, so it can run
		// repeatedly. The my-button icon changes to the notice variant while hasnoti is true.
		rankButton = (Button) this.findViewById(R.id.rank_button);
		hotsaleButton = (Button) this.findViewById(R.id.hotsale_button);
		seachButton = (Button) this.findViewById(R.id.seach_button);
		locationButton = (Button) this.findViewById(R.id.location_button);
		myButton = (Button) this.findViewById(R.id.my_button);
		if (hasnoti){
			Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n);
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
		}else{
			Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05);
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
		}

		rankButton.setOnTouchListener(this);
		rankButton.setFocusable(true);
		hotsaleButton.setOnTouchListener(this);
		seachButton.setOnTouchListener(this);
		locationButton.setOnTouchListener(this);
		myButton.setOnTouchListener(this);
	}

	private void intro() {
		if (PLAY_ANIMATION) {
			// isrun blocks Back until the animation ends; then the main view fades in and the
			// intro view is hidden.
			isrun=true;
			intro = AnimationUtils.loadAnimation(this, R.anim.intro);
			mainView.setVisibility(View.GONE);

			intro.setFillAfter(false);
			intro.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					mainView.setVisibility(View.VISIBLE);
					introView.setVisibility(View.GONE);
					isrun = false;
					mainView.setAnimation(AnimationUtils.loadAnimation(Ranking.this, android.R.anim.fade_in));
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});
			introView.startAnimation(intro);
		} else {
			mainView.setVisibility(View.VISIBLE);
			introView.setVisibility(View.GONE);
		}
	}

	// 랭킹 화면 작업

	private void makeRankingUi(ArrayList<HashMap<String, Object>> coverListData) {

		// Takes a copy, so later changes to the caller's list do not reach the adapter. ia must
		// already exist; setData loads the bitmaps for currentposition, and position 0's detail is
		// shown.
		this.coverListData = new ArrayList<HashMap<String, Object>>(coverListData);

		ia.setData(this.coverListData);
		ia.notifyDataSetChanged();


		showDetailTextData(0);

	}

	private void makeNoti(ArrayList<HashMap<String, Object>> notiData) {
		// Starts a thread over the new notice list and keeps it in nt, which onPause, onResume and
		// onDestroy use.
		nt = new NotiThread(notiData);
		nt.start();
	}

	private Bitmap getImageResource(Bitmap img) {
		// Returns null for null input, and the original image if memory runs out.
		if (img == null) {
			return null;
		}

		int img_width = img.getWidth();
		int img_height = img.getHeight();

		int frame_width = img_width;
		int frame_height = img_height;

		int x = 0;
		int y = 0;

		Bitmap bitmap;
		try {
			// 아래쪽 절반을 뒤집어 반사 이미지를 만든다.
			Matrix matrix = new Matrix();
			matrix.preScale(1, -1);
			// Flips the bottom half vertically. For a 100x300 image the result is 300 + 300/3 =
			// 400 high. It holds the original, then a 4-pixel bar in the default paint at rows 300
			// to 303, then the 150-row reflection from row 304, of which 96 rows fit.
			Bitmap reflectionImage = Bitmap.createBitmap(img, x, (frame_height / 2), frame_width, (frame_height / 2),
					matrix, false);
			bitmap = Bitmap.createBitmap(frame_width, (frame_height / 3) + frame_height, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(img, x, y, null);
			Paint deafaultPaint = new Paint();
			canvas.drawRect(x, frame_height, frame_width, frame_height + 4, deafaultPaint);
			canvas.drawBitmap(reflectionImage, x, frame_height + 4, null);
			// 반사 이미지에 투명도 그라데이션을 입힌다.
			Paint paint = new Paint();
			LinearGradient shader = new LinearGradient(0, y + img_height, 0, bitmap.getHeight() + 4, 0x70ffffff,
					0x00ffffff, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			// DST_IN keeps what is already drawn and scales its alpha by the gradient, fading the
			// reflection from partly opaque to transparent.
			paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, y + frame_height, x + frame_width, bitmap.getHeight() + 4, paint);
		} catch (OutOfMemoryError e) {
			bitmap = img;
		}

		return bitmap;
	}

	public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		// Reads only outHeight and outWidth from options. For example, 900x1600 with a request of
		// 720x960 gives a height ratio of round(1.67) = 2 and a width ratio of round(1.25) = 1, so
		// the result is 1. The smaller ratio can round to 0, which BitmapFactory treats like 1;
		// fields still at 0 give 1.
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smaller ratio as inSampleSize value.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on ACTION_DOWN and returns false, so the touched view still gets its normal
		// press and click handling.
		int action = event.getAction();

		if(action == MotionEvent.ACTION_DOWN){
			Intent intent;
			switch (v.getId()) {
			case R.id.textView21:
				// The open-guide list opens only while the banner frame is not visible.
				if(FrameLayout11.getVisibility() != View.VISIBLE){
					app.setCURRENTPAGE(2);
					intent = new Intent(this, MobileWeb.class);
					intent.putExtra("method", "GET");
					intent.putExtra("showbottom", true);
					intent.putExtra("url", "http://mobile.boxoffice.example/contents/ticket_openguide_list.html");
					intent.putExtra("param", "");
					intent.putExtra("menuindex", 2);
					startActivityForResult(intent, 1200);
				}
				break;

			case R.id.textView2:
				if(FrameLayout11.getVisibility() != View.VISIBLE){
					app.setCURRENTPAGE(2);
					intent = new Intent(this, MobileWeb.class);
					intent.putExtra("method", "GET");
					intent.putExtra("showbottom", true);
					intent.putExtra("url", "http://mobile.boxoffice.example/contents/ticket_openguide_list.html");
					intent.putExtra("param", "");
					intent.putExtra("menuindex", 2);
					startActivityForResult(intent, 1200);
				}
				break;

			case R.id.button5:
				isMain = true;

				// A tab does nothing when it is already selected or after the server reported
				// down. Otherwise it selects itself, deselects and grays the other five, sets
				// currentposition and requests data. It then shows the loading layout until
				// setData swaps the gallery back.
				if(!v.isSelected() && !serverdown){
					
					currentposition = 4;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);

					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);

					tempView4 = (Button) findViewById(R.id.button3);
					tempView4.setSelected(false);

					tempView5 = (Button) findViewById(R.id.button4);
					tempView5.setSelected(false);

					tabbn.setTextColor(Color.rgb(203,145,9));

					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);
					bn6.setTextColor(Color.rgb(157,157,157));

					// Each tab sends its own what code to mService: button1 4, button2 5, button3
					// 6, button4 14, button5 15, button51 16. replyTo carries mMessenger so the
					// answer comes back to this activity. Before the service has connected nothing
					// is sent. A RemoteException is only logged, and the tab stays selected.
					Message msg = Message.obtain(null, 15);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						if(mService!=null)
							mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					// linearLayout8 is the loading view; setData hides it and shows
					// GalleryViewMain when the covers arrive.
					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					// 4 is View.INVISIBLE, so the badge keeps its space until showDetailTextData
					// shows it again.
					rankimageview.setVisibility(4);	
					cover.setSelection(0);
				}

				break;

			case R.id.button1:
				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 0;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
				

					tabbn = (Button) v;
					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button2);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button3);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button4);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 4);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						if(mService!=null)
							mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);
				}

				break;

			case R.id.button6:
			{
				// An empty search box only shows a toast asking for a search term.
				String k = editText1.getText().toString();
				String con = "";

				if(k.equals("")){
					Toast.makeText(this, "검색어를 입력해 주세요.", Toast.LENGTH_SHORT).show();
					break;
				}

				try {
					// The term is encoded in EUC-KR for the search URL; for example, a space
					// becomes "+". If the charset were missing, con would stay empty.
					con = URLEncoder.encode(k, "EUC-KR");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				app.setCURRENTPAGE(2);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://mobile.boxoffice.example/contents/search_list.html?SEARCH=" + con);
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 2);
				startActivityForResult(intent, 1200);
				break;
			}

			case R.id.button2:

				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 1;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
				

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button3);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button4);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 5);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						if(mService!=null)
							mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);
				}

				break;

			case R.id.button3:

				isMain = true;

				if(!v.isSelected() && !serverdown){

					currentposition = 2;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button4);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 6);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						if(mService!=null)
							mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);
				}

				break;

			case R.id.button4:

				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 3;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button3);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 14);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						if(mService!=null)
							mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);

				}

				break;

			case R.id.button51:

				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 5;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button3);
					tempView4.setSelected(false);

					tempView5 = (Button) findViewById(R.id.button4);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn5.setSelected(false);

					bn5.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 16);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						if(mService!=null)
							mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);

				}

				break;

			// The three bottom links each open a fixed page in RActivity.
			case R.id.rbutton1:
				Intent intent1 = new Intent(Ranking.this,RActivity.class);
				intent1.setData(Uri.parse("http://mobile.portal.example/auth/terms/termsInfo.html?termsType=mem_clause"));
				startActivity(intent1);
				break;

			case R.id.rbutton2:
				Intent intent12 = new Intent(Ranking.this,RActivity.class);
				intent12.setData(Uri.parse("http://mobile.portal.example/auth/terms/termsInfo.html?termsType=protect_privacy"));
				startActivity(intent12);
				break;

			case R.id.rbutton3:
				Intent intent13 = new Intent(Ranking.this,RActivity.class);
				intent13.setData(Uri.parse("http://www.ftc.go.kr/info/bizinfo/communicationViewPopup.jsp?wrkr_no=2148798889"));
				startActivity(intent13);
				break;

			// Hides the banner and remembers the choice, so onResume and banner taps respect it.
			case R.id.imageView14:
				setBannerVisible(false);
				isbannerClose = true;
				break;

			case R.id.rank_button: 
				isMain = false;
				// The rank button only resets the page index, since this screen is the rank page.
				if(!v.isSelected()){
					app.setCURRENTPAGE(0);
				}
				break;

			case R.id.hotsale_button: 
				isMain = false;
				app.setCURRENTPAGE(1);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("menuindex", 1);
				intent.putExtra("url", "http://mobile.boxoffice.example/contents/hot_sale.html");
				intent.putExtra("param", "");
				startActivityForResult(intent, 1200);
				break;

			case R.id.seach_button: 
				isMain = false;
				app.setCURRENTPAGE(2);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://mobile.boxoffice.example/contents/search_main.html");
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 2);
				startActivityForResult(intent, 1200);
				break;

			case R.id.location_button: 
				isMain = false;
				app.setCURRENTPAGE(3);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://mobile.boxoffice.example/place/place_main.html");
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 3);
				startActivityForResult(intent, 1200);
				break;

			case R.id.my_button: 
				isMain = false;
				app.setCURRENTPAGE(4);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("mypage", true);
				intent.putExtra("url", "http://mobile.portal.example/my/ticket/booked_list.html");
				intent.putExtra("param", "");
				intent.putExtra("list", xmllist);
				// Request code 1109 makes onActivityResult dismiss dialog 1004 when the my page
				// returns.
				startActivityForResult(intent, 1109);
				break;

			case R.id.Button1: 
				try {
					intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, 
							RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");

					startActivityForResult(intent, 4);

				} catch (ActivityNotFoundException e) {
					// ACTION_RECOGNIZE_SPEECH has no handler when no speech recognizer is
					// installed. The MENU_GOOGLE_VOICE dialog is shown instead, but not while
					// finishing, because a dialog cannot attach to a closing window.
					if(!isFinishing())
					{
						showDialog(MENU_GOOGLE_VOICE);
					}
				}
				break;
			}
		}

		return false;
	}

	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {

		Intent it;

		// Handles ids 2 to 5: 2 is voice search, 3 the guide, 4 login and 5 logout. Logout also
		// turns the last menu item back into login.
		switch (selection.getId()) {
		case 3:
			it = new Intent(this, GuideMain.class);
			startActivity(it);
			break;
		case 4:
			goLogIn();
			break;
		case 5:
			app.doLogout();
			hasnoti = false;
			initBottomLayout();

			// Replace the last menu item (logout) with a login item
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(4);
			menuItems.remove(menuItems.size()-1);
			menuItems.add(cmi);

			if (!mMenu.isShowing()) {

				try {
					mMenu.setMenuItems(menuItems);
				}
				catch(Exception ex) {
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setTitle("Egads!");
					b.setMessage(ex.getMessage());
					b.show();

				}
			}
			break;
		case 2:
			try {
				it = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				it.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, 
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

				it.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");

				startActivityForResult(it, 4);

			} catch (ActivityNotFoundException e) {
				if (!isFinishing()) {
					showDialog(MENU_GOOGLE_VOICE);
				}
			}
			break;
		}

	}

	public void removeFiles(String mPath) {

		// Calls itself on every child, file or folder. For a file, list() is null, so the call
		// just deletes it, and f.exists is then false. For example, a folder holding "a/b" removes
		// b, then a, then the folder.
		File dir = new File(mPath);
		// 디렉토리 안에 있는 파일들 리스트
		String[] children = dir.list();
		if (children != null)
		{
			for (int i=0; i<children.length; i++) {
				// child파일(폴더) + 상위폴더 명으로 파일 객체 생성
				String filename = children[i];
				File f=new File(mPath+"/"+filename);
				// 파일의 하위에 파일(폴더)가 존재하면 다시 재귀 호출
				removeFiles(mPath+"/"+filename);
				if(f.exists())
					f.delete();
			}
		}
		dir.delete();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles a data URI delivered to the running instance the same way as one given at
		// launch.
		if(intent != null)
		{
			Uri data = intent.getData();
			if(data != null)
			{
				getShowFromLink(data);
			}
		}
		super.onNewIntent(intent);
	}

	private void MoveNextView(){

		// Animations are loaded on each move; the caller's bounds check keeps the flipper from
		// wrapping past either end.
		switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.appear_from_right));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.disappear_to_left));
		switcher.showNext();
	}

	private void MovewPreviousView(){

		switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.appear_from_left));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.disappear_to_right));
		switcher.showPrevious();
	}

	private void setIndicationColor(int page)
	{
		// Lights the dot for page 0 to 5 and dims the rest; other pages change nothing.
		Drawable currentDot = getResources().getDrawable(R.drawable.indigator_on);
		Drawable NcurrentDot = getResources().getDrawable(R.drawable.indigator_off);

		if(page == 0)
		{
			inDot1.setImageDrawable(currentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 1)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(currentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 2)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(currentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 3)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(currentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 4)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(currentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 5)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(currentDot);
		}
	}

	
	private void setBannerVisible(boolean isvisible)
	{
			// switcher must already be set by handler case 13, as it is used without a null check.
			if(isvisible)
			{
				this.switcher.setVisibility(View.VISIBLE);
				FrameLayout11.setVisibility(View.VISIBLE);
				imageView14.setVisibility(View.VISIBLE);
			}
			else
			{
				this.switcher.setVisibility(View.GONE);
				FrameLayout11.setVisibility(View.GONE);
				imageView14.setVisibility(View.GONE);
			}
		  
	}
	/**
	 * PagerAdapter over banner_dataList1 whose pages are ImageViews showing cached banner files,
	 * with the same INTERNAL, EXTERNAL and POPUP actions as MyTouchListener.
	 */
	private class BookDataAdapter extends PagerAdapter {


           public int getCount() {

              return banner_dataList1.size();
           }

           public int getItemPosition(Object object){
                  // POSITION_NONE makes a ViewPager rebuild every page after notifyDataSetChanged.
                  return POSITION_NONE;
           }
           public Object getItem(int arg0) {
                  return null;
           }

           public long getItemId(int arg0) {
                  return arg0;
           }
           
           public void destroyItem(ViewGroup container, int position, Object object) {
                  ((ViewPager) container).removeView((View) object);
           }
           
           @Override public Object instantiateItem(ViewGroup collection, final int position) {
                  
                  final ImageView imageView = new ImageView(Ranking.this);
                  try {
         			 // Entries are read as maps here.
         			 HashMap<String, Object> item = (HashMap<String, Object>) banner_dataList1.get(position);
     		    	 final String LINKURL = DataConverter.getData(item.get("linkurl"));
     		    	 final String title = DataConverter.getData(item.get("title"));
     		    	 final String action_type = DataConverter.getData(item.get("action_type"));
                  
                  imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                  imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                  
                  {
                	  // Cached banner images are stored as "6" followed by the position
                	  File file = new File(mDirPath+"/"+6+position);
                	  // length() is 0 for a missing file, which gives a light gray placeholder
                	  // instead of the cached image.
                	  if(file.length()!=0){
                  		
                		  Bitmap bMap = BitmapFactory.decodeFile(mDirPath+"/"+6+position);
      					  Drawable d = new BitmapDrawable(bMap);
      					  imageView.setBackgroundDrawable(d);

                	  }else{
                 	  imageView.setBackgroundColor(Color.rgb(238, 238, 238));
                 	  
                 	  }

                  }
                  
                  imageView.setOnClickListener(new View.OnClickListener() 
                  {
                	   @Override
					public void onClick(View v) 
						{
							if(action_type==null){
								setBannerVisible(false);
							}
							if(!isbannerClose&&action_type!=null)
							{
								if(action_type.equals("INTERNAL"))
								{
									Intent intent = null;
									
									intent = new Intent(Ranking.this, MobileWeb.class);
									intent.putExtra("method", "GET");
									intent.putExtra("showbottom", true);
									intent.putExtra("menuindex", 0);
									intent.putExtra("url", LINKURL);
									intent.putExtra("param", "");
									startActivityForResult(intent, 1200);
									
								}
								 
								else if(action_type.equals("EXTERNAL"))
								{
									 Uri uri=Uri.parse(LINKURL);
									 Intent intent1=new Intent(Intent.ACTION_VIEW,uri);
									 startActivity(intent1); 
								}
								else if(action_type.equals("POPUP"))
								{
									isPopup = true;
									
							    	popwebview.loadUrl(LINKURL);
							    	if(title!=null&&!title.equals(""))
							    	{	
							    		titletext.setText(title);
							    		titleview.setVisibility(View.GONE);
										titletext.setVisibility(View.VISIBLE);
							    	}
							    	else{
							    		titleview.setVisibility(View.VISIBLE);
							    		titletext.setVisibility(View.GONE);
							    	}
							    	mContentView.addView(popViewGroup);
									popViewGroup.startAnimation(aniSlideUp);
														    	
							    	popwebview.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View v, MotionEvent event) {
								     	        switch (event.getAction()) {
								     	            case MotionEvent.ACTION_DOWN:
								     	           	case MotionEvent.ACTION_UP:
								     	                if (!v.hasFocus()) {
								     	                    v.requestFocus();
								     	                }
								     	                break;
								     	        }
								     	        return false;
										}
									});
									button11.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											isPopup = false;
											popViewGroup.clearAnimation();
											popViewGroup.startAnimation(aniSlideDown);
											popwebview.clearHistory();
											mContentView.removeView(popViewGroup);
										}
									});
								}
						    }
						}
                });
                  
                  ((ViewPager) collection).addView(imageView, 0);
                  
                  
                  
                  } catch (Exception e) {
                               e.printStackTrace();
                           }
                  
                  // The view is returned even if building it failed, so the pager always gets an
                  // object; isViewFromObject compares by equals.
                  return imageView;
                  
           }


           @Override
           public boolean isViewFromObject(View arg0, Object arg1) {
                  return arg0.equals(arg1);
           }
    } //BookDataAdapter
	

	/**
	 * BaseAdapter for the cover gallery; setData loads the bitmaps, and getView draws each cover
	 * with its rank number.
	 */
	class ImageAdapter extends BaseAdapter {
		
		LayoutInflater inflater;
		
		private int imageCount;
		   
		private Context mContext;
		 
		private int itemBackground;

		ArrayList dataList;
		int  stateWidth =-1;
		int stateHigh =-1;
	    
		/**
		 * The same 4-pixel gap that getImageResource leaves between an image and its reflection.
		 */
		final int reflectionGap = 4;
		   
		public ImageAdapter(Context c) {
			   mContext = c;
			   itemBackground = R.drawable.gallery_item_background;
			   inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  
		}

			
		float  tmeprate = -1;
		int  tempstateHigh=-1;
		int  tempstateWidth=-1;
		

		// Loads the cached cover images of the current category ("category" + index files)
		public void setData(ArrayList<HashMap<String, Object>> p_dataList) 
		{

			// The count comes from the data list, so datas must have at least this many slots for
			// getView.
			imageCount = p_dataList.size();
			File file = null;
			Bitmap bMap =null;
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Purgeable, dithered decoding; the same Options object is reused for every file.
			option.inPurgeable = true;
			option.inDither = true;

			if(currentposition==0){
				concertDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				// Reuses an existing array for this category, which then must have at least
				// imageCount slots; handler case 7 can create one with 20.
				if(playDatas==null)playDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {							
						
						file = new File(mDirPath + "/" + 0 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						// A missing file leaves is null, and decodeStream then returns null, so
						// that slot shows the no_image picture in getView.
						try {
							is = new FileInputStream(mDirPath+"/"+0+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (bMap != null) {
							playDatas[i] = bMap;
						} else {
							playDatas[i] = null;
						}
							

				}
				datas = playDatas;
			}else if(currentposition==1){
				playDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				if(concertDatas==null)concertDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {
						
						file = new File(mDirPath + "/" + 1 + i);					
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+1+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						

						if (bMap != null) {
							concertDatas[i] = bMap;
						} else {
							concertDatas[i] = null;
						}
							

				}
				datas = concertDatas;
			}else if(currentposition==2){
				playDatas = null;
				concertDatas = null;
				classicDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				if(sportDatas==null)sportDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {						
						
						file = new File(mDirPath + "/" + 2 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+2+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						if (bMap != null) {
						sportDatas[i] = bMap;
						} else {
							sportDatas[i] = null;
						}
							

				}
				datas = sportDatas;
			}else if(currentposition==3){
				playDatas = null;
				concertDatas = null;
				sportDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				if(classicDatas==null)classicDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {						
						
						file = new File(mDirPath + "/" + 3 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+3+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						

						if (bMap != null) {
							classicDatas[i] = bMap;
						} else {
							classicDatas[i] = null;
						}
							

				}
				datas = classicDatas;
			}else if(currentposition==4){
				playDatas = null;
				concertDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas1 = null;
				// Category 4 always gets a new array, unlike the others.
				leasureDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {
						
						file = new File(mDirPath + "/" + 4 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+4+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (bMap != null) {
							leasureDatas[i] = bMap;
						} else {
							leasureDatas[i] = null;
						}
							

				}														
				datas = leasureDatas;
			}else if(currentposition==5){
				playDatas = null;
				concertDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas = null;
				if(leasureDatas1==null)leasureDatas1 = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {
						
						file = new File(mDirPath + "/" + 5 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+5+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (bMap != null) {
							leasureDatas1[i] = bMap;
						} else {
							leasureDatas1[i] = null;
						}
							

				}
				
				datas = leasureDatas1;
			}
			
			// Replacing the list and swapping the loading view for the gallery completes the tab
			// switch started in onTouch.
			this.dataList = p_dataList;
			
			findViewById(R.id.linearLayout8).setVisibility(View.GONE);
			findViewById(R.id.GalleryViewMain).setVisibility(View.VISIBLE);
			
			(cover).setSelected(true);
		 }			
			
			
			
		
		public int getCount() {
			return imageCount;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
	    {
			   
			   // The first getView after a tab switch draws position 0.
			   if(isMain) 
			   {
				   position = 0;
				   isMain = false;
			   }
			   ImageView v = null;
			   ImageView rv = null;      
		   		 if (convertView == null)
		   		 {	
		   			convertView = inflater.inflate(R.layout.bookcover, null);
		   		 } 
		   		 // The tag records the drawn position on the reused item view.
		   		 convertView.setTag(position);
		   		 
		   		 v = (ImageView)convertView.findViewById(R.id.imageView1);
				 rv = (ImageView)convertView.findViewById(R.id.imageView4);

			   // Covers are 3/5 of the display width wide and 7/9 of it tall; for example, width
			   // 720 gives 432 by 560.
			   v.setLayoutParams(new RelativeLayout.LayoutParams((display.getWidth()*3/5), (display.getWidth()*7/9)));
			   
			   v.setScaleType(ImageView.ScaleType.FIT_XY);
			   
			   HashMap<String, Object> item = (HashMap<String, Object>) dataList.get(position);
			   if(datas[position] == null)
			   {
				   BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.no_image);
				   Bitmap resized = bd.getBitmap(); 			
				   v.setBackgroundResource(itemBackground);
				   v.setScaleType(ImageView.ScaleType.FIT_XY);
				   v.setImageBitmap(resized);	

				   // rank must parse to 1 to 20, since rank_num holds twenty entries indexed by
				   // rank minus one.
				   int count = Integer.parseInt(item.get("rank").toString());
				   rv.setImageResource(rank_num[count-1]);
				   
			   }
			   else
			   {
				   v.setBackgroundResource(itemBackground);
				   v.setScaleType(ImageView.ScaleType.FIT_XY);
				   v.setImageBitmap(datas[position]);
				   
				   int count = Integer.parseInt(item.get("rank").toString());
				   rv.setImageResource(rank_num[count-1]);
			   }
			   
			   
			   
			   v.setId(position);
			   
		
			   return convertView;
		}

		
	}
	   
	/**
	 * View that draws a white circle of radius 40 at (80, 80); each helper changes the shared
	 * paint and returns this view.
	 */
	public class DrawView extends View {
	    Paint paint = new Paint();
	    Context context;
	    final float xPos = 80;
	    final float yPos = 80;
	    final float radius = 40;
	    
	    public DrawView(Context context) {
	        super(context);
	        this.context = context;
	        paint.setColor(Color.WHITE);
	        invalidate();
	    }
	    
	    private View getAntiAlias(){
	    	paint.setAntiAlias(true);
	    	
	    	return this;
	    }
	    
	    private View getShadowEffect(){
	    	paint.setAntiAlias(true);
	        paint.setShadowLayer(10, 10, 5, Color.RED);
	    	return this;
	    }
	    
	    /**
	     * num 1 to 4 picks the INNER, OUTER, SOLID or NORMAL blur of radius 15; other values only
	     * switch on antialiasing.
	     */
	    private View getBlurMaskFitler(int num){
	    	invalidate();
	    	paint.setAntiAlias(true);
	    	switch(num){
	    		case 1 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.INNER));
	    			break;
	    		case 2 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER));
	    			break;
	    		case 3 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
	    			break;
	    		case 4 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
	    			break;
	    	}

	    	return this;
	    }
	    
	    private View getEmbossMaskFilter(){
	    	paint.setAntiAlias(true);
	        paint.setMaskFilter(new EmbossMaskFilter(
	                new float[] { 1, 1, 1 }, 0.4f, 10, 8.2f));
	    	return this;
	    }
	    
	    private View getSweepShaderEffect(){
	    	paint.setAntiAlias(true);
	        paint.setShader(new SweepGradient(xPos, yPos, Color.RED, Color.WHITE));
	    	return this;
	    }
	    
	    private View getRadialShaderEffect(){
	    	paint.setAntiAlias(true);
	        paint.setShader(new RadialGradient(xPos/10, yPos, 90, Color.RED, Color.WHITE, Shader.TileMode.MIRROR));
	    	return this;
	    }
	    
	    private View getLinearShaderEffect(){
	    	paint.setAntiAlias(true);
	        paint.setShader(new LinearGradient(xPos/10, yPos, 30, yPos/4, Color.RED, Color.WHITE, Shader.TileMode.MIRROR));
	    	return this;
	    }
	    
	    @Override
	    public void onDraw(Canvas canvas) {
	        canvas.drawCircle(xPos, yPos, radius, paint);
	        
	    }

	}
	
	

    public static class RecycleUtils {
        private RecycleUtils() {

        }

        /** 뷰 트리의 배경과 이미지를 재귀적으로 해제 */
        static public void recursiveRecycle(View root) {
            if (root == null)
                return;

            // Backgrounds are cleared for every view, before its children are visited.
            root.setBackgroundDrawable(null);

            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    recursiveRecycle(group.getChildAt(i));
                }

                // AdapterView does not support removeAllViews and throws
                // UnsupportedOperationException, so its children are only cleared, not removed.
                if (!(root instanceof AdapterView)) {
                    group.removeAllViews();
                }
            }

            if (root instanceof ImageView) {
                ((ImageView) root).setImageDrawable(null);
            }
        }
    }


    class IncomingHandler extends Handler {
        /**
         * Shared by all cases and overwritten with each message's data.
         */
        Bundle bn = null;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                // Cases 4, 5, 6, 14, 15 and 16 run the same code, and these are the what codes the
                // category tabs send. Each replaces coverListData from the reply and rebuilds the
                // gallery.
                case 16:
                    bn = msg.getData();
                    if (bn != null) {
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }

                    break;

                case 1:

                    // Case 1 creates the adapter and binds it before building the first ranking,
                    // so later cases can reuse ia.
                    ia = new ImageAdapter(Ranking.this);
                    cover.setAdapter(ia);

                    bn = msg.getData();
                    if (bn != null) {
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }
                    break;

                case 13:
                    bn = msg.getData();
                    if (bn != null) {
                        banner_dataList1 = bn.getParcelableArrayList("banner_dataList");

                        switcher = (ViewFlipper) findViewById(R.id.switcher);
                        setBannerVisible(true);
                        BannerTotalCount = banner_dataList1.size();
                        // The dot row is shown whenever there is at least one banner, and the dot
                        // count follows the banner count.
                        if (BannerTotalCount > 0) {
                            indicatorLayout.setVisibility(View.VISIBLE);
                            setIndigater(BannerTotalCount);
                        }

                        // Each banner becomes a full-size layout with its image from adr_imgurl as
                        // background, tagged with its index for MyTouchListener. The images are
                        // fetched on this thread, one per banner.
                        for (int i = 0; i < banner_dataList1.size(); i++) {
                            HashMap<String, Object> item = bannerItem(i);

                            String imageUrl = DataConverter.getData(item.get("adr_imgurl"));

                            bannerFolder = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.bannerimg, null);
                            LinearLayout.LayoutParams paramdummy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1f);
                            bannerFolder.setLayoutParams(paramdummy);

                            Drawable d = NetUtil.getDrawableImage(imageUrl);
                            bannerFolder.setBackgroundDrawable(d);
                            bannerFolder.setTag(i);
                            bannerFolder.setOnTouchListener(MyTouchListener);
                            switcher.addView(bannerFolder);

                        }

                    }
                    break;


                case 3:
                    bn = msg.getData();
                    if (bn != null) {
                        ArrayList dataList = bn.getParcelableArrayList("coverListData");

                        // Case 3 refreshes the adapter, then rebuilds from the reply's list.
                        ia.notifyDataSetChanged();

                        if (dataList != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(dataList));
                    }

                    break;

                case 4:
                    bn = msg.getData();
                    if (bn != null) {
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }
                    break;
                case 5:
                    bn = msg.getData();
                    if (bn != null) {
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }
                    break;
                case 6:
                    bn = msg.getData();
                    if (bn != null) {
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }
                    break;
                case 7:
                    try {
                        bn = msg.getData();
                        if (bn != null) {
                            bn.getInt("index");

                            // Case 7 only allocates a 20-slot array for categories 0 to 4 that
                            // have none yet; running out of memory is ignored.
                            int category = bn.getInt("category");

                            if (category == 0) {
                                if (playDatas == null)
                                    playDatas = new Bitmap[20];

                            } else if (category == 1) {
                                if (concertDatas == null)
                                    concertDatas = new Bitmap[20];
                            } else if (category == 2) {
                                if (sportDatas == null)
                                    sportDatas = new Bitmap[20];
                            } else if (category == 3) {
                                if (classicDatas == null)
                                    classicDatas = new Bitmap[20];
                            } else if (category == 4) {
                                if (leasureDatas == null)
                                    leasureDatas = new Bitmap[20];
                            }
                        }
                    } catch (OutOfMemoryError e) {
                    }
                    break;
                case 8:
                    bn = msg.getData();
                    // stop must be non-null. The server-down state is set only once, and a
                    // non-blank stop text opens Alert in a new task.
                    String stop = bn.getString("stop");
                    if (!serverdown) {
                        serverdown = true;
                        findViewById(R.id.linearLayout8).setVisibility(View.GONE);
                        if (stop.trim().length() > 0) {
                            Intent i = new Intent(Ranking.this, Alert.class);
                            i.putExtra("MSG", stop);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }

                    break;
                case 9:
                    bn = msg.getData();
                    if (bn != null) {
                        bn.getInt("index");
                        int category = bn.getInt("category");

                        // Only a reply for the category on screen redraws the gallery.
                        if (category == currentposition) {
                            findViewById(R.id.linearLayout8).setVisibility(View.GONE);
                            findViewById(R.id.GalleryViewMain).setVisibility(View.VISIBLE);
                            ia.notifyDataSetChanged();
                            cover.setAdapter(ia);

                            if (coverListData != null)
                                makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                        }
                    }
                    break;
                case 10:
                    bn = msg.getData();
                    // Case 10 stores the notice settings and counts, copies them into Config and
                    // may show notice dialogs. mustNoti must be non-null, and startdate and
                    // enddate must be numeric whenever an id is present.
                    err = bn.getString("err");
                    Config.err = err;

                    totalcount = bn.getInt("totalcount");
                    Config.appListCount = bn.getInt("applistcount");

                    xmllist = bn.getParcelableArrayList("list");

                    if (xmllist != null) {
                        Config.xmllist = xmllist;
                        Config.appListCount = Config.xmllist.size();
                    }

                    Config.appCount = totalcount;

                    initBottomLayout();

                    startdate = bn.getString("startdate");
                    enddate = bn.getString("enddate");

                    confirm_name = bn.getString("confirm_name");
                    cancel_name = bn.getString("cancel_name");
                    desc = bn.getString("desc");

                    confirm_btn_url = bn.getString("confirm_btn_url");
                    noti_id = bn.getString("id");
                    type = bn.getString("type");
                    title = bn.getString("title");
                    mustNoti = bn.getString("mustNoti");
                    minhistory = bn.getString("minhistory");

                    // Today's date in yyyyMMdd form makes dates comparable as integers, so the
                    // notice is in period on its start and end days and on every day between them.
                    SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                    Date currentTime = new Date();

                    String ctime = formater.format(currentTime);

                    // 필독공지이면 필독 다이얼로그를 띄운다
                    if (mustNoti.equals("Y") && !isFinishing()) {
                        showDialog(12);
                    }

                    if (noti_id != null) {

                        int ctime1 = Integer.valueOf(ctime).intValue();
                        int startdate1 = Integer.valueOf(startdate).intValue();
                        int enddate1 = Integer.valueOf(enddate).intValue();

                        boolean notiTime = false;

                        if (ctime1 >= startdate1 && ctime1 <= enddate1) {
                            notiTime = true;
                        } else {
                            notiTime = false;
                        }

                        // When the id differs from the stored one, the old row is replaced by this
                        // notice, marked unread with "N".
                        String num = db.selectBook("num");

                        if (!noti_id.equals(num)) { // 같지 않으면
                            db.delete(num); // 이전 공지를 지우고
                            db.add(noti_id, title, "N", type); // 지금꺼 넣어준다
                        }


                        String isread = db.selectBook("isread");

                        if (confirm_name != null)
                            confirm = true;
                        if (cancel_name != null)
                            cancel = true;

                        // 필독공지가 아니고 공지 기간 내이며 아직 읽지 않은 경우
                        if (!mustNoti.equals("Y") && notiTime && isread.equals("N")) {

                            // Type "1" notices show only while unread and in period; type "2"
                            // notices show on every case 10 in period. The button names present
                            // choose dialog 11 (both), 14 (confirm only) or 15 (cancel only).
                            if (type.equals("1")) {
                                if (confirm && cancel) {// 버튼이 둘다 있는 알럿
                                    if (!isFinishing())
                                        showDialog(11);
                                } else if (confirm && !cancel) {// 버튼이 하나만 있는 알럿
                                    if (!isFinishing())
                                        showDialog(14);
                                } else if (cancel && !confirm) {// 버튼이 하나만 있는 알럿
                                    if (!isFinishing())
                                        showDialog(15);
                                }
                            }
                        }

                        if (!mustNoti.equals("Y") && notiTime) {
                            if (type.equals("2")) {
                                if (confirm && cancel) {// 버튼이 둘다 있는 알럿
                                    if (!isFinishing())
                                        showDialog(11);
                                } else if (confirm && !cancel) {// 버튼이 하나만 있는 알럿
                                    if (!isFinishing())
                                        showDialog(14);
                                } else if (cancel && !confirm) {// 버튼이 하나만 있는 알럿
                                    if (!isFinishing())
                                        showDialog(15);
                                }
                            }
                        }

                    }
                    break;

                case 12:
                    bn = msg.getData();
                    if (bn != null) {
                        notiListData = (ArrayList) bn.getParcelableArrayList("noti_dataList");
                        // Starts rotating the notice titles.
                        makeNoti(notiListData);
                    }
                    break;
                case 14:
                    bn = msg.getData();
                    if (bn != null) {
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }

                    break;

                case 15:
                    bn = msg.getData();
                    if (bn != null) {
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }
                    break;
                case 1000:
                    bn = msg.getData();
                    String text = bn.getString("text");
                    String no = bn.getString("no");
                    String bbsno = bn.getString("bbsno");

                    // Keeps the shown notice's numbers in the activity and animates the new title
                    // in.
                    Ranking.this.no = no;
                    Ranking.this.bbsno = bbsno;
                    textView2.startAnimation(ani);
                    textView2.setText(text);

                    break;
                case 1004:
                    bn = msg.getData();
                    // Shows dialog 1004 with the bundle from parseDialog; onPrepareDialog fills
                    // it.
                    showDialog(1004, bn);
                    break;
                case 1101:
                    bn = msg.getData();
                    int index = bn.getInt("arg2");

                    // Shows the detail text for the gallery position sent by the listeners.
                    showDetailTextData(index);

                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }// end of handler

    class NotiThread extends Thread {
        ArrayList<HashMap<String, Object>> notiData1;

        NotiThread(ArrayList<HashMap<String, Object>> notiData) {
            this.notiData1 = notiData;
        }

        public void run() {
            // Posts a title every 3 seconds, cycling with countspin modulo the list size: with
            // three notices it shows 0, 1, 2, 0 and so on. An empty list ends the thread at once.
            int countspin = 0;
            String text, no, bbsno;

            if (notiData1.size() > 0) {

                // The outer loop checks the interrupt state of the thread in nt, and the inner
                // loop runs while isnotiButton is false.
                while (!nt.isInterrupted()) {

                    while (isnotiButton == false) {

                        text = notiData1.get(countspin % notiData1.size()).get("title").toString();
                        bbsno = notiData1.get(countspin % notiData1.size()).get("bbsno").toString();
                        no = notiData1.get(countspin % notiData1.size()).get("no").toString();

                        Message me15 = new Message();
                        Bundle bn = new Bundle();
                        me15.what = 1000;
                        bn.putString("text", text);
                        bn.putString("bbsno", bbsno);
                        bn.putString("no", no);
                        me15.setData(bn);
                        ih.sendMessage(me15);

                        countspin++;
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            nt.interrupt();
                            break;
                        }
                    }
                }
            }

        }

        public void setRunningState(boolean state) {
            // Writes the shared flag directly; true stops the posting of titles.
            isnotiButton = state;
        }
    }


    public class InnerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // mp4 URLs are parsed as intent URIs, made browsable with component and selector
            // cleared, and started; they are then passed on to the default handling.
            boolean flag = false;
            if (url.endsWith("mp4")) { // 동영상 재생 URL일 경우
                try {
                    Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setComponent(null);
                    i.setSelector(null);
                    startActivity(i);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("interparkticket://")) {
                // A link in the app's own scheme closes the popup and opens the goods page with
                // the text after the first "="; for example, "...goods=42" gives
                // "GOODS_CODE=42&PAGE=". Returning true stops the web view from loading it.
                flag = true;
                popViewGroup.clearAnimation();
                popViewGroup.startAnimation(aniSlideDown);
                popwebview.clearHistory();
                mContentView.removeView(popViewGroup);

                int startind = url.indexOf("=");
                String urltemp = url.substring(startind + 1, url.length());
                Intent intentb = new Intent(Ranking.this, MobileWeb.class);
                intentb.putExtra("method", "POST");
                intentb.putExtra("url", "http://m.ticket.example/contents/goods_info.html");
                intentb.putExtra("param", "GOODS_CODE=" + urltemp + "&PAGE=");
                intentb.putExtra("showbottom", true);

                startActivity(intentb);
                return flag;
            }

            flag = super.shouldOverrideUrlLoading(view, url);
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // These overrides only call super.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }


}
