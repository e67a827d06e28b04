/*
 * Loads drawables from URLs into ImageViews without blocking the caller. Each setImage variant
 * starts a worker thread that fetches through NetUtil and substitutes the fallback drawable on
 * failure. The worker posts the result in a Message to a Handler that updates the view and
 * progress bar. Results go into a per-instance map keyed by URL, and the positional variant also
 * stores them in the application-wide ICONSTICKET array. Handlers are created on the calling
 * thread, which therefore needs a Looper, normally the UI thread.
 */
package com.valmefen.ticket.common;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.valmefen.app.ticket.InterParkTicketApplication;

import java.util.HashMap;

public class ImageHandler {
	
	/**
	 * URL-to-drawable cache filled by the handlers; a failed fetch with no fallback stores null,
	 * which still counts as a hit.
	 */
	private HashMap<String, Drawable> imageList = new HashMap<String, Drawable>();
	private Drawable noImage = null;
	
	InterParkTicketApplication app ;
	
	public void setNoImage(Drawable noimage){
		noImage = noimage;
	}
	
	public void setImage(ImageView v,String url){		
		setImage(v,url,null,noImage);		
	}
	
	public void setImage(ImageView v,String url,ProgressBar progress){		
		setImage(v,url,progress,noImage);
	}
	
	public void setImage(ImageView v,String url,String down){		
		setImage(v,url,noImage);		
	}
	
	public void setImage(ImageView v,String url,String down,int position , ProgressBar progress){

		setImage(v,url,noImage,position , progress);

	}
	
	int i = 0;
	
	/**
	 * Overwritten by each positional handler with the position carried in its message.
	 */
	int num;
	// position 별로 받은 아이콘은 ICONSTICKET 에 보관해 다시 받지 않는다.
	public void setImage(ImageView imageView,String url,Drawable noImage, final int position, ProgressBar progress){

		// A filled ICONSTICKET slot means the icon is shown at once and nothing is fetched;
		// position must lie inside that array's bounds.
		if(InterParkTicketApplication.ICONSTICKET[position] == null){
			
			if(imageList.containsKey(url)){
				imageView.setBackgroundDrawable(imageList.get(url));
				
				Drawable temp = imageList.get(url);
				InterParkTicketApplication.ICONSTICKET[position] = temp;
				

			}else{
				
				if(progress != null)
					progress.setVisibility(View.VISIBLE);
			}



			// handleMessage runs on the thread that created this handler, so view updates happen
			// there rather than on the worker.
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message message) {

					HashMap<String, Object>temp = (HashMap<String, Object>) message.obj;
					ProgressBar pb = (ProgressBar)temp.get("Progress");

					Drawable image = (Drawable)temp.get("Image");

					num = ((Integer)temp.get("num")).intValue();



					if(pb != null)
						pb.setVisibility(View.INVISIBLE);
					
					Drawable TEMP2 = image;
					
					InterParkTicketApplication.ICONSTICKET[num] = TEMP2;
					
					imageView.setBackgroundDrawable(InterParkTicketApplication.ICONSTICKET[num]);
					imageList.put(url, image);
				}
			};
			
			Thread thread = new Thread(){
				@Override
				public void run() {
					// The fetch runs on the worker thread; the map carries image, progress bar and
					// position across to the handler.
					Drawable image = NetUtil.getDrawableImage(url);
					
					if(image == null && noImage != null){
						image = noImage;
					}
					HashMap<String, Object> temp = new HashMap<String, Object>();
					temp.put("Image", image);
					temp.put("Progress", progress);	
					temp.put("num", position);
					
					Message msg = handler.obtainMessage(1, temp);
					handler.sendMessage(msg);
				}
			};
			
			thread.start();
		}else{
			imageView.setBackgroundDrawable(InterParkTicketApplication.ICONSTICKET[position]);
			
			if(progress != null)
				progress.setVisibility(View.INVISIBLE);

		}
		
		
	}
	
	/**
	 * Sets the background like the positional variant, but without a progress bar or the shared
	 * array; a fetch starts even on a cache hit, and its result replaces the cached drawable.
	 */
	public void setImage(ImageView imageView,String url,Drawable noImage){
		
		if(imageList.containsKey(url)){
			imageView.setBackgroundDrawable(imageList.get(url));
		}



		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message message) {

				HashMap<String, Object>temp = (HashMap<String, Object>) message.obj;
				
				ProgressBar pb = (ProgressBar)temp.get("Progress");
				Drawable image = (Drawable)temp.get("Image");
				if(pb != null)
					pb.setVisibility(View.INVISIBLE);				
				imageView.setBackgroundDrawable(image);
				imageList.put(url, image);
			}
		};
		
		Thread thread = new Thread(){
			@Override
			public void run() {
				Drawable image = NetUtil.getDrawableImage(url);
				if(image == null && noImage != null){
					image = noImage;
				}
				HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("Image", image);				
				Message msg = handler.obtainMessage(1, temp);
				handler.sendMessage(msg);
			}
		};
		
		thread.start();
	}
	
	/**
	 * Uses setImageDrawable instead of the background and fetches only on a cache miss, showing
	 * the progress bar until the handler hides it.
	 */
	public void setImage(ImageView imageView,String url,ProgressBar progress,Drawable noImage){

		if(imageList.containsKey(url)){
			imageView.setImageDrawable(imageList.get(url));
		}else{
			if(progress != null)
				progress.setVisibility(View.VISIBLE);

		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message message) {

				HashMap<String, Object>temp = (HashMap<String, Object>) message.obj;
				
				ProgressBar pb = (ProgressBar)temp.get("Progress");
				Drawable image = (Drawable)temp.get("Image");
				if(pb != null)
					pb.setVisibility(View.INVISIBLE);				
				imageView.setImageDrawable(image);
				imageList.put(url, image);
			}
		};
		
		
		
		Thread thread = new Thread(){
			@Override
			public void run() {
				Drawable image = NetUtil.getDrawableImage(url);
				if(image == null && noImage != null){
					image = noImage;
				}
				HashMap<String, Object> temp = new HashMap<String, Object>();
				temp.put("Image", image);
				temp.put("Progress", progress);
				Message msg = handler.obtainMessage(1, temp);
				handler.sendMessage(msg);
			}
		};
		
		thread.start();
		}
	}
}
