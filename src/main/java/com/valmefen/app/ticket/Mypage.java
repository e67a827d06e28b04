/*
 * Defines an activity that only runs the base onCreate, setting no layout.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.os.Bundle;

public class Mypage extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
