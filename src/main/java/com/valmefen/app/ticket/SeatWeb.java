/*
 * Hosts a WebView seat-selection screen and returns the chosen seats to the calling activity.
 * onCreate reads intent extras, parses the booking codes into fields and a prebuilt sendUri, and
 * starts an async seat-grade request. It then loads either a gate URL that wraps the target, its
 * parameters and the login cookie, or the raw URL. When the grade data arrives, showBottomLayout
 * adds a bottom overlay listing grades and prices and fills blockMap. Navigations whose URL
 * contains "Choice" are not loaded; showInfoFrame parses them to add or remove SeatInfo entries,
 * overlay rows and the cnt counter. The Next button either hands back a javascript call built from
 * seatInfoList with result 5, or loads sendUri when nothing is selected.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.common.ticket.api.AsyncSimple;
import com.valmefen.common.ticket.api.Command;
import com.valmefen.common.ticket.api.DataConverter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the home, previous and next buttons, for touches on the bottom tab
 * buttons, and for selections from the custom menu.
 */
public class SeatWeb extends Activity implements View.OnClickListener,View.OnTouchListener,CustomMenu.OnMenuItemSelectedListener{
	/**
	 * Custom menu that doMenu shows or hides when the menu key is pressed; its items come from
	 * loadMenuItems.
	 */
	private CustomMenu mMenu;
	ArrayList<CustomMenuItem> menuItems;

