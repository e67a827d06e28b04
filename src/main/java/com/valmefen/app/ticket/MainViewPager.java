/*
 * Shows ticket-shop web pages in a WebView inside a sliding-menu activity and turns some of the
 * pages' navigation into native screens. onCreate builds a gate URL from the launching intent's
 * url, method and param extras plus the login cookie, then loads it. InnerWebViewClient intercepts
 * login, reservation, date-picker, popup, deep-link and seat-choice URLs and records the last
 * finished address in currentUrl. onKeyDown reads currentUrl together with the shared Config flags
 * isapp, ismypge, isUserguide and isUserguidebeFore to decide whether Back moves through web
 * history, only retitles the screen, or finishes the activity. The seat flow depends on call
 * order: showBottomLayout fills blockMap and the price legend from seat_dataList, and
 * showInfoFrame later uses blockMap and the inflated rightLayout to add each picked seat. The
 * activity also registers for GCM, binds to MessengerService and can download and install an APK
 * file with a progress dialog.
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
import android.view.View.OnTouchListener;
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
 * Acts as its own click and touch listener and receives CustomMenu selections, so onClick, onTouch
 * and MenuItemSelectedEvent are the dispatch points for the toolbar buttons and the custom menu.
 */
public class MainViewPager extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {
	private static final String TAG = "MainViewPager";
	public MainViewPager() {
		super(R.string.left_and_right);
	}

