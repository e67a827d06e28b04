/*
 * A fragment that shows one notice's detail from a NotiDetailBean passed through its arguments.
 * Tapping the landing button reports the link click to the server, removes the fragment and acts
 * on the notice link. The host must be a MainNotiListActivity: it is cast in onCreateView, asked
 * to remove this fragment, and sent links that are not http through its handler ih. The views are
 * filled in onActivityCreated, which relies on the inflation done in onCreateView.
 */
package com.valmefen.app.ticket.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmefen.app.ticket.Config;
import com.valmefen.app.ticket.MainNotiListActivity;
import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.bean.NotiDetailBean;
import com.valmefen.app.ticket.gcm.NotiAsync;
import com.valmefen.app.ticket.util.Util;
import com.valmefen.security.SeedSecurity;

import java.net.URLEncoder;

public class NotiDetailFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "NotiDetailFragment";
	
	// 공통
	private MainNotiListActivity mActivity;		// 연결된 액티비티 
	
	/**
	 * Created in onCreateView. onClick uses it to decrypt the stored member number.
	 */
	private SeedSecurity seed;
	
	// 컨텐츠
	private NotiDetailBean mData;

	/**
	 * 사용할 fragment의 인스턴스를 생성하는 메서드
	 * 
	 * @return
	 */
	public static NotiDetailFragment newInstance(NotiDetailBean data) {
		NotiDetailFragment f = new NotiDetailFragment();

		// We can pass our arguments to the newly created fragment before it's
		// displayed, just as we would with a new activity. These arguments can
		// be retrieved
		// from the fragment when needed (using getArguments()).

		Bundle args = new Bundle();
		// The bean travels as a Parcelable, so the fragment can rebuild it from its arguments when
		// it is recreated.
		args.putParcelable("data", data);
		f.setArguments(args);

		return f;
	}
	
	public NotiDetailBean getData() {
		
		// A fragment not made through newInstance has no arguments, so this call needs newInstance
		// to have been used.
		NotiDetailBean data = getArguments().getParcelable("data");
		
		return data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		seed = new SeedSecurity("YOUR_SEED_KEY");
		
		// The cast throws ClassCastException under any other host activity.
		mActivity = (MainNotiListActivity) getActivity();
		
		View v = inflater.inflate(R.layout.fragment_noti_detail, null);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// An empty listener on the root consumes taps, so they do not fall through to views
		// beneath this fragment.
		getView().findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// 정보 세팅
		if (getData() != null) {

			// msg_type is used directly as a drawable resource id for the type icon.
			mData = getData();
			
			((ImageView) getView().findViewById(R.id.ivNotiType)).setBackgroundResource(mData.msg_type);
			
			((TextView) getView().findViewById(R.id.tvTitle)).setText(mData.title);
			((TextView) getView().findViewById(R.id.tvTitle)).setTextSize(Util.getFontSize(getActivity(), 26));
			
			((TextView) getView().findViewById(R.id.tvDate)).setText(mData.date);
			((TextView) getView().findViewById(R.id.tvDate)).setTextSize(Util.getFontSize(getActivity(), 30));
			
			((TextView) getView().findViewById(R.id.tvRead)).setText("읽음");
			((TextView) getView().findViewById(R.id.tvRead)).setTextSize(Util.getFontSize(getActivity(), 30));
			
			((TextView) getView().findViewById(R.id.tvMessage)).setText(Html.fromHtml(mData.message));
			((TextView) getView().findViewById(R.id.tvMessage)).setTextSize(Util.getFontSize(getActivity(), 28));
			
			((Button) getView().findViewById(R.id.btnLanding)).setText(mData.link_label);
			((Button) getView().findViewById(R.id.btnLanding)).setTextSize(Util.getFontSize(getActivity(), 22));
			((Button) getView().findViewById(R.id.btnLanding)).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btnLanding:
			
			// 메세지 읽음 처리
			String encMemNo = seed.decrypt(Util.getMEMNO(mActivity));
			// The single-argument encode uses the platform default charset.
			String memNo = URLEncoder.encode(encMemNo);
			
			NotiAsync async = new NotiAsync();
			
			// cmd=SetMsgBoxLink&mem_no=회원번호&msg_id=메세지아이디&created=푸쉬발송시간&svc=Ticket&AI=...
			StringBuffer buffer = new StringBuffer();
			// Builds the form body in the order CMD, mem_no, msg_id, created, svc, AI. Only mem_no
			// is URL-encoded.
			buffer.append("CMD=").append("SetMsgBoxLink");
			buffer.append("&mem_no=").append(memNo);
			buffer.append("&msg_id=").append(mData.msg_id);
			buffer.append("&created=").append("" + mData.created);
			buffer.append("&svc=").append("Ticket");
			buffer.append("&AI=").append(Config.AI);
					
			async.execute(new String[] { Config.NOTI_GET_MSG_API, buffer.toString() });
			
			// Both callbacks are empty, so the server's reply does not change anything on screen.
			async.setNotiListener(new NotiAsync.NotiListener() {
				
				@Override
				public void onPreListener() {
					
				}
				
				@Override
				public void onPostListener(String data) {
					
				}
			});
			
			mActivity.removeNotiDetailFragment();
			
			Intent intent;
			
			// Of the link types, only the LINK_OTHER branch starts an activity or sends a message.
			switch (getNotiLinkType(mData.link)) {
			case LINK_MAIN:
				// Main
				break;

			case LINK_SEARCH:
				// Search
					String temp1 = mData.link.substring(mData.link.indexOf("search?") + 7);
					temp1.substring(temp1.indexOf("kd=") + 3);
				break;

			case LINK_MYORDER:
				// MyOrder
				break;

			case LINK_MY:
				// My
				
				break;

			case LINK_LINK:
				mData.link.replace("interparkshop://link?link=", "");
				// 상품 상세 / 상품 리뷰 상세
				if (mData.link.indexOf("/product/review") < 0) {
					// 상품 상세
				}

				break;
				
			case LINK_POPUP:
				
				String popup_url = mData.link.replace("interparkapp://popup?link=", "");
				
				break;

			case LINK_OTHER:
				
				String url = mData.link;
				
				if (url.startsWith("http")) {
					Uri uri = Uri.parse(url);
					intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					
					Message notiMessage = new Message();
					// Sends what 9999 with the link under "url" to the host's handler ih.
					notiMessage.what = 9999;
					
					Bundle bn = new Bundle();
					bn.putString("url", url);
					notiMessage.setData(bn);
					
					mActivity.ih.sendMessage(notiMessage);
				}
				break;
			}
			
			break;
		}
	}
}
