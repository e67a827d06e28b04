package com.valmefen.app.ticket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class PopupService extends Service implements View.OnTouchListener{
	private ImageView chatHead;
	private WindowManager windowManager;
	private RelativeLayout parentlayout;
	private RelativeLayout border;
	int imageid = 1;
	int borderid = 2;
	int nameid = 3;
	int closeid = 4;
	Context context;
	TextView name;
	TextView number;
	Button add;
	Button close;
	String nametext;
	String numbertext;
	/**
	 * The last "data" extra received; onTouch forwards it in the deep link, so a later start
	 * command replaces what OK will send.
	 */
	private String data;
	private TextView tvMessage;
	private LinearLayout messageLinear;
	private Button btnCancel;
	private Button btnOk;
	private LayoutInflater mInflater;
	private View convertView;
	@Override
	 public IBinder onBind(Intent intent) {
	  // Returning null means the service can only be started, not bound.
	  return null;
	 }

	 @Override
	 public int onStartCommand(Intent intent, int flags, int startId) {
		// A start without the extra leaves data and the displayed text as they were.
		if (intent == null || intent.getStringExtra("data") == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		data = intent.getStringExtra("data");
		 
		// the fifth "|"-separated field is the message text; empty fields keep their place
		String[] Tok = data.split("\\|", -1);
		// Only index 4 is used: with "a|b|c|d|Hi|e" the message becomes "Hi", while a string with
		// fewer than five fields, like "a|b|c", leaves the text unchanged.
		int i  = 0 ; 
		while(i < Tok.length) { 
			String token = Tok[i]; 
			if (i != 4){ }
			else { 
				tvMessage.setText(token);
			}
		    i++; 
		}
	 
	  return super.onStartCommand(intent, flags, startId);
	 }

	 @Override
	 public void onCreate() {
	  super.onCreate();
		context = this;
		mInflater = (LayoutInflater) context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(R.layout.dialog_noti, null);
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	 	tvMessage = (TextView)convertView.findViewById(R.id.tvMessage);
	 	btnCancel = (Button)convertView.findViewById(R.id.btnCancel);
	 	btnOk = (Button)convertView.findViewById(R.id.btnOk);
	 	messageLinear = (LinearLayout)convertView.findViewById(R.id.messageLinear);
	 	btnCancel.setOnTouchListener(this);
	 	tvMessage.setOnTouchListener(this);
	 	btnOk.setOnTouchListener(this);
	 	convertView.setOnTouchListener(this);
	 	messageLinear.setOnTouchListener(this);
	 	// Full-screen translucent overlay. FLAG_NOT_FOCUSABLE keeps key input with the app
	 	// underneath, and FLAG_NOT_TOUCH_MODAL with FLAG_WATCH_OUTSIDE_TOUCH lets touches outside
	 	// the window reach what lies below.
	 	WindowManager.LayoutParams params = new WindowManager.LayoutParams(
	 			WindowManager.LayoutParams.MATCH_PARENT,
	 			WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
	 			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
	 			|WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
	 			,
	 			PixelFormat.TRANSLUCENT
	 			);
	 	params.gravity = Gravity.CENTER_VERTICAL;

	 	windowManager.addView(convertView, params);

	 }

	 @Override
	 public void onDestroy() {
		 
		 // Removes the overlay added in onCreate; without this the window would stay on screen
		 // after the service stops.
		 if (windowManager != null && convertView != null) windowManager.removeView(convertView);
		 	
		 super.onDestroy();
	 }
	 
	 
	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
		 Intent intent = new Intent();
		 if (v.getId() == R.id.messageLinear) {
			 
		 }
		 else if (v.getId() == R.id.btnCancel){
			 intent.setClass(context , PopupService.class);
		  	 context.stopService(intent);
		 }else if (v.getId() == R.id.btnOk){
			// The data string becomes the query part of the deep link as it is, so the receiving
			// activity gets the same pipe-separated fields.
			String url = "interparkticket://noti?"+data;
			Uri uri = Uri.parse(url);
			Intent goHome = new Intent("android.intent.action.VIEW", uri);
			// A service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to start an
			// activity from it.
			goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(goHome);
			intent.setClass(context , PopupService.class);
		  	context.stopService(intent);
		 }else {
			 intent.setClass(context , PopupService.class);
		  	context.stopService(intent);
		 }
		 return true;
	 }
	  
}
