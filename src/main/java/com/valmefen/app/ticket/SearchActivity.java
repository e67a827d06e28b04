/*
 * Runs a search screen with a text field, live suggestions and three tabs (recent searches,
 * popular keywords and recently viewed products) that share one ListView, plus a banner pager
 * above them. Typing posts each change to the mSearch handler, which starts SearchListAsyncTask;
 * its result rebuilds the category header and the keyword rows of mLvSearch. The two local lists
 * come from DbManager, and the popular list arrives from a bound MessengerService through
 * IncomingHandler. mTabIndex is shared state: tab buttons set it, suggestion results switch it to
 * LIST_VIEW2, and SearchAdapter reads it each time it draws a row, while mShownTab keeps the tab
 * actually on screen. Starting a search records it in the database, opens MainWebActivity and
 * finishes this activity.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmefen.app.ticket.bean.BaseBean;
import com.valmefen.app.ticket.bean.RecentlyProductsBean;
import com.valmefen.app.ticket.bean.SearchBean;
import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.service.MessengerService;
import com.valmefen.app.ticket.util.AnimateFirstDisplayListener;
import com.valmefen.app.ticket.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the clear, back, search, delete-all and tab buttons and as the
 * item listener for both list views, so onClick switches on the view id and onItemClick on the
 * row's bean type.
 */
