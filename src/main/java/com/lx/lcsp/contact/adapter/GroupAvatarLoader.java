/*
 * Builds a multi-avatar group picture. loadAvatars starts one download per URL, each
 * AvatarLoadListener fills bitmapCache and loaded, and refreshImages sets the collected bitmaps on
 * the CircularImageView once every slot is loaded. loaded and bitmapCache exist only after
 * loadAvatars runs with a non-empty list, so refreshImages depends on that order.
 */
package com.lx.lcsp.contact.adapter;

import android.graphics.Bitmap;

import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.CicraleView;
import com.lx.lcsp.common.view.circularavatar.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupAvatarLoader {
	private CircularImageView avatarView;
	private ArrayList<String> urls;
	private int count;
	private String tag;
	boolean[] loaded;
	Map<String, Bitmap> bitmapCache;

	GroupAvatarLoader(CircularImageView avatarView,
			CicraleView cicraleView, ArrayList<String> urls,
			int count, String tag) {
		this.avatarView = avatarView;
		this.urls = urls;
		this.count = count;
		this.tag = tag;
	}

	public void loadAvatars() {
		// With a null or empty list nothing is loaded, so the placeholders the caller already set
		// stay in place.
		if ((this.urls == null) || (this.urls.size() == 0)) {
			return;
		}
		this.loaded = new boolean[this.urls.size()];
		this.bitmapCache = new HashMap();
		for (int i = 0; i < this.urls.size(); i++) {
			String imageUrl = this.urls.get(i);
			ImageLoaderUtil.loadImage(imageUrl,
					new AvatarLoadListener(this, imageUrl, i));
		}
	}

	final void refreshImages() {
		ArrayList<Bitmap> bitmaps = new ArrayList();
		boolean allLoaded = true;
		// The first unloaded slot stops the scan; the later call that completes the last slot
		// builds the full list.
		for (int i = 0; i < this.loaded.length; i++) {
			/* 只要有一个没加载完，就不更新图片，后续会有别的地方调用到这个方法 */
			if (!this.loaded[i]) {
				allLoaded = false;
				break;
			}
			if (ValidationUtil.isNotBlank(this.urls.get(i))) {
				bitmaps.add(this.bitmapCache.get(this.urls.get(i)));
			} else {
				bitmaps.add(this.bitmapCache
						.get("home_atricles_persondefault"));
			}
		}
		// Pads the list up to count with the default avatar. For example, 3 URLs and a count of 5
		// give 3 loaded bitmaps plus 2 defaults.
		for (int i = this.loaded.length; i < this.count; i++) {
			bitmaps.add(GroupListAdapter.defaultAvatar);
		}
		// GroupListAdapter gives the view a new UUID tag on every bind. If the view has since been
		// reused for another row, the tags differ and these bitmaps are dropped.
		if (allLoaded
				&& (this.avatarView != null)
				&& (this.avatarView.getTag() != null)
				&& (this.avatarView.getTag().equals(this.tag))) {
			this.avatarView.setImageBitmaps(bitmaps);
		}
	}

}
