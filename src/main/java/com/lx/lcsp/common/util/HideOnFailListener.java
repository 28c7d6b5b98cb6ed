package com.lx.lcsp.common.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Visibility changes apply to the constructor's imageView, while size and bitmap apply to the
 * callback's view. A loaded image shows the view again after a failure has hidden it.
 */
class HideOnFailListener implements ImageLoadingListener {

    private final ImageView imageView;
    private final int viewWidth;

    HideOnFailListener(final ImageView imageView, final int viewWidth) {
        super();
        this.imageView = imageView;
        this.viewWidth = viewWidth;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null) {
            this.imageView.setVisibility(View.GONE);
        } else {
            int w = loadedImage.getWidth();
            int h = loadedImage.getHeight();
            // For example, a 1000x500 bitmap at viewWidth 400 gives a height of 200.
            int viewHeight = (int)(h * ((1.0 * this.viewWidth) / w));

            System.out.println("viewWidth: " + viewWidth + ", viewHeight: " + viewHeight + ", bitmapWidth: " + w + ", bitmapHeight: " + h);

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = this.viewWidth;
            lp.height = viewHeight;
            ((ImageView)view).setImageBitmap(loadedImage);
            this.imageView.setVisibility(View.VISIBLE);
        }

    }

    /** A cancel means a later load has taken the view, so its visibility is left to that load. */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
