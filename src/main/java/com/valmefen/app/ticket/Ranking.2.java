package com.valmefen.app.ticket;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.app.ticket.guid.GuideMain;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.ticket.common.NetUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener
{

	/** 로딩 다이얼로그 */
	private static final int MENU_PROGRESS = 1;
	/** 에러 다이얼로그 */
	private static final int MENU_ERROR = 2;
	/** 알람 다이얼로그 */
	private static final int MENU_ALERT = 3;
	
	/** 구글 음성검색 체크 */
	private static final int MENU_GOOGLE_VOICE = 4;

	private static final int NOTICE_DIALOG = 1004;

	boolean hasnoti;
	boolean isnotiButton;
	
	Thread nt;
	
	String noti_id;
	
	String title;
	String desc;
	String confirm_btn_url;
	String confirm_name;
	String cancel_name;
	String type;
	String minhistory;
	
	IncomingHandler ih;

	Bitmap[] playDatas;
	Bitmap[] concertDatas;
	Bitmap[] sportDatas;
	Bitmap[] classicDatas;
	Bitmap[] leasureDatas;

	DbManager db;

	private ServiceConnection	mConnection;

	InterParkTicketApplication app;
	
	public static class RecycleUtils {
		private RecycleUtils() {}

		/** 뷰 트리의 배경과 이미지를 재귀적으로 해제 */
		public static void recursiveRecycle(View root) {
			if(root == null) return;
			root.setBackgroundDrawable(null);
			if(root instanceof ViewGroup){
				ViewGroup group = (ViewGroup) root;
				int count = group.getChildCount();
				for(int i=0;i<count;i++){
					recursiveRecycle(group.getChildAt(i));
				}
				if(!(root instanceof AdapterView)){
					group.removeAllViews();
				}
			}
			if(root instanceof ImageView){
				((ImageView) root).setImageDrawable(null);
			}
		}
	}
	
	/**
	 * This overload receives the Bundle passed to showDialog(id, Bundle). NOTICE_DIALOG reads
	 * every field from it.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle bn) {
		Dialog dialog = null;
		switch (id)
		{
			case MENU_PROGRESS:
				dialog = CommonDialog.progressDialog(this);
				break;

			case MENU_ERROR:
				dialog = CommonDialog.errorDialog(this);
				break;

			case MENU_ALERT:
				dialog = CommonDialog.alertDialog(this);
				break;
			// Build.VERSION.SDK is a string, so it is parsed each time. Above 3 the user is
			// offered an install. From 8 on, the market page is opened by package id; below that,
			// a market search is used.
			case MENU_GOOGLE_VOICE:

				if(Integer.parseInt(Build.VERSION.SDK)>3){
					String googlestr = "구글 음성 검색이 설치되지 않았습니다.\n지금설치 하시겠습니까?";
					final Intent voiceIntent = (Integer.parseInt(Build.VERSION.SDK)>=8) ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")) : new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=Google 음성검색"));
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setPositiveButton("음성검색 설치", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try
							{
								// removeDialog discards the cached dialog, so it is rebuilt the
								// next time it is requested. Cancel only dismisses it and keeps it
								// for reuse.
								removeDialog(MENU_GOOGLE_VOICE);
								startActivity(voiceIntent);
							} catch (ActivityNotFoundException e) {
								CommonDialog.toast(Ranking.this, "안드로이드 마켓이 없는 단말기 입니다.");
							}						
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
				}else{
					String googlestr = "구글 음성  검색이 설치되지 않았습니다.\n(안드로이드 2.0 이상버전에서만 가능합니다.)  ";
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setNegativeButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
					
				}
				break;
			// The title, message and button labels are fixed when the dialog is first built, and
			// dismissDialog keeps that instance. The click handler reads noti_id, title and type
			// when it is pressed.
			case 11:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc).setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							// Deleting before adding leaves a single row for this noti_id, marked
							// "Y".
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(11);
					}
				}).setNegativeButton(cancel_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(11);
					}
				}).create();

				break;
			case 14:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
				.setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(14);
					}
				}).create();
				break;
			// Only one button is shown; it records the notice as seen without opening any link.
			case 15:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
				.setPositiveButton(cancel_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(15);
					}
				}).create();
				break;

			case NOTICE_DIALOG:
			{
				dialog = new Dialog(this, R.style.FullHeightDialog);
				Bundle b = bn;
				String message = b.getString("message");
				final String messagetype = b.getString("messagetype");
				final String linklabel = b.getString("linklabel");
				final String link = b.getString("link");
				String ctitle = b.getString("title");
				final String createdate = b.getString("createdate");
				dialog.setContentView(R.layout.noticustom);
				TextView titleTextView = (TextView) dialog.findViewById(R.id.text);
				titleTextView.setText(ctitle);
				ImageView icon = (ImageView) dialog.findViewById(R.id.imageView1);

				Button linkbn = (Button) dialog.findViewById(R.id.button1);
				// The link button appears only when the label is not blank. Its tag carries the
				// link that the click handler reads back.
				if(linklabel!=null && linklabel.trim().length()>0){
					linkbn.setVisibility(View.VISIBLE);
					linkbn.setTag(link);
				}else{
					linkbn.setVisibility(View.GONE);
				}
				// A type other than these five leaves the layout's own icon in place.
				if(messagetype.equals("notice")){
					icon.setImageResource(R.drawable.icon_noti_selector);
				}else if(messagetype.equals("order")){
					icon.setImageResource(R.drawable.icon_order_selector);
				}else if(messagetype.equals("deliver")){
					icon.setImageResource(R.drawable.icon_delivery_selector);
				}else if(messagetype.equals("event")){
					icon.setImageResource(R.drawable.icon_event_selector);
				}else if(messagetype.equals("etc")){ 
					icon.setImageResource(R.drawable.icon_etc_selector);
				}
				View bn2 = dialog.findViewById(R.id.button2);
				bn2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismissDialog(NOTICE_DIALOG);						
					}
				});
				linkbn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url = (String) v.getTag();
						// Links in the app's own scheme are handled in-app, and a background
						// request marks the message read using its createdate. Any other link
						// opens in an outside viewer under request code 1107.
						if(url.trim().startsWith("interparkticket://")){
							dismissDialog(NOTICE_DIALOG);	
							MessageThread m = new MessageThread("POST",Config.PUSH_URL+"message/","CMD=SetMsgBoxRead&mem_no="+app.getMemNo()+"&created="+createdate);
							m.start();
							getShowFromLink(Uri.parse(url));						
						}else{
							dismissDialog(NOTICE_DIALOG);	
							Uri uri = Uri.parse(url);
							Intent it  = new Intent(Intent.ACTION_VIEW, uri);
							Ranking.this.startActivityForResult(it,1107);
						}
					}
				});

				break;
			}
			default:
				break;
		}
		return dialog;
	}
	
	public void loadMessageList(String method,String url,String param,String createdate){
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(NetUtil.httpRequest(method, url, param)));
			String result = null;
			// Lines are joined without separators, which is enough for JSON.
			while((result = rd.readLine()) != null){
				sb.append(result);
			}
			String aa = sb.toString();
			JSONObject jsob = new JSONObject(aa);
			String res_msg = jsob.getString("res_msg");
			// A dialog is built only when res_cnt is absent or null and res_msg is "success". Any
			// other reply, or any I/O or JSON error, is printed and nothing is shown.
			if(jsob.isNull("res_cnt") && res_msg.equals("success")){
				JSONObject sjsob = jsob.getJSONObject("res_data");
				parseDialog(sjsob,createdate);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class MessageThread extends Thread{
		String method;
		String url;
		String params;
		String createdate=null;
		MessageThread(String method ,String url,String params){
			this.method=method;
			this.url=url;
			this.params=params;

			if(params.contains("&created=")){
				// Takes everything after the 9-character "&created=" marker to the end, so created
				// must be the last parameter: "CMD=X&created=abc" yields "abc". Without the marker
				// createdate stays null.
				createdate=params.substring(params.indexOf("&created=")+9,params.length());
			}

		}
		/**
		 * Runs loadMessageList off the main thread; any dialog it leads to is posted back through
		 * ih.
		 */
		public void run(){
			loadMessageList(method,url,params, createdate);
		}
	}
	
	/**
	 * msg_type is read from the outer object and the other fields from "content". A missing key
	 * throws JSONException, so no message is sent. The Bundle keys must match the ones read under
	 * NOTICE_DIALOG.
	 */
	private void parseDialog(JSONObject jsob,String createdate){
		try{
			JSONObject sjsob = jsob.getJSONObject("content");
			String title = sjsob.getString("title");
			String message = sjsob.getString("message");
			String messagetype = jsob.getString("msg_type");
			String link = sjsob.getString("link");
			String linklabel = sjsob.getString("link_label");

			Message msg = new Message();
			msg.what = NOTICE_DIALOG;
			Bundle bn = new Bundle();
			bn.putString("linklabel", linklabel);
			bn.putString("link", link);
			bn.putString("title", title);
			bn.putString("message", message);
			bn.putString("messagetype", messagetype);
			bn.putString("createdate", createdate);
			msg.setData(bn);
			ih.sendMessage(msg);
		}catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{

		Dialog dialog = null;
		
		switch (id)
		{
			case MENU_PROGRESS:
				dialog = CommonDialog.progressDialog(this);
				break;

			case MENU_ERROR:
				dialog = CommonDialog.errorDialog(this);
				break;

			case MENU_ALERT:
				dialog = CommonDialog.alertDialog(this);
				break;
			case MENU_GOOGLE_VOICE:

				if(Integer.parseInt(Build.VERSION.SDK)>3){
					String googlestr = "구글 음성 검색이 설치되지 않았습니다.\n지금설치 하시겠습니까?";
					final Intent voiceIntent = (Integer.parseInt(Build.VERSION.SDK)>=8) ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")) : new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=Google 음성검색"));
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setPositiveButton("음성검색 설치", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try
							{
								removeDialog(MENU_GOOGLE_VOICE);
								startActivity(voiceIntent);
							} catch (ActivityNotFoundException e) {
								CommonDialog.toast(Ranking.this, "안드로이드 마켓이 없는 단말기 입니다.");
							}						
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
				}else{
					String googlestr = "구글 음성  검색이 설치되지 않았습니다.\n(안드로이드 2.0 이상버전에서만 가능합니다.)  ";
					dialog = new AlertDialog.Builder(this).setMessage(googlestr)
					.setNegativeButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dismissDialog(MENU_GOOGLE_VOICE);
						}
					}).create();
					
				}
				break;
			case 11:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc).setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(11);
					}
				}).setNegativeButton(cancel_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dismissDialog(11);
					}
				}).create();

				break;
			// Offers no way to decline; the only button opens this app's market page.
			case 12:
				dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_must_update_title)).setMessage(minhistory)
				.setPositiveButton(getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(
							Intent.ACTION_VIEW ,
								Uri.parse( "market://details?id=com.valmefen.app.ticket"));
							startActivity(intent);
					}
				}).create();

				break;
			case 14:
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
				.setPositiveButton(confirm_name, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(confirm_btn_url!=null){
							Intent intent = new Intent(
									Intent.ACTION_VIEW ,
										Uri.parse( confirm_btn_url));
								startActivity(intent);
						}
							db.delete(noti_id);
							db.add(noti_id,title,"Y",type);
							dismissDialog(14);
					}
				}).create();
				break;
				case 15:
					dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(desc)
					.setPositiveButton(cancel_name, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
								db.delete(noti_id);
								db.add(noti_id,title,"Y",type);
								dismissDialog(15);
						}
					}).create();
					break;

			default:
				break;
		}
		return dialog;

	}

	/**
	 * Files must be removed before their directory, since a non-empty directory cannot be deleted.
	 * listFiles returns null for a plain file or on error, in which case only the path itself is
	 * deleted. Failed deletes are not reported.
	 */
	public void DeleteDir(String path) {
	    File file = new File(path);
	    File[] childFileList = file.listFiles();
	    if(childFileList != null) {
	        for(File childFile : childFileList) {
	            if(childFile.isDirectory()) {
	                DeleteDir(childFile.getAbsolutePath());     //하위 디렉토리 루프
	            } else {
	                childFile.delete();    //하위 파일삭제
	        }
	   }
	 }
	  file.delete();    //root 삭제
	}

	/**
	 * Drops the cached bitmaps and stops nt before the views are released.
	 */
	protected void onDestroy()
	{


		playDatas = null;
		concertDatas = null;
		sportDatas = null;
		classicDatas = null;
		leasureDatas = null;
		this.isnotiButton = true;

		if(nt != null)nt.interrupt();

		// Cleared after unbinding so the service is never unbound twice, which would throw.
		if (mConnection != null)
		{
			unbindService(mConnection);
			mConnection = null;
		}

		// Clears drawables from the whole window so that the bitmaps they hold can be collected.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());

		System.gc();

		super.onDestroy();
	}
	
	/**
	 * 웹뷰페이지로 이동
	 * 
	 * @param title
	 *            웹뷰 나타날 타이틀
	 * @param requestURL
	 */
	private void goWebView(String title, String requestURL, String param)
	{
		Intent intent = new Intent(Ranking.this, MobileWeb.class);
		intent.putExtra("title", title);
		intent.putExtra("method", "POST");
		intent.putExtra("url", requestURL);
		intent.putExtra("param", param.toString());
		// The result comes back under request code 1200.
		startActivityForResult(intent, 1200);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{		
		switch (item.getItemId()) {
			case R.id.menu_voice_search:
				try
				{
					// Results of the speech recognizer return under request code 4. If no
					// recognizer is installed, the install prompt is shown instead.
					Intent voiceSearch = new Intent("android.speech.action.RECOGNIZE_SPEECH");
					voiceSearch.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
					voiceSearch.putExtra("android.speech.extra.PROMPT", "상품명을 말하세요.");
					startActivityForResult(voiceSearch, 4);
				}
				catch (ActivityNotFoundException e)
				{
					// Showing a dialog while the activity is finishing can fail, so the prompt is
					// skipped then.
					if(!isFinishing()){
						showDialog(MENU_GOOGLE_VOICE);
					}
				}	
				break;
				case R.id.menu_user_guid:
					Intent intent = new Intent(this, GuideMain.class);
					startActivity(intent);
					break;
				case R.id.menu_log_in:	
					goLogIn();
					break;
				case R.id.menu_log_out:
					app.doLogout();
					// After logout the notice flag is cleared before the bottom layout is rebuilt,
					// so the rebuilt layout matches the logged-out state.
					hasnoti = false;
					initBottomLayout();
					break;
			default:
				
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 로그인화면으로 이동
	 */
	private void goLogIn()
	{
		Intent intent = new Intent(Ranking.this, Login.class);
		// The login result comes back under request code 1.
		startActivityForResult(intent, 1);
	}

}
