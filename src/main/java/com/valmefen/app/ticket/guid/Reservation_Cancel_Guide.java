/*
 * Shows a three-panel guide screen on layout ticket_guide_step3, where touching a panel opens
 * GuidContentWeb on a fixed page for that panel. A custom options menu offers home, voice search
 * and info, plus a fourth item that reads login or logout depending on the application's login
 * state. That menu list is rebuilt in onCreate and onResume and has its last entry replaced after
 * a login or logout. onActivityResult sorts replies by request code: 9 from guide pages, 1 from
 * Login, 4 from speech recognition. A returned "close" flag under code 9 makes this screen finish
 * and hand the same flag to its caller.
 */
package com.valmefen.app.ticket.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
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

public class Reservation_Cancel_Guide extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {

	/**
	 * Menu item ids; the fourth slot holds MENU_ITEM_4 when logged out and MENU_ITEM_5 when logged
	 * in.
	 */
	public static final int MENU_ITEM_1 = 1;
	public static final int MENU_ITEM_2 = 2;
	public static final int MENU_ITEM_3 = 3;
	public static final int MENU_ITEM_4 = 4;
	public static final int MENU_ITEM_5 = 5;

	public final int SEARCH_APP_NOT_INSTALL = 4;

	public static final int SEARCH = MENU_ITEM_2;
	public static final int HOTSALE = MENU_ITEM_3;
	public static final int PLACES = MENU_ITEM_4;
	public static final int MYTICKET = MENU_ITEM_5;

	/**
	 * Must exist before loadMenuItems is called, which is why onCreate builds it first.
	 */
	private CustomMenu mMenu;
	/**
	 * Four entries after loadMenuItems, login or logout always last; later code replaces that
	 * entry by removing the final element.
	 */
	ArrayList<CustomMenuItem> menuItems;

	/**
	 * Set in onCreate; read for login state, logging and logout.
	 */
	InterParkTicketApplication app;
	String cate = "";

