/*
 * Styles a favorite row's thumbnail from the image loader's outcome. A loaded bitmap gets a
 * bordered frame with 2dp padding, while a failure or a null bitmap falls back to the default
 * article thumbnail with no border or padding.
 */
package com.lx.lcsp.favorite.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.pickerview.lib.PixelUtil;

class FavoriteThumbListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private final CollectViewHolder holder;
    final CollectsAdapter adapter;

    FavoriteThumbListener(CollectsAdapter adapter, CollectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        holder.thumbFrame.setPadding(0, 0, 0, 0);
        holder.thumbFrame.setBackgroundDrawable(null);
        holder.thumb.setImageResource(R.drawable.image_article_thumb_default);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (null != bitmap) {
            holder.thumb.setImageBitmap(bitmap);
            holder.thumbFrame.setBackgroundResource(R.drawable.atricles_thumb_border);
            int padding = PixelUtil.dip2px(view.getContext(), 2.0F);
            holder.thumbFrame.setPadding(padding, padding, padding, padding);
        } else {
            holder.thumbFrame.setPadding(0, 0, 0, 0);
            holder.thumbFrame.setBackgroundDrawable(null);
            holder.thumb.setImageResource(R.drawable.image_article_thumb_default);
        }
    }

}
