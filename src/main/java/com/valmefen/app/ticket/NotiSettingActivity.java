/*
 * Shows the push-notification setting screen: a toggle whose change is sent to the push server's
 * member endpoint as a multipart POST, plus a bottom tab bar whose touches close the screen and
 * report the chosen tab to the caller. onCreate wires up the toggle, a button that opens
 * NotiSettingWebView, and a broadcast receiver that redraws the tab bar from the stored hasNoti
 * flag. The toggle listener sets the application flag first, then post() reads the server reply
 * and either keeps the flag or flips the toggle back. The "DATA_STORE" preferences supply hasNoti,
 * the encrypted member number and the push registration id.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.valmefen.security.SeedSecurity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NotiSettingActivity extends Activity implements View.OnTouchListener{
	
	ToggleButton toggleButton1;
	InterParkTicketApplication app;
	/**
	 * Copy of the "hasNoti" preference; initBottomLayout picks the tab icon variant from it, so it
	 * is re-read before each call to that method.
	 */
	boolean hasnoti;
	static final String DISPLAY_MESSAGE_ACTION =
	        "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";
	Button rankButton;
	Button hotsaleButton;
	Button seachButton;
	Button locationButton;
	Button myButton; 
	Context context;

	/**
	 * Push server endpoint that receives the RegDevice command from post().
	 */
	static final String SERVER_URL = Config.PUSH_URL+"member/index.html";
	/**
	 * Recreated in each onCreate and used by the toggle listener to decrypt the stored member
	 * number before it is sent.
	 */
	static SeedSecurity seed;
	/**
	 * First field of the pipe-separated AI value sent with each registration.
	 */
	public static String APP_ID = "Ticket";
	
	/**
	 * Receiving push messages
	 * */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        String newMessage = intent.getExtras().getString(EXTRA_MESSAGE);
			SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
			hasnoti = pref.getBoolean("hasNoti", false);
	        newMessage.split("|");

	        Bundle sbn= new Bundle();
	        sbn.putString("message", "샘플상점 홈페이지 이동");
	        sbn.putInt("type", 1);
	        sbn.putString("url", "http://ticketshop.example");
			
			initBottomLayout();
	    }
	};


	
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so the receiver is only registered while the
		// activity exists.
		unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notisettinglayout);
        seed = new SeedSecurity("YOUR_SEED_KEY");
        context = this;
		app = (InterParkTicketApplication)getApplication();
		SharedPreferences pref = getSharedPreferences("DATA_STORE", Activity.MODE_PRIVATE);
        // Only senders holding the C2D_MESSAGE permission can deliver this broadcast to the
        // receiver.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(
                DISPLAY_MESSAGE_ACTION), Manifest.permission.C2D_MESSAGE, null);
		hasnoti = pref.getBoolean("hasNoti", false);
		
        // Lifting the StrictMode thread policy lets post(), which the toggle listener calls on the
        // main thread, open a network connection without a StrictMode violation.
        if (android.os.Build.VERSION.SDK_INT > 8) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

		toggleButton1 = (ToggleButton)findViewById(R.id.toggleButton1);
		// Restored before the change listener is attached below, so setting the saved state does
		// not send a request to the server.
		toggleButton1.setChecked(app.isNoti());
		
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent(NotiSettingActivity.this, NotiSettingWebView.class);
				// Opens the notification guide page in NotiSettingWebView.
				startActivityForResult(data, 1108);
			}
		});
		
		
		toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
				Map<String, String> params = new HashMap<String, String>();			
				if(isChecked){
					params.put("noti_status", "1");
					app.setNoti(true);
				}else{
					params.put("noti_status", "0");
					app.setNoti(false);
					
				}
				String serverUrl = SERVER_URL;
				
		        final SharedPreferences prefs = context.getSharedPreferences(
		        		"DATA_STORE", Activity.MODE_PRIVATE);
				String memNo = prefs.getString("memNo", null);//Member number
				String regId = prefs.getString("regid", null);//Google Push Regist Unique ID
				
				// A missing member number stays null, and writeParam sends null values (this one
				// or a missing regId) as empty form fields.
				if(memNo != null){
					memNo = seed.decrypt(memNo);
				}
				
				// AI packs the app id, app version, platform, MD5 hex of the device id, OS release
				// and the literal "NULL", joined by "|".
				String ai = APP_ID+"|"+Config.VERSION+"|Android|"+md5(Config.DEVICE_ID)+"|"+android.os.Build.VERSION.RELEASE+"|"+"NULL";
				params.put("CMD", "RegDevice");
				params.put("AI", ai);
				params.put("dev_os", "android");
				params.put("mem_no", memNo);
				params.put("dev_key", regId);
				// An IOException is only logged, so on a network failure the toggle and the
				// application flag keep the new value.
				try {
					post(serverUrl, params);
				} catch (IOException e) {
					e.printStackTrace();
				}

	        }
	    });
		
		initBottomLayout();
	}
	/**
	 * Returns the lowercase hex MD5 of s in the platform's default charset, or an empty string if
	 * MD5 is unavailable.
	 */
	public static String md5(String s) {
	    try {
	        // Create MD5 Hash
	        MessageDigest digest = java.security.MessageDigest
	                .getInstance("MD5");
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        // Masking with 0xFF turns the signed byte into 0..255 before conversion, e.g. byte -1
	        // becomes 255 and appends "ff".
	        for (int i = 0; i < messageDigest.length; i++)
	            hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
	        return hexString.toString();
	 
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    return "";
	}
	/**
	 * Posts params as multipart/form-data, then reads the EUC-KR reply: a body containing
	 * "success" keeps the toggle and application flag, anything else flips the toggle back and
	 * stores the reverted state. It updates toggleButton1 directly, so it must run on the UI
	 * thread. The connection is disconnected in the finally block whenever it was opened, even if
	 * writing or reading throws.
	 */
	private void post(String endpoint, Map<String, String> params)
	        throws IOException {
	    String BOUNDARY = "---------------------------24464570528145"; 
	    String LINE_END = "\r\n";
	    String TWO_HYPHENS = "--";
	    
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();	    
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		// construct the body
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);

			// post the request
			conn.connect();
			DataOutputStream request = new DataOutputStream(
					conn.getOutputStream());
			// An opening boundary precedes the first part; count is compared with the map size so
			// a CRLF and boundary go between parts and the closing "--" boundary after the last.
			// With two params, count 1 < 2 writes a separator and count 2 writes the terminator.
			if (params != null) {
				int count = 0;
				Iterator<String> keyIterator = params.keySet().iterator();
				request.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END);

				while (keyIterator.hasNext()) {
					String key = keyIterator.next();
					String data = params.get(key);

					writeParam(key, data, request, BOUNDARY);

					count++;
					if (count < params.keySet().size()) {
						request.writeBytes("\r\n--" + BOUNDARY + "\r\n");
					} else {
						request.writeBytes(LINE_END);
						request.writeBytes(TWO_HYPHENS + BOUNDARY
								+ TWO_HYPHENS + LINE_END);
					}
				}
			}

			// Blocks until the server replies; the reply lines are joined without line breaks
			// before the "success" substring check.
			BufferedReader rd = new BufferedReader(new InputStreamReader(conn
					.getInputStream(), "euc-kr"));
			String line;
			StringBuffer sb = new StringBuffer();
			while ((line = rd.readLine()) != null) {
				sb.append(line);
			}
		
			if(sb.toString().indexOf("success") >= 0){
				if(toggleButton1.isChecked()){
					app.setNoti(true);
				}else{
					app.setNoti(false);
				}
			}else{
				// A reply without "success" is treated as a rejection, so the toggle returns to
				// its previous state and the application flag follows it.
				if(toggleButton1.isChecked()){
					toggleButton1.setChecked(false);
				}else{
					toggleButton1.setChecked(true);
				}
				app.setNoti(toggleButton1.isChecked());
			}
			
			rd.close();
			
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

	}
	/**
	 * Binds the five tab buttons, shows the notification variant of the last tab's icon when
	 * hasnoti is true, and marks that last tab as selected with a red text color. Every button
	 * reports touches to onTouch; each broadcast calls this again and re-sets the same listeners.
	 */
	private void initBottomLayout(){
		rankButton = (Button)findViewById(R.id.rank_button);
		hotsaleButton = (Button)findViewById(R.id.hotsale_button);
		seachButton = (Button)findViewById(R.id.seach_button);
		locationButton = (Button)findViewById(R.id.location_button);
		myButton = (Button)findViewById(R.id.my_button);
		if (hasnoti){ 
	        Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_n_selector);
	        myButton.setCompoundDrawablesWithIntrinsicBounds(null,n_icon,null,null);
		}else { 
	        Drawable n_icon = getResources().getDrawable(R.drawable.ticket_tab_05_selector);
	        myButton.setCompoundDrawablesWithIntrinsicBounds(null,n_icon,null,null);
		}
		rankButton.setOnTouchListener(this);
		myButton.setFocusable(true);
		myButton.setTextColor(Color.rgb(216, 86, 88));
		hotsaleButton.setOnTouchListener(this);
		seachButton.setOnTouchListener(this);
		locationButton.setOnTouchListener(this);
		myButton.setOnTouchListener(this);
		myButton.setSelected(true);
		
	}
	/**
	 * Writes one part header and body; the value is encoded as EUC-KR and a null value becomes an
	 * empty body, while the header goes through writeBytes, which keeps only the low byte of each
	 * char.
	 */
	private void writeParam(String key, String value, DataOutputStream request,
			String boundary) throws IOException {
		request.writeBytes("Content-Disposition: form-data; name=" + "\"" + key
				+ "\"" + "\r\n\r\n");
		request.write((value == null ? "" : value).getBytes("EUC-KR"));
	}

	/**
	 * On ACTION_DOWN on a tab button, puts a GOTO index into the launching intent (rank 0, hotsale
	 * 1, search 2, location 3, my 4), returns it as RESULT_OK and closes the screen. An unknown
	 * view id still finishes, without a GOTO entry. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Intent data = getIntent();
				Bundle bn= new Bundle();
				switch(v.getId()){
				case R.id.rank_button:
					bn.putInt("GOTO", 0);
					break;
				case R.id.hotsale_button:
					bn.putInt("GOTO", 1);
					break;
				case R.id.seach_button:
					bn.putInt("GOTO", 2);
					break;
				case R.id.location_button:
					bn.putInt("GOTO", 3);
					break;
				case R.id.my_button:
					bn.putInt("GOTO", 4);
					break;
				default:
					break;
				}
				data.putExtras(bn);
				setResult(RESULT_OK, data);
				finish();
			}
		return false;
	}
	
}
