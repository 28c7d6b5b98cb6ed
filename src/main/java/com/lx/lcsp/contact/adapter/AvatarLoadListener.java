/*
 * Receives the outcome of one avatar download for a GroupAvatarLoader. It stores the bitmap, or
 * the default avatar, in the loader's bitmapCache and marks its index in loaded, then asks the
 * loader to redraw. Blank URLs are always stored under the fixed key home_atricles_persondefault,
 * which is the key refreshImages reads for blank entries. Each listener is tied to one position of
 * the loader's url list.
 */
package com.lx.lcsp.contact.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.LogUtil;
import com.lx.lcsp.common.util.ValidationUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {
	final GroupAvatarLoader loader;
	private final String imageUrl;
	private final int position;

	AvatarLoadListener(GroupAvatarLoader loader, String imageUrl, int position) {
		this.loader = loader;
		this.imageUrl = imageUrl;
		this.position = position;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LogUtil.log("HeadImageHelper",
				"onLoadingStarted imageUrl: " + this.imageUrl);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		LogUtil.log("HeadImageHelper",
				"onLoadingFailed imageUrl: " + this.imageUrl);
		// A failed download still marks its slot as loaded, so it does not block the composite;
		// the default avatar takes its place.
		this.loader.loaded[this.position] = true;
		if (ValidationUtil.isBlank(imageUrl)) {
			this.loader.bitmapCache.put("home_atricles_persondefault", GroupListAdapter.defaultAvatar);
		} else {
			this.loader.bitmapCache.put(this.imageUrl, GroupListAdapter.defaultAvatar);
		}

		loader.refreshImages();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LogUtil.log("HeadImageHelper",
				"onLoadingComplete imageUrl: " + this.imageUrl);
		this.loader.loaded[this.position] = true;

		if (ValidationUtil.isBlank(imageUrl)) {
			this.loader.bitmapCache.put("home_atricles_persondefault", GroupListAdapter.defaultAvatar);
		} else {
			// A successful load with a non-blank URL caches the downloaded bitmap under that URL.
			this.loader.bitmapCache.put(this.imageUrl, loadedImage);
		}
		this.loader.refreshImages();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		LogUtil.log("HeadImageHelper",
				"onLoadingCancelled imageUrl: " + this.imageUrl);
		// After a cancel, the image may still be in the image loader's cache; if it is, it is used
		// just as a completed load would be.
		final Bitmap bitmap = ImageLoaderUtil
				.getCachedBitmap(this.imageUrl);
		if (bitmap != null) {
			this.loader.loaded[this.position] = true;
			if (ValidationUtil.isBlank(imageUrl)) {
				this.loader.bitmapCache
				.put("home_atricles_persondefault", GroupListAdapter.defaultAvatar);
			} else {
				this.loader.bitmapCache.put(this.imageUrl, bitmap);
			}
			
			this.loader.refreshImages();
		} else {
			// With no cached bitmap, the default avatar is stored, but the slot stays unmarked and
			// refreshImages is not called from here.
			if (ValidationUtil.isBlank(imageUrl)) {
				this.loader.bitmapCache.put("home_atricles_persondefault", GroupListAdapter.defaultAvatar);
			} else {
				this.loader.bitmapCache.put(this.imageUrl, GroupListAdapter.defaultAvatar);
			}
		}

	}

}
