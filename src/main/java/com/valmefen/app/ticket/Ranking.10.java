package com.valmefen.app.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.Alert;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.common.ticket.api.DataConverter;
import com.valmefen.ticket.common.NetUtil;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

// Ranking screen: handles ranking, banner and notice messages and the pop-up web view.
public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {

    /**
     * Clears drawables through a view tree so the bitmaps they hold can be released once the
     * screen is gone.
     */
    public static class RecycleUtils {
        private RecycleUtils() {

        }

        static public void recursiveRecycle(View root) {
            if (root == null)
                return;

            // Runs for every view, containers included, so background images on layouts are
            // dropped too.
            root.setBackgroundDrawable(null);

            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                int count = group.getChildCount();
                // Children are cleared first, while the group still holds them. Removing them
                // first would leave them unreachable from here.
                for (int i = 0; i < count; i++) {
                    recursiveRecycle(group.getChildAt(i));
                }

                // AdapterView does not support removeAllViews and throws
                // UnsupportedOperationException, so its children are cleared but stay attached.
                if (!(root instanceof AdapterView)) {
                    group.removeAllViews();
                }
            }

            if (root instanceof ImageView) {
                ((ImageView) root).setImageDrawable(null);
            }
        }
    }

    Thread nt;
    LinearLayout indicatorLayout;
    Animation ani;
    HTML5WebView pop_webView1;

    ViewFlipper switcher;
    ViewGroup popViewGroup;
    FrameLayout mContentView;
    WebView popwebview;
    TranslateAnimation aniSlideDown;

    String no, bbsno;
    boolean confirm, cancel;
    String mustNoti, minhistory;
    String title, desc, type, noti_id, err, confirm_name, confirm_btn_url, cancel_name, startdate, enddate;

    boolean isnotiButton;

    int BannerTotalCount;

    Gallery cover;
    ArrayList xmllist;

    ArrayList<HashMap<String, Object>> notiListData = new ArrayList<HashMap<String, Object>>();
    ArrayList<HashMap<String, Object>> coverListData = new ArrayList<HashMap<String, Object>>();

    int currentposition = 0;
    TextView textView2;
    ImageAdapter ia;

    DbManager db;
    private LinearLayout bannerFolder;
    boolean serverdown;

    View.OnTouchListener MyTouchListener;

    Bitmap[] playDatas;
    Bitmap[] concertDatas;
    Bitmap[] sportDatas;
    Bitmap[] classicDatas;
    Bitmap[] leasureDatas;
    int totalcount;

    ArrayList banner_dataList1;

    IncomingHandler ih;

    /**
     * Runs on the thread that created it, so the worker threads reach the views only through
     * messages to this handler. The 'what' codes below are the contract with those senders.
     */
    class IncomingHandler extends Handler {
        Bundle bn = null;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


                case 16:
                    bn = msg.getData();
                    if (bn != null) {
                        // Every ranking message replaces coverListData. makeRankingUi gets a fresh
                        // copy, so adding or removing entries in that list does not change the
                        // stored field.
                        coverListData = (ArrayList) bn.getParcelableArrayList("coverListData");

                        if (coverListData != null)
                            makeRankingUi(new ArrayList<HashMap<String, Object>>(coverListData));
                    }

                    break;

                case 1:

                    // Message 1 is the only place a new adapter is made. Messages 3 and 9 call ia
                    // directly, so one of them arriving before message 1 fails on a null adapter.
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
                        // The indicator is shown only when there is at least one banner. An empty
                        // list adds no pages and leaves the indicator as it was.
                        BannerTotalCount = banner_dataList1.size();
                        if (BannerTotalCount > 0) {
                            indicatorLayout.setVisibility(View.VISIBLE);
                            setIndigater(BannerTotalCount);
                        }

                        for (int i = 0; i < banner_dataList1.size(); i++) {
                            HashMap<String, Object> item = (HashMap<String, Object>) banner_dataList1.get(i);

                            String imageUrl = DataConverter.getData(item.get("adr_imgurl"));
                            DataConverter.getData(item.get("linkurl"));
                            DataConverter.getData(item.get("title"));
                            DataConverter.getData(item.get("trakingid"));
                            DataConverter.getData(item.get("action_type"));

                            bannerFolder = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.bannerimg, null);
                            LinearLayout.LayoutParams paramdummy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1f);
                            bannerFolder.setLayoutParams(paramdummy);

                            Drawable d = NetUtil.getDrawableImage(imageUrl);
                            bannerFolder.setBackgroundDrawable(d);
                            // The tag is the banner's index in banner_dataList1, so the shared
                            // touch listener can tell which banner was touched.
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

                            int category = bn.getInt("category");

                            // Each category 0 to 4 gets its own 20-slot bitmap array, made once
                            // and then reused. Any other category value is ignored.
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
                    String stop = bn.getString("stop");
                    // serverdown makes this run only once, however many stop messages arrive. A
                    // blank message hides the loading area without showing an alert.
                    if (!serverdown) {
                        serverdown = true;
                        findViewById(R.id.linearLayout8).setVisibility(View.GONE);
                        if (stop.trim().length() > 0) {
                            Intent i = new Intent(Ranking.this, Alert.class);
                            i.putExtra("MSG", stop);
                            // Alert is started with NEW_TASK, as the code requires when the start
                            // comes from outside an activity's own task.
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

                        // A finished load redraws the gallery only when it belongs to the category
                        // currently on screen. Loads for other categories are ignored here.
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
                    err = bn.getString("err");
                    Config.err = err;

                    totalcount = bn.getInt("totalcount");
                    Config.appListCount = bn.getInt("applistcount");

                    xmllist = bn.getParcelableArrayList("list");

                    // When a list is sent, its size replaces the applistcount value read just
                    // above.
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

                    // yyyyMMdd puts the year first and pads each field, so comparing the numbers
                    // compares the days. A later day always gives a larger eight-digit value.
                    SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                    Date currentTime = new Date();

                    String ctime = formater.format(currentTime);

                    // 필독공지이면 필독 다이얼로그를 띄운다
                    if (mustNoti.equals("Y") && !isFinishing()) {
                        showDialog(12);
                    }

                    if (noti_id != null) {

                        int ctime1 = Integer.valueOf(ctime).intValue();
                        // startdate and enddate must be eight-digit numeric strings whenever
                        // noti_id is set. Otherwise Integer.valueOf throws NumberFormatException.
                        int startdate1 = Integer.valueOf(startdate).intValue();
                        int enddate1 = Integer.valueOf(enddate).intValue();

                        boolean notiTime = false;

                        // Both ends are inclusive, so the notice shows on its start day and on its
                        // end day.
                        if (ctime1 >= startdate1 && ctime1 <= enddate1) {
                            notiTime = true;
                        } else {
                            notiTime = false;
                        }

                        String num = db.selectBook("num");

                        // Only one notice is kept in the database. A new id replaces the stored
                        // one and starts as unread ("N"), so each new notice shows again.
                        if (!noti_id.equals(num)) { // 같지 않으면
                            db.delete(num); // 이전 공지를 지우고
                            db.add(noti_id, title, "N", type); // 지금꺼 넣어준다
                        }


                        String isread = db.selectBook("isread");

                        // A button is offered only when the server sent its label. With no labels
                        // at all, no dialog is shown.
                        if (confirm_name != null)
                            confirm = true;
                        if (cancel_name != null)
                            cancel = true;

                        // 필독공지가 아니고 공지 기간 내이며 아직 읽지 않은 경우
                        if (!mustNoti.equals("Y") && notiTime && isread.equals("N")) {

                            // Type 1 is shown only while the stored notice is unread.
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
                            // Type 2 is shown on every load inside the notice period, whether or
                            // not it has been read.
                            if (type.equals("2")) {
                                // The dialog is chosen by buttons: both labels give 11, confirm
                                // only gives 14, cancel only gives 15.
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

                    // The item's no and bbsno are kept next to the text now on screen, so they
                    // always match the title being shown.
                    Ranking.this.no = no;
                    Ranking.this.bbsno = bbsno;
                    textView2.startAnimation(ani);
                    textView2.setText(text);

                    break;
                case 1004:
                    bn = msg.getData();
                    showDialog(1004, bn);
                    break;
                case 1101:
                    bn = msg.getData();
                    int index = bn.getInt("arg2");

                    showDetailTextData(index);

                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }// end of handler

    /**
     * Cycles the notice titles into the ticker, one every 3 seconds, by posting message 1000. An
     * empty list ends the thread at once.
     */
    class NotiThread extends Thread {
        ArrayList<HashMap<String, Object>> notiData1;

        NotiThread(ArrayList<HashMap<String, Object>> notiData) {
            this.notiData1 = notiData;
        }

        public void run() {
            int countspin = 0;
            String text, no, bbsno;

            if (notiData1.size() > 0) {

                // The loop checks nt rather than the current thread, so nt must refer to this
                // thread for an interrupt to stop it.
                while (!nt.isInterrupted()) {

                    while (isnotiButton == false) {

                        // countspin % size wraps around the list. With three items the order is 0,
                        // 1, 2, 0, and so on.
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
                            // Sleep clears the interrupt flag, so it is set again here. That lets
                            // the outer loop see it and end.
                            nt.interrupt();
                            break;
                        }
                    }
                }
            }

        }

        public void setRunningState(boolean state) {
            isnotiButton = state;
        }
    }

    class MessageThread extends Thread {
        String method, url, createdate = null;

        String params;

        MessageThread(String method, String url, String params) {
            this.method = method;
            this.url = url;
            this.params = params;

            // Takes the 9 characters in front of "&created=" through to the end. For
            // "key=abcde&created=xyz" the marker is at 9, so the whole string is used. A marker
            // before index 9 gives a negative start and throws.
            if (params.contains("&created=")) {
                createdate = params.substring(params.indexOf("&created=") - 9, params.length());
            }

        }

        public void run() {
            loadMessageList(method, url, params, createdate);
        }

    }

    public class webviewChrom extends WebChromeClient {
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            pop_webView1.setVisibility(View.VISIBLE);
            pop_webView1 = (HTML5WebView) view;
        }
    }

    public class InnerWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean flag = false;
            // Video links are handed to another app instead of loading in this view.
            if (url.endsWith("mp4")) { // 동영상 재생 URL일 경우
                try {
                    Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector lets a parsed URI name no particular
                    // component. Only activities that accept BROWSABLE can receive it.
                    i.setComponent(null);
                    i.setSelector(null);
                    startActivity(i);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("interparkticket://")) {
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
                // Returning true stops the WebView from loading the app-scheme URL itself.
                return flag;
            }

            flag = super.shouldOverrideUrlLoading(view, url);
            return flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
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


}// end of Ranking class