public class SearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Debuggging Tag
	 */
	private static final String TAG = "SearchActivity";
	
	/**
	 * TabButton ID
	 */
	private int[] mBtnTabId = new int[] { R.id.btnRecently, R.id.btnPopularity, R.id.btnRecentlyitem };
	/**
	 * TabButton
	 */
	private Button[] mBtnTab = new Button[mBtnTabId.length];
	/**
	 * Tab Index
	 */
	private int mTabIndex = 0;
	/**
	 * Tab whose list is shown in mListView
	 */
	private int mShownTab = 0;
	/**
	 * Index values shared by the tabs and the row renderer: 0 is recent searches and 1 is popular
	 * keywords. 2 is both the recently viewed products tab and the suggestion style that
	 * SearchAdapter uses once an autocomplete result has set mTabIndex.
	 */
	private static final int LIST_VIEW0 = 0;
	private static final int LIST_VIEW1 = 1;
	private static final int LIST_VIEW2 = 2;
	
	private ArrayList<RecentlyProductsBean> mRecentlyProductList = new ArrayList<RecentlyProductsBean>();
	/**
	 * Loaded from the database in onCreate and wrapped by mRecentlyAdapter as the same list
	 * object, so delDialog removes rows from it in place and then refreshes the adapter.
	 */
	private ArrayList<SearchBean> mRecentlyList = new ArrayList<SearchBean>();
	/**
	 * Suggested keywords from the HTTP autocomplete reply; onPostExecute replaces it with a new
	 * list on every response.
	 */
	private ArrayList<SearchBean> mSearchList = new ArrayList<SearchBean>();
	
	private EditText mEtSearch;
	ImageView clear;
	private ImageView mIvSearch;
	private LinearLayout mListViewArea;
	/**
	 * Built in code and added to llListViewArea; shows the selected tab, with an empty-state
	 * header when that tab's list is empty.
	 */
	private ListView mListView;
	private SearchAdapter mRecentlyAdapter;
	/**
	 * Stays null until the service answers message 114; while it is null the popular tab shows no
	 * rows.
	 */
	private SearchAdapter mPopularityAdapter;
	ProductAdapter mRecentlyProductAdapter;
	private SearchAdapter mSearchAdapter;
	
	private View mVrecentlyFooter;
	private View mVrecentlyHeader;
	private View mVrecentprdHeader;
	
	private LinearLayout mLlAutoCateArea;
	private ImageView mIvAutoCateLine;
	private TextView mTvAutoCateTitle;
	private View mVAutoCateHeader;
	
	private DbManager mDbManager;
	
	private Context mContext;
	/**
	 * Second list, used only for suggestions, with mVAutoCateHeader holding category rows above
	 * the keyword rows.
	 */
	private ListView mLvSearch;
	/**
	 * mService is set in onServiceConnected and cleared on disconnect; mMessenger wraps
	 * IncomingHandler and is sent to the service as replyTo, so replies are handled on the main
	 * thread.
	 */
	private Messenger mService = null;
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	
	/**
	 * Key of the string array of popular keywords in the reply handled under what 114.
	 */
	private final String ITEM = "ITEM";
	private final String KEY_ERROR_CODE = "error_code";
	private final String KEY_ERROR_MESSAGE = "error_message";
	private final String KEY_WORDLIST = "wordlist";
	private final String KEY_WORD = "word";
	
	/**
	 * Keys of the autocomplete JSON: KEY_ALL names the array of suggested keywords, and each
	 * object in it gives its text under KEY_SEARCHQUERY.
	 */
	private final String KEY_ALL = "all";
	private final String KEY_SEARCHQUERY = "searchquery";
	
	/**
	 * Modes passed to delDialog: remove every row of a table, or only the row at a given position.
	 */
	private final int DELETE_ALL = 0;
	private final int DELETE_ONE = 1;
	
	private boolean EXIST_KEYWORD = false;
	
    /**
     * options is for product thumbnails and shows a poster placeholder while loading, for an empty
     * URL or on failure; options1 is for banners and shows white in those cases. Both cache in
     * memory and on disc.
     */
    private DisplayImageOptions options;
	private DisplayImageOptions options1;
	
	/**
	 * Once bound, wraps the binder in a Messenger and sends what 114 with replyTo set;
	 * IncomingHandler turns the reply, also tagged 114, into mPopularityAdapter. A RemoteException
	 * is ignored and the request is not retried.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = new Messenger(service);
			try {
				Message msg = Message.obtain(null, 114);
				msg.replyTo = mMessenger;
				mService.send(msg);
			} catch (RemoteException e) {			

			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};
	
	 /**
	  * Pairs with bindService in onCreate. Unbinding does not call onServiceDisconnected, so
	  * mService keeps its last value.
	  */
	 @Override
		protected void onDestroy() {

	 		// 서비스 연결 해제
	 		unbindService(mConnection);
	 		

	 		super.onDestroy();
	 	}
	
	/**
	 * Order matters here: both database lists must be loaded before initLayout wraps them in
	 * adapters, display and metrics must be set before initLayout sizes the tab text, and
	 * banner_dataList1 and adapter must both exist before setbannerpager attaches the pager.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		/**
		 * Connect Database
		 */
		mDbManager = new DbManager(mContext);
		
		// Application object that provides the shared image loader and the banner list copied
		// below.
		app = (InterParkTicketApplication)getApplication();
		/**
		 * Get Data
		 */
		mRecentlyList = mDbManager.querySearchList();
		
		/**
		 * Get Data
		 */
		mRecentlyProductList = mDbManager.queryRecentlyProduct();
		
		// display and metrics feed every text size in this class, computed as width/24 or width/28
		// scaled by 160/densityDpi.
		display = getWindowManager().getDefaultDisplay();
		
		metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 
		display.getMetrics(metrics);
		
		
		setContentView(R.layout.activity_search);
		
		// BIND_AUTO_CREATE starts the service if it is not running; the popular list arrives later
		// through mConnection and IncomingHandler.
		bindService(new Intent(getApplicationContext(), MessengerService.class), mConnection, Context.BIND_AUTO_CREATE);
		
		// Tab to open with, read from the INDEX extra with 0 as the default; initLayout picks the
		// first adapter from it.
		mTabIndex = getIntent().getIntExtra("INDEX", 0);
		
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.oc_search_poster)
		.showImageForEmptyUri(R.drawable.oc_search_poster)
		.showImageOnFail(R.drawable.oc_search_poster)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		
		options1 = new DisplayImageOptions.Builder()
		 .showStubImage(R.color.white)
		 .showImageForEmptyUri(R.color.white)
		 .showImageOnFail(R.color.white)
		 .cacheInMemory()
	     .cacheOnDisc()
		 .build();
		
		initLayout();
		 // Copied from the application after initLayout; setbannerpager hides the banner area when
		 // this list is null or empty.
		 banner_dataList1 = app.banner_dataList1;

		mDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/TicketApp";
		
		adapter = new BookDataAdapter();
		setbannerpager();
		
	}
	
	
	DisplayMetrics metrics;
	/**
	 * Finds the views, wires the listeners, builds mListView, both local tab adapters and the
	 * suggestion list, then attaches the starting tab's adapter. For INDEX 1 no adapter is
	 * attached here, so the list stays empty until a tab button is pressed.
	 */
	private void initLayout() {
		mEtSearch = (EditText)findViewById(R.id.etSearch);
		clear=(ImageView) findViewById(R.id.clear);
		clear.setOnClickListener(this);
		findViewById(R.id.deleteallbutton).setOnClickListener(this);
		findViewById(R.id.backbutton).setOnClickListener(this);
		
		// Each non-empty change posts the whole text to mSearch, which starts one autocomplete
		// request per change. Emptying the field only hides the clear icon and leaves the last
		// suggestions on screen.
		mEtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(mEtSearch.getText().toString().length() > 0) {
	 				clear.setVisibility(View.VISIBLE);
	 				mSearch.sendMessage(mSearch.obtainMessage(0, mEtSearch.getText().toString()));
	 			} else {
	 				clear.setVisibility(View.GONE);
	 			}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// The search key with non-blank text opens the results; returning false leaves the IME's
		// own handling of the action in place.
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mEtSearch.getText().toString().trim().length() > 0) {
                	
                	goSearchWeb(mEtSearch.getText().toString(), "", "");
                		
                }
                return false;
            }
        });
		
		mIvSearch = (ImageView)findViewById(R.id.ivSearch);
		mIvSearch.setOnClickListener(this);
		
		mListViewArea = (LinearLayout)findViewById(R.id.llListViewArea);
		
		// Each tab button gets one third of the display width, for example 360 px on a 1080 px
		// screen. Text size is width/24 in integer division times 160/densityDpi: 1080 px at 480
		// dpi gives 45 times one third, which is 15.
		for(int i=0;i<mBtnTab.length;i++) {
			mBtnTab[i] = (Button)findViewById(mBtnTabId[i]);
			mBtnTab[i].setOnClickListener(this);
			mBtnTab[i].getLayoutParams().width = getWindowManager().getDefaultDisplay().getWidth()/3;
			mBtnTab[i].setTextSize((display.getWidth()/24)*(160f / metrics.densityDpi));
		}
		
		/**
		 * Create ListView
		 */
		mListView = new ListView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mListView.setLayoutParams(params);
		
		mListView.setScrollingCacheEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(getResources().getDrawable(R.drawable.color_d6d6d6));
		mListView.setDividerHeight(1);
		
		mListView.setSelector(getResources().getDrawable(R.drawable.search_background_selector));
		mListView.setOnItemClickListener(this);
		
		// Hides the keyboard when a touch on the list ends; returning false leaves scrolling and
		// item clicks to the ListView.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_UP) {
			    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			    	imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
			    }
				
				return false;
			}
		});
		
		mListViewArea.addView(mListView);
		// Runs before any adapter is set on mListView, because header views have to be added while
		// no adapter is attached on older Android versions.
		createRecentlyView();
		
		
		mRecentlyAdapter = new SearchAdapter(mRecentlyList);
		mRecentlyProductAdapter = new ProductAdapter(mRecentlyProductList);
		
		mLvSearch = (ListView)findViewById(R.id.lvSearch);
		mVAutoCateHeader = LayoutInflater.from(mContext).inflate(R.layout.activity_search_auto_header, null);
		
		mTvAutoCateTitle= (TextView)mVAutoCateHeader.findViewById(R.id.tvAutoCateTitle);
		mLlAutoCateArea = (LinearLayout)mVAutoCateHeader.findViewById(R.id.llAutoAcateArea);
		mIvAutoCateLine = (ImageView)mVAutoCateHeader.findViewById(R.id.ivLine);
		
		// The category header is not selectable and takes position 0, so onItemClick reads rows
		// through getItemAtPosition, which accounts for the header. mSearchAdapter is still null
		// here; a suggestion result replaces it.
		mLvSearch.addHeaderView(mVAutoCateHeader, null, false);
		mLvSearch.setAdapter(mSearchAdapter);
		mLvSearch.setOnItemClickListener(this);
		if(mTabIndex == 0) {
			mListView.setAdapter(mRecentlyAdapter);	
		} else if(mTabIndex == 1) {
			
			
		} else if(mTabIndex == 2) {
			mListView.setAdapter(mRecentlyProductAdapter);
		}
		
		setSelectedTab();
	}
	/**
	 * Packs the URL, the method and the form-encoded body into one array for SearchListAsyncTask.
	 * A keyword such as 'a b' becomes q=a+b&caller=autocmpl&conv=Y, because URLEncoder turns
	 * spaces into plus signs.
	 */
	private void sendSearchList(String keyword) {

		SearchListAsyncTask task = new SearchListAsyncTask();
		String[] request_keyword = new String[3];
		request_keyword[0] = "http://search.ticket.example:8080/autocmpl/select";
		request_keyword[1] = "GET";
		StringBuffer buffer = new StringBuffer();
		try {
			buffer.append("q=").append(URLEncoder.encode(keyword, "UTF-8"));
			buffer.append("&");
			buffer.append("caller=autocmpl&");
			buffer.append("conv=Y");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		request_keyword[2] = buffer.toString();
		task.execute(new String[][] { request_keyword });
	}
	/**
	 * Adds the empty-state header for tab 0 or tab 2, and only if that field is null;
	 * createRecentlyView clears both fields first, so a fresh header is inflated each time. Tab 1
	 * never gets a header.
	 */
	private void setHeaderView() {
		
		
		if(mTabIndex == 0) {
			if(mVrecentlyHeader == null) {
				mVrecentlyHeader = LayoutInflater.from(mContext).inflate(R.layout.activity_search_row_header, null);
				mListView.addHeaderView(mVrecentlyHeader, null, false);
			}
		} else if(mTabIndex == 2) {
			if(mVrecentprdHeader == null) {
				mVrecentprdHeader = LayoutInflater.from(mContext).inflate(R.layout.activity_search_prd_row_header, null);
				mListView.addHeaderView(mVrecentprdHeader, null, false);
			}
		} 
		
	}
	BookDataAdapter adapter;
		View  bannerlayout;
		List banner_dataList1;
		private View bannerLayout;
		InterParkTicketApplication app;
		
		/**
		 * Shows the banner pager only for a non-empty list, and shows the circle indicator only
		 * when there are two or more banners.
		 */
		private void setbannerpager() {
			
			
			bannerlayout = (View)findViewById(R.id.bannerlayout);
			
			if(banner_dataList1 == null || banner_dataList1.size()==0)
			{
				bannerlayout.setVisibility(View.GONE);
			}
			else
			{
				ViewPager subpager= (ViewPager) bannerlayout.findViewById(R.id.subviewpager);
				CirclePageIndicator indicator= (CirclePageIndicator) bannerlayout.findViewById(R.id.subindicator);
				subpager.setAdapter(adapter);
				if(banner_dataList1.size()<2)
				{
					indicator.setVisibility(View.GONE);
				}
				else
				{
					indicator.setViewPager(subpager);
				}
			}
			
			
		}
		
		/**
		 * Pager adapter over banner_dataList1, where each entry is a JSON string with title, link,
		 * imageurl and trackingid; only link and imageurl affect what is shown.
		 */
		private class BookDataAdapter extends PagerAdapter {
			LayoutInflater inflater ;
			private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

			public BookDataAdapter( ){
				 inflater = getLayoutInflater(); 
			}

			public int getCount() {
				return banner_dataList1.size();
			}


			@Override
			public int getItemPosition(Object object) {
				// -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is
				// rebuilt rather than kept.
				return -2;
			}
			
			
			
			public Object getItem(int arg0) {
				return null;
			}

			public long getItemId(int arg0) {
				return arg0;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}

			/**
			 * Inflates one banner page, loads its image with options1, sets a tap handler and adds
			 * the page to the pager at index 0. A missing key or a non-string entry is caught and
			 * printed.
			 */
			@Override
			public Object instantiateItem(ViewGroup collection, int position) {
				
				View banerimageView1 = inflater.inflate(R.layout.bannerlay, null, false);
				
				ImageView view = (ImageView) banerimageView1.findViewById(R.id.banerimageView1);
 
				try {
					String bannerJson = (String) banner_dataList1.get(position);
					JSONObject item = new JSONObject(bannerJson);
				
			  String title = item.getString("title");
			  final String LINKURL  = item.getString("link");
			  String imageUrl  = item.getString("imageurl");
			  String TRACKERCODE = item.getString("trackingid");
			  // The target is fixed to INTERNAL, so a tap always opens the link in MainWebActivity
			  // with request code 1200 and this screen stays open.
			  final String LINKTARGET = "INTERNAL";
			    
			    InterParkTicketApplication.imageLoader.displayImage(imageUrl, view, options1, animateFirstListener);
			   
			    
			    view.setOnClickListener(new View.OnClickListener() {
		       		 public void onClick(View v) {
		       			 if (LINKTARGET!=null) {
		       			 //링크타겟이 널이 아닐 경우,
		       			 if (LINKTARGET.equals("INTERNAL")) {
		       				//내부필요할경우
		       				 Intent intent = new Intent(SearchActivity.this, MainWebActivity.class);
		 		       		 intent.putExtra("method", "GET");
		 		       		 intent.putExtra("showbottom", true);
		 		       		 intent.putExtra("menuindex", 0);
		 		       		 intent.putExtra("url", LINKURL);
		 		       		 intent.putExtra("param", "");
		 		       		 startActivityForResult(intent, 1200);
		       			 }else if (LINKTARGET.equals("EXTERNAL")){
		       				//외부필요할경우
		       				 Uri uri = Uri.parse(LINKURL);
		       				 Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		       				 startActivity(intent);
		       			 } else if (LINKTARGET.equals("POPUP")) {
		       				//팝업필요할경우
		       			 }
		       			}
		       		 }
		       	 });
			    
					((ViewPager) collection).addView(banerimageView1, 0);
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			return banerimageView1;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the inflated view itself, as returned by
				// instantiateItem.
				return view.equals(object);
			}

		
		}
		Display display;
		
	/**
	 * Removes both empty-state headers and adds one back only when the current tab's list is
	 * empty. For tab 2 it first reads the recently viewed products from the database again to
	 * decide this.
	 */
	private void createRecentlyView() {
		
		if(mVrecentlyHeader != null)
			mListView.removeHeaderView(mVrecentlyHeader);
		
		if(mVrecentprdHeader != null)
			mListView.removeHeaderView(mVrecentprdHeader);
		
		mVrecentprdHeader = null;
		mVrecentlyHeader = null;
		
		
		if(mTabIndex == 0) {
			if(mRecentlyList == null || mRecentlyList.size() <= 0) {
				setHeaderView();
			}
		} else if(mTabIndex == 2) {
			mRecentlyProductList = mDbManager.queryRecentlyProduct();
			if(mRecentlyProductList == null || mRecentlyProductList.size() <= 0) {
				setHeaderView();
			}
				
		}
	}
	
	/**
	 * Records the tab in mShownTab, which delete-all reads because mTabIndex moves to LIST_VIEW2
	 * when suggestions arrive. It colors the selected button and hides delete-all on the popular
	 * tab.
	 */
	private void setSelectedTab() {
		mShownTab = mTabIndex;
		for(int i=0;i<mBtnTab.length;i++) {
			mBtnTab[i].setBackgroundColor(i==mTabIndex?Color.parseColor("#f06a6a"):Color.parseColor("#f6f6f6"));
			mBtnTab[i].setTextColor(i==mTabIndex?Color.parseColor("#ffffff"):Color.parseColor("#333333"));
		}
		
		if(mTabIndex == 1) {
			findViewById(R.id.deleteallbutton).setVisibility(View.GONE);
		} else {
			findViewById(R.id.deleteallbutton).setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Fetches the autocomplete JSON on a background thread, then rebuilds the category header and
	 * the keyword list on the main thread.
	 */
	private class SearchListAsyncTask extends AsyncTask<String[], Void, String> {
		
		@Override
		     protected void onPreExecute() {
		     }
		
		@Override
		protected String doInBackground(String[]... params) {			
			// Stays empty on a non-200 reply or on any exception; the JSON parse in onPostExecute
			// then throws and the keyword list is left empty.
			String result = "";			

			String[] temp_params = params[0];
			String url = temp_params[0];
			String method = temp_params[1];
			String param = temp_params[2];
			HttpURLConnection conn = null;
			try {
				URL urlObject = new URL(url);
				conn = (HttpURLConnection)urlObject.openConnection();
				// A timeout of zero means no limit on connecting or reading.
				conn.setConnectTimeout(0);
				conn.setReadTimeout(0);	
				conn.setDefaultUseCaches(false);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod(method);			
				conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				conn.connect();
				// The encoded query is written as the request body, and the writer is closed
				// before the response code is read.
				PrintWriter pw = new PrintWriter(new OutputStreamWriter(conn.getOutputStream()));
				pw.write(param);
				pw.flush();
				pw.close();
				
				if(conn.getResponseCode() == 200){
					StringBuffer sb = new StringBuffer();
					// The reply is decoded as EUC-KR, and its lines are joined with no separator.
					BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(),"EUC-KR"));
					String rd_result;
					while((rd_result = rd.readLine())!=null){
						sb.append(rd_result);
					}
					rd.close();
					result = sb.toString();	
				}
			} catch (IOException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			} finally {
				if(conn != null) {
					conn.disconnect();
				}
			}
			
			
			return result;
		}
		
		@Override
	     protected void onPostExecute(String result) {
			// From here on SearchAdapter draws rows in suggestion style; delete icons take their
			// table from the tab index passed to delDialog.
			mTabIndex = LIST_VIEW2;
			
			mSearchList = new ArrayList<SearchBean>();
			
			try{
				// 응답: "suggest.cat" 카테고리 목록, "all" 추천 검색어 목록
				JSONObject jsob = new JSONObject(result);
				
				// Category suggestions: each entry with a non-empty path becomes a tappable row in
				// mLlAutoCateArea. The title, the area and the line show only when the array is
				// non-empty, and old rows are removed first so that one reply's categories do not
				// add to the last one's.
				if(!jsob.isNull("suggest.cat")) {
					JSONArray suggest = jsob.getJSONArray("suggest.cat");
					
					mTvAutoCateTitle.setVisibility(suggest.length()>0 ? View.VISIBLE : View.GONE);
					mLlAutoCateArea.setVisibility(suggest.length()>0 ? View.VISIBLE : View.GONE);
					mIvAutoCateLine.setVisibility(suggest.length()>0 ? View.VISIBLE : View.GONE);
					
					mLlAutoCateArea.removeAllViews();
					
					if(suggest.length()>0) {
						for(int i = 0 ; i < suggest.length() ; i++) {
						
						JSONObject data = suggest.getJSONObject(i);
						
						final SearchBean bean = new SearchBean();
						bean.no = data.getString("no");
						bean.name = data.getString("name");
						
						String path = data.getString("path");
						if(path != null && path.length() > 0) {
							String[] path_data = path.split(">");
							
							View cate_view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_auto_header_row, null);
							
							cate_view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									
									// A category tap searches by the category name and records the
									// category number with it.
									goSearchWeb(bean.name, bean.no,bean.name);
									
								}
							});
							
							TextView tv_cate0 = (TextView)cate_view.findViewById(R.id.tvCate0);
							
							if(path_data.length>=2) {
								// Shows only the last two path levels: 'A > B > C' splits into 'A
								// ', ' B ' and ' C', which gives 'B > C'. A path with no '>' is
								// shown whole.
								bean.title = path_data[path_data.length-2].trim() + " > " + path_data[path_data.length-1].trim();
								
								SpannableStringBuilder tv_cate0_builder = Util.setTextOptions(bean.title, mEtSearch.getText().toString(), mEtSearch.getText().toString());
								tv_cate0.setText(tv_cate0_builder);
							} else {
								SpannableStringBuilder tv_cate0_builder = Util.setTextOptions(path_data[path_data.length-1], mEtSearch.getText().toString(), mEtSearch.getText().toString());
								
								tv_cate0.setText(tv_cate0_builder);
							}
							
							mLlAutoCateArea.addView(cate_view);
							
						}
						}
					}
				} else {
					mTvAutoCateTitle.setVisibility(View.GONE);
					mLlAutoCateArea.setVisibility(View.GONE);
					mIvAutoCateLine.setVisibility(View.GONE);
				}
				
				if(!jsob.isNull(KEY_ALL)) {
					JSONArray all = jsob.getJSONArray(KEY_ALL);
					
					for(int i = 0 ; i < all.length() ; i++) {
						
						JSONObject data = all.getJSONObject(i);
						
						SearchBean bean = new SearchBean();
						
						bean.title = data.getString(KEY_SEARCHQUERY);
						
						mSearchList.add(bean);
						
					}
					
				}
				
				mSearchAdapter = new SearchAdapter(mSearchList);
				mLvSearch.setAdapter(mSearchAdapter);
				
			}catch(JSONException e) {
				e.printStackTrace();
				
				
				// On a JSON error the list still gets an adapter, holding whatever keywords were
				// parsed before the failure, or none.
				mSearchAdapter = new SearchAdapter(mSearchList);
				mLvSearch.setAdapter(mSearchAdapter);
			}
		}
	}
	
	/**
	 * Opens a product page in MainWebActivity and finishes this screen with the slide-out
	 * animation.
	 */
	private void goWebView(String url) {
    	Intent intent = new Intent(SearchActivity.this, MainWebActivity.class);
		 intent.putExtra("method", "GET");
		 intent.putExtra("showbottom", true);
		 intent.putExtra("menuindex", 0);
		 intent.putExtra("url", url);
		 intent.putExtra("param", "");
		 startActivityForResult(intent, 1200);
		 finish();
			overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
	
	/**
	 * Records the search only when the field has text, so tapping a stored or popular keyword with
	 * an empty field adds no history row. A non-empty no marks a category, stored as smallcategory
	 * with that number; anything else is stored as a plain keyword. It then opens the results with
	 * the title passed through Uri.encode, for example 'a b' as a%20b, and finishes.
	 */
	private void goSearchWeb(String title, String no, String sub_cate) {
		
		clear.setVisibility(View.GONE);
		
		if(mEtSearch.getText().toString().trim().length() > 0) {
			mDbManager.deleteOpenPage(title);
			if(!Util.isNull(no))
				mDbManager.insertOpenPage(title, "smallcategory", no, System.currentTimeMillis());
			else
				mDbManager.insertOpenPage(title, "검색", "", System.currentTimeMillis());
			
			// Clearing the field also fires onTextChanged, which for empty text only hides the
			// clear icon.
			mEtSearch.setText("");
		}
		
		String searchurl = "/search/list.html?srch=" +Uri.encode(title);
		
		Intent intent = new Intent(SearchActivity.this, MainWebActivity.class);
		intent.putExtra("keyword", title);
		intent.putExtra("method", "GET");
		intent.putExtra("showbottom", true);
		intent.putExtra("menuindex", 0);
		intent.putExtra("url", "http://m.ticket.example" + searchurl);
		intent.putExtra("param", "");
		startActivityForResult(intent, 1200);
		finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
	
	/**
	 * Leaves with no transition animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Shared by mListView and mLvSearch. Product rows open their page URL; keyword rows search by
	 * name when a category number is set and by title otherwise. A null bean is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		if(adapter.getItemAtPosition(position) instanceof RecentlyProductsBean) {
			RecentlyProductsBean bean = (RecentlyProductsBean)adapter.getItemAtPosition(position);
			goWebView(bean.pageurl);
		} else {
			
			SearchBean bean = (SearchBean)adapter.getItemAtPosition(position);
			
			if(bean != null) {
				String title;
				
				if(!Util.isNull(bean.no)) {
					title = bean.name;
				} else {
					title = bean.title;
				}
				
				goSearchWeb(title, bean.no, bean.name);
			}
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Catches the back key on its first event, the key-down included, returns RESULT_OK with
        // isBack set on the launching intent, and consumes the key so the default back handling
        // does not run.
        if( event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	Intent dataIntent = getIntent();
        	dataIntent.putExtra("isBack", true);
            setResult(RESULT_OK, dataIntent);
            finish();
        	overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
        	
            return true;
              
        }
        return super.dispatchKeyEvent(event);
    }

	
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
			case R.id.clear : 
				mEtSearch.setText("");
				v.setVisibility(View.GONE);
			break;
		
			case R.id.ivSearch :
				if(mEtSearch.getText().toString().trim().length() > 0) {
					goSearchWeb(mEtSearch.getText().toString(), "", "");
				}
				break;
			// Tab switch: the adapter is detached first so that createRecentlyView can change the
			// header views, then the tab's adapter is attached.
			case R.id.btnRecently :
				imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);

				mTabIndex = 0;
				
				setSelectedTab();
				mListView.setAdapter(null);
				createRecentlyView();
				mListView.setAdapter(mRecentlyAdapter);
				
				break;
			case R.id.btnRecentlyitem :
				
				imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);

				mTabIndex = 2;
				
				setSelectedTab();
				mListView.setAdapter(null);
				createRecentlyView();
				mListView.setAdapter(mRecentlyProductAdapter);
				break;
				
			// Attaches mPopularityAdapter as it stands, which is null until the service has
			// replied.
			case R.id.btnPopularity :
				imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
				mTabIndex = 1;
				setSelectedTab();
				mListView.setAdapter(null);
				createRecentlyView();
				mListView.setAdapter(mPopularityAdapter);
				break;

			
			// Uses mShownTab rather than mTabIndex because a suggestion reply moves mTabIndex to
			// 2. Tab 0 clears the search history; otherwise, since the button is hidden on tab 1,
			// it clears the recently viewed products.
			case R.id.deleteallbutton :
				if(mShownTab == 0) {
					delDialog(DELETE_ALL, "삭제","검색 기록을 모두 삭제하시겠습니까?", null, -1, mShownTab);
				} else {
					delDialog(DELETE_ALL, "삭제","최근본 상품 기록을 모두 삭제하시겠습니까?", null, -1, mShownTab);
				}
				break;
		case R.id.backbutton:
			finish();
			overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
				break;
		}
	}
	
	
	/**
	 * Rows of recently viewed products, each with a delete icon that opens delDialog for that
	 * row's position.
	 */
	private class ProductAdapter extends BaseAdapter{

		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		private ArrayList<RecentlyProductsBean> mList;
		
		public ProductAdapter(ArrayList<RecentlyProductsBean> list) {
			mList = list;
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty.
			return mList != null ?mList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ?mList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			
			View view = convertView;
			ViewCache mViewCache;
			
			// New rows get a ViewCache tag and their text sizes from the width formula, with
			// width/28 for title and delivery: 1080/28 is 38, and at 480 dpi that gives about
			// 12.7. Recycled rows reuse their tag.
			if(view == null) {
				view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.fragment_rightmenu_row, null);
				
				mViewCache = new ViewCache(view);
				
				mViewCache.tvPrice.setTextSize((display.getWidth()/24)*(160f / metrics.densityDpi));
				mViewCache.tvTitle.setTextSize((display.getWidth()/28)*(160f / metrics.densityDpi));
				mViewCache.tvDelivery.setTextSize((display.getWidth()/28)*(160f / metrics.densityDpi));
				view.setTag(mViewCache);
				
			} else {
				mViewCache = (ViewCache)view.getTag();
				
			}
			
			
			final RecentlyProductsBean item = mList.get(position);
			
			
			// The image is requested only when the row has a URL.
			if(!Util.isNull(item.imageurl)) {
				ImageLoader imageLoader = InterParkTicketApplication.imageLoader;
				
				InterParkTicketApplication.imageLoader.displayImage(item.imageurl, mViewCache.ivProduct, options, animateFirstListener);
			}
			
			mViewCache.tvPrice.setText(item.price);
			mViewCache.tvDelivery.setText(item.delivery);
			mViewCache.tvTitle.setText(item.title);

			final int sel_pos = position;
			
			mViewCache.isDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Passes mTabIndex, which is 2 on this tab or after a suggestion reply, so
					// delDialog deletes from the products table.
					delDialog(DELETE_ONE, "삭제","'" + item.title + "'을(를) 삭제하시겠습니까?", item, sel_pos, mTabIndex);
					
				}
			});
			
			
			return view;
		}

		/**
		 * A null list keeps the current one; the rows are redrawn either way.
		 */
		public void refreshList(ArrayList<RecentlyProductsBean> list) {
			
			if(list != null) {
				mList = list;
			}
			
			notifyDataSetChanged();
		}
		
		/**
		 * Holds the row's subviews so that getView skips findViewById for recycled rows.
		 */
		private class ViewCache {
			
			public LinearLayout llRow;
			public ImageView ivProduct;
			public TextView tvPrice;
			public TextView tvDelivery;
			public TextView tvTitle;
			public ImageView isDel;
			
			public ViewCache(View v) {
				if(llRow == null)
					llRow = (LinearLayout)v.findViewById(R.id.llRow);
				
				if(ivProduct == null)
					ivProduct = (ImageView)v.findViewById(R.id.ivProduct);
				
				if(tvPrice == null)
					tvPrice = (TextView)v.findViewById(R.id.tvPrice);
				
				if(tvDelivery == null)
					tvDelivery = (TextView)v.findViewById(R.id.tvDelivery);
				
				if(tvTitle == null)
					tvTitle = (TextView)v.findViewById(R.id.tvTitle);
				
				if(isDel == null)
					isDel = (ImageView)v.findViewById(R.id.ivDel);
			}
		}
	}
	
	/**
	 * Keyword rows for recent searches, popular keywords and suggestions. The style comes from
	 * mTabIndex at the moment each row is drawn, not from which list the adapter holds.
	 */
	private class SearchAdapter extends BaseAdapter{
		
		private ArrayList<SearchBean> mList;
		
		private final SpannableStringBuilder sps = new SpannableStringBuilder();
		private ViewCache mViewCache;
		
		public SearchAdapter(ArrayList<SearchBean> list) {
			mList = list;
		}
		
		@Override
		public int getCount() {
			return mList != null ?mList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ?mList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View view = convertView;
			
			if(view == null) {
				
				// The layout is chosen only when a view is first inflated; a recycled view keeps
				// the layout it was created with.
				if(mTabIndex==LIST_VIEW0 || mTabIndex==LIST_VIEW1) {
					view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_row, null);
				} else {
					view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_edit_row, null);
				}
				mViewCache = new ViewCache(view);
				mViewCache.tvSearch.setTextSize((display.getWidth()/24)*(160f / metrics.densityDpi));
				 view.setTag(mViewCache);
			} else {
				mViewCache = (ViewCache)view.getTag();
			}
			
			final SearchBean item = mList.get(position);
			
			final int sel_pos = position;
			
			
			// Tab 0 rows show a delete icon and tab 1 rows show none. In suggestion style the
			// title is built by Util.setTextOptions from the typed text, and the category icon
			// shows when no is set.
			if(mTabIndex == LIST_VIEW0) {
				mViewCache.tvSearch.setText(item.title);
				mViewCache.ivCate.setVisibility(View.GONE);
				mViewCache.ivDel.setVisibility(View.VISIBLE);
			
			} else if(mTabIndex == LIST_VIEW1) {
				mViewCache.tvSearch.setText(item.title);
				mViewCache.ivCate.setVisibility(View.GONE);
				mViewCache.ivDel.setVisibility(View.GONE);
			
			} else if(mTabIndex == LIST_VIEW2){
				
				SpannableStringBuilder builder = Util.setTextOptions(item.title, mEtSearch.getText().toString(), mEtSearch.getText().toString());
				mViewCache.tvSearch.setText(builder);
				
				if(!Util.isNull(item.no)) {
					mViewCache.ivCate.setVisibility(View.VISIBLE);
				} else {
					mViewCache.ivCate.setVisibility(View.GONE);
				}
			}
			
			// Delete is offered only in tab 0 and always targets the search history through
			// LIST_VIEW0.
			if(mTabIndex == LIST_VIEW0) {
				mViewCache.ivDel.setVisibility(View.VISIBLE);
				mViewCache.ivDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delDialog(DELETE_ONE, "삭제","'" + item.title + "'을(를) 삭제하시겠습니까?", item, sel_pos, LIST_VIEW0);
					}
				});
			} else {
				mViewCache.ivDel.setVisibility(View.GONE);
			}
			
			
			return view;
		}

		/**
		 * Swaps in the list and redraws; delDialog passes the same list it has just edited.
		 */
		public void setRefresh(ArrayList<SearchBean> list) {
			
			mList = list;
			
			notifyDataSetChanged();
		}
		
		private class ViewCache {
			
			public RelativeLayout rlRow;
			public ImageView ivCate;
			public TextView tvSearch;
			public ImageView ivDel;
			
			public ViewCache(View v) {
				if(rlRow == null)
					rlRow = (RelativeLayout)v.findViewById(R.id.llRow);
				
				if(ivCate == null)
					ivCate = (ImageView)v.findViewById(R.id.ivCate);
				
				if(tvSearch == null)
					tvSearch = (TextView)v.findViewById(R.id.tvSearch);
				
				if(ivDel == null)
					ivDel = (ImageView)v.findViewById(R.id.ivDel);
				
			}
		}
	}
	
	/**
	 * Confirmation dialog. On OK it deletes from the database and updates the in-memory list and
	 * its adapter only when the delete reports more than zero rows, then shows a toast. Cancel
	 * does nothing. For DELETE_ALL, item is null and position is -1.
	 */
	private void delDialog(final int type, String title,String message, final BaseBean item, final int position, final int tabindex) {
		
		
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(new ContextThemeWrapper( this, android.R.style.Theme_Holo_Light_Dialog));
		
		builder.setTitle(title);
		builder.setMessage(message);
		
		
		builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// The table to delete from is the one of the tab the row was on (tabindex), even
				// when suggestions arrived meanwhile. Any index other than 0 goes to the recently
				// viewed products table.
				if(tabindex == LIST_VIEW0) {
					switch(type) {
						case DELETE_ALL:
							
							int check = mDbManager.deleteSearchOpenPage();
							
							if(check > 0) {
								mRecentlyList.clear();
								mRecentlyAdapter.setRefresh(mRecentlyList);
								Toast.makeText(mContext, "모든 검색기록이 삭제되었습니다.", Toast.LENGTH_SHORT).show();
							}
							break;
						case DELETE_ONE:
							
							check = mDbManager.deleteOpenPage(((SearchBean)item).id);
							
							if(check > 0) {
								// position is the index captured in getView, which matches
								// mRecentlyList because mRecentlyAdapter holds that same list.
								mRecentlyList.remove(position);
								mRecentlyAdapter.setRefresh(mRecentlyList);
								Toast.makeText(mContext, "'" + ((SearchBean)item).title + "'가 삭제되었습니다.", Toast.LENGTH_SHORT).show();
							}
							
							break;
					}
				
				} else {
					switch(type) {
						case DELETE_ALL:
							int check = mDbManager.deleteRecentlyProduct();
							
							if(check > 0) {
								mRecentlyProductList.clear();
								mRecentlyProductAdapter.refreshList(mRecentlyProductList);
								
								Toast.makeText(mContext, "모든 최근 본 상품 삭제되었습니다.", Toast.LENGTH_SHORT).show();
							}
							break;
						case DELETE_ONE:
							
							check = mDbManager.deleteRecentlyProduct(((RecentlyProductsBean)item).productno);
							
							if(check > 0) {
								mRecentlyProductList.remove(position);
								mRecentlyProductAdapter.refreshList(mRecentlyProductList);
								
								Toast.makeText(mContext, "'" + ((RecentlyProductsBean)item).title + "'가 삭제되었습니다.", Toast.LENGTH_SHORT).show();
					
							}
							break;
					}
				
				}
				
				
			}
		});
		
		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		builder.create();
		builder.show();
	}
	String mDirPath = "";
	
	/**
	 * Runs on the main thread; each message carries the current text as obj and starts one
	 * autocomplete request.
	 */
	Handler mSearch = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			String search = (String)msg.obj;
			sendSearchList(search);
		}
		
	};
	
	/**
	 * Receives service replies through mMessenger. what 15 carries suggestion JSON under the
	 * result key and is handled like onPostExecute, except that a JSON error keeps the current
	 * adapter. what 114 carries the popular keyword array under ITEM. Any other code goes to the
	 * default handler.
	 */
	class IncomingHandler extends Handler {
		
		Bundle bn = null;
		
		@Override
		public void handleMessage(Message msg) {
			String result;
			switch (msg.what) {
				case 15:
					mTabIndex = LIST_VIEW2;
					result = msg.getData().getString("result");
					
					try{
						JSONObject jsob = new JSONObject(result);
						// Builds a local list, so this path leaves mSearchList as it was.
						ArrayList<SearchBean> list = new ArrayList<SearchBean>();
						
						if(!jsob.isNull("suggest.cat")) {
							JSONArray suggest = jsob.getJSONArray("suggest.cat");
							
							mTvAutoCateTitle.setVisibility(suggest.length()>0 ? View.VISIBLE : View.GONE);
							mLlAutoCateArea.setVisibility(suggest.length()>0 ? View.VISIBLE : View.GONE);
							mIvAutoCateLine.setVisibility(suggest.length()>0 ? View.VISIBLE : View.GONE);
							
							mLlAutoCateArea.removeAllViews();
							
							if(suggest.length()>0) {
								for(int i = 0 ; i < suggest.length() ; i++) {
								
								JSONObject data = suggest.getJSONObject(i);
								
								final SearchBean bean = new SearchBean();
								bean.no = data.getString("no");
								bean.name = data.getString("name");
								
								String path = data.getString("path");
								if(path != null && path.length() > 0) {
									String[] path_data = path.split(">");
									
									View cate_view = LayoutInflater.from(mContext).inflate(R.layout.activity_search_auto_header_row, null);
									
									cate_view.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											
											goSearchWeb(bean.name, bean.no,bean.name);
											
										}
									});
									
									TextView tv_cate0 = (TextView)cate_view.findViewById(R.id.tvCate0);
									
									if(path_data.length>=2) {
										bean.title = path_data[path_data.length-2].trim() + " > " + path_data[path_data.length-1].trim();
										
										SpannableStringBuilder tv_cate0_builder = Util.setTextOptions(bean.title, mEtSearch.getText().toString(), mEtSearch.getText().toString());
										tv_cate0.setText(tv_cate0_builder);
									} else {
										SpannableStringBuilder tv_cate0_builder = Util.setTextOptions(path_data[path_data.length-1], mEtSearch.getText().toString(), mEtSearch.getText().toString());
										
										tv_cate0.setText(tv_cate0_builder);
									}
									
									mLlAutoCateArea.addView(cate_view);
								}
								}
							}
						} else {
							mTvAutoCateTitle.setVisibility(View.GONE);
							mLlAutoCateArea.setVisibility(View.GONE);
							mIvAutoCateLine.setVisibility(View.GONE);
						}
						
						if(!jsob.isNull(KEY_ALL)) {
							JSONArray all = jsob.getJSONArray(KEY_ALL);
							
							for(int i = 0 ; i < all.length() ; i++) {
								
								JSONObject data = all.getJSONObject(i);
								
								SearchBean bean = new SearchBean();
								
								bean.title = data.getString(KEY_SEARCHQUERY);
								
								list.add(bean);
							}
						}
						
						mSearchAdapter = new SearchAdapter(list);
						mLvSearch.setAdapter(mSearchAdapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				case 114:
					result = msg.getData().getString("result");
					
					try{
						JSONObject jsob = new JSONObject(result);
						
						// Without an ITEM array, mPopularityAdapter keeps its previous value,
						// which may be null. The new adapter is not attached here; it appears the
						// next time the popular tab is pressed.
						if(!jsob.isNull(ITEM)) {
							ArrayList<SearchBean> popularitylist = new ArrayList<SearchBean>();
							JSONArray array = jsob.getJSONArray(ITEM);
							
							for(int i = 0 ; i < array.length() ; i++) {
								final String keyword = array.getString(i);
								SearchBean bean = new SearchBean();
								bean.title = keyword;
								popularitylist.add(bean);
							}
							mPopularityAdapter = new SearchAdapter(popularitylist);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
					
				default:
					super.handleMessage(msg);
			}
		}
	}
	
	
	
}
