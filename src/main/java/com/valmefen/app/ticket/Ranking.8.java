package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Ranking screen with a row of tabs that request ranking data from mService, a search box with
 * voice input, and a bottom bar that opens web pages in MobileWeb. It reacts to touch-down through
 * onTouch rather than click listeners, and to items of the custom menu.
 */
public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener{

	Button bn5, bn6;
	InterParkTicketApplication app;
	/**
	 * Index of the selected ranking tab, 0 to 5, set by the tab cases in onTouch.
	 */
	int currentposition = 0;

	FrameLayout FrameLayout11;
	ViewFlipper switcher;
	ImageView inDot1, inDot2, inDot3, inDot4, inDot5, inDot6;
	private CustomMenu mMenu;

	boolean isMain;
	/**
	 * While true, the ranking tabs ignore taps.
	 */
	boolean serverdown;

	ArrayList xmllist;

	Gallery cover;

	EditText editText1;

	ImageView rankimageview;

	TextView rankText, location_view;

	ArrayList<CustomMenuItem> menuItems;

	/**
	 * Set once the banner is closed through imageView14.
	 */
	boolean isbannerClose;
	boolean hasnoti;

	Messenger mService = null;
	/**
	 * Sent as replyTo with every tab request so the service can answer this activity.
	 */
	final Messenger mMessenger;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();

		// Only ACTION_DOWN acts, so one press triggers at most one action even though MOVE and UP
		// events also arrive here.
		if(action == MotionEvent.ACTION_DOWN){
			Intent intent;
			switch (v.getId()) {
			case R.id.textView21:
				// The open guide is only reachable while FrameLayout11 is not visible. While that
				// layer shows, touches on this text do nothing.
				if(FrameLayout11.getVisibility() != View.VISIBLE){
					app.setCURRENTPAGE(2);
					intent = new Intent(this, MobileWeb.class);
					intent.putExtra("method", "GET");
					intent.putExtra("showbottom", true);
					intent.putExtra("url", "http://mobile.boxoffice.example/contents/ticket_openguide_list.html");
					intent.putExtra("param", "");
					intent.putExtra("menuindex", 2);
					// Request code 1200 is shared by every MobileWeb page opened from here. The my
					// page uses 1109 and speech input uses 4, so results can be told apart.
					startActivityForResult(intent, 1200);
				}
				break;

			case R.id.textView2:
				if(FrameLayout11.getVisibility() != View.VISIBLE){
					app.setCURRENTPAGE(2);
					intent = new Intent(this, MobileWeb.class);
					intent.putExtra("method", "GET");
					intent.putExtra("showbottom", true);
					intent.putExtra("url", "http://mobile.boxoffice.example/contents/ticket_openguide_list.html");
					intent.putExtra("param", "");
					intent.putExtra("menuindex", 2);
					startActivityForResult(intent, 1200);
				}
				break;

			case R.id.button5:
				isMain = true;

				// A tap on the tab already selected, or on any tab while serverdown is set,
				// changes nothing except isMain.
				if(!v.isSelected() && !serverdown){
					
					// currentposition follows tab order: button1=0, button2=1, button3=2,
					// button4=3, button5=4, button51=5.
					currentposition = 4;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);

					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);

					tempView4 = (Button) findViewById(R.id.button3);
					tempView4.setSelected(false);

					tempView5 = (Button) findViewById(R.id.button4);
					tempView5.setSelected(false);

					// Selected tab text is rgb(203,145,9). Every other tab is set to grey
					// rgb(157,157,157).
					tabbn.setTextColor(Color.rgb(203,145,9));

					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					// bn6 is not among the four looked-up buttons, so it is cleared separately.
					bn6.setSelected(false);
					bn6.setTextColor(Color.rgb(157,157,157));

					// Each tab sends its own what code to mService: button1 4, button2 5, button3
					// 6, button4 14, button5 15, button51 16. replyTo carries mMessenger so the
					// answer comes back to this activity. A RemoteException is only logged, and
					// the tab stays selected.
					Message msg = Message.obtain(null, 15);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					// 4 is View.INVISIBLE: the image keeps its space in the layout but is not
					// drawn.
					rankimageview.setVisibility(4);	
					// The gallery is hidden and reset to its first item, so it starts from the
					// beginning when shown again.
					cover.setSelection(0);
				}

				break;

			case R.id.button1:
				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 0;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
				

					tabbn = (Button) v;
					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button2);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button3);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button4);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 4);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);
				}

				break;

			case R.id.button6:
			{
				String k = editText1.getText().toString();
				String con = "";

				// Only an exactly empty string is rejected. Whitespace-only input is encoded and
				// searched. break leaves the switch without launching anything.
				if(k.equals("")){
					Toast.makeText(this, "검색어를 입력해 주세요.", Toast.LENGTH_SHORT).show();
					break;
				}

				try {
					// If EUC-KR is unsupported, con stays "" and the search page opens with an
					// empty SEARCH value.
					con = URLEncoder.encode(k, "EUC-KR");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				app.setCURRENTPAGE(2);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://mobile.boxoffice.example/contents/search_list.html?SEARCH=" + con);
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 2);
				startActivityForResult(intent, 1200);
				break;
			}

			case R.id.button2:

				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 1;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
				

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button3);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button4);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 5);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);
				}

				break;

			case R.id.button3:

				isMain = true;

				if(!v.isSelected() && !serverdown){

					currentposition = 2;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button4);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 6);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);
				}

				break;

			case R.id.button4:

				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 3;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button3);
					tempView4.setSelected(false);
					
					tempView5 = (Button) findViewById(R.id.button5);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					bn6.setSelected(false);

					bn6.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 14);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);

				}

				break;

			case R.id.button51:

				isMain = true;

				if(!v.isSelected() && !serverdown){
					
					currentposition = 5;
					Button tabbn;
					Button tempView2;
					Button tempView3;
					Button tempView4;
					Button tempView5;
					

					tabbn = (Button) v;

					tabbn.setSelected(true);
					tempView2 = (Button) findViewById(R.id.button1);
					tempView2.setSelected(false);
					
					tempView3 = (Button) findViewById(R.id.button2);
					tempView3.setSelected(false);
					
					tempView4 = (Button) findViewById(R.id.button3);
					tempView4.setSelected(false);

					tempView5 = (Button) findViewById(R.id.button4);
					tempView5.setSelected(false);
					
					tabbn.setTextColor(Color.rgb(203,145,9));
					
					tempView2.setTextColor(Color.rgb(157,157,157));
					tempView3.setTextColor(Color.rgb(157,157,157));
					tempView4.setTextColor(Color.rgb(157,157,157));
					tempView5.setTextColor(Color.rgb(157,157,157));

					// Here bn5 rather than bn6 is cleared alongside button1 to button4.
					bn5.setSelected(false);

					bn5.setTextColor(Color.rgb(157,157,157));

					Message msg = Message.obtain(null, 16);
					msg.replyTo = mMessenger;
					Bundle data = new Bundle();

					try {
						mService.send(msg);
					}catch (RemoteException e) {
						e.printStackTrace();
					}

					findViewById(R.id.linearLayout8).setVisibility(View.VISIBLE);

					findViewById(R.id.GalleryViewMain).setVisibility(View.GONE);
					rankText.setText("");
					location_view.setText("");
					rankimageview.setVisibility(4);	
					cover.setSelection(0);

				}

				break;

			case R.id.rbutton1:
				Intent intent1 = new Intent(Ranking.this,RActivity.class);
				intent1.setData(Uri.parse("http://mobile.portal.example/auth/terms/termsInfo.html?termsType=mem_clause"));
				startActivity(intent1);
				break;

			case R.id.rbutton2:
				Intent intent12 = new Intent(Ranking.this,RActivity.class);
				intent12.setData(Uri.parse("http://mobile.portal.example/auth/terms/termsInfo.html?termsType=protect_privacy"));
				startActivity(intent12);
				break;

			case R.id.rbutton3:
				Intent intent13 = new Intent(Ranking.this,RActivity.class);
				intent13.setData(Uri.parse("http://www.ftc.go.kr/info/bizinfo/communicationViewPopup.jsp?wrkr_no=2148798889"));
				startActivity(intent13);
				break;

			case R.id.imageView14:
				setBannerVisible(false);
				isbannerClose = true;
				break;

			case R.id.rank_button: 
				isMain = false;
				// The rank tab only updates the current page when it is not already selected. No
				// activity is started.
				if(!v.isSelected()){
					app.setCURRENTPAGE(0);
				}
				break;

			case R.id.hotsale_button: 
				isMain = false;
				app.setCURRENTPAGE(1);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("menuindex", 1);
				intent.putExtra("url", "http://mobile.boxoffice.example/contents/hot_sale.html");
				intent.putExtra("param", "");
				startActivityForResult(intent, 1200);
				break;

			case R.id.seach_button: 
				isMain = false;
				app.setCURRENTPAGE(2);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://mobile.boxoffice.example/contents/search_main.html");
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 2);
				startActivityForResult(intent, 1200);
				break;

			case R.id.location_button: 
				isMain = false;
				app.setCURRENTPAGE(3);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("url", "http://mobile.boxoffice.example/place/place_main.html");
				intent.putExtra("param", "");
				intent.putExtra("menuindex", 3);
				startActivityForResult(intent, 1200);
				break;

			case R.id.my_button: 
				isMain = false;
				app.setCURRENTPAGE(4);
				intent = new Intent(this, MobileWeb.class);
				intent.putExtra("method", "GET");
				intent.putExtra("showbottom", true);
				intent.putExtra("mypage", true);
				intent.putExtra("url", "http://mobile.portal.example/my/ticket/booked_list.html");
				intent.putExtra("param", "");
				// xmllist is a raw ArrayList and goes in as a Serializable extra, so its elements
				// must be serializable too.
				intent.putExtra("list", xmllist);
				startActivityForResult(intent, 1109);
				break;

			case R.id.Button1: 
				try {
					intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, 
							RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

					intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");

					startActivityForResult(intent, 4);

				} catch (ActivityNotFoundException e) {
					// ACTION_RECOGNIZE_SPEECH has no handler when no speech recognizer is
					// installed. Dialog 4 is shown instead, but not while finishing, because a
					// dialog cannot attach to a closing window.
					if(!isFinishing())
					{
						showDialog(4);
					}
				}
				break;
			}
		}

		// Always returning false leaves the touch unconsumed, so the view's own click and
		// selection handling still runs after this listener. Returning true here would swallow it.
		return false;
	}

	@Override
	public void MenuItemSelectedEvent(CustomMenuItem selection) {

		Intent it;

		// Menu ids: 2 starts voice input, 3 opens GuideMain, 4 logs in, 5 logs out. Other ids are
		// ignored.
		switch (selection.getId()) {
		case 3:
			it = new Intent(this, GuideMain.class);
			startActivity(it);
			break;
		case 4:
			goLogIn();
			break;
		case 5:
			app.doLogout();
			// hasnoti is cleared before initBottomLayout() is called.
			hasnoti = false;
			initBottomLayout();

			// Replace the last menu item (logout) with a login item
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("로그인");
			cmi.setImageResourceId(R.drawable.s_tab_04);
			cmi.setId(4);
			// This assumes the last entry in menuItems is the logout item. It is dropped and a
			// login item with id 4 is appended. An empty list makes remove(-1) throw
			// IndexOutOfBoundsException.
			menuItems.remove(menuItems.size()-1);
			menuItems.add(cmi);

			// mMenu only gets the changed list while it is hidden. If it is showing, menuItems
			// already holds the login item but mMenu is not given it here.
			if (!mMenu.isShowing()) {

				try {
					mMenu.setMenuItems(menuItems);
				}
				catch(Exception ex) {
					AlertDialog.Builder b = new AlertDialog.Builder(this);
					b.setTitle("Egads!");
					b.setMessage(ex.getMessage());
					b.show();

				}
			}
			break;
		case 2:
			try {
				it = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				it.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, 
						RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

				it.putExtra(RecognizerIntent.EXTRA_PROMPT, "상품명을 말하세요.");

				startActivityForResult(it, 4);

			} catch (ActivityNotFoundException e) {
				// Same fallback as the speech button in onTouch.
				if (!isFinishing()) {
					showDialog(4);
				}
			}
			break;
		}

	}

	public void removeFiles(String mPath) {

		File dir = new File(mPath);
		// 디렉토리 안에 있는 파일들 리스트
		String[] children = dir.list();
		// list() gives null when mPath is not a directory or cannot be read. In that case only the
		// delete of mPath itself is tried.
		if (children != null)
		{
			for (int i=0; i<children.length; i++) {
				// child파일(폴더) + 상위폴더 명으로 파일 객체 생성
				String filename = children[i];
				File f=new File(mPath+"/"+filename);
				// 파일의 하위에 파일(폴더)가 존재하면 다시 재귀 호출
				removeFiles(mPath+"/"+filename);
				if(f.exists())
					f.delete();
			}
		}
		// mPath itself is deleted last, after its children. delete() results are ignored, so a
		// directory that still holds an undeletable entry stays without notice.
		dir.delete();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// This runs instead of onCreate when an existing instance receives a new intent. Only an
		// intent carrying a data Uri is passed to getShowFromLink.
		if(intent != null)
		{
			Uri data = intent.getData();
			if(data != null)
			{
				getShowFromLink(data);
			}
		}
		super.onNewIntent(intent);
	}

	private void MoveNextView(){

		// Animations must be set before showNext() to apply to this step. ViewFlipper wraps from
		// the last child back to the first.
		switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.appear_from_right));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.disappear_to_left));
		switcher.showNext();
	}

	private void MovewPreviousView(){

		// Mirror of MoveNextView: the view enters from the left and wraps from the first child to
		// the last.
		switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.appear_from_left));
		switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.disappear_to_right));
		switcher.showPrevious();
	}

	/**
	 * page 0 to 5 lights inDot1 to inDot6 and dims the rest. Any other value leaves all dots
	 * unchanged.
	 */
	private void setIndicationColor(int page)
	{
		Drawable currentDot = getResources().getDrawable(R.drawable.indigator_on);
		Drawable NcurrentDot = getResources().getDrawable(R.drawable.indigator_off);

		if(page == 0)
		{
			inDot1.setImageDrawable(currentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 1)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(currentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 2)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(currentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 3)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(currentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 4)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(currentDot);
			inDot6.setImageDrawable(NcurrentDot);
		}
		else if(page == 5)
		{
			inDot1.setImageDrawable(NcurrentDot);
			inDot2.setImageDrawable(NcurrentDot);
			inDot3.setImageDrawable(NcurrentDot);
			inDot4.setImageDrawable(NcurrentDot);
			inDot5.setImageDrawable(NcurrentDot);
			inDot6.setImageDrawable(currentDot);
		}
	}

}
