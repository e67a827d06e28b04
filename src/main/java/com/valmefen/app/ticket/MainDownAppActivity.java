/*
 * Lists a set of companion apps and shows, per app, whether it must be installed, updated or just
 * opened, and it also hosts the app's left sliding menu, footer and login controls. onCreate reads
 * the app rows from the "list" extra, falling back to Config.xmllist. Each onResume resizes the
 * per-row arrays to that list and calls loadList, which syncs a version table in DbManager, moves
 * this app's own row to the top and installs a DataListAdapter. getView fills the arrays at the
 * row's position and stores that position as the row's view id, and the row click listener reads
 * the arrays back by that id to open the store page, the app's main URL or a share dialog. Most
 * menu buttons start MainWebActivity for a result, and onActivityResult passes a "goHome" result
 * up the activity chain. FileDownloadTask and the seat-legend helpers share dialog and layout
 * fields with the activity.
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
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
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.bean.NotiDetailBean;
import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.gcm.ServerUtilities;
import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.app.ticket.service.MessengerService;
import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;
import com.valmefen.app.ticket.util.Util;
import com.valmefen.common.ticket.api.DataConverter;
import com.valmefen.security.SeedSecurity;
import com.valmefen.ticket.common.ImageHandler;
import com.valmefen.ticket.common.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Click, touch and custom-menu callbacks each arrive at a single method of this class, which
 * branches on the view id or the menu item id.
 */
public class MainDownAppActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {
	public MainDownAppActivity() {
		super(R.string.left_and_right);
	}

	String LOGTAG = "MoblieWeb";
	boolean isTikiPage = false;
	boolean currentView2 = false;
	/**
	 * Has the same value, 4, as SERVICE_ERR. showDialog(SEARCH_APP_NOT_INSTALL) therefore builds
	 * the service-error dialog in onCreateDialog, whose OK button finishes the activity.
	 * startActivityForResult also uses it as a request code for voice search.
	 */
	public final int SEARCH_APP_NOT_INSTALL = 4;
	private static final String TAG = MainDownAppActivity.class.getSimpleName();
	/**
	 * One static LayoutParams instance shared by every TextView added with it. Each caller sets
	 * margins of 10,5,0,0 on it just before addView, so changing the margins in one place changes
	 * them for every view that uses PARAMS.
	 */
	private static final LinearLayout.LayoutParams PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private static final FrameLayout.LayoutParams L_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
	/**
	 * Full width and pinned to the bottom. showBottomLayout uses it to overlay the inflated seat
	 * layout along the bottom of the content frame.
	 */
	private static final FrameLayout.LayoutParams R_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

	String title_str = null;
	LinearLayout LinearLayout01;
	ViewGroup rightLayout;
	ViewGroup popViewGroup;
	LinearLayout sub_rightLayout;
	Button prevButton;
	Button nextButton;
	RelativeLayout mrlOptionArea;
	/**
	 * Maps a block number string to a seat grade name. showBottomLayout replaces it with a new map
	 * and fills it, and getBlockString reads it to prefix each seat line in showInfoFrame.
	 */
	Map blockMap = new HashMap();
	boolean upgradeApp = false;
	boolean notfoundApp = false;
	boolean touchevent = false;
	/**
	 * Rebuilt on every share tap in the row click listener. The KAKAO_INSTALL dialog's OK button
	 * starts the intent it holds.
	 */
	KakaoLink kakaoLink;
	String alertTitle = "";
	String result = "";
	/**
	 * mainurl, pkgname and social are parallel per-row arrays indexed by list position. onResume
	 * allocates them with xmllist.size() entries, getView writes the entry at its position, and
	 * the row click listener reads it back through the view id.
	 */
	public String[] mainurl;
	public String[] pkgname;
	public String[] social;
	/**
	 * True when tapping the row should open the store page (app missing or outdated). False when
	 * it should open the app's main URL.
	 */
	boolean[] marketflag;
	ArrayList alist = new ArrayList();
	String tempUrl;
	String[] Packagename;
	String[] contents;
	String[] title;
	WebView popwebview;
	/**
	 * Counts the seat lines showInfoFrame has added, starting from -1, so after the first added
	 * line it is 0.
	 */
	int cnt = -1;
	/**
	 * The seat fields below hold caret-joined values. The first showInfoFrame call sets them, and
	 * later calls append "^" plus the new value, so two seats give seat_no "7^8".
	 */
	String seatGrade = "";
	String block_no = "";
	String floor = "";
	String row_no = "";
	String seat_no = "";
	String isBlock = "";
	private DbManager db;
	float heightcontent;
	public static final int TOOLBAR1 = 0;
	public static final int TOOLBAR2 = 1;
	public static final int TOOLBAR3 = 2;
	public static final int TOOLBAR4 = 3;
	public static final int TOOLBAR5 = 4;
	public static final int TOOLBAR6 = 5;
	public TextView classicbtn1;
	/**
	 ** URLLOADING IN DOWNLOADING APK FILES
	 **/
	public FileDownloadTask downloadTask;
	/**
	 * Downloads fileUrl into the external storage "download" folder, showing a progress dialog,
	 * and opens the package installer once the byte count reaches contentLength. contentLength
	 * comes from the caller rather than from the response, so the completion checks compare
	 * against that caller-supplied figure.
	 */
	class FileDownloadTask extends AsyncTask<Object, Integer, Long> {
		private String fileUrl = null;
		private long contentLength = 0;
		private long downloadBytes = 0;
		private String fileName = "";
		private FileDownloadTask(String fileUrl, long contentLength) {
			this.fileUrl = fileUrl;
			this.contentLength = contentLength;
			fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		}

		private File getApkFile() {
			String mPath = Environment.getExternalStorageDirectory() + "/download/" + fileName;
			File f = new File(mPath);
			return f;
		}

