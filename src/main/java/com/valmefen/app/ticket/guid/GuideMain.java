/*
 * Runs the usage-guide screen. onCreate builds a CustomMenu whose four items loadMenuItems
 * rebuilds on create and on every resume, makes the phone number tappable to dial, and lets a
 * press on the menu layer open GuidMainSub1. The menu key toggles the popup, and
 * MenuItemSelectedEvent handles its choices: home, voice search, login or logout. onActivityResult
 * receives the results of those launches by request code: 4 for speech, 1 for login and 9 for the
 * guide sub-screen. The menuItems list those methods edit always holds four entries, and the last
 * one is the login or logout slot.
 */
package com.valmefen.app.ticket.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.InterParkTicketApplication;
import com.valmefen.app.ticket.Login;
import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.SearchResultList;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;

import java.util.ArrayList;

public class GuideMain extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {	
	InterParkTicketApplication app;
	/**
	 * Rebuilt by loadMenuItems; index 3 is the login/logout slot that onActivityResult and
	 * MenuItemSelectedEvent replace in place.
	 */
	ArrayList<CustomMenuItem> menuItems;
	private CustomMenu mMenu;
	/**
	 * Ids given to the menu entries and matched in MenuItemSelectedEvent; ids 4 and 5 share the
	 * fourth slot, and only one of them is present at a time, depending on login state.
	 */
	static public final int	MENU_ITEM_1	= 1;
	static public final int	MENU_ITEM_2	= 2;
	static public final int	MENU_ITEM_3	= 3;
	static public final int	MENU_ITEM_4	= 4;
	static public final int	MENU_ITEM_5	= 5;
	
	/*
	 * 검색구분값
	 */
	public final static int	SEARCH				= 2;
	public final static int	HOTSALE				= 3;
	public final static int	PLACES				= 4;
	public final static int	MYTICKET			= 5;
	
	String cate="";
	
	/**
	 * Request code for the speech recognizer launch, handled by the first case of
	 * onActivityResult.
	 */
	public final int SEARCH_APP_NOT_INSTALL = 4;
	
	LinearLayout menuLayer;
	LayoutInflater inflater;
	
	/**
	 * Reports every trackball event as handled, so none reaches the default handling.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}
	
	/**
	 * Toggles the popup menu, anchoring it to textView1 when it is shown.
	 */
	private void doMenu(){
		if(mMenu.isShowing())
			mMenu.hide();
		else
			mMenu.show(findViewById(R.id.textView1));
	}	
	
