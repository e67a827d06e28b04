/*
 * Hosts the app's home screen: a pull-to-refresh WebView showing the mobile ticket site, a left
 * sliding menu of category and account shortcuts, a swipeable big-banner overlay, and a slide-up
 * popup WebView for in-page popups. On creation it starts the intro activity, binds to
 * MessengerService and asks it for banner and app data. Replies arrive on IncomingHandler, which
 * also handles page-load, refresh, back-to-exit and notice-dialog events posted by the WebView
 * clients, background threads and the service. Most navigation leaves this screen by starting
 * MainWebActivity or another activity with a URL extra. Their results come back through
 * onActivityResult, which can run JavaScript in the main page, reload the home page or refresh the
 * login labels. Push messages arrive through a receiver registered only between onResume and
 * onPause, fetch message detail on a worker thread and surface as the NOTI_MESSAGE dialog through
 * the handler.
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
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.Settings;
import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.gcm.ServerUtilities;
import com.valmefen.app.ticket.list.PullToRefreshViewGroup;
import com.valmefen.app.ticket.list.PullToRefreshViewGroupComponent;
import com.valmefen.app.ticket.list.RefreshListener;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.app.ticket.service.MessengerService;
import com.valmefen.app.ticket.slidingmenu.lib.SlidingMenu;
import com.valmefen.security.SeedSecurity;
import com.valmefen.ticket.common.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen activity that is also its own click listener. Every menu, footer, banner and
 * popup-menu button registered with setOnClickListener(this) is dispatched through the single
 * onClick switch on view id, and an id without a case there does nothing when tapped.
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supplies R.string.left_and_right to the BaseActivity constructor; the public no-argument
     * form is what the system needs to instantiate the activity from its manifest entry.
     */
    public NewMainActivity() {
        super(R.string.left_and_right);
    }

    /**
     * Inflates options_menu into the menu and returns the superclass result. onKeyDown consumes
     * KEYCODE_MENU by returning true, so the hardware menu key is not passed on through that
     * method.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Set to this in onCreate; PopWebViewClient uses it as the Context for its intents, toasts and
     * the ISP install dialog.
     */
    Activity activity;
    /**
     * getShowFromLink declares local variables also named no and bbsno, so the link parsing there
     * leaves these fields untouched and they keep their initial values.
     */
    String no = "";

    String bbsno = "";

    String mDirPath = "";

    /**
     * Action the push receiver is registered for in onResume; the registration requires the sender
     * to hold this app's C2D_MESSAGE permission, so other apps without it cannot reach the
     * receiver.
     */
    static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";

    private static final String TAG = "NewMainActivity";

    PullToRefreshViewGroup bodylayout;
    LayoutInflater inflater;

    ViewFlipper switcher;

    /**
     * Badge count delivered by ServerUtilities' count listener set in onResume; the listener only
     * stores it here and posts message 0, and mHandler copies it into classicbtn1 on the main
     * thread.
     */
    public int Badgecount = 0;

    ArrayList<String> mListFragmentName = new ArrayList<String>();

    Button button6;
    int MAXDISTANCE, MINDISTANCE;
    private boolean IS_BACK = false;

    /**
     * Extra key under which the push broadcast carries its '|'-separated payload, read first thing
     * in the receiver's onReceive.
     */
    public static final String EXTRA_MESSAGE = "message";

    private ProgressDialog mProgressDialog;

    /**
     * Dialog ids matching onCreateDialog cases 1 to 3. DIALOG_ERROR must be shown with a Bundle,
     * because case 2 reads its optional message from that Bundle before building the error dialog.
     */
    static final int DIALOG_PROGRESS = 1;
    static final int DIALOG_ERROR = 2;
    static final int DIALOG_SUCCESS = 3;
    private static final int DIALOG_PROGRESS_MESSAGE = 6;
    /**
     * Codes in this block serve as IncomingHandler message codes or dialog ids; of them only
     * REMOVECOVER and LOGOUT have cases in the handler's switch, so the others are ignored if sent
     * there.
     */
    static final int GONELIST = 1006;
    static final int LAYOUTCHNAGE = 10001;
    static final int SETMIN = 1003;
    /**
     * SETMARGIN has the same value as NOTI_MESSAGE (1004), so a handler message sent with
     * SETMARGIN would be dispatched as the notice-dialog case and call showDialog with its Bundle.
     */
    static final int SETMARGIN = 1004;
    static final int SETDATA = 1005;
    /**
     * REQUEST_SEARCH shares the value 10 with REQUEST_NOTI and with the ReservationWeb request in
     * PopWebViewClient. onActivityResult has no case for 10, so these results only go through its
     * common runjs, goHome and isBack handling.
     */
    public static final int REQUEST_SEARCH = 10;
    static final int REMOVECOVER = 1008;
    public static final int SHOWOPTION = 1007;
    static final int ANIMATIONSTART = 1002;
    public static final int LOGOUT = 1009;
    public static final int MOVEPAGE = 22;

    /**
     * Page ids handed to app.setCURRENTPAGE; the WebView clients pass HOME before finishing on the
     * fixed home link, and getShowFromLink passes the raw value 3 for place and open-guide links.
     */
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
    public static final int LOG_OUT = 11;
    public static final int CUSTOM_SCHEMA = 12;
    public static final int USER_GUIDE = 13;
    public static final int HEARTBOX = 14;
    public static final int CUSTOMER = 15;

    /**
     * Toolbar indexes; TOOLBAR1 and TOOLBAR2 appear in getShowFromLink as a menuindex extra and as
     * the current page value stored on the application object.
     */
    public static final int TOOLBAR1 = 0;
    public static final int TOOLBAR2 = 1;
    public static final int TOOLBAR3 = 2;
    public static final int TOOLBAR4 = 3;
    public static final int TOOLBAR5 = 4;
    public static final int TOOLBAR6 = 5;

    /**
     * REQUEST_INTRO is the request code of the IntroActivity started first in onCreate;
     * onActivityResult case 11 finishes both the intro and this activity when it returns
     * RESULT_OK.
     */
    private static final int REQUEST_NOTI = 10;
    private static final int REQUEST_INTRO = 11;

    /**
     * Recent-items popup window; showStatusPopup builds a new PopupWindow into this field on every
     * call rather than reusing the previous one.
     */
    PopupWindow changeStatusPopUp;

    /**
     * MENU_ITEM_4 is the menuindex extra passed with the my-page and coupon deep links in
     * getShowFromLink.
     */
    public static final int MENU_ITEM_1 = 1;
    public static final int MENU_ITEM_2 = 2;
    public static final int MENU_ITEM_3 = 3;
    public static final int MENU_ITEM_4 = 4;
    public static final int MENU_ITEM_5 = 5;

    public TextView mTvTopTitle1;
    public TextView mTvTopTitle2;
    public ImageView mIbNew;
    public LinearLayout mLlToolBarArea;

    /**
     * Sliding menu obtained from BaseActivity in onCreate; it starts with swiping disabled and is
     * opened through the top-left button, with its listeners toggling swiping and the dim overlay.
     */
    public SlidingMenu mSlidingMenu;

    private CustomMenu mMenu;

    /**
     * DATA_STORE preferences and a single shared editor. The editor writes the banner-dismiss
     * flag, banner hash and time, the exit flag and the GCM id, and each group of writes persists
     * only once commit is called.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Notice-count badge in the left menu; it is shown only while logged in with a stored count
     * above zero, and the logout paths of the menu button hide it again.
     */
    public TextView classicbtn1;

    /**
     * Root of the slide-up popup (detail_pop layout). onCreate inflates one, and the banner POPUP
     * action and the popup deep link replace it with a freshly inflated one. Whether it currently
     * has a parent is how onKeyDown and ClosePopup tell that the popup is on screen.
     */
    ViewGroup popViewGroup;
    int loadcount = 0;
    InterParkTicketApplication app;

    /**
     * mainWebView is the WebView inside bodylayout; popwebview is the WebView of whichever popup
     * popViewGroup currently holds, so the two fields are reassigned together.
     */
    WebView mainWebView;
    WebView popwebview;

    /**
     * Intro overlay that handler case 1102 hides when the first page finishes loading.
     */
    public RelativeLayout mIntroView;

    ImageView imageView14;

    FrameLayout FrameLayout11;

    /**
     * Default display; its pixel width sizes the banner pager, banner images, title logo, and
     * feeds the width-based font sizes together with metrics.
     */
    Display display;
    ImageView titleview;

    TextView titletext;

    Button button11;

    String startdate;
    String enddate;
    String err;
    int totalcount;

    /**
     * Local database used for the single stored notice row read in handler case 10 and for the
     * recently viewed products reported by page JavaScript.
     */
    DbManager db;

    boolean hasnoti;

    /**
     * Notice fields copied from the service's app-data reply in handler case 10 and read later by
     * the NOTICE_MESSAGE_* dialogs and their buttons; they hold whatever the last reply carried.
     */
    String type;

    String confirm_btn_url;

    String title;

    String confirm_name;

    String cancel_name;

    String noti_id;

    String desc;

    String mustNoti;

    String noticeMessage = "";

    String noticeUrl = "";

    /**
     * Display metrics; densityDpi converts the width-based pixel sizes into the sp values passed
     * to setTextSize, as 160 / densityDpi.
     */
    DisplayMetrics metrics;

    private LinearLayout bannerFolder;
    private DisplayImageOptions options1;

    Button Button1;
    BookDataAdapter adapter;
    Animation ani;
    View bannerlayout;
    Context context;
    Display display1;
    int displayhigh;
    int displaywidth;
    EditText editText1;
    HTML5WebView h5;
    float heightcontent;
    ImageView imageView13;
    LinearLayout linearLayout5;
    TextView location_view;
    ViewGroup lowerButton;
    FrameLayout mContentView;
    /**
     * Set only by doBindService and cleared by doUnbindService. onCreate calls bindService itself,
     * so this stays false after that bind and doUnbindService would do nothing.
     */
    boolean mIsBound;
    ArrayList<CustomMenuItem> menuItems;
    RelativeLayout mrlOptionArea;
    Thread nt;
    LinearLayout oplinerlayout;
    HTML5WebView pop_webView1;
    private PullToRefreshViewGroupComponent pullToRefresh;
    ImageView pull_to_refresh_image;
    TextView pull_to_text;
    RefreshListener raa;
    TextView rankText;
    ImageView rankimageview;
    Button rbutton1;
    Button rbutton2;
    Button rbutton3;
    ScrollView scrollView1;
    private SeedSecurity seed;
    TextView textView2;
    TextView textView21;
    ViewGroup upperButton;
    /**
     * Service messenger, non-null only between onServiceConnected and onServiceDisconnected;
     * doUnbindService checks it before sending.
     */
    Messenger mService = null;
    int currentposition = 0;
    ArrayList<HashMap<String, Object>> coverListData = new ArrayList<HashMap<String, Object>>();
    ArrayList<HashMap<String, Object>> notiListData = new ArrayList<HashMap<String, Object>>();
    /**
     * Dialog id 4, the voice-search install prompt built in onCreateDialog.
     */
    public final int SEARCH_APP_NOT_INSTALL = 4;
    /**
     * Used both as the notice dialog id and as the IncomingHandler code that shows it; the same
     * number 1004 appears as a literal in the dismissDialog calls of the notice buttons.
     */
    public final int NOTI_MESSAGE = 1004;
    int bannerCount = 0;
    /**
     * Rank drawables for ranks one to twenty; index i holds the image for rank i + 1.
     */
    int[] rank_num = new int[] { R.drawable.n_01, R.drawable.n_02, R.drawable.n_03, R.drawable.n_04,
            R.drawable.n_05, R.drawable.n_06, R.drawable.n_07, R.drawable.n_08, R.drawable.n_09, R.drawable.n_10,
            R.drawable.n_11, R.drawable.n_12, R.drawable.n_13, R.drawable.n_14, R.drawable.n_15, R.drawable.n_16,
            R.drawable.n_17, R.drawable.n_18, R.drawable.n_19, R.drawable.n_20 };
    boolean isMain = false;
    /**
     * Set true when an app-data reply carries a confirm or cancel button name. Nothing in this
     * class sets them back to false, so after one reply with a name, a later reply without it
     * still counts as having one.
     */
    boolean confirm = false;
    boolean cancel = false;
    /**
     * True while a banner or deep-link popup is open; its close button and the back key reset it.
     */
    boolean isPopup = false;
    /**
     * Release-notes text from the app-data reply, shown as the message of the must-upgrade dialog.
     */
    String minhistory = "";
    /**
     * Dialog ids for the three notice layouts (two buttons, confirm only, cancel only) and for the
     * must-upgrade prompt, chosen in handler case 10.
     */
    final int NOTICE_MESSAGE_TWO = 11;
    final int DIALOG_MUSTUPGRADE = 12;
    final int SERVICE_ERR = 13;
    final int NOTICE_MESSAGE_ONE = 14;
    final int NOTICE_MESSAGE_ONE_CANCEL = 15;
    /**
     * PAGEFINIAH and PAGESTART carry the values of handler cases 1102 and 1103, which the code
     * itself sends as literals.
     */
    final int SHOWDETAILTEXTDATA = 1101;
    final int PAGEFINIAH = 1102;
    final int PAGESTART = 1103;
    boolean isnotiButton = false;
    boolean isbannerClose = false;
    int BannerTotalCount = 0;
    boolean isFistLoad = false;
    int inittaop = -1;
    int expandtop = -1;
    boolean serverdown = false;
    int stateWidth = -1;
    int stateHigh = -1;
    /**
     * Passed unchanged as the list extra to MainDownAppActivity from the goApp button.
     */
    ArrayList list = new ArrayList();
    /**
     * Handler created in a field initialiser, so its messages run on the thread that constructs
     * the activity, the main thread. mMessenger wraps it, and every request to the service sets
     * replyTo to it so replies land in IncomingHandler.
     */
    IncomingHandler ih = new IncomingHandler();
    final Messenger mMessenger = new Messenger(ih);
    /**
     * Big-banner items as JSON strings, appended by handler case 17 and read by index in
     * BookDataAdapter. Nothing clears it, so a second banner reply adds its items after those of
     * the first.
     */
    List big_banner_dataList = new ArrayList();
    boolean isDrag = false;
    /**
     * Double-back exit flag: the first back press sets it and handler case 9999 clears it one
     * second later; while it is set, onReceivedError shows no retry dialog.
     */
    boolean isFinish = false;
    /**
     * Chooses in showStatusPopup whether the share and copy items get click listeners or are only
     * marked selected.
     */
    boolean isshare = false;

    /**
     * Service connection that fires the initial requests as soon as the bind completes; nothing is
     * requested before onServiceConnected runs.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Wraps the binder so messages can be sent; message 1 goes out first with replyTo set,
            // before the three data requests below.
            mService = new Messenger(service);
            Message msg = Message.obtain(null, 1);
            msg.replyTo = mMessenger;
            new Bundle();
            try {
                mService.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // ask the service for the big banner (17), app data (10) and banner list (13)
            msg = Message.obtain(null, 17);
            msg.replyTo = mMessenger;
            // Each send has its own try, so a RemoteException on one request is logged and the
            // remaining requests are still sent.
            try {
                mService.send(msg);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            msg = Message.obtain(null, 10);
            msg.replyTo = mMessenger;
            try {
                mService.send(msg);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            msg = Message.obtain(null, 13);
            msg.replyTo = mMessenger;
            try {
                mService.send(msg);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clears the messenger when the service connection is lost, so doUnbindService does
            // not send to a dead binder.
            mService = null;
        }
    };

    /**
     * Binds to MessengerService, creating it if needed, and records the bind so doUnbindService
     * knows an unbind is due.
     */
    void doBindService() {
        bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection,
                Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    /**
     * Sends message 2 with replyTo while still connected, then unbinds. A RemoteException is
     * ignored because the unbind follows regardless, and nothing happens at all when mIsBound is
     * false.
     */
    void doUnbindService() {
        if (mIsBound) {
            if (mService != null) {
                try {
                    Message msg = Message.obtain(null, 2);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e) {
                }
            }
            unbindService(mConnection);
            mIsBound = false;
        }
    }

    /**
     * Image-loader listener for banner pages: once a bitmap arrives it resizes the target view to
     * the banner width, and fades each image in only on the first load of its URI.
     */
    class AnimateFirstDisplayListener1 extends SimpleImageLoadingListener {

        /**
         * URIs already faded in; shared by every page of one adapter, synchronized, and only ever
         * added to, so a URI fades at most once per adapter.
         */
        public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Width is the display width minus 60 px and height keeps the bitmap's aspect ratio in
            // integer arithmetic: a 1080-px display and a 640x320 bitmap give 1020 wide and 320 *
            // 1020 / 640 = 510 high, with any fraction truncated.
            view.getLayoutParams().width = display.getWidth() - 60;
            view.getLayoutParams().height = loadedImage.getHeight() * (display.getWidth() - 60)
                    / loadedImage.getWidth();
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Fades for 500 ms on the first display of a URI; a page recreated later for the
                // same URI shows its image without the fade.
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * ViewPager adapter for the big-banner overlay; each page shows one entry of
     * big_banner_dataList and acts on taps according to that entry's action field.
     */
    private class BookDataAdapter extends PagerAdapter {
        LayoutInflater inflater = getLayoutInflater();
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener1();

        public BookDataAdapter() {
        }

        @Override
        public int getCount() {
            // Reads the list size live, so entries appended later by handler case 17 change the
            // page count the pager sees.
            return big_banner_dataList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as gone on
            // notifyDataSetChanged and rebuild all of them.
            return POSITION_NONE;
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Builds one banner page. The entry must be a JSON object with title, url, image and
         * action; a missing key throws JSONException, the catch logs it and the inflated view is
         * returned without being added to the pager.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            final View banerimageView1 = inflater.inflate(R.layout.bannerlay, null, false);
            banerimageView1.setBackgroundColor(0xFF0000FF);
            ImageView view = (ImageView) banerimageView1.findViewById(R.id.banerimageView1);
            // The image starts at the full display width; AnimateFirstDisplayListener1 resets
            // width and height once the bitmap has loaded.
            view.getLayoutParams().width = display.getWidth();
            try {
                String bb = (String) big_banner_dataList.get(position);

                JSONObject item = new JSONObject(bb);

                final String title = item.getString("title");
                final String LINKURL = item.getString("url");
                final String imageUrl = item.getString("image");
                final String action_type = item.getString("action");
                // options1 shows white for the stub, empty-URI and failure cases, caches in memory
                // and on disk, scales exactly and draws through BackBitmapDisplayer.
                InterParkTicketApplication.imageLoader.displayImage(imageUrl, view, options1, animateFirstListener);

                banerimageView1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // INTERNAL opens the url in MainWebActivity with request 1200, EXTERNAL
                        // hands it to any app through ACTION_VIEW, POPUP opens it in a slide-up
                        // popup; any other action value leaves the tap without effect.
                        if (action_type != null) {
                            if (action_type.equals("INTERNAL")) {
                                Intent intent = new Intent(NewMainActivity.this, MainWebActivity.class);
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
                                // A new popup is inflated and stored in the shared fields, so
                                // ClosePopup, the back key and later popups act on this instance
                                // rather than the one built in onCreate. No WebViewClient or
                                // WebChromeClient is set on this popup's WebView here.
                                popViewGroup = (ViewGroup) inflater.inflate(R.layout.detail_pop, null);
                                titletext = (TextView) popViewGroup.findViewById(R.id.textView1);
                                titleview = (ImageView) popViewGroup.findViewById(R.id.imageView1);
                                button11 = (Button) popViewGroup.findViewById(R.id.button1);
                                popwebview = (WebView) popViewGroup.findViewById(R.id.pop_webView);
                                // clearCache(true) also deletes the WebView disk cache, which
                                // every WebView of the app shares, not just this popup's content.
                                popwebview.clearCache(true);
                                popwebview.clearHistory();
                                popwebview.getSettings().setBuiltInZoomControls(true);
                                popwebview.getSettings().setSupportZoom(true);
                                popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                                isPopup = true;
                                popwebview.loadUrl(LINKURL);

                                // A non-empty banner title is shown as text in the popup header;
                                // otherwise the header image is shown instead.
                                if (title != null && !title.equals("")) {

                                    titletext.setText(title);
                                    titleview.setVisibility(View.GONE);
                                    titletext.setVisibility(View.VISIBLE);
                                } else {
                                    titleview.setVisibility(View.VISIBLE);
                                    titletext.setVisibility(View.GONE);
                                }

                                // Added to the window's content frame so it covers the whole
                                // screen layout; aniSlideUp then slides it in from the bottom over
                                // 500 ms.
                                mContentView.addView(popViewGroup);
                                popViewGroup.startAnimation(aniSlideUp);

                                popwebview.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        switch (event.getAction()) {
                                        // ACTION_DOWN falls through to ACTION_UP, so either event
                                        // gives the WebView focus if it lacks it; returning false
                                        // leaves the touch for the WebView's own handling.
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

                                    @Override
                                    public void onClick(View v) {
                                        // removeView runs right after the slide-down starts, so
                                        // the popup leaves the layout without waiting for the
                                        // animation to play.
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
                ((ViewPager) collection).addView(banerimageView1);
            } catch (Exception e) {
                e.printStackTrace();

            }

            return banerimageView1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Pages are keyed by their own root view, which is what instantiateItem returns.
            return view.equals(object);

        }
    }

    /**
     * Keeps Login from opening twice: set before goLogIn, cleared on a cancelled result, on
     * request 1's result and when the popup WebView finishes a page.
     */
    boolean isCallLogin = false;
    /**
     * Main-thread handler whose only case, 0, writes the latest Badgecount into classicbtn1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 0:
                classicbtn1.setText("" + Badgecount);
                break;
            }
        };
    };

    LinearLayout indicatorLayout;

    /**
     * Shows the big-banner overlay with its pager; adapter must already be built, as handler case
     * 17 does before calling. A layout without the big_banner view returns with nothing shown.
     */
    private void setbannerpager() {

        if (findViewById(R.id.big_banner) == null) {
            return;
        } else {
            findViewById(R.id.big_banner).setVisibility(View.VISIBLE);
            // The close button goes through onClick, where a checked box records the dismissal
            // before hiding the overlay.
            findViewById(R.id.bannerclose).setOnClickListener(this);

            bannerlayout = findViewById(R.id.bannerlayout);

            ViewPager subpager = (ViewPager) bannerlayout.findViewById(R.id.subviewpager);

            CirclePageIndicator indicator = (CirclePageIndicator) bannerlayout.findViewById(R.id.subindicator);

            // The pager is as wide as the display so each banner page fills the screen width.
            subpager.getLayoutParams().width = display.getWidth();

            subpager.setAdapter(adapter);

            // The dot indicator is hidden for fewer than two banners and bound to the pager for
            // two or more.
            if (big_banner_dataList.size() < 2) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setViewPager(subpager);
            }

            bannerlayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Push receiver, registered only between onResume and onPause, that parses the payload and may
     * fetch and show the message detail.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The payload is split on '|'; only more than five tokens are used, read in order as
            // type, service, creation time, data, message and show flag, and shorter payloads are
            // ignored. Example: 2|A|12345|d|hi|Y gives svc A, created 12345 and show Y.
            String newMessage = intent.getExtras().getString(EXTRA_MESSAGE);
            SharedPreferences pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
            hasnoti = pref.getBoolean("hasNoti", false);
            // StringTokenizer skips empty fields, so a payload with an empty field shifts the
            // later values left and may drop to five tokens, which fails the count check.
            StringTokenizer Tok = new StringTokenizer(newMessage, "|");

            if (Tok.countTokens() > 5) {

                int i = 0;

                Bundle sbn = new Bundle();
                String svc = null;
                String createdata = null;
                String show = null;
                while (Tok.hasMoreElements()) {

                    String data = Tok.nextToken();
                    if (i == 0) {
                        // Integer.parseInt and Long.parseLong throw NumberFormatException for a
                        // non-numeric type or time, and onReceive does not catch it.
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

                // Only a show flag of exactly Y fetches the message detail; MessageThread posts
                // the parsed result back through ih, where it appears as the NOTI_MESSAGE dialog.
                if (createdata != null && show.equals("Y")) {
                    MessageThread mt = new MessageThread("POST", Config.PUSH_URL + "message/",
                            "CMD=GetMsgBoxDetail&mem_no=" + app.getMemNo() + "&created=" + createdata + "&svc=" + svc);
                    mt.start();
                }

                // Refreshes the login labels and badge after the push, since it may change the
                // stored notice count.
                initleftmenu();

            }

        }

    };

    /**
     * Runs BaseActivity's page-finish handling, then asks pullToRefresh, from a short-lived
     * thread, to end the refresh state through its runOnUiThread.
     */
    @Override
    public void pagefinish(WebView wv) {
        super.pagefinish(wv);
        new Thread(new Runnable() {

            @Override
            public void run() {
                pullToRefresh.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefresh.refreshFinished(raa);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {

        // The receiver is unregistered in onPause, so pushes only reach this screen while it is in
        // front; the permission limits senders to those holding C2D_MESSAGE.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(DISPLAY_MESSAGE_ACTION), Manifest.permission.C2D_MESSAGE, null);

        // Asks the Facebook SDK to publish the app install asynchronously on each resume.
        Settings.publishInstallAsync(this, "YOUR_FACEBOOK_APP_ID");
        Button bn = (Button) findViewById(R.id.lmimageView4);

        // Same label and badge refresh as initleftmenu, repeated here because login state or the
        // notice count may change in another activity while this one is paused.
        if (app.isLogin()) {
            bn.setText("\ub85c\uadf8\uc544\uc6c3");
            TextView tv = (TextView) findViewById(R.id.lmtextView12);

            // Two spaces, the name, a space and one suffix character: the first span styles all
            // but the last character and the second only the last. For the name abc the text has 7
            // characters, so the spans cover [0,6) and [6,7).
            SpannableString text = new SpannableString("  " + app.getUserName() + " \ub2d8");
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(text, TextView.BufferType.SPANNABLE);

            classicbtn1.setVisibility(View.VISIBLE);
            // The badge shows only for a stored count above zero; a count of zero hides it even
            // while logged in.
            if (Config.getNotiCount(NewMainActivity.this) > 0) {
                classicbtn1.setText(Config.getNotiCount(NewMainActivity.this) + "");
            } else {
                classicbtn1.setVisibility(View.GONE);
            }
        } else {
            bn.setText("\ub85c\uadf8\uc778");

            TextView tv = (TextView) findViewById(R.id.lmtextView12);

            SpannableString text = new SpannableString("  GUEST \ub2d8");
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(text, TextView.BufferType.SPANNABLE);

            classicbtn1.setVisibility(View.GONE);
        }

        // Flags set by other screens on the application object: gohome reloads the main page, with
        // today choosing the variant with a query, and isBack only shows the content. Each flag is
        // cleared here so it acts once.
        if (app.isNotiList) {
            if (app.gohome) {
                showContent(true);
                if (app.today) {
                    mainWebView.loadUrl("http://m.ticket.shop.example?todayticket");
                } else {
                    mainWebView.loadUrl("http://m.ticket.shop.example");
                }
                app.isNotiList = false;
                app.gohome = false;
                app.today = false;
            } else if (app.isBack) {
                showContent(false);
                app.isBack = false;
            }
        }

        // The listener may run off the main thread, so it only stores the count and posts message
        // 0 for mHandler to draw.
        ServerUtilities.setCountListener(new ServerUtilities.IGetBadgeCount() {

            @Override
            public void BadgeCount(int count) {
                Badgecount = count;
                mHandler.sendEmptyMessage(0);
            }
        });

        // super.onResume runs after the receiver, labels, flags and listener above are all set up.
        super.onResume();
    }

    /**
     * Sets the overlay alpha to i scaled into 0..0.6: i = 1 gives 153 / 255 = 0.6 and i = 0.5
     * gives 0.3.
     */
    public void dumButton(float i) {
        View muder = findViewById(R.id.muder);
        muder.setAlpha((float) (i * 153.0 / 255.0));
    }

    @Override
    protected void onDestroy() {

        // Cancels a pending exit toast so it does not stay on screen after the activity is gone.
        if (to != null) {
            to.cancel();
        }

        // Unbinds once and nulls the connection, so the check keeps a repeated call from unbinding
        // again.
        if (mConnection != null) {

            unbindService(mConnection);
            mConnection = null;
        }

        // Recycles drawables in the whole view tree and hints the collector before hiding the
        // window and handing on to the superclass.
        Ranking.RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        System.gc();
        setVisible(false);

        super.onDestroy();

    }

    /**
     * Closes the popup only when it is attached; used by the cancel button of the ISP install
     * dialog.
     */
    private void ClosePopup() {
        if (popViewGroup != null) {
            if (popViewGroup.getParent() != null) {
                popViewGroup.clearAnimation();
                popViewGroup.startAnimation(aniSlideDown);
                popwebview.clearHistory();
                mContentView.removeView(popViewGroup);
            }
        }
    }

    /**
     * Login is started with request 1, whose result in onActivityResult refreshes the labels,
     * clears isCallLogin and may open a pending page.
     */
    private void goLogIn() {
        Intent intent = new Intent(NewMainActivity.this, Login.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Stores a fixed gate URL in app.tikiurl; the tikimember menu button opens the same URL in
     * MainWebActivity.
     */
    public void tikigudie() {

        findViewById(R.id.tikimember);
        app.tikiurl = "http://ticket.shop.example/TPMobile/Tiki/TikiGate";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.newmainlayout);
        // The intro activity is started before anything else is built; it returns on request 11,
        // where RESULT_OK finishes both it and this activity.
        startActivityForResult(new Intent(this, IntroActivity.class), REQUEST_INTRO);
        db = new DbManager(this);
        context = this;
        pref = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
        editor = pref.edit();

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Replaces the main thread's StrictMode policy with one that permits network access, so
        // network calls made on the UI thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences pref2 = getSharedPreferences("DATA_STORE", MODE_PRIVATE);
        app = (InterParkTicketApplication) getApplication();
        display = getWindowManager().getDefaultDisplay();
        options1 = new DisplayImageOptions.Builder().showStubImage(R.color.white).showImageForEmptyUri(R.color.white)
                .imageScaleType(ImageScaleType.EXACTLY).showImageOnFail(R.color.white).cacheInMemory().cacheOnDisc()
                .displayer(new BackBitmapDisplayer()).build();

        // Reads the exit flag saved by a double-back exit, then resets it to false; when it was
        // set, the deep link in this launch intent is skipped once below.
        boolean finished = pref2.getBoolean("isFinish", false);
        editor.putBoolean("isFinish", false).commit();

        // The decor view's content frame; popups are added here so they overlay the whole layout,
        // including the sliding menu content.
        mContentView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);

        InterParkTicketApplication.initImageLoader(this);
        bodylayout = (PullToRefreshViewGroup) findViewById(R.id.bodylayout);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        display.getMetrics(metrics);

        // Slide-up runs from one display height below to its place in 500 ms; fillAfter keeps the
        // end position, and slide-down is the reverse movement.
        aniSlideUp = new TranslateAnimation(0, 0, display.getHeight(), 0);
        aniSlideUp.setDuration(500);
        aniSlideUp.setFillAfter(true);

        aniSlideDown = new TranslateAnimation(0, 0, 0, display.getHeight());
        aniSlideDown.setDuration(500);
        aniSlideDown.setFillAfter(true);
        temp = getIntent();

        // Binding here makes onServiceConnected send the banner and data requests; replies reach
        // ih on the main thread.
        bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection,
                Context.BIND_AUTO_CREATE);
        upperButton = (ViewGroup) findViewById(R.id.refresh_upper_button);
        lowerButton = (ViewGroup) findViewById(R.id.refresh_lower_button);
        lowerButton.setVisibility(View.GONE);
        pull_to_refresh_image = (ImageView) findViewById(R.id.pull_to_refresh_image);
        pull_to_text = (TextView) findViewById(R.id.pull_to_refresh_text);
        // Font size in sp from width: width / 28 is integer division, then scaled by 160 / dpi. A
        // 1080-px display at 480 dpi gives 1080 / 28 = 38, times one third, about 12.7 sp.
        pull_to_text.setTextSize((display.getWidth() / 28) * (160f / metrics.densityDpi));
        // The component drives the refresh header buttons around the main WebView; the lower
        // button is hidden above, and the Handler is created here on the main thread.
        pullToRefresh = new PullToRefreshViewGroupComponent(upperButton, lowerButton, bodylayout.getListView(), new Handler());

        if (getIntent() != null) {
            // Deep links with the app scheme are routed by getShowFromLink; onNewIntent does the
            // same for intents arriving while this activity is running.
            if (getIntent().getScheme() != null && getIntent().getScheme().equals("interparkticket")) {
                if (finished) {
                    finished = false;
                } else {
                    getShowFromLink(getIntent().getData());
                }

            }
        }

        // doRefresh sends 1111, which shows the loading label and reloads. When the page finishes,
        // case 1102 calls pagefinish, which ends the refresh, and refreshFinished then restores
        // the pull label and arrow image.
        pullToRefresh.setOnPullDownRefreshAction(raa = new RefreshListener() {

            @Override
            public void refreshFinished() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        pull_to_text.setText(R.string.pull_to_refresh_pull_down_label);
                        pull_to_refresh_image.setImageResource(R.drawable.down);
                    }
                });
            }

            @Override
            public void doRefresh() {
                ih.sendEmptyMessage(1111);
            }
        });

        // Swiping starts disabled: onOpened enables it and onClosed disables it again, so the menu
        // opens only from the top-left button but can be swiped shut. The muder overlay is visible
        // from opening until closing.
        mSlidingMenu = getSlidingMenu();
        mSlidingMenu.setActivity(this);
        mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mSlidingMenu.setFadeDegree(0.35f);
        mSlidingMenu.setMode(SlidingMenu.LEFT);
        mSlidingMenu.setSlidingEnabled(false);

        mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                mSlidingMenu.setSlidingEnabled(false);
                findViewById(R.id.muder).setVisibility(View.GONE);
            }
        });

        mSlidingMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

            @Override
            public void onClose() {
                findViewById(R.id.muder).setVisibility(View.GONE);

            }

        });

        mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

            @Override
            public void onOpen() {

                findViewById(R.id.muder).setVisibility(View.VISIBLE);

            }

        });

        mSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
                mSlidingMenu.setSlidingEnabled(true);
                findViewById(R.id.muder).setVisibility(View.VISIBLE);

            }
        });

        // The menu_frame layout becomes the content behind the main view that the sliding menu
        // reveals.
        setBehindContentView(R.layout.menu_frame);

        // The main WebView is the pull-to-refresh body's inner view, so reload, refresh and link
        // handling all act on the same page.
        mainWebView = bodylayout.getListView();
        settingWeb(mainWebView);

        // Both chrome callbacks defer to the default behaviour, so alerts from the main page use
        // the platform's own dialog.
        mainWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
        // Main page client: keeps only the root page here and routes app-scheme and special links
        // to other activities, dialogs or the popup.
        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                final String errorurl = failingUrl;
                app.print("onReceivedError(" + errorCode + ") : " + failingUrl);
                // The failed page is replaced with a nearly empty HTML page so the built-in error
                // page does not show; OK retries the failing URL and Cancel finishes the activity.
                final String printErrorHtml = "<html><meta http-equiv=\u2019Content-Type\u2019 content=\u2019text/html;\u2032 /><body> </body></html>";

                view.loadData(printErrorHtml, "text/html", "UTF-8");

                // No retry dialog during the one-second exit window after the first back press, so
                // an error during exit does not block finishing.
                if (!isFinish) {
                    AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(NewMainActivity.this, android.R.style.Theme_Holo_Light_Dialog)).setTitle("\ubaa8\ubc14\uc77c \ud2f0\ucf13")
                            .setMessage("\uc11c\ubc84\uc640\uc758 \uc5f4\uacb0\uc774 \uc88b\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc5f0\uacb0 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    mainWebView.loadUrl(errorurl);

                                }
                            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setCancelable(false).create();
                    dialog.show();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default handling, which cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Handler case 1102 hides the intro view and ends the pull-to-refresh state.
                ih.sendEmptyMessage(1102);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                try {
                    // only the root page stays here; every other page opens in its own activity
                    if (URI.create(url).getPath() != null && URI.create(url).getPath().equals("/")) {
                        super.onPageStarted(view, url, favicon);

                    } else {
                        view.stopLoading();
                        view.goBack();
                        Intent intent = new Intent(NewMainActivity.this, MainWebActivity.class);
                        intent.putExtra("method", "GET");
                        intent.putExtra("showbottom", true);
                        intent.putExtra("menuindex", 0);
                        intent.putExtra("url", url);
                        intent.putExtra("param", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                    }

                } catch (IllegalArgumentException e) {
                    super.onPageStarted(view, url, favicon);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Store links go to the store app when it is not already in front; if
                // startActivityIfNeeded returns false the URL continues through the checks below
                // and ends in view.loadUrl.
                if (url.startsWith("market://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        if (startActivityIfNeeded(intent, -1)) {
                            return true;
                        }
                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(NewMainActivity.this, "Oh no! " + ex.toString(), Toast.LENGTH_SHORT).show();
                        return true;
                    }

                }
                // The url query parameter is opened by another app through ACTION_VIEW, and
                // returning true keeps the WebView from loading anything.
                if (url.startsWith("interparkapp://external")) {
                    String aurl = Uri.parse(url).getQueryParameter("url");
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(aurl));
                    startActivity(i);
                    return true;

                } else if (url.startsWith(Config.WEB_LOGIN_URL)) {

                    // Login opens only once until isCallLogin is cleared; returning true keeps the
                    // WebView from loading the login page itself.
                    if (!isCallLogin) {
                        isCallLogin = true;
                        goLogIn();
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.equals("http://m.tour.shop.example/")) {
                    app.setCURRENTPAGE(HOME);
                    finish();
                } else if (url.contains("ticket/play_date.html")) {
                    // Everything after the first '?' becomes the POST parameter for MonthDateWeb;
                    // with no '?', indexOf is -1 and the whole URL is passed.
                    String param = url.substring(url.indexOf("?") + 1, url.length());
                    Intent intent = new Intent(NewMainActivity.this, MonthDateWeb.class);
                    intent.putExtra("method", "POST");
                    intent.putExtra("showbottom", true);
                    intent.putExtra("url", Config.Tour.PLAYDATE);
                    intent.putExtra("param", param);
                    startActivityForResult(intent, 8);
                    return true;
                } else if (url.startsWith("InterparkApp://login") || url.startsWith("interparkapp://login")) {

                    if (!isCallLogin) {
                        isCallLogin = true;
                        goLogIn();
                    }
                    return true;

                }
                if (url.startsWith("interparkapp://popup")) {
                    String title = null;
                    // The title is the text after the first '=' up to the first '&', or to the
                    // end, URL-decoded; the target starts five characters after the first '&',
                    // skipping '&' and a four-letter key such as url=. E.g.
                    // popup?title=A%20B&url=abc%2Fd gives title A B and target abc/d.
                    String temp = url.indexOf("&") < 0 ? url.substring(url.indexOf("=") + 1) : url.substring(url.indexOf("=") + 1, url.indexOf("&"));
                    try {
                        title = URLDecoder.decode(temp, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // With no '&' in the URL, indexOf returns -1 and the target slice starts at
                    // index 4 of the whole string.
                    String temp_url = url.substring(url.indexOf("&") + 5, url.length());

                    String cus_url = temp_url;
                    // Reuses the current popViewGroup and popwebview instead of inflating a new
                    // popup, so the popup from onCreate or the last replaced one is shown again.
                    popwebview.clearCache(true);
                    popwebview.clearHistory();
                    popwebview.getSettings().setBuiltInZoomControls(true);
                    popwebview.getSettings().setSupportZoom(true);
                    popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

                    final Button button1 = (Button) popViewGroup
                            .findViewById(R.id.button1);

                    ImageView titleview = (ImageView) popViewGroup
                            .findViewById(R.id.imageView1);
                    TextView titletext = (TextView) popViewGroup.findViewById(R.id.textView1);

                    // An empty title hides the header text and shows the header image; otherwise
                    // the image is hidden and the decoded title is shown.
                    if (title.equals("") || title == null) {
                        titletext.setVisibility(View.INVISIBLE);
                        titleview.setVisibility(View.VISIBLE);
                    } else {
                        titleview.setVisibility(View.INVISIBLE);
                        titletext.setText(title);
                    }

                    popwebview.setHorizontalScrollBarEnabled(false);
                    popwebview.setVerticalScrollBarEnabled(false);
                    // JavaScript, overview mode, wide viewport and DOM storage let mobile pages
                    // lay out to the popup's width and keep their scripts working.
                    WebSettings popsetting = popwebview.getSettings();
                    popsetting.setJavaScriptEnabled(true);
                    popsetting.setLoadWithOverviewMode(true);
                    popsetting.setUseWideViewPort(true);
                    popsetting.setDomStorageEnabled(true);
                    String cus_url_en = "";
                    try {
                        cus_url_en = URLDecoder.decode(cus_url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    popwebview.loadUrl(cus_url_en);

                    // The popup is added over the content frame and slides in from the bottom.
                    mContentView.addView(popViewGroup);

                    popViewGroup.startAnimation(aniSlideUp);

                    // This client replaces the one set in onCreate for this popup WebView, so
                    // PopWebViewClient's routing no longer applies once a popup link has run.
                    popwebview.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, final String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {

                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            boolean urlHandled = false;

                            // A runjs link closes the popup and runs the rest of the URL in the
                            // main page wrapped in parentheses: runjs:f(1) becomes
                            // javascript:(f(1));.
                            if (url.startsWith("interparkapp://runjs:")) {
                                view.stopLoading();
                                popViewGroup.clearAnimation();
                                popViewGroup.startAnimation(aniSlideDown);
                                popwebview.clearHistory();
                                mContentView.removeView(popViewGroup);
                                mainWebView.loadUrl("javascript:(" + url.replace("interparkapp://runjs:", "") + ");");
                                return true;
                            } else {
                                // Other links defer to the default decision, letting the popup
                                // WebView load them itself.
                                urlHandled = super.shouldOverrideUrlLoading(view, url);
                                return urlHandled;
                            }

                        }

                    });

                    // Same touch-to-focus handling as the banner popup, so the page receives key
                    // input.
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

                    // The close button slides the popup down and removes it at once, clearing its
                    // back history.
                    button1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            popViewGroup.clearAnimation();
                            popViewGroup.startAnimation(aniSlideDown);
                            popwebview.clearHistory();
                            mContentView.removeView(popViewGroup);
                        }
                    });
                } else if (url.startsWith("interparkapp://closepopup")) {
                    popViewGroup.clearAnimation();
                    popViewGroup.startAnimation(aniSlideDown);
                    popwebview.clearHistory();
                    mContentView.removeView(popViewGroup);

                } else {
                    // Any other URL loads into the same WebView and the method returns true, so
                    // the default handler does not get a link from the main page.
                    view.loadUrl(url);
                }
                return true;
            }

        });
        // The search field and the top-right button both open SearchActivity with REQUEST_SEARCH;
        // only the button animates the transition.
        findViewById(R.id.seachfiled).setOnClickListener(this);
        findViewById(R.id.btnTopRight).setOnClickListener(this);
        ImageView titile = (ImageView) findViewById(R.id.tvTopTitle1);

        titile.setImageResource(R.drawable.oc_ci);
        // The title logo's width is one third of the display width.
        titile.getLayoutParams().width = display.getWidth() / 3;
        // initleftmenu must run before the first onResume, which reads classicbtn1 and sets its
        // visibility and text.
        initleftmenu();
        initfootter();
        setleftfontsize();

        // Sets the WebView cookies after a short delay and then loads the main page; see
        // WebViewTask.
        WebViewTask wt = new WebViewTask();
        wt.execute();

        // GCM registration runs only for a logged-in user at creation time.
        setGcmRegister();
        tikigudie();

        mIntroView = (RelativeLayout) findViewById(R.id.introView1);
        // Inflated up front so popup links and the back key have a popup to use. The clients set
        // here belong to this popup only; popups inflated later by the banner or deep-link paths
        // do not get them.
        popViewGroup = (ViewGroup) inflater.inflate(R.layout.detail_pop, null);
        popwebview = (WebView) popViewGroup.findViewById(R.id.pop_webView);
        popwebview.setWebChromeClient(new MyWebChromeClient());
        popwebview.setWebViewClient(new PopWebViewClient());
    }

    @Override
    protected void onPause() {
        // Pairs with the registerReceiver in onResume, so pushes stop reaching this screen while
        // it is paused.
        unregisterReceiver(mHandleMessageReceiver);
        super.onPause();

    }

    Intent temp;

    /**
     * Enables JavaScript and DOM storage, raises render priority, disables the HTTP cache so every
     * load hits the network, and exposes UseGuideInterface to page scripts as window.android.
     */
    public void settingWeb(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.addJavascriptInterface(new UseGuideInterface(), "android");
    }

    /**
     * Refreshes the login button label, greeting and badge, then registers this activity as click
     * listener for every left-menu entry; it runs from onCreate and after each push.
     */
    private void initleftmenu() {

        Button bn = (Button) findViewById(R.id.lmimageView4);

        // classicbtn1 is assigned here, so code reading it must run after this method.
        classicbtn1 = (TextView) findViewById(R.id.classicbtn1);

        classicbtn1.setOnClickListener(this);
        if (app.isLogin()) {
            bn.setText("\ub85c\uadf8\uc544\uc6c3");
            TextView tv = (TextView) findViewById(R.id.lmtextView12);
            classicbtn1.setVisibility(View.VISIBLE);
            if (Config.getNotiCount(NewMainActivity.this) > 0) {
                classicbtn1.setText(Config.getNotiCount(NewMainActivity.this) + "");
            } else {
                classicbtn1.setVisibility(View.GONE);
            }
            SpannableString text = new SpannableString("  " + app.getUserName() + " \ub2d8");
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(text, TextView.BufferType.SPANNABLE);
        } else {
            bn.setText("\ub85c\uadf8\uc778");
            TextView tv = (TextView) findViewById(R.id.lmtextView12);
            classicbtn1.setVisibility(View.GONE);
            SpannableString text = new SpannableString("  GUEST \ub2d8");
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(text, TextView.BufferType.SPANNABLE);
        }
        // Every menu entry is routed to onClick by id; a new entry needs both a listener here and
        // a case there.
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
        findViewById(R.id.genrebtn).setOnClickListener(this);

    }

    /**
     * Left-menu views sized by setleftfontsize; the position in this array selects the size rule,
     * so new entries must go where their rule applies.
     */
    int[] fontviewids = new int[] { R.id.lmtextView2, R.id.lmtextView3, R.id.lmtextView4, R.id.lmtextView5,
            R.id.lmtextView6, R.id.lmtextView7, R.id.lmtextView8, R.id.lmtextView9, R.id.lmtextView10, R.id.lmtextView11, R.id.lmtextView12, R.id.lmtextView13,
            R.id.lmtextView14, R.id.lmtextView15, R.id.purchaselayBtn, R.id.notibutton1, R.id.musicalbtn, R.id.concertbtn, R.id.theaterbtn, R.id.sportsbtn, R.id.showingbtn, R.id.classicbtn, R.id.childrenbtn,
            R.id.childrenbtn1, R.id.classicbtn1, R.id.lmimageView4 };

    /**
     * With 26 ids, index 25 (lmimageView4, a Button) uses width / 25, index 24 (classicbtn1) width
     * / 29, indices 16 to 23 (musicalbtn through childrenbtn1) width / 25 and indices 0 to 15
     * width / 23, each times 160 / dpi. A 720-px display at 320 dpi gives 720 / 23 = 31, times
     * 0.5, 15.5 sp.
     */
    private void setleftfontsize() {
        for (int i = 0; i < fontviewids.length; i++) {
            // A view whose type does not match the cast throws ClassCastException, which is
            // swallowed, so that view keeps its layout size and the loop goes on.
            try {
                if (i == fontviewids.length - 1) {
                    Button tv = (Button) findViewById(fontviewids[i]);

                    tv.setTextSize((display.getWidth() / 25) * (160f / metrics.densityDpi));
                } else if (i == fontviewids.length - 2) {

                    TextView tv = (TextView) findViewById(fontviewids[i]);

                    tv.setTextSize((display.getWidth() / 29) * (160f / metrics.densityDpi));
                } else if (i > fontviewids.length - 11) {
                    TextView tv = (TextView) findViewById(fontviewids[i]);

                    tv.setTextSize((display.getWidth() / 25) * (160f / metrics.densityDpi));
                } else {
                    TextView tv = (TextView) findViewById(fontviewids[i]);
                    tv.setTextSize((display.getWidth() / 23) * (160f / metrics.densityDpi));
                }
            } catch (ClassCastException e) {

            }

        }

    }

    /**
     * Registers the footer and top-left buttons with onClick and makes the muder overlay consume
     * touches while the menu is open.
     */
    private void initfootter() {
        findViewById(R.id.footerhome).setOnClickListener(this);
        findViewById(R.id.footerprevous).setOnClickListener(this);
        findViewById(R.id.btnTopLeft).setOnClickListener(this);
        findViewById(R.id.footershare).setOnClickListener(this);
        findViewById(R.id.footernext).setOnClickListener(this);
        findViewById(R.id.footerreload).setOnClickListener(this);
        findViewById(R.id.footerrecentitem).setOnClickListener(this);

        // swallow all touches on the dimmed overlay
        findViewById(R.id.muder).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return true;
            }
        });

    }

    /**
     * Back press order: close an open popup, else hide a visible big banner, else close an open
     * menu, else run the double-press exit. The menu key is consumed, and other keys go to
     * BaseActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onback = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popViewGroup.getParent() != null) {
                isPopup = false;
                popViewGroup.clearAnimation();
                popViewGroup.startAnimation(aniSlideDown);
                popwebview.clearHistory();
                mContentView.removeView(popViewGroup);
            } else if (findViewById(R.id.big_banner).getVisibility() == View.VISIBLE) {
                CheckBox cb = (CheckBox) findViewById(R.id.bannercheckBox);

                // A checked box records the dismissal and its time; handler case 17 keeps the
                // banner hidden while the server's HASH stays the same.
                if (cb.isChecked()) {
                    editor.putBoolean("bigbanner", true);
                    editor.putLong("bigbannerdate", new Date().getTime());
                    editor.commit();
                }
                findViewById(R.id.big_banner).setVisibility(View.GONE);
            }

            else if (findViewById(R.id.muder).getVisibility() == View.VISIBLE) {
                // The overlay is visible only while the menu is open, so this branch closes the
                // menu instead of exiting.
                leftMenuToggle();
            } else {
                // The first press shows a toast and schedules 9999 in 1000 ms to clear isFinish; a
                // second press within that second stores isFinish in preferences and finishes, and
                // the next onCreate reads it to skip a deep link once.
                if (!isFinish) {
                    isFinish = true;
                    to = Toast.makeText(this, "'\ub4a4\ub85c' \ubc84\ud2bc\uc744 \ud55c\ubc88 \ub354 \ub204\ub974\uc2dc\uba74, \uc571\uc774 \uc885\ub8cc\ub429\ub2c8\ub2e4.", Toast.LENGTH_LONG);
                    to.show();
                    ih.sendEmptyMessageDelayed(9999, 1000);
                } else {
                    this.editor.putBoolean("isFinish", true);
                    this.editor.commit();
                    finish();
                }
            }

        } else {
            // Any other key goes to the superclass, and its result is returned.
            onback = super.onKeyDown(keyCode, event);
        }

        return onback;
    }

    Toast to;
    TranslateAnimation aniSlideUp;
    TranslateAnimation aniSlideDown;
    ArrayList xmllist = new ArrayList();

    /**
     * Closes whichever side of the sliding menu is showing; nothing happens when neither is.
     */
    public void closedSlide() {
        if (mSlidingMenu.isFirstMenuShowing()) {
            mSlidingMenu.leftMenuToggle();
        } else if (mSlidingMenu.isSecondaryMenuShowing()) {
            mSlidingMenu.rightMenuToggle();
        }
    }

    /**
     * Shows the recent-items popup with its top-left corner at p on screen.
     */
    private void showStatusPopup(final Activity context, Point p) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popupwindow, null);
        changeStatusPopUp = new PopupWindow(context);
        changeStatusPopUp.setContentView(layout);
        changeStatusPopUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        changeStatusPopUp.setFocusable(true);
        // Share and copy get listeners only when isshare is set; onClick has no case for these
        // ids, so a tap there passes through the default branch.
        if (isshare) {
            layout.findViewById(R.id.share).setOnClickListener(this);
            layout.findViewById(R.id.copyurl).setOnClickListener(this);
        } else {
            layout.findViewById(R.id.share).setSelected(true);
            layout.findViewById(R.id.copyurl).setSelected(true);
        }

        int OFFSET_X = 0;
        int OFFSET_Y = 0;
        // An empty BitmapDrawable background lets a touch outside the focusable popup dismiss it.
        changeStatusPopUp.setBackgroundDrawable(new BitmapDrawable());
        changeStatusPopUp.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Dispatches every registered button by id. The category and menu entries open
        // MainWebActivity by GET with request 1200, the service's xmllist and an empty param,
        // differing only in the URL.
        switch (v.getId()) {
        // Same dismissal record as the back key's banner branch, then the overlay is hidden.
        case R.id.bannerclose: {
            CheckBox cb = (CheckBox) findViewById(R.id.bannercheckBox);

            if (cb.isChecked()) {
                editor.putBoolean("bigbanner", true);
                editor.putLong("bigbannerdate", new Date().getTime());
                editor.commit();
            }
            findViewById(R.id.big_banner).setVisibility(View.GONE);
        }
            break;
        // Opens the app list screen with request 1200 and the entry animation.
        case R.id.goApp:
            intent = new Intent(NewMainActivity.this, MainDownAppActivity.class);
            intent.putExtra("list", list);
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.btnTopLeft:
            // Shows the overlay before toggling so it is visible while the menu slides open.
            if (findViewById(R.id.muder).getVisibility() != View.VISIBLE) {
                findViewById(R.id.muder).setVisibility(View.VISIBLE);
            }
            leftMenuToggle();
            break;

        case R.id.btnTopRight:

            intent = new Intent(NewMainActivity.this, SearchActivity.class);
            startActivityForResult(intent, REQUEST_SEARCH);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.footerprevous:
            // footerprevous finishes this activity.
            finish();
            break;
        case R.id.footernext:
            // Forward only acts when the button is in its selected state.
            if (v.isSelected()) {
                mainWebView.goForward();
            }
            break;
        case R.id.footerhome:
            // Returns the launching intent with goHome and RESULT_OK to the caller, then finishes.
            intent = getIntent();
            intent.putExtra("goHome", true);
            setResult(RESULT_OK, intent);
            finish();
            break;

        case R.id.footerreload:
            mainWebView.reload();

            break;

        case R.id.footershare:
            // Shares fixed subject and text through the system chooser; CLEAR_WHEN_TASK_RESET
            // drops the share target from the task if it is reset.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "gggggg");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "dddddddddddddddddddddddddddddddd");
            startActivity(Intent.createChooser(sendIntent, "ccccccccccc"));
            break;

        case R.id.footerrecentitem:
            int[] location = new int[2];
            // The popup's y is the button's top minus 3.8 times its visible height: a button at y
            // 1700 with 100 px visible gives 1700 - 380 = 1320, placing the popup above the
            // footer.
            v.getLocationOnScreen(location);
            // Get rect for anchor button.
            Rect r1 = new Rect();
            v.getLocalVisibleRect(r1);

            Point point = new Point();
            point.x = location[0];
            point.y = (int) (location[1] - r1.height() * 3.8);

            // Show the popup menu.
            showStatusPopup(this, point);

            break;

        case R.id.homeBtn:
            // Home reloads the main page in place and closes the menu instead of starting an
            // activity.
            mainWebView.loadUrl("http://m.ticket.shop.example");
            closedSlide();

            break;

        case R.id.genrebtn:
            // Genre and the category buttons below open ranking or genre pages; they differ only
            // in the gr query value of the fixed URL.
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/goods/genre.html?gr=MU");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.musicalbtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html?gr=MU&st=RR");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.concertbtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html?gr=CO&st=RR");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.theaterbtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html?gr=DR&st=RR");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.classicbtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html?gr=CL&st=RR");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.sportsbtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html?gr=SP&st=RR");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

            break;

        case R.id.showingbtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html?gr=LE&st=RR");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.childrenbtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html?gr=FA&st=RR");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;
        case R.id.rankingBtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/rank/index.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

            break;

        case R.id.goodmoningBtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/sale/morning.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;
        case R.id.hotsaleBtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/sale/index.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;
        case R.id.eventBtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/sale/todayticket.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.location_play_Btn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/place/index.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;
        case R.id.tiketopeninfoBtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/notice/open.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.myBtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            // The my-page link uses Config.SSL_DOMAIN rather than the fixed host of the other
            // entries.
            intent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/index.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);

            break;
        case R.id.purchaselayBtn:
            // A logged-in user goes straight to the booking page; otherwise Login gets the page as
            // tempurl, and onActivityResult case 1 opens it after a successful login. With the
            // menu open it is closed first and Login slides in.
            if (app.isLogin()) {
                intent = new Intent(NewMainActivity.this, MainWebActivity.class);
                intent.putExtra("method", "GET");
                intent.putExtra("showbottom", true);
                intent.putExtra("menuindex", 0);
                intent.putExtra("url", Config.SSL_DOMAIN + "/ticket/mypage/booked.html");

                intent.putExtra("xmllist", xmllist);
                intent.putExtra("param", "");
                startActivityForResult(intent, 1200);
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            } else {

                if (findViewById(R.id.muder).getVisibility() == View.VISIBLE) {
                    closedSlide();
                    intent = new Intent(NewMainActivity.this, Login.class);
                    intent.putExtra("tempurl", Config.SSL_DOMAIN + "/ticket/mypage/booked.html");
                    startActivityForResult(intent, 1);

                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_bottom);
                } else {
                    intent = new Intent(NewMainActivity.this, Login.class);
                    intent.putExtra("tempurl", Config.SSL_DOMAIN + "/ticket/mypage/booked.html");
                    startActivityForResult(intent, 1);
                }

            }

            break;
        case R.id.notibutton:
            // Both paths use request 1109, whose result dismisses a notice dialog; the Login path
            // marks its intent with type NOTI.
            if (app.isLogin()) {
                intent = new Intent(NewMainActivity.this, MainNotiListActivity.class);
                startActivityForResult(intent, 1109);
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            } else {
                intent = new Intent(NewMainActivity.this, Login.class);
                intent.setType("NOTI");
                startActivityForResult(intent, 1109);
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            }
            break;
        case R.id.classicbtn1:
            // The badge behaves like the notice button: list for logged-in users, Login with type
            // NOTI otherwise.
            if (app.isLogin()) {
                intent = new Intent(NewMainActivity.this, MainNotiListActivity.class);
                startActivityForResult(intent, 1109);
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            } else {
                intent = new Intent(NewMainActivity.this, Login.class);
                intent.setType("NOTI");
                startActivityForResult(intent, 1109);

            }
            break;
        case R.id.tikimember:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://ticket.shop.example/TPMobile/Tiki/TikiGate");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;
        case R.id.useguiedBtn:
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 0);
            intent.putExtra("url", "http://m.ticket.shop.example/help/index.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);
            overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
            break;

        case R.id.loginBtn:
        case R.id.lmimageView4:
            if (app.isLogin()) {
                // Logout clears login on the application object, resets the button and greeting,
                // hides the badge, tells the page through App.auth('out') and shows a short toast,
                // duration 0 being LENGTH_SHORT.
                app.doLogout();
                ((Button) findViewById(R.id.lmimageView4)).setText("\ub85c\uadf8\uc778");

                TextView tv = (TextView) findViewById(R.id.lmtextView12);

                SpannableString text = new SpannableString("  GUEST \ub2d8");
                text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(text, TextView.BufferType.SPANNABLE);

                classicbtn1.setVisibility(View.GONE);

                mainWebView.loadUrl("javascript:App.auth('out');");
                Toast.makeText(NewMainActivity.this, "\ub85c\uadf8\uc544\uc6c3 \ud558\uc168\uc2b5\ub2c8\ub2e4.", 0).show();
            } else {
                // Logged out: Login opens with request 1, closing the menu first when it is open.
                if (findViewById(R.id.muder).getVisibility() == View.VISIBLE) {
                    closedSlide();
                    intent = new Intent(NewMainActivity.this, Login.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_bottom);
                } else {
                    intent = new Intent(NewMainActivity.this, Login.class);
                    startActivityForResult(intent, 1);
                }

            }
            break;
        case R.id.seachfiled:
            intent = new Intent(NewMainActivity.this, SearchActivity.class);
            startActivityForResult(intent, REQUEST_SEARCH);
            // The search field opens without any transition animation.
            overridePendingTransition(0, 0);
            break;
        default:
            break;
        }
    }

    /**
     * Deep links for an already running activity; unlike onCreate, there is no exit-flag check
     * here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getScheme() != null && intent.getScheme().equals("interparkticket")) {
                getShowFromLink(intent.getData());
            }
        }
    }

    /**
     * Common handling comes first: runjs and goHome results return early, isBack only shows
     * content; otherwise content is shown and the request code decides the rest.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        app.print("onActivityResult : " + resultCode);
        if (data != null) {
            String runjs = data.getStringExtra("runjs");

            // Any result carrying runjs, except request 1107, runs it in the main page and
            // returns, skipping the isCallLogin reset and label refresh below.
            if (runjs != null && requestCode != 1107) {
                mainWebView.loadUrl("javascript:(" + runjs + ");");
                return;
            }
            boolean goHome = data.getBooleanExtra("goHome", false);
            // goHome without isBack shows the main content and reloads the home page, choosing the
            // query variant when today is set.
            if (goHome && !data.getBooleanExtra("isBack", false)) {
                showContent(true);
                boolean today = data.getBooleanExtra("today", false);
                if (today) {
                    mainWebView.loadUrl("http://m.ticket.shop.example?todayticket");
                } else {
                    mainWebView.loadUrl("http://m.ticket.shop.example");
                }
                return;
            }
        }
        if (data != null && data.getBooleanExtra("isBack", false)) {

            showContent(false);

        } else {
            showContent(true);

            Intent intent;
            // A cancelled result (0) only clears isCallLogin so the next login link can open Login
            // again.
            if (resultCode == 0) {
                isCallLogin = false;
            } else {
                switch (requestCode) {
                case 1:
                    isCallLogin = false;
                    // Login succeeded with RESULT_FIRST_USER (1): update labels and badge, tell
                    // the page App.auth('in'), and open a tempurl whose trimmed length exceeds one
                    // character.
                    if (resultCode == 1) {
                        if (app.isLogin()) {
                            Button bn = (Button) findViewById(R.id.lmimageView4);
                            if (app.isLogin()) {
                                bn.setText("\ub85c\uadf8\uc544\uc6c3");
                                TextView tv = (TextView) findViewById(R.id.lmtextView12);

                                SpannableString text = new SpannableString("  " + app.getUserName() + " \ub2d8");
                                text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv.setText(text, TextView.BufferType.SPANNABLE);
                                mainWebView.loadUrl("javascript:App.auth('in');");

                                classicbtn1.setVisibility(View.VISIBLE);
                                if (Config.getNotiCount(NewMainActivity.this) > 0) {
                                    classicbtn1.setText(Config.getNotiCount(NewMainActivity.this) + "");
                                } else {
                                    classicbtn1.setVisibility(View.GONE);
                                }

                                String tempurl = data.getStringExtra("tempurl");

                                if (tempurl != null && tempurl.trim().length() > 1) {
                                    intent = new Intent(NewMainActivity.this, MainWebActivity.class);
                                    intent.putExtra("method", "GET");
                                    intent.putExtra("showbottom", true);
                                    intent.putExtra("menuindex", 0);
                                    intent.putExtra("url", tempurl);
                                    intent.putExtra("xmllist", xmllist);

                                    intent.putExtra("param", "");
                                    startActivityForResult(intent, 1200);
                                    overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                                }
                            } else {
                                bn.setText("\ub85c\uadf8\uc778");
                                TextView tv = (TextView) findViewById(R.id.lmtextView12);
                                SpannableString text = new SpannableString("  GUEST \ub2d8");
                                text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv.setText(text, TextView.BufferType.SPANNABLE);
                                classicbtn1.setVisibility(View.GONE);
                            }

                        }
                    }
                    break;
                // Voice search results: code 1 and a missing EXTRA_RESULTS list mean no result,
                // code 3 a server error; a present list shows nothing.
                case 4:
                    if (resultCode == 1) {
                        Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
                    } else if (resultCode == 3) {
                        Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
                    } else if (data != null) {
                        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        if (results == null) {
                            Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

                case 11:
                    if (resultCode == RESULT_OK) {
                        // Finishes the intro through its static reference, then this activity.
                        IntroActivity.mIntroActivity.finish();
                        finish();
                    }
                    break;
                case 1109:
                    try {
                        // dismissDialog throws when the notice dialog was never created; that
                        // exception is swallowed.
                        dismissDialog(NOTI_MESSAGE);
                    } catch (RuntimeException e) {

                    }
                    break;
                default:
                    break;

                }
            }
        }
    }

    /**
     * Registers with GCM for logged-in users; devices without GCM support throw in checkDevice and
     * the method returns before anything is stored.
     */
    private void setGcmRegister() {
        if (app.isLogin()) {
            try {
                GCMRegistrar.checkDevice(this);
            } catch (UnsupportedOperationException e) {
                return; // the device has no push service
            }
            GCMRegistrar.checkManifest(this);
            // The id stored is the one read before register is called; register itself works
            // asynchronously.
            final String regId = GCMRegistrar.getRegistrationId(this);
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            editor.putString("regid", regId);
            editor.commit();
        }
    }

    /**
     * Creates managed dialogs by id. The system keeps each one after first creation and calls
     * onPrepareDialog before every show, so values read here stay fixed until removeDialog.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle bn) {

        Dialog dialog;

        String message;

        switch (id) {
        case 1:
            dialog = CommonDialog.progressDialog(NewMainActivity.this);
            return dialog;
        case 2:
            // bn must not be null for id 2; a null message falls back to the default error dialog.
            message = bn.getString("message");
            if (message != null) {
                dialog = CommonDialog.errorDialog(NewMainActivity.this, message, true);
            } else {
                dialog = CommonDialog.errorDialog(NewMainActivity.this);
            }
            return dialog;
        case 3:
            dialog = CommonDialog.alertDialog(NewMainActivity.this);
            return dialog;

        case 4:
            AlertDialog noSearchDialog;

            // Build.VERSION.SDK is parsed as an int: level 3 or below only explains that voice
            // search is missing, level 8 or above links the store details page, and levels between
            // use a store search.
            if (Integer.parseInt(Build.VERSION.SDK) <= 3) {
                String searchMessage = "\uad6c\uae00 \uc74c\uc131  \uac80\uc0c9\uc774 \uc124\uce58\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n(\uc548\ub4dc\ub85c\uc774\ub4dc 2.0 \uc774\uc0c1\ubc84\uc804\uc5d0\uc11c\ub9cc \uac00\ub2a5\ud569\ub2c8\ub2e4.)  ";

                noSearchDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        android.R.style.Theme_Holo_Light_Dialog)).setMessage(searchMessage)
                        .setNegativeButton("\ud655\uc778", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dismissDialog(4);
                            }
                        }).create();

            } else {
                String searchMessage = "\uad6c\uae00 \uc74c\uc131 \uac80\uc0c9\uc774 \uc124\uce58\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.\n\uc9c0\uae08\uc124\uce58 \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
                Intent intent;
                if (Integer.parseInt(Build.VERSION.SDK) >= 8) {

                    intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.google.android.voicesearch"));

                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=Google \uc74c\uc131\uac80\uc0c9"));

                }

                final Intent intent2 = intent;

                noSearchDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        android.R.style.Theme_Holo_Light_Dialog)).setMessage(searchMessage)
                        .setPositiveButton("\uc74c\uc131\uac80\uc0c9 \uc124\uce58", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // removeDialog discards the cached dialog so it is rebuilt on
                                    // the next showDialog(4).
                                    removeDialog(4);
                                    startActivity(intent2);
                                } catch (ActivityNotFoundException e) {
                                    CommonDialog.toast(NewMainActivity.this, "\uc548\ub4dc\ub85c\uc774\ub4dc \ub9c8\ucf13\uc774 \uc5c6\ub294 \ub2e8\ub9d0\uae30 \uc785\ub2c8\ub2e4.");
                                }

                            }
                        }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dismissDialog(4);
                            }
                        }).create();
            }

            return noSearchDialog;
        case NOTI_MESSAGE: {
            // Custom notice dialog from the Bundle: the link button shows only for a non-blank
            // link label and is tagged with the link, and the icon follows messagetype.
            // onPrepareDialog then sets the content view again with its own listeners, which are
            // the ones in effect.
            final Dialog alertD = new Dialog(this, R.style.FullHeightDialog);
            bn.getString("message");
            final String messagetype = bn.getString("messagetype");
            final String linklabel = bn.getString("linklabel");
            final String link = bn.getString("link");
            final String title = bn.getString("title");
            final String createdate = bn.getString("createdate");
            alertD.setContentView(R.layout.noticustom);
            TextView titleTextView = (TextView) alertD.findViewById(R.id.text);
            titleTextView.setText(title);
            ImageView icon = (ImageView) alertD.findViewById(R.id.imageView1);
            Button linkbn = (Button) alertD.findViewById(R.id.button1);

            if (linklabel != null && linklabel.trim().length() > 0) {
                linkbn.setVisibility(View.VISIBLE);
                linkbn.setTag(link);
            } else {
                linkbn.setVisibility(View.GONE);
            }
            // Only the five listed message types set an icon; any other type keeps the layout's
            // default image.
            if (messagetype.equals("notice")) {
                icon.setImageResource(R.drawable.icon_noti_selector);
            } else if (messagetype.equals("order")) {
                icon.setImageResource(R.drawable.icon_order_selector);
            } else if (messagetype.equals("deliver")) {
                icon.setImageResource(R.drawable.icon_delivery_selector);
            } else if (messagetype.equals("event")) {
                icon.setImageResource(R.drawable.icon_event_selector);
            } else if (messagetype.equals("etc")) {
                icon.setImageResource(R.drawable.icon_etc_selector);
            }
            alertD.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The second button closes the dialog by its id without any other action.
                    dismissDialog(1004);

                }
            });
            linkbn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    // App-scheme links mark the message read with SetMsgBoxRead on a worker
                    // thread; other links open through ACTION_VIEW with request 1107, so runjs in
                    // that result is ignored.
                    if (url.trim().startsWith("interparkticket://")) {
                        dismissDialog(1004);
                        MessageThread mt = new MessageThread("POST", Config.PUSH_URL + "message/", "CMD=SetMsgBoxRead&mem_no="
                                + app.getMemNo() + "&created=" + createdate);
                        mt.start();
                    } else {
                        dismissDialog(1004);
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivityForResult(it, 1107);
                    }
                }
            });

            return alertD;
        }

        case NOTICE_MESSAGE_TWO: {
            // Title and text come from the fields at first creation; onPrepareDialog has no case
            // for this id, so later notices reuse the old text until the dialog is removed.
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                    android.R.style.Theme_Holo_Light_Dialog)).setTitle(title).setMessage(desc)
                    .setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // A confirm URL, when present, opens through ACTION_VIEW before the
                            // notice is marked read.
                            if (confirm_btn_url != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(confirm_btn_url));

                                startActivity(intent);
                            }

                            // Marks the notice read by deleting its row and adding it again with
                            // Y.
                            db.delete(noti_id);
                            db.add(noti_id, title, "Y", type);
                            dismissDialog(NOTICE_MESSAGE_TWO);
                        }
                    }).setNegativeButton(cancel_name, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissDialog(NOTICE_MESSAGE_TWO);
                        }
                    }).create();
            return dialog;
        }

        case NOTICE_MESSAGE_ONE: {
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                    android.R.style.Theme_Holo_Light_Dialog)).setTitle(title).setMessage(desc)
                    .setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (confirm_btn_url != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(confirm_btn_url));

                                startActivity(intent);
                            }

                            db.delete(noti_id);
                            db.add(noti_id, title, "Y", type);
                            dismissDialog(NOTICE_MESSAGE_ONE);
                        }
                    }).create();
            return dialog;
        }

        case NOTICE_MESSAGE_ONE_CANCEL: {

            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                    android.R.style.Theme_Holo_Light_Dialog)).setTitle(title).setMessage(desc)
                    .setPositiveButton(cancel_name, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // The cancel-only dialog's single button still marks the notice read.
                            db.delete(noti_id);
                            db.add(noti_id, title, "Y", type);
                            dismissDialog(NOTICE_MESSAGE_ONE_CANCEL);
                        }
                    }).create();
            return dialog;
        }

        case DIALOG_MUSTUPGRADE:
            // Must-upgrade prompt showing minhistory; its button opens the store page for this
            // package.
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                    android.R.style.Theme_Holo_Light_Dialog)).setTitle(getResources().getString(R.string.app_must_update_title))
                    .setMessage(minhistory).setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valmefen.app.ticket"));

                            startActivity(intent);
                        }
                    }).create();

            return dialog;

        }

        // Unknown ids get no dialog.
        return null;

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle bn) {
        getResources();
        switch (id) {
        case NOTI_MESSAGE: {
            String title = bn.getString("title");
            String messagetype = bn.getString("messagetype");
            String linklabel = bn.getString("linklabel");
            String link = bn.getString("link");
            final String createdate = bn.getString("createdate");
            dialog.setContentView(R.layout.noticustom);
            ImageView icon = (ImageView) dialog.findViewById(R.id.imageView1);
            Button linkbn = (Button) dialog.findViewById(R.id.button1);

            if (linklabel != null && linklabel.trim().length() > 0) {
                linkbn.setVisibility(View.VISIBLE);
                linkbn.setTag(link);
            } else {
                linkbn.setVisibility(View.GONE);
            }
            if (messagetype.equals("notice")) {
                icon.setImageResource(R.drawable.icon_noti_selector);
            } else if (messagetype.equals("order")) {
                icon.setImageResource(R.drawable.icon_order_selector);
            } else if (messagetype.equals("deliver")) {
                icon.setImageResource(R.drawable.icon_delivery_selector);
            } else if (messagetype.equals("event")) {
                icon.setImageResource(R.drawable.icon_event_selector);
            } else if (messagetype.equals("etc")) {
                icon.setImageResource(R.drawable.icon_etc_selector);
            }
            TextView titleTextView = (TextView) dialog.findViewById(R.id.text);
            titleTextView.setText(title);
            dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dismissDialog(1004);

                }
            });
            linkbn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    // Unlike the onCreateDialog handler, this one also routes the app-scheme link
                    // through getShowFromLink after marking it read.
                    if (url.trim().startsWith("interparkticket://")) {
                        dismissDialog(1004);
                        MessageThread mt = new MessageThread("POST", Config.PUSH_URL + "message/", "CMD=SetMsgBoxRead&mem_no="
                                + app.getMemNo() + "&created=" + createdate);
                        mt.start();
                        getShowFromLink(Uri.parse(url));
                    } else {
                        dismissDialog(1004);
                        Uri uri = Uri.parse(url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivityForResult(it, 1107);
                    }
                }
            });
            break;
        }
        default:
            break;
        }
        super.onPrepareDialog(id, dialog, bn);
    }

    /**
     * Routes an app-scheme link by its encoded authority, opening MainWebActivity, MonthDateWeb,
     * the popup or the notification list.
     */
    private void getShowFromLink(Uri data) {
        String urldata = data.getEncodedAuthority();
        if (urldata == null) {
            return;
        }
        // first is the text after the first '=' in the authority; with no '=' it is the whole
        // authority. E.g. goods=123 gives 123, and since '=' is at index 5 the goods branch opens
        // the goods page with gc=123.
        String first = data.getEncodedAuthority().substring(data.getEncodedAuthority().indexOf("=") + 1,
                data.getEncodedAuthority().length());
        // Authorities with '=' beyond index 1 carry a value: goods, place and openguide are
        // checked in that order by substring.
        if (urldata.indexOf("=") > 1) {

            if (urldata.contains("goods")) {
                Intent intent = new Intent(NewMainActivity.this, MainWebActivity.class);
                intent.putExtra("method", "POST");

                // The code goes both into the page URL and into the POST parameter GOODS_CODE,
                // each with an empty PAGE.
                intent.putExtra("url", "http://m.ticket.shop.example/goods/index.html?gc=" + first + "&PAGE=");

                intent.putExtra("param", "GOODS_CODE=" + first + "&PAGE=");
                intent.putExtra("list", xmllist);
                intent.putExtra("menuindex", 0);
                intent.putExtra("showbottom", true);
                startActivityForResult(intent, 1200);

            } else if (urldata.contains("place")) {
                // Place links set the current page to 3 and open the place page with menuindex 3.
                app.setCURRENTPAGE(3);
                Intent intent;
                intent = new Intent(NewMainActivity.this, MainWebActivity.class);
                intent.putExtra("method", "POST");
                intent.putExtra("showbottom", true);
                intent.putExtra("url", "http://m.ticket.shop.example/place/info.html?pc=" + first);
                intent.putExtra("menuindex", 3);
                startActivityForResult(intent, 1200);
            } else if (urldata.contains("openguide")) {
                // Without query parameters, the board and item numbers come from the authority
                // after ':': openguide:bbsno=5&no=9 gives temp bbsno=5&no=9, bbsno 5 and no 9.
                String temp = urldata.substring(urldata.indexOf(":") + 1, urldata.length());
                String bbsno = data.getQueryParameter("bbsno");
                String no = data.getQueryParameter("no");

                if (bbsno == null) {
                    String temp1 = temp.substring(0, temp.indexOf("&"));
                    bbsno = temp1.substring(temp1.indexOf("=") + 1, temp1.length());
                    String temp2 = temp.substring(temp.indexOf("&") + 1, temp.length());
                    no = temp2.substring(temp2.indexOf("=") + 1, temp2.length());
                }

                app.setCURRENTPAGE(3);
                Intent intent;
                intent = new Intent(NewMainActivity.this, MainWebActivity.class);
                intent.putExtra("method", "POST");
                intent.putExtra("showbottom", true);
                intent.putExtra("url", "http://m.ticket.shop.example/notice/open_detail.html?bn=" + bbsno + "&no=" + no);
                intent.putExtra("list", xmllist);
                intent.putExtra("menuindex", 2);
                startActivityForResult(intent, 1200);

            }
        } else if (urldata.contains("main")) {
            // the main page is already shown

        } else if (urldata.equals("my")) {
            // An authority of exactly my opens the my page by POST with menuindex MENU_ITEM_4.
            Intent intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "POST");
            intent.putExtra("showbottom", true);
            intent.putExtra("mypage", true);
            intent.putExtra("url", "http://m.shop.example/ticket/mypage/index.html");
            intent.putExtra("param", "");
            intent.putExtra("menuindex", MENU_ITEM_4);
            intent.putExtra("list", xmllist);
            startActivityForResult(intent, 1200);

        } else if (urldata.contains("event")) {
            // Matching below is by substring in this order, so an authority containing event is
            // routed here before hotsale, link or popup are tested.
            isMain = false;

            app.setCURRENTPAGE(TOOLBAR2);
            Intent intent;
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 1);
            intent.putExtra("url", "http://m.ticket.shop.example/sale/event.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);

        } else if (urldata.contains("hotsale")) {
            isMain = false;

            app.setCURRENTPAGE(TOOLBAR2);
            Intent intent;
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "GET");
            intent.putExtra("showbottom", true);
            intent.putExtra("menuindex", 1);
            intent.putExtra("url", "http://m.ticket.shop.example/sale/hotsale.html");
            intent.putExtra("xmllist", xmllist);

            intent.putExtra("param", "");
            startActivityForResult(intent, 1200);

        } else if (urldata.contains("mycoupon")) {
            // Coupon links open the coupon page as a my-page screen with MENU_ITEM_4.
            Intent intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "POST");
            intent.putExtra("showbottom", true);
            intent.putExtra("mypage", true);
            intent.putExtra("url", "http://m.shop.example/my/ticket/goods_sale_coupon.html");
            intent.putExtra("param", "");
            intent.putExtra("menuindex", MENU_ITEM_4);
            intent.putExtra("list", xmllist);
            startActivityForResult(intent, 1200);

        } else if (urldata.contains("openguide")) {
            // Reached only when the authority has no '=' beyond index 1, so the numbers come from
            // query parameters when present.
            String bbsno = data.getQueryParameter("bbsno");
            String no = data.getQueryParameter("no");
            String temp = urldata.substring(urldata.indexOf(":") + 1, urldata.length());
            if (bbsno == null) {
                String temp1 = temp.substring(0, temp.indexOf("&"));
                bbsno = temp1.substring(temp1.indexOf("=") + 1, temp1.length());
                String temp2 = temp.substring(temp.indexOf("&") + 1, temp.length());
                no = temp2.substring(temp2.indexOf("=") + 1, temp2.length());
            }

            app.setCURRENTPAGE(3);
            Intent intent;
            intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "POST");
            intent.putExtra("showbottom", true);
            intent.putExtra("url", "http://m.ticket.shop.example/notice/open_detail.html?bn=" + bbsno + "&no=" + no);
            intent.putExtra("list", xmllist);
            intent.putExtra("menuindex", 2);
            startActivityForResult(intent, 1200);
        } else if (urldata.contains("paygate")) {

            // Every '$' becomes '&' before parsing, so url=a?x=1$y=2 turns into the query
            // url=a?x=1&y=2 and the url parameter read is a?x=1.
            String realUri = data.toString().replace("$", "&");

            Uri rUri = Uri.parse(realUri);

            String isUrl = rUri.getQueryParameter("url");

            Intent intent = new Intent(NewMainActivity.this, MonthDateWeb.class);
            intent.putExtra("method", "POST");
            intent.putExtra("showbottom", true);
            intent.putExtra("url", isUrl);
            intent.putExtra("IsPayGate", true);
            startActivity(intent);

        } else if (urldata.contains("link")) {
            String urls = null;
            // Takes everything after url= when the link contains url anywhere, otherwise after
            // link=, and URL-decodes it as UTF-8.
            if (data.toString().contains("url")) {
                urls = data.toString().substring(data.toString().indexOf("url=") + 4);
            } else {
                urls = data.toString().substring(data.toString().indexOf("link=") + 5);
            }
            String encodingLink = null;
            try {
                encodingLink = URLDecoder.decode(urls, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(NewMainActivity.this, MainWebActivity.class);
            intent.putExtra("method", "POST");
            intent.putExtra("showbottom", true);
            intent.putExtra("url", encodingLink);
            intent.putExtra("param", "");
            intent.putExtra("menuindex", TOOLBAR1);
            startActivityForResult(intent, 1200);

        } else if (urldata.contains("popup")) {
            // The popup URL is everything after url=, decoded with the one-argument URLDecoder,
            // which uses the platform default charset, and trimmed.
            String urls = data.toString().substring(data.toString().indexOf("url=") + 4);
            isPopup = true;
            // A fresh popup is inflated into the shared fields, like the banner POPUP action,
            // without WebView clients.
            popViewGroup = (ViewGroup) inflater.inflate(R.layout.detail_pop, null);
            titletext = (TextView) popViewGroup.findViewById(R.id.textView1);
            titleview = (ImageView) popViewGroup.findViewById(R.id.imageView1);
            button11 = (Button) popViewGroup.findViewById(R.id.button1);
            popwebview = (WebView) popViewGroup.findViewById(R.id.pop_webView);
            popwebview.clearCache(true);
            popwebview.clearHistory();
            popwebview.getSettings().setBuiltInZoomControls(true);
            popwebview.getSettings().setSupportZoom(true);
            popViewGroup.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            isPopup = true;
            popwebview.loadUrl(URLDecoder.decode(urls).trim());

            // The header shows the title field last set by the app-data reply, or fixed text when
            // it is empty.
            if (title != null && !title.equals("")) {

                titletext.setText(title);
                titleview.setVisibility(View.GONE);
                titletext.setVisibility(View.VISIBLE);
            } else {
                titletext.setText("MOBILE TICKET");
                titleview.setVisibility(View.GONE);
                titletext.setVisibility(View.VISIBLE);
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

                @Override
                public void onClick(View v) {
                    isPopup = false;
                    popViewGroup.clearAnimation();
                    popViewGroup.startAnimation(aniSlideDown);
                    popwebview.clearHistory();
                    mContentView.removeView(popViewGroup);

                }
            });

        } else {
            // Any other authority opens the notification list.
            Intent intent = new Intent(NewMainActivity.this, MainNotiListActivity.class);
            startActivityForResult(intent, 1200);
        }
    }

    /**
     * Worker thread for one message-box POST; run hands its fields to loadMessageList.
     */
    class MessageThread extends Thread {

        String url;

        String method;

        String params;
        String createdate = null;

        MessageThread(String method, String url, String params) {
            this.method = method;
            this.url = url;
            this.params = params;
            // createdate is everything after the first &created= to the end, so it must be the
            // last parameter: CMD=X&mem_no=7&created=123 gives 123.
            if (params.contains("&created=")) {
                createdate = params.substring(params.indexOf("&created=") + 9, params.length());
            }

        }

        @Override
        public void run() {
            loadMessageList(method, url, params, createdate);
        }

    }

    /**
     * Runs on MessageThread: sends the request through NetUtil, joins the response lines without
     * newlines and parses JSON. Only res_msg success with res_cnt absent or null leads to a
     * dialog; IO and parse errors are logged and the reader is closed in finally.
     */
    public void loadMessageList(String method, String url, String params, String createdate) {

        StringBuffer sb = new StringBuffer();
        String res_msg;
        BufferedReader rd = null;
        try {

            rd = new BufferedReader(new InputStreamReader(NetUtil.httpRequest(method, url, params)));

            String result;
            while ((result = rd.readLine()) != null) {
                sb.append(result);
            }
            String aa = sb.toString();

            JSONObject jsob = new JSONObject(aa);
            res_msg = jsob.getString("res_msg");
            if (jsob.isNull("res_cnt")) {
                if (res_msg.equals("success")) {
                    JSONObject sjsob = jsob.getJSONObject("res_data");

                    parseDialog(sjsob, createdate);
                }
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NetUtil.closeQuietly(rd);
        }

    }

    /**
     * Needs content.title, content.message, content.link, content.link_label and msg_type at the
     * res_data level; a missing key logs JSONException and nothing shows. Posting to ih moves the
     * dialog onto the main thread.
     */
    private void parseDialog(JSONObject jsob, String createdate) {
        try {
            JSONObject sjsob = jsob.getJSONObject("content");
            String title = sjsob.getString("title");
            String message = sjsob.getString("message");
            String messagetype = jsob.getString("msg_type");
            String link = sjsob.getString("link");
            String linklabel = sjsob.getString("link_label");
            Message msg = new Message();
            msg.what = NOTI_MESSAGE;
            Bundle bn = new Bundle();
            bn.putString("linklabel", linklabel);
            bn.putString("link", link);
            bn.putString("title", title);
            bn.putString("message", message);
            bn.putString("messagetype", messagetype);
            bn.putString("createdate", createdate);
            msg.setData(bn);
            ih.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final int NOTITEXT = 1000;

    /**
     * Delays 1.5 s off the main thread, then sets the site cookies and loads the main page, so the
     * first request already carries them.
     */
    private class WebViewTask extends AsyncTask<Void, Void, Boolean> {

        CookieManager cookieManager;
        String sessionCookie;

        @Override
        protected Boolean doInBackground(Void... param) {
            SystemClock.sleep(1500);

            return false;

        }

        @Override
        protected void onPostExecute(final Boolean result) {

            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(NewMainActivity.this);
            cookieManager.setAcceptCookie(true);
            // Splits the stored web cookie on '|' and appends an appInfo token: a|b gives a, b and
            // appInfo=. Each token gets the domain suffix, and tokens containing Mode= are
            // skipped.
            String aaa = (app.getWebCookie() != null ? app.getWebCookie() + "|" : "") + "appInfo=";
            StringTokenizer st = new StringTokenizer(aaa, "|");
            String c;
            String setCookie;
            while (st.hasMoreTokens()) {

                c = st.nextToken();
                if (c.startsWith("appInfo=")) {
                    // appInfo joins app id, version, device, hashed device id and OS version with
                    // @@, ending in the literal text null from concatenating a null value.
                    c = "appInfo=" + Config.APP_ID + "@@" + Config.VERSION + "@@" + Config.DEVICE + "@@"
                            + Config.md5(Config.DEVICE_ID) + "@@" + Config.DEVICE_VERSION + "@@" + null;
                }
                setCookie = c + "; " + "domain=" + ".shop.example";

                if (!setCookie.contains("Mode=")) {
                    cookieManager.setCookie("http://m.ticket.shop.example", setCookie);
                }

            }
            // Two fixed cookies are added for the same site, then sync flushes all of them to
            // storage.
            setCookie = "appFlag=" + "2" + "; " + "domain=" + ".shop.example";
            cookieManager.setCookie("http://m.ticket.shop.example", setCookie);
            setCookie = "ENT_RENEW_APP" + "=" + "tickethome2" + "; " + "domain=" + ".shop.example";

            cookieManager.setCookie("http://m.ticket.shop.example", setCookie);
            cookieSyncManager.sync();

            // Case 1103 loads the main page; 500 ms later REMOVECOVER hides the cover view.
            ih.sendEmptyMessage(1103);
            ih.sendEmptyMessageDelayed(REMOVECOVER, 500);

        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the delay and removes session cookies, so only
            // persistent and newly set cookies reach the first load.
            cookieManager = CookieManager.getInstance();
            cookieManager.removeSessionCookie();
            super.onPreExecute();
        }

    }

    /**
     * Main-thread dispatcher for service replies, page events, refresh, the exit timer and notice
     * dialogs.
     */
    public class IncomingHandler extends Handler {

        Bundle bn = null;

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

            // App-data reply: copies counts and the app list into Config, stores the notice
            // fields, then decides on the upgrade and notice dialogs.
            case 10:
                bn = msg.getData();
                err = bn.getString("err");
                Config.err = err;
                totalcount = bn.getInt("totalcount");
                Config.appListCount = bn.getInt("applistcount");

                xmllist = bn.getParcelableArrayList("list");
                // A non-null list replaces Config's list and its size overrides the applistcount
                // read above.
                if (xmllist != null) {

                    Config.xmllist = xmllist;
                    Config.appListCount = Config.xmllist.size();
                }
                Config.appCount = totalcount;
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
                // Today as yyyyMMdd compares in calendar order as an integer because every part is
                // fixed-width with the year first, so the start and end test is inclusive on both
                // ends.
                SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                // 현재 날짜를 가져오는 부분이다.
                Date now = new Date();
                // 포맷을 적용시킨다.
                String time = formater.format(now);

                // A reply without mustNoti shows the network error dialog and skips the rest of
                // the reply.
                if (mustNoti == null) {

                    Bundle ebn = new Bundle();
                    ebn.putString("message", "\ub124\ud06c\uc6d0\ud06c\uac00 \uc6d0\uc648\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4 \ubd80\ud0c1 \ub4dc\ub9bd\ub2c8\ub2e4.");
                    showDialog(DIALOG_ERROR, ebn);

                    break;
                }

                // Y shows the upgrade prompt and also blocks both notice dialogs below.
                if (mustNoti.equals("Y") && !isFinishing()) {

                    showDialog(DIALOG_MUSTUPGRADE);

                }

                if (db == null) {
                    db = new DbManager(NewMainActivity.this);
                }

                if (noti_id != null) {

                    boolean dateFlag = false;

                    int currenttime = Integer.valueOf(time);
                    int intstartdate = Integer.valueOf(startdate);
                    int intenddate = Integer.valueOf(enddate);

                    if (currenttime >= intstartdate && currenttime <= intenddate) {
                        dateFlag = true;
                    }

                    // The table keeps one notice: a different id replaces the stored row with the
                    // new id marked unread (N), while the same id keeps its read state.
                    String num = db.selectBook("num");

                    if (!noti_id.equals(num)) {
                        db.delete(num);
                        db.add(noti_id, title, "N", type);
                    }

                    String isread = db.selectBook("isread");

                    if (confirm_name != null) {
                        confirm = true;
                    }

                    if (cancel_name != null) {
                        cancel = true;
                    }

                    // Type 1 notices show only while unread and inside the date window; type 2
                    // show on every reply inside the window. Both names give the two-button
                    // dialog, only confirm the confirm dialog, only cancel the cancel-only dialog.
                    if (!mustNoti.equals("Y") && dateFlag && isread.equals("N") && type.equals("1")) {
                        if (confirm && cancel) {
                            if (!NewMainActivity.this.isFinishing()) {
                                showDialog(NOTICE_MESSAGE_TWO);
                            }
                        } else if (confirm && !cancel) {
                            if (!NewMainActivity.this.isFinishing()) {
                                showDialog(NOTICE_MESSAGE_ONE);
                            }
                        } else if (cancel && !confirm) {
                            if (!NewMainActivity.this.isFinishing()) {
                                showDialog(NOTICE_MESSAGE_ONE_CANCEL);
                            }
                        }

                    }

                    if (!mustNoti.equals("Y") && dateFlag && type.equals("2")) {

                        if (confirm && cancel) {
                            if (!isFinishing()) {
                                showDialog(NOTICE_MESSAGE_TWO);
                            }
                        } else if (confirm && !cancel) {
                            if (!isFinishing()) {
                                showDialog(NOTICE_MESSAGE_ONE);
                            }
                        } else if (cancel && !confirm) {
                            if (!isFinishing()) {
                                showDialog(NOTICE_MESSAGE_ONE_CANCEL);
                            }
                        }
                    }

                }

                break;

            // Banner list reply, stored on the application object as banner_dataList1.
            case 13:
                bn = msg.getData();

                if (bn != null) {
                    List bannerList = bn.getParcelableArrayList("banner_dataList");

                    app.banner_dataList1 = bannerList;

                }

                break;
            // Big-banner reply: the user's hide choice holds while the server's HASH matches the
            // stored one; a new hash clears it, and the items are appended and shown.
            case 17:
                Calendar.getInstance();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(pref.getLong("bigbannerdate", new Date().getTime()));
                cal.add(Calendar.DATE, 1);
                // This time write is committed only when the else branch below commits; the
                // hidden-banner path breaks without a commit.
                editor.putLong("bigbannerdate", new Date().getTime());
                bn = msg.getData();
                String bannerstr = bn.getString("bigbannerstr");

                try {
                    JSONObject jo = new JSONObject(bannerstr);

                    String hsh = pref.getString("BISHASH", "");
                    String hash = jo.getString("HASH");
                    if (hsh.equals(hash) && pref.getBoolean("bigbanner", false)) {
                        // the same banner set was already dismissed by the user
                        findViewById(R.id.big_banner).setVisibility(View.GONE);
                        break;
                    } else {
                        editor.putBoolean("bigbanner", false);
                        editor.putString("BISHASH", hash);
                        editor.commit();

                    }

                    JSONArray jarray = jo.getJSONArray("ITEM");

                    JSONObject item;
                    for (int i = 0; i < jarray.length(); i++) {

                        item = (JSONObject) jarray.get(i);

                        big_banner_dataList.add(item.toString());

                    }

                    // The adapter and pager are set up only when at least one item arrived.
                    if (big_banner_dataList.size() > 0) {

                        adapter = new BookDataAdapter();
                        setbannerpager();
                    }

                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }

            // Shows the notice dialog with the Bundle from parseDialog; onPrepareDialog fills it
            // in.
            case NOTI_MESSAGE:
                bn = msg.getData();
                showDialog(1004, bn);
                break;

            case REMOVECOVER:
                View cover = findViewById(R.id.coverView);
                if (cover != null) {
                    cover.setVisibility(View.GONE);

                }
                break;
            // Logs out and resets the login button, greeting and page auth state, only when the
            // menu button exists.
            case LOGOUT:
                app.doLogout();

                Button bn1 = (Button) findViewById(R.id.lmimageView4);
                if (bn1 != null) {
                    bn1.setText("\ub85c\uadf8\uc778");
                    TextView tv = (TextView) findViewById(R.id.lmtextView12);

                    SpannableString text = new SpannableString("  GUEST \ub2d8");
                    text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookQuestion), 0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(new TextAppearanceSpan(NewMainActivity.this, R.style.TextAppearance_BookAnswer), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(text, TextView.BufferType.SPANNABLE);
                    mainWebView.loadUrl("javascript:App.auth('out');");

                }
                break;

            // Ends the one-second double-back window.
            case 9999:
                isFinish = false;
                break;
            // Page finished: hide the intro overlay and end pull-to-refresh.
            case 1102:
                if (mIntroView.getVisibility() == View.VISIBLE) {
                    mIntroView.setVisibility(View.GONE);
                }
                pagefinish(mainWebView);

                break;
            case 1103:
                mainWebView.loadUrl("http://m.ticket.shop.example");
                break;

            // Pull-to-refresh fired: show the loading label and image, then reload.
            case 1111:
                pull_to_text.setText("\ub85c\ub529 \uc911 \uc785\ub2c8\ub2e4.");
                pull_to_refresh_image.setImageResource(R.drawable.oc_loading);
                mainWebView.reload();
                break;
            default:
                break;
            }

        }

    }

    /**
     * Bridge exposed to main-page scripts as android; its methods are called on the WebView's
     * bridge thread, not the main thread.
     */
    public final class UseGuideInterface {

        public void pageSync(String json) {
        }

        /**
         * Stores a product the page reports as recently viewed, with its title URL-decoded by the
         * one-argument URLDecoder and the current time in milliseconds.
         */
        public void insertRecentlyProduct(String trackingimg, String trackingprice, String trackingdelv, String trackingtitle, String trackingurl, String trackingprdno, String trackingprdadultyn) {

            trackingtitle = URLDecoder.decode(trackingtitle);

            db.insertRecentlyProduct(trackingimg, trackingprice, trackingdelv, trackingtitle, trackingurl, trackingprdno, System.currentTimeMillis(), trackingprdadultyn);
        }

    }

    /**
     * Client for the popup WebView built in onCreate: routes login, reservation, store and
     * app-scheme links, and tracks the load state in LOAD_STAT.
     */
    public class PopWebViewClient extends WebViewClient {

        private final int LOAD_STAT_LOAD = 0;
        private final int LOAD_STAT_START = 1;
        private final int LOAD_STAT_UPDATE = 2;
        private final int LOAD_STAT_FINISH = 3;

        /**
         * LOAD_STAT becomes UPDATE on a history update, FINISH when a page ends and LOAD when a
         * URL is handled in shouldOverrideUrlLoading; it starts as FINISH.
         */
        private int LOAD_STAT = LOAD_STAT_FINISH;
        private boolean REMOVE_GATE_HISTORY = false;

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            LOAD_STAT = LOAD_STAT_UPDATE;

            app.print("doUpdateVisitedHistory : " + url);

            // A login URL reaching history opens Login unless one is already pending, and is kept
            // out of the default history handling.
            if (url.startsWith(Config.WEB_LOGIN_URL)) {

                if (!isCallLogin) {
                    goLogIn();
                }
                return;
            }

            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, final Message resend) {

            // Resends the form data on every resubmission without asking the user.
            resend.sendToTarget();
            app.print("onFormResubmission  \n" + "dontResend  " + dontResend + "\n" + "resend :" + resend);
            return;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            app.print("onLoadResource : " + url);
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            app.print("onPageFinished : " + url);
            // A finished page clears isCallLogin, so a later login redirect can open Login again.
            isCallLogin = false;

            LOAD_STAT = LOAD_STAT_FINISH;

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            app.print("onPageStarted : " + url);

            // A login URL stops the load and opens Login; the popup steps back only when LOAD_STAT
            // shows the previous load had finished.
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
                // The reservation price page opens ReservationWeb with request 10 and the query as
                // POST parameter, then the popup steps back, stops and clears its cache.
                String param = url.substring(url.indexOf("?") + 1, url.length());
                Intent intent = new Intent(activity, ReservationWeb.class);
                intent.putExtra("url", url);
                intent.putExtra("param", param);
                intent.putExtra("callType", 0);
                intent.putExtra("method", "POST");
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                if (view.canGoBack()) {
                    view.goBack();
                }
                if (view != null) {

                    view.stopLoading();
                    view.clearCache(true);
                    view.freeMemory();

                    try {
                        // WebView.onPause is looked up by reflection, so on platforms lacking it
                        // NoSuchMethodException is caught and logged.
                        Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(view, (Object[]) null);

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
                super.onPageStarted(view, url, favicon);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            app.print("onReceivedError(" + errorCode + ") : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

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

            } else if (url.startsWith(Config.WEB_LOGIN_URL)) {
                if (!isCallLogin) {
                    isCallLogin = true;
                    goLogIn();
                }
                return true;
            } else if (url.startsWith("interparkapp://external")) {
                String aurl = Uri.parse(url).getQueryParameter("url");
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(aurl));
                startActivity(i);
                return true;

            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.equals("http://m.tour.shop.example/")) {
                app.setCURRENTPAGE(HOME);
                finish();
            } else if (url.contains("ticket/play_date.html")) {
                String param = url.substring(url.indexOf("?") + 1, url.length());
                Intent intent = new Intent(activity, MonthDateWeb.class);
                intent.putExtra("method", "POST");
                intent.putExtra("showbottom", true);
                intent.putExtra("url", Config.Tour.PLAYDATE);
                intent.putExtra("param", param);
                startActivityForResult(intent, 8);
                return true;
            } else if (url.startsWith("InterparkApp://login") || url.startsWith("interparkapp://login"))

            {
                if (!isCallLogin) {
                    isCallLogin = true;
                    goLogIn();
                }
                return true;

            } else if (url.startsWith("interparkticket://goods")) {
                // Goods links open the goods page in MainWebActivity by POST with the value after
                // the first '=' as GOODS_CODE.
                String urltemp = url.substring(url.indexOf("=") + 1, url.length());
                Intent intent = new Intent(activity, MainWebActivity.class);
                intent.putExtra("method", "POST");
                intent.putExtra("url", "http://m.ticket.shop.example/contents/goods_info.html");
                intent.putExtra("param", "GOODS_CODE=" + urltemp + "&PAGE=");
                intent.putExtra("showbottom", true);
                startActivity(intent);

                return true;
            }

            boolean urlHandled;
            // A URL containing Choice after its first character is reported handled and nothing
            // loads.
            if (url.indexOf("Choice") > 0) {
                urlHandled = true;
            } else {
                if (url.startsWith("interparkapp://closepopup")) {
                    popViewGroup.clearAnimation();
                    popViewGroup.startAnimation(aniSlideDown);
                    popwebview.clearHistory();
                    mContentView.removeView(popViewGroup);

                } else if ((url.contains("samsungapps://") || url.contains("wallet://"))) {
                    Intent i;
                    try {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addCategory(Intent.CATEGORY_DEFAULT);

                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(NewMainActivity.this, "\uc0bc\uc131 \uc6d4\ub81b \uc5b4\ud50c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                    }

                } else if (url != null
                        && (url.contains("http://market.android.com") || url.contains("vguard") || url.contains("droidxantivirus")
                                || url.contains("smhyundaiansimclick://") || url.contains("smshinhanansimclick://")
                                || url.contains("smshinhancardusim://") || url.contains("smartwall://") || url.contains("appfree://")
                                || url.contains("market://") || url.contains("v3mobile") || url.endsWith(".apk")
                                || url.contains("ansimclick") || url.contains("http://m.ahnlab.com/kr/site/download"))) {

                    Intent intent;
                    try {
                        // The listed app schemes, store links and .apk downloads are parsed as
                        // intent URIs; unparseable ones return false so the WebView loads them.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException ex) {
                        return false;
                    }

                    try {
                        // Plain scheme URLs open as ACTION_VIEW on the raw string; intent: URLs
                        // with no resolving activity and a named package open a store search for
                        // it, otherwise the intent's data string is opened.
                        if (!url.startsWith("intent")) {
                            Uri uri = Uri.parse(url);
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent2);
                        } else { // intent scheme으로 전달되었을 때

                            if (getPackageManager().resolveActivity(intent, 0) == null) {
                                String packagename = intent.getPackage();
                                if (packagename != null) {
                                    Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent2);

                                    return true;
                                }
                            }

                            int runType = 43;

                            if (runType == 43) {
                                Uri uri = Uri.parse(intent.getDataString());
                                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent2);
                            } else {

                                intent.addCategory(Intent.CATEGORY_BROWSABLE);

                                intent.setComponent(null);

                                try {
                                    if (startActivityIfNeeded(intent, -1)) {
                                        return true;
                                    }
                                } catch (ActivityNotFoundException e) {
                                    return false;
                                }
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return false;
                    }

                }

                else if (url.contains("http://market.android.com") || url.contains("v3mobile") || url.endsWith(".apk")
                        || url.contains("http://m.ahnlab.com/kr/site/download")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        return false;
                    }
                } else if (url.contains("smshinhanansimclick://") || url.contains("smshinhancardusim://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        return false;
                    }
                } else if (url.contains("smhyundaiansimclick://") || url.contains("smhyundaicardusim://")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        return false;
                    }
                } else if (url.contains("vguard")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        return false;
                    }
                } else if (url.contains("http://market.android.com") || url.contains("v3mobile") || url.endsWith(".apk")
                        || url.contains("http://m.ahnlab.com/kr/site/download")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        return false;
                    }
                } else if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
                    Intent intent;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException ex) {

                        return false;
                    }

                    Uri uri = Uri.parse(intent.getDataString());
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent2);

                        if (!url.startsWith("ispmobile://")) {
                            url.contains("visasktsecurity://");
                        }

                    } catch (ActivityNotFoundException ex) {
                        // A missing ispmobile app blanks the page and offers install, which loads
                        // the download page in the popup, or cancel, which shows a toast and
                        // closes the popup; the method returns false.
                        if (url.startsWith("ispmobile://")) {

                            view.loadData("<html><body></body></html>", "text/html", "euc-kr");

                            AlertDialog asIspMobileDown = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("\uc54c\ub9bc").setMessage("\ubaa8\ubc14\uc77c ISP \uc5b4\ud50c\ub9ac\ucf00\uc774\uc158\uc774 \uc124\uce58\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \n\uc124\uce58\ub97c \ub20c\ub7ec \uc9c4\ud589 \ud574 \uc8fc\uc2ed\uc2dc\uc694.\n\ucde8\uc18c\ub97c \ub204\ub974\uba74 \uacb0\uc81c\uac00 \ucde8\uc18c \ub429\ub2c8\ub2e4.").setPositiveButton("\uc124\uce58", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    popwebview.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                                    return;
                                }

                            }).setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    CommonDialog.toast(activity, "\uacb0\uc81c\ub97c \ucde8\uc18c \ud558\uc168\uc2b5\ub2c8\ub2e4.");
                                    ClosePopup();

                                    return;
                                }

                            }).create();

                            asIspMobileDown.show();
                            return false;
                        }

                    }
                } else {
                    // Web URLs load in the popup itself.
                    view.loadUrl(url);
                }
                // Every handled path reaching here marks LOAD and reports the URL handled.
                LOAD_STAT = LOAD_STAT_LOAD;
                urlHandled = true;
            }

            return urlHandled;
        }

    }

    /**
     * Chrome client for the popup: shows JavaScript alerts and confirms as non-cancelable themed
     * dialogs with a fixed title.
     */
    class MyWebChromeClient extends WebChromeClient {
        private Bitmap mDefaultVideoPoster;
        private View mVideoProgressView;

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            new AlertDialog.Builder(new ContextThemeWrapper(NewMainActivity.this, android.R.style.Theme_Holo_Light_Dialog))
                    .setTitle("\ubaa8\ubc14\uc77c \ud2f0\ucf13")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The JsResult must be confirmed or cancelled, or the page's script
                            // stays blocked; returning true tells the WebView this dialog handles
                            // it.
                            result.confirm();
                        }
                    })
                    .setCancelable(false).create()
                    .show();
            return true;

        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The confirm dialog maps OK to confirm and Cancel to cancel, and cannot be dismissed
            // any other way.
            new AlertDialog.Builder(new ContextThemeWrapper(NewMainActivity.this, android.R.style.Theme_Holo_Light_Dialog))
                    .setTitle("\ubaa8\ubc14\uc77c \ud2f0\ucf13")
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
                    .setCancelable(false).create()

                    .show();
            return true;
        }

    }

}
