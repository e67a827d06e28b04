/*
 * Receives GCM push messages through GCMBaseIntentService, reports registration changes and errors
 * through CommonUtilities.displayMessage, and posts one status-bar notification. onMessage flags
 * the message in preferences, keeps the screen awake while it works, updates the launcher badge
 * and, when this app's task is on top, appends a "$tohome" marker to the alert; with "l" set to
 * "Y" it may also start PopupService. The alert, with an optional "badge|" prefix, goes to
 * generateNotification, which reads the marker and the prefix back to choose the target activity
 * and the count shown. processMessage, MessageThread and loadMessageList form a separate
 * background path that fetches one message's details from the push server.
 */
package com.valmefen.app.ticket;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.gcm.CommonUtilities;
import com.valmefen.app.ticket.gcm.ServerUtilities;
import com.valmefen.ticket.common.NetUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

    @SuppressWarnings("hiding")
    private static final String TAG = "GCMIntentService";
    static int mId = 0;
    Button add;
    private RelativeLayout border;
    private ImageView chatHead;
    Button close;
    TextView name;
    String nametext;
    TextView number;
    String numbertext;
    private RelativeLayout parentlayout;
    private WindowManager windowManager;
    int imageid = 1;
    int borderid = 2;
    int nameid = 3;
    int closeid = 4;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }
    InterParkTicketApplication app;
	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Shows the registration message, then sends the new registration id to the app's server
		// through ServerUtilities.
		CommonUtilities.displayMessage(context, getString(R.string.gcm_registered));
        ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
        // The server is asked to drop the id only when GCMRegistrar has it recorded as registered
        // there.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            ServerUtilities.unregister(context, registrationId);
        }
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{

			SharedPreferences.Editor editor;
			// Leaves a "hasNoti" flag in the DATA_STORE preferences for other screens to read.
			SharedPreferences pref =  getSharedPreferences("DATA_STORE", MODE_PRIVATE);
			editor = pref.edit();
			editor.putBoolean("hasNoti", true);
			editor.commit();
			
	        PowerManager mgr = (PowerManager)getSystemService(Context.POWER_SERVICE);
			@SuppressWarnings("deprecation")
			PowerManager.WakeLock mWakeLock = mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bbbb");
			
	        mWakeLock.acquire();
	        Bundle bn = intent.getExtras();
	        
	        ActivityManager mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	        // Only the top task is fetched; its top activity's package decides below whether this
	        // app is in the foreground.
	        List<ActivityManager.RunningTaskInfo> mTaskInfo = mActivityManager.getRunningTasks(1);
	        
			PackageManager pm = context.getPackageManager();
			
			/**
			 * 아이콘 숫자 추가
			 */
			String badge = bn.getString("badge");
			String sText = bn.getString("s");
			String cText = bn.getString("c");
			String sound = bn.getString("sound");

			// A non-blank badge is stored through Config.setNotiCount and broadcast with this
			// app's package and main activity class for launchers that listen for
			// BADGE_COUNT_UPDATE.
			if(badge != null && badge.trim().length() > 0) {
				int badge_count = Integer.parseInt(badge.trim());
				Config.setNotiCount(context, badge_count);
				
				Intent bintent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
	
	
				bintent.putExtra("badge_count", badge_count);
				bintent.putExtra("badge_count_package_name", "com.valmefen.app.ticket");
				bintent.putExtra("badge_count_class_name", "com.valmefen.app.ticket.NewMainActivity");			 
				sendBroadcast(bintent);
			}
			
			String alert = bn.getString("alert");
			String showButton = bn.getString("l");
			// Pipe-joined fields in a fixed order for displayMessage and PopupService; it is built
			// before "$tohome" is appended, so data never carries the marker.
			String data = (badge+"|"+sText+"|"+cText+"|"+sound+"|"+alert+"|"+showButton);
			// When this app is in front, the marker makes generateNotification open
			// MainNotiListActivity instead of the URI intent.
			if(mTaskInfo.get(0).topActivity.getPackageName().startsWith("com.valmefen.app.ticket")){
				alert = alert+"$tohome";
			 	 CommonUtilities.displayMessage(context, data);
			}
			
			// The popup starts when any home activity's class name begins with the top package or
			// with the dialog Alert class, or when the top package contains "launcher"; break
			// keeps it to one start.
			if ("Y".equals(showButton)) {
				Intent mainIntent = new Intent(Intent.ACTION_MAIN);
				mainIntent.addCategory(Intent.CATEGORY_HOME);
				List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
				for (int i=0; i<apps.size();i++){
					ResolveInfo ri = (ResolveInfo)apps.get(i);
					if(ri.activityInfo.name.startsWith(mTaskInfo.get(0).topActivity.getPackageName())||ri.activityInfo.name.startsWith("com.valmefen.app.ticket.dialog.Alert")||mTaskInfo.get(0).topActivity.getPackageName().indexOf("launcher")>-1)	{
						Intent goService = new Intent(this, PopupService.class);
						goService.putExtra("data", data);
						startService(goService);
						break;
					}
				}
			}
				String message = getString(R.string.gcm_message);
			// With a badge, adds a "badge|" prefix that generateNotification parses back. For
			// example, badge "3" and alert "Hi$tohome" give "3|Hi$tohome".
			if(Build.VERSION.SDK_INT >= 14 && badge != null && badge.trim().length() > 0){
				alert = badge+"|"+alert;
			}
            // notifies user
			generateNotification(context, alert);
			// Released only after the notification has been posted, so the screen stays on for the
			// whole message handling.
			mWakeLock.release();
	}
	
	/**
	 * Builds a row from fixed text plus the current time as a GMT string and in local form, sets
	 * createdate to epoch milliseconds with type, key and status fields, and inserts it at
	 * Notimessage.NOTIMESSAGE_CONTENT_URI.
	 */
	public void insertNotiData(Context context,
							   String mem_no,
							   String message,
							   String create_time,
							   String room_id,
							   String message_id) {

		ContentValues cv = new ContentValues();

		Calendar cal = Calendar.getInstance();

		cv.put("message",  "\ufffd\uc88e\ub663\ufffd\uc208\uc095\ufffd\uc88e\ub8de\ufffd\ufffd.. " +  cal.getTime().toGMTString() + "\ufffd\uc88e\ub663\ufffd\uc208\uc095\ufffd\uc88e\ub8de\ufffd\ufffd.. " + cal.getTime().toLocaleString());
		cv.put("createdate", cal.getTime().getTime());
		cv.put("mtype", 1);
		cv.put("mkey", 1);
		cv.put("title", "\ufffd\ufffd\ub71d\ufffd\uc208\uc095\ufffd\ufffd.. " + cal.getTime().toGMTString());
		cv.put("status",0);

		context.getContentResolver().insert(Notimessage.NOTIMESSAGE_CONTENT_URI, cv);
		cv.clear();

	}

	/**
	 * Runs loadMessageList on its own thread so the HTTP request does not block the caller.
	 */
	class MessageThread extends Thread {
		String method;
		String url;
		String params;
		Context context;

		MessageThread(Context context, String method, String url, String params){
			this.method = method;
			this.url = url;
			this.params = params;
			this.context = context;
		}
		@Override
		public void run() {
			loadMessageList(this.context ,this.method, this.url, this.params);
		}
	}

	public void loadMessageList(Context context, String method, String url, String params) {

		BufferedReader reader = null;
		try {

			StringBuffer sb = new StringBuffer();
			// Reads the whole response body from NetUtil.httpRequest, joining lines without
			// separators before JSON parsing.
			reader = new BufferedReader(new InputStreamReader(NetUtil.httpRequest(method, url, params)));

			String line = null;
			while((line = reader.readLine()) != null) {
				sb.append(line);
			}

			String responseline = sb.toString();

			JSONObject json = new JSONObject(responseline);

			String res_code = json.getString("res_code");
			String res_msg = json.getString("res_msg");

			// Details are read only when res_msg is exactly "success" and res_data is present;
			// getString throws for any missing key, which the catch below absorbs.
			if(res_msg.equals("success") && !json.isNull("res_data")) {

				JSONObject resData = json.getJSONObject("res_data");

				String msg_id = resData.getString("msg_id");
				String app_id = resData.getString("app_id");
				String message_type = resData.getString("msg_type");
				if(!resData.isNull("message")) {
					String message = resData.getString("message");
				}
				String create_time = resData.getString("created");
				String read_time = resData.getString("readtime");

			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure so the response stream is closed either way.
			NetUtil.closeQuietly(reader);
		}

	}


	private void processMessage(Context context, String created) {
		app = (InterParkTicketApplication)getApplication();

		// POSTs CMD=GetMsgBoxDetail with the member number from the application object and the
		// given created value, on a new MessageThread.
		MessageThread mt = new MessageThread(context,"POST", Config.PUSH_URL +
				"message/index.html",
				"CMD=GetMsgBoxDetail&mem_no="+app.getMemNo()+"&created="+created);
		mt.start();

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		// total is the number of pending messages the GCM server discarded; it is shown and also
		// posted as a notification.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
        // notifies user
		generateNotification(context, message);
	}

	@Override
	public void onError(Context context, String errorId) {
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Only reports the error; the base class decides whether the operation is retried.
		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		return super.onRecoverableError(context, errorId);
	}
	
	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
    @SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message) {
        int icon = R.drawable.icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        String title = context.getString(R.string.app_name);
        Intent notificationIntent = null;
        // The suffix is checked before the badge prefix; for example "Hi$tohome" opens
        // MainNotiListActivity with the text "Hi", while plain "Hi" uses the VIEW intent on the
        // app's custom noti URI.
        if (message.endsWith("$tohome")) {
        	notificationIntent = new Intent(context, MainNotiListActivity.class);
        	message = message.replace("$tohome", "");
        }else{
    		String url = "interparkticket://noti";
    		 Uri uri = Uri.parse(url);
    		 notificationIntent = new Intent("android.intent.action.VIEW",uri);	
        }
        notification = new Notification(icon, message, when);
        int num = 0;
        // strip the leading "badge|" prefix, if there is one
        if(Build.VERSION.SDK_INT >= 14 && message.indexOf("|") > -1){
        	// The text before the first "|" is used only when it parses as an int. For example,
        	// "3|Hi" gives num 3 and the message "Hi". num stays 0 when there is no such prefix.
        	String badgeText = message.substring(0, message.indexOf("|"));
        	try {
        		num = Integer.parseInt(badgeText);
        		message = message.replace(badgeText+"|", "");
        	} catch (NumberFormatException e) {
        		num = 0;
        	}
        }
        // Request code 0 and no flags, so every notification shares the same PendingIntent slot.
        PendingIntent intent =
        	PendingIntent.getActivity(context, 0, notificationIntent, 0);
        // 노티피케이션 매니저 설정
        NotificationManager nm =
            (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);

        // Content info shows num as text, so a message without a badge prefix displays "0".
        nBuilder.setContentIntent(intent)
                .setSmallIcon(R.drawable.icon)
                .setTicker(message)
                .setContentInfo(num+"")//노티피케이션 우측 하단에 숫자 표시 설정
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message);

        notification = nBuilder.getNotification();

        // A fixed id of 0 means each new notification replaces the previous one instead of
        // stacking.
        nm.cancel(0);
        nm.notify(0, notification);
    }

}
