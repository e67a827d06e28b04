package com.valmefen.app.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.valmefen.app.ticket.menu.CustomMenu;
import com.valmefen.common.ticket.api.DataConverter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity showing ranked covers for six categories in a Gallery, with a paged banner above them
 * that can open links in another screen, the browser or a sliding web popup.
 */
public class Ranking extends Activity implements View.OnTouchListener, CustomMenu.OnMenuItemSelectedListener {

	ArrayList<HashMap<String, Object>> coverListData = new ArrayList<HashMap<String, Object>>();

	ViewFlipper switcher;
	FrameLayout FrameLayout11;
	FrameLayout mContentView;
	ImageView titleview;
	TextView titletext;
	ImageView imageView14;
	
	WebView popwebview;
	ViewGroup popViewGroup;
	String title;
	String type;
	Button button11;
	int currentposition= 0;
	boolean isMain;
	boolean isPopup;
	boolean isbannerClose;
	
	Gallery cover;
	TranslateAnimation aniSlideDown;
	TranslateAnimation aniSlideUp;
	
	String mDirPath ;
	
	/**
	 * Drawable ids for rank badges, indexed by rank minus one.
	 */
	int[] rank_num;
	
	Display display;
	
	/**
	 * The banner pager, its frame and imageView14 are always shown or hidden together.
	 */
	private void setBannerVisible(boolean isvisible)
	{
			if(isvisible)
			{
				this.switcher.setVisibility(View.VISIBLE);
				FrameLayout11.setVisibility(View.VISIBLE);
				imageView14.setVisibility(View.VISIBLE);
			}
			else
			{
				this.switcher.setVisibility(View.GONE);
				FrameLayout11.setVisibility(View.GONE);
				imageView14.setVisibility(View.GONE);
			}
		  
	}
	ArrayList banner_dataList1;
	private class BookDataAdapter extends PagerAdapter {


           public int getCount() {

              return banner_dataList1.size();
           }

           /**
            * POSITION_NONE makes the ViewPager drop and re-instantiate every page on each data
            * change instead of keeping stale banners.
            */
           public int getItemPosition(Object object){
                  return POSITION_NONE;
           }
           public Object getItem(int arg0) {
                  return null;
           }

           public long getItemId(int arg0) {
                  return arg0;
           }
           
           public void destroyItem(ViewGroup container, int position, Object object) {
                  ((ViewPager) container).removeView((View) object);
           }
           
