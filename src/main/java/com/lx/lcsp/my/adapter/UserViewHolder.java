/*
 * Holds the name and avatar views of one user row. UserAdapter fills them in when the row is
 * inflated.
 */
package com.lx.lcsp.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {

	final UserAdapter adapter;
	TextView nameView;
	ImageView avatarView;

	UserViewHolder(UserAdapter adapter) {
		this.adapter = adapter;
	}
}
