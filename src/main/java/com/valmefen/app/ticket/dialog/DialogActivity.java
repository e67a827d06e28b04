/*
 * An activity that shows the intent's "MSG" extra in a dialog-style layout, with the platform
 * alert icon at the left of the title.
 */
package com.valmefen.app.ticket.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.valmefen.app.ticket.R;

/**
 * <pre>
 * 기능 : 다이얼로그 엑티비티
 * </pre>
 */
public class DialogActivity extends Activity {
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	
	    	String msg = getIntent().getStringExtra("MSG");
	    	
	    	// requestWindowFeature must run before setContentView, or it throws
	    	// AndroidRuntimeException.
	    	requestWindowFeature(Window.FEATURE_LEFT_ICON);
	        setContentView(R.layout.dialog_activity);
	        
	        TextView tv = (TextView) findViewById(R.id.text);
	    	tv.setText(msg);
	    	
	        // The icon can only be set after the left-icon feature was requested above.
	        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);
	    }
}