	/**
	 * Consumes all trackball events by returning true.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}
	/**
	 * Opens the menu below textView2 of the current layout, or hides it if already open.
	 */
	private void doMenu() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		} else {
			mMenu.show(findViewById(R.id.textView2));
		}
	}

	/**
	 * Starts from an empty list on every call, so the calls from onCreate and onResume leave
	 * exactly four items. Example: logged out yields ids 1, 2, 3, 4; logged in yields 1, 2, 3, 5.
	 */
	private void loadMenuItems() {
		menuItems = new ArrayList<CustomMenuItem>();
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
		// The list is pushed to the menu only while it is hidden; an open menu keeps showing its
		// previous items.
		if (!mMenu.isShowing()) {
			try {
				// set the menu items
				mMenu.setMenuItems(menuItems);
			} catch (Exception e) {
				// Errors from setMenuItems surface as a dialog holding the exception message.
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
		// Setting the layout before the findViewById calls lets the three panels and textView2 be
		// found.
		setContentView(R.layout.ticket_guide_step3);

		app = (InterParkTicketApplication) this.getApplication();
		setTitle("공연/스포츠 이용안내");

		// This activity is both the context and the listener that receives MenuItemSelectedEvent.
		mMenu = new CustomMenu(this, this, getLayoutInflater());

		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);

		// Relies on app and mMenu being assigned just above.
		loadMenuItems();

		LinearLayout reservation_avablie_good = (LinearLayout)findViewById(R.id.linearLayout1);		
		// All three panels share onTouch, which picks the page by view id.
		reservation_avablie_good.setOnTouchListener(this);
		LinearLayout select_at_time = (LinearLayout)findViewById(R.id.linearLayout2);		
		select_at_time.setOnTouchListener(this);
		LinearLayout select_seat = (LinearLayout)findViewById(R.id.linearLayout3);		
		select_seat.setOnTouchListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		app.print("onActivityResult : " + resultCode);

		// Codes correspond to onTouch (9), goLogIn (1) and the voice menu item (4).
		switch (requestCode) {
		case 9:
			if (data != null) {
				// A screen opened from here asked to close the chain: set the same flag on this
				// screen's result with code 9 and finish, so its parent does likewise.
				boolean isQuit = data.getBooleanExtra("close", false);
				if(isQuit){
					Intent sendIntent = getIntent();
					sendIntent.putExtra("close", true);
					setResult(9, sendIntent);
					finish();
				}
			}
			break;
		case 1:

			// Only a RESULT_FIRST_USER reply from Login, with the application now logged in,
			// replaces the last menu item with logout.
			if (resultCode == RESULT_FIRST_USER){
				if(app.isLogin()){
					app.print("javascript:appAuth(...)");
					CustomMenuItem cmi;	    			
					cmi = new CustomMenuItem();
					cmi.setCaption("로그아웃");
					cmi.setImageResourceId(R.drawable.s_tab_04);
					cmi.setId(MENU_ITEM_5);
					// Removes the final element, the login item placed last by loadMenuItems, so
					// the list keeps four items.
					menuItems.remove(menuItems.size()-1);
					menuItems.add(cmi);

					if (!mMenu.isShowing()) {
						try {
							// set the menu items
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
		// The no-match and server-error codes each show a toast; for any other result a search
		// starts only when data holds a results list, and a missing list gives the no-result
		// toast.
		case 4: // voice
			if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
				Toast.makeText(this, this.getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
			} else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
				Toast.makeText(this, this.getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
			} else {
				if (data != null) {
					ArrayList<String> keywords = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if (keywords != null) {
						doSearch(requestCode, keywords);
					} else {
						Toast.makeText(this, this.getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
					}
				}
			}
			break;			
		}
	}

	/**
	 * Passes every recognized candidate to SearchResultList; searchType is not used.
	 */
	private void doSearch(final int searchType, final ArrayList<String> results) {

		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
	}


	/**
	 * Request code 1 routes the Login reply to the menu update in onActivityResult.
	 */
	private void goLogIn() {

		Intent intent = new Intent(this, Login.class);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onResume() {
		// Rebuilding on resume reflects a login state changed elsewhere while this screen was
		// hidden.
		loadMenuItems();
		super.onResume();
	}

	// Menu 버튼 클릭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed to toggle the menu; any other key also reaches the default
		// handler.
		boolean returnValue = true;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back finishes with no result set, so the caller receives no close flag.
				finish();
			}
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Reacts on ACTION_DOWN only and returns false, leaving the event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {

			case R.id.linearLayout1:{
				Intent intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.shop.example/useInfo/cancel_1.html");
				// Opening with code 9 means a close request from the page returns through
				// onActivityResult.
				startActivityForResult(intent, 9);
			}break;
			case R.id.linearLayout2:{
				Intent intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.shop.example/useInfo/cancel_2.html");
				startActivityForResult(intent, 9);
			}break;
			case R.id.linearLayout3:{
				Intent intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.shop.example/useInfo/cancel_3.html");
				startActivityForResult(intent, 9);
			}break;
			}
		}
		return false;
	}

	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		switch (selection.getId()) {
		case MENU_ITEM_1:{
			// Home returns result code 9 with the close flag set, and each screen back to the
			// first one finishes when it receives it.
			Intent sendIntent = getIntent();
			sendIntent.putExtra("close", true);
			setResult(9, sendIntent);
			finish();
		}
		break;
		case MENU_ITEM_2: {
			// Starts free-form speech recognition with request code 4; when no activity handles
			// the action, a toast is shown.
			try {
				Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");
				startActivityForResult(intent, 4);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
			}
		}
		break;
		// Selecting the info item does nothing on this screen.
		case MENU_ITEM_3:
			break;
		case MENU_ITEM_4: 
			goLogIn();
			break;
		case MENU_ITEM_5:{
			// Logs out, then replaces the last menu item with login, mirroring the login swap in
			// onActivityResult.
			app.doLogout();
			CustomMenuItem cmi;	    			
			cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_4);
			menuItems.remove(menuItems.size()-1);
			menuItems.add(cmi);

			if (!mMenu.isShowing()) {
				try {
					// set the menu items
					mMenu.setMenuItems(menuItems);
				} catch (Exception e) {
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle("Egads!");
					alert.setMessage(e.getMessage());
					alert.show();
				}
			}
		}
		break;			
		}
	}
}
