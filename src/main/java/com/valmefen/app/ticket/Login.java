/*
 * Login screen that checks the id and password fields, encrypts both and sends a LOGIN command
 * through AsyncSimple, with a progress dialog shown until the listener answers. On result code 200
 * it saves the user in the application object, tries GCM push registration, and then either opens
 * the notification list or hands the launching intent back with result 1. Any other code shows the
 * server's RES_MESSAGE. Cancel returns RESULT_CANCELED, and three links open account pages in the
 * browser.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.common.ticket.api.AsyncSimple;
import com.valmefen.common.ticket.api.Command;
import com.valmefen.common.ticket.api.DataConverter;
import com.valmefen.security.SeedSecurity;
import com.valmefen.ticket.common.InputObject;
import com.valmefen.ticket.common.Validator;

import java.net.URLEncoder;
import java.util.HashMap;

public class Login extends Activity implements View.OnClickListener{
	
	/**
	 * Launching intent, kept so a successful login can return it through setResult(1, tempdata).
	 */
	Intent tempdata;
	/**
	 * True when the intent type is "NOTI". A successful login then opens MainNotiListActivity
	 * instead of just returning a result.
	 */
	boolean isNotiList = false;
	static final int DIALOG_PROGRESS 			= 1;
	static final int DIALOG_ERROR			 	= 2;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	InterParkTicketApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempdata = getIntent();
      	// Mode 0 is MODE_PRIVATE. The shared editor is used later to write the isNoti flag and the
      	// GCM regid.
      	pref = getSharedPreferences("DATA_STORE", 0);
    	editor = pref.edit();
        app = (InterParkTicketApplication)getApplication();
        setContentView(R.layout.login_activity);
        Button loginBtn = (Button)findViewById(R.id.loginButton);
    	loginBtn.setOnClickListener(this);
    	findViewById(R.id.loginCancelButton).setOnClickListener(this);
    	// getType() is checked for null first, because calling equals on a null type would throw.
    	if(getIntent().getType() != null && getIntent().getType().equals("NOTI")){
    		isNotiList = true;
    	}
    	
		findViewById(R.id.account).setOnClickListener(this);
		findViewById(R.id.find_idpw).setOnClickListener(this);
		findViewById(R.id.find_pw).setOnClickListener(this);
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.loginButton:
			Validator validator = new Validator(this);
			EditText id = (EditText)findViewById(R.id.input_id);
			EditText password = (EditText)findViewById(R.id.input_pw);
			if(validator.isValid(
					new InputObject(id, "회원 아이디", -1, true),
					new InputObject(password, "회원 비밀 번호", -1, true)
				)){
				SeedSecurity ss = new SeedSecurity("YOUR_APP_KEY");
				
				AsyncSimple task = new AsyncSimple();
				// Shown before the task runs. onError dismisses it, while onComplete uses
				// removeDialog, so onCreateDialog builds a fresh instance the next time.
				showDialog(DIALOG_PROGRESS);
				task.setAsyncListener(new AsyncSimple.AsyncListener() {
					public void onError(String msg) {
						dismissDialog(DIALOG_PROGRESS);
						CommonDialog.errorDialog(Login.this, msg).show();
					}
					
					public void onComplete(int idx, HashMap<String, Object> data) {
						removeDialog(DIALOG_PROGRESS);
						// 9001 and every other non-200 code behave the same: a non-cancelable
						// error dialog with the server message, and the screen stays open.
						switch (DataConverter.getIntData(data.get("RES_CODE"))) {
						case 200:
							String userId = DataConverter.getData(data.get("USER_ID"));
							String userName = DataConverter.getData(data.get("USER_NAME"));
							// Only the member number is URL-encoded before it is stored.
							String memNo = URLEncoder.encode(DataConverter.getData(data.get("MEM_NO")));							
							String webCookie = DataConverter.getData(data.get("COOKIE_VAL"));
							int userBarthYear = DataConverter.getIntData(data.get("MEM_BIRTH_YEAR"));
							// User info is set and the toast shown before the GCM checks. A device
							// without the push service skips the registration; the manifest check
							// throws if the manifest does not support GCM.
							app.setUserInfo(userId, userName, memNo, userBarthYear, true, webCookie);
							Toast.makeText(Login.this, "로그인 하셨습니다.", Toast.LENGTH_SHORT).show();
							
							// 로그인 성공 후 GCM 등록
							try {
								GCMRegistrar.checkDevice(Login.this);
					    		GCMRegistrar.checkManifest(Login.this);
					    		// The id is read before register() is called, so it is the one
					    		// already stored. An empty string means the device has no id yet,
					    		// and regid is left unchanged.
					    		final String regId = GCMRegistrar.getRegistrationId(Login.this);
					    		// The isNoti flag is written as true before register(), whatever
					    		// the current regId is.
					    		editor.putBoolean("isNoti", true);
					    		editor.commit();
					    		GCMRegistrar.register(Login.this, SENDER_ID);
					    		if (!regId.equals("")) {
					    			editor.putString("regid", regId);
					    			editor.commit();
					    		}
							} catch (UnsupportedOperationException e) {
								// the device has no push service: the login stands without it
							}
							if(isNotiList){
								Intent intent = new Intent(Login.this,MainNotiListActivity.class);
								startActivityForResult(intent, 1109);
								// Reset so the flag does not carry over if this instance handles
								// another login.
								isNotiList = false;
							}else{
								setResult(1, tempdata);
							}
							// Runs after either branch, so the login screen always closes on
							// success.
							finish();
							break;
						case 9001:
								CommonDialog.errorDialog(Login.this, DataConverter.getData(data.get("RES_MESSAGE")), false).show();
							break;
						default :
							CommonDialog.errorDialog(Login.this, DataConverter.getData(data.get("RES_MESSAGE")), false).show();
							break;							
						}
					}
				});
				
				// Both credentials are encrypted with SeedSecurity before they are added as
				// encoded parameters.
				Command cmd = new Command("LOGIN", Config.Member.COMMEND_URL);
				cmd.putEncodeParam("USER_ID", ss.encrypt(id.getText().toString()));
				cmd.putEncodeParam("USER_PASSWORD", ss.encrypt(password.getText().toString()));
				
				task.execute(cmd);				
			}
			break;
		case R.id.loginCancelButton:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.find_idpw:
		{
			// Each link adds Config.APP_ID as fromApp so the web page knows which app opened it.
			Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.ticketshop.example/auth/find_id_hp.html?fromSVC=ticket&fromApp=" + Config.APP_ID));
			startActivity(in);
			break;
		}
		case R.id.find_pw:
		{
			Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.ticketshop.example/auth/find_pass.html?fromSVC=ticket&fromApp=" + Config.APP_ID));
			startActivity(in);			
			break;
		}	
		case R.id.account:
		{
			Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.ticketshop.example/auth/join_interpark.html?fromSVC=ticket&fromApp=" + Config.APP_ID));
			startActivity(in);			
			break;
		}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Unknown ids return null, so showDialog should only be used with the two constants.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = CommonDialog.progressDialog(this);
			break;
		case DIALOG_ERROR:
			dialog = CommonDialog.errorDialog(this);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
    	
    	// Nothing else to release here. The async task and its listener are not cancelled.
    	super.onDestroy();
    }

}
