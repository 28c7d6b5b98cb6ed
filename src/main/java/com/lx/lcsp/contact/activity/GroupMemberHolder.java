/*
 * Holds the avatar, name and minus-button views, found once in a member cell, so
 * GroupMemberAdapter can rebind recycled cells without searching the layout again.
 */
package com.lx.lcsp.contact.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;

public class GroupMemberHolder {

	public ImageView avatar;

	public TextView nameText;

	public ImageView minusButton;

	final GroupDetailActivity activity;

	public GroupMemberHolder(GroupDetailActivity activity, View view) {
		this.activity = activity;
		avatar = (ImageView) view.findViewById(R.id.member_head);
		minusButton = (ImageView) view.findViewById(R.id.member_minus);
		nameText = (TextView) view.findViewById(R.id.member_name);
	}

}
