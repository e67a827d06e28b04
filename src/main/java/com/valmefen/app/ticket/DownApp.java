/*
 * Lists apps described by maps from the launching intent's "list" extra, falling back to
 * Config.xmllist, and records each entry's package, title, version and update date through
 * DbManager. On each resume, onResume sizes the per-position arrays to the list and then calls
 * loadList. loadList moves the entry whose market URL names this app's own package to the top and
 * binds the result to DataListAdapter. As rows are drawn, getView fills those arrays and asks
 * PackageManager whether each package is installed and whether its versionName matches APP_VER.
 * Dialogs go through the managed showDialog/onCreateDialog pair, keyed by the int constants below.
 */
package com.valmefen.app.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmefen.app.ticket.db.DbManager;
import com.valmefen.app.ticket.dialog.CommonDialog;
import com.valmefen.common.ticket.api.DataConverter;

import java.util.ArrayList;
import java.util.HashMap;

public class DownApp extends Activity implements View.OnTouchListener
{
    /**
     * Dialog ids passed to showDialog; onCreateDialog builds a dialog only for DIALOG_PROGRESS,
     * SERVICE_ERR, SERVICE_RESULT, KAKAO_INSTALL and KAKAO_NOT_INSTALL.
     */
    static final int DIALOG_PROGRESS = 10;
    static final int DIALOG_ERROR = 2;
    static final int DIALOG_SUCCESS = 3;
    static final int SERVICE_ERR = 4;
    static final int SERVICE_RESULT = 5;
    static final int KAKAO_INSTALL = 6;
    static final int KAKAO_NOT_INSTALL = 7;
    InterParkTicketApplication app;
    Intent intent;
    Context context;
    PackageManager pkmanager;
    String[] Packagename;
    String[] contents;
    String[] title;
    public String[] social;
    public String[] mainurl;
    public String[] pkgname;
    ProgressBar pg;
    public int sposition = 0;
    /**
     * Reset and set by getView for each row drawn, so after a layout pass they describe the last
     * row bound, not any particular app.
     */
    boolean upgradeApp = false;
    boolean notfoundApp = false;
    boolean touchevent = false;
    /**
     * Raw entries; loadList casts each element to HashMap<String, Object>, so every element must
     * be such a map.
     */
    ArrayList xmllist = new ArrayList();
    ListView list;
    String err = "";
    String result = "";
    boolean kakao = false;
    boolean[] marketflag ;
    ArrayList<HashMap<String, Object>>dataList = new ArrayList<HashMap<String, Object>>();   
    int TOTAL_DATA_COUNT = 0;   
    DataListAdapter dla;
    KakaoLink kakaoLink;
    DbManager db;
    /**
     * Index in the raw list of this app's own entry; it keeps its earlier value (0 at first) when
     * no entry matches.
     */
    int my = 0;
    /**
     * Read only when the KAKAO_INSTALL dialog is first built, as the start of its message.
     */
    String alertTitle = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_list_down);
        list = (ListView)findViewById(R.id.List);
        list.setOnTouchListener(this);
        context = getApplicationContext();
        pkmanager = getPackageManager(); //패키지를 관리하는 역활
        Bundle extras = new Bundle();
        intent = getIntent();
        xmllist = intent.getStringArrayListExtra("list");
        // An empty extra falls back to the list kept in Config; when both are empty the
        // SERVICE_ERR dialog is shown and its OK button finishes the activity.
        if(xmllist.isEmpty() && !Config.xmllist.isEmpty()){
        	xmllist = Config.xmllist;
        }else if(xmllist.isEmpty() && Config.xmllist.isEmpty()){
        	showDialog(SERVICE_ERR);
        }
        db = new DbManager(DownApp.this);              
        // Resets the shared Config.appCount counter each time this screen is created.
        Config.appCount = 0;
    
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            // Back finishes the activity, but the event is still passed on to super.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);    
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Arrays are reallocated on every resume before loadList, so getView's writes by position
    	// stay within the current list size; loadList must not run before this.
    	Packagename = new String[xmllist.size()];
    	contents = new String[xmllist.size()];
    	title  = new String[xmllist.size()];
    	pkgname = new String[xmllist.size()];
    	social = new String[xmllist.size()];
    	mainurl = new String[xmllist.size()];
    	marketflag = new boolean[xmllist.size()]; 
    	loadList();                  
    }

    private void loadList(){
    	// Copies the raw elements into typed maps before the lookup and swap steps below.
    	if(xmllist != null){
    		ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    		for(int i=0; i < xmllist.size(); i++) { 
				Object tempobj = xmllist.get(i);
					@SuppressWarnings("unchecked")
					HashMap<String, Object> tempmap = (HashMap<String, Object>)tempobj;
            		dataList.add(tempmap);
			}
    		// This app's own package, compared against each entry's package derived from DOWN_URL.
    		String packageName = getComponentName().getPackageName();
    		for(int i = 0; i<dataList.size();i++){
    			String temp = DataConverter.getData(dataList.get(i).get("DOWN_URL"));
    			temp = temp.replace("market://details?id=", "");
    			if(packageName.equals(temp)){
					my = i;
				}
    			String tempversion = DataConverter.getData(dataList.get(i).get("APP_VER"));
    			String tempapptitle = DataConverter.getData(dataList.get(i).get("APP_TITLE"));
    			String tempupdatedate = DataConverter.getData(dataList.get(i).get("UPDATE_DATE"));
    			// Deletes the package's stored row before adding the one built from this entry's
    			// title, version and update date.
    			if(db.selectVersion(temp) != tempversion){
    				db.deleteversion(temp);
    				db.addVersion(temp, tempapptitle, tempversion, tempupdatedate);
    			}
    		}
    		// swap this app's own entry to the top of the list
    		ArrayList<HashMap<String, Object>> templist = new ArrayList<HashMap<String, Object>>();
    		// Swaps positions 0 and my while keeping all other entries in place; for example [A,
    		// B, C] with my = 2 gives [C, B, A], and my = 0 leaves the order unchanged.
    		for(int i = 0; i<dataList.size();i++){
    			if(i==0)
    				templist.add(i, dataList.get(my));
    			else if(i==my)
    				templist.add(i, dataList.get(0));
    			else
    				templist.add(i, dataList.get(i));
    		}
    		
    		// The adapter holds templist, so row positions follow the swapped order, not the order
    		// of xmllist.
    		dla = new DataListAdapter(this,
                    R.layout.book_down, templist);
    		
    		list.setAdapter(dla);
    	}
    }
    
    /**
     * Binds each map to a row inflated from the given layout and records the row's fields in the
     * activity's per-position arrays.
     */
    private class DataListAdapter extends ArrayAdapter<HashMap<String, Object>>
    {
        private Context context;
        int textViewResourceId; 
        private ArrayList<HashMap<String, Object>> listData;
        private LayoutInflater mInflater;
        
        public DataListAdapter(Context context, int textViewResourceId,  ArrayList<HashMap<String, Object>> data)  
        { 
            super(context,textViewResourceId,data);
            this.context = context;
            this.textViewResourceId = textViewResourceId; 
            this.listData = data;           
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        } 
        
        public void refresh()
        {
            notifyDataSetChanged();
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ImageView cacaoIcon = new ImageView(context);
        	// Cleared at the start of every row so a previous row's result does not carry over.
        	upgradeApp= false;
			notfoundApp = false;
			View v;
			// Both branches set TextView05's visibility because a recycled row may earlier have
			// been position 0; it shows only on the first row, which holds this app's entry.
			if (convertView == null) {
				v = mInflater.inflate(textViewResourceId, parent, false);
                ImageView cacao = (ImageView)v.findViewById(R.id.cacaoIcon);
                TextView tv = (TextView)v.findViewById(R.id.TextView05);
                if(position==0){
                	tv.setVisibility(View.VISIBLE);
                }else{
                	tv.setVisibility(View.GONE);
                }
			}else{
				v = convertView;
                ImageView cacao = (ImageView)v.findViewById(R.id.cacaoIcon);
                TextView tv = (TextView)v.findViewById(R.id.TextView05);
                if(position==0){
                	tv.setVisibility(View.VISIBLE);
                }else{
                	tv.setVisibility(View.GONE);
                }
			}
			
			// The view id becomes the row position, so a click handler can map a view back to its
			// entry.
			v.setId(position);
			HashMap<String, Object> data = this.listData.get(position);
			String app_Title = DataConverter.getData(data.get("APP_TITLE"));
			String app_Ver = DataConverter.getData(data.get("APP_VER"));
			String iconurl = DataConverter.getData(data.get("ICON"));
			String down_url = DataConverter.getData(data.get("DOWN_URL"));
			String main_url = DataConverter.getData(data.get("MAIN_URL"));
			String app_Desc = DataConverter.getData(data.get("APP_DESC"));
			String update_require = DataConverter.getData(data.get("UPDATE_REQUIRE"));
			String update_date = DataConverter.getData(data.get("UPDATE_DATE"));
			String app_id = DataConverter.getData(data.get("APP_ID"));
			String social_link = DataConverter.getData(data.get("SOCIAL_LINK"));
            // Package name derived the same way as in loadList, by removing the market prefix.
            String pkname = down_url.replace("market://details?id=", "");

            try {
				// An empty list shows the SERVICE_ERR dialog and returns the row unfilled, leaving
				// the arrays untouched.
				if(xmllist.size() == 0){
						showDialog(SERVICE_ERR);
					return v;
				}else{
					// Indices match adapter positions, i.e. the swapped order from loadList, and
					// rely on the arrays sized in onResume.
					pkgname[position] = pkname;
					social[position] = social_link;
					mainurl[position] = main_url;
					contents[position] = app_Desc;
					title[position] = app_Title;
					// Throws NameNotFoundException when the package is not installed; that path is
					// handled by the catch below.
					PackageInfo pi = pkmanager.getPackageInfo(pkname, 0);
					// Any string difference counts as an upgrade; for example APP_VER "2.1"
					// against an installed versionName "2.0" sets upgradeApp.
					if(!app_Ver.equals(pi.versionName)){
						upgradeApp = true;
						notfoundApp = false;
					}else{
						upgradeApp = false;
					}
				}
            }catch (PackageManager.NameNotFoundException e) {
                    // A missing package sets notfoundApp and clears upgradeApp, so the two flags
                    // are never both true.
                    notfoundApp = true;
                    upgradeApp = false;
                    e.printStackTrace();
            }
            
            ImageView prdImage = (ImageView)v.findViewById(R.id.prdImage);
            Drawable icon = getResources().getDrawable(R.drawable.no_image);
            Drawable download_icon = getResources().getDrawable(R.drawable.down_btn_down);
            
            TextView appName = (TextView)v.findViewById(R.id.appName);
            appName.setText(app_Title);  
                    
            TextView app_description = (TextView)v.findViewById(R.id.app_description);
            app_description.setText(DataConverter.getData(data.get("APP_DESC")));
            
			return v;
		}
    }
    
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the touch is not consumed and the list still scrolls and handles
		// clicks.
		return false;
	}
		
    /**
     * Called through showDialog once per id; the Activity caches the dialog, so values such as
     * result or alertTitle are read only when it is first built.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        Resources res = getResources();
        switch(id)
        {
        // Progress dialog supplied by CommonDialog.
        case DIALOG_PROGRESS:
            dialog = CommonDialog.progressDialog(DownApp.this);
            break;
        case SERVICE_ERR:
            // Connection-failure alert whose OK button closes this screen.
            dialog = new AlertDialog.Builder(this)
                .setTitle(res.getString(R.string.dialog_title_alert))
                .setMessage("서비스와의 연결에 실패했습니다. 잠시후 이용바랍니다.")
                .setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        finish();
                    }
                }).create();
            break;
        case SERVICE_RESULT:
            // Shows the result field's text and finishes the activity on OK.
            dialog = new AlertDialog.Builder(this)
                .setTitle(res.getString(R.string.dialog_title_alert))
                .setMessage(result)
                .setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        finish();
                    }
                }).create();
            break;            
        case KAKAO_INSTALL:
            // OK starts the intent from kakaoLink; cancel only dismisses the dialog.
            dialog = new AlertDialog.Builder(this)
                .setMessage(alertTitle+" 어플을 카카오톡 친구에게 추천해 보세요. ")
                .setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    	startActivity(kakaoLink.getIntent());
                    }
                })
                .setNegativeButton(res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                            int which) {
                    	dismissDialog(KAKAO_INSTALL);
                    }
                })
                .create();
            break;            
        case KAKAO_NOT_INSTALL:
            dialog = new AlertDialog.Builder(this)
                .setTitle(res.getString(R.string.btn_install))
                .setMessage("친구에게 추천하시려면 카카오톡을 설치하셔야 합니다.")
                .setPositiveButton(res.getString(R.string.btn_ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Reuses the intent field, replacing the launching intent it held since
                        // onCreate, to open the market page of the package named in the URI.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
                        startActivity(intent);
                        dismissDialog(KAKAO_NOT_INSTALL);
                    }
                })
                .setNegativeButton(res.getString(R.string.btn_cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,
                            int which) {
                        dismissDialog(KAKAO_NOT_INSTALL);
                    }
                })
                .create();
            break;
        default:
        	// Ids with no case here, such as DIALOG_ERROR and DIALOG_SUCCESS, go to Activity's
        	// default, which returns null.
        	dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
}