           @Override public Object instantiateItem(ViewGroup collection, final int position) {
                  
                  final ImageView imageView = new ImageView(Ranking.this);
                  try {
         			 // The "adr_imgurl" and "trakingid" values are read but not kept; only the
         			 // link, title and action type drive the click.
         			 HashMap<String, Object> item = (HashMap<String, Object>) banner_dataList1.get(position);
        			 DataConverter.getData(item.get("adr_imgurl"));
     		    	 final String LINKURL = DataConverter.getData(item.get("linkurl"));
     		    	 final String title = DataConverter.getData(item.get("title"));
     		    	 DataConverter.getData(item.get("trakingid"));
     		    	 final String action_type = DataConverter.getData(item.get("action_type"));
                  
                  imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                  imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                  
                  {
                	  // Cached banner images are stored as "6" followed by the position
                	  File file = new File(mDirPath+"/"+6+position);
                	  // length() is 0 for a missing file as well as an empty one, so both fall
                	  // back to the flat grey background.
                	  if(file.length()!=0){
                  		
                		  Bitmap bMap = BitmapFactory.decodeFile(mDirPath+"/"+6+position);
      					  Drawable d = new BitmapDrawable(bMap);
      					  imageView.setBackgroundDrawable(d);

                	  }else{
                 	  imageView.setBackgroundColor(Color.rgb(238, 238, 238));
                 	  
                 	  }

                  }
                  
                  imageView.setOnClickListener(new View.OnClickListener() 
                  {
                	   @Override
					public void onClick(View v) 
						{
							// A banner with no action type hides the whole banner area on tap; the
							// later branch is then skipped because it also requires a non-null
							// type.
							if(action_type==null){
								setBannerVisible(false);
							}
							if(!isbannerClose&&action_type!=null)
							{
								// Action types are matched case-sensitively; any other value makes
								// the tap do nothing.
								if(action_type.equals("INTERNAL"))
								{
									Intent intent = null;
									
									intent = new Intent(Ranking.this, MobileWeb.class);
									intent.putExtra("method", "GET");
									intent.putExtra("showbottom", true);
									intent.putExtra("menuindex", 0);
									intent.putExtra("url", LINKURL);
									intent.putExtra("param", "");
									startActivityForResult(intent, 1200);
									
								}
								 
								else if(action_type.equals("EXTERNAL"))
								{
									 Uri uri=Uri.parse(LINKURL);
									 Intent intent1=new Intent(Intent.ACTION_VIEW,uri);
									 startActivity(intent1); 
								}
								else if(action_type.equals("POPUP"))
								{
									isPopup = true;
									
							    	popwebview.loadUrl(LINKURL);
							    	// This title is the banner's own, not the activity field; when
							    	// it is blank, the title image is shown instead of text.
							    	if(title!=null&&!title.equals(""))
							    	{	
							    		titletext.setText(title);
							    		titleview.setVisibility(View.GONE);
										titletext.setVisibility(View.VISIBLE);
							    	}
							    	else{
							    		titleview.setVisibility(View.VISIBLE);
							    		titletext.setVisibility(View.GONE);
							    	}
							    	mContentView.addView(popViewGroup);
									popViewGroup.startAnimation(aniSlideUp);
														    	
							    	// Taking focus on touch lets form fields inside the popup page
							    	// receive keyboard input; returning false leaves the event to
							    	// the WebView.
							    	popwebview.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View v, MotionEvent event) {
								     	        switch (event.getAction()) {
								     	            case MotionEvent.ACTION_DOWN:
								     	           	case MotionEvent.ACTION_UP:
								     	                if (!v.hasFocus()) {
								     	                    v.requestFocus();
								     	                }
								     	                break;
								     	        }
								     	        return false;
										}
									});
									button11.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											// The running slide-up is cleared first so the
											// slide-down starts from the current position.
											isPopup = false;
											popViewGroup.clearAnimation();
											popViewGroup.startAnimation(aniSlideDown);
											popwebview.clearHistory();
											mContentView.removeView(popViewGroup);
										}
									});
								}
						    }
						}
                });
                  
                  ((ViewPager) collection).addView(imageView, 0);
                  
                  
                  
                  } catch (Exception e) {
                               // Any failure is only logged; the ImageView is still returned, so
                               // the pager receives a page object even when setup failed.
                               e.printStackTrace();
                           }
                  
                  return imageView;
                  
           }


           @Override
           public boolean isViewFromObject(View arg0, Object arg1) {
                  return arg0.equals(arg1);
           }
    } //BookDataAdapter
	
	/**
	 * Points at whichever category array was loaded last; getView indexes it by gallery position.
	 */
	Bitmap[] datas;
	Bitmap[] playDatas;
	Bitmap[] concertDatas;
	Bitmap[] sportDatas;
	Bitmap[] classicDatas;
	Bitmap[] leasureDatas;
	Bitmap[] leasureDatas1;

	class ImageAdapter extends BaseAdapter {
		
		LayoutInflater inflater;
		
		private int imageCount;
		   
		private Context mContext;
		 
		private int itemBackground;

		ArrayList dataList;
		int  stateWidth =-1;
		int stateHigh =-1;
	    
		final int reflectionGap = 4;
		   
		public ImageAdapter(Context c) {
			   mContext = c;
			   itemBackground = R.drawable.gallery_item_background;
			   inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  
		}

			
		float  tmeprate = -1;
		int  tempstateHigh=-1;
		int  tempstateWidth=-1;
		

		// Loads the cached cover images of the current category ("category" + index files)
		public void setData(ArrayList<HashMap<String, Object>> p_dataList) 
		{

			imageCount = p_dataList.size();
			File file = null;
			Bitmap bMap =null;
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Purgeable bitmaps may have their pixel memory reclaimed by the system under memory
			// pressure.
			option.inPurgeable = true;
			option.inDither = true;

			if(currentposition==0){
				concertDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				if(playDatas==null)playDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {							
						
						file = new File(mDirPath + "/" + 0 + i);
						// The target size is the screen width by four thirds of it, e.g. 480 wide
						// asks for 480 by 640.
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+0+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						// When the file could not be opened, the stream is null and decodeStream
						// returns null, leaving that slot empty so getView shows the no_image
						// picture.
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (bMap != null) {
							playDatas[i] = bMap;
						} else {
							playDatas[i] = null;
						}
							

				}
				datas = playDatas;
			}else if(currentposition==1){
				playDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				if(concertDatas==null)concertDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {
						
						file = new File(mDirPath + "/" + 1 + i);					
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+1+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						

						if (bMap != null) {
							concertDatas[i] = bMap;
						} else {
							concertDatas[i] = null;
						}
							

				}
				datas = concertDatas;
			}else if(currentposition==2){
				playDatas = null;
				concertDatas = null;
				classicDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				if(sportDatas==null)sportDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {						
						
						file = new File(mDirPath + "/" + 2 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+2+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						if (bMap != null) {
						sportDatas[i] = bMap;
						} else {
							sportDatas[i] = null;
						}
							

				}
				datas = sportDatas;
			}else if(currentposition==3){
				playDatas = null;
				concertDatas = null;
				sportDatas = null;
				leasureDatas = null;
				leasureDatas1 = null;
				if(classicDatas==null)classicDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {						
						
						file = new File(mDirPath + "/" + 3 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+3+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						

						if (bMap != null) {
							classicDatas[i] = bMap;
						} else {
							classicDatas[i] = null;
						}
							

				}
				datas = classicDatas;
			}else if(currentposition==4){
				playDatas = null;
				concertDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas1 = null;
				leasureDatas = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {
						
						file = new File(mDirPath + "/" + 4 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+4+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (bMap != null) {
							leasureDatas[i] = bMap;
						} else {
							leasureDatas[i] = null;
						}
							

				}														
				datas = leasureDatas;
			}else if(currentposition==5){
				playDatas = null;
				concertDatas = null;
				sportDatas = null;
				classicDatas = null;
				leasureDatas = null;
				if(leasureDatas1==null)leasureDatas1 = new Bitmap [imageCount];
				for (int i = 0; i < imageCount; i++) {
						
						file = new File(mDirPath + "/" + 5 + i);
						option.inSampleSize = calculateInSampleSize(option, display.getWidth(), display.getWidth()*4/3);
						
						FileInputStream is = null;
						try {
							is = new FileInputStream(mDirPath+"/"+5+i);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						
						bMap = BitmapFactory.decodeStream(is,null,option);
						try {
							if (is != null) is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

						if (bMap != null) {
							leasureDatas1[i] = bMap;
						} else {
							leasureDatas1[i] = null;
						}
							

				}
				
				datas = leasureDatas1;
			}
			
			// dataList and datas must line up index by index, since getView reads both with the
			// same position.
			this.dataList = p_dataList;
			
			// Hides the loading layout and reveals the gallery once covers are in memory.
			findViewById(R.id.linearLayout8).setVisibility(View.GONE);
			findViewById(R.id.GalleryViewMain).setVisibility(View.VISIBLE);
			
			(cover).setSelected(true);
		 }			
			
			
			
		
		public int getCount() {
			return imageCount;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
	    {
			   
			   // The first view requested while isMain is set is forced to position 0, and the
			   // flag is cleared so this happens only once.
			   if(isMain) 
			   {
				   position = 0;
				   isMain = false;
			   }
			   ImageView v = null;
			   ImageView rv = null;      
		   		 if (convertView == null)
		   		 {	
		   			convertView = inflater.inflate(R.layout.bookcover, null);
		   		 } 
		   		 convertView.setTag(position);
		   		 
		   		 v = (ImageView)convertView.findViewById(R.id.imageView1);
				 rv = (ImageView)convertView.findViewById(R.id.imageView4);

			   // The cover is three fifths of the screen width wide and seven ninths of it high,
			   // e.g. 480 gives 288 by 373.
			   v.setLayoutParams(new RelativeLayout.LayoutParams((display.getWidth()*3/5), (display.getWidth()*7/9)));
			   
			   v.setScaleType(ImageView.ScaleType.FIT_XY);
			   
			   HashMap<String, Object> item = (HashMap<String, Object>) dataList.get(position);
			   if(datas[position] == null)
			   {
				   BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.no_image);
				   Bitmap resized = bd.getBitmap(); 			
				   v.setBackgroundResource(itemBackground);
				   v.setScaleType(ImageView.ScaleType.FIT_XY);
				   v.setImageBitmap(resized);	

				   // "rank" must parse as an integer from 1 to rank_num.length; rank 1 selects
				   // rank_num[0], and a non-numeric value throws NumberFormatException.
				   int count = Integer.parseInt(item.get("rank").toString());
				   rv.setImageResource(rank_num[count-1]);
				   
			   }
			   else
			   {
				   v.setBackgroundResource(itemBackground);
				   v.setScaleType(ImageView.ScaleType.FIT_XY);
				   v.setImageBitmap(datas[position]);
				   
				   int count = Integer.parseInt(item.get("rank").toString());
				   rv.setImageResource(rank_num[count-1]);
			   }
			   
			   
			   
			   // The view id is set to the gallery position, matching the tag set above.
			   v.setId(position);
			   
		
			   return convertView;
		}

		
	}
	   
	/**
	 * Draws one circle of radius 40 centred at (80, 80) with a shared Paint; each get method
	 * changes that paint and returns this view so calls can be chained.
	 */
	public class DrawView extends View {
	    Paint paint = new Paint();
	    Context context;
	    final float xPos = 80;
	    final float yPos = 80;
	    final float radius = 40;
	    
	    public DrawView(Context context) {
	        super(context);
	        this.context = context;
	        paint.setColor(Color.WHITE);
	        invalidate();
	    }
	    
	    private View getAntiAlias(){
	    	paint.setAntiAlias(true);
	    	
	    	return this;
	    }
	    
	    private View getShadowEffect(){
	    	paint.setAntiAlias(true);
	        paint.setShadowLayer(10, 10, 5, Color.RED);
	    	return this;
	    }
	    
	    /**
	     * num 1 to 4 picks INNER, OUTER, SOLID or NORMAL blur with radius 15; any other value
	     * keeps the current mask filter.
	     */
	    private View getBlurMaskFitler(int num){
	    	invalidate();
	    	paint.setAntiAlias(true);
	    	switch(num){
	    		case 1 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.INNER));
	    			break;
	    		case 2 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER));
	    			break;
	    		case 3 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));
	    			break;
	    		case 4 :
	    			paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
	    			break;
	    	}

	    	return this;
	    }
	    
	    private View getEmbossMaskFilter(){
	    	paint.setAntiAlias(true);
	        paint.setMaskFilter(new EmbossMaskFilter(
	                new float[] { 1, 1, 1 }, 0.4f, 10, 8.2f));
	    	return this;
	    }
	    
	    /**
	     * Each shader method replaces the paint's shader, so only the last one called takes
	     * effect.
	     */
	    private View getSweepShaderEffect(){
	    	paint.setAntiAlias(true);
	        paint.setShader(new SweepGradient(xPos, yPos, Color.RED, Color.WHITE));
	    	return this;
	    }
	    
	    private View getRadialShaderEffect(){
	    	paint.setAntiAlias(true);
	        // The gradient centre is (8, 80) with radius 90, mirrored beyond that distance.
	        paint.setShader(new RadialGradient(xPos/10, yPos, 90, Color.RED, Color.WHITE, Shader.TileMode.MIRROR));
	    	return this;
	    }
	    
	    private View getLinearShaderEffect(){
	    	paint.setAntiAlias(true);
	        // The gradient runs from (8, 80) to (30, 20) and mirrors outside that span.
	        paint.setShader(new LinearGradient(xPos/10, yPos, 30, yPos/4, Color.RED, Color.WHITE, Shader.TileMode.MIRROR));
	    	return this;
	    }
	    
	    @Override
	    public void onDraw(Canvas canvas) {
	        canvas.drawCircle(xPos, yPos, radius, paint);
	        
	    }

	}
	
	
}
