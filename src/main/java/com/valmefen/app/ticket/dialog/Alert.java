package com.valmefen.app.ticket.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmefen.app.ticket.R;


/**
 * <pre>
 * 기능 : GCM 메세지 수신시, 팝업 처리
 * </pre>
 */
public class Alert extends Activity {

	/**
	 * Broadcasts reach the receiver only when their action equals this string exactly.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
	public static final String EXTRA_MESSAGE = "message";
	
	/**
	 * Holds the raw "l" extra, which the OK listener reads again when the user taps it.
	 */
	String showButtonFlag;
	
	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this call relies on the registration in onCreate.
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		
		super.onCreate(icicle);
		
		setContentView(R.layout.alert);

		// Passing a permission means the receiver only gets broadcasts from senders that hold it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				DISPLAY_MESSAGE_ACTION), getPackageName() + ".permission.C2D_MESSAGE", null);
		
		Intent intent = this.getIntent();
        
        String msg = intent.getStringExtra("alert");
        // An "alert" value that is missing or only whitespace falls back to "MSG", which may
        // itself be null.
        if(msg == null || msg.trim().length() == 0)
        	msg = intent.getStringExtra("MSG");
        showButtonFlag = intent.getStringExtra("l");
		
		if (showButtonFlag!= null && showButtonFlag.equals("Y")) {
			
			findViewById(R.id.button1).setVisibility(View.VISIBLE);
			findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
		}
		
		TextView messageView = (TextView) findViewById(R.id.alertMessage);
		Button okBtn = (Button) findViewById(R.id.alertOkButton);
		
		messageView.setText(msg);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Any flag other than exactly "Y", including null, only closes the popup.
				if (showButtonFlag == null || showButtonFlag.equals("Y") == false) {
					
					finish();
					return;
				}
				
				if (showButtonFlag != null && showButtonFlag.equals("Y")){
					
	              	if (showButtonFlag.equals("Y")) {
		            	// With the flag set to "Y", OK opens this link through ACTION_VIEW and
		            	// then closes. If no activity handles the link, startActivity throws
		            	// ActivityNotFoundException.
		            	String url = "interparkticket://noti";
						Uri uri = Uri.parse(url);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
		            	startActivity(it);
		            	finish();
		           	} else {
		           		finish();
		           	}
			    } else {
			    	finish();
			    }
			}
		});
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast must carry extras with a "message" string.
			String newMessage = intent.getExtras().getString(EXTRA_MESSAGE);
			TextView messageView = (TextView) findViewById(R.id.alertMessage);
			// Example: "3|a|100|d|Hello|Y" becomes "3|a|100|d|Hello", which yields type 3,
			// createdate 100, data "d" and message "Hello".
			newMessage = newMessage.replace("|Y", "");
			
			// Empty fields are kept, so "1||..." leaves every later field in its own place.
			String[] Tok = newMessage.split("\\|", -1);
			
			int index = 0;
			
			Bundle sbn = new Bundle();
			
			String msg = null;
			
			while(index < Tok.length){

				String data = Tok[index];
				
				// Field 0 must parse as an int and field 2 as a long, or a NumberFormatException
				// is thrown. Fields after index 4 are ignored.
				if (index == 0)
					sbn.putInt("type",Integer.parseInt(data));
				else if (index == 1){
					// 두 번째 토큰은 사용하지 않음
				}
				else if (index == 2)
					sbn.putLong("createdate",Long.parseLong(data));
				else if (index == 3)//데이터
					sbn.putString("data",data);
				else if (index == 4) {// 메세지
					msg = data;
					sbn.putString("message",data);
				}
				
				index++;
			}			
			
			// When fewer than five fields arrive, msg stays null and the message view is emptied.
			messageView.setText(msg);
		}
	};
}
