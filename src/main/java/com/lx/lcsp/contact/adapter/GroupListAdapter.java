/*
 * Binds GroupInfo rows in a list. Type "1" shows a private-group composite of member avatars with
 * a member count; any other type shows one public-group image with no count. Row views are reused
 * through a GroupViewHolder stored as the view's tag.
 */
package com.lx.lcsp.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.contact.entity.GroupInfo;

import java.util.ArrayList;
import java.util.UUID;

public class GroupListAdapter extends BaseListAdapter<GroupInfo> {
	public String type;
	/**
	 * Read by GroupAvatarLoader and AvatarLoadListener. Because it is static, each new adapter
	 * decodes it again and overwrites the shared value.
	 */
	static Bitmap defaultAvatar;

	public GroupListAdapter(Context context, String type) {
		this.type = type;
		defaultAvatar = BitmapFactory.decodeResource(
				context.getResources(),
				R.drawable.home_atricles_persondefault);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// A view with no holder tag is inflated fresh rather than cast.
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = View.inflate(parent
					.getContext(), R.layout.item_attend_group_list, null);
			holder = new GroupViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView
					.getTag();
		}
		final GroupInfo groupInfo = getItem(position);

		if ("1".equals(this.type)) {
			holder.publicHead.setVisibility(View.GONE);
			holder.privateHead.setVisibility(View.VISIBLE);
			// TODO：只管去取了，不管原来的图片是啥吗？
			ArrayList<Bitmap> bitmaps = new ArrayList();
			// At most five avatars are drawn: nowNumber 8 gives 5 placeholders, and nowNumber 3
			// gives 3.
			int count = groupInfo.nowNumber <= 5 ? groupInfo.nowNumber : 5;
			for (int i = 0; i < count; i++) {
				bitmaps.add(defaultAvatar);
			}
			// A new random tag on each bind lets GroupAvatarLoader check, when its downloads
			// finish, that the view still shows this row.
			String tag = UUID.randomUUID().toString();
			// Placeholders appear immediately; the loader replaces them only after every download
			// has reported.
			holder.privateHead.setImageBitmaps(bitmaps);
			holder.privateHead.setTag(tag);
			new GroupAvatarLoader(holder.privateHead, null,
					groupInfo.avatar, count, tag)
					.loadAvatars();
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(String
					.valueOf(groupInfo.nowNumber));
		} else {
			holder.privateHead.setVisibility(View.GONE);
			holder.publicHead.setVisibility(View.VISIBLE);

			holder.countView.setVisibility(View.GONE);
			if ((groupInfo.avatar != null)
					&& (groupInfo.avatar.size() > 0)) {
				// Public groups use only the first avatar URL, with image_group_public_default as
				// the fallback.
				ImageLoaderUtil.displayArgbImage(
						groupInfo.avatar.get(0),
						holder.publicHead,
						R.drawable.image_group_public_default);
			} else {
				holder.publicHead
						.setImageResource(R.drawable.image_group_public_default);
			}

			// Category 2 gets a border width of 4 and every other category 0. The width is reset
			// each time because the view may be reused.
			if (groupInfo.category == 2) {
				holder.publicHead.setBorderWidth(4);
			} else {
				holder.publicHead.setBorderWidth(0);
			}
		}
		holder.nameView.setText(groupInfo.name);
		return convertView;
	}
}
