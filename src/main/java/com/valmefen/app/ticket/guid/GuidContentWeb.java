/*
 * Shows a web page in a WebView, loading it through the configured web gate URL with the login
 * cookie attached, and adds a custom menu with home, voice search, guide and login/logout entries.
 * onCreate builds the menu first. It then sets up the WebView, with JavaScript alerts and confirms
 * shown as native dialogs and a progress bar that follows page loading, and passes the intent's
 * url extra to initWebView. url_result holds the gate URL that initWebView builds and that
 * onActivityResult reloads after a successful login. Voice search results come back through
 * onActivityResult and go to SearchResultList, and the menu's home entry closes this screen with
 * result 9.
 */
package com.valmefen.app.ticket.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valmefen.app.ticket.Config;
import com.valmefen.app.ticket.InterParkTicketApplication;
import com.valmefen.app.ticket.Login;
import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.SearchResultList;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class GuidContentWeb extends Activity implements View.OnClickListener, CustomMenu.OnMenuItemSelectedListener {
	WebView webview;
	ProgressBar progress;

	ArrayList<CustomMenuItem> menuItems;
	private CustomMenu mMenu; // our custom menu...
	/**
	 * Menu.FIRST is 1, so the five menu ids run from 1 to 5; loadMenuItems and
	 * MenuItemSelectedEvent must use the same constants.
	 */
	public static final int MENU_ITEM_1= Menu.FIRST ;
	public static final int MENU_ITEM_2= Menu.FIRST+1 ;
	public static final int MENU_ITEM_3= Menu.FIRST+2 ;
	public static final int MENU_ITEM_4= Menu.FIRST+3 ;
	public static final int MENU_ITEM_5= Menu.FIRST+4 ;
	
	public static final int SEARCH =2;
	public static final int HOTSALE =3;
	public static final int PLACES =4;
	public static final int MYTICKET =5;
	InterParkTicketApplication app;
	Activity activity;
	String title_str =null;
	String url_result;
	
	/**
	 * Request code for the speech recognizer, so onActivityResult routes recognizer results by
	 * this value; it differs from the login request code 1.
	 */
	public final int SEARCH_APP_NOT_INSTALL =4;
	
	/**
	 * Consumes every trackball event, so none reaches the WebView or any other view.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}
	
	/**
	 * Rebuilds the list from scratch on each call: three fixed entries, then one last entry that
	 * is login when logged out and logout when logged in; the logout handler relies on that entry
	 * being last.
	 */
	private void loadMenuItems(){
        menuItems = new ArrayList<CustomMenuItem>();

        // fill collection here
        CustomMenuItem cmi = new CustomMenuItem();
        cmi.setCaption("홈");
        cmi.setImageResourceId(R.drawable.s_tab_01);
        cmi.setId(MENU_ITEM_1);
        menuItems.add(cmi);

        cmi = new CustomMenuItem();
        cmi.setCaption("음성검색");
        cmi.setImageResourceId(R.drawable.s_tab_02);
        cmi.setId(MENU_ITEM_2);
        menuItems.add(cmi);

        cmi = new CustomMenuItem();
        cmi.setCaption("이용안내");
        cmi.setImageResourceId(R.drawable.s_tab_03);
        cmi.setId(MENU_ITEM_3);
        menuItems.add(cmi);

        if(!app.isLogin()){
    		cmi = new CustomMenuItem();
    		cmi.setCaption("로그인");
    		cmi.setImageResourceId(R.drawable.s_tab_04);
    		cmi.setId(MENU_ITEM_4);
    		menuItems.add(cmi);
    		
        }else{
    		cmi = new CustomMenuItem();
    		cmi.setCaption("로그아웃");
    		cmi.setImageResourceId(R.drawable.s_tab_04);
    		cmi.setId(MENU_ITEM_5);
    		menuItems.add(cmi);
        }

        
        // While the menu is on screen its items are not replaced; the list is applied on a later
        // call made while it is hidden, such as from onResume.
        if(!mMenu.isShowing()){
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

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (InterParkTicketApplication)getApplication();
		activity =this;
		setContentView(R.layout.guidweb);
		

		progress = (ProgressBar)findViewById(R.id.LoadingProgressBar);
		mMenu = new CustomMenu(this,this,this.getLayoutInflater());
		// Picking an item closes the menu; rows hold 4 items in portrait and 10 in landscape.
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);

		// loadMenuItems reads app.isLogin(), so app must be assigned before this call.
		loadMenuItems();
		
		webview = (WebView) findViewById(R.id.webView);
		// Converts the current scale factor to the percent that setInitialScale expects, e.g. 1.5
		// becomes 150.
		float scaleDip = webview.getScale();
		int scale = (int)(scaleDip*100.0f);
		webview.setInitialScale(scale);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient()
		{
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, final JsResult result) {
					// The dialog cannot be cancelled, so OK is the only way out and it confirms
					// the JsResult; returning true tells the WebView the app shows the alert
					// itself, and the page's script waits until confirm is called.
					new AlertDialog.Builder(GuidContentWeb.this) 
					.setTitle("예매 도우미") 
					.setMessage(message) 
					.setPositiveButton(android.R.string.ok, 
							new AlertDialog.OnClickListener()
					{ 
						public void onClick(DialogInterface dialog, int which) 
						{result.confirm(); 
						} 
					}) 
					.setCancelable(false) 
					.create() 
					.show(); 
					return true;
				}
			
				public boolean onJsConfirm(WebView view, String url,
						String message, final JsResult result) { 
						// OK maps to confirm and Cancel to cancel, giving the page's confirm()
						// true or false; because the dialog is not cancelable, Back cannot dismiss
						// it without resolving the result.
						new AlertDialog.Builder(GuidContentWeb.this) 
								.setTitle("예매 도우미") 
								.setMessage(message) 
								.setPositiveButton(android.R.string.ok, 
										new AlertDialog.OnClickListener()
								{ 
									public void onClick(DialogInterface dialog, int which) 
									{result.confirm(); 
									} 
								}) 
								.setNegativeButton(android.R.string.cancel, 
										new DialogInterface.OnClickListener()
								{ 
									public void onClick(DialogInterface dialog, int which) 
									{result.cancel(); 
									} 
								}) 
								.setCancelable(false) 
								.create() 
								.show(); 
						return true; 
				}

				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
					app.print("progress change : "+progress);
					// Any value below 100 shows the bar and 100 hides it; the value is written to
					// the bar in both cases.
					if(progress < 100){
						GuidContentWeb.this.progress.setVisibility(View.VISIBLE);
					}else if(progress >=100){
						GuidContentWeb.this.progress.setVisibility(View.GONE);
					}
					GuidContentWeb.this.progress.setProgress(progress);
				}
				
				
		});
		
		// Any exception thrown while reading the extras or loading the page is caught and ignored.
		try{
			Intent intent = getIntent();
			title_str = intent.getStringExtra("title");
			app.print("TITLE  : "+title_str);

			// initWebView loads the page through the web gate and keeps the gate URL in url_result
			// for the reload after a login.
			url_result = intent.getStringExtra("url");
			String url = intent.getStringExtra("url");
			initWebView(url, "GET", "");
		}catch(Exception e){
			
		}
	
	
	}


	/**
	 * Wraps the target URL in a request to Config.WEB_GATE_URL: M carries the method, U the URL, P
	 * the parameters, and C the EUC-KR URL-encoded web cookie, followed by the app version after a
	 * vertical bar. For example, GET with url X and an empty param while logged out gives
	 * WEB_GATE_URL?M=GET&U=X&P=&C=|appVer=VERSION. The result replaces url_result before it is
	 * loaded.
	 */
	public void initWebView(String url,String method ,String param){
		this.url_result = url;
		  
		String webCookie = null;
		try{
			webCookie= URLEncoder.encode(app.isLogin()?app.getWebCookie():"","EUC-KR");
		}catch(UnsupportedEncodingException e){
			e.printStackTrace();
		}
		this.url_result =Config.WEB_GATE_URL+"?M="+method+"&U="+url_result+"&P="+param+"&C="+webCookie+"|appVer="+Config.VERSION;
		
		webview.loadUrl(url_result);
		app.print(Config.WEB_GATE_URL+"?M="+method+"&U="+url_result+"&P="+param+"&C="+webCookie);
	}



	public void onClick(View v) {
			switch(v.getId()){
		}
	}	

	/**
	 * Request code 1 is the value onActivityResult checks for the login result.
	 */
	private void goLogIn(){
		Intent intent = new Intent(GuidContentWeb.this, Login.class);
		startActivityForResult(intent, 1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		app.print("onActivityResult : "+resultCode);
		// Login (request code 1) acts only on result code 1 and only while logged in, reloading
		// the stored gate URL. The menu's last entry is rebuilt by onResume, which runs after this
		// callback.
		switch(requestCode){
			//로그인	
			case 1:
				if(resultCode!=1)
					break;
				if(app.isLogin()){
					app.print("javascript:appAuth("+app.getWebCookie()+")");
					webview.loadUrl(url_result);
				}
			break;
			// Recognizer results: code 1 shows the no-result message and code 3 the server-error
			// message. Any other code reads the EXTRA_RESULTS list from data, and does nothing
			// when data is null.
			case SEARCH_APP_NOT_INSTALL:
				if(resultCode ==1){
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
				}else if(resultCode == 3){
					Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
				}else if(data!=null){
				   	ArrayList<String> matches = data
			                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if(matches !=null){
						doSearch(SEARCH_APP_NOT_INSTALL,matches);
					}else{
						Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
					}
				}
			break;
		}
	}
	
	/**
	 * Toggles the custom menu, anchoring it to the WebView.
	 */
	private void doMenu(){

		if(mMenu.isShowing()){
			mMenu.hide();
		}
		else{
			mMenu.show(findViewById(R.id.webView));
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume keeps the last entry in step with the login state, e.g. after
		// returning from the login screen.
		loadMenuItems();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Menu toggles the custom menu and reports the key as handled. Back steps one page back
		// only when history reaches two steps back: with entries P0, P1, P2, Back at P2 loads P1,
		// while at P1 it falls to the default Activity handling below. With no back history, Back
		// finishes the screen.
		boolean result =true;
		if(keyCode ==KeyEvent.KEYCODE_MENU){
			doMenu();
		}else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBackOrForward(-2)) {
			webview.goBackOrForward(-1);
			app.print("keyCode : "+keyCode+ "webview.goBack()");
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webview.canGoBack()) {
			app.print("keyCode : "+keyCode+ " finish");		
			finish();
		} else {
			app.print("keyCode : "+keyCode+ " else");
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	

	/**
	 * Passes the recognized phrases to SearchResultList under this extra key, which the receiver
	 * must read with the same string, and closes this screen, so Back from the results does not
	 * return here.
	 */
	private void doSearch(int searchType,ArrayList<String> results){
			Intent intent = new  Intent(this,SearchResultList.class);
			intent.putStringArrayListExtra("reuslt", results);
			startActivity(intent);
			this.finish();
	}
	

	 public void MenuItemSelectedEvent(CustomMenuItem selection){
     	switch(selection.getId()){
     	case MENU_ITEM_1: //home	
     		// Home: marks the launch intent with close=true and returns it with result code 9, so
     		// a caller that handles result 9 with the close flag, as GuidMainSub1 does, can close
     		// too.
     		Intent sendIntent = getIntent();
     		sendIntent.putExtra("close", true);
     		setResult(9, sendIntent);
     		finish();
     		break;
     	case MENU_ITEM_2: //search
    		// Starts the platform speech recognizer with the free-form language model and a spoken
    		// prompt; if no app handles the action, ActivityNotFoundException is caught and a
    		// toast says voice search is not installed.
    		try{
	    		Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		    	
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				// EXTRA_PROMPT는 음성인식 dialog에 나타나는 Text 지정.
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");
				
			// Start the Voice recognition
				startActivityForResult(intent, SEARCH_APP_NOT_INSTALL);
    		}catch(ActivityNotFoundException e){
    			Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
    		}	
     		break;
     	case MENU_ITEM_3: //guide	
     		// Opens GuideMain on top of this screen, leaving this one in the back stack.
     		Intent intent = new Intent(GuidContentWeb.this, GuideMain.class);
     		startActivity(intent);
     		break;
     	case MENU_ITEM_4: //login
     		goLogIn();
     		break;
     	case MENU_ITEM_5: //logout
     		// Logout: replaces the last menu entry, which loadMenuItems always makes the
     		// login/logout slot, with a login entry, then applies the list only if the menu is
     		// hidden.
     		app.doLogout();
     		
     		CustomMenuItem cmi = new CustomMenuItem();
    		cmi.setCaption("로그인");
    		cmi.setImageResourceId(R.drawable.s_tab_04);
    		cmi.setId(MENU_ITEM_4);
     		menuItems.remove(menuItems.size()-1);
     		menuItems.add(cmi);
     		
            if(!mMenu.isShowing()){
                try {
                    mMenu.setMenuItems(menuItems);
        		} catch (Exception e) {
        			AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Egads!");
                    alert.setMessage(e.getMessage());
                    alert.show();
        		}
            }   
     		break;
     	}
	 }	

}
