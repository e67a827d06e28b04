/*
 * Shows the signed-in member's push-message inbox as a pull-to-refresh list and opens a message's
 * detail in a dialog. Each network call runs on a MessageThread that calls loadMessageList, which
 * hands results or errors to the UI-thread IncomingHandler. List replies are merged into six
 * parallel lists by parseJson, and detail replies become a NOTIDIALOG message shown through
 * onCreateDialog and onPrepareDialog. Pull-down, pull-up and scroll paging check and set isload so
 * that only one of them is in flight at a time, and isup says whether a reply goes to the head or
 * the tail of the list. Bottom tabs, the back key and message links finish the activity with a
 * result for the caller to act on.
 */
package com.valmefen.app.ticket;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmefen.app.ticket.list.PullToRefreshComponent;
import com.valmefen.app.ticket.list.PullToRefreshListView;
import com.valmefen.app.ticket.list.RefreshListener;
import com.valmefen.ticket.common.NetUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the settings and member-page buttons, and as the touch
 * listener for the bottom tab bar.
 */
public class NotiListActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{

	/**
	 * The broadcast action mHandleMessageReceiver listens for; onCreate registers it so that only
	 * senders holding the C2D_MESSAGE permission are delivered.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	private static final int ID_PROGRESS_SETUP = 1003;
	private static final int ID_ERROR = 1004;
	/**
	 * Message codes handled by IncomingHandler; the dialog ids and these codes share one number
	 * range and must stay distinct, since NOTIDIALOG serves as both.
	 */
	final int SETADAPTER = 1001; 
	final int NOTIFYCHANGE = 1002;
	final int NODATA = 1008;
	private static final int PROGRESS_MSG = 1005;
	private static final int ERR_MSG = 1006;
	private static final int NOTIDIALOG = 1007;
	InterParkTicketApplication app;
	Display display;
	String err_msg;
	IncomingHandler ih;
	PullToRefreshListView listView;
	NotiAdapter notiadpter;
	/**
	 * Icon selectors indexed by getView: 0 delivery, 1 etc, 2 event, 3 notice, 4 order; the
	 * selected state of each drawable marks a message as read.
	 */
	int[] 		notiicon = {
			R.drawable.icon_delivery_selector,
			R.drawable.icon_etc_selector,
			R.drawable.icon_event_selector,
			R.drawable.icon_noti_selector,
			R.drawable.icon_order_selector
	};
	WebView		contextview;
	Context		context;
	
	/**
	 * Six parallel lists, one entry per message at the same index; parseJson always adds to all
	 * six together, so getView and the click handler can index them by list position.
	 */
	ArrayList<String>	msg_id = new ArrayList<String>();	
	ArrayList<String>	app_id = new ArrayList<String>();
	ArrayList<String>	msg_type = new ArrayList<String>();
	ArrayList<String>	message = new ArrayList<String>();
	ArrayList<String>	created = new ArrayList<String>();
	ArrayList<String>	readtime = new ArrayList<String>();
	
	
	
	/**
	 * Never read in the shown code; the stored preference of the same name is the one onCreate
	 * clears.
	 */
	boolean		hasNoti = false;
	
	ViewGroup upperButton;
	ViewGroup lowerButton;
	
	
	/**
	 * Fires when a new push message is announced while this screen is open: it reveals the
	 * new-message banner and hides the empty-list view, but does not reload the list.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        		findViewById(R.id.relativeLayout2).setVisibility(View.VISIBLE);
        		findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
        		findViewById(R.id.relativeLayout5).setVisibility(View.GONE);
        }
    };
    
	/**
	 * Ids of the newest and oldest loaded messages, used as paging cursors; both stay "0" until
	 * parseJson receives the first non-empty page.
	 */
	String upper_msg_id = "0";
	String under_msg_id = "0";

	private PullToRefreshComponent pullToRefresh;
	