		@Override
		protected void onPreExecute() {
			// A partial file (shorter than contentLength) is deleted so the download starts over.
			// A file whose length already equals contentLength counts as done, and no dialog is
			// shown.
			File f = getApkFile();

			if (f.exists() && f.length() < contentLength) {
				f.delete();
			}

			// File.length() is 0 for a missing file, so with contentLength 0 a missing file counts
			// as complete. Any other case resets the count and shows the progress dialog.
			if (f.length() == contentLength) {
				downloadBytes = contentLength;
			} else {
				downloadBytes = 0;
				// showDialog runs onCreateDialog the first time for this id, and onCreateDialog
				// assigns mProgressDialog, so the next line has a dialog to reset.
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
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return 0L;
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
				// Bytes are written only when nothing is counted yet and createNewFile creates a
				// fresh file, which is the case after onPreExecute deleted a partial one. If the
				// file already exists, it is taken as complete by setting downloadBytes to
				// contentLength.
				if (downloadBytes == 0 && f.createNewFile()) {
					fos = new FileOutputStream(f);
					// Copies one byte per read and checks isCancelled before each byte, so
					// cancelling stops the copy at the next byte and leaves a short file behind.
					while (!isCancelled()) {
						int read = is.read();
						if (read == -1)
							break;
						fos.write(read);
						downloadBytes++;
						// Publishes a tick every contentLength/100 bytes and at the final byte.
						// For 2,500,000 bytes that is every 25,000 bytes, 100 ticks in all. Below
						// 100 bytes only the final byte publishes, and the guard keeps the modulo
						// from dividing by zero.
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
				// Closes the streams and disconnects whether the copy finished, was cancelled or
				// threw.
				NetUtil.closeQuietly(fos);
				NetUtil.closeQuietly(is);
				if (conn != null) conn.disconnect();
			}

			// Launches the installer with the package-archive MIME type only when the counted
			// bytes reach contentLength. This includes the already-complete case, where no bytes
			// were read at all.
			if (downloadBytes >= contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(getApkFile()), "application/vnd.android.package-archive");
				startActivity(intent);
			}
			return downloadBytes;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Ignores the published value and reads the shared downloadBytes field. The dialog is
			// dismissed once the count reaches contentLength, and each earlier tick advances it by
			// one.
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
			// An equal count shows the completion toast. A short count, including the 0 returned
			// for a malformed URL, dismisses the dialog and shows the failure toast. A longer
			// count shows nothing.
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
	};

	private boolean cancel = false;
	public static final int REQUEST_SEARCH = 10;
	/**
	 * Dialog ids and request codes share one number space with the constants below. Only
	 * SERVICE_ERR, SERVICE_RESULT, KAKAO_INSTALL, KAKAO_NOT_INSTALL, DIALOG_PROGRESS and
	 * DIALOG_PROGRESS_MESSAGE have cases in onCreateDialog.
	 */
	private final int NOTICE_UPGRAD = 10;
	private final int NOTICE_MESSAGE_TWO = 11;
	private final int DIALOG_MUSTUPGRADE = 12;
	private final int NOTICE_MESSAGE_ONE = 14;
	private final int NOTICE_MESSAGE_ONE_CANCEL = 15;
	private final int DIALOG_VGUARD = 16;
	private final int DIALOG_SMART_SHINHAN = 17;
	private final int DIALOG_RELOGIN = 18;
	private final int DIALOG_SMART_HYUNDAI = 19;
	private final int GO_LOGOUT = 20;
	private static final int DIALOG_PROGRESS_MESSAGE = 21;
	/**
	 * Shares the value 10 with REQUEST_SEARCH, so the REQUEST_NOTI case in onActivityResult also
	 * runs when the search screen returns.
	 */
	private static final int REQUEST_NOTI = 10;


	private SeedSecurity seed;
	private boolean confirm = false;
	private InterParkTicketApplication mApp;
	private String noti_id;
	private String confirm_btn_url;
	private String cancel_name;
	private String confirm_name;
	private String enddate;
	private String startdate;
	private String type = "";
	private String desc;
	private String err;
	private String mustNoti = "";
	private String noticeMessage = "";
	private String noticeUrl = "";
	String ONLY_DELIVER;
	String PLAY_DATE;
	String DELY_DAY;
	String EXPRESS_DELY_DAY;
	private int totalcount;
	private String minhistory = "";
	int displaywidth;
	private String AppVersion = "";
	/**
	 * Set only by onCreateDialog for DIALOG_PROGRESS_MESSAGE, and null until that dialog is first
	 * shown. FileDownloadTask therefore checks it before use.
	 */
	private ProgressDialog mProgressDialog;

	private boolean mFlag = false;

	public ImageView mIbNew;
	public LinearLayout mLlToolBarArea;
	private CustomMenu mMenu;
	public RelativeLayout mRlTopArea;
	LinearLayout linearLayout7;
	/********************************************************
	 * Sliding Menu 관련 선언
	 ********************************************************/
	public SlidingMenu mSlidingMenu;

	private FrameLayout mContentView;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private FrameLayout mCustomViewContainer;
	// Bottom Menu
	Button rankButton;
	Button hotsaleButton;
	Button seachButton;
	Button locationButton;
	Button myButton;
	LinearLayout oplinerlayout;

	// xml 관련 선언
	public ArrayList xmllist = new ArrayList();

	Intent intent;
	InterParkTicketApplication app;
	int loadcount = 0;
	Display display;
	Display display1;
	LayoutInflater inflater;
	PackageManager pkmanager;

	ListView list;
	DisplayMetrics metrics;
	ArrayList<CustomMenuItem> menuItems;
	String url_result;
	Context context;
	Activity activity;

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
	public static final int CUSTOMER = 15;
	public static final int LOG_OUT = 11;
	public static final int USER_GUIDE = 13;
	public static final int HEARTBOX = 14;

	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;

	public static final int MOVEPAGE = 22;
	public static final int SHOWOPTION = 1007;

	// const
	static final int DIALOG_PROGRESS = 10;
	static final int SERVICE_ERR = 4;
	static final int DIALOG_ERROR = 2;
	static final int DIALOG_SUCCESS = 3;
	static final int LAYOUTCHNAGE = 10001;
	static final int SETMIN = 1003;
	static final int SETMARGIN = 1004;
	static final int SETDATA = 1005;
	static final int GONELIST = 1006;
	static final int KAKAO_INSTALL = 6;
	static final int KAKAO_NOT_INSTALL = 7;
	static final int ANIMATIONSTART = 1002;
	static final int SERVICE_RESULT = 5;

	PopupWindow changeStatusPopUp;
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	Button bn1;
	Button bn2;
	Button bn3;
	Button bn4;
	Button bn5;

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		if (keyCode != KeyEvent.KEYCODE_MENU) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent resultIntent = getIntent();
				// Reuses the launching intent as the result intent, so the extras added here ride
				// on the original intent object.
				resultIntent.putExtra("isBack", true);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}

	@Override
	protected void onDestroy() {
		setVisible(false);
		super.onDestroy();
	}

	boolean loadSendUriFlag = true;
	boolean tempUrlFlag = false;
	boolean tempUrlFlag2 = false;

	/**
	 * Decodes a URL-encoded, semicolon-separated "Key:value" list and appends one seat line to
	 * linearLayout5. For example, "BlockNo:12;Floor:1;RowNo:C;SeatNo:7" with blockMap mapping "12"
	 * to "VIP" gives "VIP 1 C 7". rightLayout must already be inflated by showBottomLayout.
	 */
	private void showInfoFrame(String tempseat) {
		// The one-argument URLDecoder.decode uses the platform default charset and turns '+' into
		// a space.
		String tempseat1 = URLDecoder.decode(tempseat);

		String[] splitUrl = tempseat1.split(";");
		// When the first part equals Config.SOTOPCHOICEURL, only a toast is shown and no seat
		// fields or views change.
		if (splitUrl[0].equals(Config.SOTOPCHOICEURL)) {
			Toast.makeText(activity, "매수를 초과 하였습니다.", Toast.LENGTH_SHORT).show();
		} else {
			loadSendUriFlag = false;
			StringBuffer seatinfo = new StringBuffer();
			// An empty seatGrade marks the first seat. Later calls go to the else branch and
			// append each value after a caret.
			if (seatGrade.length() == 0) {
				for (int i = 0; i < splitUrl.length; i++) {
					if (splitUrl[i].startsWith("SeatGrade")) {
						// split(":")[1] needs a colon in every matched part and keeps only the
						// text between the first and second colon, so "SeatNo:7:x" stores "7".
						String[] seatGrades = splitUrl[i].split(":");
						seatGrade = seatGrades[1];

					} else if (splitUrl[i].startsWith("BlockNo")) {
						String[] block_nos = splitUrl[i].split(":");
						String blockstr = getBlockString(block_nos[1]);
						// The block name is inserted at the front, so it leads the line whatever
						// position BlockNo has in the input.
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
						String[] seat_nos = splitUrl[i].split(":");
						isBlock = seat_nos[1];
					}
				}
			} else {
				for (int i = 0; i < splitUrl.length; i++) {
					if (splitUrl[i].startsWith("SeatGrade")) {
						String[] seatGrades = splitUrl[i].split(":");
						seatGrade += "^" + seatGrades[1];
					} else if (splitUrl[i].startsWith("BlockNo")) {
						String[] block_nos = splitUrl[i].split(":");
						String blockstr = getBlockString(block_nos[1]);
						seatinfo.insert(0, blockstr + " ");
						block_no += "^" + block_nos[1];
					} else if (splitUrl[i].startsWith("Floor")) {
						String[] floors = splitUrl[i].split(":");
						seatinfo.append(floors[1] + " ");
						floor += "^" + floors[1];
					} else if (splitUrl[i].startsWith("RowNo")) {
						String[] row_nos = splitUrl[i].split(":");
						seatinfo.append(row_nos[1] + " ");
						row_no += "^" + row_nos[1];
					} else if (splitUrl[i].startsWith("SeatNo")) {
						String[] seat_nos = splitUrl[i].split(":");
						seatinfo.append(seat_nos[1]);
						seat_no += "^" + seat_nos[1];
					} else if (splitUrl[i].startsWith("IsBlock")) {
						String[] seat_nos = splitUrl[i].split(":");
						isBlock += "^" + seat_nos[1];
					}
				}
			}
			LinearLayout linearLayout5 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);
			TextView tempTextView = new TextView(this);

			tempTextView.setText(seatinfo.toString());
			tempTextView.setTextSize(8);

			// Resets the shared margins before adding, since other methods also set them on
			// PARAMS.
			PARAMS.setMargins(10, 5, 0, 0);
			linearLayout5.addView(tempTextView, PARAMS);
			cnt++;
		}
	}

