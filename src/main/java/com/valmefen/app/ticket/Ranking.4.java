package com.valmefen.app.ticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.service.MessengerService;
import com.valmefen.common.ticket.api.DataConverter;
import com.valmefen.ticket.common.NetUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener{

	Button Button1;
	FrameLayout FrameLayout11;
	Animation ani;
	TranslateAnimation aniSlideDown;
	TranslateAnimation aniSlideUp;
	InterParkTicketApplication app;
	Button bn1;
	Button bn2;
	Button bn3;
	Button bn4;
	Button bn5;
	Button bn6;
	Button button11;
	Button button6;
	Gallery cover;
	DbManager db;
	Display display1;
	
	private CustomMenu mMenu;
	
	int displayhigh;
	int displaywidth;
	EditText editText1;
	boolean hasnoti;
	IncomingHandler ih;
	ImageView imageView13;
	ImageView imageView14;
	ImageView inDot1;
	ImageView inDot2;
	ImageView inDot3;
	ImageView inDot4;
	ImageView inDot5;
	ImageView inDot6;
	LinearLayout indicatorLayout;
	Animation intro;
	View introView;
	LinearLayout linearLayout5;
	TextView location_view;
	FrameLayout mContentView;
	boolean mIsBound;
	View mainView;
	Thread nt;
	ViewGroup popViewGroup;
	WebView popwebview;
	TextView rankText;
	ImageView rankimageview;
	Button rbutton1;
	Button rbutton2;
	Button rbutton3;
	ImageView rolling1;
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
	ImageView rolling2;
	ImageView rolling20;
	ImageView rolling3;
	ImageView rolling4;
	ImageView rolling5;
	ImageView rolling6;
	ImageView rolling7;
	ImageView rolling8;
	ImageView rolling9;
	ScrollView scrollView1;
	Intent temp;
	TextView textView2;
	TextView textView21;
	TextView titletext;
	ImageView titleview;
	Messenger mService = null;
	ArrayList<HashMap<String, Object>> coverListData = new ArrayList<>();
	ArrayList<HashMap<String, Object>> notiListData = new ArrayList<>();
	String mDirPath;
	boolean isFistLoad;
	final Messenger mMessenger;
	private final BroadcastReceiver mHandleMessageReceiver;
	private ServiceConnection mConnection;
	boolean isrun;
	Display display;
	boolean isDrag;
	float rate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//싱글톤인스턴스화
		app = (InterParkTicketApplication) this.getApplication();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_ranking);
		// This replaces the thread policy with one that permits network access, so network calls
		// made on this thread are not flagged by StrictMode.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		
		// hasNoti is false when it has never been stored.
		SharedPreferences settings = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
		hasnoti=settings.getBoolean("hasNoti",false);
		
		
		temp=getIntent();
		boolean tempmenu=temp.getBooleanExtra("menu", false);
			
		if(temp!=null){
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
		isrun=true;
		mMenu = new CustomMenu(this, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
		// The menu shows 4 items per row in portrait and 10 in landscape.
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);
		loadMenuItems();
		display=getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics=new DisplayMetrics();
		display.getMetrics(metrics);
		
		displaywidth=display.getWidth();
		displayhigh=display.getHeight();
		app.setCURRENTPAGE(0);
		ih=new IncomingHandler();
		
		// Files for this screen go under a fixed folder on external storage.
		mDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ExampleTicket";
		
		// A false "menu" extra (the default) runs the intro path. A true value skips the intro and
		// only binds the service or messages it.
		if(!tempmenu){
			introView=findViewById(R.id.mainIntroView);
			mainView=findViewById(R.id.LinearLayout03);
			if(introView!=null)
				introView.setVisibility(View.VISIBLE);
			
			mainView.setVisibility(View.GONE);
			// Without a connection the service is not bound, mConnection is dropped and an error
			// dialog is shown instead of the intro.
			if(NetUtil.isConnected(this)){
				bindService(new Intent(getApplicationContext(),MessengerService.class),mConnection, Context.BIND_AUTO_CREATE);
				mIsBound=true;
				intro();
			}else{
				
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
		// The slide-up starts one full display height below its place and ends in place. fillAfter
		// keeps the view where the animation ends, and the slide-down mirrors this. Both take 500
		// ms.
		aniSlideUp=new TranslateAnimation(0, 0, display1.getHeight(), 0);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		aniSlideDown=new TranslateAnimation(0, 0, 0, display1.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);
		LayoutInflater mInflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		popViewGroup = (ViewGroup)mInflater.inflate(R.layout.detail_pop, null);
		popwebview=(WebView)popViewGroup.findViewById(R.id.pop_webView);
		// The popup page starts with no cached content or back history each time the activity is
		// created.
		popwebview.clearCache(true);
		popwebview.clearHistory();
		WebSettings popsetting = popwebview.getSettings();
		popsetting.setJavaScriptEnabled(true);
		popsetting.setLoadWithOverviewMode(true);
		popsetting.setUseWideViewPort(true);
		popsetting.setDomStorageEnabled(true);
		popwebview.getSettings().setBuiltInZoomControls(true);
		popwebview.getSettings().setSupportZoom(true);
		popwebview.setWebViewClient(new InnerWebViewClient());
		popwebview.setWebChromeClient(new webviewChrom());
		// The popup is inflated without a parent, so its layout params are set here to fill the
		// parent once it is attached.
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
		
		// The first tab starts highlighted in gold and the other five in grey, matching button1
		// being marked selected.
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
		findViewById(R.id.button1).setSelected(true);
		// With fling callbacks off, onItemSelected fires only once a fling settles, not for every
		// cover passed on the way.
		cover.setCallbackDuringFling(false); // 콜백 설정
		// The cover area is 8/9 of the screen width high. For example, a 720 px wide display gives
		// a 640 px tall area.
		linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, display.getWidth() * 8 / 9));		
		cover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only a tap on the cover that is already centered opens the goods page. The check
				// compares the tapped position with the adapter id of the selection, so it relies
				// on ids matching positions.
				if(arg2 == cover.getSelectedItemId()){
					String GoodsCode = DataConverter.getData(coverListData.get(arg2).get("goodscode"));
					
					Intent intent = new Intent(Ranking.this, MobileWeb.class);
					intent.putExtra("method","POST");
					intent.putExtra("menuindex",0);
					intent.putExtra("url", "http://m.ticket.example/contents/goods_info.html");
					// PAGE is sent with an empty value.
					intent.putExtra("param", "GOODS_CODE="+GoodsCode+"&PAGE="+"");
					intent.putExtra("showbottom", true);
					// Request code 1200 identifies this page when its result comes back.
					startActivityForResult(intent, 1200);
					
				}
				
			}
		});
		// Touch handling and selection handling together post message 1101 once per change of the
		// centered cover. Returning false leaves the event to the Gallery, so it still scrolls and
		// fires its own listeners.
		cover.setOnTouchListener(new View.OnTouchListener() {
			
			int beforeindex;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Setting isDrag on ACTION_DOWN stops onItemSelected from posting while a finger
				// is down, so the touch path is the only one reporting during a drag.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					beforeindex = cover.getSelectedItemPosition();
					isDrag=true;
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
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
				
				// Selections made while dragging are already reported from the touch listener.
				// This check keeps them from being posted twice.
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
		
		
		initBottomLayout();
		// The first onResume follows straight after onCreate. It clears this flag instead of
		// calling setBannerVisible, so only later resumes show the banner.
		isFistLoad = true;
	}
	/**
	 * The bitmap is written as JPEG at quality 100. createNewFile does nothing if the file exists,
	 * and FileOutputStream then overwrites it. Failures are only printed, never thrown, and the
	 * stream is closed in finally whether or not compress succeeded.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath) {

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
		// This undoes the registration made in onResume.
		unregisterReceiver(mHandleMessageReceiver);
		if(nt!=null){
			if(!nt.isInterrupted()){
				
				// The flag is raised before the interrupt, as onResume also does when it stops the
				// old thread.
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
		} else {
			setBannerVisible(true);
		}
		
		initBottomLayout();
		app.setCURRENTPAGE(0);
		loadMenuItems();
		editText1.setText("");
		
		
		
		// This is registered in every onResume and unregistered in every onPause. The two calls
		// must stay paired, because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		registerReceiver(mHandleMessageReceiver, new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
		// The notice thread is restarted only if one was already started. The new thread gets the
		// current notiListData, and isnotiButton is cleared again before it starts.
		if(nt!=null&&notiListData!=null){
			isnotiButton=true;
			nt.interrupt();
			nt=new NotiThread(notiListData);
			isnotiButton=false;
			nt.start();			
		}
		
		
		super.onResume();
	}
	
	
	
	
	boolean isnotiButton;
	
	
	public class webviewChrom extends WebChromeClient{

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			pop_webView1.setVisibility(View.VISIBLE);
			pop_webView1=(HTML5WebView)view;
		}
	}
	
}