	// ui
	WebView webview;
	Button nextButton;
	ProgressBar progress;
	InterParkTicketApplication app;
	Activity activity;
	/**
	 * One LayoutParams instance is shared by every grade row that showBottomLayout adds, so each
	 * row gets the same full width and top margin of 2.
	 */
	private static final LayoutParams PARAMS = new LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT);
	private static final android.widget.FrameLayout.LayoutParams L_PARAMS = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT,Gravity.BOTTOM|Gravity.LEFT);
	/**
	 * Used by showBottomLayout to attach the overlay across the full width at the bottom of the
	 * content FrameLayout.
	 */
	private static final android.widget.FrameLayout.LayoutParams R_PARAMS = new android.widget.FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
			LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
	private static final android.widget.FrameLayout.LayoutParams ZOOM_PARAMS = new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT,Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	Button bn1;
	Button bn2;
	Button bn3;
	Button bn4;
	Button bn5;

	boolean currentView2 = false;

	// data
	String url;
	/**
	 * goodscode, placecode, bizcode and playSeq are filled by getUrlData from the intent
	 * parameters and feed getSeatGradeInfo; playSeq is also refreshed from seat page URLs and sent
	 * back in loadSelectSeat.
	 */
	String goodscode;
	String placecode;
	String bizcode;
	String playSeq;
	/**
	 * When the intent supplies a title, onReceivedTitle shows it in place of each page's own
	 * title.
	 */
	String title_str = null;

	public final int SEARCH_APP_NOT_INSTALL = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the selected-seat counter from its field value of -1, so counting starts at zero
		// for this screen.
		cnt = 0;
		app = (InterParkTicketApplication) getApplication();
		activity = this;
		setContentView(R.layout.seatweb);
		progress = (ProgressBar) findViewById(R.id.LoadingProgressBar);

		mMenu = new CustomMenu(this, this, this.getLayoutInflater());
		mMenu.setHideOnSelect(true);
		// The menu lays out 4 items per row in portrait and 10 in landscape.
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);

		loadMenuItems();

		display1 = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics=new DisplayMetrics();
		display1.getMetrics(metrics);

		findViewById(R.id.goHomeButton).setOnClickListener(this);
		nextButton = ((Button) findViewById(R.id.goNextButton));
		nextButton.setOnClickListener(this);
		webview = (WebView)findViewById(R.id.webView);

		// The current zoom factor becomes a percentage for setInitialScale; for example a scale of
		// 1.5 gives 150.
		int scale = (int) (100 * webview.getScale());
		webview.setInitialScale(scale);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// Holds SeatInfo objects in the order the user picked them; loadSelectSeat walks it in
		// that order.
		seatInfoList = new ArrayList();

		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// InnerWebViewClient_1 handles the seat pages, login redirects, retry on error and the
		// interception of "Choice" URLs.
		webview.setWebViewClient(new InnerWebViewClient_1());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,String message, final JsResult result)
			{
				// The dialog appears only while the activity is not finishing, which keeps it from
				// being shown on a closing window.
				if(!activity.isFinishing()){
					new AlertDialog.Builder(new ContextThemeWrapper(SeatWeb.this,android.R.style.Theme_Holo_Light_Dialog)).setTitle("공연 예매").setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which)
						{
							// Confirming the JsResult lets the page script continue past its
							// alert() call.
							result.confirm();
						}
					}).setCancelable(false).create().show();
				}

				// Returning true tells the WebView that the alert has been handled here, so it
				// shows no dialog of its own.
				return true;
			};

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result)
			{

				// Gives confirm() a native dialog: OK maps to confirm and Cancel to cancel. The
				// dialog can't be cancelled, so the page gets its answer only through one of these
				// two buttons.
				if(!activity.isFinishing()){
					new AlertDialog.Builder(new ContextThemeWrapper(SeatWeb.this,android.R.style.Theme_Holo_Light_Dialog)).setTitle("공연 예매").setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							result.confirm();
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							result.cancel();
						}
					})
					.setCancelable(false).create().show();
				}

				return true;
			};

			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				app.print("onReceivedTitle : " + title);

				// A title passed in the intent takes priority over every title the loaded pages
				// report.
				if(title_str != null){
					((TextView) findViewById(R.id.titleText)).setText(title_str);

				} else {
					((TextView) findViewById(R.id.titleText)).setText(title);
				}

				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				app.print("progress change : " + progress);

				// The progress bar stays visible while loading is below 100 and hides once the
				// page reports 100.
				if(progress < 100) {
					SeatWeb.this.progress.setVisibility(View.VISIBLE);
				} else {
					SeatWeb.this.progress.setVisibility(View.GONE);
				}

				SeatWeb.this.progress.setProgress(progress);
			}
		});


		// An exception from any step here, for example a missing "param" extra passed to
		// URLEncoder.encode, is swallowed by the empty catch below, and no page is loaded.
		try
		{
			Intent intent = getIntent();
			// A missing callType defaults to 0, which selects the gate URL path.
			int callType = intent.getIntExtra("callType", 0);

			title_str = intent.getStringExtra("title");
			// These delivery and date values start from the intent; getUrlData and the seat page
			// handlers copy them into sendUri.
			PLAY_DATE = intent.getStringExtra("PLAY_DATE");
			ONLY_DELIVER = intent.getStringExtra("ONLY_DELIVER");
			DELY_DAY = intent.getStringExtra("DELY_DAY");
			EXPRESS_DELY_DAY = intent.getStringExtra("EXPRESS_DELY_DAY");
			String tempparam = intent.getStringExtra("param");
			String param = "";
			// The EUC-KR encoded form goes into the gate URL's P parameter, while the raw
			// tempparam is used for local parsing.
			param = URLEncoder.encode(tempparam,"EUC-KR");
			// Single-argument URLEncoder.encode uses the platform default charset; encoding turns
			// any '?' in the address into %3F, so the query parsed on the next line comes only
			// from tempparam.
			url = URLEncoder.encode(intent.getStringExtra("url"));
			// Parses the booking codes into fields and builds sendUri; this has to run before
			// getSeatGradeInfo, which reads those fields.
			getUrlData(url+"?"+tempparam);
			// Starts the async seat-grade request; its callback builds the price overlay, or
			// finishes the activity when no grade list comes back.
			getSeatGradeInfo(goodscode,placecode,playSeq,bizcode);
			app.print("TITLE  : " + title_str);

			if (callType == 0)
			{
				String method = intent.getStringExtra("method");
				String webCookie = "";
				webCookie = URLEncoder.encode((app.isLogin())?app.getWebCookie():"", "EUC-KR");

				// The gate URL carries M as the method, U as the encoded target, P as the encoded
				// parameters and C as the encoded cookie, ending with "|appVer=". onActivityResult
				// later swaps only the text between "&C=" and the first '|'.
				url = Config.WEB_GATE_URL +"?M="+method+"&U="+url+"&P="+param+"&C="+webCookie+"|appVer="+Config.VERSION;
				webview.loadUrl(url);

				// the gate URL carries the login cookie, so it is not logged
				app.print(Config.WEB_GATE_URL +"?M="+method+"&P="+param);

			}
			else
			{
				// For any non-zero callType, the raw address is loaded directly, and the url field
				// then holds it unencoded for goLogIn.
				url = intent.getStringExtra("url");
				webview.loadUrl(url);
			}
		}
		catch (Exception e){}

		// A background colour of 0 is fully transparent, so the layout behind the WebView shows
		// through until the page paints.
		webview.setBackgroundColor(0);
	}

	/**
	 * Reads GoodsCode, PlaceCode, BizCode and PlaySeq into fields. If GoodsCode is present, it
	 * also builds sendUri for the seat detail page from the remaining query values, the member
	 * number and the date and delivery fields. getQueryParameter has already applied Uri.decode,
	 * so URLDecoder.decode is a second pass that also turns any '+' into a space.
	 */
	public void getUrlData(String url)
	{
		Uri tempUri = Uri.parse(url);

		goodscode = getQueryParameter(tempUri, "GoodsCode");


		try {
			goodscode = URLDecoder.decode(goodscode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		placecode = getQueryParameter(tempUri, "PlaceCode");
		bizcode = getQueryParameter(tempUri, "BizCode");
		playSeq = getQueryParameter(tempUri, "PlaySeq");

		// This local shadows the field; the raw value is decoded again into tempgoodscode for the
		// outgoing URI.
		String goodscode = getQueryParameter(tempUri, "GoodsCode");

		if (goodscode != null)
		{
			String tempgoodscode = null;

			try {
				tempgoodscode = URLDecoder.decode(goodscode, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String placecode = getQueryParameter(tempUri, "PlaceCode");
			String block = getQueryParameter(tempUri, "Block");
			String locofimagepage = getQueryParameter(tempUri, "LocOfImagePage");
			String sessionid = getQueryParameter(tempUri, "SessionId");
			String bizcode = getQueryParameter(tempUri, "BizCode");
			String memNo = app.getMemNoDes();
			playSeq = getQueryParameter(tempUri, "PlaySeq");
			String tmgsOrNot = getQueryParameter(tempUri, "TmgsOrNot");
			String uILock = getQueryParameter(tempUri, "UILock");

			// A Block value that is blank after trimming falls back to "RGN001".
			if(block.trim().length() < 1)
				block = "RGN001";

			// sendUri is rebuilt from scratch on each call; the Next button loads it when no seat
			// has been chosen yet.
			sendUri = Uri.parse("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp");

			Uri.Builder uriBuilder = sendUri.buildUpon();
			uriBuilder.appendQueryParameter("GoodsCode", tempgoodscode);
			uriBuilder.appendQueryParameter("PlaceCode", placecode);
			uriBuilder.appendQueryParameter("Block",block );
			uriBuilder.appendQueryParameter("LocOfImagePage",locofimagepage);
			uriBuilder.appendQueryParameter("SessionId",sessionid);
			uriBuilder.appendQueryParameter("BizCode",bizcode);
			uriBuilder.appendQueryParameter("UILock",uILock);
			uriBuilder.appendQueryParameter("MemNo",memNo);
			uriBuilder.appendQueryParameter("PlaySeq",playSeq );
			uriBuilder.appendQueryParameter("TmgsOrNot",tmgsOrNot);

			// This builder adds only PLAY_DATE and ONLY_DELIVER; the InnerWebViewClient_1 handlers
			// rebuild sendUri with Tiki, DELY_DAY and EXPRESS_DELY_DAY as well.
			uriBuilder.appendQueryParameter("PLAY_DATE",PLAY_DATE);
			uriBuilder.appendQueryParameter("ONLY_DELIVER", ONLY_DELIVER);
			sendUri = uriBuilder.build();

		}
	}

	private void loadMenuItems()
	{
		// Builds three items, home, voice search and logout, with ids 1, 2 and 5;
		// MenuItemSelectedEvent dispatches on these ids.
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

		CustomMenuItem cmi2 = new CustomMenuItem();
		cmi2.setCaption("로그아웃");
		cmi2.setImageResourceId(R.drawable.s_tab_04);
		cmi2.setId(MENU_ITEM_5);
		menuItems.add(cmi2);

		// Items are replaced only while the menu is hidden, and any exception from setMenuItems is
		// dropped.
		if(!mMenu.isShowing())
		{
			try
			{
				mMenu.setMenuItems(menuItems);
			}
			catch(Exception e){
			}
		}
	}

	/**
	 * Ids that MenuItemSelectedEvent compares against CustomMenuItem.getId().
	 */
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;

	/**
	 * Hides relativeLayout1 and sends touches on the five bn buttons to onTouch.
	 */
	private void visiblityRelationView() {
		findViewById(R.id.relativeLayout1).setVisibility(View.INVISIBLE);

		bn1.setOnTouchListener(this);
		bn2.setOnTouchListener(this);
		bn3.setOnTouchListener(this);
		bn4.setOnTouchListener(this);
		bn5.setOnTouchListener(this);
	}


	@Override
	protected void onDestroy()
	{
		// The window is hidden before the base class tears the activity down.
		setVisible(false);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBackOrForward(-2)) {
			cnt=0;
			// The selection is dropped along with the overlay, so the seat count, the SeatInfo
			// list and the row map all start empty again.
			seatInfoList.clear();
			seatMap.clear();
			webview.goBackOrForward(-2);
			// The overlay is detached from its parent and the field set to null, so a later seat
			// page load can build a fresh one through showBottomLayout.
			if(rightLayout!=null){
				rightLayout.setVisibility(View.GONE);
				((ViewGroup) rightLayout.getParent()).removeView(rightLayout);
				rightLayout = null;
			}
			app.print("keyCode : "+keyCode + "webview.goBack()");

		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
			cnt=0;
			app.print("keyCode : "+keyCode + " finish");
			finish();
		} else {
			app.print("keyCode : "+keyCode + " else");
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	// event
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.goHomeButton:
			webview.clearHistory();
			finish();
			break;
		case R.id.goPrevButton:
			setResult(7);
			webview.clearHistory();
			finish();
			break;
		case R.id.goNextButton:

				// cnt above zero means showInfoFrame has recorded at least one seat. The
				// javascript from loadSelectSeat goes back to the caller as the "js" extra on the
				// original intent, with result code 5.
				if (cnt > 0)
				{
					nextButton.setFocusable(false);
					Intent sendIntent = getIntent();
					String js = loadSelectSeat();
					sendIntent.putExtra("js", js);
					setResult(5, sendIntent);

					if(rightLayout!=null&&rightLayout.getVisibility()==View.VISIBLE){
						rightLayout.setVisibility(View.GONE);
						rightLayout = null;
					}

					webview.clearHistory();
					finish();
				}
				else
				{
					// With nothing selected and no sendUri built, the user sees a toast and the
					// activity ends with result 7. Otherwise the seat detail page is loaded.
					if (sendUri ==null)
					{
						Toast.makeText(this, "서버망 상태가 않좋습니다. 재 시도 바랍니다.", Toast.LENGTH_SHORT).show();
						setResult(7);
						webview.clearHistory();
						finish();
					}
					else
					{
						webview.loadUrl(sendUri.toString());
						// Marks that sendUri was loaded; showInfoFrame clears the flag when a seat
						// is chosen or removed.
						loadSendUriFlag = true;
					}
				}
				break;

		}
	}

	private void goLogIn()
	{
		// Opens the native login with request code 1 and passes the current url as "tempurl";
		// onActivityResult case 1 reloads the page afterwards.
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("tempurl", url);
		startActivityForResult(intent,1);
	}

	private void doSearch(int searchType, ArrayList<String> results){
		Intent intent = new Intent(this, SearchResultList.class);
		// The results list is stored under the extra key exactly as spelled here, so the receiving
		// screen must read that same key.
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
		webview.clearHistory();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		app.print("onActivityResult : " + resultCode);

		// Request code 1 comes from goLogIn and request code 4 from the voice search menu item.
		switch(requestCode)
		{
		case 1:
			if(resultCode == 1){
				if(app.isLogin()){
					// the login cookie is not logged
					app.print("javascript:appAuth()");
					try {
						// Swaps the old cookie in the stored gate URL for the new one and reloads;
						// "...&C=old|appVer=..." becomes "...&C=new|appVer=...". If url holds no
						// "&C=" (the raw address path), replaceFirst leaves it unchanged.
						webview.loadUrl(url.replaceFirst("&C=[^|]*", "&C=" + URLEncoder.encode(app.getWebCookie(), "EUC-KR")));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			break;

		case 4: //Voice result

			// Result codes 1 and 3 only show a toast; any other code with data reads the
			// recognizer's EXTRA_RESULTS list. The literal 1 used as the duration equals
			// Toast.LENGTH_LONG.
			if (resultCode == 1)
			{
				Toast.makeText(this, getResources().getString(R.string.label_search_noResult), 1).show();
			}
			else if (resultCode == 3)
			{
				Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), 1).show();
			}
			else if (data != null)
			{
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				if (results != null)
				{
					doSearch(SEARCH_APP_NOT_INSTALL, results);
				}
				else
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult), 1).show();
			}
			break;
		}
	}

	/**
	 * Scans the raw encoded query for the name followed directly by '=' and returns the text up to
	 * the next '&' or the end, decoded with Uri.decode. It returns null when there is no query,
	 * when the name never appears, or when the name ends the query. A hit not followed by '='
	 * restarts the search just past it. The name is matched as a plain substring, so it can also
	 * match the tail of a longer name.
	 */
	String getQueryParameter(Uri uri,String parameter) {

		String codedParam = "";
		// Starting from null means a URI without a query yields null.
		codedParam = null;

		String query = uri.getEncodedQuery();
		if (query != null) {
			int queryLength = query.length();
			int parameterLength = parameter.length();
			int index = 0;

			do {
				index = query.indexOf(parameter, index);
				if (index == -1) return null;
				index += parameterLength;

				if (queryLength == index) return null;
			} while (query.charAt(index) != '=');

			index++;
			// For example, in "GoodsCode=G1&PlaceCode=P2" the name "PlaceCode" leaves index at the
			// 'P' of "P2", and with no later '&' the value is "P2".
			int ampIndex = query.indexOf('&', index);
			String value;
			if (ampIndex == -1) {
				value = query.substring(index);
			} else {
				value = query.substring(index, ampIndex);
			}
			codedParam  = Uri.decode(value);
		}

		return codedParam;
	}

	/**
	 * Joins each SeatInfo column with '^' in selection order and wraps the six lists, playSeq and
	 * cnt in a setSeatInfoAjax call. Two seats in rows "A" and "B" give the row argument 'A^B'.
	 * Values are inserted between single quotes as they stand.
	 */
	public String loadSelectSeat() {
		StringBuffer block_no = new StringBuffer();
		StringBuffer floor = new StringBuffer();
		StringBuffer row_no = new StringBuffer();
		StringBuffer seat_no = new StringBuffer();
		StringBuffer isBlock = new StringBuffer();
		StringBuffer seatGrade = new StringBuffer();

		for (int i = 0; i < seatInfoList.size(); i++) {
			SeatInfo si = (SeatInfo) seatInfoList.get(i);

			block_no.append(si.getBlock_no());
			floor.append(si.getFloor());
			row_no.append(si.getRow_no());
			seat_no.append(si.getSeat_no());
			isBlock.append(si.getIsBlock());
			seatGrade.append(si.getSeatGrade());

			// The separator goes only between entries, so a single seat produces no '^' at all.
			if (i + 1 < seatInfoList.size()) {
				block_no.append("^");
				floor.append("^");
				row_no.append("^");
				seat_no.append("^");
				isBlock.append("^");
				seatGrade.append("^");
			}
		}

		String js = "javascript:setSeatInfoAjax('" + block_no + "','"
				+ floor + "','" + row_no + "','" + seat_no + "','" + isBlock
				+ "','" + playSeq + "','" + cnt + "','" + seatGrade + "');";
		return js;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();

		if(event.getAction() == MotionEvent.ACTION_DOWN){

			switch (id)
			{
			case R.id.rank_button:

				app.setCURRENTPAGE(0);
				Intent intent = new Intent(this,Ranking.class);
				intent.putExtra("menu", true);
				startActivity(intent);

				break;
			case R.id.hotsale_button:

				if(app.getCURRENTPAGE()!=1){
					app.setCURRENTPAGE(1);
					initWebView("http://m.ticket.booking.example/contents/hot_sale.html", "GET", "");
				}
				break;

			case R.id.seach_button:
				if(app.getCURRENTPAGE()!=2){
					app.setCURRENTPAGE(2);
					initWebView("http://m.ticket.booking.example/contents/search_main.html", "GET", "");
				}

				break;
			case R.id.location_button:
				if(app.getCURRENTPAGE()!=3){
					app.setCURRENTPAGE(3);
					initWebView("http://m.ticket.booking.example/place/place_main.html", "GET", "");
				}
				break;
			case R.id.my_button:
				if(app.getCURRENTPAGE()!=4){
					app.setCURRENTPAGE(4);
					initWebView("http://m.booking.example/my/ticket/booked_list.html", "GET", "");
				}
				break;

			default:
				break;
			}
		}

		return true;
	}

	/**
	 * Builds the same gate URL format as onCreate for a tab page, clearing history first so back
	 * does not return to the previous tab. If the cookie encoding throws, webCookie stays null and
	 * the text "null" goes into C.
	 */
	public void initWebView(String url,String method,String param){
		app.print("TITLE  : " + title_str);
		String tempurl = "";
		tempurl = URLEncoder.encode(url);

		String webCookie = null;
		try {
			webCookie = URLEncoder.encode((app.isLogin())?app.getWebCookie():"", "EUC-KR");
		} catch (UnsupportedEncodingException e1) {

			e1.printStackTrace();
		}

		webview.clearHistory();
		tempurl = Config.WEB_GATE_URL +"?M="+method+"&U="+tempurl+"&P="+param+"&C="+webCookie+"|appVer="+Config.VERSION;
		webview.loadUrl(tempurl);

		// the gate URL carries the login cookie, so it is not logged
		app.print(Config.WEB_GATE_URL +"?M="+method+"&P="+param);

	}


	/**
	 * Play date and delivery values: they start from the intent, InnerWebViewClient's
	 * onLoadResource overwrites them from play_time URLs, and they are appended to each rebuilt
	 * sendUri.
	 */
	String ONLY_DELIVER;
	String DELY_DAY;
	String EXPRESS_DELY_DAY;
	String PLAY_DATE;
	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection)
	{
		switch(selection.getId())
		{
		case MENU_ITEM_1:
			Intent sendIntent = getIntent();
			sendIntent.putExtra("close", true);
			setResult(5, sendIntent);

			webview.clearHistory();
			finish();
			break;

		case MENU_ITEM_2:
			try
			{
				// This action string is RecognizerIntent.ACTION_RECOGNIZE_SPEECH and the extras
				// are its LANGUAGE_MODEL and PROMPT keys. When no recognizer is installed, the
				// ActivityNotFoundException is turned into a toast.
				Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
				intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.PROMPT", "상품명을 말하세요.");
				startActivityForResult(intent, 4);
			}
			catch (ActivityNotFoundException e)
			{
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
			Intent logoutIntent = getIntent();
			logoutIntent.putExtra("logout", true);
			setResult(5, logoutIntent);

			webview.clearHistory();
			finish();
			break;
		}
	}

	/**
	 * A WebViewClient that handles login redirects, market and tel links and "Choice" URLs the
	 * same way as InnerWebViewClient_1. It also captures play_time parameters, shows errors as an
	 * inline page and resets cnt on each ordinary load.
	 */
	public class InnerWebViewClient extends WebViewClient {
		/**
		 * Set once a login screen has been launched, so a second login redirect in the same page
		 * cycle doesn't open another one; onPageFinished clears it.
		 */
		private boolean isCallLogin = false;

		private final int LOAD_STAT_LOAD = 0;
		private final int LOAD_STAT_START = 1;
		private final int LOAD_STAT_UPDATE = 2;
		private final int LOAD_STAT_FINISH = 3;
		/**
		 * Records the load phase; onPageStarted steps back from a login URL only when the previous
		 * load had already finished.
		 */
		private int LOAD_STAT = LOAD_STAT_FINISH;

		/**
		 * Lets the history be cleared exactly once, at the first finished page that is not the
		 * gate URL, so back can't return to the gate redirect.
		 */
		private boolean REMOVE_GATE_HISTORY = false;

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			LOAD_STAT = LOAD_STAT_UPDATE;
			app.print("doUpdateVisitedHistory : " + url);

			// A login URL reaching history opens the native login unless one was already opened;
			// such a URL is not passed on to the base handler.
			if(url.startsWith(Config.WEB_LOGIN_URL))
			{
				if(!isCallLogin)
					goLogIn();
			}
			else
			{
				super.doUpdateVisitedHistory(view, url, isReload);
			}
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			// Resends the form data at once, without asking the user.
			resend.sendToTarget();

			app.print("onFormResubmission  \n"
					+ "dontResend  " + dontResend + "\n" + "resend :"
					+ resend);
		}

		@Override
		public void onLoadResource(WebView view, String url) {

			app.print("onLoadResource : " + url);

			// Copies the play date and delivery values from play_time resource requests into the
			// activity fields that later go into sendUri.
			if(url.startsWith("http://m.booking.example/order/ticket/play_time.html")){
				Uri tempUri = Uri.parse(url);
				PLAY_DATE = getQueryParameter(tempUri, "PLAY_DATE");
				ONLY_DELIVER = getQueryParameter(tempUri,"ONLY_DELIVER");
				DELY_DAY = getQueryParameter(tempUri,"DELY_DAY");
				EXPRESS_DELY_DAY = getQueryParameter(tempUri,"EXPRESS_DELY_DAY");
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			app.print("onPageFinished : " + url);

			isCallLogin = false;
			super.onPageFinished(view, url);

			// The first non-gate page clears the history, which removes the gate entry; later
			// pages keep their history.
			if(!REMOVE_GATE_HISTORY && !url.startsWith(Config.WEB_GATE_URL))
			{
				view.clearHistory();
				REMOVE_GATE_HISTORY = true;
			}

			LOAD_STAT = LOAD_STAT_FINISH;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			app.print("onPageStarted : " + url);

			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				app.print("WEB_LOGIN_URL : " + Config.WEB_LOGIN_URL);
				app.print("onPageStarted : GO LOGIN");

				// The login page is never rendered; loading stops, the native login opens, and if
				// the previous load had finished the WebView steps back off the login entry.
				view.stopLoading();
				isCallLogin = true;

				goLogIn();

				if(LOAD_STAT == LOAD_STAT_FINISH)
				{
					view.goBack();
				}
			} else {
				LOAD_STAT = LOAD_STAT_START;
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			app.print("onReceivedError(" + errorCode + ") : " + failingUrl);
			// Replaces the failed page with a small HTML page showing the error code and
			// description.
			final String printErrorHtml = "<html><meta http-equiv=’Content-Type’ content=’text/html; charset=utf-8′ /><body>"
					+ "errorCode :  "
					+ "<b>"
					+ errorCode + "</b><br/>" + "  description : " + "<b>"
					+ description + "</b> </body></html>";

			 view.loadData(printErrorHtml, "text/html", "utf-8");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			app.print("load Url " + url);

			// Each branch handles its URL in the app and returns true. A market link that
			// startActivityIfNeeded does not handle, or whose store app is missing, falls through
			// to the "Choice" check and is loaded in the WebView. The tour address finishes the
			// activity but still goes on to the load below.
			if (url.startsWith("market://")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					if (activity.startActivityIfNeeded(intent, -1)) {
						return true;
					}
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(activity, "Oh no! " + ex.toString(),
							Toast.LENGTH_SHORT).show();
				}
			} else if(url.startsWith(Config.WEB_LOGIN_URL)){
				if(!isCallLogin) {
					isCallLogin = true;
					goLogIn();
				}

				return true;
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
			} else if( url.equals("http://m.tour.booking.example/") ) {
				webview.clearHistory();
				finish();
			}
			// URLs containing "Choice" after the first character are seat selections from the page
			// and go to showInfoFrame instead of being loaded.
			if(url.indexOf("Choice")>0){
				showInfoFrame(url);
			}else{
				view.loadUrl(url);
				// An ordinary navigation resets the selected-seat count here.
				cnt=0;
				LOAD_STAT = LOAD_STAT_LOAD;
			}
			return true;

		}
	}


	/**
	 * Set to true by showBottomLayout.
	 */
	boolean tempUrlFlag = false;
	boolean tempUrlFlag2 = false;
	/**
	 * Booking URI that the Next button loads when nothing is selected. getUrlData builds it, and
	 * the InnerWebViewClient_1 handlers rebuild it on each seat page.
	 */
	Uri sendUri ;
	String tempUrl;
	int displaywidth;
	/**
	 * Measured height of the grade list, used as the slide distance for the overlay's toggle
	 * animation.
	 */
	int rightheight;

	/**
	 * The Next button sets this to true when it loads sendUri; showInfoFrame sets it to false.
	 */
	boolean loadSendUriFlag = true;
	/**
	 * The client installed in onCreate. On seat view or detail pages it rebuilds sendUri: to the
	 * view page when a load starts and to the detail page when it finishes. It shows the overlay
	 * on detail pages and hides it on view pages, and offers a retry dialog on load errors.
	 */
	public class InnerWebViewClient_1 extends WebViewClient {

		private boolean isCallLogin = false;
		private final int LOAD_STAT_LOAD = 0;
		private final int LOAD_STAT_START = 1;
		private final int LOAD_STAT_UPDATE = 2;
		private final int LOAD_STAT_FINISH = 3;
		private int LOAD_STAT = LOAD_STAT_FINISH;

		private boolean REMOVE_GATE_HISTORY = false;

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			LOAD_STAT = LOAD_STAT_UPDATE;
			app.print("doUpdateVisitedHistory : " + url);

			if(url.startsWith(Config.WEB_LOGIN_URL))
			{
				if(!isCallLogin)
					goLogIn();
			}
			else
			{
				super.doUpdateVisitedHistory(view, url, isReload);
			}
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
				Message resend) {
			resend.sendToTarget();

			app.print("onFormResubmission  \n"
					+ "dontResend  " + dontResend + "\n" + "resend :"
					+ resend);
		}

		@Override
		public void onLoadResource(WebView view, String url) {

			app.print("onLoadResource : " + url);
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			app.print("InnerWebViewClient_1 onPageFinished : " + url);

			isCallLogin = false;


			// True for URLs that start with either the seat detail or the seat view address.
			if(url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp")
					||url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp")
					||url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp")
					||url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp")){

						if(url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp")
								||url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp")){

							// The overlay appears once the detail page finishes. The height is
							// read in a posted Runnable because getHeight returns 0 until the
							// layout pass has run.
							if(rightLayout!=null){
								rightLayout.setVisibility(View.VISIBLE);
								linearLayout1.post(new Runnable() {

									@Override
									public void run() {
										rightheight = linearLayout1.getHeight();
									}
								});
							}

						} else {
							// On the seat view page, the overlay is hidden if it is showing.
							if(rightLayout!=null&&rightLayout.getVisibility()==View.VISIBLE){
								rightLayout.setVisibility(View.GONE);
							}
						}
						Uri tempUri = Uri.parse(url);

						String goodscode = getQueryParameter(tempUri, "GoodsCode");


						if (goodscode != null)
						{
							String tempgoodscode = null;

							try {
								tempgoodscode = URLDecoder.decode(goodscode, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							String placecode = getQueryParameter(tempUri, "PlaceCode");
							String block = getQueryParameter(tempUri, "Block");
							String locofimagepage = getQueryParameter(tempUri, "LocOfImagePage");
							String sessionid = getQueryParameter(tempUri, "SessionId");
							String bizcode = getQueryParameter(tempUri, "BizCode");
							String memNo = app.getMemNoDes();
							playSeq = getQueryParameter(tempUri, "PlaySeq");
							String tmgsOrNot = getQueryParameter(tempUri, "TmgsOrNot");
							String uILock = getQueryParameter(tempUri, "UILock");

							if(block.trim().length() < 1)
								block = "RGN001";

							// The detail URI adds Tiki=N and both delivery-day fields to the codes
							// from the finished page.
							sendUri = Uri.parse("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp");

							Uri.Builder uriBuilder = sendUri.buildUpon();
							uriBuilder.appendQueryParameter("GoodsCode", tempgoodscode);
							uriBuilder.appendQueryParameter("PlaceCode", placecode);
							uriBuilder.appendQueryParameter("Block",block );
							uriBuilder.appendQueryParameter("LocOfImagePage",locofimagepage);
							uriBuilder.appendQueryParameter("SessionId",sessionid);
							uriBuilder.appendQueryParameter("BizCode",bizcode);
							uriBuilder.appendQueryParameter("Tiki","N");

							uriBuilder.appendQueryParameter("UILock",uILock);
							uriBuilder.appendQueryParameter("MemNo",memNo);
							uriBuilder.appendQueryParameter("PlaySeq",playSeq );
							uriBuilder.appendQueryParameter("TmgsOrNot",tmgsOrNot);

							uriBuilder.appendQueryParameter("PLAY_DATE",PLAY_DATE);
							uriBuilder.appendQueryParameter("ONLY_DELIVER", ONLY_DELIVER);
							uriBuilder.appendQueryParameter("DELY_DAY", DELY_DAY);
							uriBuilder.appendQueryParameter("EXPRESS_DELY_DAY", EXPRESS_DELY_DAY);

							sendUri = uriBuilder.build();

						}


					}

			super.onPageFinished(view, url);

			if(!REMOVE_GATE_HISTORY && !url.startsWith(Config.WEB_GATE_URL))
			{
				view.clearHistory();
				REMOVE_GATE_HISTORY = true;
			}

			LOAD_STAT = LOAD_STAT_FINISH;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			app.print("onPageStarted : " + url);

			if (url.startsWith(Config.WEB_LOGIN_URL)) {
				app.print("WEB_LOGIN_URL : " + Config.WEB_LOGIN_URL);
				app.print("onPageStarted : GO LOGIN");

				view.stopLoading();
				isCallLogin = true;

				goLogIn();

				if(LOAD_STAT == LOAD_STAT_FINISH)
				{
					view.goBack();
				}
			} else {

					// When a seat page starts loading, sendUri points at the seat view page with
					// the same parameters; onPageFinished then repoints it at the detail page.
					if(url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp")
							||url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp")
							||url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatDetail.asp")
							||url.startsWith("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp")){
						Uri tempUri = Uri.parse(url);

						String goodscode = getQueryParameter(tempUri, "GoodsCode");
						if (goodscode != null)
						{
							String tempgoodscode = null;

							try {
								tempgoodscode = URLDecoder.decode(goodscode, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							String placecode = getQueryParameter(tempUri, "PlaceCode");
							String block = getQueryParameter(tempUri, "Block");
							String locofimagepage = getQueryParameter(tempUri, "LocOfImagePage");
							String sessionid = getQueryParameter(tempUri, "SessionId");
							String bizcode = getQueryParameter(tempUri, "BizCode");
							String memNo = app.getMemNoDes();
							playSeq = getQueryParameter(tempUri, "PlaySeq");
							String tmgsOrNot = getQueryParameter(tempUri, "TmgsOrNot");
							String uILock = getQueryParameter(tempUri, "UILock");

							// A blank Block falls back to "RGN001", as in getUrlData.
							if(block.trim().length() < 1)
								block = "RGN001";

							sendUri = Uri.parse("http://ticket.booking.example/Booking/App/AppBookingSeatView.asp");

							Uri.Builder uriBuilder = sendUri.buildUpon();
							uriBuilder.appendQueryParameter("GoodsCode", tempgoodscode);
							uriBuilder.appendQueryParameter("PlaceCode", placecode);
							uriBuilder.appendQueryParameter("Block",block );
							uriBuilder.appendQueryParameter("LocOfImagePage",locofimagepage);
							uriBuilder.appendQueryParameter("SessionId",sessionid);
							uriBuilder.appendQueryParameter("BizCode",bizcode);
							uriBuilder.appendQueryParameter("Tiki","N");

							uriBuilder.appendQueryParameter("UILock",uILock);
							uriBuilder.appendQueryParameter("MemNo",memNo);
							uriBuilder.appendQueryParameter("PlaySeq",playSeq );
							uriBuilder.appendQueryParameter("TmgsOrNot",tmgsOrNot);

							uriBuilder.appendQueryParameter("PLAY_DATE",PLAY_DATE);
							uriBuilder.appendQueryParameter("ONLY_DELIVER", ONLY_DELIVER);
							uriBuilder.appendQueryParameter("DELY_DAY", DELY_DAY);
							uriBuilder.appendQueryParameter("EXPRESS_DELY_DAY", EXPRESS_DELY_DAY);

							sendUri = uriBuilder.build();

						}



					// The overlay is built only once: when grade data is present and no overlay
					// exists yet.
					if (seat_dataList != null && rightLayout == null) {
					showBottomLayout();
					}
				}

				LOAD_STAT = LOAD_STAT_START;
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
			app.print("onReceivedError(" + errorCode + ") : " + failingUrl);
			// The WebView stays hidden while the dialog is up. OK shows it and reloads the failing
			// URL, and Cancel finishes the activity.
			view.setVisibility(View.INVISIBLE);

			if(!activity.isFinishing()){
				new AlertDialog.Builder(new ContextThemeWrapper(SeatWeb.this,android.R.style.Theme_Holo_Light_Dialog)).setTitle("공연 예매").setMessage("서버와의 열결이 좋지 않습니다. 다시 연결 하시겠습니까?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which)
					{
						webview.setVisibility(View.VISIBLE);
						webview.loadUrl(failingUrl);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				})
				.setCancelable(false).create().show();
			}

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			app.print("load Url " + url);
			if (url.startsWith("market://")) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					if (activity.startActivityIfNeeded(intent, -1)) {
						return true;
					}
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(activity, "Oh no! " + ex.toString(),
							Toast.LENGTH_SHORT).show();
				}
			} else if(url.startsWith(Config.WEB_LOGIN_URL)){

				if(!isCallLogin) {
					isCallLogin = true;
					goLogIn();
				}

				return true;
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
			} else if( url.equals("http://m.tour.booking.example/") ) {
				webview.clearHistory();
				finish();
			}

			// Unlike InnerWebViewClient, an ordinary load here leaves cnt as it is.
			if(url.indexOf("Choice")>0){
				showInfoFrame(url);

			}else{

				view.loadUrl(url);
				LOAD_STAT = LOAD_STAT_LOAD;
			}
			return true;

		}
	}

	/**
	 * Decodes the URL, splits it on ';' and looks at the first segment. SOTOPCHOICEURL means the
	 * ticket limit was exceeded and only shows a toast, the "Choice:N" address removes a seat, and
	 * anything else adds one. Other segments have the form "Key:Value", and a segment that splits
	 * into anything other than two parts is skipped.
	 */
	private void showInfoFrame(String url){
		// The overlay is created on demand so there is a list to add seat rows to.
		if(rightLayout==null && seat_dataList!=null){

			showBottomLayout();
		}

		String decodingurl = URLDecoder.decode(url);
		String[] splitUrl = decodingurl.split(";");

		if(splitUrl[0].equals(Config.SOTOPCHOICEURL)){
			Toast.makeText(activity, "예매 가능 매수를 초과하였습니다. 다시 선택해주세요.", Toast.LENGTH_SHORT).show();
		}else if(splitUrl[0].equals("http://ticket.booking.example/SeatDetail/Choice:N")){
			loadSendUriFlag=false;
			StringBuffer seatinfo = new StringBuffer();
			String blockstr;
			StringBuffer blockinfoBuffer= new StringBuffer();
			String floor = null;
			String row = null;
			String seat = null;
			// The label puts the grade name (from blockMap) first and then appends floor, row and
			// seat in segment order: grade "G1" named "VIP" with floor 1, row A and seat 5 gives
			// "VIP 1 A 5".
			for(int i =0; i<splitUrl.length;i++){

				String[] seatGrades;
				if(splitUrl[i].startsWith("SeatGrade")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						blockstr = getBlockString(seatGrades[1]);
						seatinfo.insert(0, blockstr+" ");

					}

				}else if(splitUrl[i].startsWith("BlockNo")){
					seatGrades = splitUrl[i].split(":");
				}else if(splitUrl[i].startsWith("Floor")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						floor = seatGrades[1];
						seatinfo.append(seatGrades[1]+" ");
					}

				}else if(splitUrl[i].startsWith("RowNo")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						row = seatGrades[1];
						seatinfo.append(seatGrades[1]+" ");
					}
				}else if(splitUrl[i].startsWith("SeatNo")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						seatinfo.append(seatGrades[1]);
						seat = seatGrades[1];
					}
				}else if(splitUrl[i].startsWith("IsBlock")){
					seatGrades = splitUrl[i].split(":");
				}

			}

			// With floor "1", row "A" and seat "5" the key is "1A5"; each SeatInfo whose toString
			// equals it is removed from the list.
			String key = floor+row+seat;
			for (int i = 0; i < seatInfoList.size(); i++) {
				SeatInfo si = (SeatInfo) seatInfoList.get(i);
				if(si.toString().equals(key)){
					seatInfoList.remove(si);
				}

			}

			LinearLayout linearLayout5 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);

			// The label is rebuilt exactly as it was on selection, so the seatMap lookup finds the
			// row that was added then.
			TextView tempTextView = (TextView) seatMap.get(seatinfo.toString());
			linearLayout5.removeView(tempTextView);

			// The counter drops by one on every deselect URL, whether or not a matching entry was
			// found.
			cnt--;
		}else{
			SeatInfo si = new SeatInfo();

			loadSendUriFlag=false;
			StringBuffer seatinfo = new StringBuffer();
			String blockstr;

			for(int i =0; i<splitUrl.length;i++){

				String[] seatGrades;
				if(splitUrl[i].startsWith("SeatGrade")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						// Besides the label, the grade code goes into the SeatInfo, which
						// loadSelectSeat later reads.
						si.setSeatGrade(seatGrades[1]);
						blockstr = getBlockString(seatGrades[1]);
						seatinfo.insert(0, blockstr+" ");


					}

				}else if(splitUrl[i].startsWith("BlockNo")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						blockstr = getBlockString(seatGrades[1]);
						si.setBlock_no(seatGrades[1]);
					}

				}else if(splitUrl[i].startsWith("Floor")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						seatinfo.append(seatGrades[1]+" ");
						si.setFloor(seatGrades[1]);
					}

				}else if(splitUrl[i].startsWith("RowNo")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						seatinfo.append(seatGrades[1]+" ");
						si.setRow_no(seatGrades[1]);
					}
				}else if(splitUrl[i].startsWith("SeatNo")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						seatinfo.append(seatGrades[1]);
						si.setSeat_no(seatGrades[1]);
					}
				}else if(splitUrl[i].startsWith("IsBlock")){
					seatGrades = splitUrl[i].split(":");
					if(seatGrades.length ==2){
						si.setIsBlock(seatGrades[1]);
					}
				}
			}
			// New seats go to the end of the list, so the javascript lists keep the order in which
			// seats were picked.
			seatInfoList.add(si);

			LinearLayout linearLayout5 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout5);

			TextView tempTextView = new TextView(this);
			tempTextView.setText(seatinfo.toString());
			tempTextView.setTextSize(11);

			// Each seat row is full width with a left margin of 10 and a top margin of 5.
			LayoutParams seatParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			seatParams.setMargins(10, 5, 0, 0);
			linearLayout5.addView(tempTextView,seatParams);

			// The row is stored under its label so a later "Choice:N" URL can find and remove it.
			seatMap.put(seatinfo.toString(), tempTextView);
			cnt++;
		}

	}

	/**
	 * Maps a seat-grade code to its grade name. showBottomLayout fills it, and both that method
	 * and the grade callback replace it with an empty map first.
	 */
	Map blockMap = new HashMap();

	/**
	 * An unknown grade gives an empty name, so the seat label then starts with a space.
	 */
	private String getBlockString(String string) {
		String name = (String) blockMap.get(string);
		return name == null ? "" : name;
	}

	/**
	 * Sends BOOKING_SEAT_GRADE with the goods, place, play-sequence and business codes. On a
	 * RES_CODE below 500, the DISP_INFO/ITEM list becomes seat_dataList and the overlay is built.
	 * A null list shows a toast and finishes the activity, while RES_CODE 500 or more and onError
	 * leave the screen unchanged.
	 */
	public void getSeatGradeInfo(String goodcode,String picecode,String num,String bizcode){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {

			@Override
			public void onError(String msg) {

			}

			@Override
			public void onComplete(int cmdID, HashMap<String, Object> data) {
				int RES_CODE = DataConverter.getIntData(data.get("RES_CODE"));

				if(RES_CODE < 500){
					Bundle result = new Bundle();
					ArrayList<HashMap<String,Object>> coverListData = (ArrayList<HashMap<String,Object>>)DataConverter.getArrayList(data, "DISP_INFO", "ITEM");

					blockMap = new HashMap();
					if(coverListData == null){
						Toast.makeText(SeatWeb.this, "선택할 좌석 정보가 없습니다.", Toast.LENGTH_LONG).show();
						// finish() does not return from this callback, so execution goes on with
						// seat_dataList set to null.
						finish();
					}
					seat_dataList = coverListData;

					if(seat_dataList!=null){
						showBottomLayout();
					}else{
						Iterator<String> datakey = data.keySet().iterator();
						String s;
						while(datakey.hasNext()){
							s = datakey.next();
						}
					}

				}
			}



		});

		Command cmd = new Command("BOOKING_SEAT_GRADE", Config.Ticket.COMMEND_URL);
		cmd.putParam("PrintRES", "S");
		cmd.putParam("GOODS_CODE", goodcode);
		cmd.putParam("PLACE_CODE", picecode);
		cmd.putParam("PLAY_SEQ", num);
		cmd.putParam("BIZ_CODE", bizcode);
		task.execute(cmd);
	}

	Display display1;

	List seatInfoList;
	Map seatMap = new HashMap();
	/**
	 * Starts at -1, but onCreate sets it to 0; it counts seats added minus seats removed.
	 */
	int cnt = -1;
	LinearLayout leftlayout;
	TranslateAnimation aniSlideDown,aniSlideUp;
	LinearLayout linearLayout1;
	Button rankButton,hotsaleButton,seachButton,locationButton,myButton;
	/**
	 * Root of the bottom overlay; it is null whenever no overlay exists, and every caller checks
	 * for null before showing or hiding it.
	 */
	ViewGroup rightLayout;
	LinearLayout sub_rightLayout;
	@SuppressWarnings("deprecation")
	public void rightLayoutVisible(){
	}

	/**
	 * Starts as an empty list, not null, so the seat page start handler can build an overlay
	 * before the server grade list replaces it.
	 */
	ArrayList seat_dataList = new ArrayList();
	/**
	 * Sends touches on the five bottom tab buttons to onTouch.
	 */
	private void initBottomLayout(){
		rankButton = (Button) findViewById(R.id.rank_button);
		hotsaleButton = (Button) findViewById(R.id.hotsale_button);
		seachButton = (Button) findViewById(R.id.seach_button);
		locationButton = (Button) findViewById(R.id.location_button);
		myButton = (Button) findViewById(R.id.my_button);

		rankButton.setOnTouchListener(this);
		hotsaleButton.setOnTouchListener(this);
		seachButton.setOnTouchListener(this);
		locationButton.setOnTouchListener(this);
		myButton.setOnTouchListener(this);
	}

	@SuppressWarnings("deprecation")
	public void showBottomLayout(){
		blockMap = new HashMap();
		FrameLayout mContentView =  (FrameLayout) this.getWindow().getDecorView().findViewById(android.R.id.content);

		tempUrlFlag = true;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, so that addView below can apply R_PARAMS.
		rightLayout = (ViewGroup) inflater.inflate(R.layout.leftlayout, mContentView,false);

		sub_rightLayout = (LinearLayout) rightLayout.findViewById(R.id.linearLayout7);
		leftlayout = (LinearLayout) rightLayout.findViewById(R.id.leftlayout);

		// This local shadows the field, and the touch listener below uses this button.
		Button bn1 = (Button) rightLayout.findViewById(R.id.button1);
		bn1.setSelected(true);

		bn1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_UP){
					// A hidden panel becomes visible and slides up from rightheight to 0. A
					// visible one slides down by rightheight and is set to GONE only when the
					// animation ends, so it stays on screen while sliding. setFillAfter(false)
					// puts the drawing back at its layout position afterwards.
					if(sub_rightLayout.getVisibility() == View.INVISIBLE || sub_rightLayout.getVisibility() == View.GONE){

						sub_rightLayout.setVisibility(View.VISIBLE);

						aniSlideUp = new TranslateAnimation(0,0,rightheight,0);
						aniSlideUp.setDuration(800);
						aniSlideUp.setFillAfter(false);

						bn1.setSelected(true);

						rightLayout.startAnimation(aniSlideUp);
					}else{
						bn1.setSelected(false);
						aniSlideDown = new TranslateAnimation(0,0,0,rightheight);
						aniSlideDown.setDuration(800);
						aniSlideDown.setFillAfter(false);
						aniSlideDown.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								sub_rightLayout.setVisibility(View.GONE);
							}
						});

						rightLayout.startAnimation(aniSlideDown);

					}
				}

				// Returning false leaves the event to the button's own handling as well.
				return false;
			}
		});


		mContentView.addView(rightLayout,R_PARAMS);



		if(rightLayout!=null){

			linearLayout1 = (LinearLayout) rightLayout.findViewById(R.id.linearLayout1);

			for(int i = 0; i<seat_dataList.size(); i++){
				String blockstr = new String();



				TextView tempTextView = new TextView(this);
				HashMap item  =  (HashMap) seat_dataList.get(i);
				HashMap datas = (HashMap)item.get("BlockInfo");

				Object blockdataObject = datas.get("Block");

				// The Block entry can be a single map or a list; both branches record the same
				// SeatGrade to SeatGradeName mapping.
				if(blockdataObject instanceof java.util.Map){
					Map blockdataMap = (Map)  blockdataObject;
					String s; Iterator blockdataKeySet = blockdataMap.keySet().iterator();
					while(blockdataKeySet.hasNext()){
						s = (String) blockdataKeySet.next();
						String seatValue = (String)item.get("SeatGradeName");
						String tkey = (String) item.get("SeatGrade");

						blockMap.put(tkey, seatValue);
					}
				}else  if(blockdataObject instanceof java.util.ArrayList){
					ArrayList blockdataMap = (ArrayList)  blockdataObject;

					// The list branch reads its first element, so it needs at least one entry.
					String s = (String) ((HashMap) blockdataMap.get(0)).values().iterator().next();
					String seatValue = (String)item.get("SeatGradeName");
					String tkey = (String) item.get("SeatGrade");

					blockMap.put(tkey, seatValue);

				}


				// SalesPrice must be an integer string: "55000" passes through "%,d" as "55,000",
				// followed by the currency word.
				int aaa = Integer.parseInt((String) item.get("SalesPrice"));

				String fo1 =String.format("   "+item.get("SeatGradeName")+" %,d 원", aaa);

				tempTextView.setText(fo1);
				tempTextView.setTextSize(11);
				ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
				String tempcolorvalue = (String)item.get("SeatBGColor");

				// SeatBGColor must be in a format Color.parseColor accepts, such as "#RRGGBB";
				// otherwise it throws IllegalArgumentException.
				mDrawable.getPaint().setColor(Color.parseColor(tempcolorvalue));
				// setCompoundDrawables uses the drawable's own bounds, so without these bounds the
				// square would have zero size.
				mDrawable.setBounds(0, 0, 10, 10);
				tempTextView.setCompoundDrawables(mDrawable, null, null, null);

				PARAMS.setMargins(0, 2, 0, 0);
				linearLayout1.addView(tempTextView,PARAMS);

			}

		}

		// Kept hidden until InnerWebViewClient_1 finishes a seat detail page and shows it.
		rightLayout.setVisibility(View.GONE);

	}


	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}

	private void doMenu() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		} else {
			// The menu is anchored to the WebView.
			mMenu.show(findViewById(R.id.webView));// 메뉴버튼 누르면 메뉴 나오는 위치
		}
	}

	private Handler androidBridgeHandler = new Handler();

	/**
	 * Scales the view from 0 to full size about the screen centre over 2 seconds, at linear speed,
	 * and keeps the end state. The translate before and after the scale moves its origin to the
	 * centre: a 480-pixel-wide display gives centerX 240.
	 */
	public class ViewAnim1 extends Animation{

		public void ViewAnimation2() {

		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight)
		{
			super.initialize(width, height, parentWidth, parentHeight);

			setDuration(2000);
			setFillAfter(true);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			Matrix matrix = t.getMatrix();

			matrix.setScale(interpolatedTime, interpolatedTime);

			Display disp = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics=new DisplayMetrics();
			disp.getMetrics(metrics);
			int centerX = disp.getWidth() /2;
			int centerY = disp.getHeight()/2;

			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}

	/**
	 * Uses the same 2-second linear timing and kept end state as ViewAnim1, but sets no scale and
	 * shifts only vertically around the screen centre.
	 */
	public class ViewAnim extends Animation{

		public void ViewAnimation2() {

		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight){
			super.initialize(width, height, parentWidth, parentHeight);

			setDuration(2000);
			setFillAfter(true);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t){
			Matrix matrix = t.getMatrix();

			Display disp = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics=new DisplayMetrics();
			disp.getMetrics(metrics);
			int centerX = disp.getWidth() /2;
			int centerY = disp.getHeight()/2;

			matrix.preTranslate(0, -centerY);
			matrix.postTranslate(0, centerY);
		}

	}

}
