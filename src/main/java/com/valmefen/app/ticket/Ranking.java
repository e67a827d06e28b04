package com.valmefen.app.ticket;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.common.ticket.api.DataConverter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Ranking screen that runs the swipeable banner, handles push messages arriving by broadcast and
 * builds the notice dialog. It also listens for touches and custom menu selections.
 */
@SuppressWarnings("deprecation")
public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {

	// Runs loadMessageList on a background thread
	class MessageThread extends Thread {
		String createdate = null;
		String method;
		String url;
		String params;

		MessageThread(String method, String url, String params) {
			this.method = method;
			this.url = url;
			this.params = params;
			// createdate is set only when params contain "&created="; otherwise loadMessageList
			// receives null.
			if (params.contains("&created=")) {
				// Keeps params from 9 characters before "&created=" to the end; if the marker sits
				// at index 30, the tail starts at 21. A marker earlier than index 9 makes
				// substring throw StringIndexOutOfBoundsException.
				createdate = params.substring(params.indexOf("&created=") - 9, params.length());
			}
		}

		@Override
		public void run() {
			loadMessageList(method, url, params, createdate);
		}
	}

	LinearLayout indicatorLayout; 
	 LinearLayout linearLayout5;
	 ImageView inDot1, inDot2, inDot3, inDot4, inDot5, inDot6;
	 
	 
    private CustomMenu mMenu; // 메누 객체
    
    HTML5WebView h5;
    HTML5WebView pop_webView1;
    public static final int MENU_ITEM_1 = Menu.FIRST;
	public static final int MENU_ITEM_2 = Menu.FIRST + 1;
	public static final int MENU_ITEM_3 = Menu.FIRST + 2;
	public static final int MENU_ITEM_4 = Menu.FIRST + 3;
	public static final int MENU_ITEM_5 = Menu.FIRST + 4;

	/**
	 * Must equal the action string the broadcast is sent with, or this receiver never fires.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	
	Bitmap[] datas;
	Gallery cover;
	DbManager db;
	boolean hasnoti;
	ImageAdapter ia;	
	IncomingHandler ih;

	Button hotsaleButton,rankButton, seachButton, myButton, locationButton;
	Button rbutton1, rbutton2, rbutton3;
	TextView location_view;
	ScrollView scrollView1;
	Display display1;
	View mainView;
	InterParkTicketApplication app ;
	public final int SEARCH_APP_NOT_INSTALL = 4;
	public final int NOTIMAEESAGE = 1004;
	final int NOTITEXT = 1000;
	static final int DIALOG_PROGRESS = 1;
	static final int DIALOG_ERROR=2;
	static final int DIALOG_SUCCESS = 3;
	
	String cancel_name,confirm_name,no="",title,type,desc,enddate,startdate,bbsno="";
	String err, mustNoti;
	boolean confirm = false,cancel = false;
	boolean isPopup = false;
	int totalcount;

	View introView;
	ViewFlipper switcher;
	Animation intro;
	TranslateAnimation aniSlideDown;
	TranslateAnimation aniSlideUp;
	ViewGroup popViewGroup;
	FrameLayout mContentView,FrameLayout11;
	ImageView imageView13, imageView14;
	WebView popwebview;
	Button button11, button6 ;
	TextView textView2;
	TextView textView21;
	ImageView titleview;
	TextView titletext;
	private LinearLayout bannerFolder;

	//bannerCount=현재 배너의 위치
	String mDirPath = "";
	int bannerCount = 0;
	String confirm_btn_url;
	/**
	 * Twenty entries, so valid indexes run from 0 to 19.
	 */
	int[] rank_num = { R.drawable.n_01, R.drawable.n_02, R.drawable.n_03,
			R.drawable.n_04, R.drawable.n_05, R.drawable.n_06, R.drawable.n_07,
			R.drawable.n_08, R.drawable.n_09, R.drawable.n_10,
			R.drawable.n_11, R.drawable.n_12, R.drawable.n_13,
			R.drawable.n_14, R.drawable.n_15, R.drawable.n_16,
			R.drawable.n_17, R.drawable.n_18, R.drawable.n_19,
			R.drawable.n_20 };	
	Intent temp;	      
	 Button bn1;
	 Button bn2;
	 Button bn3;
	 Button bn4;
	 Button bn5;
	 Button bn6;
	 ImageView rankimageview;
	 Button Button1;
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
	 boolean isMain = false;
	 TextView rankText;
	 public static final String EXTRA_MESSAGE = "message";
	 
	 Messenger mService = null;
	 boolean mIsBound;
	 Thread nt;
	 int currentposition = 0;
	 ArrayList<HashMap<String, Object>> coverListData = new ArrayList<HashMap<String, Object>>();
	 ArrayList<HashMap<String, Object>> notiListData = new ArrayList<HashMap<String, Object>>();

	 ArrayList xmllist = new ArrayList();
	 String noticeMessage = "";
	 String noticeUrl = "";
	 String minhistory = "";
	 final int NOTICE_MESSAGE_TWO = 11;
	 final int DIALOG_MUSTUPGRADE = 12;
	 final int SERVICE_ERR = 13;
	 final int NOTICE_MESSAGE_ONE = 14;
	 final int NOTICE_MESSAGE_ONE_CANCEL = 15;
	 final int SHOWDETAILTEXTDATA = 1101;
	String noti_id;
	boolean isnotiButton = false;
	boolean isbannerClose=false;
	 int BannerTotalCount = 0;
	 boolean isFistLoad=false;

	 /**
	  * Handed to the service as replyTo, so its replies reach IncomingHandler.
	  */
	 final Messenger mMessenger = new Messenger(new IncomingHandler());

	// Push message: type|svc|createdate|data|message|show
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			SharedPreferences pref = getSharedPreferences("DATA_STORE", 0);
			hasnoti = pref.getBoolean("hasNoti", false);
			StringTokenizer Tok = new StringTokenizer(newMessage, "|");
			Bundle sbn = new Bundle();
			int i = 0;
			String createdata = null;
			String show = null;
			String svc = null;
			// Messages with fewer than six '|' fields are ignored entirely, including the bottom
			// layout refresh. Fields after the sixth are read and dropped. StringTokenizer skips
			// empty fields, so an empty field shifts every later one left.
			if (Tok.countTokens() > 5) {
				while (Tok.hasMoreElements()) {
					String data = Tok.nextToken();
					if (i == 0) {
						// A non-numeric first field throws NumberFormatException; so does a
						// non-numeric third field at parseLong below.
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
				// The detail request is made only when the sixth field is exactly "Y".
				if (createdata != null && show.equals("Y")) {
					MessageThread mt = new MessageThread("POST",
							Config.PUSH_URL + "message/",
							"CMD=GetMsgBoxDetail&mem_no=" + app.getMemNo() + "&created=" + createdata
									+ "&svc=" + svc);
					mt.start();
				}
				initBottomLayout();
			}
		}
	};

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);
			try {
				// Only this message and the final one (13) are sent; 10, 4 and 12 are obtained and
				// then overwritten before any send.
				Message msg = Message.obtain(null, 1);
				msg.replyTo = mMessenger;
				new Bundle();
				mService.send(msg);
				msg = Message.obtain(null, 10);
				msg.replyTo = mMessenger;
				msg = Message.obtain(null, 4);
				msg.replyTo = mMessenger;
				msg = Message.obtain(null, 12);
				msg.replyTo = mMessenger;
				msg = Message.obtain(null, 13);
				msg.replyTo = mMessenger;
				// Kept in its own try so a failure here is logged. A RemoteException from the
				// first send is swallowed and skips this send.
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
			mService = null;
		}
	};

	boolean isrun = false;
	ArrayList banner_dataList1 = new ArrayList();
	boolean serverdown = false;
	int stateWidth = -1;
	int stateHigh = -1;
	Bitmap[] playDatas = null;
	Bitmap[] concertDatas = null;
	Bitmap[] sportDatas = null;
	Bitmap[] classicDatas = null;
	Bitmap[] leasureDatas = null;
	Bitmap[] leasureDatas1 = null;
	private boolean PLAY_ANIMATION = true;

	 Animation ani;	 
	Display display = null;
	int displaywidth;
	int displayhigh;
	boolean isDrag=false;
	float rate=-1;
	ArrayList<CustomMenuItem> menuItems;
	private int m_nPreTouchPosX=0;

	// Banner swipe: left/right moves between banners, a tap opens the banner link
	View.OnTouchListener MyTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Stops the parent from intercepting, so a horizontal drag stays with the banner.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				m_nPreTouchPosX = (int) event.getX();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int nTouchPosX = (int) event.getX();
				// Only the x positions of down and up are compared, so a one-pixel leftward move
				// advances. An equal x counts as a tap.
				if (nTouchPosX < m_nPreTouchPosX) {
					// bannerCount stays within 0..BannerTotalCount-1, with no wrap-around at
					// either end.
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
					// The view's tag must hold an integer index into banner_dataList1; anything
					// else throws.
					int count = Integer.parseInt(v.getTag().toString());
					HashMap<String, Object> item = (HashMap<String, Object>) banner_dataList1.get(count);
					String LINKURL = DataConverter.getData(item.get("linkurl"));
					String title = DataConverter.getData(item.get("title"));
					DataConverter.getData(item.get("trakingid"));
					String action_type = DataConverter.getData(item.get("action_type"));
					// A banner with no action_type is hidden and nothing else happens.
					if (action_type == null) {
						setBannerVisible(false);
					}
					// Once isbannerClose is set, taps no longer navigate.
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
							// The popup is added on each POPUP tap, and the close button removes
							// it.
							mContentView.addView(popViewGroup);
							popViewGroup.startAnimation(aniSlideUp);
							// Takes focus on touch so the page can receive keyboard input;
							// returning false lets the web view still handle the event.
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
									popwebview.clearHistory();
									mContentView.removeView(popViewGroup);
								}
							});
						}
					}
				}
			}
			// Consumes every event so the parent never acts on banner touches.
			return true;
		}
	};

	@Override
	protected void onPrepareDialog(int id, Dialog dialog,
			Bundle bn) {
		getResources();
		switch (id) {
		// For this id the bundle must be non-null and carry "messagetype"; equals on a null
		// messagetype throws. An unknown type keeps the layout's default icon.
		case NOTIMAEESAGE:
			final String title = bn.getString("title");
			final String messagetype = bn.getString("messagetype");
			String linklabel = bn.getString("linklabel");
			final String link = bn.getString("link");
			final String createdate = bn.getString("createdate");
			// The layout is reinflated on every prepare, so the views and listeners below are
			// fresh each time.
			dialog.setContentView(R.layout.noticustom);
			ImageView icon = (ImageView) dialog.findViewById(R.id.imageView1);

			Button linkbn = (Button) dialog.findViewById(R.id.button1);
			if (linklabel != null && linklabel.trim().length() > 0) {
				linkbn.setVisibility(View.VISIBLE);
				// The link is carried on the button's tag and read back in its click handler.
				linkbn.setTag(link);
			} else
				linkbn.setVisibility(View.GONE);			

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
					dismissDialog(NOTIMAEESAGE);
				}
			});

			linkbn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = (String) v.getTag();
					// App-scheme links mark the message read on a background thread and are then
					// handled in-app. Any other link opens through ACTION_VIEW with request code
					// 1107.
					if (url.trim().startsWith("interparkticket://")) {
						dismissDialog(NOTIMAEESAGE);
						MessageThread mt = new MessageThread(
								"POST",
								Config.PUSH_URL + "message/",
								"CMD=SetMsgBoxRead&mem_no=" + app.getMemNo()
										+ "&created=" + createdate);
						mt.start();

						getShowFromLink(Uri.parse(url));
					} else {
						dismissDialog(NOTIMAEESAGE);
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

}
