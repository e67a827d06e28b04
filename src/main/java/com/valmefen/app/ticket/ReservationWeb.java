/*
 * Runs a ticket-booking flow inside a WebView. onCreate normally loads a gate URL that packs the
 * method, target URL, parameters and encoded web cookie; when callType is nonzero it loads a plain
 * URL instead. The inner WebViewClient routes each navigation: login URLs go to the Login screen
 * (request 1), and seat-view URLs go to SeatWeb (request 5) with play-date values captured earlier
 * in onLoadResource. URLs containing "Choice" go to showInfoFrame, which adds the selected seat to
 * '^'-joined fields and to a bottom overlay. onActivityResult then resumes the page, either by
 * reloading with a fresh cookie or by running a returned script URL.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReservationWeb extends Activity implements View.OnClickListener, View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener{
	
	/**
	 * Load state and the login guard are shared between callbacks. isCallLogin is set just before
	 * goLogIn in onPageStarted and shouldOverrideUrlLoading, and onPageFinished clears it. Until
	 * then, a login URL reported again (for example through doUpdateVisitedHistory) does not open
	 * Login a second time.
	 */
	public class InnerWebViewClient extends WebViewClient{
		
		private boolean  isCallLogin = false;
		private final int LOAD_STAT_LOAD	= 0;
		private final int LOAD_STAT_START	= 1;
		private final int LOAD_STAT_UPDATE	= 2;
		private final int LOAD_STAT_FINISH	= 3;
		/**
		 * The initial value is FINISH, so a login URL met as the very first page makes
		 * onPageStarted call goBack.
		 */
		private int LOAD_STAT = LOAD_STAT_FINISH;
		/**
		 * One-shot flag: the first finished page that is not the gate URL clears history, so Back
		 * never lands on the gate redirect page.
		 */
		private boolean REMOVE_GATE_HISTORY = false;
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			// Moving off FINISH here means a login URL started right after a history update does
			// not pop the current page in onPageStarted.
			LOAD_STAT = LOAD_STAT_UPDATE;
			app.print("doUpdateVisitedHistory : " + url);
			// A login URL entering history opens Login unless another callback already did. Such
			// URLs skip the superclass call.
			if(url.startsWith(Config.WEB_LOGIN_URL)){
				if(!isCallLogin)
					goLogIn();
			}else
				super.doUpdateVisitedHistory(view, url, isReload);
		}
		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Form data is re-posted without asking the user; the dontResend message is never
			// used.
			resend.sendToTarget();
			app.print("onFormResubmission  \ndontResend  " + dontResend  + "\nresend :" + resend);
		}
		@Override
		public void onLoadResource(WebView view,
				String url) {
			app.print("onLoadResource : " + url);
			// Captures four query values from the play-time page into activity fields, and
			// onPageStarted forwards them to SeatWeb. getQueryParameter returns null for an absent
			// key, so a missing value travels as a null extra.
			if(url.startsWith("http://m.shopsite.example/order/ticket/play_time.html")){
				Uri tempUri = Uri.parse(url);
				PLAY_DATE				= getQueryParameter(tempUri, "PLAY_DATE");
				ONLY_DELIVER			= getQueryParameter(tempUri, "ONLY_DELIVER");
				DELY_DAY				= getQueryParameter(tempUri, "DELY_DAY");
				EXPRESS_DELY_DAY		= getQueryParameter(tempUri, "EXPRESS_DELY_DAY");
			}
			super.onLoadResource(view, url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			app.print("onPageFinished : " + url);
			
			// onKeyDown reads starturl (the last finished URL) to decide whether Back should close
			// the screen.
			starturl = url;
			// Cleared so that the next login URL can open Login again.
			isCallLogin =false;
			super.onPageFinished(view, url);
			if((!REMOVE_GATE_HISTORY) && (!url.startsWith(Config.WEB_GATE_URL))){
				view.clearHistory();
				REMOVE_GATE_HISTORY = true;
			}
			LOAD_STAT = LOAD_STAT_FINISH;
			reSetBrowserControlView();
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			app.print("onPageStarted : " + url);
			if(url.startsWith(Config.WEB_LOGIN_URL)){
				app.print("WEB_LOGIN_URL : " + Config.WEB_LOGIN_URL);
				app.print("onPageStarted : GO LOGIN");
				// Stops the login page and opens Login instead; the result comes back in
				// onActivityResult request 1. goBack runs only when the previous load had
				// finished, which drops the page that led to login.
				view.stopLoading();
				isCallLogin = true;
				goLogIn();
				if (LOAD_STAT == LOAD_STAT_FINISH){
					view.goBack();
				}
			}else if(url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp")){
				view.stopLoading();
				// Everything after the first '?': "...asp?a=1&b=2" gives "a=1&b=2". Without a '?',
				// indexOf returns -1 and substring(0) yields the whole URL.
				String param = url.substring(url.indexOf("?") + 1, url.length());
				// SeatWeb receives the bare seat-view address plus the parameters separately, with
				// method POST, so it can post them. Its answer arrives as request 5.
				Intent intent = new Intent(ReservationWeb.this,SeatWeb.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://ticket.booking.example/Booking/App/AppBookingSeatView.asp");
				intent.putExtra("param", param);
				intent.putParcelableArrayListExtra("seat_dataList", seat_dataList);
				intent.putExtra("PLAY_DATE", PLAY_DATE).putExtra("ONLY_DELIVER", ONLY_DELIVER).putExtra("DELY_DAY", DELY_DAY).putExtra("EXPRESS_DELY_DAY", EXPRESS_DELY_DAY);
				startActivityForResult(intent,5);		
			}
			else{
				// Any other page marks the load as started and loads normally.
				LOAD_STAT = LOAD_STAT_START;
				super.onPageStarted(view, url, favicon);
			}
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			app.print("onReceivedError("+ errorCode +") : " + failingUrl);
			// The failing page is replaced in the same WebView by an inline page showing the error
			// code and description.
			String printErrorHtml = 
				"<html><meta http-equiv=’Content-Type’ content=’text/html; charset=utf-8′ />" +
				"<body>errorCode :  <b>" + errorCode +
				"</b><br/>  description : <b>" + description + 
				"</b> </body></html>";
	    	view.loadData(printErrorHtml, "text/html", "utf-8");
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			app.print("load Url " + url);
			if (url.startsWith("market://")) {
		        Uri uri = Uri.parse(url);
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        try {
		            // Passing -1 requests no result. If startActivityIfNeeded returns false, or no
		            // store app exists (toast shown), the market URL falls through to the checks
		            // below.
		            if (activity.startActivityIfNeeded(intent, -1)) {
		                return true;
		            }
		        } catch (ActivityNotFoundException ex) {
		            Toast.makeText(activity,
		                    "Oh no! " + ex.toString(),
		                    Toast.LENGTH_SHORT).show();
		        }
		    }else if(url.startsWith(Config.WEB_LOGIN_URL)){
				// Sets the guard before opening Login so the later doUpdateVisitedHistory and
				// onPageStarted callbacks for this URL do not open it again.
				if(!isCallLogin){
					isCallLogin = true;
					goLogIn();
				}				
				return true;
			}else if(url.startsWith("tel:")){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
			}else if(url.equals("http://m.tour.portal.example/")){
				finish();
			}
			
			// A URL with "Choice" past its first character is a seat-selection signal: it is
			// parsed by showInfoFrame and not loaded. A URL starting with "Choice" (index 0) does
			// not match.
			if(url.indexOf("Choice")>0){
				showInfoFrame(url);
			}else{
				if(url.startsWith("interparkapp://popup")){

					// Value of the first parameter, from just after the first '=' up to the first
					// '&' or the end. For "...popup?u=a%20b&x=1" this gives "a%20b", which decodes
					// in EUC-KR to "a b".
					String s = url.indexOf("&") < 0 ? url.substring(url.indexOf("=")+1) : url.substring(url.indexOf("=")+1, url.indexOf("&"));
					
					String param ="";
					try {
						param = URLDecoder.decode(s,"EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String userData =url.substring(url.indexOf("&")+5, url.length());
					
				} 
				else if(url.startsWith("interparkapp://closepopup")){

				}
				else{
					// Ordinary URLs are loaded explicitly in the same WebView.
					view.loadUrl(url);
				}
				
				
				// Marking the state as LOAD means a login URL reached by this navigation is
				// stopped in onPageStarted without calling goBack. cnt restarts at zero on each
				// navigation.
				cnt = 0;
				LOAD_STAT = LOAD_STAT_LOAD;
			}
			return true;
		}
	}
	
	WebView webview;
	/**
	 * Target of initWebViewPopup; it must be assigned before that method is called.
	 */
	WebView popwebview;
	ProgressBar progress;
	LinearLayout main;
	FrameLayout mContentView;
	Activity activity;
	InterParkTicketApplication app;
	
	/**
	 * Holds the URL built in onCreate. goLogIn sends it to Login, and request 1 reloads it with a
	 * new cookie.
	 */
	String url;
	String starturl;
	/**
	 * Both slides span the full display height over 500 ms; fillAfter keeps the end position.
	 */
	TranslateAnimation aniSlideUp;
	TranslateAnimation aniSlideDown;
	
	Button rankButton;
	Button hotsaleButton;
	Button seachButton;
	Button locationButton;
	Button myButton;
	
	Display display1;
	int displaywidth;
	LayoutInflater inflater;
	
	/**
	 * Bottom overlay, inflated lazily by showBottomLayout; null means it has not been shown yet.
	 */
	ViewGroup rightLayout;
	/**
	 * Collapsible section of the overlay, toggled by button1 and by the leftlayout touch.
	 */
	LinearLayout sub_rightLayout;
	
	private CustomMenu mMenu;
	ArrayList<CustomMenuItem> menuItems;
	/**
	 * Ids matched in MenuItemSelectedEvent; loadMenuItems adds items with ids 1, 2 and 5.
	 */
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app = (InterParkTicketApplication)getApplication();
		activity = this;
		setContentView(R.layout.web2_view);
		main			= (LinearLayout)findViewById(R.id.main);
		progress		= (ProgressBar)findViewById(R.id.LoadingProgressBar);
		findViewById(R.id.goHomeButton).setOnClickListener(this);
		display1 = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display1.getMetrics(metrics);
		
		
		// Starts one full display height below the view and slides up to its place.
		aniSlideUp = new TranslateAnimation(0,0,display1.getHeight(),0);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		
		aniSlideDown = new TranslateAnimation(0,0,0,display1.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);
		
		mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		
		inflater = (LayoutInflater)  getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);  
		
		// The menu is configured with 4 items per row in portrait and 10 in landscape, then filled
		// right away.
		mMenu= new CustomMenu(this, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
	    mMenu.setItemsPerLineInPortraitOrientation(4);
	    mMenu.setItemsPerLineInLandscapeOrientation(10);
		loadMenuItems();
		webview	 = (WebView)findViewById(R.id.webView);
		
		// Keeps the current zoom as the initial scale in percent; a scale of 1.5 becomes 150.
		int scale = (int)(webview.getScale()*100);
		
		webview.setInitialScale(scale);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webview.getSettings();
		// JavaScript must be on for the page script and for the alert and confirm hooks below.
		settings.setJavaScriptEnabled(true);
		
		
		webview.setWebViewClient(new InnerWebViewClient());		
		webview.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				 // A page alert becomes a non-cancelable dialog, and the script stays blocked
				 // until OK confirms it. Returning true tells the WebView the app shows the
				 // dialog.
				 new AlertDialog.Builder(activity)
                 .setTitle("공연 예매")
                 .setMessage(message)
                 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                           result.confirm();
                       }
                   })
                   .setCancelable(false)
                   .create()
                   .show();
				 return true;
			}
			
			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				
				 // OK maps to confirm and Cancel to cancel. The dialog cannot be dismissed
				 // otherwise, so one of the two is called.
				 new AlertDialog.Builder(activity)
                 .setTitle("공연 예매")
                 .setMessage(message)
                 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                           result.confirm();
                       }
                   })
                  .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                       @Override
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
				
				app.print("onReceivedTitle : " + title);
				// A non-null title_str takes precedence over the page title.
				if(title_str != null){
					 ((TextView)findViewById(R.id.titleText)).setText(title_str);
				}else{
					((TextView)findViewById(R.id.titleText)).setText(title);
				}
				super.onReceivedTitle(view, title);
			}
			
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				app.print("progress change : " + progress);
				// The bar is visible while progress is below 100 and hidden at 100.
				if(progress <100)
					ReservationWeb.this.progress.setVisibility(View.VISIBLE);
				else
					ReservationWeb.this.progress.setVisibility(View.GONE);
				
				ReservationWeb.this.progress.setProgress(progress);
			}
		});
		
		
		try {
			
			Intent intent = getIntent();
						
			// The default 0 selects the gate-URL path; any other value loads the url extra as-is.
			int callType 		= intent.getIntExtra("callType", 0);
			
			
			app.print("TITLE  : " + title_str);
			
			if(callType == 0){
				String method		= intent.getStringExtra("method");			
				// The single-argument encode uses the platform default charset, while param and
				// cookie are encoded in EUC-KR. A missing url or param extra throws inside this
				// try, and nothing is loaded.
				url		 			= URLEncoder.encode(intent.getStringExtra("url"));
				String param 		= intent.getStringExtra("param");
				param 				= URLEncoder.encode(param, "EUC-KR"); 
				// When logged out, the cookie part is empty.
				String webCookie 	= app.isLogin()?app.getWebCookie():"";
				webCookie 			= URLEncoder.encode(webCookie, "EUC-KR"); 
				
				url = Config.WEB_GATE_URL+"?M="+method+"&U="+url+"&P="+param+"&C="+webCookie+"|appVer="+Config.VERSION;
				webview.loadUrl(url);
				
				app.print(Config.WEB_GATE_URL+"?M="+method+"&U="+url+"&P="+param+"&C="+webCookie);
				
			}else{
				url	 = intent.getStringExtra("url");
				webview.loadUrl(url);
			}
			webview.startAnimation(aniSlideUp);
		} catch (Exception e) {
		
		}
		// Color 0 is fully transparent, so whatever lies behind the WebView shows through.
		webview.setBackgroundColor(0);
	}	
	
	/**
	 * bn1 to bn5 must be assigned before this runs; touches on them then go to onTouch.
	 */
	private void visiblityRelationView(){
		findViewById(R.id.relativeLayout1).setVisibility(View.INVISIBLE);
		bn1.setOnTouchListener(this);
		bn2.setOnTouchListener(this);
		bn3.setOnTouchListener(this);
		bn4.setOnTouchListener(this);
		bn5.setOnTouchListener(this);
	}
	
	
	Button bn1,bn2,bn3,bn4,bn5;
	int cnt=-1;	
	/**
	 * These seat fields collect values across selections joined by '^'; after two picks, seat_no
	 * is, for example, "12^13".
	 */
	String seatGrade="";
	String block_no ="";
	String floor ="";
	String row_no="";
	String seat_no="";
	String isBlock = "";
	String title_str = null;
	boolean tempUrlFlag = false;
	boolean tempUrlFlag2 = false;
	
	/**
	 * Holds HashMaps read by key (SeatGradeName, SalesPrice, SeatBGColor, BlockInfo) in
	 * showBottomLayout; the same list is forwarded to SeatWeb.
	 */
	ArrayList seat_dataList = new ArrayList();
	
	String PLAY_DATE;
	String ONLY_DELIVER;
	String DELY_DAY;
	String EXPRESS_DELY_DAY;
	
	/**
	 * This static is shared. setMargins changes it in place before each use, so every view added
	 * with it gets margins 10,5,0,0.
	 */
	private static final LinearLayout.LayoutParams PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private static final FrameLayout.LayoutParams L_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT , FrameLayout.LayoutParams.WRAP_CONTENT ,Gravity.BOTTOM | Gravity.LEFT);
	private static final FrameLayout.LayoutParams R_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ,Gravity.BOTTOM);
	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT , FrameLayout.LayoutParams.WRAP_CONTENT ,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	 
	 
	/**
	 * Maps a block number to a seat grade name; showBottomLayout fills it and getBlockString reads
	 * it.
	 */
	Bundle blockMap = new Bundle();
	public void rightLayoutVisible(){
		
	}
	private void showInfoFrame(String url){
		
		// Decodes with the default charset and splits on ';'. Segments look like "SeatGrade:R",
		// "BlockNo:3", "SeatNo:12", matched by prefix below.
		String[] url_str = URLDecoder.decode(url).split(";");

		// When the first segment equals the configured over-limit URL, only a toast appears and no
		// seat is recorded.
		if(url_str[0].equals(Config.SOTOPCHOICEURL)){
			Toast.makeText(activity, "매수를 초과 하였습니다.", Toast.LENGTH_SHORT).show();
		}
		else{
			loadSendUriFlag = false;
			
			StringBuffer seatinfo = new StringBuffer();
			// An empty seatGrade means this is the first pick, so the values are assigned. Later
			// picks append with '^': SeatNo:12 then SeatNo:13 gives "12^13".
			if(seatGrade.length()==0){				
				for(int i=0;i<url_str.length;i++){
					if(url_str[i].startsWith("SeatGrade")){
						// split(":")[1] is the text between the first and second colon. A segment
						// with no colon throws ArrayIndexOutOfBoundsException.
						String[] seatGrades = url_str[i].split(":");
						seatGrade = seatGrades[1];
					}
					else if(url_str[i].startsWith("BlockNo")){
						String[] block_nos = url_str[i].split(":");
						String blockstr = getBlockString(block_nos[1]);
						// The block name goes to the front of the line and the other parts are
						// appended in order, for example "VIP 1 A 12". An unknown block yields ""
						// and a leading space.
						seatinfo.insert(0, blockstr + " ");
						block_no = block_nos[1];
					}
					else if(url_str[i].startsWith("Floor")){
						String[] floors = url_str[i].split(":");
						seatinfo.append(floors[1]+" ");
						floor = floors[1];
					}
					else if(url_str[i].startsWith("RowNo")){
						String[] row_nos = url_str[i].split(":");
						seatinfo.append(row_nos[1]+" ");
						row_no = row_nos[1];
					}
					else if(url_str[i].startsWith("SeatNo")){
						String[] seat_nos = url_str[i].split(":");
						seatinfo.append(seat_nos[1]);
						seat_no = seat_nos[1];
					}
					else if(url_str[i].startsWith("IsBlock")){
						String[] seat_nos = url_str[i].split(":");
						isBlock = seat_nos[1];
					}						
				}
			}
			else{
				for(int i=0;i<url_str.length;i++){
					if(url_str[i].startsWith("SeatGrade")){
						String[] seatGrades = url_str[i].split(":");
						seatGrade = seatGrade +"^"+seatGrades[1];
					}
					else if(url_str[i].startsWith("BlockNo")){
						String[] block_nos = url_str[i].split(":");
						String blockstr = getBlockString(block_nos[1]);						
						seatinfo.insert(0, blockstr + " ");
						block_no = block_no +"^"+block_nos[1];
					}
					else if(url_str[i].startsWith("Floor")){
						String[] floors = url_str[i].split(":");
						seatinfo.append(floors[1]+" ");
						floor = floor+"^"+floors[1];
					}
					else if(url_str[i].startsWith("RowNo")){
						String[] row_nos = url_str[i].split(":");
						seatinfo.append(row_nos[1]+" ");
						row_no =row_no+"^"+row_nos[1];
					}
					else if(url_str[i].startsWith("SeatNo")){
						String[] seat_nos = url_str[i].split(":");
						seatinfo.append(seat_nos[1]);
						seat_no =seat_no +"^"+seat_nos[1];
					}
					else if(url_str[i].startsWith("IsBlock")){
						String[] seat_nos = url_str[i].split(":");
						isBlock = isBlock +"^"+seat_nos[1];
					}
				}
			}
			// Creates the overlay on the first pick, before a line is added to it.
			if(rightLayout==null) showBottomLayout();
			// Each pick adds one small text line to linearLayout5.
			LinearLayout linearLayout5 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout5);
			TextView tempTextView = new TextView(this);
			tempTextView.setText(seatinfo.toString());
			tempTextView.setTextSize(8);
			
			PARAMS.setMargins(10, 5, 0, 0);
			linearLayout5.addView(tempTextView,PARAMS);
			
			cnt++;
		}
	}
	/**
	 * Returns "" rather than null for a block number not present in blockMap.
	 */
	private String getBlockString(String string) {
		String name = (String) blockMap.get(string);
		return name == null ? "" : name;
	}
	/**
	 * Routes the five tab buttons to onTouch; the ids must exist in the current layout.
	 */
	private void initBottomLayout(){
		rankButton 		= (Button)findViewById(R.id.rank_button);
		hotsaleButton	= (Button)findViewById(R.id.hotsale_button);
		seachButton 	= (Button)findViewById(R.id.seach_button);
		locationButton 	= (Button)findViewById(R.id.location_button);
		myButton 		= (Button)findViewById(R.id.my_button);
		
		rankButton.setOnTouchListener(this);
		hotsaleButton.setOnTouchListener(this);
		seachButton.setOnTouchListener(this);
		locationButton.setOnTouchListener(this);
		myButton.setOnTouchListener(this);
	}
	
	/**
	 * Toggles the custom menu, anchored to the WebView.
	 */
	private void doMenu(){
		if(mMenu.isShowing()){
	        mMenu.hide();
	    }else{
	        mMenu.show(findViewById(R.id.webView));
	    }
	}
	
	private void loadMenuItems(){

	    menuItems = new ArrayList<CustomMenuItem>();

	    CustomMenuItem cmi = new CustomMenuItem();
	    cmi.setCaption("홈");
	    cmi.setImageResourceId(R.drawable.s_tab_01);
	    cmi.setId(1);
	    //add the item to the array
	    menuItems.add(cmi);

	    CustomMenuItem cmi1 = new CustomMenuItem();
	    cmi1.setCaption("음성검색");
	    cmi1.setImageResourceId(R.drawable.s_tab_02);
	    cmi1.setId(2);
	    //add the item to the array
	    menuItems.add(cmi1);
	    
	   
	    CustomMenuItem cmi2 = new CustomMenuItem();
	    cmi2.setCaption("로그아웃");
	    cmi2.setImageResourceId(R.drawable.s_tab_04);
	    cmi2.setId(5);
	    //add the item to the array
	    menuItems.add(cmi2);

	    // Items are set only while the menu is hidden. A failure is shown in a dialog with the
	    // exception message.
	    if(!mMenu.isShowing()){
	        try{
	            mMenu.setMenuItems(menuItems);
	        }
	        catch(Exception e){
	            AlertDialog.Builder alert = new AlertDialog.Builder(this);
	            alert.setTitle("Egads!");
	            alert.setMessage(e.getMessage());
	            alert.show();
	        }
	    }

	}
	
	/**
	 * blockMap is replaced on every call but filled only in the branch where the overlay already
	 * exists. Until a second call, getBlockString therefore returns "". The first call inflates
	 * the overlay, adds a legend with oval swatches and raw prices, attaches it, and wires its
	 * touch handlers.
	 */
	public void showBottomLayout(){
		 blockMap = new Bundle();
		
		FrameLayout mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		tempUrlFlag = true;
		LayoutInflater inflater = (LayoutInflater)  getSystemService(LAYOUT_INFLATER_SERVICE);  
		if(rightLayout!=null){
			final LinearLayout linearLayout1 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout1);
			
			// On a repeat call, one legend line per seat grade is added, with a rectangular swatch
			// and a formatted price.
			for(int i=0;i<seat_dataList.size();i++){
				String tempString = new String();
				final TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap) seat_dataList.get(i);
				
				// Block can be a single Map or an ArrayList of Maps. Either way, each block value
				// is mapped to the grade name of this item.
				Object blockdataObject = ((HashMap)item.get("BlockInfo")).get("Block");
				
				if(blockdataObject instanceof java.util.Map == true){
					Map blockdataMap = (Map)blockdataObject;
					
					Iterator blockdataKeySet = blockdataMap.keySet().iterator();
					while (blockdataKeySet.hasNext()) {
						String key = (String)blockdataKeySet.next();
						String seatValue  = (String)item.get("SeatGradeName");
						
						blockMap.putString((String)blockdataMap.get(key), seatValue);
					}
				}
				else if(blockdataObject instanceof java.util.ArrayList == true){

					ArrayList blockdataMap = (ArrayList)blockdataObject;		
					for(int k=0;k<blockdataMap.size();k++){
						Iterator entryIterator = ((HashMap)blockdataMap.get(k)).values().iterator();
						while(entryIterator.hasNext()) {
							String entrydata = (String)entryIterator.next();
							String seatValue = (String)item.get("SeatGradeName");
							
							blockMap.putString(entrydata, seatValue);
						}
					}
				}
				
				// SalesPrice must be a decimal integer string, or parseInt throws
				// NumberFormatException. With %,d, "55000" prints as "55,000", the separator
				// depending on locale.
				int aaa = Integer.parseInt((String)item.get("SalesPrice"));
				
				String fo1 = String.format("   "+ item.get("SeatGradeName") + " %,d 원", aaa);
				
				tempTextView.setText(fo1);
				tempTextView.setTextSize(8);
				
		        ShapeDrawable mDrawable  = new ShapeDrawable(new RectShape());
		        String tempcolorvalue = (String)item.get("SeatBGColor");
		        // parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color. Bounds must be set,
		        // because setCompoundDrawables draws at the drawable's own bounds (10x10 here).
		        mDrawable.getPaint().setColor(Color.parseColor(tempcolorvalue));
		        mDrawable.setBounds(0, 0,10, 10);
		        tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				
				
				PARAMS.setMargins(10, 5, 0, 0);
				linearLayout1.addView(tempTextView,PARAMS);
				
			}
			
		}
		
		if(rightLayout ==null){
			rightLayout = (ViewGroup)inflater.inflate(R.layout.leftlayout,mContentView,false);
			
			sub_rightLayout = (LinearLayout)rightLayout.findViewById(R.id.linearLayout7);
			
			LinearLayout linearLayout1 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout1);
		        	     
			for(int i=0;i<seat_dataList.size();i++){
				
				String tempString = new String();
				TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap) seat_dataList.get(i);
				
				tempString = item.get("SeatGradeName") + "  " +	item.get("SalesPrice");
				tempTextView.setText(tempString);
				
		        ShapeDrawable mDrawable  = new ShapeDrawable(new OvalShape());
		        String tempcolorvalue = (String)item.get("SeatBGColor");
		        // Drops the first character and puts '#' back, so "#FF0000" stays "#FF0000" and
		        // any other leading character is replaced by '#'.
		        tempcolorvalue = tempcolorvalue.substring(1, tempcolorvalue.length());
		        mDrawable.getPaint().setColor(Color.parseColor("#" + tempcolorvalue));
		        mDrawable.setBounds(0, 0,30, 30);
		        tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				
				linearLayout1.addView(tempTextView);
			}
			
			final Button bn1 = (Button)rightLayout.findViewById(R.id.button1);
			
			// Attached to the activity content frame, full width at the bottom via R_PARAMS.
			mContentView.addView(rightLayout,R_PARAMS);
			
			
			// Toggles the sub-section when the finger lifts. Returning false lets the button keep
			// its normal touch handling.
			bn1.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					
					if(event.getAction() == MotionEvent.ACTION_UP){
						if(sub_rightLayout.getVisibility() == View.GONE){
							sub_rightLayout.setVisibility(View.VISIBLE);
						}
						else{
							sub_rightLayout.setVisibility(View.GONE);
						}
					}
					
					return false;
				}
			});
			final LinearLayout ll = (LinearLayout)rightLayout.findViewById(R.id.linearLayout1);
			
			final LinearLayout ll2 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout2);
			final LinearLayout ll3 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout3);
			final LinearLayout ll4 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout4);
			final LinearLayout ll5 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout5);
			// Lifting a finger on the legend hides sections 2 to 5.
			ll.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_UP){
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
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		
		// 82 is KeyEvent.KEYCODE_MENU, so the hardware menu key toggles the custom menu.
		if(keyCode == 82){
			doMenu();
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBackOrForward(-1)){

			// When the last finished page is the play-date page, Back closes the screen instead of
			// stepping back in history.
			if(starturl.equals("https://m.shopsite.example/order/ticket/play_date.html")){
				finish();
			}else{
				webview.goBackOrForward(-1);				
			}
		}else if (keyCode == KeyEvent.KEYCODE_BACK && (!webview.canGoBack())) {
			app.print("keyCode : " + keyCode + " finish");
			finish();
		}else{
			app.print("keyCode : " + keyCode + " else");
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Trackball events are consumed and ignored.
		return true;
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.goHomeButton:
			Config.isGoHome = true;
			overridePendingTransition(R.anim.push_up_out, R.anim.push_up_in);
			finish();
			break;
		case R.id.goPrevButton:
			if(webview.canGoBack()){
				webview.goBack();
			}
			
			break;
		case R.id.goNextButton:			
			if(webview.canGoForward()){
				webview.goForward();
			}
			break;

		default:
			break;
		}
	}
	
	boolean currentView2 = false;
	
	/**
	 * Passes the current gate URL to Login under "tempurl"; the result comes back as request 1.
	 */
	private void goLogIn(){
		Intent intent = new Intent(this,Login.class);
		intent.putExtra("tempurl", url);
		startActivityForResult(intent, 1);
	}
	
	private void doSearch(int searchType,ArrayList<String> results){
		
		Intent intent = new Intent(ReservationWeb.this,SearchResultList.class);
		// The receiver must read the list under the key "reuslt", spelled as written; this screen
		// then closes.
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
		finish();
	}
	
	String tempUrl;
	
	boolean loadSendUriFlag = true;
	
	StringBuffer param_sb = new StringBuffer();
	
	Uri sendUri = null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		app.print("onActivityResult : " + resultCode);
		switch (requestCode) {
		case 1:
			// After a successful login, the same URL is reloaded with the cookie replaced. Any
			// other result, including a cancel, closes this screen.
			if((resultCode == 1) && app.isLogin() ){
				String webCookie=null;
				try {
					webCookie = app.isLogin()?app.getWebCookie():"";
					webCookie = URLEncoder.encode(webCookie, "EUC-KR");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} 
				// The regex replaces from "&C=" up to the first '|', keeping the suffix:
				// "...&C=old|appVer=9" becomes "...&C=new|appVer=9". A URL without "&C=" is
				// reloaded unchanged.
				webview.loadUrl(url.replaceFirst("&C=[^|]*", "&C=" + webCookie));
			}else{
				finish();
			}
			break;
		case 4:
			// Voice search result: code 1 means no match and code 3 a server error. Otherwise the
			// recognizer's EXTRA_RESULTS list is searched; with no data, nothing happens.
			if (resultCode == 1){
				Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
			}else if(resultCode == 3){
				Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
			}else{
				if(data != null){
					ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if(results != null){
						doSearch(4,results);
					}else{
						Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
					}
				}
			}
		
			break;
			
		case 5:
			

			// On return from SeatWeb, cache and history are cleared whatever the outcome. A
			// non-empty js (other than "null") is run; otherwise the close flag ends with result
			// 8, or the logout flag just finishes.
			webview.clearCache(true);
			webview.clearHistory();
			
			if(data != null){
				String js = data.getStringExtra("js");

				if(js != null && js.length() > 0 && !js.equals("null")){

					main.setFocusable(false);

					loadSelectSeat(js);
					
				}else{
					boolean close = data.getBooleanExtra("close", false);
					if(close){
						Intent sendIntent = getIntent();
						sendIntent.putExtra("close", true);
						setResult(8, sendIntent);
						finish();
						
					}else{
						boolean logout = data.getBooleanExtra("logout", false);
						if(logout){
							finish();
						}
					}
					
				}
			}

			break;
		case 6:
			// Request 6 expects a result Intent carrying a js string, which is loaded as-is.
			String js = data.getStringExtra("js");
			loadSelectSeat(js);
			break;
		default:
			break;
		}
	}
	
	

	private void reSetBrowserControlView(){
		
		if(webview.canGoBack()){
			
		}else{
			
		}
	
		if(webview.canGoForward()){
			
		}else{
			
		}
	}
	/**
	 * Returns the first decoded value of the given query parameter in the URI,
	 * or null if it is not present.
	 */
	String getQueryParameter(Uri uri,String key) {
        // Searches the still-encoded query, so keys and the '&' and '=' separators are matched
        // before any decoding.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }

        int queryLength = query.length();
        int parameterLength = key.length();

        int index = 0;
        do {
            // Each loop finds the next occurrence of the key at or after index. A hit counts only
            // if '=' follows and it sits at the start or right after '&'. In
            // "XPLAY_DATE=1&PLAY_DATE=2", the hit at 1 is rejected ('X' precedes it), and the hit
            // at 13 is accepted.
            index = query.indexOf(key, index);
            if (index == -1) {
                return null;
            }
            index += parameterLength;

            // A key that ends the query with no '=' yields null.
            if (queryLength == index) {
                return null;
            }

            if (query.charAt(index) == '=' && (index == parameterLength || query.charAt(index - parameterLength - 1) == '&')) {
                index++;
                break;
            }
        } while (true);

        // The value runs to the next '&' or the end of the query; in the example above it is "2".
        int ampIndex = query.indexOf('&', index);
        String value = ampIndex == -1
                ? query.substring(index)
                : query.substring(index, ampIndex);
        return Uri.decode(value);
    }
	
	
	String tempgoodscode=null;
	
	/**
	 * A javascript: URL runs script in the current page; any other string navigates.
	 */
	public void loadSelectSeat(String js){
		webview.loadUrl(js);
	}
	
	public boolean onTouch(View v, MotionEvent event) {

		  int id = v.getId();
		  // Acts only on ACTION_DOWN and returns true, so the whole gesture is consumed and the
		  // buttons never get click handling.
		  if(event.getAction() == MotionEvent.ACTION_DOWN){
		   switch (id) {
		   case R.id.leftlayout:
			   if(sub_rightLayout.getVisibility() == View.GONE){
					sub_rightLayout.setVisibility(View.VISIBLE);
				}
				else{
					sub_rightLayout.setVisibility(View.GONE);
				}
			break;
		   case R.id.rank_button:
			   // The ranking tab opens a new Ranking activity on every touch. The other tabs
			   // reload only when the shared current page changes.
			   app.setCURRENTPAGE(0);
			   Intent intent = new Intent(this,Ranking.class);
			   intent.putExtra("menu", true);
			   startActivity(intent);
			   break;
		   case R.id.hotsale_button:
			   if(app.getCURRENTPAGE() != 1){
				   app.setCURRENTPAGE(1);
				   initWebView("http://m.ticket.portal.example/contents/hot_sale.html", "GET", "");
			   }
		  	break;
		   case R.id.seach_button:
			   if(app.getCURRENTPAGE() != 2){
				   app.setCURRENTPAGE(2);
				   initWebView("http://m.ticket.portal.example/contents/search_main.html", "GET", "");
			   }
		  	break;
		   case R.id.location_button:
			   if(app.getCURRENTPAGE() != 3){
				   app.setCURRENTPAGE(3);
				   initWebView("http://m.ticket.portal.example/place/place_main.html", "GET", "");
			   }
		  	break;
		   case R.id.my_button:
			   if(app.getCURRENTPAGE() != 4){
				   app.setCURRENTPAGE(4);
				   initWebView("http://m.portal.example/my/ticket/booked_list.html", "GET", "");
			   }
		  	break;
		   default:
		    break;
		   }
		  }
		  
		  return true;
	}
	
	/**
	 * Uses the same gate format as onCreate, but clears history first and leaves param unencoded.
	 * The result is not stored in the url field, so goLogIn and request 1 keep using the URL from
	 * onCreate.
	 */
	public void initWebView(String url,String method,String param){
		app.print("TITLE  : " + title_str);
		String tempurl  = URLEncoder.encode(url);
		String webCookie = null;
		try {
			webCookie = app.isLogin()?app.getWebCookie():"";
			webCookie = URLEncoder.encode(webCookie, "EUC-KR");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}	
		webview.clearHistory();
		tempurl = Config.WEB_GATE_URL+"?M="+method+"&U="+tempurl+"&P="+param+"&C="+webCookie+"|appVer="+Config.VERSION;
		webview.loadUrl(tempurl);
		
		app.print(Config.WEB_GATE_URL+"?M="+method+"&U="+tempurl+"&P="+param+"&C="+webCookie);
	}
	
	/**
	 * Unlike initWebView, url is not encoded. The C value is the web cookie (when non-null) plus
	 * '|' plus appInfo fields joined by "@@", with an MD5 of the device id. The whole value is
	 * EUC-KR encoded, and popwebview's history is cleared before loading.
	 */
	public void initWebViewPopup(String url,String method,String param){
		
		final String url_result = url;
		String param_result = param;
		String webCookie = "";
			try {
				webCookie = app.getWebCookie();
				StringBuffer c = new StringBuffer();
				c.append((webCookie!=null?webCookie+"|":"") + new String("appInfo="+Config.APP_ID+"@@"+Config.VERSION+"@@"+Config.DEVICE+"@@"+Config.md5(Config.DEVICE_ID)+"@@"+ Config.DEVICE_VERSION +"@@null"));
				webCookie = URLEncoder.encode(c.toString(), "EUC-KR");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String url_result2 = Config.WEB_GATE_URL+"?M="+method+"&U="+url_result+"&P="+param_result+"&C="+webCookie+"|appVer="+Config.VERSION;
			popwebview.clearHistory();
			popwebview.loadUrl(url_result2);
	}
	
	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		// Item 1 returns result 10 with the original intent and closes. Item 2 starts speech
		// recognition as request 4, with a toast if no recognizer exists. Item 5 logs out and
		// closes.
		switch(selection.getId()){
		case MENU_ITEM_1:
			Intent sendIntent = getIntent();
			setResult(10,sendIntent);
			finish();
			break;
		case MENU_ITEM_2:
			try {
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");
			        startActivityForResult(intent, SEARCH_APP_NOT_INSTALL);
		    } catch (ActivityNotFoundException e) {
		        Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
		    }
			break;
		case MENU_ITEM_3:
			Intent intentt = new Intent(ReservationWeb.this,GuideMain.class);
			startActivity(intentt);
			break;
		case MENU_ITEM_4:
			goLogIn();
			break;
		case MENU_ITEM_5:
			app.doLogout();
			finish();
			break;
		}
	}
		
	/**
	 * The value 4 ties the voice request to the request-4 branch of onActivityResult.
	 */
	public final int SEARCH_APP_NOT_INSTALL = 4;
	
	String bizcode;
	String goodscode;
	String num;
	String playSeq;
	String picecode;

	private Handler androidBridgeHandler = new Handler();
	
	 /**
	  * initialize sets a 2000 ms linear animation with fillAfter. applyTransformation adjusts the
	  * transformation matrix using the display center.
	  */
	 public class ViewAnim extends Animation {
      public void ViewAnimation2() { }
      @Override
      public void initialize(int width, int height, int parentWidth,
                    int parentHeight) {
                   super.initialize(width, height, parentWidth, parentHeight);
                   setDuration(2000);
                   setFillAfter(true);
                   setInterpolator(new LinearInterpolator());
      }
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
                   final Matrix matrix = t.getMatrix();
                   final Display disp = getWindowManager().getDefaultDisplay();
                   DisplayMetrics metrics = new DisplayMetrics();
                   disp.getMetrics(metrics);
                   int centerX = (disp.getWidth() / 2);
                   int centerY = (disp.getHeight() / 2);
                   matrix.preTranslate(0, -centerY);
                   matrix.postTranslate(0, centerY);
      }
 }
	
	 /**
	  * Scales from 0 up to full size about the display center: preTranslate moves the center to
	  * the origin, the scale applies, and postTranslate moves it back. At t=0.5 on a 480x800
	  * display, (240,400) stays fixed and (0,0) maps to (120,200).
	  */
	 public class ViewAnim1 extends Animation {
         public void ViewAnimation2() { }
         @Override
         public void initialize(int width, int height, int parentWidth,
                       int parentHeight) {
                      super.initialize(width, height, parentWidth, parentHeight);
                      setDuration(2000);
                      setFillAfter(true);
                      setInterpolator(new LinearInterpolator());
         }
         @Override
         protected void applyTransformation(float interpolatedTime, Transformation t) {
                      final Matrix matrix = t.getMatrix();
                      matrix.setScale(interpolatedTime, interpolatedTime);

                      final Display disp = getWindowManager().getDefaultDisplay();
                      DisplayMetrics metrics = new DisplayMetrics();
                      disp.getMetrics(metrics);
                      int centerX = (disp.getWidth() / 2);
                      int centerY = (disp.getHeight() / 2);
                      matrix.preTranslate(-centerX, -centerY);
                      matrix.postTranslate(centerX, centerY);
         }
    }
}
