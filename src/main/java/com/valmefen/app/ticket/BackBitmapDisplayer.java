package com.valmefen.app.ticket;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Shows a loaded image as the background of its ImageView, so it is stretched to the view's size.
 */
public class BackBitmapDisplayer implements BitmapDisplayer {
	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView) {

		Drawable drawable = new BitmapDrawable(bitmap);
		imageView.setBackgroundDrawable(drawable);
		return bitmap;
	}

}
