/*
 * Image-load listener that fades an image in only the first time its URI finishes loading. It
 * records the URIs already shown in one shared static list.
 */
package com.valmefen.app.ticket.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    /**
     * The list is static and synchronized, so every instance and every loader thread shares one
     * record, and nothing here removes entries.
     */
    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    		if (loadedImage != null) {
    			Log.i("devuser","loadedImage "+loadedImage.getWidth()+"   "+loadedImage.getHeight());
    		}
    		// Log here is the package's own Log, whose i does nothing, but the strings are still
    		// built, so view and its layout params must be non-null.
    		Log.i("devuser","view "+(view.getLayoutParams().width)+"   "+(view.getLayoutParams().height));

        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // Taken with the add below, this means a repeat load of the same URI shows without
            // animation.
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
