/*
 * Sizes the loaded view to a fixed width and to the height that keeps the bitmap's aspect ratio,
 * then sets the bitmap. A failed load is routed through onLoadingComplete with no bitmap, so the
 * placeholder resource is decoded and sized the same way.
 */
package com.lx.lcsp.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ScaledImageListener implements ImageLoadingListener {

    /**
     * Used only for its Resources; the view passed to each callback is the one resized and filled.
     */
    private final ImageView imageView;
    private final int placeholderResId;
    private final int viewWidth;

    ScaledImageListener(final ImageView imageView, final int placeholderResId, final int viewWidth) {
        super();
        this.imageView = imageView;
        this.placeholderResId = placeholderResId;
        this.viewWidth = viewWidth;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.onLoadingComplete(imageUri, view, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Bitmap b = loadedImage;
        if (b == null) {
            b = BitmapFactory.decodeResource(this.imageView.getResources(), this.placeholderResId);
        }
        int w = b.getWidth();
        int h = b.getHeight();
        // A 400x300 bitmap at viewWidth 800 gives 300 * (800 / 400.0) = 600.
        int viewHeight = (int)(h * ((1.0 * this.viewWidth) / w));

        System.out.println("viewWidth: " + viewWidth + ", viewHeight: " + viewHeight + ", bitmapWidth: " + w + ", bitmapHeight: " + h);

        // Writes into the view's existing layout params and casts the view to ImageView to set the
        // bitmap.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = this.viewWidth;
        lp.height = viewHeight;
        ((ImageView)view).setImageBitmap(b);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