	@Override
	protected void onResume() {
		Packagename = new String[xmllist.size()];
		contents = new String[xmllist.size()];
		title = new String[xmllist.size()];
		pkgname = new String[xmllist.size()];
		social = new String[xmllist.size()];
		mainurl = new String[xmllist.size()];
		marketflag = new boolean[xmllist.size()];
		loadList();
		Button bn = (Button) findViewById(R.id.lmimageView4);
		if (app.isLogin()) {
			bn.setText("로그아웃");
			TextView tv = (TextView) findViewById(R.id.lmtextView12);

			// The first span covers every character but the last and the second covers only the
			// final honorific character. For "  abc 님" (7 chars) the spans are 0–6 and 6–7.
			SpannableString text = new SpannableString("  " + app.getUserName() + " 님");
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv.setText(text, TextView.BufferType.SPANNABLE);
			classicbtn1.setVisibility(View.VISIBLE);
			// The badge is made visible first, then shows Config.getNotiCount as text when that
			// count is positive and is hidden again otherwise.
			if (Config.getNotiCount(this) > 0) {
				classicbtn1.setText(Config.getNotiCount(this) + "");
			} else {
				classicbtn1.setVisibility(View.GONE);
			}
		} else {
			bn.setText("로그인");
			TextView tv = (TextView) findViewById(R.id.lmtextView12);
			SpannableString text = new SpannableString("  GUEST 님");
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv.setText(text, TextView.BufferType.SPANNABLE);
			classicbtn1.setVisibility(View.GONE);
		}
		// Keeps the most recent badge count reported through ServerUtilities in the Badgecount
		// field.
		ServerUtilities.setCountListener(new ServerUtilities.IGetBadgeCount() {

			@Override
			public void BadgeCount(int count) {
				Badgecount = count;
			}
		});
		super.onResume();

	}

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

	private String getBlockString(String string) {
		// An unknown or missing block gives "", so showInfoFrame then prefixes just a space.
		String valuesString = (String) blockMap.get(string);

		return valuesString == null ? "" : valuesString;

	}

	/**
	 * Binds the app-row maps to rows. For each row it also decides install, update or open from
	 * PackageManager and writes that row's entries into the activity's per-position arrays.
	 */
	private class DataListAdapter extends ArrayAdapter<HashMap<String, Object>> {
		private ArrayList<HashMap<String, Object>> listData;
		private Context context;
		private LayoutInflater mInflater;
		ImageHandler imageHandler = new ImageHandler();
		int textViewResourceId;

		public DataListAdapter(Context context, int textViewResourceId, ArrayList<HashMap<String, Object>> data) {
			super(context, textViewResourceId, data);
			this.context = context;
			this.textViewResourceId = textViewResourceId;
			listData = data;
			mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// upgradeApp and notfoundApp are activity fields reused as scratch state. They are
			// cleared at the start of each row and hold only the row being built.
			upgradeApp = false;
			notfoundApp = false;
			View v;
			ImageView imageview;
			if (convertView == null) {
				v = mInflater.inflate(textViewResourceId, parent, false);
				imageview = (ImageView) v.findViewById(R.id.cacaoIcon);
				TextView tv = (TextView) v.findViewById(R.id.TextView05);

				// The TextView05 header shows only on position 0. Both branches set it explicitly,
				// because a recycled view may have been position 0 before.
				if (position == 0) {
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.GONE);
				}

			} else {
				v = convertView;
				imageview = (ImageView) v.findViewById(R.id.cacaoIcon);
				TextView tv = (TextView) v.findViewById(R.id.TextView05);
				if (position == 0) {
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.GONE);
				}

			}

			// Overwrites the view id with the row position. The click listener relies on this id
			// to index pkgname, social, mainurl, contents, title and marketflag.
			v.setId(position);
			HashMap<String, Object> data = listData.get(position);

			String app_Title = DataConverter.getData(data.get("APP_TITLE"));
			String app_Ver = DataConverter.getData(data.get("APP_VER"));
			String icon_url = DataConverter.getData(data.get("ICON"));
			String down_url = DataConverter.getData(data.get("DOWN_URL"));
			String main_url = DataConverter.getData(data.get("MAIN_URL"));
			String app_Desc = DataConverter.getData(data.get("APP_DESC"));
			String app_update_require = DataConverter.getData(data.get("UPDATE_REQUIRE"));
			String app_udpate_date = DataConverter.getData(data.get("UPDATE_DATE"));
			String app_ID = DataConverter.getData(data.get("APP_ID"));
			String social_link = DataConverter.getData(data.get("SOCIAL_LINK"));
			String pkname = down_url.replace("market://details?id=", "");

			try {

				// With no rows loaded, shows dialog id 4 (the service-error dialog) and returns
				// the bare inflated row.
				if (xmllist.size() == 0) {
					showDialog(SEARCH_APP_NOT_INSTALL);
					return v;
				}

				pkgname[position] = pkname;
				social[position] = social_link;
				mainurl[position] = main_url;
				contents[position] = app_Desc;
				title[position] = app_Title;
				// getPackageInfo throws NameNotFoundException when the package is not installed,
				// which sends control to the catch block that marks the row as missing.
				PackageInfo pi = pkmanager.getPackageInfo(pkname, 0);
				// Compares the server's APP_VER with the installed versionName. Only a higher
				// server version marks the row for update.
				if (needUpdate(app_Ver, pi.versionName)) {
					upgradeApp = true;
					notfoundApp = false;
				} else {
					upgradeApp = false;
				}

			} catch (PackageManager.NameNotFoundException e) {
				notfoundApp = true;
				upgradeApp = false;
				e.printStackTrace();

			}

			ImageView prdImage = (ImageView) v.findViewById(R.id.prdImage);
			Drawable draw = getResources().getDrawable(R.drawable.no_image);

