/*
 * A base fragment that stores the host activity as mContext in onCreate and starts the Login
 * screen for a result. That result is delivered back to this fragment's onActivityResult with the
 * given request code. It also sorts notification links into the LINK_ constants.
 */
package com.valmefen.app.ticket.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valmefen.app.ticket.Login;

/**
 * <pre>
 * 기능 : 베이스 프레그먼트
 * </pre>
 */
public class BaseFragment extends Fragment {

	public static String FRG_TAG = "";
	
	/**
	 * Stays null until onCreate runs, so goLogIn cannot be used before then.
	 */
	public Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = getActivity();
	}
	
	public void goLogIn(int requestCode) {
		
		Intent intent = new Intent(mContext, Login.class);
		startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	public static final int LINK_MAIN = 0;
	public static final int LINK_SEARCH = 1;
	public static final int LINK_MYORDER = 2;
	public static final int LINK_MY = 3;
	public static final int LINK_LINK = 4;
	public static final int LINK_POPUP = 5;
	public static final int LINK_OTHER = 6;
	public int getNotiLinkType(String link) {
		
		int type;
		
		String rower_link = link.toLowerCase();
		
		if (rower_link.indexOf("interparkshop") > -1) {
			
			if (rower_link.indexOf("interparkshop://main") > -1) {
				// These literal numbers equal the matching LINK_ constants above.
				type = 0;
			} else if (rower_link.indexOf("interparkshop://search") > -1) {
				type = 1;
			} else if (rower_link.indexOf("interparkshop://myorder") > -1) {
				type = 2;
			} else if (rower_link.indexOf("interparkshop://mypage") > -1 || rower_link.indexOf("interparkshop://my") > -1) {
				type = 3;
			} else if (rower_link.indexOf("interparkshop://link") > -1) {
				type = 4;
			} else {
				type = LINK_OTHER;
			}
				
		} else if (rower_link.indexOf("interparkapp://popup") > -1) {
			type = 5;
		} else {
			type = LINK_OTHER;
		}
		
		return type;
	}

}
