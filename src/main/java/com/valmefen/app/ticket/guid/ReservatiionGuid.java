/*
 * Runs the performance/sports reservation guide screen. Ten rows each open GuidContentWeb on the
 * guide page that matches the row. It carries the same popup menu as GuideMain (home, voice
 * search, guide, login or logout), which is rebuilt on create and on resume and toggled by the
 * menu key. Results come back to onActivityResult by request code: 4 for speech, 1 for login and 9
 * for the opened guide pages. A close flag returned under code 9, or the home item, is passed up
 * to the caller as result 9 with close set to true before finishing, so a caller that handles code
 * 9 as GuideMain does closes as well.
 */
package com.valmefen.app.ticket.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valmefen.app.ticket.InterParkTicketApplication;
import com.valmefen.app.ticket.Login;
import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.SearchResultList;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;

import java.util.ArrayList;

public class ReservatiionGuid extends Activity implements View.OnClickListener, CustomMenu.OnMenuItemSelectedListener{
	InterParkTicketApplication app;
    /**
     * Four entries after loadMenuItems; the last is the login/logout slot that onActivityResult
     * and MenuItemSelectedEvent swap.
     */
    ArrayList<CustomMenuItem> menuItems;
	private CustomMenu mMenu;
	/**
	 * Ids matched in MenuItemSelectedEvent; 4 (login) and 5 (logout) alternate in the fourth slot.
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
	 * Request code for the speech recognizer launch; its result arrives in the first case of
	 * onActivityResult.
	 */
	public final int SEARCH_APP_NOT_INSTALL = 4;

	/**
	 * Consumes every trackball event, so none reaches the default handling.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}
	
	/**
	 * Shows or hides the popup, anchoring it to textView2.
	 */
	private void doMenu(){
		if(mMenu.isShowing())
			mMenu.hide();
		else
			mMenu.show(findViewById(R.id.textView2));
	}	
	
