/*
 * A screen that turns push notifications on and off. The saved NOTI flag in the SETTING_NOTI
 * preferences, true when never set, drives the button's selected state. A tap flips the button,
 * shows a spinner over the activity content, and unregisters from or registers with GCM depending
 * on Util.getNotiOn. A ServerUtilities listener then reports the outcome: success saves the new
 * state and redraws the button, failure shows a toast, and the spinner is hidden in both cases.
 * The redraw and the spinner hiding go through mHandler, which runs on the thread that created the
 * fragment.
 */
package com.valmefen.app.ticket.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.gcm.ServerUtilities;
import com.valmefen.app.ticket.util.Util;

/**
 * <pre>
 * 기능 : 푸시 알림 설정화면
 * </pre>
 */
public class NotiSettingFragment extends BaseFragment implements View.OnClickListener {

	// 상수
	private static final int SET_BACKGROUND = 0;
	/**
	 * These are the two message codes handled by mHandler.
	 */
	private static final int GONE_LODINGBAR = 1;

	public static final String SETTING_NOTI 				= "SETTING_NOTI";		//	SETTING 저장소 이름
	public static final String NOTI_KEY = "NOTI";

	// 공통
	private SharedPreferences mPref;
	/**
	 * Edits are written with commit, which saves them synchronously.
	 */
	private SharedPreferences.Editor mEditor;
	
	private FrameLayout mContentView;
	private ProgressBar progressBar;
	
	// 컨텐츠
	private Button mBtnCheck;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mPref = getActivity().getSharedPreferences(SETTING_NOTI, 0);
		mEditor = mPref.edit();
		
		// The spinner goes into the activity's content frame, so it is centred over the whole
		// screen rather than inside this fragment's view.
		mContentView = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
		
		progressBar = new ProgressBar(getActivity());
		FrameLayout.LayoutParams progressbarLayoutParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT, 
				Gravity.CENTER);
		progressBar.setLayoutParams(progressbarLayoutParam);
		mContentView.addView(progressBar);
		// The spinner starts hidden, and its visibility also serves as a busy flag in onClick.
		progressBar.setVisibility(View.GONE);
		
		View v = inflater.inflate(R.layout.fragment_noti_setting, null);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Taps on the root reach onClick, whose switch ignores them, so they are consumed.
		getView().findViewById(R.id.root).setOnClickListener(this);
		
		// 텍스트 사이즈 적용
		((TextView) getView().findViewById(R.id.tvNotiTitle)).setTextSize(Util.getFontSize(getActivity(), 22));
		((TextView) getView().findViewById(R.id.tvNotiSubTitle)).setTextSize(Util.getFontSize(getActivity(), 28));
		((TextView) getView().findViewById(R.id.tvEx1)).setTextSize(Util.getFontSize(getActivity(), 26));
		
		// 버튼 클릭 이벤트 등록
		mBtnCheck = (Button) getView().findViewById(R.id.btnCheck);
		mBtnCheck.setOnClickListener(this);
		
		// The button shows enabled when no value has been saved yet.
		mBtnCheck.setSelected(mPref.getBoolean(NOTI_KEY, true));
		setBtnCheckBackground();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btnCheck:
				
				// progressbar visibility 체크
				if (progressBar.getVisibility() == View.GONE) {
					
					progressBar.setVisibility(View.VISIBLE);
					
					// 클릭 상태 변경
					mBtnCheck.setSelected(!mBtnCheck.isSelected());
					
					// 안드로이드 서버에 등록/해제
					if (Util.getNotiOn(getActivity())) {
						GCMRegistrar.unregister(getActivity());
					} else {
						registerGCM();
					}
				}
				
				// 서버와의 등록 결과 받음
				ServerUtilities.setListener(new ServerUtilities.IServerResult() {					
					@Override
					public void isServerOK(boolean isOK) {
					
						if (isOK) {
							// Saves before redrawing, so the stored flag and the background show
							// the same state.
							setNotiCheck();
							mHandler.sendEmptyMessage(SET_BACKGROUND);
						} else {
							Toast.makeText(getActivity(), "서버와의 연결이 실패했습니다", Toast.LENGTH_SHORT).show();
						}
						
						mHandler.sendEmptyMessage(GONE_LODINGBAR);
					}
				});
				break;
		}
	}
	
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case SET_BACKGROUND:
				setBtnCheckBackground();
				break;
				
			case GONE_LODINGBAR:
				progressBar.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	private void setBtnCheckBackground() {
		
		// A selected button gets contact_select, otherwise contact_select_no.
		mBtnCheck.setBackgroundResource(mBtnCheck.isSelected() ? R.drawable.contact_select : R.drawable.contact_select_no);
	}
	
	private void setNotiCheck() { 
		
		mEditor.putBoolean(NOTI_KEY, mBtnCheck.isSelected());
		mEditor.commit();
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// The spinner belongs to the activity's view, so it has to be hidden here or it would stay
		// on screen after this fragment is gone.
		progressBar.setVisibility(View.GONE);
	}
	
	
	private void registerGCM() {
		
		// A device without GCM support skips the registration; checkManifest throws if the
		// manifest is not set up for it.
		try {
			GCMRegistrar.checkDevice(getActivity());
		} catch (UnsupportedOperationException e) {
			return; // the device has no push service
		}
		GCMRegistrar.checkManifest(getActivity());

		final String regId = GCMRegistrar.getRegistrationId(getActivity());

		// An empty id means the device is not registered yet, so registration is requested with
		// the sender id. Otherwise the existing id is stored under "regid".
		if (regId.equals("")) {
			GCMRegistrar.register(getActivity(), "YOUR_GCM_SENDER_ID");
		} else {

			// 디바이스 레지스터 아이디 저장
			mEditor.putString("regid", regId);
			mEditor.commit();
		}
	}
}
