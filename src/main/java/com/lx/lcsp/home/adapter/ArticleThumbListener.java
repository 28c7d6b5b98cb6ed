/*
 * Updates an article row's thumbnail as the image load progresses. The default thumbnail, without
 * border or padding, is shown when loading starts, when it fails and when it completes with no
 * bitmap. A real bitmap gets the bordered frame with 2dp padding.
 */
package com.lx.lcsp.home.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.pickerview.lib.PixelUtil;

class ArticleThumbListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	private final ArticleViewHolder holder;
	final ArticleAdapter adapter;

	ArticleThumbListener(ArticleAdapter adapter, ArticleViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		showDefaultThumb();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		showDefaultThumb();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if (null != bitmap) {
			holder.thumb.setImageBitmap(bitmap);
			int padding = PixelUtil.dip2px(view.getContext(), 2.0F);
			holder.thumbFrame.setPadding(padding, padding, padding, padding);
			holder.thumbFrame.setBackgroundResource(R.drawable.atricles_thumb_border);
		} else {
			showDefaultThumb();
		}
	}

	private void showDefaultThumb() {
		holder.thumbFrame.setPadding(0, 0, 0, 0);
		holder.thumbFrame.setBackgroundDrawable(null);
		holder.thumb.setImageResource(R.drawable.image_article_thumb_default);
	}

}