	/**
	 * Builds the list anew on each call so that a stale logout or login entry from an earlier call
	 * does not survive.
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
		
		// The fourth entry follows the current login state: login with id 4 when logged out,
		// logout with id 5 when logged in.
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
		// Applied only while the menu is hidden; if it fails, the exception message is shown in an
		// alert dialog.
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
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_guide_step1_1);
        // app is set before loadMenuItems, which reads the login state from it.
        app = (InterParkTicketApplication)getApplication();
        
        setTitle("공연/스포츠 이용안내");
        /*
         * 상단 탭 callback 설정
         */
		mMenu = new CustomMenu(this, this, this.getLayoutInflater());
		
		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);
		// onResume rebuilds the menu again, so on first launch the list is built twice.
		loadMenuItems();

        // All ten rows use this activity as their click listener; onClick maps linearLayoutN to
        // guide page N.
        LinearLayout reservation_avablie_good = (LinearLayout)findViewById(R.id.linearLayout1);
        reservation_avablie_good.setOnClickListener(this);
        LinearLayout select_at_time = (LinearLayout)findViewById(R.id.linearLayout2);
        select_at_time.setOnClickListener(this);
        LinearLayout select_seat = (LinearLayout)findViewById(R.id.linearLayout3);
        select_seat.setOnClickListener(this);
        LinearLayout select_purchase_price = (LinearLayout)findViewById(R.id.linearLayout4);
        select_purchase_price.setOnClickListener(this);
        LinearLayout select_manufacturer_coupon = (LinearLayout)findViewById(R.id.linearLayout5);
        select_manufacturer_coupon.setOnClickListener(this);
        LinearLayout select_ship = (LinearLayout)findViewById(R.id.linearLayout6);
        select_ship.setOnClickListener(this);
        LinearLayout purchaser_information = (LinearLayout)findViewById(R.id.linearLayout7);
        purchaser_information.setOnClickListener(this);
        LinearLayout choose_payment_method = (LinearLayout)findViewById(R.id.linearLayout8);
        choose_payment_method.setOnClickListener(this);
        LinearLayout note_cancellation_refund = (LinearLayout)findViewById(R.id.linearLayout9);
        note_cancellation_refund.setOnClickListener(this);
        LinearLayout refund_payment_instructions = (LinearLayout)findViewById(R.id.linearLayout10);
        refund_payment_instructions.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		app.print("onActivityResult : "+resultCode);
		switch (requestCode) {
			// Speech result: RESULT_FIRST_USER (1) means no result, and any other code apart from
			// 3 falls through to reading the result list.
			case SEARCH_APP_NOT_INSTALL:
				if (resultCode == RESULT_FIRST_USER) {
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
					return;
				}else if(resultCode == 3){
					// Result code 3 gets its own server-error message.
					Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
					return;
				}else{
					ArrayList<String> result = null;
					// With no returned data, for example a cancelled recognition, no search runs
					// and no message appears.
					if (data != null) {
						result = data.getStringArrayListExtra("android.speech.extra.RESULTS");
						if (result == null) {
							Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
						}else{
							doSearch(SEARCH_APP_NOT_INSTALL,result);
						}
					}
				}
				break;
			// Login result: the fourth slot becomes logout only when Login returns 1 and the app
			// confirms the login; otherwise the menu is left as it is.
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
						// Replaces the last entry in place; this needs the four-entry list from
						// loadMenuItems.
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
			// Guide page result: a returned close flag is passed up to this activity's caller, and
			// the screen then finishes.
			case 9:
				if(data != null && data.getBooleanExtra("close", false)){
					// getIntent is the intent that started this activity, so the result carries
					// its original extras plus close; setResult must come before finish for code 9
					// to reach the caller.
					Intent sendIntent = getIntent();
					sendIntent.putExtra("close", true);
					setResult(9,sendIntent);
					finish();
				}
				break;
		}
	}
	
	/**
	 * The phrases go under the extra key "reuslt", which SearchResultList must read under that
	 * same spelling.
	 */
	private void doSearch(int search,ArrayList<String> result){
		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", result);
		startActivity(intent);
	}
	
	/**
	 * Request code 1 sends Login's result to the login case of onActivityResult.
	 */
	private void goLogIn(){
		Intent goLogin = new Intent(this, Login.class);
		startActivityForResult(goLogin, 1);
	}
	
	@Override
	protected void onResume() {
		// Refreshes the login/logout entry after returning from other screens; mMenu must already
		// exist from onCreate.
		loadMenuItems();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens or closes the popup and is consumed; back finishes the screen, then
		// every non-menu key is passed to the default handler.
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

	/**
	 * onClick Listener
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Every row launches GuidContentWeb with a url extra and request code 9, so a close flag
		// from that screen comes back through onActivityResult.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.linearLayout1:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_1.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout2:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_2.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout3:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_3.html");
				startActivityForResult(intent, 9);
				break;
			// The cases are not in numeric order, but each id still maps to the page with its own
			// number; a new row needs a case here and a listener in onCreate.
			case R.id.linearLayout7:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_7.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout5:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_5.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout8:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_8.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout6:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_6.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout4:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_4.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout9:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_9.html");
				startActivityForResult(intent, 9);
				break;
			case R.id.linearLayout10:
				intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.guide.example/useInfo/reservation_10.html");
				startActivityForResult(intent, 9);
				break;
			// Clicks from any other view are ignored.
			default:
		}
	}

	/**
	 * Dispatches popup choices; the guide entry does nothing because this is already a guide
	 * screen.
	 */
	public void MenuItemSelectedEvent(CustomMenuItem selection){
		switch (selection.getId()) {
			case MENU_ITEM_1:// 홈..
				// Home sends the same close result as a returned close flag, so a caller that
				// checks code 9 also closes, rather than this screen only finishing itself.
				Intent sendIntent = getIntent();
				sendIntent.putExtra("close", true);
				setResult(9,sendIntent);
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
					 // is installed a message is shown instead.
					 Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
				}
				break;
			case MENU_ITEM_3: // 이용안내
		        break;
			case MENU_ITEM_4:// 로그인..
				goLogIn();
				break;
			// Logout updates the session first and then turns the fourth slot back into a login
			// item.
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
				// Swaps the last entry in place without a full rebuild; as elsewhere, the menu
				// gets it only while it is hidden.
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