	static final int LAYOUTCHNAGE = 10001;
	static final int ANIMATIONSTART = 1002;
	static final int SETMIN = 1003;
	static final int SETMARGIN = 1004;
	static final int SETDATA = 1005;
	static final int GONELIST = 1006;
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	Display display1, display;
	ArrayList<CustomMenuItem> menuItems;
	public static final int HOME = 0;
	public static final int COVER_STORY = 1;
	public static final int ALL_CATEGORY = 2;
	public static final int MY_PAGE = 3;
	public static final int MY_HISTORY = 4;
	public static final int LOG_IN = 5;
	public static final int PURCHASE = 6;
	public static final int BASKET = 7;
	public static final int QNA = 8;
	public static final int KEYWORD = 9;
	public static final int DETAIL_PRODUCT = 10;
	public static final int CUSTOM_SCHEMA = 12;
	public static final int LOG_OUT = 11;
	public static final int USER_GUIDE = 13;
	public static final int HEARTBOX = 14;
	public static final int CUSTOMER = 15;
	public static final int MOVEPAGE = 22;
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;
	public static final int TOOLBAR1 = 0;
	public static final int TOOLBAR2 = 1;
	public static final int TOOLBAR3 = 2;
	public static final int TOOLBAR4 = 3;
	public static final int TOOLBAR5 = 4;
	public static final int TOOLBAR6 = 5;
	private CustomMenu mMenu;
	/**
	 * A single shared LayoutParams instance: showBottomLayout and showInfoFrame set its margins to
	 * 10,5,0,0 before each addView, so every legend row and seat line they add uses this same
	 * object.
	 */
	private static final LinearLayout.LayoutParams PARAMS = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private static final FrameLayout.LayoutParams L_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM | Gravity.LEFT);
	private static final FrameLayout.LayoutParams R_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	TranslateAnimation aniSlideDown, aniSlideUp;
	Button rankButton, hotsaleButton, seachButton, locationButton, myButton, useguied;
	String currentUrl;
	LayoutInflater inflater;
	WebView webview, popwebview;
	ProgressBar progress;
	Button prevButton, nextButton;
	Button goapp, pur, login;
	LinearLayout oplinerlayout;
	private FrameLayout mContentView;
	LinearLayout linearLayout7;
	private FrameLayout mCustomViewContainer;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private View mCustomView;
	ViewGroup popViewGroup;
	MyJavaScriptInterface mi;
	Handler mhandler;
	LinearLayout LinearLayout01;
	
	DisplayMetrics metrics;
	/**
	 * isTikiPage is set to true only when the tikimember view is clicked, and every path that
	 * shows the fixed my-ticket title sets it back to false.
	 */
	boolean currentView2 = false;
	boolean isTikiPage = false;
	Button bn1, bn2, bn3, bn4, bn5;
	Context mContext;
	Activity activity;
	public final int SEARCH_APP_NOT_INSTALL = 4;
	private static final int DIALOG_PROGRESS_MESSAGE = 0x06;
	/**
	 * Besides being loaded, the last gate URL built here is handed to the Login screen by goLogIn
	 * as its "tempurl" extra.
	 */
	String url_result;			// 사용할 URL
	String title_str = null;	// [title= ] 파라미터 존재시 사용할 TITLE
	/**
	 * Maps a block number to the seat grade name of the item that lists it; showBottomLayout fills
	 * it and getBlockString reads it when showInfoFrame labels a picked seat.
	 */
	Map blockMap = new HashMap();

	/**
	 * onLoadResource fills these four fields from the query string whenever the play-time page is
	 * requested.
	 */
	String EXPRESS_DELY_DAY, ONLY_DELIVER, DELY_DAY, PLAY_DATE; 	// GET
	// parameter
	InterParkTicketApplication app;
	static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);

	String LOGTAG = "MoblieWeb";
	int displaywidth;
	public FileDownloadTask downloadTask;
	float heightcontent;
	public ImageView mIbNew;
	public LinearLayout mLlToolBarArea;
	public RelativeLayout mRlTopArea;
	public SlidingMenu mSlidingMenu;
	public TextView mTvTopTitle1;
	public TextView mTvTopTitle2;
	RelativeLayout mrlOptionArea;
	LinearLayout sub_rightLayout;
	private String title;
	public String title2FinalWeb;
	public String title2ProductList;
	public String titleCategoryList;
	public String titleCoverStory;
	public String titleFinalWeb;
	public String titleMall;
	public String titleMyPage;
	public String titleNotiList;
	public String titleNotiSetting;
	public String titleProductList;
	public String titleVarious;

	/**
	 * Registered under the name "android" in onCreate, so page scripts call these methods as
	 * android.go(...) and android.voiceSeaching().
	 */
	class MyJavaScriptInterface {

		/**
		 * Ignores its argument. It hides the WebView and switches the screen back to the native
		 * my-ticket view, and it sets isUserguidebeFore so that the next Back press finishes the
		 * activity through onKeyDown.
		 */
		public void go(final String str) {
			// Bridge methods are invoked from a WebView background thread, so the view changes are
			// posted to the UI thread through mhandler.
			mhandler.post(new Runnable() {
				@Override
				public void run() {
					// Clearing isUserguide stops onKeyDown from sending Back presses to the page
					// script, and isUserguidebeFore takes over that role.
					Config.isUserguidebeFore = true;
					Config.isUserguide=false;	
					webview.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					isTikiPage = false;
					((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				}
			});

		}
		/**
		 * Starts the platform speech recognizer with a free-form language model and a
		 * spoken-product prompt; if no app handles the action, it shows the install dialog built
		 * in onCreateDialog.
		 */
		public void voiceSeaching() {	
			try {
				Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

				intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");

				intent.putExtra("android.speech.extra.PROMPT", "상품명을 말하세요.");

				// The request code is SEARCH_APP_NOT_INSTALL (4), so the dialog id and the
				// activity request code share the same number.
				startActivityForResult(intent, SEARCH_APP_NOT_INSTALL);

			} catch (ActivityNotFoundException e) {
				showDialog(SEARCH_APP_NOT_INSTALL);
			}
		}
	}
	private boolean IS_BACK = false;

	// 뒤로가기
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Decides what Menu and Back do; the order of the branches matters because several of them
		// test the same key. Every Back press is consumed (returns true), and every path that
		// leaves the screen first resets the page index to 0 and clears Config.isapp and
		// Config.ismypge, so the next screen starts from the home state. currentUrl comes from the
		// last onPageFinished.
		boolean rst = false;
		// The hardware Menu key is swallowed so the system options menu never opens from it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			rst = true;
		} 
		
		else if(keyCode == KeyEvent.KEYCODE_BACK && Config.isUserguide){
			// While the user guide page is open, Back is handed to the page's own App.setBack()
			// script instead of the WebView history.
			webview.loadUrl("javascript:App.setBack();");
			rst = true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK && Config.isUserguidebeFore){
			// Set by MyJavaScriptInterface.go: after the guide has been closed into the native
			// view, Back leaves the activity.
			Config.isUserguidebeFore = false;
			Config.isUserguide= false;
			app.setCURRENTPAGE(0);
			Config.isapp = false;
			Config.ismypge = false;
			finish();

			rst = true;
		}

		else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBackOrForward(-2)) {
			
			// With at least two history steps behind, the two booked-list pages do not navigate at
			// all; they only switch to the native my-ticket mode by setting Config.isapp and
			// retitling the screen.
			if (
					currentUrl.equals("http://m.shop.example/my/ticket/booked_list.html")||
					currentUrl.equals("http://m.shop.example/my/ticket/booked_standby_list.html")
					) {
				isTikiPage = false;
				Config.isapp = true;
				((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				
				rst = true;
				
			} else if (currentUrl.startsWith("http://m.ticket.example/contents/hot_sale.html")||
					currentUrl.startsWith("http://m.ticket.example/contents/search_main.html")||
					currentUrl.startsWith("http://m.ticket.example/place/place_main.html")||
					Config.isapp) {
				// The hot-sale, search and place tab roots, or any page reached while in my-ticket
				// mode, end the activity instead of walking back through history.
				app.setCURRENTPAGE(0);
				Config.isapp = false;
				Config.ismypge = false;
				finish();
				rst = true;
			
			}else{
				
				// Any other page steps back one entry; canGoBackOrForward(-2) only guaranteed that
				// two steps exist.
				webview.goBackOrForward(-1);				
				app.print("keyCode : " + keyCode + "webview.goBack()");
				rst = true;
				
			}
			
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
			
			// No history behind. On a my-page flow the visible WebView is treated as a layer over
			// the native my-ticket view: Back first retitles and enters my-ticket mode, and a
			// second Back with the WebView hidden finishes.
			if (Config.ismypge) {			
				if(Config.isapp){
					
					if (webview.getVisibility() == View.VISIBLE) {
						isTikiPage = false;
						Config.isapp = true;
						((TextView) findViewById(R.id.titleText)).setText("마이티켓");
					
					}else{
						app.setCURRENTPAGE(0);
						app.print("keyCode : " + keyCode + " finish");
						Config.isapp = false;
						Config.ismypge = false;
						finish();
					}
				}else{
					isTikiPage = false;
					Config.isapp = true;
					((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				
				}
				rst = true;
			} else if(Config.isapp){
				// In my-ticket mode without my-page, Back first hides the WebView and sets
				// flagmypage; only when the WebView is already hidden does it finish.
				if (webview.getVisibility() == View.VISIBLE) {
					webview.setVisibility( View.GONE);
					flagmypage = true;
					((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				} else {
					app.setCURRENTPAGE(0);
					app.print("keyCode : " + keyCode + " finish");
					Config.isapp = false;
					Config.ismypge = false;
					finish();
				}
					rst = true;
					
			}else{
				// Plain web page with nothing behind it, so Back closes the activity.
				app.setCURRENTPAGE(0);
				app.print("keyCode : " + keyCode + " finish");
				Config.isapp = false;
				Config.ismypge = false;
				finish();
				rst = true;
			}
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Exactly one history step behind (canGoBack is true but -2 was not). A my-page flow
			// is left by dropping ismypge and switching to my-ticket mode, without using the web
			// history.
			if (Config.ismypge) {
				isTikiPage = false;
				Config.isapp = true;
				Config.ismypge = false;
				((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				rst = true;
				
			} else if (currentUrl.startsWith("http://m.ticket.example/contents/hot_sale.html")||
					currentUrl.startsWith("http://m.ticket.example/contents/search_main.html")||
					currentUrl.startsWith("http://m.ticket.example/place/place_main.html")||
					currentUrl.startsWith("http://m.shop.example")||
					Config.isapp
					) {
				// Unlike the branch above, this list also includes every page under the shop host,
				// so any of them finishes on Back when only one history step remains.
				app.setCURRENTPAGE(0);
				Config.isapp = false;
				Config.ismypge = false;
				finish();
				rst = true;	
				
			} else if(
					currentUrl.equals("http://m.shop.example/my/ticket/booked_list.html")||
					currentUrl.equals("http://m.shop.example/my/ticket/booked_standby_list.html")
					) {
				// Because the shop-host prefix is tested first, these two exact shop URLs can only
				// reach this branch when currentUrl does not start with that prefix.
				isTikiPage = false;
				((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				Config.isapp = true;
				Config.ismypge = false;
				rst = true;
				
			}else {
					// Remaining case: an ordinary step back in the WebView history.
					app.print("keyCode : " + keyCode + " else");
					webview.goBack();
					rst = true;
			} 
		} 

		else {
			app.print("keyCode : " + keyCode + " else");
			// Keys other than Menu and Back keep the default handling.
			rst = super.onKeyDown(keyCode, event);
		}
		return rst;
	}

	/**
	 * Consumes every trackball event so it never moves focus or scrolls inside the WebView.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	int inittaop = -1, expandtop = -1;

	/**
	 * Shows exactly one of the login and logout entries according to the application's current
	 * login state, each time the menu is about to be shown.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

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
	 * Returns the seat grade name stored for a block number, or an empty string when
	 * showBottomLayout did not map that block, so callers can concatenate the result without a
	 * null check.
	 */
	private String getBlockString(String block_no) {

		String name = (String) blockMap.get(block_no);
		return name == null ? "" : name;
	}

	/**
	 * Downloads one file into the external download folder, shows progress in mProgressDialog, and
	 * opens the package installer when the byte count reaches the expected length. contentLength
	 * is taken from the caller, not from the HTTP response.
	 */
	class FileDownloadTask extends AsyncTask<Object, Integer, Long> {
		private String fileUrl = null;
		private long contentLength = 0, downloadBytes = 0;
		private String fileName = "";

		private FileDownloadTask(String fileUrl, long contentLength) {
			this.fileUrl = fileUrl;
			this.contentLength = contentLength;
			// The file name is everything after the last slash of the URL; a URL ending in a slash
			// gives an empty name and so points at the download folder itself.
			fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		}

		private File getApkFile() {
			// Every method here calls this to rebuild the same path, so they all refer to one file
			// under the external storage root's download folder.
			String mPath = Environment.getExternalStorageDirectory() + "/download/" + fileName;
			File f = new File(mPath);
			return f;
		}

		@Override
		protected void onPreExecute() {
			File f = getApkFile();
			// A file shorter than the expected length is treated as an interrupted download and
			// deleted, so doInBackground can create it again.
			if (f.exists() && f.length() < contentLength) {
				f.delete();
			}

			// File.length() is 0 for a missing file, so a full-length file skips the dialog and
			// counts as already downloaded; anything else resets the counter and opens the
			// progress dialog at 0.
			if (f.length() == contentLength) {
				downloadBytes = contentLength;
			} else {
				downloadBytes = 0;
				showDialog(DIALOG_PROGRESS_MESSAGE);
				mProgressDialog.setProgress(0);
			}

			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Object... params) {

			URL myFileUrl;
			try {
				myFileUrl = new URL(fileUrl);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				return (long)0;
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
				// Bytes are written only when nothing is counted yet and createNewFile actually
				// creates the file; if the file already exists, the download is treated as
				// complete and the installer is started on that file.
				if(downloadBytes==0 && f.createNewFile()) {
					fos = new FileOutputStream(f);
					// Reads and writes one byte at a time and checks for cancellation before each
					// byte, so cancel() stops the copy between bytes and leaves a partial file for
					// the next onPreExecute to delete.
					while (!isCancelled()) {
						int read = is.read();
						if (read == -1) {
							break;
						}
						fos.write(read);
						downloadBytes++;
						// Publishes once per hundredth of the expected size. For contentLength
						// 5000 the step is 50 bytes, so the dialog gets 100 updates; for a length
						// under 100 only the final byte publishes, and the last byte always
						// publishes because downloadBytes equals contentLength.
						if (downloadBytes > 0 && ((contentLength >= 100 && downloadBytes % (contentLength / 100) == 0) || (downloadBytes == contentLength))) {
							publishProgress(0);
						}
					}
					fos.close();
				}else{
					// The existing file is taken as the complete download, so the installer intent
					// below still fires.
					downloadBytes = contentLength;
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				NetUtil.closeQuietly(fos);
				NetUtil.closeQuietly(is);
				if (conn != null) conn.disconnect();
			}

			// An IOException leaves downloadBytes below contentLength, so only a complete count
			// reaches the installer, and onPostExecute then reports failure.
			if (downloadBytes >= contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(getApkFile()), "application/vnd.android.package-archive");
				startActivity(intent);
			}
			return downloadBytes;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Every published update moves the bar by one step until the count is complete; the
			// final update dismisses the dialog instead.
			if (mProgressDialog != null) {
				if (downloadBytes >= contentLength) {
					mProgressDialog.dismiss();
				} else {
					mProgressDialog.incrementProgressBy(1);
				}
			}
		}
		@Override
		protected void onPostExecute(Long result) {
			// The Long result is unboxed for the comparison: an exact match shows the completion
			// toast, and a short count dismisses the dialog and shows the failure toast.
			if(contentLength==(long)result){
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

	public void setEnableToolbar(int index, boolean isable) {
	}

	public void rightLayoutVisible() {
	}

	/**
	 * Builds the custom menu with home (id 1), voice search (id 2) and one login-state item. The
	 * last item is login (id 4) when logged out and logout (id 5) when logged in, and
	 * MenuItemSelectedEvent relies on it being last when it replaces it after logout.
	 */
	private void loadMenuItems() {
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

		if (!app.isLogin()) {
			CustomMenuItem cmi2 = new CustomMenuItem();
			cmi2.setCaption("로그인");
			cmi2.setImageResourceId(R.drawable.s_tab_04);
			cmi2.setId(4);
			menuItems.add(cmi2);
		} else {
			CustomMenuItem cmi2 = new CustomMenuItem();
			cmi2.setCaption("로그아웃");
			cmi2.setImageResourceId(R.drawable.s_tab_04);
			cmi2.setId(5);
			menuItems.add(cmi2);
		}

		// Items are handed to the menu only while it is not showing; any exception from
		// setMenuItems is reported in an alert dialog that shows the exception message.
		if (!mMenu.isShowing())
			/** Customize the MenuItems and tell the CustomMenu to show **/
			try {
				mMenu.setMenuItems(menuItems);
			} catch (Exception e) {
				AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(MainViewPager.this, android.R.style.Theme_Holo_Light_Dialog));
				alert.setTitle("Egads!");
				alert.setMessage(e.getMessage());
				alert.show();
			}
	}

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
 * Stores the member-gate address as the tikimember view's tag; onClick reads that tag back as the
 * URL to post to.
 */
public void  tikigudie(){
	View but = findViewById(R.id.tikimember);
	but.setTag("http://ticket.example/TPMobile/Tiki/TikiGate");
	
}
String tempUrl;
Uri sendUri = null;

public ArrayList xmllist = new ArrayList();

/**
 * Fills blockMap and a seat-grade price legend from seat_dataList. The first call inflates the
 * leftlayout overlay into the content frame and wires its toggles; later calls reuse that overlay
 * and append another legend row per grade. Each item in seat_dataList is a map with SeatGradeName,
 * SalesPrice (a numeric string), SeatBGColor and BlockInfo entries.
 */
public void showBottomLayout() {


		
	// blockMap is replaced on every call, so a later call drops earlier mappings and rebuilds only
	// from the current seat_dataList.
	blockMap = new HashMap();
	View tempView = findViewById(R.id.relativeLayout1);
	tempView.setVisibility(View.GONE);
	FrameLayout mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
	 // Also hides relativeLayout1, which onPageFinished shows again after the next page load
	 // unless that page is the play-date page.
	 tempUrlFlag = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

	  
	LinearLayout linearLayout1;
        // Only this branch, which runs once rightLayout already exists, fills blockMap; the
        // first-time inflation below only draws the legend.
        if (rightLayout != null) {
        	linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			for (int i = 0; i < seat_dataList.size(); i++) {
				String seatinfo = new String();
				TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap<String, Object>) seat_dataList.get(i);
				HashMap<String, Object> map_tempObject = (HashMap<String, Object>) item.get("BlockInfo");
				Object blockdataObject = map_tempObject.get("Block");
				// BlockInfo.Block comes either as a single map or as a list of maps. In both forms
				// every value is a block number, and each one is mapped to this item's grade name.
				if (blockdataObject instanceof Map) {
					Map blockdataMap = (Map) blockdataObject;
					Iterator blockdataKeySet = blockdataMap.keySet().iterator();
					while (blockdataKeySet.hasNext()) {
						String key = (String) blockdataKeySet.next();
						String seatValue = (String) item.get("SeatGradeName");
						blockMap.put(blockdataMap.get(key), seatValue);
					}
				} else if (blockdataObject instanceof ArrayList) {
					ArrayList blockdataMap = (ArrayList) blockdataObject;

					for (int k = 0; k < blockdataMap.size(); k++) {
						Iterator entryIterator = ((HashMap)blockdataMap.get(k)).values().iterator();
						while(entryIterator.hasNext())
						{
							String entrydata = (String) entryIterator.next();
							String seatValue = (String) item.get("SeatGradeName");
							blockMap.put(entrydata, seatValue);
						}
					}
				}
				// Price gets thousands separators: SalesPrice "55000" with grade "VIP" becomes "
				// VIP 55,000 원". A non-numeric SalesPrice throws NumberFormatException here.
				int aaa = Integer.parseInt((String) item.get("SalesPrice"));
				String fo1 = String.format("   "+item.get("SeatGradeName")+ " %,d 원", aaa);
				tempTextView.setText(fo1);
				tempTextView.setTextSize(8);
				ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
				String tempcolorvalue = (String) item.get("SeatBGColor");
				mDrawable.getPaint().setColor(Color.parseColor(tempcolorvalue));
				mDrawable.setBounds(0, 0, 10, 10);
				tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				// The margin is set on the shared PARAMS object just before it is used, so each
				// row gets the same margins.
				PARAMS.setMargins(10, 5, 0, 0);
				linearLayout1.addView(tempTextView, PARAMS);
			}

        }
    
        
        // First call: the overlay is inflated without being attached, filled, then added to the
        // content frame at the bottom with R_PARAMS.
        if (rightLayout == null) {
        	rightLayout = (ViewGroup) inflater.inflate(R.layout.leftlayout, mContentView, false);
        	sub_rightLayout = (LinearLayout) rightLayout.findViewById(R.id.linearLayout7);
			linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			for (int i = 0; i < seat_dataList.size(); i++) {
				String seatinfo = new String();
				TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap<String, Object>) seat_dataList.get(i);
				String tempString = item.get("SeatGradeName") + "  "+ item.get("SalesPrice");
				tempTextView.setText(tempString);
				ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
				String tempcolorvalue = (String) item.get("SeatBGColor");
				// The first character of the colour string is swapped for '#': "#33AAFF" stays the
				// same and "x33AAFF" becomes "#33AAFF", which Color.parseColor accepts.
				tempcolorvalue = tempcolorvalue.substring(1, tempcolorvalue.length());
				mDrawable.getPaint().setColor(Color.parseColor("#" + tempcolorvalue));
				mDrawable.setBounds(0, 0, 30, 30);
				tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				linearLayout1.addView(tempTextView);
			}

			Button bn1 = (Button) rightLayout.findViewById(R.id.button1);

			mContentView.addView(rightLayout, R_PARAMS);

			bn1.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					// Each finger lift toggles the detail area sub_rightLayout between shown and
					// gone.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (sub_rightLayout.getVisibility() == View.GONE) {
							sub_rightLayout.setVisibility(View.VISIBLE);
							
						} else {
							sub_rightLayout.setVisibility(View.GONE);
						}
					}
					// Returning false leaves the event unconsumed, so the button still gets its
					// normal press handling.
					return false;
				}
			});

			final LinearLayout ll1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			final LinearLayout ll2 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout2);
			final LinearLayout ll3 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout3);
			final LinearLayout ll4 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout4);
			final LinearLayout ll5 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);

			// Lifting a finger on the first section hides the other four sections; nothing here
			// shows them again.
			ll1.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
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
	 * Handles page-level browser UI: JavaScript dialogs, the title and progress bar, full-screen
	 * video, and geolocation prompts.
	 */
	class MyWebChromeClient extends WebChromeClient {
			private Bitmap mDefaultVideoPoster;
	        private View mVideoProgressView;
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Shows the page alert as a non-cancelable native dialog whose only button
				// confirms, so the JsResult is always resolved and the page script can continue.
				new AlertDialog.Builder(new ContextThemeWrapper(
						MainViewPager.this,
						android.R.style.Theme_Holo_Light_Dialog))
						.setTitle("샘플 티켓").setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								}).setCancelable(false).create().show();
				return true;
			}
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				// Confirm dialogs map OK to confirm() and Cancel to cancel(); because the dialog
				// is not cancelable, one of the two is always called.
				new AlertDialog.Builder(new ContextThemeWrapper(
						MainViewPager.this,
						android.R.style.Theme_Holo_Light_Dialog))
						.setTitle("샘플 티켓").setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.confirm();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										result.cancel();
									}
								}).setCancelable(false).create().show();
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				app.print("onReceivedTitle : " + title);				
				// A "title" extra from the launching intent overrides every title the page
				// reports.
				if(title_str!=null)
					((TextView) findViewById(R.id.titleText)).setText(title_str);
				else
					((TextView) findViewById(R.id.titleText)).setText(title);
				
				super.onReceivedTitle(view, title);

			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				app.print("progress change : " + progress);
				// The progress bar stays visible while loading and is hidden once a page reports
				// 100.
				if (progress < 100) {
						MainViewPager.this.progress.setVisibility(View.VISIBLE);
				} else {
					MainViewPager.this.progress.setVisibility(View.GONE);
				}
				MainViewPager.this.progress.setProgress(progress);
			}
			
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// The bottom bar linearLayout7 is hidden while full-screen video is shown;
				// onHideCustomView shows it again.
				findViewById(R.id.linearLayout7).setVisibility(View.GONE);
				// Only one custom view is shown at a time; a second request is refused by telling
				// its own callback it is already hidden.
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
				// Undoes onShowCustomView in reverse: removes and forgets the view, hides the
				// container, notifies the saved callback, and restores the bottom bar.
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
			// The poster bitmap is decoded on first request and then cached for the life of this
			// client.
			if (mDefaultVideoPoster == null) {
				mDefaultVideoPoster = BitmapFactory.decodeResource(
						getResources(), R.drawable.default_video_poster);
			}
			return mDefaultVideoPoster;
			}

			@Override
			public View getVideoLoadingProgressView() {
				// The loading view is inflated once with no parent and reused on every later
				// request.
				if (mVideoProgressView == null) {
					LayoutInflater inflater = LayoutInflater.from(mContext);
					mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
				}
				return mVideoProgressView;
			} 
			
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// The permission decision is left to CommonDialog, which receives the origin and the
			// callback that must be answered.
			CommonDialog.locationDialog(MainViewPager.this, origin, callback).show();
			}

	}
	String playSeq;
	boolean isFling = false;
	/**
	 * When the activity is reused for a new intent, extras carrying a "data" parcel close any open
	 * side menu and open the notification through callNotiPage; intents with the custom scheme
	 * checked by name are ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (intent.getScheme() != null && intent.getScheme().equals("interparkshop")) {
			} else {
				if (intent.getExtras() != null) {
					closedSlide();
					NotiDetailBean notiDetailBean = intent.getExtras().getParcelable("data");
					callNotiPage(notiDetailBean);
				}

			}
		}

		
	}
	
	/**
	 * Handles a seat-choice URL: the decoded text is split on ';' into "Key:value" parts such as
	 * "SeatGrade:A;BlockNo:3;Floor:1;RowNo:5;SeatNo:12". If the first part equals
	 * Config.SOTOPCHOICEURL, only the over-limit toast is shown. Otherwise one line naming the
	 * seat is added to linearLayout5 of the overlay, so showBottomLayout must have inflated
	 * rightLayout first.
	 */
	private void showInfoFrame(String param){
		
		// The single-argument decode uses the platform default charset, unlike the EUC-KR decoding
		// used elsewhere in this class.
		String url = URLDecoder.decode(param);
		String[] arr = url.split(";");
		
		// A first part equal to Config.SOTOPCHOICEURL means no seat is recorded and nothing is
		// added to the overlay.
		if(arr[0].equals(Config.SOTOPCHOICEURL)){
			Toast.makeText(activity, "매수를 초과 하였습니다.", Toast.LENGTH_SHORT).show();
			
		}else{	
			
			loadSendUriFlag = false;
			StringBuffer buffer = new StringBuffer();
			// An empty seatGrade means this is the first seat, so the fields are assigned; for
			// later seats each value is appended after a '^'. Picking grade A and then B leaves
			// seatGrade as "A^B", and the other fields follow the same order.
			if(seatGrade.length()==0){
				
				for(int i=0; i<arr.length; i++){
					if(arr[i].startsWith("SeatGrade")){
						String[] temp = arr[i].split(":");
						seatGrade = temp[1];
						
					}else if(arr[i].startsWith("BlockNo")){
						String[] temp = arr[i].split(":");						
						// The block's grade name from blockMap is placed at the front of the line
						// and the floor, row and seat are appended, so the example gives "<grade
						// name> 1 5 12".
						String temp2 = getBlockString(temp[1])+" ";
						buffer.insert(0, temp2);					
						block_no = temp[1];
						
					}else if(arr[i].startsWith("Floor")){
						String[] temp = arr[i].split(":");
						buffer.append(temp[1]+" ");
						floor = temp[1];
					}else if(arr[i].startsWith("RowNo")){
						String[] temp = arr[i].split(":");
						buffer.append(temp[1]+" ");
						row_no = temp[1];
					}else if(arr[i].startsWith("SeatNo")){
						String[] temp = arr[i].split(":");
						buffer.append(temp[1]);
						seat_no = temp[1];
					}else if(arr[i].startsWith("IsBlock")){
						String[] temp = arr[i].split(":");
						isBlock = temp[1];
					}
				}
			}else{
				for(int i=0; i<arr.length; i++){
					if(arr[i].startsWith("SeatGrade")){
						String[] temp = arr[i].split(":");
						seatGrade = seatGrade+"^"+temp[1];
					}else if(arr[i].startsWith("BlockNo")){
						String[] temp = arr[i].split(":");
						String temp2 = getBlockString(temp[1])+" ";
						buffer.insert(0, temp2);
						block_no = block_no+"^"+temp[1];
					}else if(arr[i].startsWith("Floor")){
						String[] temp = arr[i].split(":");
						buffer.append(temp[1]+" ");
						floor = floor+"^"+temp[1];
					}else if(arr[i].startsWith("RowNo")){
						String[] temp = arr[i].split(":");
						buffer.append(temp[1]+" ");
						row_no = row_no+"^"+temp[1];
					}else if(arr[i].startsWith("SeatNo")){
						String[] temp = arr[i].split(":");
						buffer.append(temp[1]);
						seat_no = seat_no+"^"+temp[1];
					}else if(arr[i].startsWith("IsBlock")){
						String[] temp = arr[i].split(":");
						isBlock = isBlock+"^"+temp[1];
					}
				}
			}
			
			// The line is added with the shared PARAMS margins, below the lines of earlier picks.
			LinearLayout linearLayout5 =  (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);
			TextView tempTextView = new TextView(this);
			tempTextView.setText(buffer.toString());
			tempTextView.setTextSize(8);
			PARAMS.setMargins(10, 5, 0, 0);
			linearLayout5.addView(tempTextView, PARAMS);
			// cnt counts seat lines added since shouldOverrideUrlLoading last reset it to 0 on an
			// ordinary navigation.
			cnt++;
		}
		
	}

	/**
	 * Starts at -1 and only returns to 0 when the WebView client loads an ordinary URL itself.
	 */
	int cnt = -1;
	/**
	 * Seat fields built by showInfoFrame, each a '^'-joined list in pick order, so the n-th part
	 * of every field describes the same seat.
	 */
	String seatGrade = "";
	String block_no = "";
	String floor = "";
	String row_no = "";
	String seat_no = "";
	String isBlock = "";
	
	/**
	 * Loads the given string as-is in the main WebView, so it accepts both page addresses and
	 * javascript: URLs.
	 */
	public void loadSelectSeat(String scheme){

		webview.loadUrl(scheme);			

	}
	private InterParkTicketApplication mApp;
	/**
	 * Sets up the main WebView and the screen. The launching intent must carry a "url" extra,
	 * because trim() is called on it directly. A "menuindex" extra other than -1 makes the page
	 * load here; without it, a booked-list URL only switches the screen into my-ticket mode and
	 * nothing is loaded in this method.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_web_frame);
		SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
		app = (InterParkTicketApplication) getApplication();
		// The notification badge state is read from the DATA_STORE preferences that
		// mHandleMessageReceiver reads again on each broadcast.
		hasnoti = pref.getBoolean("hasNoti", false) ; 
		
		Intent intent = getIntent();
		int menuindex = intent.getIntExtra("menuindex", -1);
		
		// The app list passed on to MainDownAppActivity falls back to the shared Config.xmllist
		// when the intent carries none.
		list = intent.getStringArrayListExtra("list");
		if(list == null ){
			list = Config.xmllist;
		}
		// Must run before the click listener is set on tikimember, because onClick reads the URL
		// from that view's tag.
		tikigudie();
		mhandler = new Handler();
		webview = (WebView) findViewById(R.id.webView);
		webview.setFocusable(true);
		webview.setFocusableInTouchMode(true);
		webview.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
		webview.getSettings().setLightTouchEnabled(true);
		

		// The url extra is trimmed before it is tested for the booked-list suffix; the later load
		// reads the raw extra again.
		String data = intent.getStringExtra("url").trim();
		
		// Without a menu index, a booked-list address opens straight into my-ticket mode; every
		// other start clears Config.isapp.
		if(menuindex == -1 && data.endsWith("booked_list.html")){
				
				isTikiPage = false;
				((TextView) findViewById(R.id.titleText)).setText("마이티켓");
				Config.isapp = true;
			
			} else{
				Config.isapp = false;
			}


		app = (InterParkTicketApplication) getApplication();
		activity = this;
		progress = (ProgressBar) findViewById(R.id.LoadingProgressBar);
		/** Create the CustomMenu and set a callback **/
		mMenu = new CustomMenu(this, this, getLayoutInflater());
		/** Show the menu and hide after making a selection **/
		mMenu.setHideOnSelect(true);
		/** Update the max items per line in portrait orientation **/
		mMenu.setItemsPerLineInPortraitOrientation(4);
		/** Update the max items per line in landscape orientation **/
		mMenu.setItemsPerLineInLandscapeOrientation(10);
		/** Load or reload the menu items **/
		loadMenuItems();

		// The current scale is turned into a percentage for setInitialScale; a scale of 1.5 gives
		// 150.
		int tem = (int) (100 * webview.getScale());
		webview.setInitialScale(tem);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webview.setWebViewClient(new InnerWebViewClient());

		// Exposes go and voiceSeaching to page scripts under the name "android"; JavaScript must
		// be enabled below for the pages to use it.
		mi = new MyJavaScriptInterface();
		webview.addJavascriptInterface(mi, "android");

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);// 웹뷰가 접근하는 페이지의 뷰포트 meta tag를
												// 적용시킨다.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		// Touching the WebView gives it focus on finger down and up so that text fields inside the
		// page receive keyboard input; returning false lets the WebView handle the touch itself.
		webview.setOnTouchListener(new OnTouchListener() {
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

		/** 동영상 플레이어 */
		mContext = MainViewPager.this;
		mCustomViewContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		Activity root = ((Activity) mContext);

		MyWebChromeClient mc = new MyWebChromeClient();
		webview.setWebChromeClient(mc);

		// Any exception in this block, such as a missing "param" extra reaching URLEncoder, is
		// caught and discarded, and the page is then not loaded.
		try {
			int callType = intent.getIntExtra("callType", 0);
			flagmypage = intent.getBooleanExtra("mypage",false);
			title_str = intent.getStringExtra("title");
			boolean showbottom = intent.getBooleanExtra("showbottom", false);
			app.print("TITLE  : " + title_str);
			if(menuindex != -1){
			// callType 0 wraps the target in the gate URL with method M, target U, parameters P
			// and cookie C; any other callType loads the url extra directly.
			if (callType == 0) {
				String method = intent.getStringExtra("method");
				// The target URL is encoded with the platform default charset, while the params
				// and cookie below use EUC-KR.
				url_result = URLEncoder.encode(intent.getStringExtra("url"));
				String param = URLEncoder.encode(intent.getStringExtra("param"), "EUC-KR");
				String webCookie = "";
				if (app.isLogin()) {
					webCookie = app.getWebCookie();
				}	
				webCookie = URLEncoder.encode(webCookie, "EUC-KR");
				// A logged-in user sends the encoded web cookie followed by "|appVer=" and the app
				// version; a guest sends the fixed Config.COOKIE_VAL.
				if (app.isLogin()) {
					url_result = Config.WEB_GATE_URL + "?M=" + method	+ "&U=" + url_result + "&P=" + param + "&C="	+ webCookie + "|appVer=" + Config.VERSION;
				} else {
					url_result = Config.WEB_GATE_URL + "?M=" + method 	+ "&U=" + url_result + "&P=" + param + "&C="	+ Config.COOKIE_VAL;
				}
				webview.loadUrl(url_result);
				app.print(Config.WEB_GATE_URL + "?M=" + method + "&U="  + url_result + "&P=" + param + "&C=" + webCookie);
			} else {
				url_result = intent.getStringExtra("url");
				webview.loadUrl(url_result);
			}}
	
			 if (menuindex == -1){
				
				int currentpage =app.getCURRENTPAGE();
			}
		} catch (Exception e) {
		}

		webview.setBackgroundColor(0);
		seed = new SeedSecurity("YOUR_SEED_KEY");
		mApp = ((InterParkTicketApplication) getApplication());
		db = new DbManager(mContext);
		initLayout();
		
		// Binding with BIND_AUTO_CREATE starts MessengerService if needed; mConnection then
		// registers this activity's messenger with it.
		bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection, Context.BIND_AUTO_CREATE);
		heightcontent = getWindow().findViewById(android.R.id.content).getHeight();
		// Push registration is attempted only when the user is logged in and notifications are
		// turned on in Util.
		if(mApp.isLogin() && Util.getNotiOn(this)){
			registerGCM();
		}
		
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setActivity(this);
		// customize the SlidingMenu
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setMode(0);
		// Mode 0 is set and sliding is disabled, so the menu behind the content opens only through
		// code such as leftMenuToggle, not by swipe.
		mSlidingMenu.setSlidingEnabled(false);
		mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				if ((!mSlidingMenu.isFirstMenuShowing() || !mApp.isLogin()) && mSlidingMenu.isSecondaryMenuShowing()) {
					mApp.isLogin();
				}
			}
		});
		setBehindContentView(R.layout.menu_frame);

		pur = (Button) findViewById(R.id.purchaseBtn);
		goapp = (Button) findViewById(R.id.goApp);
		linearLayout7 = (LinearLayout) this.findViewById(R.id.linearLayout7);
		login = (Button) this.findViewById(R.id.loginBtn);
		useguied = (Button) this.findViewById(R.id.useguiedBtn);
		View tikimember = (View)findViewById(R.id.tikimember);
		tikimember.setOnClickListener(this);

		if (app.isLogin()) {
			login.setText("로그아웃");
		} else {
			login.setText("로그인");
		}
		Drawable drawable = null;
		LinearLayout01 = (LinearLayout) this.findViewById(R.id.LinearLayout01);

		Drawable purchase = getResources().getDrawable(R.drawable.btn_mypage_bg);
		Drawable refresh = getResources().getDrawable(R.drawable.btn_mypage_bg);
		display1 = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display1.getMetrics(outMetrics);

		// Slide-in animations for the detail popup: up from one full display height below to its
		// place, and down by the same distance, each over 500 ms and keeping the final position.
		aniSlideUp = new TranslateAnimation(0, 0, display1.getHeight(), 0);
		aniSlideUp.setDuration(500);
		aniSlideUp.setFillAfter(true);
		aniSlideDown = new TranslateAnimation(0, 0, 0, display1.getHeight());
		aniSlideDown.setDuration(500);
		aniSlideDown.setFillAfter(true);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

		// Config.appCount from 0 to 10 selects the badge background for the goApp button; any
		// other count leaves drawable null, so setBackgroundDrawable clears the background.
		if (Config.appCount == 0) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg);
		} else if (Config.appCount == 1) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg01);
		} else if (Config.appCount == 2) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg02);
		} else if (Config.appCount == 3) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg03);
		} else if (Config.appCount == 4) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg04);
		} else if (Config.appCount == 5) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg05);
		} else if (Config.appCount == 6) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg06);
		} else if (Config.appCount == 7) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg07);
		} else if (Config.appCount == 8) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg08);
		} else if (Config.appCount == 9) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg09);
		} else if (Config.appCount == 10) {
			drawable = getResources().getDrawable(R.drawable.btn_mypage_bg10);
		}
		goapp.setBackgroundDrawable(drawable);
		

		
		pur.setBackgroundDrawable(purchase);
		// imageView1 is the new-notification marker, shown only when the stored hasNoti flag is
		// true.
		if(hasnoti){
			findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.imageView1).setVisibility(View.GONE);
		}
		// Opens the notification list on finger lift; returning true consumes every touch, so the
		// button gets no click handling of its own.
		findViewById(R.id.notibutton).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP){
					Intent intent = new Intent(MainViewPager.this, NotiListActivity.class);
					startActivityForResult(intent, 1109);
				}
				return true;
			}
		});
		// Both buttons show white text while pressed and #333-style text once released; returning
		// false lets the click listeners set below still fire.
		pur.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionevent) {
				if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {

					pur.setTextColor(getResources().getColor(R.color.pure_white));

				}

				else if (motionevent.getAction() == MotionEvent.ACTION_UP) {

					pur.setTextColor(getResources().getColor(R.color.color_333));
				}
				return false;
			}
		});
		goapp.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionevent) {

				if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {

					goapp.setTextColor(getResources().getColor(R.color.pure_white));

				}

				else if (motionevent.getAction() == MotionEvent.ACTION_UP) {

					goapp.setTextColor(getResources().getColor(R.color.color_333));
				}
				return false;
			}
		});
		findViewById(R.id.goHomeButton).setOnClickListener(this);
		prevButton = (Button) findViewById(R.id.goPrevButton);
		nextButton = (Button) findViewById(R.id.goNextButton);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		pur.setOnClickListener(this);
		goapp.setOnClickListener(this);
		login.setOnClickListener(this);
		useguied.setOnClickListener(this);

		getSupportFragmentManager().beginTransaction();
		if (getIntent() != null && getIntent().getScheme() != null) {
			getIntent().getScheme().equals("interparkshop");
		} else if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bn= getIntent().getExtras();
			NotiDetailBean notiDetailBean = bn.getParcelable("data");
		}else{
			mApp.isLogin();
		}
		
		display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics1);
		display.getMetrics(outMetrics1);

		 // MINDISTANCE is half the display height, for example 640 on a 1280-pixel-high display.
		 MAXDISTANCE = 10;
		 MINDISTANCE = (display.getHeight() * 1) / 2;
	}

	boolean hasnoti = false;

	/**
	 * On any received broadcast it re-reads hasNoti from preferences and shows the notification
	 * marker, whatever the stored value is.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
			hasnoti = pref.getBoolean("hasNoti", false) ; 
	    	findViewById(R.id.imageView1).setVisibility(View.VISIBLE);

	    }
	};
	

	/**
	 * Registers the device for GCM push if the device supports it. A missing or empty registration
	 * id starts registration with the sender id; an existing one is saved under "regid" in
	 * DATA_STORE.
	 */
	private void registerGCM() {
	
		// Make sure the device has the proper dependencies.
		try {
			// checkDevice throws UnsupportedOperationException on devices without the push
			// framework, and registration is then abandoned quietly.
			GCMRegistrar.checkDevice(this);
		} catch (UnsupportedOperationException e) {
			return; // the device has no push service
		}
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);
		// GCMRegistrar returns an empty string, not null, when the device is not yet registered,
		// which is why equals("") is the test.
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// commit() writes synchronously, so the id is stored before this method returns.
			SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("regid", regId);
			editor.commit();
		}
	}
	private void initLayout() {

		mRlTopArea = (RelativeLayout) findViewById(R.id.rlTopArea);
		mIbNew = (ImageView) findViewById(R.id.ivNew);
	}
	private ProgressDialog mProgressDialog;
	/**
	 * Builds dialogs requested through showDialog. DIALOG_PROGRESS_MESSAGE creates the download
	 * dialog and keeps it in mProgressDialog for FileDownloadTask. SEARCH_APP_NOT_INSTALL offers
	 * to install voice search.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		getResources();
		Dialog dialog = null;		
		
			switch (id) {				
			case DIALOG_PROGRESS_MESSAGE:
				mProgressDialog = CommonDialog.downloadDialog(this);
				dialog = mProgressDialog;
				break;
			case SEARCH_APP_NOT_INSTALL:
				// API levels 8 and up get a direct store details link, levels 4 to 7 a store
				// search. At level 3 or below the break inside the if is skipped and control falls
				// through to the default case, returning the superclass dialog.
				if (Integer.parseInt(Build.VERSION.SDK) > 3) {
					final Intent intent;
					if(Integer.parseInt(Build.VERSION.SDK) >=8){
						intent = new Intent(Intent.ACTION_VIEW,	Uri.parse("market://details?id=com.google.android.voicesearch"));
					}else{
						intent = new Intent(Intent.ACTION_VIEW,	Uri.parse("market://search?q=Google 음성검색"));
					}
					dialog = new AlertDialog.Builder(new ContextThemeWrapper(MainViewPager.this, android.R.style.Theme_Holo_Light_Dialog))
						.setMessage("구글 음성 검색이 설치되지 않았습니다.\n지금설치 하시겠습니까?")
						.setPositiveButton("음성검색 설치",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,int which) {
										try {
											// The dialog is removed rather than dismissed before
											// the store opens, so the next showDialog builds it
											// again.
											removeDialog(SEARCH_APP_NOT_INSTALL);
											startActivity(intent);
										} catch (android.content.ActivityNotFoundException ex) {
											CommonDialog.toast(MainViewPager.this, "안드로이드 마켓이 없는 단말기 입니다."); 
										}
									}
								})
						.setNegativeButton("취소",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dismissDialog(SEARCH_APP_NOT_INSTALL);
									}
								}).create();
					break;
				}
			default:
				dialog = super.onCreateDialog(id);
				break;
			}


		
		return dialog;
	}
  
	/**
	 * Acts on the fragment name at the top of mStackFragmentName. For MallFragment the "message"
	 * extra is split on '&' and read by index, so it needs at least six fields; for
	 * NotiListFragment it closes the side menu and resets the badge count to 0.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {
        	if(mStackFragmentName.size() >= 1){
			String currentpage = mStackFragmentName.get(mStackFragmentName.size()-1);
			if( currentpage.equals("MallFragment") ){
				
				if(intent != null){
					String[] arr_data = intent.getStringExtra("message").split("&");					
					String pushtype = arr_data[0];
					String UID = arr_data[1];
					String url = arr_data[2];
					String fname = arr_data[3];
					String no = arr_data[4];
					String mCount = arr_data[5];
				}
				
				
			}else if(currentpage.equals("NotiListFragment")){
				// The notification list is already on top, so the side menu is closed and the
				// launcher badge count is cleared instead of adding an entry.
				closedSlide();
				Util.setNotiBadgeCount(getApplicationContext(), 0);
			}
			
			
        	}

        }

    };

	/**
	 * Routes the WebView's navigation. Several URL patterns open native screens instead of
	 * loading, and every other URL is loaded by calling loadUrl explicitly. The same class is also
	 * set on the popup WebView, and each instance keeps its own load state and error flag.
	 */
	public class InnerWebViewClient extends WebViewClient {
		private final int LOAD_STAT_LOAD = 0;
		private final int LOAD_STAT_START = 1;
		private final int LOAD_STAT_UPDATE = 2;
		private final int LOAD_STAT_FINISH = 3;
		/**
		 * Load state starts as FINISH; START marks a normal page start, UPDATE a history update,
		 * LOAD a load started by this client, and FINISH is set again in onPageFinished. Only the
		 * login branch of onPageStarted reads it.
		 */
		private int LOAD_STAT = LOAD_STAT_FINISH;
		private boolean REMOVE_GATE_HISTORY = false;
		boolean errorflag = false;

		/**
		 * A login URL recorded in history opens the native login screen unless a login launch is
		 * already pending; such URLs are not passed on to the default history handling.
		 */
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			LOAD_STAT = LOAD_STAT_UPDATE;
			app.print("doUpdateVisitedHistory : " + url);
			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				if(!isCallLogin){
					goLogIn();	
				}
			} else {
				super.doUpdateVisitedHistory(view, url, isReload);
			}
		}

		/**
		 * POST resubmission is always sent again without asking the user.
		 */
		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			resend.sendToTarget();
			app.print("onFormResubmission  \ndontResend  " + dontResend	+ "\nresend :" + resend);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			app.print("onLoadResource : " + url);

			// Requests for the play-time page carry the date and delivery options in the query;
			// they are kept in fields for later native screens.
			if (url.startsWith("http://m.shop.example/order/ticket/play_time.html")) {
				Uri uri = Uri.parse(url);
				PLAY_DATE = getQueryParameter(uri, "PLAY_DATE");
				ONLY_DELIVER = getQueryParameter(uri, "ONLY_DELIVER");
				DELY_DAY = getQueryParameter(uri, "DELY_DAY");
				EXPRESS_DELY_DAY = getQueryParameter(uri, "EXPRESS_DELY_DAY");
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			app.print("onPageFinished : " + url);
			// currentUrl drives onKeyDown's Back decisions. isCallLogin is cleared here, so the
			// next login URL can open the login screen again.
			currentUrl = url;
			isCallLogin = false;
			// relativeLayout1 is hidden on the play-date page and shown on every other finished
			// page.
			if (url.startsWith(Config.Tour.PLAYDATE)) {
				findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
				
			} else {
				View tempView = findViewById(R.id.relativeLayout1);
				tempView.setVisibility(View.VISIBLE);
			}

			super.onPageFinished(view, url);
			LOAD_STAT = LOAD_STAT_FINISH;
			reSetBrowserControlView();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// After onReceivedError, the next page start is stopped and the bundled notice page is
			// loaded instead; the flag is cleared so that load proceeds.
			if(errorflag){
				view.stopLoading();
				view.loadUrl("file:///android_asset/notice.html");
				errorflag = false;
			}
			app.print("onPageStarted : " + url);
			// Login pages are never shown: loading stops and the native login screen opens. If no
			// other load was in progress, the WebView also steps back so the login URL is not left
			// as the current page.
			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				app.print("WEB_LOGIN_URL : " + Config.WEB_LOGIN_URL);
				app.print("onPageStarted : GO LOGIN");
				view.stopLoading();
				isCallLogin = true;
				goLogIn();
				if (LOAD_STAT == LOAD_STAT_FINISH) {
					view.goBack();
				}
			} else if (url.startsWith("http://m.shop.example/order/ticket/play_price.html")) {

				// Everything after the first '?' is passed as the POST body; a URL without '?'
				// gives the whole URL, since indexOf returns -1.
				String param = url.substring(url.indexOf("?") + 1, url.length());

				Intent intent = new Intent(MainViewPager.this, ReservationWeb.class);
				intent.putExtra("url", url);
				intent.putExtra("param", param);
				intent.putExtra("callType", 0);
				intent.putExtra("method", "POST");
				startActivityForResult(intent, 10);
				overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
				// The price page is shown in ReservationWeb, so this WebView steps back, stops,
				// drops its cache and memory, and is paused.
				if (view.canGoBack()) {
					view.goBack();
				}

				if (view != null) {
					view.stopLoading();
					view.clearCache(true);
					view.freeMemory();

					// WebView.onPause is invoked by reflection; any failure of the lookup or the
					// call is only printed.
					try {
						Class.forName("android.webkit.WebView").getMethod(	"onPause", (Class[]) null).invoke(view,	(Object[]) null);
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
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			app.print("onReceivedError(" + errorCode + ") : " + failingUrl);
			// Sets errorflag so that the next onPageStarted swaps in the notice page, then shows a
			// small page with the error code and the description.
			errorflag = true;
			String printErrorHtml = null;
			try {
				// The description is URL-encoded as EUC-KR with '+' turned back into spaces; if
				// that encoding fails, the HTML stays null and loadData receives null.
				printErrorHtml = 
						"<html><meta http-equiv=\u2019Content-Type\u2019 content=\u2019text/html;\u2032 /><body>errorCode :  <b>"+ errorCode+"</b><br/>  description : <b>"+ URLEncoder.encode(description, "EUC-KR").replace("+", " ")+ "</b> </body></html>";
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			view.loadData(printErrorHtml, "text/html", "utf-8");
		}



		/**
		 * Always returns true, so the WebView never navigates on its own. Native targets are
		 * handled first, seat-choice and popup URLs come next, and anything else is loaded here
		 * with loadUrl.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// market 로 들어가는 주소 체크
			if (url.startsWith("market://")) {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					// A store link that an activity opens ends here; a launch that returns false,
					// or one that throws and shows the toast, falls through to the checks below
					// and is finally loaded in the WebView.
					if (activity.startActivityIfNeeded(intent, -1)) {
						return true;
					}
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(activity, "Oh no! " + ex.toString(),	Toast.LENGTH_SHORT).show();
				}
			} else {

				// Login URLs open the native login screen once; isCallLogin stops repeated
				// launches until onPageFinished clears it.
				if (url.startsWith(Config.WEB_LOGIN_URL)) {
					if(!isCallLogin){
						isCallLogin = true;
						goLogIn();
					}
					return true;
				} else if (url.startsWith("tel:")) {
					// Phone links open the dialer with the number prefilled and are not loaded.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
					startActivity(intent);
					return true;
				} else if(url.equals("http://m.tour.example/")){
							// The tour home address closes this activity with page index 0, but
							// has no return, so it still falls through to the checks after this
							// chain.
							app.setCURRENTPAGE(0);
							finish();
				}
				
				else if (url.startsWith(Config.Tour.PLAYDATE)) {

					// The play-date page opens as a native month view using POST with this URL's
					// query; its result comes back under request code 8.
					String param = url.substring(url.indexOf("?") + 1,url.length());

					Intent intent = new Intent(MainViewPager.this, MonthDateWeb.class);
					intent.putExtra("method", "POST");
					intent.putExtra("showbottom", true);
					intent.putExtra("url", Config.Tour.PLAYDATE);
					intent.putExtra("param", param);
					startActivityForResult(intent, 8);

					// The app login scheme is matched in both letter cases and opens the native
					// login screen once.
					return true;
				} else if (url.startsWith("InterparkApp://login")||url.startsWith("interparkapp://login")) {								
					if(!isCallLogin){
						isCallLogin = true;
						goLogIn();
					}	
					return true;
				}else if (url.startsWith("interparkticket://goods")){
					String urltemp = url.substring(url.indexOf("=")+1, url.length());	
					Intent intent = new Intent(MainViewPager.this,MainViewPager.class);
					intent.putExtra("method", "POST");
					intent.putExtra("url", "http://m.ticket.example/contents/goods_info.html");
					intent.putExtra("param", "GOODS_CODE="+urltemp +"&PAGE=");
					intent.putExtra("menuindex", 0);
					intent.putExtra("showbottom", true);
					startActivity(intent);
					
					return true;
				}


			}
			// A URL containing "Choice" anywhere after its first character is a seat pick; it is
			// recorded by showInfoFrame and not loaded.
			if (url.indexOf("Choice") > 0) {
				 showInfoFrame(url);
			 } else if (url.startsWith("interparkapp://popup")) {
				 // Popup scheme: the title is the text between the first '=' and the first '&' (or
				 // the end), decoded from EUC-KR.
				 String temp = url.indexOf("&") < 0 ? url.substring(url.indexOf("=")+1) : url.substring(url.indexOf("=")+1,url.indexOf("&"));
				 String title = null;
				try {
					title = URLDecoder.decode(temp, "EUC-KR");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				 // The target address starts five characters after the first '&', which skips the
				 // ampersand and the four characters that follow it.
				 String temp_url = url.substring(url.indexOf("&")+5 , url.length());
				 String cus_url = temp_url;
				 popViewGroup = (ViewGroup) inflater.inflate(R.layout.detail_pop, null);
				 popwebview = (WebView) popViewGroup.findViewById(R.id.pop_webView);
				 popwebview.clearCache(true);
				 popwebview.clearHistory();
				 popwebview.getSettings().setBuiltInZoomControls(true);
				 popwebview.getSettings().setSupportZoom(true);
				 popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				 Button button1 = (Button) popViewGroup.findViewById(R.id.button1);
				 ImageView titleview = (ImageView) popViewGroup.findViewById(R.id.imageView1);
				 TextView titletext = (TextView) popViewGroup.findViewById(R.id.textView1);
				 if(!title.equals("")&&title!=null){
					 titleview.setVisibility(View.INVISIBLE);
					 titletext.setText(title);
				 }else{
					 titletext.setVisibility(View.INVISIBLE);
					 titleview.setVisibility(View.VISIBLE);
					 
				 }
				 popwebview.setHorizontalScrollBarEnabled(false);
				 popwebview.setVerticalScrollBarEnabled(false);
				 WebSettings popsetting = popwebview.getSettings();
				 popsetting.setJavaScriptEnabled(true);
				 popsetting.setLoadWithOverviewMode(true);
				 popsetting.setUseWideViewPort(true);
				 popsetting.setDomStorageEnabled(true);				

				 // The target is decoded from EUC-KR twice, because it arrives encoded two levels
				 // deep inside the popup URL.
				 String cus_url_en ="";
				try {
					cus_url_en = URLDecoder.decode(cus_url, "EUC-KR");
					cus_url_en = URLDecoder.decode(cus_url_en, "EUC-KR");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				 							
				 popwebview.loadUrl(cus_url_en);
				 
				 // The popup is added on top of the content frame and slides up from below the
				 // display.
				 mContentView.addView(popViewGroup);
				 popViewGroup.startAnimation(aniSlideUp);
				 // The popup WebView gets its own client instance, so links inside it are routed
				 // by these same rules, including nested popups and closepopup.
				 popwebview.setWebViewClient(new InnerWebViewClient());
				 popwebview.setOnTouchListener(new OnTouchListener() {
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
				 // Closing slides the popup down and removes it from the content frame in the same
				 // step, and clears its history.
				 button1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						popViewGroup.clearAnimation();
						popViewGroup.startAnimation(aniSlideDown);
						popwebview.clearHistory();
						mContentView.removeView(popViewGroup);
					}
				});
				 
			} else {
				// The closepopup scheme does the same as the popup's close button, acting on the
				// most recently opened popup.
				if(url.startsWith("interparkapp://closepopup")){
					popViewGroup.clearAnimation();
					popViewGroup.startAnimation(aniSlideDown);
					popwebview.clearHistory();
					mContentView.removeView(popViewGroup);
				}else {				
					view.loadUrl(url); 
				}
				// Ordinary loads reset the seat counter and mark the load as started by this
				// client.
				cnt = 0;
				LOAD_STAT = LOAD_STAT_LOAD;
			}
			return true;
		}
	}
	

	/**
	 * Returns the decoded value of one query key, or null if the query is missing, the key is
	 * absent, or the key ends the query. A match counts only when '=' follows it and it starts the
	 * query or follows '&'. For "XPLAY_DATE=1&PLAY_DATE=2" with key PLAY_DATE, the first hit is
	 * rejected because 'X' precedes it, and the second gives "2".
	 */
	String getQueryParameter(Uri uri, String key) {
		String result = null;
		String query = uri.getEncodedQuery();
		if (query != null) {
			int length = query.length();
			int keyLength = key.length();
			int fromIndex = 0;
			// Each pass finds the next occurrence after the previous match and moves fromIndex to
			// the character just after the key.
			do {
				int index = query.indexOf(key, fromIndex);
				if (index == -1)
					return result;
				fromIndex = index + keyLength;
				if (length == fromIndex)
					return result;
			} while (query.charAt(fromIndex) != '=' || (fromIndex > keyLength && query.charAt(fromIndex - keyLength - 1) != '&'));
			// The value runs from after '=' to the next '&' or the end of the query, and is then
			// percent-decoded.
			int start = ++fromIndex;
			int end = query.indexOf('&', start);
			String value = end == -1 ? query.substring(start) : query.substring(
					start, end);
			result = Uri.decode(value);
		}
		return result;
	}

	/**
	 * Acts on the ids set in loadMenuItems: 1 home, 2 voice search, 3 user guide, 4 login, 5
	 * logout.
	 */
	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		switch (selection.getId()) {
		case 1:
			app.setCURRENTPAGE(0);
			finish();
			break;
		

		// Same speech intent as the JavaScript bridge; when no recognizer is installed, the
		// install dialog is shown instead.
		case 2:
			try {
				Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
				intent.putExtra("android.speech.extra.LANGUAGE_MODEL","free_form");
				intent.putExtra("android.speech.extra.PROMPT", "상품명을 말하세요.");
				startActivityForResult(intent, SEARCH_APP_NOT_INSTALL);
				break;
				
			} catch (android.content.ActivityNotFoundException ex) {
				showDialog(SEARCH_APP_NOT_INSTALL);
				break;
			}
		case 3:
			Intent intent = new Intent(this, GuideMain.class);
			startActivity(intent);
			break;
		case 4:
			goLogIn();	
			break;
		// After logout the last menu item, which loadMenuItems always makes the login-state item,
		// is replaced with a login item, and the bottom buttons are looked up and wired again.
		case 5:
			app.doLogout();
			hasnoti = false;
			initBottomLayout();
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(4);
			menuItems.remove(menuItems.size() - 1);
			menuItems.add(cmi);

			if (!mMenu.isShowing())
				/** Customize the MenuItems and tell the CustomMenu to show **/
				try {
					mMenu.setMenuItems(menuItems);
				} catch (Exception e) {
					AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(MainViewPager.this, android.R.style.Theme_Holo_Light_Dialog));
					alert.setTitle("Egads!");
					alert.setMessage(e.getMessage());
					alert.show();
				}

			// Page index 4 is the my-page area, which needs a login, so logging out there also
			// closes the screen.
			if (app.getCURRENTPAGE() == 4) {
				app.setCURRENTPAGE(0);
				finish();

			}

			break;

		}
	}

	/**
	 * Opens the login screen with the current gate URL; a result code of 1 comes back to
	 * onActivityResult under request 1 and reloads the original page.
	 */
	private void goLogIn() {
			Intent intent = new Intent(MainViewPager.this, Login.class);
			intent.putExtra("tempurl", url_result);
			startActivityForResult(intent, 1);					
	}

	/**
	 * Loads a gate URL in the popup WebView, so a popup must already exist. Unlike initWebView,
	 * the target URL is not encoded and the cookie always carries the app info.
	 */
	public void initWebViewPopup(String url, String method, String param) {
		String url_result = url;
		String webCookie = "";
		try {
			// The cookie is the web cookie (if any) followed by '|' and an appInfo block of app
			// id, version, device, an MD5 of the device id and the device version joined with
			// "@@", all encoded as EUC-KR.
			webCookie = URLEncoder.encode((app.getWebCookie() != null ? app.getWebCookie() + "|" : "")
					+ "appInfo=" + Config.APP_ID + "@@" + Config.VERSION + "@@" + Config.DEVICE + "@@"
					+ Config.md5(Config.DEVICE_ID) + "@@" + Config.DEVICE_VERSION + "@@null", "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result
				+ "&P=" + param + "&C=" + webCookie + "|appVer=" + Config.VERSION;
		popwebview.clearHistory();
		popwebview.loadUrl(url_result);
	}

	/**
	 * Loads a target through the gate URL in the main WebView and makes the WebView visible. The
	 * result is stored in url_result, so goLogIn passes the latest page on to the login screen.
	 */
	public void initWebView(String url, String method, String param) {
		String webCookie = null;
		try {
			// The target is encoded as EUC-KR, so "a/b c" becomes "a%2Fb+c"; param is appended
			// unencoded and must already be encoded by the caller.
			url_result = URLEncoder.encode(url, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			webCookie = URLEncoder.encode(app.isLogin() ? app.getWebCookie() : "", "EUC-KR");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		if (app.isLogin()) {
			url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result
					+ "&P=" + param + "&C=" + webCookie + "|appVer="+ Config.VERSION;
		} else {
			url_result = Config.WEB_GATE_URL + "?M=" + method + "&U=" + url_result
					+ "&P=" + param + "&C=" + Config.COOKIE_VAL;

		}
		
		webview.setVisibility(View.VISIBLE);
		webview.loadUrl(url_result);		
	}

	/**
	 * Handles clicks on the buttons this activity registered itself for. Buttons that load my-page
	 * content clear the WebView history first, so Back cannot return to pages from the previous
	 * section.
	 */
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
		// One button toggles login state: logging out resets the member-gate tag and the label,
		// and logging in opens the native login screen.
		case R.id.loginBtn:
		case R.id.lmimageView4:
			if (app.isLogin()) {
				app.doLogout();
				tikigudie();
				login.setText("로그인");
			} else {
				goLogIn();
			}
			
			break;
		case R.id.purchaseBtn:
			
			webview.clearHistory();
			// The page index is set to 5 and then 4 before loading, so it ends at 4; ismypge marks
			// the load as a my-page flow for onKeyDown.
			if (app.getCURRENTPAGE() != 5) {
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				app.setCURRENTPAGE(4);
				initWebView("http://m.shop.example/my/ticket/booked_list.html", "GET", "");
			}
			
			break;
		// The WebView is hidden and MainDownAppActivity is started with the app list read in
		// onCreate.
		case R.id.goApp:
			
			webview.clearHistory();
			webview.setVisibility(View.GONE);
			isTikiPage = false;
			Intent intent = new Intent(this, MainDownAppActivity.class);
			intent.putExtra("list", list);
			startActivity(intent);
			((TextView) findViewById(R.id.titleText)).setText("마이티켓");
			break;
		// The top-left button toggles the muder view and the left sliding menu together.
		case R.id.btnTopLeft:
			if(findViewById(R.id.muder).getVisibility()==View.VISIBLE){
				findViewById(R.id.muder).setVisibility(View.GONE);
			}else{
				findViewById(R.id.muder).setVisibility(View.VISIBLE);
			}
			leftMenuToggle();

			break;
		// Search opens SearchActivity with request code 10, which is also REQUEST_NOTI, so its
		// result arrives in the same case of onActivityResult.
		case R.id.btnTopRight:
			Intent intent4 = new Intent(this, SearchActivity.class);
			startActivityForResult(intent4, REQUEST_SEARCH);
			overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);

			break;		
		
		// Home closes this activity with page index 0.
		case R.id.goHomeButton:
						
			app.setCURRENTPAGE(0);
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
		// The member gate URL comes from the tag set by tikigudie and is posted with an empty
		// body.
		case R.id.tikimember:
			
			webview.clearHistory();
			String aurl = (String) v.getTag();
			if (app.getCURRENTPAGE() != 5) {
				isTikiPage = true;
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				initWebView(aurl, "POST", "");
				app.setCURRENTPAGE(4);	
			}
			break;
		// isUserguide makes onKeyDown send Back presses to the page script while the guide is
		// open.
		case R.id.useguiedBtn:
			
			webview.clearHistory();
			Config.isUserguide=true;
			
			if (app.getCURRENTPAGE() != 5) {
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				app.setCURRENTPAGE(4);
				initWebView("http://m.ticket.example/useInfo/", "GET", "");
			}
			break;
		// The rank tab is the home screen, so it closes this activity instead of loading a page.
		case R.id.rank_button:
			app.setCURRENTPAGE(0);
			Config.isUserguide=false;
		
			finish();
			
			break;
		case R.id.hotsale_button:
			Config.isUserguide=false;
			app.setCURRENTPAGE(1);
			initWebView("http://m.ticket.example/contents/hot_sale.html","GET", "");
			// Tab highlighting: the tapped tab is selected with text rgb(216,86,88) and the others
			// are deselected with rgb(195,195,187).
			v.setSelected(true);
			hotsaleButton.setTextColor(Color.rgb(216, 86, 88));
			rankButton.setSelected(false);
			rankButton.setTextColor(Color.rgb(195, 195, 187));
			seachButton.setSelected(false);
			seachButton.setTextColor(Color.rgb(195, 195, 187));
			locationButton.setSelected(false);
			locationButton.setTextColor(Color.rgb(195, 195, 187));
			myButton.setSelected(false);
			myButton.setTextColor(Color.rgb(195, 195, 187));
			

			// The my-tab icon uses the variant with the notification marker whenever hasnoti is
			// set, even when another tab is selected.
			if(hasnoti){
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);

			}else{
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
			}
			
			myButton.setSelected(false);
			break;
		case R.id.seach_button:
			Config.ismypge = false;
			Config.isUserguide=false;
			app.setCURRENTPAGE(2);
			initWebView("http://m.ticket.example/contents/search_main.html","GET", "");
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
			
			if(hasnoti){
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
			}else{
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
			}
			myButton.setSelected(false);
			
			break;
		case R.id.location_button:
			Config.isUserguide=false;
			
			app.setCURRENTPAGE(3);
			initWebView("http://m.ticket.example/place/place_main.html","GET", "");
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
			
			if(hasnoti){
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
				
			}else{
				
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
				myButton.setTextColor(Color.rgb(195, 195, 187));
			}
			
			myButton.setSelected(false);
			break;		
		// My tab: hides the WebView to show the native my-ticket view and highlights only this
		// tab.
		case R.id.my_button:
			webview.clearHistory();
			
			Config.isUserguide=false;
			 ((TextView) findViewById(R.id.titleText)).setText("마이티켓");
			 webview.setVisibility(View.GONE);
			isTikiPage = false;
			if (app.getCURRENTPAGE() != 4) {
				app.setCURRENTPAGE(4);
			}
			if(hasnoti){
				Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
				myButton.setCompoundDrawablesWithIntrinsicBounds(null, n_icon, null, null);
				myButton.setTextColor(Color.rgb(216, 86, 88));
			}else{
				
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
		// Same flow as the purchase button, but for the standby booking list.
		case R.id.reserveBtn:
			webview.clearHistory();
			if (app.getCURRENTPAGE() != 5) {
				Config.ismypge = true;
				app.setCURRENTPAGE(5);
				app.setCURRENTPAGE(4);
				initWebView("http://m.shop.example/my/ticket/booked_standby_list.html", "GET", "");
			}
			break;

		

		}
	}

	/**
	 * Closes whichever side menu is open: the first (left) menu is checked before the secondary
	 * one.
	 */
	public void closedSlide() {
		if (mSlidingMenu.isFirstMenuShowing()) {
			mSlidingMenu.leftMenuToggle();
		} else if (mSlidingMenu.isSecondaryMenuShowing()) {
			mSlidingMenu.rightMenuToggle();
		}
	}

	/**
	 * Pops the fragment back stack once per entry counted before the loop, keeps only the first
	 * recorded fragment name, and resets the header to the logo.
	 */
	public void clearFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// popBackStack is asynchronous, so getBackStackEntryCount keeps its value during the loop
		// and one pop is queued per original entry.
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			fm.popBackStack();
		}
		// keep only the first fragment name
		while (mStackFragmentName.size() > 1) {
			mStackFragmentName.remove(mStackFragmentName.size() - 1);
		}
		setMainTitle("", "");
	}

	public void addNotiDetailFragment(NotiDetailBean data) {
	}

	public void removeNotiDetailFragment() {
	}

	public void setOpendPageRefreshView() {
	}

	public void setMyPageRefreshSecondTextView(String[] counts) {
	}

	public void setRefreshRightList() {
	}

	public void resetToolbar() {
	}

	public void setPageLoading(boolean is_page_loading) {
	}

	/**
	 * Two non-empty titles show both lines; only a first title hides the second line; otherwise
	 * both are cleared and the header logo is shown as the first line's background.
	 */
	public void setMainTitle(String title1, String title2) {
		findViewById(R.id.btnTopRight).setBackgroundResource(R.drawable.header_eye_selector);
		if (!Util.isNull(title1) && !Util.isNull(title2)) {
			mTvTopTitle1.setText(title1);
			mTvTopTitle1.setBackgroundColor(Color.TRANSPARENT);
			mTvTopTitle2.setText(title2);
			mTvTopTitle2.setVisibility(View.VISIBLE);
		} else if (!Util.isNull(title1) && Util.isNull(title2)) {
			mTvTopTitle1.setText(title1);
			mTvTopTitle1.setBackgroundColor(Color.TRANSPARENT);
			mTvTopTitle2.setText("");
			mTvTopTitle2.setVisibility(View.GONE);
		} else {
			mTvTopTitle1.setText("");
			mTvTopTitle1.setBackgroundResource(R.drawable.header_logo);
			mTvTopTitle2.setText("");
			mTvTopTitle2.setVisibility(View.GONE);
		}
	}

	/**
	 * If the notification list fragment is on top, only the badge count is cleared; otherwise a
	 * notification with a message is passed to addNotiDetailFragment, and a null bean does
	 * nothing.
	 */
	private void callNotiPage(NotiDetailBean bean) {
		if (mStackFragmentName.size() >= 1 && mStackFragmentName.get(mStackFragmentName.size() - 1).equals("NotiListFragment")) {
			Util.setNotiBadgeCount(getApplicationContext(), 0);
		} else if (bean != null) {
			if (!Util.isNull(bean.message)) {
				addNotiDetailFragment(bean);
			} else {
				Util.isNull(bean.link);
			}
		}
	}

	/**
	 * Seat grade items read by showBottomLayout, each a map holding SeatGradeName, SalesPrice,
	 * SeatBGColor and BlockInfo.
	 */
	ArrayList seat_dataList = new ArrayList();
	/**
	 * App list handed to MainDownAppActivity; onCreate replaces it with the intent's list or
	 * Config.xmllist.
	 */
	ArrayList list = new ArrayList();
	public static final int SHOWOPTION = 1007;
	
	private SeedSecurity seed;

	boolean flagmypage = false;

	private void reSetBrowserControlView() {
		if (webview.canGoBack()) {
			prevButton.setVisibility(View.GONE);
		} else {
			prevButton.setVisibility(View.GONE);
		}
		webview.canGoForward();
	}

	/**
	 * Shares the value 10 with REQUEST_NOTI and with the ReservationWeb launch, so
	 * onActivityResult cannot tell those results apart.
	 */
	public static final int REQUEST_SEARCH = 10;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.rank_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Opens the search result list with the recognized strings under the "reuslt" extra key, then
	 * closes this activity with page index 0.
	 */
	private void doSearch(int searchType, ArrayList<String> result) {

		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", result);
		startActivity(intent);
		app.setCURRENTPAGE(0);
		finish();
	}


	/**
	 * Handles request 10 (REQUEST_NOTI, also used by search and reservation) and request 1
	 * (login).
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Only an OK result carrying data is used; its "data" parcel is opened as a notification
		// after closing the side menu.
		case REQUEST_NOTI:
			if (resultCode == RESULT_OK && data != null) {
				closedSlide();
				NotiDetailBean bean = (NotiDetailBean) data.getParcelableExtra("data");
				callNotiPage(bean);
			}
			break;
		// A successful login, returned as result code 1, reloads the page named by this activity's
		// launching intent, with the param encoded as EUC-KR.
		case 1:
			if (resultCode == 1 && app.isLogin()) {
				try {
					initWebView(getIntent().getStringExtra("url"), getIntent().getStringExtra("method"), URLEncoder.encode(getIntent().getStringExtra("param"), "EUC-KR"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	ArrayList<String> mListFragmentName = new ArrayList<String>();
	public ArrayList<String> mStackFragmentName = new ArrayList<String>();
	/**
	 * A message with what 0 clears mFlag; every other message is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mFlag = false;
			}
		}
	};

	/**
	 * Distance thresholds set at the end of onCreate: MAXDISTANCE is 10 and MINDISTANCE is half
	 * the display height.
	 */
	int MINDISTANCE;
	int MAXDISTANCE;

	/**
	 * Touch handler for views that register this activity. It acts on finger down, changing the
	 * page index and loading the matching page, and returns true so those views receive no click
	 * events.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (id) {
			case R.id.purchaseBtn:
				if (app.getCURRENTPAGE() != 5) {
					app.setCURRENTPAGE(5);
					initWebView("http://m.shop.example/my/ticket/booked_list.html", "GET", "");
				}
				break;
			case R.id.goApp:
				if (app.getCURRENTPAGE() != 4) {
					app.setCURRENTPAGE(4);
					initWebView("http://m.shop.example/my/ticket/booked_list.html", "GET", "");
				}
				break;
			case R.id.leftlayout:
				if (sub_rightLayout.getVisibility() == View.GONE) {
					sub_rightLayout.setVisibility(View.VISIBLE);
					break;
				}
				sub_rightLayout.setVisibility(View.GONE);
				break;
			case R.id.rank_button:
				if (app.getCURRENTPAGE() != 0) {
					app.setCURRENTPAGE(0);
				}
				finish();
				break;
			case R.id.hotsale_button:
				app.setCURRENTPAGE(1);
				initWebView("http://m.ticket.example/contents/hot_sale.html", "GET", "");
				break;
			case R.id.seach_button:
				app.setCURRENTPAGE(2);
				webview.stopLoading();
				webview.clearHistory();
				initWebView("http://m.ticket.example/contents/search_main.html", "GET", "");
				break;
			case R.id.location_button:
				app.setCURRENTPAGE(3);
				initWebView("http://m.ticket.example/place/place_main.html", "GET", "");
				break;
			case R.id.my_button:
				if (app.getCURRENTPAGE() != 4) {
					app.setCURRENTPAGE(4);
				}
				break;
			}
		}
		// Every touch is consumed, including moves and lifts that are not handled above.
		return true;
	}

	/**
	 * Scales a view from nothing to full size around the centre of the display over 2 seconds,
	 * linearly, and keeps the final state.
	 */
	public class ViewAnim1 extends Animation {
		public void ViewAnimation2() {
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
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			final Matrix matrix = t.getMatrix();
			// Scale goes from 0 to 1 as interpolatedTime advances, for example half size at the
			// 1-second mark.
			matrix.setScale(interpolatedTime, interpolatedTime);

			Display disp = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			disp.getMetrics(outMetrics);

			int centerX = disp.getWidth() / 2;
			int centerY = disp.getHeight() / 2;

			// Moving the centre to the origin before the scale and back afterwards makes the scale
			// happen about the display centre, for example (540, 960) on a 1080x1920 display.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);

		}

	}

	public class ViewAnim extends Animation {
		public void ViewAnimation2() {
		}
		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			// Uses the same 2-second linear timing as ViewAnim1 and also keeps its final state.
			super.initialize(width, height, parentWidth, parentHeight);
			setDuration(2000);
			setFillAfter(true);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final Matrix matrix = t.getMatrix();
			Display disp = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			disp.getMetrics(outMetrics);

			int centerX = disp.getWidth() / 2;
			int centerY = disp.getHeight() / 2;

			matrix.preTranslate(0, -centerY);
			matrix.postTranslate(0, centerY);
		}
	}

	ViewGroup rightLayout;
	private Messenger mService = null;
	/**
	 * Once bound, wraps the service binder in a Messenger and sends a message with what 8 whose
	 * replyTo is mMessenger, so the service can answer into IncomingHandler.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
	    public void onServiceConnected(ComponentName className, IBinder service) {
	        mService = new Messenger(service);
	        try {
	            // A RemoteException here means the service process has died; it is ignored and
	            // nothing is retried.
	            Message msg = Message.obtain(null, 8);
	            msg.replyTo = mMessenger;
	            mService.send(msg);
	        	} catch (RemoteException e) {
	            // In this case the service has crashed before we could even do anything with it
	        	}
	    }

	    // Called when the service process goes away; the stale messenger is dropped.
	    public void onServiceDisconnected(ComponentName className) {
	        mService = null;
	    }
	};
	
	public IncomingHandler ih ;
	/**
	 * The field initializer creates the handler, stores it in ih and wraps it in the messenger
	 * that is passed to the service.
	 */
	final Messenger mMessenger = new Messenger(ih = new IncomingHandler());

	public class IncomingHandler extends Handler { 

	}

	private boolean mFlag = false;

	private int totalcount;
	private String desc;

	private String noti_id;

	private String startdate;

	private String enddate;

	private String confirm_name;

	private String cancel_name;

	private String confirm_btn_url;

	private String type = "";
	private String mustNoti = "";

	private String err;

	private String noticeMessage = "";

	private String noticeUrl = "";

	private String minhistory = "";
	private String AppVersion = "";
	private boolean confirm = false;
	private boolean cancel = false;
	public boolean isMustNoti = false;
	int loadcount = 0;

	/**
	 * Left empty; Back is handled in onKeyDown, which consumes every Back key press.
	 */
	@Override
	public void onBackPressed() {
	}

	boolean loadSendUriFlag = true;
	boolean tempUrlFlag = false;
	boolean tempUrlFlag2 = false;
	/**
	 * Same value as REQUEST_SEARCH, so both request codes meet in the same onActivityResult case.
	 */
	private static final int REQUEST_NOTI = 10;

private DbManager db;
/**
 * Set when a login screen is launched from a web URL and cleared in onPageFinished, so each
 * navigation opens at most one login screen.
 */
private boolean isCallLogin = false;

	private Handler androidBridgeHandler = new Handler();
	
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
}