			InterParkTicketApplication.imageLoader.displayImage(icon_url, prdImage, options1, animateFirstListener);
			Drawable drawabledown = getResources().getDrawable(R.drawable.down_btn_down);
			TextView appName = (TextView) v.findViewById(R.id.appName);
			appName.setText(app_Title);
			TextView app_description = (TextView) v.findViewById(R.id.app_description);
			app_description.setText(DataConverter.getData(data.get("APP_DESC")));
			Drawable drawabledown1 = getResources().getDrawable(R.drawable.down_btn_down);
			Drawable drawableinstall1 = getResources().getDrawable(R.drawable.down_btn_installed);
			Drawable downupdate = getResources().getDrawable(R.drawable.down_btn_update);
			ImageView app_newIcon = (ImageView) v.findViewById(R.id.newIcon);
			Drawable newicon = getResources().getDrawable(R.drawable.down_icon_n);
			// Missing app: download button plus "new" badge, and the tap goes to the store.
			// Outdated app: update button plus badge, and the tap goes to the store. Installed and
			// current: the tap opens the main URL.
			if (notfoundApp && !upgradeApp) {
				prdImage.setImageDrawable(drawabledown);
				app_newIcon.setImageDrawable(newicon);
				marketflag[position] = true;
			} else if (upgradeApp && !notfoundApp) {
				app_newIcon.setImageDrawable(newicon);
				prdImage.setImageDrawable(downupdate);

				marketflag[position] = true;
			} else {
				marketflag[position] = false;

			}
			// Touching the icon sets touchevent and returns false, so the same gesture still
			// reaches the row's click listener. That listener then takes the share branch instead
			// of the open branch.
			imageview.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					touchevent = true;
					return false;
				}
			});
			v.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// removeDialog discards the cached KAKAO_INSTALL dialog, so onCreateDialog
					// builds it again with the new alertTitle. Without it, showDialog would reuse
					// the first row's text.
					if (touchevent) {
						removeDialog(KAKAO_INSTALL);

						// The share message is "[title] contents", built from the arrays at this
						// row's position.
						String message = "[" + title[v.getId()] + "] " + contents[v.getId()];
						alertTitle = title[v.getId()];
						String referenceURLString = social[v.getId()];
						String appPackageId = "com.example.app"; // optional
						String appVersion = "1.0"; // optional
						kakaoLink = null;

						Context context = getApplicationContext();

						try {
							kakaoLink = new KakaoLink(context, referenceURLString, appPackageId, appVersion, message, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						// Cleared before branching so the next plain tap on the row opens the app
						// or store instead of sharing again.
						touchevent = false;
						if (kakaoLink.isAvailable()) {
							onCreateDialog(6);
							showDialog(6);

						} else {
							showDialog(7);
						}

					} else {
						// Rows flagged for the store open its details page for the package. Other
						// rows open their MAIN_URL, except row 0, which after loadList's swap
						// holds this app's own entry when it was found.
						if (marketflag[v.getId()]) {
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgname[v.getId()]));
							startActivity(intent);
						} else {
							if (v.getId() != 0) {
								Uri uri = Uri.parse(mainurl[v.getId()]);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								intent.setData(uri);
								startActivity(intent);
							}
						}
					}
				}
			});
			return v;
		}

		/**
		 * Compares dot-separated versions part by part and returns true at the first part where
		 * app_Ver is larger. Each part keeps only its leading digits and is prefixed with "0", so
		 * "" and missing installed parts count as 0. "1.2.10" against "1.2.9" is true, "1.2"
		 * against "1.2.1" is false, and equal versions are false.
		 */
		private boolean needUpdate(String app_Ver, String versionName) {
			boolean flag = false;
			StringTokenizer st1 = new StringTokenizer(app_Ver, ".");
			StringTokenizer st2 = new StringTokenizer(versionName, ".");

			while (st1.hasMoreElements()) {
				String aa = "0" + st1.nextToken().replaceAll("\\D.*", "");
				String bb = "0" + (st2.hasMoreTokens() ? st2.nextToken().replaceAll("\\D.*", "") : "");
				if (Integer.parseInt(aa) > Integer.parseInt(bb)) {
					flag = true;
					break;
				} else if (Integer.parseInt(aa) < Integer.parseInt(bb)) {
					flag = false;
					break;
				}

			}
			return flag;
		}

	}

	DataListAdapter dla;
	int my = 0;

	/**
	 * Copies xmllist into typed rows, finds this app's own row by package name, syncs each row
	 * into the version table, then builds a list with the own row swapped into index 0 and
	 * installs a new adapter. Four rows with the own row at 2 are shown in the order 2,1,0,3.
	 */
	private void loadList() {
		if (xmllist != null) {
			ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < xmllist.size(); i++) {
				Object tempobj = (Object) xmllist.get(i);
				HashMap<String, Object> tempmap = (HashMap<String, Object>) tempobj;
				dataList.add(tempmap);
			}

			final String packageName = getComponentName().getPackageName();
			for (int i = 0; i < dataList.size(); i++) {
				String temp = DataConverter.getData(dataList.get(i).get("DOWN_URL"));
				temp = temp.replace("market://details?id=", "");
				// my keeps the last matching index. Because it is a field, it keeps its previous
				// value when no row matches, and it starts at 0, which means no swap.
				if (packageName.equals(temp)) {
					my = i;
				}
				String tempversion = DataConverter.getData(dataList.get(i).get("APP_VER"));
				String tempapptitle = DataConverter.getData(dataList.get(i).get("APP_TITLE"));
				String tempupdatedate = DataConverter.getData(dataList.get(i).get("UPDATE_DATE"));
				// Rewrites the stored version row for this package from the row's APP_TITLE,
				// APP_VER and UPDATE_DATE, deleting before adding.
				if (db.selectVersion(temp) != tempversion) {
					db.deleteversion(temp);
					db.addVersion(temp, tempapptitle, tempversion, tempupdatedate);
				}
			}
			// this app's own entry swaps places with the first one
			ArrayList<HashMap<String, Object>> templist = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < dataList.size(); i++) {
				// Appending in index order keeps templist's size equal to dataList's. When my is 0
				// the first branch takes row 0 and nothing else moves.
				if (i == 0) {
					templist.add(i, dataList.get(my));
				} else if (i == my) {
					templist.add(i, dataList.get(0));
				} else {
					templist.add(i, dataList.get(i));
				}

			}
			dla = new DataListAdapter(this, R.layout.book_down, templist);
			list.setAdapter(dla);
		}
	}

	/**
	 * Looks up the five bottom buttons and sends their clicks to onClick. Of these, only
	 * rank_button has a case there.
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

	public void rightLayoutVisible() {

	}

	int inittaop = -1;
	int expandtop = -1;
	int MINDISTANCE;
	int MAXDISTANCE;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener1();
	private DisplayImageOptions options1;

	/**
	 * Hides relativeLayout1 and builds the seat-grade legend. On the first call it inflates the
	 * layout, adds one line per grade with an oval swatch and raw price, and wires the toggle
	 * touches. When the layout already exists it appends formatted lines with square swatches and
	 * fills blockMap, so blockMap stays empty after the first call.
	 */
	public void showBottomLayout() {
		blockMap = new HashMap();
		View tempView = (View) findViewById(R.id.relativeLayout1);
		tempView.setVisibility(View.GONE);
		FrameLayout mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		tempUrlFlag = true;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		if (rightLayout != null) {
			LinearLayout linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			// Each seat_dataList item is a map read for SeatGradeName, SalesPrice, SeatBGColor and
			// BlockInfo.Block.
			for (int i = 0; i < seat_dataList.size(); i++) {
				String tempStr = new String();

				TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap<String, Object>) seat_dataList.get(i);
				Object blockdataObject = ((HashMap<String, Object>) item.get("BlockInfo")).get("Block");
				
				// Block arrives either as a single map or as a list of maps. In both forms every
				// value is a block number, and each is mapped to this item's grade name.
				if(blockdataObject instanceof Map) {
					Map blockdataMap = (Map) blockdataObject;
					
					Iterator blockdataKeySet = blockdataMap.keySet().iterator();
					while (blockdataKeySet.hasNext()) {
						String key = (String)blockdataKeySet.next();
						String seatValue = (String)item.get("SeatGradeName");
						blockMap.put(blockdataMap.get(key), seatValue);
					}
					
				} else if(blockdataObject instanceof ArrayList) {
					ArrayList blockdataMap = (ArrayList) blockdataObject;
					
					for(int k = 0;k<blockdataMap.size();k++) {
						Iterator entryIterator = ((HashMap)blockdataMap.get(k)).values().iterator();
						while(entryIterator.hasNext()) {
							String entrydata = (String)entryIterator.next();
							String seatValue = (String)item.get("SeatGradeName");
							blockMap.put(entrydata,seatValue);
						}
					}
					
				}
				
				// SalesPrice must be an integer string or parseInt throws. "%,d" groups thousands,
				// so grade "VIP" at 55000 reads "   VIP 55,000 원".
				int aaa = Integer.parseInt((String) item.get("SalesPrice"));
				String fo1 = String.format("   " + item.get("SeatGradeName") + " %,d 원", aaa);

				tempTextView.setText(fo1);
				tempTextView.setTextSize(8);
				ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
				String tempcolorvalue = (String) item.get("SeatBGColor");

				// SeatBGColor is given to Color.parseColor as is, so it must be a form that method
				// accepts, such as "#RRGGBB". The swatch is 10 by 10 pixels.
				mDrawable.getPaint().setColor(Color.parseColor(tempcolorvalue));
				mDrawable.setBounds(0, 0, 10, 10);
				tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				PARAMS.setMargins(10, 5, 0, 0);
				linearLayout1.addView(tempTextView, PARAMS);
			}

		}

		if (rightLayout == null) {
			rightLayout = (ViewGroup) inflater.inflate(R.layout.leftlayout, mContentView, false);

			sub_rightLayout = (LinearLayout) rightLayout.findViewById(R.id.linearLayout7);

			LinearLayout linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);
			for (int i = 0; i < seat_dataList.size(); i++) {
				String tempStr = new String();

				TextView tempTextView = new TextView(this);
				HashMap<String, Object> item = (HashMap<String, Object>) seat_dataList.get(i);
				String tempString = item.get("SeatGradeName") + "  " + item.get("SalesPrice");

				tempTextView.setText(tempString);
				ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
				String tempcolorvalue = (String) item.get("SeatBGColor");
				// Drops the first character and puts "#" back in front, so "#FF0000" stays
				// "#FF0000" and any other leading character is replaced by "#".
				tempcolorvalue = tempcolorvalue.substring(1, tempcolorvalue.length());

				mDrawable.getPaint().setColor(Color.parseColor("#" + tempcolorvalue));
				mDrawable.setBounds(0, 0, 30, 30);
				tempTextView.setCompoundDrawables(mDrawable, null, null, null);
				linearLayout1.addView(tempTextView);

			}
			Button bn1 = (Button) rightLayout.findViewById(R.id.button1);

			// Overlays the inflated layout at the bottom of the window's content frame, full
			// width, on top of the existing content.
			mContentView.addView(rightLayout, R_PARAMS);

			bn1.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Toggles the sub-layout only on finger lift. Returning false lets the
					// button's own touch handling continue.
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
			ll.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A lift on the legend hides the four detail sections under it.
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

	public void setPageLoading(boolean is_page_loading) {
	}

	/**
	 * Builds the home and voice-search items plus a login item (MENU_ITEM_4) or logout item
	 * (MENU_ITEM_5) as the last entry. The items are pushed to the menu only while it is not
	 * showing, and any failure is reported in an alert dialog.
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

		if (!app.isLogin()) {
			CustomMenuItem cmi2 = new CustomMenuItem();
			cmi2.setCaption("로그인");
			cmi2.setImageResourceId(R.drawable.s_tab_04);
			cmi2.setId(MENU_ITEM_4);
			menuItems.add(cmi2);
		} else {
			CustomMenuItem cmi2 = new CustomMenuItem();
			cmi2.setCaption("로그아웃");
			cmi2.setImageResourceId(R.drawable.s_tab_04);
			cmi2.setId(MENU_ITEM_5);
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

	public void tikigudie() {
		findViewById(R.id.tikimember);
	}

	public void resetToolbar() {
	}

	static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	public void setEnableToolbar(int index, boolean isEnable) {
	}

	public void setMainTitle(String title, String title2) {
		findViewById(R.id.btnTopRight).setBackgroundResource(R.drawable.header_eye_selector);
	}

	public String title2FinalWeb;
	public String titleProductList;
	public String title2ProductList;
	public String titleMall;
	public String titleCoverStory;
	public String titleMyPage;
	public String titleNotiList;
	public String titleNotiSetting;
	public String titleCategoryList;
	public String titleVarious;
	public String titleFinalWeb;
	public int Badgecount = 0;

	/**
	 * Shows a focusable popup of the popupwindow layout at screen point p. With NO_GRAVITY, x and
	 * y are measured from the top-left of the window. A focusable PopupWindow with a background
	 * set closes on an outside touch or the back key.
	 */
	private void showStatusPopup(final Activity context, Point p) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popupwindow, null);
		changeStatusPopUp = new PopupWindow(context);
		changeStatusPopUp.setContentView(layout);
		changeStatusPopUp.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
		changeStatusPopUp.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		changeStatusPopUp.setFocusable(true);

		layout.findViewById(R.id.share).setSelected(true);
		layout.findViewById(R.id.copyurl).setSelected(true);


		// Some offset to align the popup relative to button's position.
		int OFFSET_X = 0;
		int OFFSET_Y = 0;

		//Clear the default translucent background
		changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		changeStatusPopUp.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

	}

	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		switch (selection.getId()) {
		case MENU_ITEM_1:
			app.setCURRENTPAGE(HOME);
			finish();
			break;
		case MENU_ITEM_2:
			try {
				Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
				intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
				intent.putExtra("android.speech.extra.PROMPT", "상품명을 말하세요.");
				startActivityForResult(intent, SEARCH_APP_NOT_INSTALL);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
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
			// Removes the last entry because loadMenuItems always adds the login or logout item
			// last.
			menuItems.remove(menuItems.size() - 1);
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
			if (app.getCURRENTPAGE() == MY_HISTORY) {
				app.setCURRENTPAGE(HOME);
				finish();
			}
			break;
		}
	}

	private void goLogIn() {
		// Passes url_result as "tempurl" with request code 1, which only the shared goHome and
		// isBack handling in onActivityResult covers.
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("tempurl", url_result);
		startActivityForResult(intent, 1);
	}

	private boolean isCallLogin = false;

	public void clearFragment() {

		FragmentManager fm = getSupportFragmentManager();
		// popBackStack only queues a pop, so the count stays fixed during the loop and one pop is
		// queued per entry present at the start.
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			fm.popBackStack();
		}

		for (int i = 1; i < mStackFragmentName.size(); i++) {
			mStackFragmentName.remove(i);
		}

		setMainTitle("", "");
	}

	public void closedSlide() {
		// Closes whichever side menu is open by toggling it, and does nothing when neither is
		// showing.
		if (mSlidingMenu.isFirstMenuShowing()) {
			mSlidingMenu.leftMenuToggle();
		} else if (mSlidingMenu.isSecondaryMenuShowing()) {
			mSlidingMenu.rightMenuToggle();
		}
	}

	/**
	 * Returns the decoded value of parameter from the encoded query, or null when there is no
	 * query, no match, or the name ends the query. A match not followed by "=" resumes the search
	 * after it, so "names=1&name=2" with "name" gives "2". "x=1&name=a%20b" gives "a b".
	 */
	String getQueryParameter(Uri uri, String parameter) {
		String query = uri.getEncodedQuery();
		if (query == null) {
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

			if (queryLength == index) {
				return null;
			}
			if (query.charAt(index) == '=') {
				break;
			}
		} while (true);

		++index;

		int ampIndex = query.indexOf('&', index);
		String value = null;
		if (ampIndex == -1) {
			value = query.substring(index);
		} else {
			value = query.substring(index, ampIndex);
		}
		return Uri.decode(value);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
		} else {
			if (intent.getScheme() != null && intent.getScheme().equals("interparkshop")) {
			} else {
				if (intent.getExtras() != null) {
					closedSlide();
					NotiDetailBean bean = intent.getExtras().getParcelable("data");
					callNotiPage(bean);
				}
			}
		}
	}

	public ArrayList<String> mStackFragmentName = new ArrayList<String>();

	/**
	 * When the last recorded fragment name is "NotiListFragment", the notification badge count is
	 * reset to 0. Otherwise a bean with a non-empty message goes to addNotiDetailFragment.
	 */
	private void callNotiPage(NotiDetailBean bean) {

		int size = mStackFragmentName.size();

		if (size >= 1 && mStackFragmentName.get(size - 1).equals("NotiListFragment")) {
			// 공지사항 dot clear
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

	public boolean isMustNoti = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (app.isNotiList) {
			if (app.gohome) {
				Intent resultIntent = getIntent();
				resultIntent.putExtra("goHome", true);
				if (app.today) {
					resultIntent.putExtra("today", true);
				}
				setResult(RESULT_OK, resultIntent);
				finish();
				// finish() only schedules the close, so these resets still run before the return.
				app.isNotiList = false;
				app.gohome = false;
				app.today = false;
				return;
			}
			if (app.isBack) {
				showContent(false);
				app.isBack = false;
			}
		}

		if (data != null && data.getBooleanExtra("goHome", false)) {
			Intent resultIntent = getIntent();

			if (data.getBooleanExtra("today", false)) {
				resultIntent.putExtra("today", true);
			}
			resultIntent.putExtra("goHome", true);

			setResult(RESULT_OK, resultIntent);
			finish();
		} else {
			// The isBack extra chooses showContent(false), and any other result chooses
			// showContent(true), before the request-code switch runs.
			if (data != null && data.getBooleanExtra("isBack", false)) {
				showContent(false);
			} else {
				showContent(true);
			}

			switch (requestCode) {
			case REQUEST_NOTI:
				if (resultCode == RESULT_OK && data != null) {
					closedSlide();
				}
				break;
			}
		}
	}

	/**
	 * Order matters: setleftfontsize picks a size by index. Index 25 (the login button) uses
	 * width/25, index 24 (the badge) width/29, indices 16–23 (the genre buttons) width/25, and
	 * indices 0–15 width/23.
	 */
	int[] fontviewids = new int[] { R.id.lmtextView2, R.id.lmtextView3, R.id.lmtextView4, R.id.lmtextView5, R.id.lmtextView6, R.id.lmtextView7, R.id.lmtextView8, R.id.lmtextView9, R.id.lmtextView10, R.id.lmtextView11, R.id.lmtextView12, R.id.lmtextView13, R.id.lmtextView14, R.id.lmtextView15, R.id.purchaselayBtn, R.id.notibutton1, R.id.musicalbtn, R.id.concertbtn, R.id.theaterbtn, R.id.sportsbtn, R.id.showingbtn, R.id.classicbtn, R.id.childrenbtn, R.id.childrenbtn1, R.id.classicbtn1, R.id.lmimageView4 };

	private void setleftfontsize() {
		for (int i = 0; i < fontviewids.length; i++) {
			try {
				if (i == fontviewids.length - 1) {
					Button tv = ((Button) findViewById(fontviewids[i]));
					// The integer width division runs first, then the result is scaled by 160/dpi
					// into sp. On a 1080-pixel, 480-dpi screen, 1080/25 is 43, times 0.333, which
					// gives about 14.3 sp. With /23 it is about 15.3 sp and with /29 about 12.3
					// sp.
					tv.setTextSize((display.getWidth() / 25) * (160.0f / metrics.densityDpi));
				} else if (i == fontviewids.length - 2) {
					TextView tv = ((TextView) findViewById(fontviewids[i]));
					tv.setTextSize((display.getWidth() / 29) * (160.0f / metrics.densityDpi));
				} else if (i > fontviewids.length - 11) {
					TextView tv = ((TextView) findViewById(fontviewids[i]));
					tv.setTextSize((display.getWidth() / 25) * (160.0f / metrics.densityDpi));
				} else {
					TextView tv = ((TextView) findViewById(fontviewids[i]));
					tv.setTextSize((display.getWidth() / 23) * (160.0f / metrics.densityDpi));
				}
			} catch (ClassCastException e) {

			}

		}
	}
	private Messenger mService = null;
	boolean hasnoti = false;
	/**
	 * On each broadcast it reloads the "hasNoti" flag from the DATA_STORE preferences and shows
	 * imageView1.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
			hasnoti = pref.getBoolean("hasNoti", false);
			findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		}

	};
	ArrayList<String> mListFragmentName = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_book_list_down);
		// hasnoti is read from the DATA_STORE preferences; the broadcast receiver and registerGCM
		// use the same file.
		final SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
		app = (InterParkTicketApplication) this.getApplication();
		hasnoti = pref.getBoolean("hasNoti", false);
		intent = getIntent();
		int menuidx = intent.getIntExtra("menuindex", -1);
		display = getWindowManager().getDefaultDisplay();

		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		display.getMetrics(metrics);
		// Loading, empty and failed images all show white. Icons are scaled exactly and cached in
		// memory and on disk.
		options1 = new DisplayImageOptions.Builder().showStubImage(R.color.white).imageScaleType(ImageScaleType.EXACTLY).showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white).cacheInMemory().cacheOnDisc().displayer(new BackBitmapDisplayer()).build();
		tikigudie();
		String cacheDir = app.getApplicationContext().getCacheDir().getAbsolutePath();

		app = ((InterParkTicketApplication) this.getApplication());
		activity = this;
		mMenu = new CustomMenu(this, this, getLayoutInflater());
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);

		context = this;
		mCustomViewContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		Activity context1 = (Activity) context;
		// KISA SEED알고리즘 관련 코드
		seed = new SeedSecurity("YOUR_SEED_KEY");

		mApp = (InterParkTicketApplication) getApplication();
		db = new DbManager(context);
		// Binds MessengerService with BIND_AUTO_CREATE. mConnection sets mService when the service
		// connects and clears it on disconnect.
		bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection, Context.BIND_AUTO_CREATE);
		// Views are not yet measured during onCreate, so getHeight returns 0 at this point.
		heightcontent = getWindow().findViewById(android.R.id.content).getHeight();
		// GCM
		if (mApp.isLogin() && Util.getNotiOn(this)) {
			registerGCM();
		}

		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setActivity(this);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		// Swiping is off by default, so the menu opens only through btnTopLeft. onOpened turns
		// swiping on so the open menu can be swiped shut, and onClosed turns it off again.
		mSlidingMenu.setSlidingEnabled(false);
		mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				mSlidingMenu.setSlidingEnabled(false);
				// 8 is View.GONE and 0 is View.VISIBLE. The muder overlay is shown while the menu
				// opens and hidden when it closes.
				findViewById(R.id.muder).setVisibility(8);
			}
		});
		mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
			@Override
			public void onClose() {
				findViewById(R.id.muder).setVisibility(8);
			}
		});
		mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				findViewById(R.id.muder).setVisibility(0);
			}
		});
		mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
				mSlidingMenu.setSlidingEnabled(true);
				findViewById(R.id.muder).setVisibility(0);
			}
		});

		setBehindContentView(R.layout.menu_frame);

		initLayout();

		linearLayout7 = (LinearLayout) findViewById(R.id.linearLayout7);
		findViewById(R.id.tikimember).setOnClickListener(this);
		LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);
		Drawable drawable1 = getResources().getDrawable(R.drawable.btn_mypage_bg);
		Drawable drawable2 = getResources().getDrawable(R.drawable.btn_mypage_bg);

		display1 = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display1.getMetrics(metrics);

		// Slides a view up from one screen height below into place. aniSlideDown reverses it. Both
		// run 500 ms and keep their end position.
		aniSlideUp = new TranslateAnimation(0, 0, display1.getHeight(), 0);
		aniSlideUp.setDuration(500); // set Duration Time
		aniSlideUp.setFillAfter(true); // animation에 의해 변경된 View 정보가 그대로 유지됨

		aniSlideDown = new TranslateAnimation(0, 0, 0, display1.getHeight());
		aniSlideDown.setDuration(500); // set Duration Time
		aniSlideDown.setFillAfter(true); // animation에 의해 변경된 View 정보가 그대로 유지됨

		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

		if (Config.appCount == 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg);
		} else if (Config.appCount == 1) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg01);
		} else if (Config.appCount == 2) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg02);
		} else if (Config.appCount == 3) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg03);
		} else if (Config.appCount == 4) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg04);
		} else if (Config.appCount == 5) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg05);
		} else if (Config.appCount == 6) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg06);
		} else if (Config.appCount == 7) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg07);
		} else if (Config.appCount == 8) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg08);
		} else if (Config.appCount == 9) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg09);
		} else if (Config.appCount == 10) {
			Drawable drawable = getResources().getDrawable(R.drawable.btn_mypage_bg10);
		}
		// Returning true consumes every touch on notibutton. A lift opens the notification list
		// directly, and the notibutton case in onClick, which checks login, is not reached through
		// touch.
		findViewById(R.id.notibutton).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(MainDownAppActivity.this, MainNotiListActivity.class);
					startActivityForResult(intent, 1109);
					overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				}
				return true;
			}
		});

		getSupportFragmentManager().beginTransaction();

		display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics1);
		display.getMetrics(metrics1);

		MAXDISTANCE = 10;
		MINDISTANCE = display.getHeight() * 1 / 2;


		list = (ListView) findViewById(R.id.List);
		context = this.getApplicationContext();
		pkmanager = getPackageManager();
		Bundle extras = new Bundle();
		intent = getIntent();
		// The caller must supply "list" because isEmpty runs on it. Its items are used as HashMap
		// rows in loadList, which type erasure allows at runtime when the stored items are maps.
		xmllist = intent.getStringArrayListExtra("list");

		// Falls back to Config.xmllist when the extra is empty. When both are empty, dialog 4 (the
		// service-error dialog) is shown and its OK finishes the activity.
		if (xmllist.isEmpty() && !Config.xmllist.isEmpty()) {
			xmllist = Config.xmllist;
		} else if (xmllist.isEmpty() && Config.xmllist.isEmpty()) {
			showDialog(SEARCH_APP_NOT_INSTALL);
		}

		db = new DbManager(this);
		if (alist == null && alist.size() == 0) {
			alist = Config.xmllist;
		}
		// Resets the shared counter after the branch above has read it.
		Config.appCount = 0;

		initleftmenu();
		initfootter(); 
		setleftfontsize();
	}

	/**
	 * Routes the footer and top-left buttons to onClick. The muder overlay consumes every touch,
	 * so content underneath stays untouchable while it is visible.
	 */
	private void initfootter() {
		findViewById(R.id.footerhome).setOnClickListener(this);
		findViewById(R.id.footerprevous).setOnClickListener(this);
		findViewById(R.id.btnTopLeft).setOnClickListener(this);
		findViewById(R.id.footerprevous).setSelected(true);
		findViewById(R.id.footershare).setOnClickListener(this);
		findViewById(R.id.footernext).setOnClickListener(this);
		findViewById(R.id.footerreload).setOnClickListener(this);
		findViewById(R.id.footerrecentitem).setOnClickListener(this);
		findViewById(R.id.muder).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				return true;
			}
		});
	}

	/**
	 * Sets the same login label, greeting spans and badge as onResume, then routes every left-menu
	 * button to onClick. goApp has no case there.
	 */
	private void initleftmenu() {
		Button bn = (Button) findViewById(R.id.lmimageView4);
		classicbtn1 = (TextView) findViewById(R.id.classicbtn1);
		classicbtn1.setOnClickListener(this);
		if (app.isLogin()) {
			bn.setText("로그아웃");
			TextView tv = (TextView) findViewById(R.id.lmtextView12);
			classicbtn1.setVisibility(View.VISIBLE);
			if (Config.getNotiCount(this) > 0) {
				classicbtn1.setText(Config.getNotiCount(this) + "");
			} else {
				classicbtn1.setVisibility(View.GONE);
			}
			SpannableString text = new SpannableString("  " + app.getUserName() + " 님");
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv.setText(text, TextView.BufferType.SPANNABLE);
		} else {
			bn.setText("로그인");
			TextView tv = (TextView) findViewById(R.id.lmtextView12);
			classicbtn1.setVisibility(View.GONE);
			SpannableString text = new SpannableString("  GUEST 님");
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv.setText(text, TextView.BufferType.SPANNABLE);
		}

		findViewById(R.id.homeBtn).setOnClickListener(this);
		findViewById(R.id.goApp).setOnClickListener(this);
		findViewById(R.id.rankingBtn).setOnClickListener(this);
		findViewById(R.id.goodmoningBtn).setOnClickListener(this);
		findViewById(R.id.hotsaleBtn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
		findViewById(R.id.location_play_Btn).setOnClickListener(this);
		findViewById(R.id.tiketopeninfoBtn).setOnClickListener(this);
		findViewById(R.id.myBtn).setOnClickListener(this);
		findViewById(R.id.purchaselayBtn).setOnClickListener(this);
		findViewById(R.id.useguiedBtn).setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.lmimageView4).setOnClickListener(this);
		findViewById(R.id.notibutton).setOnClickListener(this);
		findViewById(R.id.tikimember).setOnClickListener(this);

		findViewById(R.id.musicalbtn).setOnClickListener(this);
		findViewById(R.id.concertbtn).setOnClickListener(this);
		findViewById(R.id.theaterbtn).setOnClickListener(this);
		findViewById(R.id.classicbtn).setOnClickListener(this);
		findViewById(R.id.sportsbtn).setOnClickListener(this);
		findViewById(R.id.showingbtn).setOnClickListener(this);
		findViewById(R.id.childrenbtn).setOnClickListener(this);
	}

	/**
	 * Returns quietly when checkDevice throws because the device lacks the push service. An empty
	 * registration id starts an asynchronous registration. An existing id is saved under "regid"
	 * in DATA_STORE.
	 */
	private void registerGCM() {
		try {
			GCMRegistrar.checkDevice(this);
		} catch (UnsupportedOperationException e) {
			return; // the device has no push service
		}
		GCMRegistrar.checkManifest(this);

		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			final SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("regid", regId);
			edit.commit();
		}
	}

	/**
	 * Finds the top area and "new" icon, then routes the top-bar and several menu buttons to
	 * onClick.
	 */
	private void initLayout() {
		mRlTopArea = (RelativeLayout) findViewById(R.id.rlTopArea);
		mIbNew = (ImageView) findViewById(R.id.ivNew);

		mRlTopArea = (RelativeLayout) findViewById(R.id.rlTopArea);
		mIbNew = (ImageView) findViewById(R.id.ivNew);

		findViewById(R.id.btnTopLeft).setOnClickListener(this);
		findViewById(R.id.btnTopRight).setOnClickListener(this);
		findViewById(R.id.homeBtn).setOnClickListener(this);
		findViewById(R.id.hotsaleBtn).setOnClickListener(this);
		findViewById(R.id.location_play_Btn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
		findViewById(R.id.eventBtn).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.rank_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Sends the recognized phrases under the key "reuslt", which the receiving activity must read
	 * by that exact name. It then sets the current page to 0 and finishes.
	 */
	private void doSearch(int searchType, ArrayList<String> results) {
		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
		app.setCURRENTPAGE(0);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.purchaseBtn:
			Intent intent = new Intent(this, MainWebActivity.class);
			intent.putExtra("method", "GET");
			intent.putExtra("showbottom", true);
			intent.putExtra("menuindex", 0);
			intent.putExtra("url", "http://m.shop.example/my/ticket/booked_list.html");
			intent.putExtra("param", "");
			startActivityForResult(intent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.btnTopLeft:
			// The overlay is shown before the toggle so the content is covered while the menu
			// slides in.
			if (findViewById(R.id.muder).getVisibility() != View.VISIBLE) 
			{
				findViewById(R.id.muder).setVisibility(View.VISIBLE);		
			} 
			leftMenuToggle();
			break;
		case R.id.btnTopRight:
			Intent intent10 = new Intent(this, SearchActivity.class);
			startActivityForResult(intent10, REQUEST_SEARCH);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.goHomeButton:
			app.setCURRENTPAGE(HOME);
			finish();
			break;
		case R.id.footerprevous:
			// Finishes without setResult, so the caller sees RESULT_CANCELED.
			finish();
			break;
		case R.id.footernext:
			v.isSelected();
			break;
		case R.id.footerhome:
			// Returns "goHome" so each activity below this one also finishes through
			// onActivityResult.
			Intent data = getIntent();
			data.putExtra("goHome", true);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.footershare:
			// Shares plain text through the system chooser. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
			// clears the chosen activity from the task when the task is reset.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			// 제목에 들어갈 문구 작성
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "gggggg");
			// 공유할 내용 작성
			i.putExtra(android.content.Intent.EXTRA_TEXT, "dddddddddddddddddddddddddddddddd");
			// 원하는 Chooser 제목
			startActivity(Intent.createChooser(i, "ccccccccccc"));
			break;
		case R.id.footerrecentitem:
			int[] location = new int[2];

			// Get the x, y location and store it in the location[] array
			// location[0] = x, location[1] = y.
			v.getLocationOnScreen(location);

			Rect r = new Rect(); // All 0
			v.getLocalVisibleRect(r);
			Point point = new Point();
			point.x = location[0];
			// Places the popup above the button, 3.8 times its visible height up. For a top of
			// 1700 and a height of 100, y is 1700 - 380 = 1320. The cast truncates any fraction.
			point.y = (int) (location[1] - (r.height() * 3.8));

			showStatusPopup(this, point);
			break;
		// Returns instead of breaking; since it is the last action, the effect is the same as the
		// footer home case.
		case R.id.homeBtn: {
			Intent data1 = getIntent();
			data1.putExtra("goHome", true);
			setResult(RESULT_OK, data1);
			finish();
			return;
		}
		case R.id.genrebtn:
			Intent gerenrintent = new Intent(this, MainWebActivity.class);
			gerenrintent.putExtra("method", "GET");
			gerenrintent.putExtra("showbottom", true);
			gerenrintent.putExtra("menuindex", 0);
			gerenrintent.putExtra("url", "http://m.ticket.example/goods/genre.html?gr=MU");
			gerenrintent.putExtra("xmllist", xmllist);
			gerenrintent.putExtra("param", "");
			startActivityForResult(gerenrintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.musicalbtn:
			Intent musicintent = new Intent(this, MainWebActivity.class);
			musicintent.putExtra("method", "GET");
			musicintent.putExtra("showbottom", true);
			musicintent.putExtra("menuindex", 0);
			musicintent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=MU&st=RR");
			musicintent.putExtra("xmllist", xmllist);
			musicintent.putExtra("param", "");
			startActivityForResult(musicintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.concertbtn:
			Intent concertintent = new Intent(this, MainWebActivity.class);
			concertintent.putExtra("method", "GET");
			concertintent.putExtra("showbottom", true);
			concertintent.putExtra("menuindex", 0);
			concertintent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=CO&st=RR");
			concertintent.putExtra("xmllist", xmllist);
			concertintent.putExtra("param", "");
			startActivityForResult(concertintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.theaterbtn:
			Intent theaterintent = new Intent(this, MainWebActivity.class);
			theaterintent.putExtra("method", "GET");
			theaterintent.putExtra("showbottom", true);
			theaterintent.putExtra("menuindex", 0);
			theaterintent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=DR&st=RR");
			theaterintent.putExtra("xmllist", xmllist);
			theaterintent.putExtra("param", "");
			startActivityForResult(theaterintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.classicbtn:
			Intent classicintent = new Intent(this, MainWebActivity.class);
			classicintent.putExtra("method", "GET");
			classicintent.putExtra("showbottom", true);
			classicintent.putExtra("menuindex", 0);
			classicintent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=CL&st=RR");
			classicintent.putExtra("xmllist", xmllist);
			classicintent.putExtra("param", "");
			startActivityForResult(classicintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.sportsbtn:
			Intent sportsintent = new Intent(this, MainWebActivity.class);
			sportsintent.putExtra("method", "GET");
			sportsintent.putExtra("showbottom", true);
			sportsintent.putExtra("menuindex", 0);
			sportsintent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=SP&st=RR");
			sportsintent.putExtra("xmllist", xmllist);
			sportsintent.putExtra("param", "");
			startActivityForResult(sportsintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.showingbtn:
			Intent showingintent = new Intent(this, MainWebActivity.class);
			showingintent.putExtra("method", "GET");
			showingintent.putExtra("showbottom", true);
			showingintent.putExtra("menuindex", 0);
			showingintent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=LE&st=RR");
			showingintent.putExtra("xmllist", xmllist);
			showingintent.putExtra("param", "");
			startActivityForResult(showingintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.childrenbtn:
			Intent childintent = new Intent(this, MainWebActivity.class);
			childintent.putExtra("method", "GET");
			childintent.putExtra("showbottom", true);
			childintent.putExtra("menuindex", 0);
			childintent.putExtra("url", "http://m.ticket.example/rank/index.html?gr=FA&st=RR");
			childintent.putExtra("xmllist", xmllist);
			childintent.putExtra("param", "");
			startActivityForResult(childintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.rankingBtn:
			Intent ranklistintent = new Intent(this, MainWebActivity.class);
			ranklistintent.putExtra("method", "GET");
			ranklistintent.putExtra("showbottom", true);
			ranklistintent.putExtra("menuindex", 0);
			ranklistintent.putExtra("url", "http://m.ticket.example/rank/index.html");
			ranklistintent.putExtra("xmllist", xmllist);
			ranklistintent.putExtra("param", "");
			startActivityForResult(ranklistintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.goodmoningBtn:
			Intent moningintent = new Intent(this, MainWebActivity.class);
			moningintent.putExtra("method", "GET");
			moningintent.putExtra("showbottom", true);
			moningintent.putExtra("menuindex", 0);
			moningintent.putExtra("url", "http://m.ticket.example/sale/morning.html");
			moningintent.putExtra("xmllist", xmllist);
			moningintent.putExtra("param", "");
			startActivityForResult(moningintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.hotsaleBtn:
			Intent hotintent = new Intent(this, MainWebActivity.class);
			hotintent.putExtra("method", "GET");
			hotintent.putExtra("showbottom", true);
			hotintent.putExtra("menuindex", 0);
			hotintent.putExtra("url", "http://m.ticket.example/sale/index.html");
			hotintent.putExtra("xmllist", xmllist);
			hotintent.putExtra("param", "");
			startActivityForResult(hotintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.eventBtn:
			Intent todayintent = new Intent(this, MainWebActivity.class);
			todayintent.putExtra("method", "GET");
			todayintent.putExtra("showbottom", true);
			todayintent.putExtra("menuindex", 0);
			todayintent.putExtra("url", "http://m.ticket.example/sale/todayticket.html");
			todayintent.putExtra("xmllist", xmllist);
			todayintent.putExtra("param", "");
			startActivityForResult(todayintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.location_play_Btn:
			Intent placeintent = new Intent(this, MainWebActivity.class);
			placeintent.putExtra("method", "GET");
			placeintent.putExtra("showbottom", true);
			placeintent.putExtra("menuindex", 0);
			placeintent.putExtra("url", "http://m.ticket.example/place/index.html");
			placeintent.putExtra("xmllist", xmllist);
			placeintent.putExtra("param", "");
			startActivityForResult(placeintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.tiketopeninfoBtn:
			Intent openintent = new Intent(this, MainWebActivity.class);
			openintent.putExtra("method", "GET");
			openintent.putExtra("showbottom", true);
			openintent.putExtra("menuindex", 0);
			openintent.putExtra("url", "http://m.ticket.example/notice/open.html");
			openintent.putExtra("xmllist", xmllist);
			openintent.putExtra("param", "");
			startActivityForResult(openintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.myBtn:
			Intent myintent = new Intent(this, MainWebActivity.class);
			myintent.putExtra("method", "GET");
			myintent.putExtra("showbottom", true);
			myintent.putExtra("menuindex", 0);
			// This case and the purchase-box case build their URL from Config.SSL_DOMAIN, while
			// the other cases use fixed addresses.
			myintent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/index.html");
			myintent.putExtra("xmllist", xmllist);
			myintent.putExtra("param", "");
			startActivityForResult(myintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.purchaselayBtn:
			Intent boxintent = new Intent(this, MainWebActivity.class);
			boxintent.putExtra("method", "GET");
			boxintent.putExtra("showbottom", true);
			boxintent.putExtra("menuindex", 0);
			boxintent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/booked.html");
			boxintent.putExtra("xmllist", xmllist);
			boxintent.putExtra("param", "");
			startActivityForResult(boxintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;

		case R.id.notibutton:
			// A logged-in user goes to the notification list. A guest goes to Login with type
			// "NOTI". Both use request code 1109.
			if (app.isLogin()) {
				Intent notiintet = new Intent(this, MainNotiListActivity.class);
				startActivityForResult(notiintet, 1109);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
				break;
			} else {
				Intent loginintent = new Intent(this, Login.class);
				loginintent.setType("NOTI");
				startActivityForResult(loginintent, 1109);
			}
			break;
		case R.id.classicbtn1:
			if (app.isLogin()) {
				Intent notiintet = new Intent(this, MainNotiListActivity.class);
				startActivityForResult(notiintet, 1109);
				overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			} else {
				Intent loginintent = new Intent(this, Login.class);
				loginintent.setType("NOTI");
				startActivityForResult(loginintent, 1109);
			}
			break;
		case R.id.tikimember:
			Intent tikiintent = new Intent(this, MainWebActivity.class);
			tikiintent.putExtra("method", "GET");
			tikiintent.putExtra("showbottom", true);
			tikiintent.putExtra("menuindex", 0);
			tikiintent.putExtra("url", "http://ticket.example/TPMobile/Tiki/TikiGate");
			tikiintent.putExtra("xmllist", xmllist);
			tikiintent.putExtra("param", "");
			startActivityForResult(tikiintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.useguiedBtn:
			Intent useredintent = new Intent(this, MainWebActivity.class);
			useredintent.putExtra("method", "GET");
			useredintent.putExtra("showbottom", true);
			useredintent.putExtra("menuindex", 0);
			useredintent.putExtra("url", "http://m.ticket.example/help/index.html");
			useredintent.putExtra("xmllist", xmllist);

			useredintent.putExtra("param", "");
			startActivityForResult(useredintent, 1200);
			overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
			break;
		case R.id.loginBtn:
		case R.id.lmimageView4:

			// When logged in, this logs out, resets the label, greeting and badge, shows a toast
			// and returns "goHome" while finishing. When logged out it opens Login with request
			// code 1, closing the side menu first and sliding up if the overlay is showing.
			if (app.isLogin()) {
				app.doLogout();
				((Button) findViewById(R.id.lmimageView4)).setText("로그인");
				TextView tv = (TextView) findViewById(R.id.lmtextView12);
				SpannableString text = new SpannableString("  GUEST 님");
				text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				text.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv.setText(text, TextView.BufferType.SPANNABLE);
				classicbtn1.setVisibility(View.GONE);
				Toast.makeText(this, "로그아웃 하셨습니다.", Toast.LENGTH_SHORT).show();
				Intent data1 = getIntent();
				data1.putExtra("goHome", true);
				setResult(RESULT_OK, data1);
				finish();

			} else {
				if (findViewById(R.id.muder).getVisibility() == View.VISIBLE) {
					closedSlide();
					intent = new Intent(this, Login.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_bottom);
				} else {
					intent = new Intent(this, Login.class);
					startActivityForResult(intent, 1);
				}
			}
			break;
		case R.id.seachfiled:
			Intent intent5 = new Intent(this, SearchActivity.class);
			startActivityForResult(intent5, 10);
			overridePendingTransition(0, 0);
			break;
		case R.id.rank_button:
			app.setCURRENTPAGE(HOME);
			// Clears Config.isUserguide before leaving for the home page.
			Config.isUserguide = false;
			finish();
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		int id = view.getId();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			switch (id) {
			case R.id.goApp:
				if (app.getCURRENTPAGE() != MY_HISTORY) {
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
			case R.id.my_button:
				if (app.getCURRENTPAGE() != MY_HISTORY) {
					app.setCURRENTPAGE(MY_HISTORY);
				}
				break;
			}
		}
		return true;
	}


	@Override
	public void onBackPressed() {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Resources res = getResources();
		Dialog dialog;

		switch (id) {
		case SERVICE_ERR:
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).setTitle(res.getString(R.string.dialog_title_alert)).setMessage("서비스와의 연결에 실패했습니다. 잠시후 이용바랍니다.").setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			}).create();
			break;
		case SERVICE_RESULT:
			// Reads result when the dialog is first built. A later change to result shows up only
			// if the dialog is removed first.
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).setTitle(res.getString(R.string.dialog_title_alert)).setMessage(result).setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			}).create();
			break;
		case KAKAO_INSTALL:
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).setMessage(alertTitle + " 어플을 카카오톡 친구에게 추천해 보세요. ").setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// kakaoLink must have been set by the row's share tap before this button is
					// pressed.
					startActivity(kakaoLink.getIntent());
				}
			}).setNegativeButton(res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(KAKAO_INSTALL);
				}
			}).create();
			break;
		case KAKAO_NOT_INSTALL:
			dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)).setTitle(res.getString(R.string.btn_install)).setMessage("친구에게 추천하시려면 카카오톡을 설치하셔야 합니다.").setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Opens the store page for the messenger app named in this URI, then dismisses
					// the dialog.
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
					startActivity(intent);
					dismissDialog(KAKAO_NOT_INSTALL);
				}
			}).setNegativeButton(res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dismissDialog(KAKAO_NOT_INSTALL);
				}
			}).create();
			break;
		case DIALOG_PROGRESS_MESSAGE:
			mProgressDialog = CommonDialog.downloadDialog(this);
			dialog = mProgressDialog;
			break;
		case DIALOG_PROGRESS:
			dialog = CommonDialog.progressDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. displayedImages
	 * records the URIs, is checked by a linear contains, and keeps growing for the life of the
	 * listener.
	 */
	class AnimateFirstDisplayListener1 extends SimpleImageLoadingListener {

		public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Holds the seat-grade rows that showBottomLayout reads for each legend line.
	 */
	ArrayList seat_dataList = new ArrayList();

	Uri sendUri = null;

	/**
	 * mService is non-null only between onServiceConnected and onServiceDisconnected.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);

		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;

		}

	};

	private Handler androidBridgeHandler = new Handler();

	boolean isFling = false;

	TranslateAnimation aniSlideDown;
	TranslateAnimation aniSlideUp;
	boolean flagmypage;
	String playSeq;

}