	public NotiListActivity() {
		super(R.string.left_and_right);
	}
	
	
	/**
	 * Runs on every showDialog, after onCreateDialog on the first show, so the error text and each
	 * new message's title, body and link button are filled in here rather than only at creation.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle bn) {
		Resources res = getResources();
		switch(id){
		case ID_ERROR:
			((AlertDialog)dialog).setMessage(err_msg);
			break;
		case NOTIDIALOG:
			
			final String linklabel = bn.getString("linklabel");
			final String link = bn.getString("link");
			final String title = bn.getString("title");
			final String strmessage = bn.getString("message");
		
			dialog.setContentView(R.layout.custom);
			
			RelativeLayout ll = (RelativeLayout)dialog.findViewById(R.id.relationroot); 
			// Integer division runs before the multiply: a 1001-pixel-tall display gives 1001/5 =
			// 200, times 3 = 600 pixels.
			ll.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), display.getHeight()/5*3));
			TextView titleview = (TextView)dialog.findViewById(R.id.textView1);
			WebView contextview = (WebView)dialog.findViewById(R.id.text);
			contextview.setFocusable(true);
			contextview.setFocusableInTouchMode(true);
			contextview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
			contextview.getSettings().setLightTouchEnabled(true);
			contextview.getSettings().setDefaultTextEncodingName("UTF-8");
			// getScale returns a factor, while setInitialScale takes a percentage, so a scale of
			// 1.5 becomes 150.
			int scale = (int) (100 * contextview.getScale());
			contextview.setInitialScale(scale);
			contextview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			contextview.getSettings().setJavaScriptEnabled(true);
			// Colour 0 is fully transparent, so the dialog's own background shows through the
			// HTML.
			contextview.setBackgroundColor(0);
			if(link != null && link.trim().length() != 0){
				Button button = (Button)dialog.findViewById(R.id.button1);
				button.setVisibility(View.VISIBLE);
				button.setText(linklabel);
				button.setTag(link);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// URLs in the app's own custom scheme are handed back to the caller in the
						// "url" extra and this screen closes; any other URL opens in an outside
						// viewer through ACTION_VIEW.
						String url = (String)v.getTag();
						if(url.trim().startsWith("interparkticket://")){
							Intent data = getIntent();
							data.putExtra("url", url);
							setResult(RESULT_CANCELED, data);
							finish();
						}else{
							Uri uri = Uri.parse(url);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivityForResult(it, 1107);
						}
					}
				});
				
			}else{
				dialog.findViewById(R.id.button1).setVisibility(View.GONE);
			}
			titleview.setText(title);
			// A failure while loading the body is swallowed so that the dialog still shows its
			// title and buttons.
			try{
				contextview.loadData(strmessage, "text/html; charset=utf-8", "UTF-8");
			}catch(Exception e){
				
			}
			((View)dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissDialog(NOTIDIALOG);
				}
			});
			break;
		}
		super.onPrepareDialog(id, dialog, bn);
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle bn) {
		Resources res = getResources();
		Dialog dialog = null;
		switch(id){
		case ID_PROGRESS_SETUP:
			ProgressDialog progressdlg = new ProgressDialog(this);
			progressdlg.setMessage("fffffffffffffffffff");
			progressdlg.setIndeterminate(true);
			progressdlg.setCancelable(false);
			dialog = progressdlg;
			break;
		case ID_ERROR:
			dialog = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog))
			.setMessage(err_msg)
			.setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dismissDialog(ID_ERROR);
				}
			})
			.create();
			break;
		
		case NOTIDIALOG:
			
			String ll_label = bn.getString("linklabel");
			final String ll_link = bn.getString("link");
			String tt_title = bn.getString("title");
			String strmessage = bn.getString("message");
			
			// Content comes from the Bundle that parseDialog built, with keys linklabel, link,
			// title and message.
			dialog = new Dialog(this, R.style.FullHeightDialog);
			dialog.setContentView(R.layout.custom);
			
			RelativeLayout ll = (RelativeLayout)dialog.findViewById(R.id.relationroot); 
			ll.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), display.getHeight()/5*3));
			TextView titleview = (TextView)dialog.findViewById(R.id.textView1);
			contextview = (WebView)dialog.findViewById(R.id.text);
			if(ll_link != null && ll_link.trim().length() != 0){
				Button button = (Button)dialog.findViewById(R.id.button1);
				button.setVisibility(View.VISIBLE);
				button.setText(ll_label);
				button.setTag(ll_link);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url = (String)v.getTag();
						if(url.trim().startsWith("interparkticket://")){
							Intent data = getIntent();
							data.putExtra("url", url);
							setResult(RESULT_CANCELED, data);
							finish();
						}else{
							Uri uri = Uri.parse(url);
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivityForResult(it, 1107);
						}
					}
				});
				
				titleview.setText(tt_title);
				contextview.setWebViewClient(new WebViewClient(){
					boolean errorflag = false;
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						app.print("onPageStarted : "+url);
						if(errorflag){
							view.stopLoading();
							view.loadUrl("file:///android_asset/notice.html");
							errorflag = false;
						}
					}
					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, final String failingUrl) {
						// A load failure hides the page and asks whether to retry; OK shows the
						// view again and reloads the failing URL, while Cancel closes the whole
						// activity.
						app.print("onReceivedError("+errorCode+") : "+failingUrl);
						view.setVisibility(WebView.INVISIBLE);
						AlertDialog dlg = new android.app.AlertDialog.Builder(new android.view.ContextThemeWrapper(NotiListActivity.this, android.R.style.Theme_Holo_Light_Dialog))
						.setTitle("예시 앱")
						.setMessage("서버와의 열결이 좋지 않습니다. 다시 연결 하시겠습니까?")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								contextview.setVisibility(View.VISIBLE);
								contextview.loadUrl(failingUrl);							
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();							
							}
						}).setCancelable(false).create();
						dlg.show();
					}
				});
				contextview.getSettings().setDefaultTextEncodingName("utf-8");
				contextview.loadData(strmessage, "text/html; charset=utf-8", "UTF-8");
				((View)dialog.findViewById(R.id.dialogButtonOK)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog(NOTIDIALOG);
					}
				});
			}else{
				// without a link the content is filled in by onPrepareDialog
				dialog.findViewById(R.id.button1).setVisibility(View.GONE);
			}
			break;
			
		default:
			dialog = super.onCreateDialog(id, bn);
		}
		return dialog;
	}
	
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_CANCELED, getIntent());
			finish();
			overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notilistactivitylayout);
		app = (InterParkTicketApplication)getApplication();
		context = this;
		// Clearing hasNoti marks pending notifications as seen once the inbox opens, and the
		// banner views start hidden until a broadcast arrives.
		SharedPreferences pref = getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
        registerReceiver(mHandleMessageReceiver,
                new IntentFilter(DISPLAY_MESSAGE_ACTION), Manifest.permission.C2D_MESSAGE, null);
		display = getWindowManager().getDefaultDisplay();
		findViewById(R.id.relativeLayout2).setVisibility(View.GONE);
		findViewById(R.id.imageView1).setVisibility(View.GONE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("hasNoti",  false);
		editor.commit();
		listView = (PullToRefreshListView)findViewById(R.id.listView1);
		
		ih = new IncomingHandler();
		
		findViewById(R.id.button2).setOnClickListener(this);		
		
		upperButton = (ViewGroup)findViewById(R.id.refresh_upper_button);
		lowerButton = (ViewGroup)findViewById(R.id.refresh_lower_button);
		lowerButton.setVisibility(View.GONE);
		
		// First page of up to 30 messages; the cursors are still "0" here, and the reply goes
		// through loadMessageList and parseJson.
		MessageThread mt = new MessageThread(
				"POST",
				Config.PUSH_URL+"message/",
				
				"CMD=GetMsgBoxList&mem_no="+app.getMemNo()+"&limit=30&upper_msg_id="+upper_msg_id+"&under_msg_id="+under_msg_id
				);
		mt.start();
		
		notiadpter = new NotiAdapter();
		listView.setAdapter(notiadpter);
		listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				
				// A readtime of "0" means unread; replacing it with the current time makes getView
				// draw the row as read at once, without waiting for the server.
				if(readtime.get(arg2).trim().equals("0")){
					readtime.set(arg2, (new Date().toGMTString()));
					ih.sendEmptyMessage(NOTIFYCHANGE);
				}
				// The detail reply carries no res_cnt, so loadMessageList routes it to
				// parseDialog, which opens the message dialog; the second request marks the
				// message read on the server.
				MessageThread mt = new MessageThread(
						"POST",
						Config.PUSH_URL+"message/",
						"CMD=GetMsgBoxDetail&mem_no="+app.getMemNo()+"&msg_id="+msg_id.get(arg2)
						);
				mt.start();
				
				MessageThread mt1 = new MessageThread(
						"POST",
						Config.PUSH_URL+"message/",
						"CMD=SetMsgBoxRead&mem_no="+app.getMemNo()+"&msg_id="+msg_id.get(arg2)
						);
				mt1.start();
				
				// Resets the launcher badge count to 0 for this package through the badge-update
				// broadcast.
				Intent bintent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");

				bintent.putExtra("badge_count", 0);

				bintent.putExtra("badge_count_package_name", "com.valmefen.app.ticket");

				bintent.putExtra("badge_count_class_name", "com.valmefen.app.ticket.Ranking");

				sendBroadcast(bintent);
			}
		});
		listView.getListView().setCacheColorHint(0);
		
		pullToRefresh = new PullToRefreshComponent(upperButton, lowerButton,
				listView.getListView(), new Handler());

		pullToRefresh.setOnPullDownRefreshAction(new RefreshListener() {

			@Override
			public void refreshFinished() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			}

			// Pull-down asks only for messages newer than upper_msg_id; isup makes parseJson put
			// them at the head of the list.
			@Override
			public void doRefresh() {
				if(!isload){
					isload = true;
					isup = true;
					ih.sendEmptyMessage(1111);
					MessageThread mt = new MessageThread(
							"POST",
							Config.PUSH_URL+"message/",
							"CMD=GetMsgBoxList&mem_no="+app.getMemNo()+"&limit=30&upper_msg_id="+upper_msg_id
							);
					mt.start();
				}
			}
		});
		
		pullToRefresh.setOnPullUpRefreshAction(new RefreshListener() {

			@Override
			public void refreshFinished() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					}
				});
				
			}

			// Pull-up asks for messages older than under_msg_id and appends them; the sleep holds
			// this callback for 1.5 seconds whether or not a request was started.
			@Override
			public void doRefresh() {
				if(!isload){
					isload = true;
					isup = false;
					ih.sendEmptyMessage(1111);
					MessageThread mt = new MessageThread(
							"POST",
							Config.PUSH_URL+"message/",
							"CMD=GetMsgBoxList&mem_no="+app.getMemNo()+"&limit=30&under_msg_id="+under_msg_id
							);
					mt.start();
				}
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		initBottomLayout();
		// A member who is not logged in is sent to Login with request code 111; onActivityResult
		// then either closes this screen or reloads the list.
		if(!app.isLogin()){
			goNotiLogIn();
		}
		
	}
	
	private void goNotiLogIn(){
		Intent intent = new Intent(this, Login.class);
		startActivityForResult(intent, 111);
		
	}
	
	boolean isup = false;
	/**
	 * Runs on the UI thread through ih.post. With isup, item i is inserted at index i, so a batch
	 * [c, d] added to [a, b] gives [c, a, b] and then [c, d, a, b], keeping the batch's order at
	 * the head; otherwise items are appended.
	 */
	private void parseJson(String j){
		try {
				JSONArray rss = new JSONArray(j);
				final int max = rss.length();
				for (int i = 0; i < max; i++){
					
					JSONObject post = rss.getJSONObject(i);
					if(isup){
						msg_id.add(i, post.getString("msg_id"));
						app_id.add(i, post.getString("app_id"));
						msg_type.add(i, post.getString("msg_type"));
						created.add(i, post.getString("created"));
						message.add(i, post.getString("title"));
						readtime.add(i, post.getString("readtime"));
					}else{
						msg_id.add(post.getString("msg_id"));
						app_id.add(post.getString("app_id"));
						msg_type.add(post.getString("msg_type"));
						created.add(post.getString("created"));
						message.add(post.getString("title"));
						readtime.add(post.getString("readtime"));
					}
					
				}
				
				isload = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The cursors are taken from the list ends after every merge, so the next pull-down and
		// pull-up requests continue from the newest and the oldest loaded ids.
		if(msg_id.size() > 0){
			under_msg_id = msg_id.get(msg_id.size()-1);
			upper_msg_id = msg_id.get(0);
		}
		
		ih.sendEmptyMessage(NOTIFYCHANGE);
	}
	
	boolean finishData = false;
	/**
	 * Runs on a MessageThread, not the UI thread, and reads the whole response into one string
	 * before parsing it. A res_cnt field marks a list reply, and its absence marks a detail reply.
	 * Any I/O or parse failure clears isload and shows a fixed connection-error message through
	 * ERR_MSG.
	 */
	public void loadMessageList(String method, String url, String params) {

		StringBuffer sb = new StringBuffer();
		String result = "";
		BufferedReader rd = null;
		
		try{
			rd = new BufferedReader(new InputStreamReader(NetUtil.httpRequest(method, url, params)));
			while( (result = rd.readLine()) != null)
				sb.append(result);
			
			String aa = sb.toString();
			JSONObject jsob;
			jsob = new JSONObject(aa);
			String res_msg = jsob.getString("res_msg");
			
			if(!jsob.isNull("res_cnt")){
				// With limit=30, an older page of, say, 12 rows sets finishData, and getView then
				// stops requesting further pages. A pull-down reply leaves it, and a login clears it.
				if(!isup && jsob.getInt("res_cnt") < 15){
					finishData = true;
				}
				if(res_msg.equals("success")){
					// The empty view is shown only when the server returns nothing and nothing is
					// loaded yet; an empty later page falls through to parseJson and changes
					// nothing.
					if(jsob.getInt("res_cnt") == 0 && msg_id.size() == 0){
						ih.sendEmptyMessage(NODATA);
					}else{
						final String search_list = jsob.getString("res_data");
						// isup is shared with the UI thread and is set again by each new request,
						// so its value at reply time is captured here and restored before
						// parseJson reads it.
						final boolean up = isup;
						ih.post(new Runnable() {
							@Override
							public void run() {
								isup = up;
								parseJson(search_list);
							}
						});
					}
				}else{
					removeDialog(ID_PROGRESS_SETUP);
					err_msg = res_msg;
					ih.sendEmptyMessage(ERR_MSG);
				}
			}else{
				if(res_msg.equals("success")){
					JSONObject sjsob = jsob.getJSONObject("res_data");
					parseDialog(sjsob);
				}else{
					removeDialog(ID_PROGRESS_SETUP);
					err_msg = res_msg;
					ih.sendEmptyMessage(ERR_MSG);
				}
			}
			isload = false;
		} catch (IOException e) {
			e.printStackTrace();
			isload = false;
			err_msg = "서버와의 연결이 좋지 않습니다.";
			ih.sendEmptyMessage(ERR_MSG);
		} catch (Exception e) {
			e.printStackTrace();
			isload = false;
			err_msg = "서버와의 연결이 좋지 않습니다.";
			ih.sendEmptyMessage(ERR_MSG);
		} finally {
			NetUtil.closeQuietly(rd);
		}
	}
	
	/**
	 * Reads title, message, link and link_label from the reply's content object; a missing key
	 * throws a JSONException, so no dialog is shown for that message.
	 */
	private void parseDialog(JSONObject jsob){
		try {
			JSONObject sjsob = jsob.getJSONObject("content");
			String title = sjsob.getString("title");
			String message = sjsob.getString("message");
			String link = sjsob.getString("link");
			String linklabel = sjsob.getString("link_label");
			
			Message msg = new Message();
			msg.what = NOTIDIALOG;
			Bundle bn = new Bundle();
			bn.putString("linklabel", linklabel);
			bn.putString("link", link);
			bn.putString("title", title);
			bn.putString("message", message);
			msg.setData(bn);
			ih.sendMessage(msg);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button2:
			Intent data = new Intent(this, NotiSettingActivity.class);
			startActivityForResult(data, 1108);
			break;
		// Opens the member page in MainWebActivity with the bottom bar shown and menu index 0; its
		// result comes back to onActivityResult with request code 1200.
		case R.id.mymenu:
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method"	, "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex"	, 0);
			intent.putExtra("url"		, Config.SSL_DOMAIN + "/ticket/mypage/index.html");
			intent.putExtra("param"		, "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter,
					R.anim.animation_leave);
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		app.print("onActivityResult : "+resultCode);
		if(data != null && data.getBooleanExtra("goHome", false)){
			Intent dataa = getIntent();
			dataa.putExtra("goHome", true);
			setResult(RESULT_OK, dataa);
			finish();
		}else{
			if(data != null && data.getBooleanExtra("isBack", false)){
				showContent(false);
			}else{
				showContent(true);
			}
			switch(requestCode){
			case 111:
				// Cancelling the login resets the app's current page to 0 and closes the inbox; a
				// successful login clears finishData and loads the list again with the current
				// cursors.
				if(resultCode == RESULT_CANCELED){
					app.setCURRENTPAGE(0);
					setResult(RESULT_CANCELED, data);
					finish();
				}else{
					finishData = false;
					MessageThread mt = new MessageThread(
							"POST",
							Config.PUSH_URL+"message/",
							"CMD=GetMsgBoxList&mem_no="+app.getMemNo()+"&limit=30&upper_msg_id="+upper_msg_id+"&under_msg_id="+under_msg_id
							);
					mt.start();
				}
				break;
			case 1108:
				// The settings screen returns a GOTO tab index of 0 or more when the user picked a
				// tab there, and that choice is handed on to this screen's caller.
				if(data != null && data.getIntExtra("GOTO", -1) > -1){
					setResult(RESULT_OK, data);
					finish();
				}
				break;
			}
		}
	}
	
	

	/**
	 * Draws rows straight from the parallel lists; getItem returns null and the item id is just
	 * the position, so callers must index the lists themselves.
	 */
	private class NotiAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return msg_id.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		

		@Override
		public View getView(final int position, View v, ViewGroup vg) {
			LayoutInflater inflater = getLayoutInflater();
			if( v == null ){
				v = inflater.inflate(R.layout.notilistlayout, vg, false);
			}
			ImageView imageview = (ImageView)v.findViewById(R.id.imageView1);
			TextView title = (TextView)v.findViewById(R.id.textView1);
			TextView date = (TextView)v.findViewById(R.id.textView2);
			TextView noread = (TextView)v.findViewById(R.id.textView3);
			
			// A type outside these five sets no icon, so a recycled row keeps the icon of the
			// message it showed before.
			if(msg_type.get(position).equals("notice")){
				imageview.setImageResource(notiicon[3]);
			} else if (msg_type.get(position).equals("order")){
				imageview.setImageResource(notiicon[4]);
			} else if (msg_type.get(position).equals("deliver")){
				imageview.setImageResource(notiicon[0]);
			} else if (msg_type.get(position).equals("event")){
				imageview.setImageResource(notiicon[2]);
			} else if (msg_type.get(position).equals("etc")){
				imageview.setImageResource(notiicon[1]);
			}
			title.setText(message.get(position));
			
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy"); 
			// created is read as epoch milliseconds; a value that is not a whole number makes
			// Long.parseLong throw while the row is being drawn.
			String formattedDate = formatter.format(new Date(Long.parseLong(created.get(position))));
			date.setText(formattedDate);
			
			if(readtime.get(position).trim().equals("0")){
				imageview.setSelected(false);
				v.setBackgroundResource(R.color.color_7b7b7b);
				noread.setVisibility(View.VISIBLE);
			}else{
				imageview.setSelected(true);
				v.setBackgroundResource(R.color.color_696969);
				noread.setVisibility(View.GONE);
			}
			
			// load the next page once the list is scrolled past two thirds
			if(!finishData && position > msg_id.size()/3*2 && !isload){
				isload = true;
				isup = false;
				
				MessageThread mt = new MessageThread(
						"POST",
						Config.PUSH_URL+"message/",
						"CMD=GetMsgBoxList&mem_no="+app.getMemNo()+"&limit=30&under_msg_id="+under_msg_id
						);
				mt.start();
				findViewById(R.id.relativeLayout2).setVisibility(View.GONE);
				ih.sendEmptyMessage(1111);
			}
			
			return v;
		}
		
	}
	/**
	 * Carries one request's method, URL and form parameters into the background; each request uses
	 * a new thread.
	 */
	class MessageThread extends Thread{
		String	method,
				url,
				params;
		
		 
		MessageThread(String method,
				String url,
				String params){
			this.method = method;
			this.url	= url;
			this.params	= params;
		}

		@Override
		public void run() {
			loadMessageList(method, url, params);
		}
		
	}
	/**
	 * The "my" tab is drawn selected and in the highlight colour, marking the section this screen
	 * belongs to.
	 */
	private void initBottomLayout(){
		rankButton = (Button)findViewById(R.id.rank_button);
		hotsaleButton = (Button)findViewById(R.id.hotsale_button);
		seachButton = (Button)findViewById(R.id.seach_button);
		locationButton = (Button)findViewById(R.id.location_button);
		myButton = (Button)findViewById(R.id.my_button);
		rankButton.setOnTouchListener(this);
		myButton.setFocusable(true);
		myButton.setTextColor(Color.rgb(216, 86, 88));
		hotsaleButton.setOnTouchListener(this);
		seachButton.setOnTouchListener(this);
		locationButton.setOnTouchListener(this);
		myButton.setOnTouchListener(this);
		myButton.setSelected(true);
	}
	
	Button		rankButton,
				hotsaleButton,
				seachButton,
				locationButton;
	
	Button		myButton;
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			Intent data = getIntent();
			Bundle bn = new Bundle();
			switch(v.getId()){
			case R.id.rank_button:
				bn.putInt("GOTO", 0);
				break;
			case R.id.hotsale_button:
				bn.putInt("GOTO", 1);
				break;
			case R.id.seach_button:
				bn.putInt("GOTO", 2);
				break;
			case R.id.location_button:
				bn.putInt("GOTO", 3);
				break;
			case R.id.my_button:
				bn.putInt("GOTO", 4);
				break;
			}
			data.putExtras(bn);
			setResult(RESULT_OK, data);
			finish();
			overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
		}
		return false;
	}
	
	
	@SuppressLint("HandlerLeak")
	class IncomingHandler extends Handler{
		Bundle bn = null;
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case SETADAPTER:
				listView.setAdapter(notiadpter);
				break;
			case NOTIFYCHANGE:
				findViewById(R.id.relativeLayout5).setVisibility(View.GONE);
				notiadpter.notifyDataSetChanged();
				break;
			case PROGRESS_MSG:
				showDialog(ID_PROGRESS_SETUP);
				break;
			case ERR_MSG:
				showDialog(ID_ERROR);
				break;
			case NOTIDIALOG:
				// The Bundle is handed to showDialog, which passes it to onCreateDialog and
				// onPrepareDialog for the title, body and link.
				bn = msg.getData();
				showDialog(NOTIDIALOG, bn);
				break;
			case NODATA:
				findViewById(R.id.relativeLayout5).setVisibility(View.VISIBLE);
				break;
			// Code 1111 is sent when a page request starts: it hides the empty view and the
			// new-message banner while loading.
			case 1111:
				findViewById(R.id.relativeLayout5).setVisibility(View.GONE);
				findViewById(R.id.relativeLayout2).setVisibility(View.GONE);
				findViewById(R.id.imageView1).setVisibility(View.GONE);
				
				break;
			}
			
		}
	}
	
	/**
	 * Set by pull-down, pull-up and scroll paging before they start a request; cleared after a
	 * reply is parsed or fails, which lets the next page load.
	 */
	boolean isload = false;
	
}
