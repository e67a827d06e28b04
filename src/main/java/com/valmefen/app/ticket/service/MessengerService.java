/*
 * A bound Android service that clients reach through a Messenger: they register a reply Messenger,
 * send request codes, and get replies and broadcasts back as Messages carrying Bundles.
 * Registering starts several ranking fetches and a notice fetch through AsyncSimple; the results
 * are cached in list fields, and only the first ranking list and the notice list are pushed at
 * once. The other lists wait for the matching GET_ request. Each list's posters are downloaded by
 * ImageLoadService threads into a directory on external storage, followed by a PINISHIMAG notice.
 * onCreate fetches the big banner and the app list, and setResult turns the app list into update
 * counts and a forced-update flag sent as APPCOUNT. Raw HTTP calls run on MessageThread and
 * MessageThread1 for the popularity search and the banner search.
 */
package com.valmefen.app.ticket.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.valmefen.app.ticket.Config;
import com.valmefen.app.ticket.InterParkTicketApplication;
import com.valmefen.app.ticket.R;
import com.valmefen.app.ticket.Ranking;
import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.common.ticket.api.AsyncSimple;
import com.valmefen.common.ticket.api.Command;
import com.valmefen.common.ticket.api.DataConverter;
import com.valmefen.ticket.common.NetUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessengerService extends Service{
	String TAG = "MessagerService";
	/**
	 * Reply Messengers of bound clients, added on MSG_REGISTER_CLIENT and removed on
	 * MSG_UNREGISTER_CLIENT or when a send fails in the handler loops. Every broadcast in this
	 * class walks it from the end, so removing index i mid-loop does not skip a client still to be
	 * visited.
	 */
	ArrayList<Messenger> mClients = new ArrayList<Messenger>();
	/**
	 * Last arg1 stored by some requests; every outgoing message echoes it back as its arg1.
	 */
	int mValue = 0;
	/**
	 * Message codes shared with clients, used both as the what of incoming requests and of
	 * replies. Some replies reuse a request code: MSG_SET_VALUE answers most list requests, and
	 * MSG_REGISTER_CLIENT carries the first ranking list.
	 */
	public static final int MSG_REGISTER_CLIENT = 1;
	public static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_SET_VALUE = 3;
	public static final int GET_TICKET = 4;
	public static final int GET_MOVIE = 5;
	public static final int GET_PLAY = 6;
	public static final int IMAGEDATA = 7;
	public static final int SERVERMESSAGE = 8;
	public static final int PINISHIMAG = 9;
	public static final int APPCOUNT = 10;
	public static final int DOWNAPP = 11;
	public static final int GETNOTI = 12;
	public static final int BANNER_IMG = 13;
	public static final int GET_CLASSIC = 14;
	public static final int GET_LEASURE = 15;
	public static final int GET_SPORTS = 16;
	public static final int MAIN_BIG_BANNER = 17;
	public static final int POPULARITY_SEARCH = 114;
	public static final int EDIT_SEARCH = 15;
	
	/**
	 * Size of the filtered app list built in setResult. It is first taken from APP_CNT and then
	 * replaced by the count after filtering.
	 */
	int TOTAL_DATA_COUNT = 0;
	ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> notiList = new ArrayList<HashMap<String, Object>>();
	String mustNoti = "";
	String minhistory;
	DbManager db;
	String errmsg = "";
	boolean appdown = false;
	/**
	 * Cached ranking and notice lists, each filled by one fetch method and read by the matching
	 * handler case. Each stays null until its fetch succeeds, and the handler sends nothing for a
	 * null list.
	 */
	List ticket_dataList;
	List noti_dataList;
	List classic_dataList;
	List leasure_dataList;
	List sports_dataList;
	/**
	 * Fields of the first notice entry, copied in setResult before they go into the APPCOUNT
	 * bundle.
	 */
	String startdate, enddate, confirm_name, cancel_name, desc, confirm_btn_url, id, type, title;
	List move_dataList;
	List play_dataList;
	/**
	 * Starts as an empty list so MessageThread1 can check its size even when its request fails
	 * before any assignment.
	 */
	List banner_dataList = new ArrayList();
	InterParkTicketApplication app;
	NotificationManager mNM;
	String bigbannerstr;
	/**
	 * Set to true while an ImageLoadService thread is downloading and set back to false when it
	 * finishes.
	 */
	boolean isRun = false;
	public int mRequestType = -1; //서버에 요청의 타입을 구분해줄 변수 
	Messenger mRequestClient; // the client that sendMessage answers

	
	/**
	 * Binder handed out by onBind. Its handler is created along with the service on the main
	 * thread, so incoming requests are handled there one at a time.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	/**
	 * Directory for downloaded images, set in onCreate only when the network is up. Each image is
	 * written to this path followed by its category and index.
	 */
	String mDirPath = "";
	
	/**
	 * Dispatches client requests by what. Most list cases answer from a cached list instead of
	 * fetching, and they send it to every registered client, not only the sender.
	 */
	class IncomingHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// One bundle is reused for every client in a loop. Each client still gets its own
			// Message, because a Message can be sent only once.
			Bundle bn = new Bundle();
			switch (msg.what) {
				case MSG_REGISTER_CLIENT:
					// Registration starts seven fetches at once, and they may complete in any
					// order. Only previousData_1 and getnoti push their result to clients; the
					// others fill caches and start poster downloads for the GET_ cases to serve
					// later.
					mClients.add(msg.replyTo);
					previousData_1();
					previousData();
					previousData_2();
					previousData_3();
					previousData_4();
					previousData_5();
					getnoti();
					break;
				case MSG_UNREGISTER_CLIENT:
					mClients.remove(msg.replyTo);
					break;
				case MSG_SET_VALUE:
					mValue = msg.arg1;
					// Walks backwards so that mClients.remove(i) after a failed send leaves the
					// lower indexes, which are still to be visited, in place. A client whose send
					// throws is dropped.
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(move_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)move_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				// Replies with MSG_SET_VALUE, as the other list requests do, so a client tells the
				// lists apart by the request it made, not by the reply's what.
				case GET_TICKET:
					mValue = msg.arg1;
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(ticket_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)ticket_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				// Unlike GET_TICKET, this case does not store arg1, so the reply carries the
				// previous mValue.
				case GET_MOVIE:
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(move_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)move_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				case GET_PLAY:
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(play_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)play_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				// Sends the ticket ranking list. The app list itself goes out under APPCOUNT from
				// setResult.
				case APPCOUNT:
					mValue = msg.arg1;
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(ticket_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)ticket_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				// The list is sent under the key noti_dataList instead of coverListData.
				case GETNOTI:
					mValue = msg.arg1;
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(noti_dataList != null){
								bn.putParcelableArrayList("noti_dataList", (ArrayList)noti_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				// Only starts the banner fetch. The answer arrives later from MessageThread1 as a
				// BANNER_IMG broadcast to all clients.
				case BANNER_IMG:
					getbannerimg();
					mValue = msg.arg1;
					break;
				case GET_CLASSIC:
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(classic_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)classic_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				case GET_LEASURE:
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(leasure_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)leasure_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				case GET_SPORTS:
					for(int i=mClients.size()-1; i>=0; i--){
						try{
							Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
							if(sports_dataList != null){
								bn.putParcelableArrayList("coverListData", (ArrayList)sports_dataList);
								smsg.setData(bn);
								mClients.get(i).send(smsg);
							}
						} catch (RemoteException e){
							mClients.remove(i);
						}
					}
					break;
				// Only records arg1. The big banner itself is pushed from MyAsyncTask1 after
				// onCreate.
				case MAIN_BIG_BANNER:
					mValue = msg.arg1;
					break;
				// Keeps the sender so that sendMessage answers it alone.
				case POPULARITY_SEARCH:
					mRequestType = POPULARITY_SEARCH;
					mRequestClient = msg.replyTo;
					String[] popularity_request = {
							"POST",
							"http://app.ticketsite.example/entticket/index.html",
							"CMD=SUGGEST_WORD"
					};
					// The HTTP call runs on its own thread. Its body comes back through
					// sendMessage with what POPULARITY_SEARCH.
					MessageThread popularity_thread = new MessageThread(popularity_request);
					popularity_thread.start();
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};
	
	/**
	 * Fetches one ranking genre with RANKINGEX, stores it as play_dataList and downloads its
	 * posters as image category 2. A transport error, or a RES_CODE of 500 or above, is broadcast
	 * through stopLoading. On success, the only message clients receive is the PINISHIMAG notice
	 * from the download thread.
	 */
	public void previousData_2(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				// Only codes of 500 and up count as errors, so 200 or 404 both take the else
				// branch.
				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					// Items are read from disp_info, then item.
					ArrayList<HashMap<String, Object>> coverListData = DataConverter.getArrayList(data, "disp_info", "item");
					play_dataList = coverListData;
					ImageLoadService is = new ImageLoadService(play_dataList, 2);	//Entry한 즉시 이미지를 다운로드하기위한 루틴
					is.start();
				}
			}
		});

		// The genre code and the D flag select the ranking. The sibling methods differ only in
		// genre, target field and image category.
		Command cmd = new Command("RANKINGEX", Config.Ticket.COMMEND_URL);
		cmd.putParam("RANK_GENRE", "01003");
		cmd.putParam("RANK_FLAG", "D");

		task.execute(cmd);
	}
	
	/**
	 * Same flow as previousData_2, but it fills classic_dataList and uses image category 3.
	 */
	public void previousData_3(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					ArrayList<HashMap<String, Object>> coverListData = DataConverter.getArrayList(data, "disp_info", "item");
					classic_dataList = coverListData;
					ImageLoadService is = new ImageLoadService(classic_dataList, 3);	//Entry한 즉시 이미지를 다운로드하기위한 루틴
					is.start();
				}
			}
		});

		Command cmd = new Command("RANKINGEX", Config.Ticket.COMMEND_URL);
		cmd.putParam("RANK_GENRE", "01004");
		cmd.putParam("RANK_FLAG", "D");
		task.execute(cmd);
	}
	
	/**
	 * Same flow as previousData_2, but it fills leasure_dataList and uses image category 4.
	 */
	public void previousData_4(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					ArrayList<HashMap<String, Object>> coverListData = DataConverter.getArrayList(data, "disp_info", "item");
					leasure_dataList = coverListData;
					ImageLoadService is = new ImageLoadService(leasure_dataList, 4);	//Entry한 즉시 이미지를 다운로드하기위한 루틴
					is.start();
				};
			}
		});

		Command cmd = new Command("RANKINGEX", Config.Ticket.COMMEND_URL);
		cmd.putParam("RANK_GENRE", "01008");
		cmd.putParam("RANK_FLAG", "D");
		task.execute(cmd);
	}
	
	/**
	 * Same flow as previousData_2, but it fills sports_dataList and uses image category 5.
	 */
	public void previousData_5(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					ArrayList<HashMap<String, Object>> coverListData = DataConverter.getArrayList(data, "disp_info", "item");
					sports_dataList = coverListData;
					ImageLoadService is = new ImageLoadService(sports_dataList, 5);	//Entry한 즉시 이미지를 다운로드하기위한 루틴
					is.start();
				};
			}
		});

		Command cmd = new Command("RANKINGEX", Config.Ticket.COMMEND_URL);
		cmd.putParam("RANK_GENRE", "01007");
		cmd.putParam("RANK_FLAG", "D");
		task.execute(cmd);
	};
	
	/**
	 * Broadcasts SERVERMESSAGE with the error text under stop, plus the current ticket list, which
	 * may still be null. Each client gets a copy through Message.obtain(smsg). A client whose send
	 * fails is logged and stays registered, unlike in the handler loops.
	 */
	public void stopLoading(String message){
		Bundle bn = new Bundle();
		Message smsg = Message.obtain(null, SERVERMESSAGE, mValue, 0);
		bn.putParcelableArrayList("coverListData", (ArrayList)ticket_dataList);
		bn.putString("stop", message);
		smsg.setData(bn);
		for(int i=mClients.size()-1; i>=0; i--){
			try{
				mClients.get(i).send(Message.obtain(smsg));
			} catch (RemoteException e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Requests the app list for the Android device type and passes the parsed map to setResult on
	 * success. On failure it broadcasts APPCOUNT with the error under err, so clients see the same
	 * what either way.
	 */
	public void loadcityinfomation(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				setResult(data);
			}
				
			@Override
			public void onError(String msg) {
				Bundle bn = new Bundle();
				bn.putString("err", msg);
				Message smsg = Message.obtain(null, APPCOUNT, mValue, 0);
				smsg.setData(bn);
				for(int i=mClients.size()-1; i>=0; i--){
					try{
						mClients.get(i).send(Message.obtain(smsg));
					} catch (RemoteException e){
						e.printStackTrace();
					}
				}
			}
	
		});
		Command cmd = new Command("INTERPARK_APP", Config.Ticket.COMMEND_URL);
		cmd.putParam("PrintRES", "A");
		cmd.putParam("APP_DEVICE", "Android");
		task.execute(cmd);
	}
	
	/**
	 * Builds the APPCOUNT bundle from the app list response. It reorders and filters the list,
	 * counts apps that need installing or updating, decides whether an update is forced and adds
	 * the first notice. It then broadcasts the bundle and may send DOWNAPP.
	 */
	private void setResult(HashMap<String, Object> data){
		TOTAL_DATA_COUNT = DataConverter.getIntData(data.get("APP_CNT"));
		Bundle bn = new Bundle();
		if(data.get("APP_LIST") != null){
			ArrayList newDataList = DataConverter.getArrayList(data, "APP_LIST", "ITEM");
			ArrayList<HashMap<String, Object>> noticeList = DataConverter.getArrayList(data.get("NOTICE"));
			ArrayList<HashMap<String, Object>> temlist = new ArrayList<HashMap<String, Object>>();
			ArrayList<HashMap<String, Object>> dList = new ArrayList<HashMap<String, Object>>();
			// Copies the list with its first two entries swapped: for entries A, B, C, D, temlist
			// becomes B, A, C, D.
			for(int i=0;i<newDataList.size();i++){
				if(i==0){
					temlist.add(i, (HashMap<String, Object>) newDataList.get(1));
				}else if(i==1){
					temlist.add(i, (HashMap<String, Object>) newDataList.get(0));
				}
				else{
					temlist.add(i, (HashMap<String, Object>) newDataList.get(i));
				}
			}

			// Both indexes start past the end, so when a package is not in the list, nothing is
			// dropped below.
			int biscuit = temlist.size(), biscuit_hd=temlist.size();
			dList.addAll(temlist);

			// Finds the positions of two package names by stripping the market prefix from
			// DOWN_URL. If a name appears more than once, the last index wins.
			for(int i=0;i<dList.size();i++){
				HashMap<String, Object> datadeice = dList.get(i);
				String tempName = (String)datadeice.get("DOWN_URL");
				tempName = tempName.replace("market://details?id=", "");
				if(tempName.equals("com.valmefen.ebook.wvga22")){
					biscuit = i;
				}else if(tempName.equals("com.valmefen.ebook.hd22")){
					biscuit_hd = i;
				}
			}
			ArrayList<HashMap<String, Object>> temparray = new ArrayList<HashMap<String, Object>> ();

			// On a device whose model contains SHW-M180, the entry at biscuit is dropped; on
			// others, the entry at biscuit_hd. With 5 entries and biscuit_hd 2, entries 0 and 1
			// keep their places, 2 is skipped, and 3 and 4 move to 2 and 3, giving 4 entries.
			if(Build.MODEL.contains("SHW-M180")){
				for(int i=0;i<temlist.size();i++){
					if(i < biscuit){
						temparray.add(i, temlist.get(i));
					}
					else if (i == biscuit){
					}
					else if(i > biscuit){
						temparray.add(i-1, temlist.get(i));
					}
				}
			}else{
				for(int i=0;i<temlist.size();i++){
					if(i < biscuit_hd){
						temparray.add(i, temlist.get(i));
					}
					else if (i == biscuit_hd){
					}
					else if(i > biscuit_hd){
						temparray.add(i-1, temlist.get(i));
					}
				}
			}
	
			TOTAL_DATA_COUNT = temparray.size();	//총갯수
			// The filtered list is appended to dataList, and the next loop reads the first
			// TOTAL_DATA_COUNT entries of dataList.
			dataList.addAll(temparray);	//복사
	
			String [] Packagename = new String[TOTAL_DATA_COUNT];
			for(int i=0;i<TOTAL_DATA_COUNT;i++){
				HashMap<String, Object> datadown = dataList.get(i);
				String tempName = (String)datadown.get("DOWN_URL");
				String tempVersion = (String)datadown.get("APP_VER");
				String tempminVersion = (String)datadown.get("MIN_VERSION");
				// Each entry becomes the text package,version,minversion, which split(",") later
				// reads back by position 0, 1 and 2.
				Packagename[i] = tempName.replace("market://details?id=", "")+","+tempVersion+","+tempminVersion;
			}
	
			String name = getApplication().getPackageName();	//com.valmefen.app.ticket
			String version = "";
			String minversion = "";
	
			// Picks this app's server version and minimum version. If this app is not in the list,
			// both stay empty.
			for(int i=0;i<Packagename.length;i++){
				String [] temp = Packagename[i].split(",");	//0은 패키지명 1은버젼
				if(temp[0].equals(name)){
					version = temp[1];	//서버버젼
					minversion = temp[2];
				}
			}
			
			PackageManager manager = this.getPackageManager();
			//서버와 단말 버젼을 비교한다.
			int totalcount = 0;
			// Which source is checked depends on whether the local DB holds a version for this
			// app. Without one, installed versions from PackageManager are compared; with one, the
			// versions stored in the DB are compared.
			String pkg = db.selectVersion("com.valmefen.app.ticket");
			if(pkg == null){
				// Counts apps that are not installed or whose installed versionName differs from
				// the server version. For example, three listed apps (one installed at the same
				// version, one at another version, one missing) give a totalcount of 2.
				for(int i=0;i<Packagename.length;i++){
					String [] temp = Packagename[i].split(",");	//0은 패키지명 1은버젼
					try{
						PackageInfo pi = manager.getPackageInfo(temp[0], 0);
						if(temp[1].equals(pi.versionName) == false){
							totalcount = totalcount+1;
						}else{
							
						}
					} catch (PackageManager.NameNotFoundException e){
						totalcount = totalcount+1;
					}
				}
				bn.putInt("totalcount", totalcount);
				bn.putInt("applistcount", TOTAL_DATA_COUNT);
				bn.putParcelableArrayList("list", (ArrayList)temparray);
			}
			else{
				// The same count taken against the DB: a missing row or a different stored version
				// each adds 1.
				for(int i=0;i<Packagename.length;i++){
					String [] temp = Packagename[i].split(",");	//0은 패키지명 1은버젼
					if(db.selectVersion(temp[0]) != null){
						if(db.selectVersion(temp[0]).equals(temp[1]) == false){
							totalcount = totalcount+1;
						}
						else{
							
						}
					}
					else{
						totalcount = totalcount+1;
					}
				}
				bn.putInt("totalcount", totalcount);
				bn.putInt("applistcount", TOTAL_DATA_COUNT);
				bn.putParcelableArrayList("list", (ArrayList)temparray);
			}

			PackageInfo pi = null;
			try {
				pi = manager.getPackageInfo("com.valmefen.app.ticket", 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			String tempv = pi.versionName;
			// Versions are compared part by part as numbers, e.g. installed "2.9.0" and minversion
			// "2.10.0" make mustNoti "Y". A missing part counts as 0, so with no entry for this app
			// (minversion empty) mustNoti is "N".
			String[] cutmin = tempv.split("\\.");
			String[] cutmax = minversion.split("\\.");
			int diff = 0;
			for(int i=0; diff==0 && i<Math.max(cutmin.length, cutmax.length); i++){
				diff = (i < cutmax.length ? DataConverter.getIntData(cutmax[i]) : 0) - (i < cutmin.length ? DataConverter.getIntData(cutmin[i]) : 0);
			}
			if(diff > 0){
				mustNoti = "Y";
			}
			else{	
				mustNoti = "N";
			}
			bn.putString("mustNoti", mustNoti);

			// MIN_HISTORY is passed through as text.
			minhistory = DataConverter.getData(data.get("MIN_HISTORY"));
			bn.putString("minhistory", minhistory);
			
			// Only the first notice goes into the bundle, and its fields are also kept in the
			// service fields.
			if(noticeList != null){
				notiList.addAll(noticeList);
				HashMap<String, Object> datanoti = notiList.get(0);
				startdate = (String) datanoti.get("SDATE");
				enddate = (String) datanoti.get("EDATE");
				confirm_name = (String) datanoti.get("CONFIRM_BTN_NM");
				cancel_name = (String) datanoti.get("CANCEL_BTN_NM");
				desc = (String) datanoti.get("DESC");
				confirm_btn_url = (String) datanoti.get("CONFIRM_BTN_URL");
				id = (String) datanoti.get("ID");
				type = (String) datanoti.get("TYPE");
				title = (String) datanoti.get("TITLE");
				bn.putString("startdate", startdate);
				bn.putString("enddate", enddate);
				bn.putString("confirm_name", confirm_name);
				bn.putString("cancel_name", cancel_name);
				bn.putString("desc", desc);
				bn.putString("confirm_btn_url", confirm_btn_url);
				bn.putString("id", id);
				bn.putString("type", type);
				bn.putString("title", title);
			}
			
			// Every client gets its own copy of the APPCOUNT message.
			Message smsg = Message.obtain(null, APPCOUNT, mValue, 0);
			smsg.setData(bn);
			for(int i=mClients.size()-1; i>=0; i--){
				try{
					mClients.get(i).send(Message.obtain(smsg));
				} catch (RemoteException e){
					e.printStackTrace();
				}
			}
			// DOWNAPP reuses the same bundle with err added. It is sent only when appdown is true
			// and dataList is not empty, to the client at index 1, which is then removed from
			// mClients.
			Message amsg = Message.obtain(null, DOWNAPP, mValue, 0);
			if(errmsg != null){
				bn.putString("err", errmsg);
				amsg.setData(bn);
			}
			if(dataList.isEmpty() == false && appdown == true){
				amsg.setData(bn);
				try{
					mClients.get(1).send(amsg);
					mClients.remove(1);
				} catch (RemoteException e){
					e.printStackTrace();
				}
			}
		}
		else{
			// With no APP_LIST and appdown set, the first client is removed without a reply.
			if(appdown == true){
				mClients.remove(0);
			}
		}
	}
	
	/**
	 * Fetches the ticket ranking, stores it in ticket_dataList and pushes it at once to every
	 * client with what MSG_REGISTER_CLIENT. That push is how a new client gets its first list
	 * without asking. Posters for this list use image category 0.
	 */
	public void previousData_1(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					Bundle bn = new Bundle();
					ArrayList<HashMap<String, Object>> coverListData = DataConverter.getArrayList(data, "disp_info", "item");
					ticket_dataList = coverListData;
					Message smsg = Message.obtain(null, MSG_REGISTER_CLIENT, mValue, 0);
					if(ticket_dataList != null){
						bn.putParcelableArrayList("coverListData", (ArrayList)ticket_dataList);
						smsg.setData(bn);
						for(int i=mClients.size()-1; i>=0; i--){
							try{
								mClients.get(i).send(Message.obtain(smsg));
							} catch (RemoteException e){
								e.printStackTrace();
							}
							
							ImageLoadService is = new ImageLoadService(ticket_dataList, 0);	//Entry한 즉시 이미지를 다운로드하기위한 루틴
							is.start();
						}
					}
				}
			}
		});
		Command cmd = new Command("RANKINGEX", Config.Ticket.COMMEND_URL);
		cmd.putParam("RANK_GENRE", "01011");
		cmd.putParam("RANK_FLAG", "D");
		task.execute(cmd);
	}
	
	/**
	 * Fetches GOODS_NOTICE, stores the list in noti_dataList and broadcasts it as GETNOTI under
	 * the key noti_dataList. The GETNOTI request case later resends this cached copy.
	 */
	public void getnoti(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					Bundle bn = new Bundle();
					ArrayList<HashMap<String, Object>> notiListData = DataConverter.getArrayList(data, "disp_info", "item");
					noti_dataList = notiListData;
					Message smsg = Message.obtain(null, GETNOTI, mValue, 0);
					if(noti_dataList != null){
						bn.putParcelableArrayList("noti_dataList", (ArrayList)noti_dataList);
						smsg.setData(bn);
						for(int i=mClients.size()-1; i>=0; i--){
							try{
								mClients.get(i).send(Message.obtain(smsg));
							} catch (RemoteException e){
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		Command cmd = new Command("GOODS_NOTICE", Config.Ticket.COMMEND_URL);
		task.execute(cmd);
	}
	
	/**
	 * Builds five identical banner entries and downloads their images as category 6, the
	 * ImageLoadService branch that falls back to adr_imgurl.
	 */
	private void getTestBannerimg(){
		ArrayList banner_dataList1 = new ArrayList();
		for(int i = 0;i < 5;i++){
			Map data = new HashMap();
			data.put("adr_imgurl", "http://app.ticketsite.example/entticket/_external/temp/app_test_img.jpg");
			data.put("linkurl", "http://m.ticketsite.example/contents/goods_info.html?GOODS_CODE=12018868");
			data.put("title","adfa");
			data.put("trakingid","BANNERID_12018868");
			data.put("action_type","INTERNAL");
			banner_dataList1.add(data);
		}
		ImageLoadService is = new ImageLoadService(banner_dataList1, 6);	//Entry한 즉시 이미지를 다운로드하기위한 루틴
		is.start();
	}

	/**
	 * Posts the banner search command from a MessageThread1, so the network call stays off the
	 * main thread.
	 */
	public void getbannerimg(){
		String [] request = {
				"POST",
				Config.Ticket.COMMEND_URL,
				"CMD=SEARCH_AREA_AD&MEM_NO=999999"
		};
		MessageThread1 thread = new MessageThread1(request);
		thread.start();
	}
	
	/**
	 * Writes the bitmap as PNG to the given path, creating the file if it is missing. Errors are
	 * logged, and the stream is closed in finally whether or not compress succeeded.
	 */
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath){
		File fileCacheItem = new File(strFilePath);
		OutputStream out = null;
		try{
			fileCacheItem.createNewFile();
			out = new FileOutputStream(fileCacheItem);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if(out != null){
				try{
					out.close();
				} catch (IOException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same flow as previousData_2, but it fills move_dataList and uses image category 1.
	 */
	public void previousData(){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {
				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					Bundle bn = new Bundle();
					ArrayList<HashMap<String, Object>> coverListData = DataConverter.getArrayList(data, "disp_info", "item");
					move_dataList = coverListData;
					ImageLoadService is = new ImageLoadService(move_dataList, 1);	//Entry한 즉시 이미지를 다운로드하기위한 루틴
					is.start();
				}
			}
		});

		Command cmd = new Command("RANKINGEX", Config.Ticket.COMMEND_URL);
		cmd.putParam("RANK_GENRE", "01009");
		cmd.putParam("RANK_FLAG", "D");
		task.execute(cmd);
	}
	
	/**
	 * Background thread that downloads one image per list item to mDirPath followed by the
	 * category and index. It then broadcasts PINISHIMAG with the category and index -1, so clients
	 * learn the whole list is done.
	 */
	class ImageLoadService extends Thread{
		List dataList;
		int category;
		
		ImageLoadService(List tempList, int category){
			this.dataList = tempList;
			this.category = category;
		};
	
		@Override
		public void run() {
			// Categories other than 6 use poster_large or fall back to PostImg. Category 6 falls
			// back to adr_imgurl and catches errors per image, so one failed download does not
			// stop the rest.
			if(this.category != 6 ){
				for(int i=0; i<dataList.size(); i++){
					isRun |= true;	//BackGroundImage 다운로드 중
					HashMap<String, Object> item = (HashMap<String, Object>) dataList.get(i);
					String imageUrl = DataConverter.getData(item.get("poster_large"));
					if(imageUrl == null || imageUrl.trim().length() < 1){
						imageUrl = DataConverter.getData(item.get("PostImg"));
					}
					// For example, category 2, item 4 is saved as mDirPath + "24".
					NetUtil.getWebImage(imageUrl, mDirPath+category+""+i);
				}
				Message msg = Message.obtain(null, PINISHIMAG, mValue, 0);
				Bundle bn = new Bundle();
				bn.putInt("category", category);
				// An index of -1 marks the end of the whole list rather than one image.
				bn.putInt("index", -1);
				msg.setData(bn);	//Activity에게 이미지다운이 끝났음을 알림
				isRun &= false;	//BackGroundImage 다운로드 끝
				for(int k=mClients.size()-1; k>=0; k--){
					try{
						mClients.get(k).send(Message.obtain(msg));
					} catch (RemoteException e){
		                e.printStackTrace();
					}
				}
			}else{
				for(int i=0; i<dataList.size(); i++){
					isRun |= true;	//BackGroundImage 다운로드 중
					HashMap<String, Object> item = (HashMap<String, Object>) dataList.get(i);
					String imageUrl = DataConverter.getData(item.get("poster_large"));
					if(imageUrl == null || imageUrl.trim().length() < 1){
						imageUrl = DataConverter.getData(item.get("adr_imgurl"));
					}
					try {
						NetUtil.getWebImage(imageUrl, mDirPath+category+""+i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Message msg = Message.obtain(null, PINISHIMAG, mValue, 0);
				Bundle bn = new Bundle();
				bn.putInt("category", category);
				bn.putInt("index", -1);
				msg.setData(bn);	//Activity에게 이미지다운이 끝났음을 알림
				isRun &= false;	//BackGroundImage 다운로드 끝
				for(int k=mClients.size()-1; k>=0; k--){
					try{
						mClients.get(k).send(Message.obtain(msg));
					} catch (RemoteException e){
		                e.printStackTrace();
					}
				}
			}
			super.run();
		};
	};
	
	/**
	 * Runs one HTTP request off the main thread and hands the whole body to sendMessage, so the
	 * reply goes to mRequestClient with what mRequestType.
	 */
	class MessageThread extends Thread{
		String method;
		String url;
		String params;
		
		/**
		 * The request array holds the method, URL and form parameters in that order and must have
		 * at least three elements.
		 */
		MessageThread(String[] request){
			this.method = request[0];
			this.url = request[1];
			this.params = request[2];
		}
		@Override
		public void run() {
			loadMessageList(method, url, params);
		}
		public void loadMessageList(String method, String url, String params){
			StringBuffer sb = new StringBuffer();
			BufferedReader rd = null;
			try{
				rd = new BufferedReader(new InputStreamReader(NetUtil.httpRequest(method, url, params)));
				String result = null;
				// Lines are joined without separators, so line breaks in the body do not reach the
				// client.
				while((result=rd.readLine()) != null){
					sb.append(result);
				}
				String response = sb.toString();
				// If anything throws before this point, nothing is sent and the requesting client
				// gets no reply.
				sendMessage(response);
			} catch (IOException e){
				e.printStackTrace();
			} catch(Exception e ){
				e.printStackTrace();
			} finally {
				NetUtil.closeQuietly(rd);
			}
		}
	};

	/**
	 * Same request flow as MessageThread, but it parses the body as JSON and broadcasts the
	 * banners to all clients.
	 */
	class MessageThread1 extends Thread{
		String method;
		String url;
		String params;
		
		MessageThread1(String[] request){
			this.method = request[0];
			this.url = request[1];
			this.params = request[2];
		}
		@Override
		public void run() {
			loadMessageList(method, url, params);
		}
		public void loadMessageList(String method, String url, String params){
			StringBuffer sb = new StringBuffer();
			BufferedReader rd = null;
			try {
				rd = new BufferedReader(new InputStreamReader(NetUtil.httpRequest(method, url, params)));
				String result = null;
				while((result=rd.readLine()) != null){
					sb.append(result);
				}
				String response = sb.toString();
				// Each banner is kept as its JSON text. A fetch that lists banners replaces the
				// earlier list, so a repeated fetch does not add them twice.
				JSONObject jo = new JSONObject(response);
				if(jo.has("ITEM")){
					banner_dataList = new ArrayList();
					JSONArray jarray = jo.getJSONArray("ITEM");
					for (int i=0; i < jarray.length(); i++) {
					    JSONObject item = (JSONObject) jarray.get( i );
					    banner_dataList.add(item.toString());
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				NetUtil.closeQuietly(rd);
			}
			// This check runs after the finally block even when the request failed. In that case
			// the earlier banner list, if any, is sent again.
			if(banner_dataList.size() > 0){
				// The list is also placed on the application object, where other components can
				// read it.
				app.banner_dataList1 = (ArrayList)banner_dataList;
				Message smsg = Message.obtain(null, BANNER_IMG, mValue, 0);
				Bundle bn1 = new Bundle();
				bn1.putParcelableArrayList("banner_dataList", (ArrayList) banner_dataList);
				smsg.setData(bn1);
				for(int i=mClients.size()-1; i>=0; i--){
					try{
						mClients.get(i).send(Message.obtain(smsg));
					} catch (RemoteException e){
						e.printStackTrace();
					}
				}
			}
		}
	};
	
	/**
	 * Fetches seat grades for one performance and overwrites move_dataList with the result,
	 * reading the upper-case DISP_INFO and ITEM keys. Later GET_MOVIE and MSG_SET_VALUE requests
	 * therefore return seat grades until previousData runs again. The result is broadcast with
	 * what MSG_REGISTER_CLIENT.
	 */
	public void getSeatGradeInfo(final String goodcode, final String picecode, final String num, final String bizcode){
		AsyncSimple task = new AsyncSimple();
		task.setAsyncListener(new AsyncSimple.AsyncListener() {
			@Override
			public void onError(String msg) {
				stopLoading(msg);
			}
			@Override
			public void onComplete(int idx, HashMap<String, Object> data) {

				if(DataConverter.getIntData(data.get("RES_CODE")) >= 500){
					stopLoading(DataConverter.getData("RES_MESSAGE"));
				}else{
					Bundle bn = new Bundle();
					ArrayList<HashMap<String, Object>> coverListData = DataConverter.getArrayList(data, "DISP_INFO", "ITEM");
					move_dataList = coverListData;
					Message smsg = Message.obtain(null, MSG_REGISTER_CLIENT, mValue, 0);
					if(move_dataList != null){
						bn.putParcelableArrayList("coverListData", (ArrayList)move_dataList);
						smsg.setData(bn);
						for(int i=mClients.size()-1; i>=0; i--){
							try{
								mClients.get(i).send(Message.obtain(smsg));
							}catch (RemoteException e){
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		Command cmd = new Command("BOOKING_SEAT_GRADE", Config.Ticket.COMMEND_URL);
		cmd.putParam("PrintRES", "S");
		cmd.putParam("GOODS_CODE", goodcode);
		cmd.putParam("PLACE_CODE", picecode);
		cmd.putParam("PLAY_SEQ", num);
		cmd.putParam("BIZ_CODE", bizcode);
		task.execute(cmd);
	}

	/**
	 * Adds the ticket list to the Bundle carried in msg.obj and sends it as MSG_SET_VALUE to each
	 * client. The same Bundle is changed in place and attached to every message; a client whose
	 * send fails is removed.
	 */
	public void getRandDataList(Message msg){
		for(int i=mClients.size()-1; i>=0; i--){
			try{
				Bundle bn = ((Bundle)msg.obj);
				Message smsg = Message.obtain(null, MSG_SET_VALUE, mValue, 0);
				bn.putParcelableArrayList("coverListData", (ArrayList)ticket_dataList);
				smsg.setData(bn);
				mClients.get(i).send(smsg);
			}catch (RemoteException e){
				mClients.remove(i);
			}
		}
	}
	/**
	 * The reply's what is mRequestType, so the caller receives the code it asked with. It goes
	 * once, to the client that asked; the registered clients are left as they are.
	 */
	private void sendMessage(String data){
		Message smsg = Message.obtain(null, mRequestType, mValue, 0);
		Bundle bn = new Bundle();
		bn.putString("result", data);
		smsg.setData(bn);
		try{
			// mRequestClient is set by the POPULARITY_SEARCH case before the request thread
			// starts.
			mRequestClient.send(smsg);
		} catch (RemoteException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Always opens the DB. Only with a network connection does it set up the application
	 * reference, image directory and notification manager and start the two startup fetches.
	 * Offline, app and mNM stay null and mDirPath stays empty.
	 */
	@Override
	public void onCreate() {
		db = new DbManager(this);
		if(NetUtil.isConnected(MessengerService.this)){
			app = (InterParkTicketApplication)getApplication();
			mDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/InterparkTicket/";
			File dir = new File(mDirPath);
			// mkdir creates only the last directory level, so the external storage root must
			// already exist.
			if(dir.isDirectory() == false)	dir.mkdir();
			mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			loadbigbanner();
			loadcityinfomation();
		}
	}
	
	/**
	 * Hashes the string's bytes in the platform default charset. Each digest byte, masked to
	 * 0-255, is appended as Integer.toHexString text. Returns an empty string if MD5 is
	 * unavailable.
	 */
	public String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();
	        StringBuffer hexString = new StringBuffer();
	        for (int i=0; i<messageDigest.length; i++){
	        	hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
	        }
	        String calcMd5 = hexString.toString();
	        return calcMd5;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Posts the big banner command asking for JSON. MyAsyncTask1 broadcasts the raw response text
	 * as MAIN_BIG_BANNER.
	 */
	private void loadbigbanner(){
		MyAsyncTask1 task = new MyAsyncTask1();
		String url= Config.Ticket.COMMEND_URL;
		String params= "CMD=MAIN_BIG_BANNER&TYPE=JSON";
		task.execute(url, params);
	}
	private class MyAsyncTask1 extends AsyncTask<String, String, String>{
		int dept = 0;
		MyAsyncTask1 () {
			
		}
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(String... params) {
			// On any exception, the text read so far is returned, possibly empty, and it is still
			// broadcast.
			StringBuffer ret = new StringBuffer();
			try {
				URL url = new URL(params[0]);
				URLConnection con = url.openConnection();
				con.setDoOutput(true); // 데이터를 쓰는곳을 사용한다.   true
				OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream(),"UTF-8");
				wr.write(params[1]); // OutputStream으로  POST 방식으로  요청함
				wr.flush();
				BufferedReader rd = new BufferedReader(new InputStreamReader( con.getInputStream(),"UTF-8")); //body의 내용을 읽기위함
				String line;
				while ((line = rd.readLine()) != null) { // buffer의 내용이 더 있으면 반복문을 반복
					ret.append(line); //읽었던 내용을 최종 리턴값인 ret에 더함.
				}
				wr.close();
				rd.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}		
				return ret.toString();
		}
		
		/**
		 * Runs on the main thread, caches the text in bigbannerstr and sends it to each client
		 * registered at that moment. Clients that register later do not get it from here.
		 */
		@Override
		protected void onPostExecute(String data) {
			bigbannerstr = data;
			Bundle bn = new Bundle();
			for(int i=mClients.size()-1; i>=0; i--){
				try{
					Message smsg = Message.obtain(null, MAIN_BIG_BANNER, mValue, 0);
					if(bigbannerstr != null){
						bn.putString("bigbannerstr", bigbannerstr);
						smsg.setData(bn);
						mClients.get(i).send(smsg);
					}
				} catch (RemoteException e){
					mClients.remove(i);
				}
			}
		}
	};

	/**
	 * Cancels the notification posted by showNotification, which uses this same string resource id
	 * as its notification id.
	 */
	@Override
	public void onDestroy() {
		if(mNM != null){
			mNM.cancel(R.string.remote_service_started);
		}
	}

	/**
	 * Every client gets the same Messenger, so all clients share one handler and one set of cached
	 * lists.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	/**
	 * Posts a notification that opens Ranking when tapped. It uses the older Notification
	 * constructor together with setLatestEventInfo.
	 */
	private void showNotification() {
		Notification notification = new Notification(R.drawable.alert_icon, "remote_service_started", System.currentTimeMillis());
		PendingIntent contentIntent = 
		PendingIntent.getActivity(this, 0, new Intent(this, Ranking.class), 0);
		notification.setLatestEventInfo(this, "R.string.remote_service_label", "remote_service_started", contentIntent);
		mNM.notify(R.string.remote_service_started, notification);
	}
}
