package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.app.ticket.menu.CustomMenuItem;
import com.valmefen.app.ticket.service.MessengerService;
import java.util.ArrayList;

public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {
	ImageView inDot1,inDot2,inDot3,inDot4,inDot5,inDot6;
	int stateWidth,stateHigh;

	float rate;

	private CustomMenu mMenu;
	ArrayList<CustomMenuItem> menuItems;
	InterParkTicketApplication app;
	int displayhigh;
	boolean hasnoti;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		app.print("onActivityResult : " + resultCode);
		// This re-reads the notification flag and rebuilds the bottom layout on every returned
		// result, including cancelled ones.
		hasnoti = getSharedPreferences("DATA_STORE", 0).getBoolean("hasNoti", false);
		initBottomLayout();

		// Any cancelled result returns here, after the bottom layout refresh; if it carries a
		// "url" extra, that link is opened first. The switch below only sees other result codes.
		if (resultCode == RESULT_CANCELED) {
			if (data != null && data.getStringExtra("url") != null) {
				String dataurl = data.getStringExtra("url");
				getShowFromLink(Uri.parse(dataurl));
			}
			return;
		}

		switch (requestCode) {
			case 1109 :
				
				try {
					dismissDialog(1004);
				} catch (RuntimeException e) {}
				if (resultCode == RESULT_CANCELED && data != null && data.getStringExtra("url") != null) {
					String dataurl = data.getStringExtra("url");
					getShowFromLink(Uri.parse(dataurl));
				}
				break;
			case 1 :
				
				if (resultCode == 1) {
					if (app.isLogin()) {
						app.print("javascript:appAuth(" + app.getWebCookie() + ")");
						CustomMenuItem cmi = new CustomMenuItem();
			    		cmi.setCaption("로그아웃");
			    		cmi.setImageResourceId(R.drawable.s_tab_04);
			    		cmi.setId(5);
			    		// This swaps the last entry for the logout item, so the auth entry must
			    		// stay last in menuItems and the list must not be empty here, or remove
			    		// throws.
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
			case 4 :
				// 음성검색
				
				if (resultCode == 1) {
					// Result code 1 means no match and 3 a server error; any other code with data
					// is read as recognizer results.
					Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
				} else if (resultCode == 3) {
					Toast.makeText(this, getResources().getString(R.string.label_voice_result_server_error), Toast.LENGTH_LONG).show();
				} else if (data != null) {
					ArrayList<String> results = null;
					results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if (results != null) {
						doSearch(4, results);
					} else {
						Toast.makeText(this, getResources().getString(R.string.label_search_noResult), Toast.LENGTH_LONG).show();
					}
				}
				break;
			default :
				break;
		}
	}
	
	
	private void doSearch(int searchType, ArrayList<String> results) {
		Intent intent = new Intent(this, SearchResultList.class);
		
		// The extra key is spelled "reuslt"; the receiving activity must read this exact string.
		intent.putStringArrayListExtra("reuslt", results);
		startActivity(intent);
	}
	
	/*옵션메뉴*/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Exactly one of login and logout is visible and enabled, and this is rechecked each time
		// the menu is prepared.
		if ((app.isLogin())) {
			menu.findItem(R.id.menu_log_in).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menu_log_out).setVisible(true).setEnabled(true);

		} else {
			menu.findItem(R.id.menu_log_in).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menu_log_out).setVisible(false).setEnabled(false);

		}
		return true;
	}
	
	/**
	 * Shows the first count dots for count 1 to 6; any other count leaves every dot as it was.
	 */
	private void setIndigater(int count) {

		if (count == 1) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.GONE);
			inDot3.setVisibility(View.GONE);
			inDot4.setVisibility(View.GONE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);

		} else if (count == 2) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.GONE);
			inDot4.setVisibility(View.GONE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);

		} else if (count == 3) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.GONE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);
		} else if (count == 4) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.VISIBLE);
			inDot5.setVisibility(View.GONE);
			inDot6.setVisibility(View.GONE);
		} else if (count == 5) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.VISIBLE);
			inDot5.setVisibility(View.VISIBLE);
			inDot6.setVisibility(View.GONE);
		} else if (count == 6) {
			inDot1.setVisibility(View.VISIBLE);
			inDot2.setVisibility(View.VISIBLE);
			inDot3.setVisibility(View.VISIBLE);
			inDot4.setVisibility(View.VISIBLE);
			inDot5.setVisibility(View.VISIBLE);
			inDot6.setVisibility(View.VISIBLE);
		}

	}
	
	
	/**
	 * This sets rate, stateWidth and stateHigh as side effects. The input bitmap is recycled after
	 * a successful scale, so callers must not use it afterwards. On failure it returns null and
	 * leaves the input unrecycled.
	 */
	public Bitmap reSizeBitamap(Bitmap bitmap) {

		Bitmap shadow = null;
		Resources r = this.getResources();

		final float bh;

		float scale = r.getDisplayMetrics().density;

		bh = displayhigh;

		// scale so the bitmap takes 1/2.5 of the display height
		rate = bh / (float) (bitmap.getHeight() * 2.5);

		stateWidth = (int) (((bitmap.getWidth()) * rate));

		stateHigh = (int) (((bitmap.getHeight()) * rate));

		try {
			shadow = Bitmap.createScaledBitmap(bitmap, stateWidth, stateHigh, true);
			bitmap.recycle();
		} catch (Exception ex) {
			
			ex.printStackTrace();
		}
		return shadow;
	}
	
	/*Messanger*/
	  Messenger mService = null;
	  boolean mIsBound;
	  
	  void doBindService() {
		  bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection, Context.BIND_AUTO_CREATE);
	      // This is set as soon as bind is requested, so doUnbindService will unbind even if no
	      // connection has arrived.
	      mIsBound = true;
	     
	  }
	  
	  void doUnbindService() {
	      if (mIsBound) {
	          // If we have received the service, and hence registered with it, then now is the time to unregister.
	          if (mService != null) {
	              try {
	                  Message msg = Message.obtain(null, 2);
	                  msg.replyTo = mMessenger;
	                  mService.send(msg);
	              } catch (RemoteException e) {
	                  // There is nothing special we need to do if the service has crashed.
	              }
	          }
	          // Detach our existing connection.
	          unbindService(mConnection);
	          // Clearing the flag makes a second unbind call do nothing.
	          mIsBound = false;
	         
	      }
	  }
	  
	  private ServiceConnection mConnection;

		final Messenger mMessenger;
		
		
		@SuppressWarnings("unused")
		private void loadMenuItems() {

			menuItems = new ArrayList<CustomMenuItem>();
			
			// Order is home (1), voice search (2), then login (4) or logout (5) last; the login
			// result handler replaces the last entry and relies on this order.
			CustomMenuItem cmi = new CustomMenuItem();
			cmi.setCaption("홈");
			cmi.setImageResourceId(R.drawable.s_tab_01);
			cmi.setId(1);
			menuItems.add(cmi);
				  
			CustomMenuItem cmi1 = new CustomMenuItem();
					cmi1.setCaption("음성검색");
					cmi1.setImageResourceId(R.drawable.s_tab_02);
					cmi1.setId(2);
					menuItems.add(cmi1);
					
			
					 if(!(app.isLogin())){
						 CustomMenuItem cmi2 = new CustomMenuItem();
							cmi2.setCaption("로그인");
							cmi2.setImageResourceId(R.drawable.s_tab_04);
							cmi2.setId(4);
							menuItems.add(cmi2);
					 }else{
						 CustomMenuItem cmi2 = new CustomMenuItem();
							cmi2.setCaption("로그아웃");
							cmi2.setImageResourceId(R.drawable.s_tab_04);
							cmi2.setId(5);
							menuItems.add(cmi2);
					 }
		
			// Items are pushed to the menu only while it is closed; an open menu keeps its old
			// items until the next load.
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
