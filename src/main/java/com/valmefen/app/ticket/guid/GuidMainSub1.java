/*
 * Shows the guide menu for performances and sports, where four touchable panels each open a guide
 * screen and a custom menu offers home, voice search and login/logout. Guide screens are started
 * with request code 9. When one returns the close flag, this screen sets the same result and
 * finishes, so a home request passes up the chain. The login/logout slot is the last menu entry:
 * loadMenuItems rebuilds it from the login state on each resume, and the login result and the
 * logout pick replace it in place. Voice recognition results come back through onActivityResult
 * and open SearchResultList.
 */
package com.valmefen.app.ticket.guid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.Menu;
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

public class GuidMainSub1 extends Activity implements View.OnTouchListener,
		CustomMenu.OnMenuItemSelectedListener {

	/**
	 * Menu entries in display order; the login result and the logout pick swap the login/logout
	 * entry by removing the last element, so that entry must stay last.
	 */
	ArrayList<CustomMenuItem> menuItems;
	private CustomMenu mMenu; // our custom menu...
	public static final int MENU_ITEM_1 = Menu.FIRST;
	public static final int MENU_ITEM_2 = Menu.FIRST + 1;
	public static final int MENU_ITEM_3 = Menu.FIRST + 2;
	public static final int MENU_ITEM_4 = Menu.FIRST + 3;
	public static final int MENU_ITEM_5 = Menu.FIRST + 4;

	public static final int SEARCH = 2;
	public static final int HOTSALE = 3;
	public static final int PLACES = 4;
	public static final int MYTICKET = 5;
	InterParkTicketApplication app;
	String cate = "";

	/**
	 * Request code for the speech recognizer, checked in onActivityResult; guide screens use 9 and
	 * login uses 1.
	 */
	public final int SEARCH_APP_NOT_INSTALL = 4;

	/**
	 * Toggles the custom menu, anchoring it to textView2.
	 */
	private void doMenu() {

		if (mMenu.isShowing()) {
			mMenu.hide();
		} else {
			mMenu.show(findViewById(R.id.textView2));
		}
	}

	/**
	 * Consumes every trackball event, so none reaches the panels.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Rebuilds the list from scratch: three fixed entries, then login when logged out or logout
	 * when logged in as the last entry.
	 */
	private void loadMenuItems() {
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

		if (!app.isLogin()) {
			cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_4);
			menuItems.add(cmi);
		} else {
			cmi = new CustomMenuItem();
			cmi.setCaption("로그아웃");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_5);
			menuItems.add(cmi);
		}

		// While the menu is on screen the new list is not applied; a later call made while it is
		// hidden applies it.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_guide_step1);
		// app must be assigned before loadMenuItems, which reads the login state.
		app = (InterParkTicketApplication) getApplication();
		setTitle("공연/스포츠 이용안내");

		mMenu = new CustomMenu(this, this, this.getLayoutInflater());

		mMenu.setHideOnSelect(true);
		mMenu.setItemsPerLineInPortraitOrientation(4);
		mMenu.setItemsPerLineInLandscapeOrientation(10);

		loadMenuItems();

		// Each of the four panels sends its touches to onTouch, which picks the guide screen by
		// view id.
		LinearLayout reservationGuide = (LinearLayout) findViewById(R.id.linearLayout1);
		reservationGuide.setOnTouchListener(this);
		findViewById(R.id.linearLayout2).setOnTouchListener(this);

		LinearLayout reservation_cancel_guide = (LinearLayout) findViewById(R.id.linearLayout3);
		reservation_cancel_guide.setOnTouchListener(this);
		LinearLayout charge_guide = (LinearLayout) findViewById(R.id.linearLayout4);
		charge_guide.setOnTouchListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		app.print("onActivityResult : " + resultCode);
		switch (requestCode) {
		// 로그인
		case 1:
			// Only result code 1 from the login screen counts; while logged in, the last entry is
			// then swapped for logout right away instead of waiting for onResume.
			if (resultCode != 1)
				break;
			if (app.isLogin()) {
				app.print("javascript:appAuth(" + app.getWebCookie() + ")");
				CustomMenuItem cmi = new CustomMenuItem();
				cmi.setCaption("로그아웃");
				cmi.setImageResourceId(R.drawable.s_tab_04);
				cmi.setId(MENU_ITEM_5);
				menuItems.remove(menuItems.size() - 1);
				menuItems.add(cmi);

				if (!mMenu.isShowing()) {
					try {
						mMenu.setMenuItems(menuItems);
					} catch (Exception e) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								this);
						alert.setTitle("Egads!");
						alert.setMessage(e.getMessage());
						alert.show();
					}
				}
			}
			break;
		case SEARCH_APP_NOT_INSTALL:
			// Code 1 shows the no-result message and code 3 the server-error message; any other
			// code reads EXTRA_RESULTS from data and does nothing when data is null.
			if (resultCode == 1) {
				Toast.makeText(this,
						getResources().getString(R.string.label_search_noResult),
						Toast.LENGTH_LONG).show();
			} else if (resultCode == 3) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.label_voice_result_server_error), Toast.LENGTH_LONG)
						.show();
			} else if (data != null) {
				ArrayList<String> matches = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (matches != null) {
					doSearch(SEARCH_APP_NOT_INSTALL, matches);
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.label_search_noResult),
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		// Guide screens started from onTouch return here. If one finished with close=true, this
		// screen passes the flag and result 9 on to its own caller and finishes, unwinding toward
		// home; results without the flag leave it open.
		case 9:
			if (data!=null && data.getBooleanExtra("close", false)) {
				Intent sendIntent = getIntent();
				sendIntent.putExtra("close", true);
				setResult(9, sendIntent);
				finish();
			}
			break;
		}
	}

	/**
	 * Opens the results on top and keeps this screen beneath them.
	 */
	private void doSearch(int searchType, ArrayList<String> results) {
		Intent intent = new Intent(this, SearchResultList.class);
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
	}

	private void goLogIn() {
		Intent intent = new Intent(GuidMainSub1.this, Login.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onResume() {
		// The menu is rebuilt before super.onResume, so the login slot matches the current state
		// on return.
		loadMenuItems();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Menu toggles the custom menu and returns true. Back finishes the screen and still passes
		// the key to the default handling, whose return value is used; other keys get only the
		// default handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
			result = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Acts on ACTION_DOWN, so a guide screen opens as soon as a panel is pressed, and returning
	 * false leaves the touch unconsumed. Each screen is started with request code 9 so its close
	 * result reaches onActivityResult.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.linearLayout1:
				Intent intent = new Intent(this,
						ReservatiionGuid.class);
				startActivityForResult(intent, 9);
				break;

			case R.id.linearLayout2:
				intent = new Intent(this,
						Reservation_Cancel_Charge.class);
				startActivityForResult(intent, 9);
				break;

			case R.id.linearLayout3:
				intent = new Intent(this,
						Reservation_Cancel_Guide.class);
				startActivityForResult(intent, 9);
				break;

			case R.id.linearLayout4:
				intent = new Intent(this,
						Charge_Guide.class);
				startActivityForResult(intent, 9);
				break;
			}
		}
		return false;
	}

	/**
	 * Handles the home, voice search, login and logout ids; the guide entry (MENU_ITEM_3) has no
	 * case, so picking it does nothing here.
	 */
	public void MenuItemSelectedEvent(CustomMenuItem selection) {
		switch (selection.getId()) {
		case MENU_ITEM_1: // home
			// Home: returns the launch intent with close=true and result 9, then finishes, so a
			// caller checking that flag can close as well.
			Intent sendIntent = getIntent();
			sendIntent.putExtra("close", true);
			setResult(9, sendIntent);
			finish();
			break;
		case MENU_ITEM_2: // search
			// Starts the platform speech recognizer with the free-form model and a prompt; a
			// missing recognizer app raises ActivityNotFoundException, which shows a toast
			// instead.
			try {
				Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

				intent.putExtra(
						RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				// EXTRA_PROMPT는 음성인식 dialog에 나타나는 Text 지정.
				intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");

				// Start the Voice recognition
				startActivityForResult(intent, SEARCH_APP_NOT_INSTALL);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "구글 음성 검색이 설치되지 않았습니다.", Toast.LENGTH_LONG).show();
			}
			break;
		case MENU_ITEM_4: // login
			goLogIn();
			break;
		case MENU_ITEM_5: // logout
			// Logout: replaces the last entry with login and applies the list only while the menu
			// is hidden.
			app.doLogout();
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(MENU_ITEM_4);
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
			break;
		}
	}

}