	/**
	 * Builds all four entries from scratch each call; the fourth is a login item (id 4) when
	 * app.isLogin is false and a logout item (id 5) otherwise.
	 */
	private void loadMenuItems(){
		/* 한번 로딩되었던 것이 남아 있을수 있으니 무조건 초기화 */
		menuItems = new ArrayList<CustomMenuItem>();
		
		/**
		 * 홈
		 */
		CustomMenuItem cmi = new CustomMenuItem();
		cmi.setCaption("홈");
		cmi.setImageResourceId(R.drawable.s_tab_01);
		cmi.setId(MENU_ITEM_1);
		menuItems.add(cmi);
		
		/**
		 * 음성 검색
		 */
		cmi = new CustomMenuItem();
		cmi.setCaption("음성검색");
		cmi.setImageResourceId(R.drawable.s_tab_02);
		cmi.setId(MENU_ITEM_2);
		menuItems.add(cmi);
		
		/**
		 * 이용안내
		 */
		cmi = new CustomMenuItem();
		cmi.setCaption("이용안내");
		cmi.setImageResourceId(R.drawable.s_tab_03);
		cmi.setId(MENU_ITEM_3);
		menuItems.add(cmi);
		
		if(!app.isLogin()){
			/**
			 * 로그인
			 */
			cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_4);
			menuItems.add(cmi);
		}else{
			/**
			 * 로그아웃
			 */
			cmi = new CustomMenuItem();
			cmi.setCaption("로그아웃");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_5);
			menuItems.add(cmi);
		}
		// The list is pushed into the menu only while it is hidden, so an open menu keeps its old
		// items; a failure shows an alert dialog instead of propagating.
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
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // app must be set before loadMenuItems runs below, because that method reads the login
        // state from it.
        app = (InterParkTicketApplication)getApplication();
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.ticket_guide_main);
        setTitle("이용안내");
        
        /*
         * 상단 탭 callback 설정
         */
		mMenu = new CustomMenu(this, this, this.getLayoutInflater());
		
		mMenu.setHideOnSelect(true);
		// Four items per row in portrait puts all four entries on one line.
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);
		loadMenuItems();
        
        TextView telNumber = (TextView)findViewById(R.id.telNumber);
        telNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:15550100"));
				startActivity(intent);
			}
		});
		
        menuLayer = (LinearLayout)findViewById(R.id.MenuLayer);
        menuLayer.setOnTouchListener(this);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		app.print("onActivityResult : "+resultCode);
		switch (requestCode) {
			// Speech result: RESULT_FIRST_USER (1) shows the no-result message, 3 shows the
			// server-error message, and any other code reads the recognizer's result list; with no
			// returned data nothing is shown.
			case SEARCH_APP_NOT_INSTALL:
				if (resultCode == RESULT_FIRST_USER) {
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
					return;
				}else if(resultCode == 3){
					Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
					return;
				}else{
					ArrayList<String> result = null;
					if (data != null) {
						result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
						if (result == null) {
							Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
						}else{
							// The candidate phrases go to SearchResultList through doSearch.
							doSearch(SEARCH_APP_NOT_INSTALL,result);
						}
					}
				}
				break;
			// Login result: only when Login returns 1 and the app reports logged in does the
			// fourth slot become the logout item.
			case 1:
				if (resultCode==1) {
					
					if(app.isLogin()){
						/*
						 * 웹 기능 loop back
						 */
						app.print("javascript:appAuth("+app.getWebCookie()+")");
				    	/**
						 * 로그아웃 변경
						 */
						CustomMenuItem cmi = new CustomMenuItem();
						cmi.setCaption("로그아웃");
						cmi.setImageResourceId(R.drawable.s_tab_04);
						cmi.setId(MENU_ITEM_5);
						// Removing size()-1 replaces the login slot; it relies on loadMenuItems
						// having filled the list.
						menuItems.remove(menuItems.size()-1);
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
					}
				}
				break;
			// Guide sub-screen result: this screen finishes only when the returned intent carries
			// close set to true.
			case 9:
				if(data != null && data.getBooleanExtra("close", false)){
					finish();
				}
				break;	
		}
	}
	
	/**
	 * Opens SearchResultList with the phrases under the extra key "reuslt"; the receiver must read
	 * that exact key.
	 */
	private void doSearch(int search,ArrayList<String> result){
		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", result);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// Rebuilding here picks up a login state that changed while this screen was paused; it
		// depends on mMenu from onCreate.
		loadMenuItems();
		super.onResume();
	}
	
	/**
	 * Request code 1 routes Login's result to the login case of onActivityResult.
	 */
	private void goLogIn(){
		Intent goLogin = new Intent(this, Login.class);
		startActivityForResult(goLogin, 1);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the popup and is consumed; any other key goes to the default
		// handler, and back also finishes the activity first.
		boolean ret=false;
		if(keyCode==KeyEvent.KEYCODE_MENU)
		{
			doMenu();
			ret=true;
		}else
		{
			if(keyCode==KeyEvent.KEYCODE_BACK)
			{
				finish();
			}
			ret=super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		switch (v.getId()) {
			case R.id.MenuLayer:
					Intent intent = new Intent(this, GuidMainSub1.class);
					startActivityForResult(intent, 9);
				break;
		}
		// Only the press opens GuidMainSub1, once per gesture; the touch is left unconsumed.
		return false;
	}
	
	/**
	 * The guide entry has no action on this screen; home just finishes it.
	 */
	public void MenuItemSelectedEvent(CustomMenuItem selection){
		switch (selection.getId()) {
			case MENU_ITEM_1:// 홈..
				finish();
				break;
			case MENU_ITEM_2: // 음성 검색
				try
				{
					Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
					i.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
					i.putExtra("android.speech.extra.PROMPT", "상품명을 말하세요.");
					// Request code 4 sends the recognizer's outcome to the speech case of
					// onActivityResult.
					startActivityForResult(i, SEARCH_APP_NOT_INSTALL);
				} catch (ActivityNotFoundException activityNotFound)
				{
					 // SEARCH_APP_NOT_INSTALL (4) is the speech request code; when no recognizer
					 // is installed a toast tells the user.
					 Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
				}
				break;
			case MENU_ITEM_3: // 이용안내
		        break;
			case MENU_ITEM_4:// 로그인..
				goLogIn();
				break;
			// Logout ends the session through app.doLogout, then swaps the fourth slot back to a
			// login item.
			case MENU_ITEM_5:// 로그아웃..
				/**
				 * 로그인 상태값 변경
				 */
				app.doLogout();
		    	/**
				 * 로그인 변경
				 */
				CustomMenuItem cmi = new CustomMenuItem();
				cmi.setCaption("로그인");
				cmi.setImageResourceId(R.drawable.s_tab_04);
				cmi.setId(MENU_ITEM_4);
				// Swaps the slot in place rather than calling loadMenuItems; as elsewhere, the
				// change reaches the menu only while it is hidden.
				menuItems.remove(menuItems.size()-1);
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
				break;
		}
	}
}
