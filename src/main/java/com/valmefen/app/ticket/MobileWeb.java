/*
 * Hosts ticket web pages in a WebView inside an Activity, together with a native bottom tab bar, a
 * native "my page" panel, a custom options menu, voice search and a seat-selection summary
 * overlay. Start pages arrive as intent extras and are wrapped into a gate URL that carries the
 * method, target, parameters and login cookie; initWebView and the callType branch of onCreate
 * both build it and keep it in url_result. InnerWebViewClient routes every navigation: login URLs
 * open the Login activity, custom schemes open popups or other activities, and seat-choice URLs
 * feed showInfoFrame. Results come back to onActivityResult by request code. The app object's
 * current-page index and static Config flags (isapp, ismypge, isUserguide) are shared state that
 * the tab handlers write and onKeyDown reads to decide what Back does.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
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
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Serves as the click listener for the tab and my-page buttons, as the listener for custom menu
 * selections, and as a touch listener through onTouch.
 */
public class MobileWeb extends Activity implements View.OnClickListener,CustomMenu.OnMenuItemSelectedListener,View.OnTouchListener{
	 /**
	  * Broadcast action the notification receiver is registered for in onCreate; a broadcast is
	  * delivered only if its sender holds the C2D_MESSAGE permission passed there.
	  */
	 static final String DISPLAY_MESSAGE_ACTION =
	            "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	String LOGTAG = "MoblieWeb";
	/**
	 * One shared layout-params instance reused for every row TextView added by showInfoFrame and
	 * showBottomLayout; each caller sets the margins to 10,5,0,0 just before addView.
	 */
	private static final LinearLayout.LayoutParams PARAMS =new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	final private static FrameLayout.LayoutParams L_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.LEFT|Gravity.BOTTOM);
	/**
	 * Full-width, bottom-gravity params used to attach the inflated seat-grade layout over the
	 * window content.
	 */
	final private static FrameLayout.LayoutParams R_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
	final private static FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
 	/**
 	 * Ids given to CustomMenuItem entries and matched in MenuItemSelectedEvent; loadMenuItems
 	 * builds 1, 2 and either 4 (login) or 5 (logout).
 	 */
 	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;
	final static FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
	/**
	 * Application object that holds login state, the web cookie, and the current/previous tab
	 * index read by almost every handler here.
	 */
	InterParkTicketApplication app;
	WebView webview;	
	/**
	 * Set when the tikimember entry opens a page; on a failed login (request 1) it makes the
	 * handler skip restoring the native my-page panel once and then clears.
	 */
	boolean isTikiPage = false; 
	/**
	 * Guards against opening Login twice for one redirect; set when a login URL is intercepted and
	 * cleared in onPageFinished and when the login result arrives.
	 */
	private boolean isCallLogin = false;
	boolean currentView2 = false;
	/**
	 * Last gate URL loaded in the main WebView; Login receives it as "tempurl", and after a
	 * successful login its "&C=" segment is rewritten with the new cookie and reloaded.
	 */
	String url_result;
	int displaywidth;
	LinearLayout LinearLayout01;
	LinearLayout MyPageLayout;
	/**
	 * Filled by onLoadResource from the query of the play-time page; each is null when that key is
	 * absent.
	 */
	String PLAY_DATE;
	String ONLY_DELIVER;
	String DELY_DAY;
	String EXPRESS_DELY_DAY;
	String playSeq;
	/**
	 * URL of the last finished page, set in onPageFinished; onKeyDown compares it against the tab
	 * and booked-list pages, so it is null until the first page finishes.
	 */
	String currentUrl;
	String tempUrl;
	/**
	 * Dialog id passed to showDialog when no speech recognizer activity exists; onCreateDialog
	 * builds the matching dialog.
	 */
	public final int SEARCH_APP_NOT_INSTALL = 4 ;
	
	private Handler androidBridgeHandler = new Handler();
		
	Button rankButton;
	Button hotsaleButton;
	Button seachButton;
	Button locationButton;
	Button myButton;
	Button goapp;
	Button pur;
	Button reserveBtn;
	Button login;
	Button nextButton;
	Button prevButton;
	Button useguied;
	Button bn1;
	Button bn2;
	Button bn3;
	Button bn4;
	Button bn5;
	ViewGroup rightLayout;
	ViewGroup popViewGroup;
	ProgressBar progress;
	Activity activity;
	String title_str = null;
	private FrameLayout mContentView;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mCustomViewContainer;
    private Context mContext;

	LayoutInflater inflater;
	TranslateAnimation aniSlideUp;
	TranslateAnimation aniSlideDown;
	Display display1;
	/**
	 * Main-thread handler; MyJavaScriptInterface posts its UI changes here because WebView bridge
	 * calls do not arrive on the UI thread.
	 */
	Handler mhandler;
	IncomingHandler ih;
	
	/**
	 * Consumes every trackball event so none reach the WebView or other views.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		
		return true;
	}

    /**
     * Unregisters the receiver registered in onCreate; the two calls are paired over the
     * Activity's lifetime.
     */
    @Override  
    protected void onDestroy()  
    {  
        unregisterReceiver(mHandleMessageReceiver);  
        super.onDestroy();  
    }  
	/** 
     * 注册广播接收者. 
     */  
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {  
  
        @Override
        public void onReceive(Context context, Intent intent) {     
            SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
            hasnoti = 	pref.getBoolean("hasNoti", false);
            // Shows the badge whenever a broadcast arrives, whatever the preference value just
            // read.
            findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
            
            initMenuColor(app.getCURRENTPAGE());
   
        }  
    };  
	LinearLayout linearLayout7;
	LinearLayout sub_rightLayout;
    /**
     * Parses one seat-choice URL: after URL-decoding it splits on ';' into "Key:value" segments.
     * For the first seat (seatGrade still empty) each value is assigned; for later seats it is
     * appended after '^'. Example: "x;SeatGrade:R;BlockNo:07;RowNo:A;SeatNo:12" then
     * "x;SeatGrade:S;BlockNo:09;RowNo:B;SeatNo:3" leaves seatGrade "R^S", block_no "07^09", row_no
     * "A^B", seat_no "12^3". Each call also adds one summary line to linearLayout5 and increments
     * cnt.
     */
    private void showInfoFrame(String url){
    	// The one-argument URLDecoder.decode uses the platform default charset; a segment without
    	// ':' makes the [1] index below throw.
    	String []splitUrl = URLDecoder.decode(url).split(";");
    	// A first segment equal to the over-limit marker URL only shows a toast; nothing is
    	// recorded and no row is added.
    	if(splitUrl[0].equals(Config.SOTOPCHOICEURL)){
    		Toast.makeText(activity, "매수를 초과 하였습니다.", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	loadSendUriFlag =false;
    	StringBuffer seatinfo = new StringBuffer();
    	// The empty string is the "no seat yet" state, which is why all seat accumulators start as
    	// "".
    	if(seatGrade.length()==0){
	    	for(int i=0;i<splitUrl.length;i++){
	    		if(splitUrl[i].startsWith("SeatGrade")){
	    			// split(":")[1] keeps only the text between the first and second colon, so
	    			// "RowNo:A:B" yields "A".
	    			seatGrade = (splitUrl[i].split(":"))[1];
	    		}else if(splitUrl[i].startsWith("BlockNo")){
	    			String []block_nos = splitUrl[i].split(":");
	    			String blockstr = getBlockString(block_nos[1]);
	    			// The block name is inserted at the front, so the summary reads "block floor
	    			// row seat" whatever the order of segments in the URL; an unmapped block
	    			// yields "" and a leading space.
	    			seatinfo.insert(0, blockstr+" ");
	    			block_no = block_nos[1];
	    		}else if(splitUrl[i].startsWith("Floor")){
	    			String []floors = splitUrl[i].split(":");
	    			seatinfo.append(floors[1]+" ");
	    			floor = floors[1];
	    		}else if(splitUrl[i].startsWith("RowNo")){
	    			String []row_nos = splitUrl[i].split(":");
	    			seatinfo.append(row_nos[1]+" ");
	    			row_no = row_nos[1];
	    		}else if(splitUrl[i].startsWith("SeatNo")){
	    			String []seat_nos = splitUrl[i].split(":");
	    			seatinfo.append(seat_nos[1]);
	    			seat_no = seat_nos[1];
	    		}else if(splitUrl[i].startsWith("IsBlock")){
	    			isBlock = splitUrl[i].split(":")[1];
	    		}
	    	}
    	}else{
    		// Same parsing as the first-seat branch, but each value is joined to the previous
    		// seats with '^' so the fields stay index-aligned per seat.
    		for(int i=0;i<splitUrl.length;i++){
	    		if(splitUrl[i].startsWith("SeatGrade")){
	    			String []seatGrades = splitUrl[i].split(":");
	    			seatGrade += "^"+seatGrades[1];
	    		}else if(splitUrl[i].startsWith("BlockNo")){
	    			String []block_nos = splitUrl[i].split(":");
	    			String blockstr = getBlockString(block_nos[1]);
	    			seatinfo.insert(0, blockstr+" ");
	    			block_no +="^"+block_nos[1];
	    		}else if(splitUrl[i].startsWith("Floor")){
	    			String []floors = splitUrl[i].split(":");
	    			seatinfo.append(floors[1]+" ");
	    			floor +="^"+floors[1];
	    		}else if(splitUrl[i].startsWith("RowNo")){
	    			String []row_nos = splitUrl[i].split(":");
	    			seatinfo.append(row_nos[1]+" ");
	    			row_no +="^"+row_nos[1];
	    		}else if(splitUrl[i].startsWith("SeatNo")){
	    			String []seat_nos = splitUrl[i].split(":");
	    			seatinfo.append(seat_nos[1]);
	    			seat_no +="^"+seat_nos[1];
	    		}else if(splitUrl[i].startsWith("IsBlock")){
	    			String []seat_nos = splitUrl[i].split(":");
	    			isBlock +="^"+seat_nos[1];
	    		}
    		}
    	}
		// The summary list lives inside the seat-grade layout, so that layout is inflated and
		// attached first when it does not exist yet.
		if(rightLayout==null) showBottomLayout();
		LinearLayout linearLayout5 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout5);
    	TextView tempTextView = new TextView(this);
		tempTextView.setText(seatinfo.toString());
		tempTextView.setTextSize(8);
		// Margins are set on the shared PARAMS immediately before use because other adds reuse the
		// same instance.
		PARAMS.setMargins(10, 5, 0, 0);
		linearLayout5.addView(tempTextView,PARAMS);
    	// Counts seats added since the last ordinary navigation; shouldOverrideUrlLoading resets
    	// it to 0.
    	cnt ++;
    }
    @Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Runs after returning from any child Activity, so the menu items, login button text and
	 * my-tab icon are rebuilt from the current login state and the "hasNoti" preference.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		 loadMenuItems();
		SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
    	hasnoti = 	pref.getBoolean("hasNoti", false);
		if(app.isLogin()){
			login.setText("로그아웃");
		}else
			login.setText("로그인");
		
		if(hasnoti ){
			Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
			
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
		}else{
			Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
			
			myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
		}
	}

	/**
	 * Shows exactly one of the login/logout items, matching app.isLogin(), each time the standard
	 * options menu is about to open.
	 */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
      if(app.isLogin()){
			menu.findItem(R.id.menu_log_in).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menu_log_out).setVisible(true).setEnabled(true);
		}else{
			menu.findItem(R.id.menu_log_in).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menu_log_out).setVisible(false).setEnabled(false);
		}
      return true;
    }

	/**
	 * Looks up the seat-grade name for a block number in blockMap; an unknown block gives ""
	 * rather than null so it can be concatenated directly.
	 */
	private String getBlockString(String string) {
		String name = (String) blockMap.get(string);
		return name == null ? "" : name;
	}
    /**
     * Block number to seat-grade name, rebuilt from seat_dataList in showBottomLayout and read by
     * getBlockString.
     */
    Map blockMap = new HashMap<String , String>();
	/**
	 * Binds the five bottom tab buttons and routes their clicks to onClick; onCreate calls it
	 * inside its try block and logout calls it again.
	 */
	private void initBottomLayout() {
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

	/**
	 * String list forwarded to DownApp; taken from the "list" extra, or Config.xmllist when that
	 * extra is missing.
	 */
	ArrayList list = new ArrayList<String>();
	public void rightLayoutVisible(){
		
		
	}
	/**
	 * Builds the seat-grade legend from seat_dataList. If the layout already exists, it appends
	 * one price row per grade and fills blockMap; otherwise it inflates leftlayout, adds one row
	 * per grade with an oval colour swatch, attaches it at the bottom and wires its toggles.
	 * blockMap is reset first, so on the inflating call it stays empty and getBlockString returns
	 * "" until a later call refills it.
	 */
	public void showBottomLayout(){
		blockMap = new HashMap<String , String>();
		View tempView = findViewById(R.id.relativeLayout1);
		tempView.setVisibility(View.GONE);
		// The window's content FrameLayout, held locally; the popup code uses the mContentView
		// field set in onCreate.
		FrameLayout mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		tempUrlFlag = true;
		 LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(rightLayout!=null){
			LinearLayout linearLayout1 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout1);
			for(int i=0;i<seat_dataList.size();i++){
				String tempseatstr = new String();
				TextView tempTextView = new TextView(this);
				HashMap<String,Object> item = (HashMap<String, Object>)seat_dataList.get(i);
				// Each item must hold a "BlockInfo" map whose "Block" entry is either one map or a
				// list of maps of block numbers.
				Object blockdataObject = ((HashMap<String,Object>)item.get("BlockInfo")).get("Block");
				// Single-map case: each value (a block number) is mapped to this item's grade
				// name; the map's keys are ignored.
				if(blockdataObject instanceof Map){
					Map blockdataMap = (Map) blockdataObject;
					Iterator blockdataKeySet = blockdataMap.keySet().iterator();
					while(blockdataKeySet.hasNext()){
						String key = (String)blockdataKeySet.next();
						String seatValue = (String)item.get("SeatGradeName");
						blockMap.put(blockdataMap.get(key), seatValue);
					}
				}else if(blockdataObject instanceof ArrayList ){
					// List case: every value of every map in the list is mapped to the same grade
					// name, so a grade spanning several blocks covers all of them.
					ArrayList blockdataMap = (ArrayList) blockdataObject;
					for(int k=0;k<blockdataMap.size();k++){
						Iterator entryIterator = ((HashMap) blockdataMap.get(k)).values().iterator();
						while(entryIterator.hasNext()){
							String entrydata = (String) entryIterator.next();

							String seatValue = (String)item.get("SeatGradeName");
							blockMap.put(entrydata, seatValue);
						}
					}
				}
				// SalesPrice must be a decimal integer string, otherwise parseInt throws. Example:
				// "55000" with grade "R" formats with grouping separators to "   R 55,000 원" in a
				// locale that uses commas.
				int price = Integer.parseInt((String)item.get("SalesPrice"));
				String priceText = String.format("   "+item.get("SeatGradeName")+" %,d 원", price);
				tempTextView.setText(priceText);
				tempTextView.setTextSize(8);
				ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
				String tempcolorvalue =  (String)item.get("SeatBGColor");
				// parseColor accepts "#RRGGBB" or "#AARRGGBB"; the colour fills a 10x10 rectangle
				// drawn left of the text.
				mDrawable.getPaint().setColor(Color.parseColor(tempcolorvalue));
				mDrawable.setBounds(0, 0, 10, 10);
				tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				PARAMS.setMargins(10, 5, 0, 0);
				linearLayout1.addView(tempTextView,PARAMS);
			}
		}
		if(rightLayout==null){
				rightLayout = (ViewGroup)inflater.inflate(R.layout.leftlayout, mContentView,false);
	
				sub_rightLayout = (LinearLayout)rightLayout.findViewById(R.id.linearLayout7);
				LinearLayout linearLayout1 = (LinearLayout)rightLayout.findViewById(R.id.linearLayout1);
				for(int i=0;i<seat_dataList.size();i++){
					String tempseatstr = new String();
					TextView tempTextView = new TextView(this);
					HashMap<String,Object> item = (HashMap<String, Object>)seat_dataList.get(i);
			
					String tempString = item.get("SeatGradeName")+"  "+item.get("SalesPrice");
					tempTextView.setText(tempString);
					ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
					String tempcolorvalue =  (String)item.get("SeatBGColor");
					// Replaces the first character, whatever it is, with '#': "#FF8800" stays
					// "#FF8800" and "xFF8800" becomes "#FF8800".
					tempcolorvalue = tempcolorvalue.substring(1,tempcolorvalue.length());
					int color = Color.parseColor("#"+tempcolorvalue);
					mDrawable.getPaint().setColor(color);
					// Compound drawables need explicit bounds; 30x30 here against 10x10 in the
					// rows appended later.
					mDrawable.setBounds(0, 0, 30, 30);
					tempTextView.setCompoundDrawables(mDrawable, null, null, null);
					linearLayout1.addView(tempTextView);
				}
				final Button bn1 =(Button)rightLayout.findViewById(R.id.button1);
				mContentView.addView(rightLayout, R_PARAMS);
				// Each finger lift on button1 toggles the collapsible sub-layout; returning false
				// lets the button still handle the touch as usual.
				bn1.setOnTouchListener(new View.OnTouchListener() {
	
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_UP){
							if(sub_rightLayout.getVisibility()==View.GONE)
								sub_rightLayout.setVisibility(View.VISIBLE);
							else
								sub_rightLayout.setVisibility(View.GONE);
						}
						return false;
					}
				});
	
				final LinearLayout ll  = (LinearLayout)rightLayout.findViewById(R.id.linearLayout1);
				final LinearLayout ll2  = (LinearLayout)rightLayout.findViewById(R.id.linearLayout2);
				final LinearLayout ll3  = (LinearLayout)rightLayout.findViewById(R.id.linearLayout3);
				final LinearLayout ll4  = (LinearLayout)rightLayout.findViewById(R.id.linearLayout4);
				final LinearLayout ll5  = (LinearLayout)rightLayout.findViewById(R.id.linearLayout5);
				
				// Lifting a finger on the legend list hides the other four sections, including the
				// seat summary in linearLayout5.
				ll.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction()==MotionEvent.ACTION_UP){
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
	public void tikigudie(){
		View view = findViewById(R.id.tikimember);
		
	}
	/**
	 * Order matters: the receiver and app are set up first, views are bound, the WebView is
	 * configured with its clients and JavaScript bridge, and only then is the start URL built and
	 * loaded. A menuindex of -1 together with a URL ending in booked_list.html opens straight into
	 * the native my-page panel instead of the WebView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		
		// Only broadcasts whose sender holds the C2D_MESSAGE permission reach the receiver;
		// onDestroy unregisters it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(DISPLAY_MESSAGE_ACTION), Manifest.permission.C2D_MESSAGE, null); 
		SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
		app = ((InterParkTicketApplication) getApplication());
		hasnoti = 	pref.getBoolean("hasNoti", false);
		 Intent intent = getIntent();
		// -1 means no tab index was passed; it is later replaced by the app's current page for
		// highlighting.
		int menuindex= intent.getIntExtra("menuindex", -1);
		 list= intent.getStringArrayListExtra("list");
		 if(list==null)
			 list = Config.xmllist;
		 tikigudie();
		mhandler = new Handler();
		MyPageLayout = (LinearLayout)findViewById(R.id.MyPageLayout);
		pur = (Button)findViewById(R.id.purchaseBtn);
		goapp = (Button)findViewById(R.id.goApp);
		reserveBtn = (Button)findViewById(R.id.reserveBtn);
		linearLayout7 = (LinearLayout)findViewById(R.id.linearLayout7);
		login = (Button)findViewById(R.id.loginBtn);
		useguied = (Button)findViewById(R.id.useguiedBtn);
		
		findViewById(R.id.tikimember).setOnClickListener(this);
		
		if(app.isLogin()){
			login.setText("로그아웃");
		}else
			login.setText("로그인");
		findViewById(R.id.mydiscountcouponsBtn).setOnClickListener(this);
		
		Drawable appcount = null;
 		LinearLayout01 = (LinearLayout)findViewById(R.id.LinearLayout01);
		Drawable purchase = getResources().getDrawable(R.drawable.btn_mypage_bg);
		Drawable reserve = getResources().getDrawable(R.drawable.btn_mypage_bg);
		display1 = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display1.getMetrics(metrics);
		// Slides a view up from one display height below its position to its place in 500 ms;
		// fillAfter keeps the end position. Used when the popup opens.
		aniSlideUp = new TranslateAnimation(0.0f, 0.0f, display1.getHeight(), 0.0f);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		
		// Reverse slide used when the popup closes.
		aniSlideDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, display1.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);
		
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

		
		// Config.appCount 0 to 10 picks the matching badge background; any other value leaves
		// appcount null and the button ends up with no background.
		if(Config.appCount==0){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg);
		}else if(Config.appCount==1){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg01);
		}else if(Config.appCount==2){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg02);
		}else if(Config.appCount==3){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg03);
		}else if(Config.appCount==4){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg04);
		}else if(Config.appCount==5){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg05);
		}else if(Config.appCount==6){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg06);
		}else if(Config.appCount==7){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg07);
		}else if(Config.appCount==8){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg08);
		}else if(Config.appCount==9){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg09);
		}else if(Config.appCount==10){
			appcount = getResources().getDrawable(R.drawable.btn_mypage_bg10);
		}
		
		
		goapp.setBackgroundDrawable(appcount);
		pur.setBackgroundDrawable(purchase);
		reserveBtn.setBackgroundDrawable(reserve);
		if(hasnoti){
			findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		}else
			findViewById(R.id.imageView1).setVisibility(View.GONE);
		// Opens the notification list on finger lift with request code 1109; returning true
		// consumes the whole gesture.
		findViewById(R.id.notibutton).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					
					Intent intent = new Intent(MobileWeb.this, NotiListActivity.class);
					startActivityForResult(intent, 1109);
				}
				
				return true;
			}
		});
		// These touch listeners only recolour the button text on press and release; returning
		// false lets the click listener registered later still fire.
		reserveBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					reserveBtn.setTextColor(getResources().getColor(R.color.pure_white));
				else if(event.getAction()==MotionEvent.ACTION_UP)
					reserveBtn.setTextColor(getResources().getColor(R.color.color_333));
				return false;
			}
		});
		pur.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					pur.setTextColor(getResources().getColor(R.color.pure_white));
				else if(event.getAction()==MotionEvent.ACTION_UP)
					pur.setTextColor(getResources().getColor(R.color.color_333));
				return false;
			}
		});
		
		goapp.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
					goapp.setTextColor(getResources().getColor(R.color.pure_white));
				else if(event.getAction()==MotionEvent.ACTION_UP)
					goapp.setTextColor(getResources().getColor(R.color.color_333));
				return false;
			}
		});
		// Focus is requested so that form fields in the page can take keyboard input.
		webview = (WebView) findViewById(R.id.webView);
		webview.setFocusable(true);
		webview.setFocusableInTouchMode(true);
		webview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		webview.getSettings().setLightTouchEnabled(true);
		// The "url" extra is required; a missing extra makes trim() throw here.
		final String data = intent.getStringExtra("url").trim();
		// Launched without a tab index on the booked list: shows the native my-page panel and sets
		// Config.isapp, which onKeyDown later uses to decide between returning to the panel and
		// finishing.
		if(menuindex==-1 && data.endsWith("booked_list.html")){
			webview.setVisibility(View.GONE);
			MyPageLayout.setVisibility(View.VISIBLE);
			isTikiPage = false;
			((TextView)findViewById(R.id.titleText)).setText("마이티켓");
			Config.isapp = true;
		}else{
			Config.isapp = false;
			webview.setVisibility(View.VISIBLE);
			MyPageLayout.setVisibility(View.GONE);
		}
		app = (InterParkTicketApplication) getApplication();
		activity= this;
		progress = (ProgressBar)findViewById(R.id.LoadingProgressBar);
		findViewById(R.id.goHomeButton).setOnClickListener(this);
		prevButton = (Button)findViewById(R.id.goPrevButton);
		nextButton = (Button)findViewById(R.id.goNextButton);
		
		
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		pur.setOnClickListener(this);
		goapp.setOnClickListener(this);
		reserveBtn.setOnClickListener(this);
		login.setOnClickListener(this);
		useguied.setOnClickListener(this);
		
		mMenu = new CustomMenu(this, this, getLayoutInflater());
        mMenu.setHideOnSelect(true);
        mMenu.setItemsPerLineInPortraitOrientation(4);
        mMenu.setItemsPerLineInLandscapeOrientation(10);
       




        loadMenuItems();
		

		// Sets the initial scale as a percentage of the current scale, for example 1.5 becomes
		// 150.
		int scale = (int) (webview.getScale() * 100);
		webview.setInitialScale(scale);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.setWebViewClient(new InnerWebViewClient());
		mi = new MyJavaScriptInterface();
		// Exposes MyJavaScriptInterface to page scripts under the name "android".
		webview.addJavascriptInterface(mi, "android");
		WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
    	webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		
		
		// Re-requests focus on each press and release so that text fields the user taps can
		// receive typed input.
		webview.setOnTouchListener(new View.OnTouchListener() {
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

		
		mContext= this;
		// Container that receives fullscreen custom views such as video from MyWebChromeClient.
		mCustomViewContainer = (FrameLayout)findViewById(R.id.fullscreen_custom_content);
		Activity mContext = (Activity) this.mContext;
		MyWebChromeClient mc = new MyWebChromeClient();
		
		
		
		// 모바일 웹 클라이언트 설정
		webview.setWebChromeClient(mc);
		
		try {
			// Everything below sits in one try block; an exception at any step also skips
			// initBottomLayout and initMenuColor at its end, leaving the tabs unbound.
			int callType = intent.getIntExtra("callType", 0);
			flagmypage = intent.getBooleanExtra("mypage", false);
			title_str = intent.getStringExtra("title");
			boolean showbottom = intent.getBooleanExtra("showbottom", false);
			app.print("TITLE  : "+title_str);
			if(menuindex!=-1){
				// callType 0 wraps the target in the gate URL: M is the method, U the encoded
				// target, P the EUC-KR-encoded params and C the cookie. Example: method "POST",
				// url "a/b.html", param "X=1" gives "...?M=POST&U=a%2Fb.html&P=X%3D1&C=...".
				// Logged in, the cookie is followed by "|appVer=" and the version; logged out, C
				// is Config.COOKIE_VAL with no version.
				if(callType==0){
					String method = intent.getStringExtra("method");
					// The one-argument encoder uses the platform default charset, while the param
					// and cookie below use EUC-KR.
					url_result = URLEncoder.encode(intent.getStringExtra("url"));
					String param = URLEncoder.encode(intent.getStringExtra("param"),"EUC-KR");
					String webCookie = URLEncoder.encode(app.isLogin()? app.getWebCookie():"","EUC-KR");
					if (app.isLogin()) {
						url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P="
								+ param + "&C=" + webCookie + "|appVer=" + Config.VERSION;
					} else {
						url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result + "&P="
								+ param + "&C=" + Config.COOKIE_VAL;
					}
					webview.loadUrl(url_result);
					
					app.print(Config.WEB_GATE_URL + "?M=" + method + "&P=" + param);
				}else{
					// Any other callType loads the extra URL directly without the gate.
					url_result = intent.getStringExtra("url");
					webview.loadUrl(url_result);
				}
				
				
			}
			// Without a passed index the tab highlight follows the page the app last recorded.
			if(menuindex==-1){
				menuindex= app.getCURRENTPAGE();
			}
			initBottomLayout();
			initMenuColor(menuindex);
		} catch (Exception e) {
		}

		webview.setBackgroundColor(Color.TRANSPARENT);
		
	}
	/**
	 * Repaints the notification marker and the tab bar for a page index: 0 rank, 1 hot sale, 2
	 * search, 3 location, 4 and 5 my tab, anything else nothing. The selected tab gets
	 * rgb(216,86,88) and the others rgb(195,195,187). The my-tab icon uses the "n" variant
	 * whenever hasnoti is set.
	 */
	private void initMenuColor(int menuindex) {
		TextView notitag = (TextView)findViewById(R.id.textView1);
    	
		// The marker is a right-hand compound drawable on textView1, cleared when there is no
		// notification.
		if(hasnoti ){
			Drawable right= getResources().getDrawable(R.drawable.noti);
			
			notitag.setCompoundDrawables(null, null, right, null);
		}else{

			notitag.setCompoundDrawables(null, null, null, null);
		}
    	
		switch (menuindex) {
		case 0:
			rankButton.setSelected(true);
			rankButton.setTextColor(Color.rgb(216, 86, 88));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}
			break;
		case 1:
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(true);
			hotsaleButton.setTextColor(Color.rgb(216, 86, 88));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}
			break;
		case 2:
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(true);
			seachButton.setTextColor(Color.rgb(216, 86, 88));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}
			break;
		case 3:
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(true);
			locationButton.setTextColor(Color.rgb(216, 86, 88));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}
			break;
		case 4:
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(true);
			myButton.setTextColor(Color.rgb(216, 86, 88));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null  );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null  );
			}
			break;
		// Page 5 marks the my-page web sub-pages, so it highlights the my tab exactly like 4.
		case 5:
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(true);
			myButton.setTextColor(Color.rgb(216, 86, 88));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null  );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null  );
			}
			break;
		default:
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));
			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}
			break;
		}
	}

	private void visiblityRelationView() {
		View tempView = findViewById(R.id.relativeLayout1);
		tempView.setVisibility(View.INVISIBLE);
		bn1.setOnTouchListener(this);
		bn2.setOnTouchListener(this);
		bn3.setOnTouchListener(this);
		bn4.setOnTouchListener(this);
		bn5.setOnTouchListener(this);
		
	}
	/**
	 * Rebuilds the menu as home, voice search, then login (id 4) or logout (id 5) last;
	 * MenuItemSelectedEvent depends on that last position. Must run after mMenu is constructed in
	 * onCreate.
	 */
	private void loadMenuItems() {
        menuItems = new ArrayList<CustomMenuItem>();
        CustomMenuItem cmi = new CustomMenuItem();
        cmi.setCaption("홈");
        cmi.setImageResourceId(R.drawable.s_tab_01);
        cmi.setId(MENU_ITEM_1);
        menuItems.add(cmi);
        
        CustomMenuItem cmi1 = new CustomMenuItem();
        cmi1.setCaption("음성검색");
        cmi1.setImageResourceId(R.drawable.s_tab_02);
        cmi1.setId(MENU_ITEM_2);
        menuItems.add(cmi1);
        
        if(!app.isLogin()){
	        CustomMenuItem cmi2 = new CustomMenuItem();
	        cmi2.setCaption("로그인");
	        cmi2.setImageResourceId(R.drawable.s_tab_04);
	        cmi2.setId(MENU_ITEM_4);
	        menuItems.add(cmi2);
        }else{
        	 CustomMenuItem cmi2 = new CustomMenuItem();
 	        cmi2.setCaption("로그아웃");
 	        cmi2.setImageResourceId(R.drawable.s_tab_04);
 	        cmi2.setId(MENU_ITEM_5);
 	        menuItems.add(cmi2);
        }
       
        // Items are pushed only while the menu is hidden; any exception from setMenuItems is shown
        // in an alert instead of propagating.
        if (!mMenu.isShowing()) {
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
	/**
	 * Refreshes hasnoti and the badge first on every result, then dispatches by request code: 4
	 * speech, 1 login from a page, 6 seat script, 8 date picker, 10 reservation, 111 and 112
	 * login, 1109 notification list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		app.print("onActivityResult : " + resultCode + " requestCode "+ requestCode+"resultCode:"+resultCode);
		SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
    	hasnoti = 	pref.getBoolean("hasNoti", false);
    	if(hasnoti){
			findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		}else
			findViewById(R.id.imageView1).setVisibility(View.GONE);
		switch (requestCode) {
		case 4:
			// Speech recognition outcome: no-match and server-error results show a toast;
			// otherwise a non-null result list goes to doSearch.
			if(resultCode==RecognizerIntent.RESULT_NO_MATCH){

				Toast.makeText(this, getResources().getString(R.string.label_search_noResult),
						Toast.LENGTH_LONG).show();
			}else if(resultCode==RecognizerIntent.RESULT_SERVER_ERROR){
				Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error),
						Toast.LENGTH_LONG).show();
			}else if(data!=null){
				ArrayList<String> results = data.getStringArrayListExtra(
						RecognizerIntent.EXTRA_RESULTS);
				if(results != null){
					doSearch(requestCode,results);
				}else
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult),
							Toast.LENGTH_LONG).show();
			}
			break;
		// Login started from an intercepted page; isCallLogin is cleared so the next login URL can
		// open Login again.
		case 1: // 로그인
			isCallLogin = false;
			// Success requires both resultCode 1 and the app reporting a login. On pages other
			// than 0 and 4 the page is told through its appAuth script with the new cookie; on 0
			// and 4 the gate URL is reloaded with a new cookie instead.
			if (resultCode == 1 && app.isLogin()) {
				String webCookie = null;
				app.print("javascript:appAuth()");
				tikigudie();
				Config.isapp = false;
				if (app.getCURRENTPAGE() != 0) {
					if(app.getCURRENTPAGE()!=4){
						webview.loadUrl("javascript:appAuth('" + app.getWebCookie() + "');");
					}else{
					try {
						webCookie = URLEncoder.encode(app.isLogin() ? app.getWebCookie():"","EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}  
					if (url_result != null) {
						// Swaps the cookie segment: "...&C=old|appVer=3" becomes
						// "...&C=NEW|appVer=3"; without a '|' the pattern runs to the end of the
						// URL. The URL-encoded cookie contains no '$' or '\', so replaceFirst
						// takes it literally.
						url_result = url_result.replaceFirst("&C=[^|]*", "&C=" + webCookie);
						webview.loadUrl(url_result);
					}
					}
				} else {
					try {
						webCookie = URLEncoder.encode(app.isLogin() ? app.getWebCookie():"","EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					webview.loadUrl(url_result.replaceFirst("&C=[^|]*", "&C=" + webCookie));
				}
			} else {
				// Login cancelled or failed. In the my-page flow the native panel comes back
				// unless a tikimember page was open; otherwise, on the my tab, the WebView steps
				// back one entry and the tab index returns to app.BEFOREPAGE.
				if (flagmypage) {
					if (isTikiPage) {
						isTikiPage = false;
					} else {
						webview.setVisibility(View.GONE);
						progress.setVisibility(View.GONE);
						((TextView)findViewById(R.id.titleText)).setText("마이티켓");
						MyPageLayout.setVisibility(View.VISIBLE);
						isTikiPage = false;
						Config.ismypge = false;
					}
				} else {
					if (app.getCURRENTPAGE() == 4) {
						webview.goBackOrForward(-1);
						initMenuColor(app.BEFOREPAGE);
						app.setCURRENTPAGE(app.BEFOREPAGE);
					}
				}
			}
			break;
		// Expects data with a "js" extra, which is loaded into the WebView as a script URL.
		case 6:
			String js = data.getStringExtra("js");
			loadSelectSeat(js);
			break;
		// A "close" flag from the date picker sends the user home: page index 0 and finish.
		case 8:
			if (data != null) {
				boolean tempflag = data.getBooleanExtra("close", false);
				if (tempflag) {// 메인페이지로 가자
					app.setCURRENTPAGE(0);
					finish();
				}
			}
			break;
		// When Config.isGoHome is set, the flag is cleared and this Activity stays; otherwise it
		// finishes.
		case 10:
			if(Config.isGoHome){
				Config.isGoHome = false;
			}else
				finish();
			break;

		// Result 0 is passed unchanged to this Activity's caller, then the Activity finishes with
		// page index 0.
		case 111:
			
			if(resultCode==0){
				app.setCURRENTPAGE(0);
				setResult(0,data);
				finish();
			}
		    break;
		// Only refreshes the login button text; resultCode 1 means logged in.
		case 112:
			if (resultCode == 1) {
				tikigudie();
				login.setText("로그아웃");
			}else{
				login.setText("로그인");
			}
			break;
		// Result 0 with a "url" extra is handed to the caller and this Activity finishes. Any
		// other result highlights the my tab, then "GOTO" picks where to go: 0 home, 1 to 3 load
		// that tab's page and recolour the tabs, 4 shows the native my-page panel.
		case 1109:
			if(resultCode==0){
				if(data!=null){
					String tempurl = data.getStringExtra("url");
					if(tempurl!=null){
						app.setCURRENTPAGE(0);
						setResult(0,data);
						finish();
					}
				}
			}else{
				initMenuColor(4);
				app.setCURRENTPAGE(4);
				if(data!=null){
					int currentindex = data.getIntExtra("GOTO", -1);
					switch (currentindex) {
					case 0:
						app.setCURRENTPAGE(0);
						finish();
						
						break;
					case 1:
						webview.setVisibility(View.VISIBLE);
						MyPageLayout.setVisibility(View.GONE);
						app.setCURRENTPAGE(1);
						initWebView("http://m.ticket.acme.example/contents/hot_sale.html", "GET", "");
						hotsaleButton.setSelected(true);
						hotsaleButton.setTextColor(Color.rgb(216, 86, 88));
						rankButton.setSelected(false);
						rankButton.setTextColor(Color.rgb(195, 195, 187));
						seachButton.setSelected(false);
						seachButton.setTextColor(Color.rgb(195, 195, 187));
						locationButton.setSelected(false);
						locationButton.setTextColor(Color.rgb(195, 195, 187));
						myButton.setSelected(false);
						myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
						}else{
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
						}
						myButton.setSelected(false);
						break;
					case 2:
						Config.ismypge = false;
						webview.setVisibility(View.VISIBLE);
						MyPageLayout.setVisibility(View.GONE);
						app.setCURRENTPAGE(2);
						initWebView("http://m.ticket.acme.example/contents/search_main.html", "GET", "");
						seachButton.setSelected(true);
						seachButton.setTextColor(Color.rgb(216, 86, 88));
						rankButton.setSelected(false);
						rankButton.setTextColor(Color.rgb(195, 195, 187));
						hotsaleButton.setSelected(false);
						hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
						locationButton.setSelected(false);
						locationButton.setTextColor(Color.rgb(195, 195, 187));
						myButton.setSelected(false);
						myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
						}else{
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
						}
						myButton.setSelected(false);
						break;
					case 3:
						webview.setVisibility(View.VISIBLE);
						MyPageLayout.setVisibility(View.GONE);
						app.setCURRENTPAGE(3);
						initWebView("http://m.ticket.acme.example/place/place_main.html", "GET", "");
						
						locationButton.setSelected(true);
						locationButton.setTextColor(Color.rgb(216, 86, 88));
						rankButton.setSelected(false);
						rankButton.setTextColor(Color.rgb(195, 195, 187));
						hotsaleButton.setSelected(false);
						hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
						seachButton.setSelected(false);
						seachButton.setTextColor(Color.rgb(195, 195, 187));
						myButton.setSelected(false);
						myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
						}else{
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
							myButton.setTextColor(Color.rgb(195, 195, 187));
						}
						myButton.setSelected(false);
						break;
					case 4:
						((TextView)findViewById(R.id.titleText)).setText("마이티켓");
						webview.setVisibility(View.GONE);
						progress.setVisibility(View.GONE);
						MyPageLayout.setVisibility(View.VISIBLE);
						isTikiPage = false;
						if(app.getCURRENTPAGE()!=4)
							app.setCURRENTPAGE(4);
						if(hasnoti){
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
							myButton.setTextColor(Color.rgb(216, 86, 88));
						}else{
							Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
							
							myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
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
			}
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rank_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	Uri sendUri =null;
	boolean loadSendUriFlag = true;
	
	/**
	 * Opens the search result list with the recognised phrases under the extra key exactly as
	 * written, then finishes this Activity with page index 0; searchType is not used.
	 */
	private void doSearch(int searchType,ArrayList<String> results) {
		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
		app.setCURRENTPAGE(0);
		finish();
	}
	private void reSetBrowserControlView() {
		if (webview.canGoBack()) {
			prevButton.setVisibility(View.GONE);
		} else {
			prevButton.setVisibility(View.GONE);
		}
		webview.canGoForward();
	}

	/**
	 * Scans the still-encoded query for the key and accepts a hit only if '=' follows it and it
	 * sits at the start of the query or just after '&'. Example: key "a" in "ba=2&a=3" first hits
	 * at 1, rejected because 'b' precedes it; the next hit at 5 is preceded by '&', so the value
	 * "3" is returned.
	 */
	String getQueryParameter(Uri uri, String parameter) { /*
															 * Returns the
															 * decoded value of
															 * the first query
															 * parameter with
															 * the given key or
															 * null if there is
															 * no such
															 * parameter.
															 */
		String result = null;
		// Working on the encoded query keeps an encoded '&' or '=' inside a value from being taken
		// as a separator; only the value is decoded.
		String query = uri.getEncodedQuery();
		if (query != null) {
			int queryLength = query.length();
			int parameterLength = parameter.length();
			int index = 0;
			do {
				index = query.indexOf(parameter, index);
				if (index == -1) {
					return result;
				}
				// index now points just past the key; if the key ends the query there is no room
				// for '=', so null is returned.
				index += parameterLength;
				if (queryLength == index) {
					return result;
				}
				// index == parameterLength means the match started at position 0; otherwise the
				// character before the key must be '&'. A rejected hit resumes searching from just
				// past it.
				if (query.charAt(index) == '=' && (index == parameterLength || query.charAt(index - parameterLength - 1) == '&')) {
					break;
				}
			} while (true);
			// Skips '='; the value runs to the next '&' or to the end of the query.
			index++;
			int ampIndex = query.indexOf('&', index);
			String value;
			if (ampIndex == -1) {
				value = query.substring(index);
			} else {
				value = query.substring(index, ampIndex);
			}
			// Percent escapes are decoded only here, after the value has been cut out.
			result = Uri.decode(value);
		}
		return result;
	}

	/**
	 * Methods callable from page JavaScript through the "android" object.
	 */
	class MyJavaScriptInterface {
		public void pageSync(String json) {

		}

		/**
		 * Runs on the main thread through mhandler: marks the guide as left, so the next Back goes
		 * home, and switches to the native my-page panel. The target argument is not read.
		 */
		public void go(final String target) {
			mhandler.post(new Runnable() {
				@Override
				public void run() {
						Config.isUserguidebeFore = true;
						Config.isUserguide = false;
						webview.setVisibility(View.GONE);
						progress.setVisibility(View.GONE);
						MyPageLayout.setVisibility(View.VISIBLE);
						isTikiPage = false;
						((TextView)findViewById(R.id.titleText)).setText("마이티켓");
				}
			});
		}
		/**
		 * Starts free-form speech recognition with request code 4, handled in onActivityResult;
		 * without a recognizer activity the install dialog is shown.
		 */
		public void voiceSeaching(){
			try {
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(
						RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
						"상품명을 말하세요.");
				startActivityForResult(intent, 4);

			} catch (ActivityNotFoundException e) {
				showDialog(SEARCH_APP_NOT_INSTALL);
				
			}
		}
	}

	/*
	 * for popup
	 */

	WebView popwebview;

	/**
	 * Loads a gate URL into the popup WebView, which must already exist (it is created when a
	 * popup URL is intercepted). The cookie is "<cookie>|appInfo=" followed by app id, version,
	 * device, hashed device id, device version and "null" joined with "@@", and the cookie prefix
	 * appears only when one exists. Only the cookie is EUC-KR-encoded; url and param go in as
	 * given.
	 */
	public void initWebViewPopup(String url, String method, String param) {
		String url_result = url;
		String webCookie = "";
		try {
			webCookie = (app.getWebCookie() != null ? app.getWebCookie() + "|" : "")
			+ (new String( "appInfo=" + Config.APP_ID + "@@" + Config.VERSION + "@@" +Config.DEVICE+"@@"+Config.md5(Config.DEVICE_ID)+"@@"+Config.DEVICE_VERSION+"@@"+"null"));
			webCookie = URLEncoder.encode(webCookie,"EUC-KR");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result
			+ "&P=" + param + "&C=" + webCookie + "|appVer=" + Config.VERSION;
	// History is cleared before loading so Back inside the popup cannot return to the previous
	// popup page.
	popwebview.clearHistory();
	popwebview.loadUrl(url_result);
}

	
	/**
	 * Seat-grade entries read by showBottomLayout; each must hold SeatGradeName, SalesPrice,
	 * SeatBGColor and BlockInfo.
	 */
	ArrayList seat_dataList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Loads the given string as a URL; request 6 passes a script URL here.
	 */
	public void loadSelectSeat(final String js){
		webview.loadUrl(js);
	}
	/**
	 * Acts on ACTION_DOWN only, by view id, and always returns true, so the touched view sees no
	 * click afterwards. The my-page buttons and the three content tabs load their pages, the rank
	 * tab finishes home, and my_button only records page 4.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int id = v.getId();
		if(event.getAction() == MotionEvent.ACTION_DOWN){
		switch(id){
			case R.id.purchaseBtn:
				if(app.getCURRENTPAGE()!=5){ //내 예매내역 
					app.setCURRENTPAGE(5);
					initWebView("http://m.acme.example/my/ticket/booked_list.html", "GET", "");
				}
				
				break;
			case R.id.goApp:
				if(app.getCURRENTPAGE()!=4){
					app.setCURRENTPAGE(4);
					initWebView("http://m.acme.example/my/ticket/booked_list.html", "GET", "");
				}
				break;
			case R.id.leftlayout:
				if(sub_rightLayout.getVisibility()==View.GONE)
					sub_rightLayout.setVisibility(View.VISIBLE);
				else
					sub_rightLayout.setVisibility(View.GONE);
				break;
			case R.id.rank_button:
				if(app.getCURRENTPAGE()!=0)
					app.setCURRENTPAGE(0);
				finish();
				break;
			case R.id.hotsale_button:
					app.setCURRENTPAGE(1);
					initWebView("http://m.ticket.acme.example/contents/hot_sale.html", "GET", "");
					break;
			case R.id.seach_button:
					app.setCURRENTPAGE(2);
					webview.stopLoading();
					webview.clearHistory();
					initWebView("http://m.ticket.acme.example/contents/search_main.html", "GET", "");
				break;
			case R.id.location_button:
					app.setCURRENTPAGE(3);
					initWebView("http://m.ticket.acme.example/place/place_main.html", "GET", "");
				break;		
			case R.id.my_button:
				if(app.getCURRENTPAGE()!=4)
					app.setCURRENTPAGE(4);
					
				break;
			default:
				break;
			}
		}
		return true;
	}
	/**
	 * Builds the gate URL with the target EUC-KR-encoded into U, stores it in url_result for later
	 * login reuse, and loads it. Example: "a/b.html" with GET becomes
	 * "...?M=GET&U=a%2Fb.html&P=&C=...". Logged in, "|appVer=" and the version follow the cookie;
	 * logged out, C is Config.COOKIE_VAL. param is inserted unencoded, so callers pass "" or an
	 * already encoded string.
	 */
	public void initWebView(String url, String method, String param) {
		try {
			url_result = URLEncoder.encode(url, "EUC-KR");// set Start URL
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		String webCookie = null;
		try {
			// The cookie is encoded even when logged out, but only the logged-in branch uses it.
			webCookie = URLEncoder.encode(app.isLogin() ? app.getWebCookie():"","EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
			if(app.isLogin()){
				url_result = Config.WEB_GATE_URL + "?M=" + method + "&U="
				+ url_result + "&P=" + param + "&C=" + webCookie + "|appVer=" + Config.VERSION;
				
				
			}else{
			url_result = Config.WEB_GATE_URL + "?M=" + method + "&U="
					+ url_result + "&P=" + param + "&C=" + Config.COOKIE_VAL;
			}
		
			webview.loadUrl(url_result);
	}
	/**
	 * Handles the custom menu: 1 goes home, 2 starts voice search (request 4), 3 opens the guide,
	 * 4 opens Login (request 1), 5 logs out.
	 */
	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		switch (selection.getId()) {
		case MENU_ITEM_1:
			app.setCURRENTPAGE(0);
			finish();
			break;
		case MENU_ITEM_2:
			try {
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(
						RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
						"상품명을 말하세요.");
				startActivityForResult(intent, 4);
			} catch (ActivityNotFoundException e) {
				showDialog(SEARCH_APP_NOT_INSTALL);
			}
			break;
		case MENU_ITEM_3: {
			Intent intent = new Intent(this, GuideMain.class);
			startActivity(intent);
			break;
		}
		case MENU_ITEM_4:
			goLogIn();
			break;
		// After logout, clears the notification flag, rebinds the tabs and turns the last menu
		// item back into a login item; on the my tab, since its content needs a login, it also
		// finishes home.
		case MENU_ITEM_5: {
			app.doLogout();
			hasnoti = false;
			initBottomLayout();
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_4);
			// Removes the last entry because loadMenuItems always appends the login/logout item
			// last.
			menuItems.remove(menuItems.size() - 1);
			menuItems.add(cmi);
			if (!mMenu.isShowing()) {
				try {
					mMenu.setMenuItems(menuItems);
				} catch (Exception e) {
					AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog));
					alert.setTitle("Egads!");
					alert.setMessage(e.getMessage());
					alert.show();
				}
			}
			if (app.getCURRENTPAGE() == 4) {
				app.setCURRENTPAGE(0);
				finish();
			}
			break;
		}
		default:
			break;
		}
	}
	MyJavaScriptInterface mi;
	/**
	 * Turns page JavaScript dialogs into native alerts, shows the page title and load progress,
	 * hosts fullscreen custom views, supplies video placeholders and forwards geolocation prompts.
	 */
	class MyWebChromeClient extends WebChromeClient {
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;
        /**
         * Returning true tells the WebView the alert is handled here; the dialog cannot be
         * cancelled, so the JsResult is confirmed through the OK button only and the page script
         * stays paused until then.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                final JsResult result) {
               
                new AlertDialog.Builder(new ContextThemeWrapper(MobileWeb.this, android.R.style.Theme_Holo_Light_Dialog))
                        .setTitle("애크미 티켓")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                                result.confirm();
                                        }
                                })
                        .setCancelable(false).create().show();

        return true;
        }
        /**
         * OK confirms and Cancel cancels; with cancel disabled one of the two buttons is the only
         * way to resolve the JsResult.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                final JsResult result) {
               
                new AlertDialog.Builder(new ContextThemeWrapper(MobileWeb.this, android.R.style.Theme_Holo_Light_Dialog))
                        .setTitle("애크미 티켓")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                                result.confirm();
                                        }
                                })
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                                result.cancel();
                                        }
                                })
                        .setCancelable(false).create().show();
               
                return true;
        }
		/**
		 * A title passed in the "title" extra overrides every page title for this Activity's
		 * lifetime.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			app.print("onReceivedTitle : " + title);
			if (title_str != null)
				((TextView) findViewById(R.id.titleText)).setText(title_str);
			else
				((TextView) findViewById(R.id.titleText)).setText(title);
			super.onReceivedTitle(view, title);
		}

		/**
		 * The bar stays visible below 100 and hides at 100; the progress parameter shadows the
		 * field, hence the qualified access.
		 */
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			app.print("progress change : " + progress);
			if (progress < 100) {
				MobileWeb.this.progress.setVisibility(View.VISIBLE);
			} else {
				MobileWeb.this.progress.setVisibility(View.GONE);
			}
			MobileWeb.this.progress.setProgress(progress);
		}
		/**
		 * Only one custom view is held at a time: a second request is refused at once through its
		 * own callback. Otherwise the view and callback are stored for onHideCustomView.
		 */
		@Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
     
               findViewById(R.id.linearLayout7).setVisibility(View.GONE);

                if (mCustomView != null) {
                        callback.onCustomViewHidden();
                        return;
                }
       
         
                mCustomViewContainer.addView(view);
                mCustomView = view;
                mCustomViewCallback = callback;
                mCustomViewContainer.setVisibility(View.VISIBLE);
                
               
        }
        
        
        /**
         * Removes the stored view, clears it so a new one can be shown, and calls the stored
         * callback so the WebView knows the view is gone, then restores linearLayout7.
         */
        @Override
        public void onHideCustomView() {
                
                if (mCustomView == null)
                        return;
       
                mCustomView.setVisibility(View.GONE);
                // Hide the custom view.
                mCustomViewContainer.removeView(mCustomView);
                mCustomView = null;
                mCustomViewContainer.setVisibility(View.GONE);
                mCustomViewCallback.onCustomViewHidden();     
                findViewById(R.id.linearLayout7).setVisibility(View.VISIBLE);
                
        }
        /**
         * Decoded on first request and cached, so the poster resource is read once per client
         * instance.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
        	if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = BitmapFactory.decodeResource(
                                MobileWeb.this.getResources(), R.drawable.default_video_poster);
        	}
        	return mDefaultVideoPoster;
        }

        /**
         * Inflated once and reused for every later video load.
         */
        @Override
        public View getVideoLoadingProgressView() {
        	if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(MobileWeb.this.mContext);
                mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
        	}
        	return mVideoProgressView;
        }

        /**
         * The dialog receives the geolocation callback and is responsible for answering the
         * WebView's permission request.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                        GeolocationPermissions.Callback callback) {
        	CommonDialog.locationDialog(MobileWeb.this, origin, callback).show();
        }
	}


	boolean tempUrlFlag = false;
	boolean tempUrlFlag2 = false;
	/**
	 * Routes navigation for the main WebView and each popup WebView; each instance keeps its own
	 * error flag and load phase.
	 */
	public class InnerWebViewClient extends WebViewClient {
		/**
		 * Set by onReceivedError; the next page start is then replaced by the bundled notice page
		 * and the flag clears. Example: a load fails, the next navigation begins, it is stopped
		 * and notice.html loads instead.
		 */
		boolean errorflag = false;
		private final int LOAD_STAT_LOAD = 0;
		private final int LOAD_STAT_START = 1;
		private final int LOAD_STAT_UPDATE = 2;
		private final int LOAD_STAT_FINISH = 3;
		/**
		 * Load phase: START on an ordinary page start, UPDATE on history update, FINISH when a
		 * page finishes, LOAD when shouldOverrideUrlLoading loads a URL itself.
		 */
		private int LOAD_STAT = LOAD_STAT_FINISH;
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			if(errorflag){
				view.stopLoading();
				view.loadUrl("file:///android_asset/notice.html");
				errorflag = false;
			}
			
			app.print("onPageStarted : " + url);
			
			// A login page never loads here: it is stopped, Login opens with request 1, and if the
			// last page had fully finished the WebView goes back so the page underneath stays put.
			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				
				app.print("WEB_LOGIN_URL : " + Config.WEB_LOGIN_URL);
				app.print("onPageStarted : GO LOGIN");
				view.stopLoading();
				isCallLogin = true;
				goLogIn();
				if (LOAD_STAT == LOAD_STAT_FINISH) {
					view.goBack();
				}

			} else if (url.startsWith("http://m.acme.example/order/ticket/play_price.html")) {
				// The reservation step moves to its own Activity (request 10) with the query after
				// '?'; with no '?', indexOf gives -1 and the whole URL is sent. Then this WebView
				// goes back, stops, drops its cache and is paused.
				String param = url.substring(url.indexOf("?") + 1, url.length());
				Intent intent = new Intent(MobileWeb.this, ReservationWeb.class);
				intent.putExtra("url", url);
				intent.putExtra("param", param);
				intent.putExtra("callType", 0);
				intent.putExtra("method", "POST");
				startActivityForResult(intent, 10);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				if(view.canGoBack())
					view.goBack();
				if(view!=null){
					view.stopLoading();
		            view.clearCache(true);
		            view.freeMemory();
		            // WebView.onPause is called reflectively; every failure of the lookup or call
		            // is only printed.
		            try{
		                // pause the WebView through reflection
		                Method m1 = Class.forName("android.webkit.WebView").getMethod("onPause",null);
		                m1.invoke(view,null);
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

		boolean REMOVE_GATE_HISTORY = false;

		/**
		 * Every form resubmission is resent without asking the user.
		 */
		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			resend.sendToTarget();
			app.print("onFormResubmission " + " \n" + "dontResend  "
					+ dontResend + "\n" + "resend :" + resend);
		}

		/**
		 * A login URL reaching history opens Login only if no login is already pending; otherwise
		 * history is updated normally.
		 */
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			LOAD_STAT = LOAD_STAT_UPDATE;
			app.print("doUpdateVisitedHistory : " + url);
			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				
				if(!isCallLogin)
					goLogIn();
			} else {
				super.doUpdateVisitedHistory(view, url, isReload);
			}
		}
		/**
		 * Captures the date and delivery parameters each time the play-time page is requested as a
		 * resource.
		 */
		@Override
		public void onLoadResource(WebView view, String url) {
			app.print("onLoadResource : " + url);
			if (url.startsWith("http://m.acme.example/order/ticket/play_time.html")) {
				Uri tempUri = Uri.parse(url);
				PLAY_DATE = getQueryParameter(tempUri, "PLAY_DATE");
				ONLY_DELIVER = getQueryParameter(tempUri, "ONLY_DELIVER");
				DELY_DAY = getQueryParameter(tempUri, "DELY_DAY");
				EXPRESS_DELY_DAY = getQueryParameter(tempUri, "EXPRESS_DELY_DAY");
			} 
			super.onLoadResource(view, url);
		}
	
		/**
		 * Records the URL used by onKeyDown, clears the pending-login guard, hides the top
		 * relativeLayout1 on date-picker pages, then lets the page run its sync script and marks
		 * the load finished.
		 */
		@Override
		public void onPageFinished( WebView view, String url) {
			
			app.print("onPageFinished : " + url);
			currentUrl = url;
			isCallLogin = false;
			
			if(url.startsWith(Config.Tour.PLAYDATE)){
				findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
			}else{
				
				View tempView = findViewById(R.id.relativeLayout1);
				
				tempView.setVisibility(View.VISIBLE);
			}
			
			// Calls App.pageSync in the finished page; nothing here depends on its result.
			view.loadUrl("javascript:App.pageSync();");
			super.onPageFinished(view, url);
			LOAD_STAT = LOAD_STAT_FINISH;
			reSetBrowserControlView();

		}
		/**
		 * Only flags the error; the replacement page is loaded on the next onPageStarted.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			app.print("onReceivedError("+errorCode+") : " + failingUrl);
			errorflag =true;
		}
		/**
		 * Checks run in order and every path returns true, so the WebView never loads a URL on its
		 * own; ordinary URLs are loaded explicitly at the end. The store, tel, login, date, goods
		 * and app-login checks return early when they handle a URL.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("market://")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        	try {
	        		// Request code -1 asks for no result; if no store Activity starts, control
	        		// continues to the checks below.
	        		if (activity.startActivityIfNeeded(intent, -1)) {
	        			return true;
	        		}
	        	} catch (ActivityNotFoundException ex) {
	        		Toast.makeText(activity, "Oh no! "+ex.toString(),
					Toast.LENGTH_SHORT).show();
	        	}
	        } else if(url.startsWith(Config.WEB_LOGIN_URL)){
	        	// Login pages open the Login Activity once and are never loaded in the WebView.
	        	if (!isCallLogin) {
					isCallLogin = true;
					goLogIn();
				}
	        	return true;
	        }else if(url.startsWith("tel:")){
	        	// Phone links open the dialer with the number filled in; nothing is called
	        	// automatically.
	        	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
	        }else if(url.equals("http://m.tour.acme.example/")){
	        	// The exact home URL records page 0 and finishes; control then continues to the
	        	// checks below.
	        	app.setCURRENTPAGE(0);
	        	finish();
	        }else if(url.startsWith(Config.Tour.PLAYDATE)){
				// Date selection opens MonthDateWeb by POST with the query after '?'; its result
				// comes back as request 8.
				String param = url.substring(url.indexOf("?") + 1, url.length());
				Intent intent = new Intent(MobileWeb.this, MonthDateWeb.class);
				intent.putExtra("method", "POST");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", Config.Tour.PLAYDATE);
				intent.putExtra("param", param);
				startActivityForResult(intent, 8);
				return true;
	        }else if(url.startsWith("AcmeApp://login") || url.startsWith("acmeapp://login")){
	        	// App login links share the isCallLogin guard with web login pages.
	        	if (!isCallLogin) {
					isCallLogin = true;
					goLogIn();
				}
	        	return true;
	        }else if( url.startsWith("acmeticket://goods")){
	        	// The goods code is everything after the first '='; "...?code=123" gives "123". It
	        	// opens a new instance of this Activity on the goods page with showbottom set.
	        	String urltemp  = url.substring(url.indexOf("=") + 1, url.length());
	        	Intent intent = new Intent(MobileWeb.this, MobileWeb.class);
	        	intent.putExtra("method", "POST");
	        	intent.putExtra("url", "http://m.ticket.acme.example/contents/goods_info.html");
	        	intent.putExtra("param", "GOODS_CODE="+urltemp+"&PAGE=");
	        	intent.putExtra("showbottom", true);
				startActivity(intent);
	        	return true;
	        }
	        // Any URL containing "Choice" past its first character is a seat pick: it is recorded
	        // and nothing is loaded.
	        if(url.indexOf("Choice")>0){
	        	showInfoFrame(url);
	        	
	        }else if(url.startsWith("acmeapp://popup")){
	        		// The title is the text between the first '=' and the first '&', or to the end
	        		// when there is no '&', decoded as EUC-KR.
	        		String temp = url.indexOf("&") < 0 ? url.substring(url.indexOf("=") + 1) : url.substring(url.indexOf("=") + 1, url.indexOf("&"));
	        		String title = null;
	    			try {
	    				title = URLDecoder.decode(temp, "EUC-KR");
	    			} catch (UnsupportedEncodingException e) {
	    				e.printStackTrace();
	    			}
	    			// The popup target starts five characters after the first '&', skipping a
	    			// four-character key with its '='. Example: "...popup?title=Hi&url=a%253Ab"
	    			// gives "a%253Ab".
	    			String temp_url = url.substring(url.indexOf("&")+5,url.length());
	    			final String cus_url = temp_url ;
	    			popViewGroup = (ViewGroup)inflater.inflate(R.layout.detail_pop, null);
	    			popwebview =(WebView)popViewGroup.findViewById(R.id.pop_webView);
	    			popwebview.clearCache(true);
	    			popwebview.clearHistory();
	    			popwebview.getSettings().setBuiltInZoomControls(true);
	    			popwebview.getSettings().setSupportZoom(true);
	    			popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	    			Button button1 = (Button)popViewGroup.findViewById(R.id.button1);
	    			ImageView titleview = (ImageView)popViewGroup.findViewById(R.id.imageView1);
	    			TextView titletext = (TextView)popViewGroup.findViewById(R.id.textView1);
	    			if(title.equals("") || title==null){
	    				titletext.setVisibility(View.INVISIBLE);
	    				titleview.setVisibility(View.VISIBLE);
	    			}else{
	    				titleview.setVisibility(View.INVISIBLE);
	    				titletext.setText(title);
	    			}
	    			
	    			popwebview.setHorizontalScrollBarEnabled(false);
	    			popwebview.setVerticalScrollBarEnabled(false);
	    			WebSettings popsetting = popwebview.getSettings (); 
	    			popsetting.setJavaScriptEnabled(true); 
	    			popsetting.setLoadWithOverviewMode(true); 
	    			popsetting.setUseWideViewPort(true);    
	    	        popsetting.setDomStorageEnabled(true);
	    			String cus_url_en = "";
	    			try {
	    				// Decoded twice because the target arrives double-encoded: "a%253Ab"
	    				// becomes "a%3Ab" and then "a:b".
	    				cus_url_en = URLDecoder.decode(cus_url, "EUC-KR");
	    				cus_url_en = URLDecoder.decode(cus_url_en, "EUC-KR");
	    			} catch (UnsupportedEncodingException e) {
	    				e.printStackTrace();
	    			}
	    			popwebview.loadUrl(cus_url_en);
	    			// A fresh popup is inflated on every popup URL and laid over the content view,
	    			// then slid up.
	    			mContentView.addView(popViewGroup);
	    			popViewGroup.startAnimation(aniSlideUp);
	    			// The popup gets its own client instance, so its links follow the same
	    			// routing, including seat picks and closepopup.
	    			popwebview.setWebViewClient(new InnerWebViewClient());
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
	    			// The close button starts the slide-down, clears the popup history and removes
	    			// the popup from the content view.
	    			button1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							popViewGroup.clearAnimation();
							popViewGroup.startAnimation(aniSlideDown);
							popwebview.clearHistory();
							mContentView.removeView(popViewGroup);										
						}
					});
		}else {
			// closepopup expects a popup created earlier, since it uses popViewGroup and
			// popwebview directly.
			if(url.startsWith("acmeapp://closepopup")){
				popViewGroup.clearAnimation();
				popViewGroup.startAnimation(aniSlideDown);
				popwebview.clearHistory();
				mContentView.removeView(popViewGroup);
			}else {
				// Ordinary URLs are loaded explicitly in the WebView that asked for them.
				view.loadUrl(url);
			}
	        // A new page starts a fresh seat count and the LOAD phase.
	        cnt = 0;
			LOAD_STAT = LOAD_STAT_LOAD;
		}
			return true;
		}
	}

	/**
	 * Menu toggles the custom menu. Back is resolved by the first matching rule: my tab with no
	 * history returns to the native panel; guide mode asks the page to go back; after the guide,
	 * go home; otherwise history depth, currentUrl and the Config flags choose between the panel,
	 * finishing, and stepping back. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU ) {
			
	        doMenu();
	        return true;
	    }else if(keyCode == KeyEvent.KEYCODE_BACK && myButton.isSelected() && webview.getVisibility()==View.VISIBLE && !webview.canGoBack()){
	    		// On the my tab with a visible WebView and nothing to go back to, Back returns to
	    		// the native panel instead of leaving.
	    		webview.setVisibility(View.GONE);
	    		MyPageLayout.setVisibility(View.VISIBLE);
				isTikiPage = false;
				((TextView)findViewById(R.id.titleText)).setText("마이티켓");
	
	    		return true;
	    }else if (keyCode == KeyEvent.KEYCODE_BACK && Config.isUserguide) {
			// While the guide is open, Back is handed to the page's own App.setBack script.
			webview.loadUrl("javascript:App.setBack();");
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && Config.isUserguidebeFore) {
			// Set by the go() bridge call; Back then clears the guide flags and finishes home.
			Config.isUserguidebeFore = false;
			Config.isUserguide = false;
			app.setCURRENTPAGE(0);
			 Config.isapp = false;
			 Config.ismypge = false;
			finish();
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBackOrForward(-2)) {
			// Reached with at least two back entries: the booked lists return to the native panel,
			// tab root pages or isapp finish home, anything else steps back one entry. currentUrl
			// must be set by then.
			if (currentUrl.equals("http://m.acme.example/my/ticket/booked_list.html") || currentUrl.equals("http://m.acme.example/my/ticket/booked_standby_list.html")) {
				webview.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				MyPageLayout.setVisibility(View.VISIBLE);
				isTikiPage = false;
				Config.isapp = true;
				((TextView)findViewById(R.id.titleText)).setText("마이티켓");
			}else if(currentUrl.startsWith("http://m.ticket.acme.example/contents/hot_sale.html")
					|| currentUrl.startsWith("http://m.ticket.acme.example/contents/search_main.html")
					|| currentUrl.startsWith("http://m.ticket.acme.example/place/place_main.html")
					|| Config.isapp){
				app.setCURRENTPAGE(0);
				 Config.isapp = false;
				 Config.ismypge = false;
				finish();
			}else {
				webview.goBackOrForward(-1);
				app.print("keyCode : " + keyCode + "webview.goBack()");
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
			// No history: in the my-page flow with isapp, a visible WebView gives way to the panel
			// and a hidden one finishes; in the my-page flow without isapp the panel is shown.
			// Outside the my-page flow, isapp hides the WebView first and finishes only on the
			// next Back.
			if(Config.ismypge){
				if(Config.isapp){
					if(webview.getVisibility()==View.VISIBLE){
						webview.setVisibility(View.GONE);
						progress.setVisibility(View.GONE);
						MyPageLayout.setVisibility(View.VISIBLE);
						isTikiPage = false;
						Config.isapp = true;
							((TextView)findViewById(R.id.titleText)).setText("마이티켓");
					}else{
						app.setCURRENTPAGE(0);
						app.print("keyCode : " + keyCode + " finish");
						Config.isapp = false;
						Config.ismypge = false;
						 finish();
					}
				}else{
					webview.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					MyPageLayout.setVisibility(View.VISIBLE);
					isTikiPage = false;
					Config.isapp = true;
					((TextView)findViewById(R.id.titleText)).setText("마이티켓");
				}
			}else if (Config.isapp) {
				// Hiding the WebView here also sets flagmypage, which changes how a failed login
				// is handled later.
				if(webview.getVisibility()==View.VISIBLE){
					webview.setVisibility(View.GONE);
					flagmypage = true;
					((TextView)findViewById(R.id.titleText)).setText("마이티켓");
					return true;
				} else {
					app.setCURRENTPAGE(0);
					app.print("keyCode : " + keyCode + " finish");
					Config.isapp = false;
					Config.ismypge = false;
					 finish();
				}
			} else {
				// No history outside the my-page flow: the Activity finishes home.
				app.setCURRENTPAGE(0);
				app.print("keyCode : " + keyCode + " finish");
				Config.isapp = false;
				Config.ismypge = false;
				finish();
			}
		} else if(keyCode == KeyEvent.KEYCODE_BACK){
			// Exactly one back entry: the my-page flow returns to the panel, tab root pages or
			// pages under the main host finish home, and anything else goes back one page.
			if(Config.ismypge){
				webview.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				MyPageLayout.setVisibility(View.VISIBLE);
				isTikiPage = false;
				Config.isapp = true;
				Config.ismypge = false;
				((TextView)findViewById(R.id.titleText)).setText("마이티켓");
			}else if(currentUrl.startsWith("http://m.ticket.acme.example/contents/hot_sale.html")
					|| currentUrl.startsWith("http://m.ticket.acme.example/contents/search_main.html")
					|| currentUrl.startsWith("http://m.ticket.acme.example/place/place_main.html")
					|| currentUrl.startsWith("http://m.acme.example")
					|| Config.isapp){
				app.setCURRENTPAGE(0);
				Config.isapp = false;
				Config.ismypge = false;
				finish();
			}else if(currentUrl.equals("http://m.acme.example/my/ticket/booked_list.html") || currentUrl.equals("http://m.acme.example/my/ticket/booked_standby_list.html")){
				webview.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				MyPageLayout.setVisibility(View.VISIBLE);
				isTikiPage = false;
				((TextView)findViewById(R.id.titleText)).setText("마이티켓");
				Config.isapp = true;
				Config.ismypge = false;
			}else{
				app.print("keyCode : " + keyCode + " else");
				webview.goBack();
			}
		} else {
			app.print("keyCode : " + keyCode + " else");
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Taken from the "mypage" extra and also set when Back hides the WebView; when a login fails,
	 * it selects the branch that restores the my-page panel.
	 */
	boolean flagmypage = false;
	/**
	 * Builds the voice-search dialog. Above SDK 3 it offers a store page, found by package id from
	 * SDK 8 on or by search below that, plus a cancel button; at SDK 3 or lower it only shows a
	 * message.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case SEARCH_APP_NOT_INSTALL:
			
			// Build.VERSION.SDK is the API level as a string, so it is parsed to compare.
			if (Integer.parseInt(Build.VERSION.SDK) > 3) {
				Intent intent=null;
				if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
					intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.google.android.voicesearch"));
				}else{
					intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://search?q=Google 음성검색"));
				}
				
				final Intent intent1 = intent;
				
				dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
						.setMessage(
								"구글 음성 검색이 설치되지 않았습니다.\n지금설치 하시겠습니까?")
						.setPositiveButton("음성검색 설치",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										try {
											// removeDialog discards the cached dialog so the next
											// showDialog builds it again; a device without a store
											// only gets a toast.
											removeDialog(SEARCH_APP_NOT_INSTALL);
											startActivity(intent1);
										} catch (ActivityNotFoundException ex) {
											CommonDialog.toast((MobileWeb)MobileWeb.this,
													"안드로이드 마켓이 없는 단말기 입니다.");
										}
									}
								})
						.setNegativeButton("취소",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dismissDialog(SEARCH_APP_NOT_INSTALL);
									}
								}).create();
			} else {
				String message = "구글 음성  검색이 설치되지 않았습니다.\n(안드로이드 2.0 이상버전에서만 가능합니다.)  ";
				dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).setMessage(
						message).setNegativeButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dismissDialog(SEARCH_APP_NOT_INSTALL);
							}
						}).create();
			}
			break;

		default:
			break;
		}
		return dialog;
	}	
private CustomMenu mMenu;
	
	ArrayList<CustomMenuItem> menuItems;
    /**
     * Toggles the custom menu, anchored to the WebView.
     */
    private void doMenu() {
        if (mMenu.isShowing()) {
            mMenu.hide();
        } else {
            mMenu.show(findViewById(R.id.webView));
        }
    }
	/**
	 * Seats added since the last ordinary navigation; -1 until the first navigation resets it.
	 */
	int cnt = -1;
	/**
	 * Per-seat fields joined by '^' in selection order; an empty seatGrade marks no seat yet for
	 * showInfoFrame.
	 */
	String seatGrade="";
	String block_no="";
	String floor="";
	String row_no="";
	String seat_no="";
	String isBlock = "";
	/**
	 * In-memory copy of the "hasNoti" preference, refreshed in onCreate, onResume,
	 * onActivityResult and the receiver; it picks the my-tab icon.
	 */
	boolean hasnoti = false;
	
	/**
	 * Button clicks. The my-page buttons load a web sub-page only when the page index is not 5,
	 * set ismypge, and end with the index back at 4 so the my tab stays current. The content tabs
	 * load their pages and recolour the tab bar; the rank and home buttons finish home.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// History is cleared first so Back from the sub-page is handled by onKeyDown's no-history
		// rules rather than by older pages.
		case R.id.purchaseBtn:
			webview.clearHistory();
			if(app.getCURRENTPAGE()!=5){
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				webview.setVisibility(View.VISIBLE);
				MyPageLayout.setVisibility(View.GONE);
				app.setCURRENTPAGE(4);
				initWebView("http://m.acme.example/my/ticket/booked_list.html", "GET", "");
			}
			
			break;
		case R.id.goApp:
			webview.clearHistory();
			webview.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			MyPageLayout.setVisibility(View.VISIBLE);
			isTikiPage = false;
			Intent intent = new Intent(this, DownApp.class);
			intent.putExtra("list", list);
			startActivity(intent);
			((TextView)findViewById(R.id.titleText)).setText("마이티켓");
			break;
		case R.id.goHomeButton:
			webview.setVisibility(View.VISIBLE);
			MyPageLayout.setVisibility(View.GONE);
			app.setCURRENTPAGE(0);
			finish();
			break;
		case R.id.goPrevButton:
			webview.setVisibility(View.VISIBLE);
			MyPageLayout.setVisibility(View.GONE);
			if (webview.canGoBack()) {
				webview.goBack();
			}
			break;
		case R.id.goNextButton:
			webview.setVisibility(View.VISIBLE);
			MyPageLayout.setVisibility(View.GONE);
			if (webview.canGoForward()) {
				webview.goForward();
			}
			break;
		// The target URL comes from the view's tag and is loaded by POST; isTikiPage marks it for
		// the failed-login handling.
		case R.id.tikimember:
			webview.clearHistory();
			String aurl = (String) v.getTag();
			if (app.getCURRENTPAGE() != 5) {
				isTikiPage = true;
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				webview.setVisibility(View.VISIBLE);
				MyPageLayout.setVisibility(View.GONE);
				initWebView(aurl, "POST", "");
				app.setCURRENTPAGE(4);
			}
			break;
		// Guide mode sends later Back presses to the page's own back script.
		case R.id.useguiedBtn:
			webview.clearHistory();
			Config.isUserguide= true;
			if(app.getCURRENTPAGE()!=5){
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				webview.setVisibility(View.VISIBLE);
				MyPageLayout.setVisibility(View.GONE);
				app.setCURRENTPAGE(4);
				initWebView("http://m.ticket.acme.example/useInfo/", "GET", "");
			}
			
			break;
		// Logged in: logs out at once and relabels the button. Logged out: opens Login with
		// request 112.
		case R.id.loginBtn:
			if (app.isLogin()) {
				app.doLogout();
				tikigudie();
				
				login.setText("로그인");
			} else {
				goLogInMain();
			}
			break;
		case R.id.rank_button:
			app.setCURRENTPAGE(0);
			Config.isUserguide = false;
			finish();
			break;
		case R.id.hotsale_button:
			
				webview.setVisibility(View.VISIBLE);
				Config.isUserguide = false;
				MyPageLayout.setVisibility(View.GONE);
				app.setCURRENTPAGE(1);
				initWebView("http://m.ticket.acme.example/contents/hot_sale.html", "GET", "");
				v.setSelected(true);
				hotsaleButton.setTextColor(Color.rgb(216, 86, 88));
				rankButton.setSelected(false);
				rankButton.setTextColor(Color.rgb(195, 195, 187));
				seachButton.setSelected(false);
				seachButton.setTextColor(Color.rgb(195, 195, 187));
				locationButton.setSelected(false);
				locationButton.setTextColor(Color.rgb(195, 195, 187));
				myButton.setSelected(false);
				myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
					Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
					
					myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
				}else{
					Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
					
					myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
				}
				myButton.setSelected(false);
			
			
			break;
		case R.id.seach_button:
			Config.ismypge = false;
			Config.isUserguide = false;
			webview.setVisibility(View.VISIBLE);
			MyPageLayout.setVisibility(View.GONE);
			app.setCURRENTPAGE(2);
			initWebView("http://m.ticket.acme.example/contents/search_main.html", "GET", "");
			v.setSelected(true);
			seachButton.setTextColor(Color.rgb(216, 86, 88));
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}
			myButton.setSelected(false);
			break;
		case R.id.location_button:
			Config.isUserguide = false;
			webview.setVisibility(View.VISIBLE);
			MyPageLayout.setVisibility(View.GONE);
			app.setCURRENTPAGE(3);
			initWebView("http://m.ticket.acme.example/place/place_main.html", "GET", "");
			v.setSelected(true);
			locationButton.setTextColor(Color.rgb(216, 86, 88));
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			hotsaleButton.setSelected(false);
			hotsaleButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
				myButton.setTextColor(Color.rgb(195, 195, 187));
			}
			myButton.setSelected(false);
			break;
		// Shows the native my-page panel without loading anything and highlights the my tab.
		case R.id.my_button:
			webview.clearHistory();
			Config.isUserguide = false;
			((TextView)findViewById(R.id.titleText)).setText("마이티켓");
			webview.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
			MyPageLayout.setVisibility(View.VISIBLE);
			isTikiPage = false;
			if(app.getCURRENTPAGE()!=4)
				app.setCURRENTPAGE(4);
			if(hasnoti){
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
				myButton.setTextColor(Color.rgb(216, 86, 88));
			}else{
				Drawable n_icon= getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null );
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
		// Same pattern as the booked list, but loads the standby list.
		case R.id.reserveBtn:
			webview.clearHistory();
			if(app.getCURRENTPAGE()!=5){//예매내역
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				webview.setVisibility(View.VISIBLE);
				MyPageLayout.setVisibility(View.GONE);
				app.setCURRENTPAGE(4);
				initWebView("http://m.acme.example/my/ticket/booked_standby_list.html", "GET", "");
			}
			
			break;
		case R.id.mydiscountcouponsBtn:
			webview.clearHistory();
			if(app.getCURRENTPAGE()!=5){//쿠폰 및 할인
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				webview.setVisibility(View.VISIBLE);
				MyPageLayout.setVisibility(View.GONE);
				initWebView("http://m.acme.example/my/ticket/goods_sale_coupon.html", "GET", "");
				app.setCURRENTPAGE(4);
			}
			
			break;
		default:
			break;
		}

	}
	/**
	 * The three login launchers differ only in request code (111, 1, 112), which selects the
	 * branch of onActivityResult; each passes url_result as "tempurl".
	 */
	private void goNotiLogIn() {
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("tempurl", url_result);
		startActivityForResult(intent, 111);
	}
	private void goLogIn() {
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("tempurl", url_result);
		startActivityForResult(intent, 1);
	}
	private void goLogInMain() {
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("tempurl", url_result);
		startActivityForResult(intent, 112);
	}

	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			default:
				break;
			}
		}
	}


	/**
	 * Two-second linear animation kept at its end state; its transform translates by minus half
	 * the display height before and plus half after, the two adding up to no movement when nothing
	 * else is applied in between.
	 */
	public class ViewAnim extends Animation {
	    
	    public void ViewAnimation2(){
	    	
	    }
	    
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
	        Matrix matrix = t.getMatrix();
	        
	        Display disp = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			disp.getMetrics(metrics);
			int centerX = disp.getWidth() / 2;
			int centerY = disp.getHeight() / 2;
	        
	        matrix.preTranslate(0.0f, -centerY);
	        matrix.postTranslate(0.0f, centerY);
	        
	    }
	}
/**
 * Scales from 0 to full size about the display centre over two seconds. Example on a 480x800
 * display at interpolatedTime 0.5: the centre (240,400) stays fixed, while (0,0) moves to
 * (120,200).
 */
public class ViewAnim1 extends Animation {
		
	    public void ViewAnimation2(){
	    	
	    }
	    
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
	        Matrix matrix = t.getMatrix();
	        // Scale goes linearly from 0 to 1 with interpolatedTime on both axes.
	        matrix.setScale(interpolatedTime, interpolatedTime);
	        
	        Display disp = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			disp.getMetrics(metrics);
			int centerX = disp.getWidth() / 2;
			int centerY = disp.getHeight() / 2;
	        
	        // Translating to the origin before and back after the scale makes the display centre
	        // the fixed point.
	        matrix.preTranslate(-centerX, -centerY);
	        matrix.postTranslate(centerX, centerY);
	        
	    }
	}
}
