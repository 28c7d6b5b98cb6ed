/*
 * Binds UserInfo items to rows showing a name and an avatar, and sets a click on each row that
 * opens that user's profile. A row is inflated when no convertView is given, and its view holder
 * is stored in the tag. Otherwise the stored holder is reused, and every field is rewritten so a
 * recycled row shows the current user.
 */
package com.lx.lcsp.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.main.entity.UserInfo;

import java.util.List;

public class UserAdapter extends BaseAdapter {

	/**
	 * Package-visible because UserItemClickListener starts the profile activity from it.
	 */
	Context context;
	private List<UserInfo> users;
	public UserAdapter(Context context) {
		this.context = context;
	}

	/**
	 * No notifyDataSetChanged is called, so the caller refreshes the list itself.
	 */
	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows. getView is then never called, so its users.get cannot
		// hit null.
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users == null ? null : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_lawofficeuser, null);
			holder = new UserViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textview_item_lawofficeuser_name);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.cicraleview_item_lawofficeuser_image);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		UserInfo item = users.get(position);
		// Profession 1 shows the real name. Any other value, 0 included, shows the nickname.
		if (item.profession == 1) {
			holder.nameView.setText(item.realName);
		} else {
			holder.nameView.setText(item.nickName);
		}
		// The image loader is called only for a non-blank avatar URL, with my_user_image given for
		// both drawable arguments. Without one the row shows my_user_image, not a recycled avatar.
		if (!ValidationUtil.isBlank(item.avatarUrl)) {
			ImageLoaderUtil.displayImage(item.avatarUrl, holder.avatarView,R.drawable.my_user_image,R.drawable.my_user_image);
		} else {
			holder.avatarView.setImageResource(R.drawable.my_user_image);
		}
		// A new listener on each bind, so a recycled row opens the user it now shows, not the one
		// it showed before.
		convertView.setOnClickListener(new UserItemClickListener(this, item));
		return convertView;
	}

}
