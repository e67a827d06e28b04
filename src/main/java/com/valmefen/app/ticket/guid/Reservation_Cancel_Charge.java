/*
 * Shows a guide screen whose two touchable panels each open GuidContentWeb on a fixed page. It
 * also drives a custom options menu with home, voice search and info items plus one login or
 * logout item. The menu list is rebuilt from the application's login state in onCreate and again
 * in onResume, and its last item is swapped in place after login or logout. Replies arrive in
 * onActivityResult by request code: 9 for guide pages, 1 for Login and 4 for speech recognition. A
 * "close" flag returned under code 9 is passed on to this screen's caller, so a chain of such
 * screens finishes one by one.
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

public class Reservation_Cancel_Charge extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {
	/**
	 * Ids given to the menu items; MENU_ITEM_4 and MENU_ITEM_5 compete for the same fourth slot,
	 * chosen by login state.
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
	 * Created in onCreate before loadMenuItems runs, because loadMenuItems reads it.
	 */
	private CustomMenu mMenu;
	/**
	 * After loadMenuItems it holds four items with the login or logout entry last; the swap code
	 * in onActivityResult and MenuItemSelectedEvent depends on that position.
	 */
	ArrayList<CustomMenuItem> menuItems;

	/**
	 * Application object taken in onCreate; its isLogin state decides the fourth menu item.
	 */
	InterParkTicketApplication app;
	String cate = "";

	/**
	 * Returning true consumes every trackball event, so none reaches the views.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}
	/**
	 * Toggles the menu, anchoring it to textView2 of the current layout when opening.
	 */
	private void doMenu() {
		if (mMenu.isShowing()) {
			mMenu.hide();
		} else {
			mMenu.show(findViewById(R.id.textView2));
		}
	}

	/**
	 * Builds a new list each call, so the calls from onCreate and onResume never duplicate items.
	 * Example: logged in gives ids 1, 2, 3, 5; logged out gives 1, 2, 3, 4.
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
		// The menu only receives the new list while hidden; if it is open, the field changes but
		// the shown menu keeps its old items.
		if (!mMenu.isShowing()) {
			try {
				// set the menu items
				mMenu.setMenuItems(menuItems);
			} catch (Exception e) {
				// A failure in setMenuItems is shown in a dialog with the exception message rather
				// than ending the activity.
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
		// The layout must be set first so findViewById here and in doMenu can find its views.
		setContentView(R.layout.ticket_guide_step2);

		app = (InterParkTicketApplication) this.getApplication();
		setTitle("공연/스포츠 이용안내");

		// Passing this activity as listener makes menu taps arrive in MenuItemSelectedEvent.
		mMenu = new CustomMenu(this, this, getLayoutInflater());

		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);

		// Needs app and mMenu assigned above, or it fails on null.
		loadMenuItems();

		LinearLayout reservation_avablie_good = (LinearLayout)findViewById(R.id.linearLayout1);		
		// Both panels share onTouch, which tells them apart by view id.
		reservation_avablie_good.setOnTouchListener(this);
		LinearLayout select_at_time = (LinearLayout)findViewById(R.id.linearLayout2);		
		select_at_time.setOnTouchListener(this);		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		app.print("onActivityResult : " + resultCode);

		// Request codes match those used by onTouch (9), goLogIn (1) and the voice menu item (4).
		switch (requestCode) {
		case 9:
			if (data != null) {
				// A guide page or a deeper screen asked to close: forward the flag with result
				// code 9 and finish, so each parent repeats this in turn.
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

			// Only a RESULT_FIRST_USER reply from Login, with the application now logged in, turns
			// the last item into logout.
			if (resultCode == RESULT_FIRST_USER){
				if(app.isLogin()){
					app.print("javascript:appAuth(...)");
					CustomMenuItem cmi;	    			
					cmi = new CustomMenuItem();
					cmi.setCaption("로그아웃");
					cmi.setImageResourceId(R.drawable.s_tab_04);
					cmi.setId(MENU_ITEM_5);
					// Drops the last entry, which loadMenuItems puts at the end, so the list stays
					// at four items.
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
		// Both RecognizerIntent error codes give a toast; any other result, including a cancel,
		// searches only when the returned data has a results list.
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
	 * Opens SearchResultList with every recognized candidate; searchType is not used.
	 */
	private void doSearch(final int searchType, final ArrayList<String> results) {

		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
	}


	/**
	 * Request code 1 sends the Login reply to the menu swap in onActivityResult.
	 */
	private void goLogIn() {

		Intent intent = new Intent(this, Login.class);
		startActivityForResult(intent, 1);

	}

	@Override
	protected void onResume() {
		// Rebuilding here picks up a login or logout done on another screen while this one was
		// paused.
		loadMenuItems();
		super.onResume();
	}

	// Menu 버튼 클릭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed to toggle the custom menu; any other key also goes to the
		// default handler.
		boolean returnValue = true;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back finishes without setting a result, so no close flag reaches the caller.
				finish();
			}
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on ACTION_DOWN; returning false leaves the event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {

			case R.id.linearLayout1:{
				Intent intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.shop.example/useInfo/commission_1.html");
				// Code 9 lets onActivityResult forward a close request coming back from the page.
				startActivityForResult(intent, 9);
			}break;
			case R.id.linearLayout2:{
				Intent intent = new Intent(this, GuidContentWeb.class);
				intent.putExtra("url", "http://m.shop.example/useInfo/commission_2.html");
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
			// Home sets the close flag on the starting intent with result code 9, so each parent's
			// onActivityResult finishes in turn.
			Intent sendIntent = getIntent();
			sendIntent.putExtra("close", true);
			setResult(9, sendIntent);
			finish();
		}
		break;
		case MENU_ITEM_2: {
			// The recognizer's reply comes back under request code 4; if no activity handles the
			// action, a toast is shown instead.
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
		// Selecting the info item has no effect on this screen.
		case MENU_ITEM_3:
			break;
		case MENU_ITEM_4: 
			goLogIn();
			break;
		case MENU_ITEM_5:{
			// Logs out, then swaps the last item back to login the same way the login reply swaps
			// it to logout.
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
