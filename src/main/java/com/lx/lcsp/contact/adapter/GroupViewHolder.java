/*
 * Holds the four child views of an item_attend_group_list row, so GroupListAdapter can rebind a
 * reused view without calling findViewById again. publicHead and privateHead are alternatives; the
 * adapter shows one and hides the other.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CircleImageView;
import com.lx.lcsp.common.view.circularavatar.CircularImageView;

public class GroupViewHolder {

	final GroupListAdapter owner;
	public CircleImageView publicHead;
	public CircularImageView privateHead;
	public TextView nameView;
	public TextView countView;

	public GroupViewHolder(GroupListAdapter owner, View view) {
		this.owner = owner;
		this.publicHead = ((CircleImageView) view
				.findViewById(R.id.public_group_head));
		this.privateHead = ((CircularImageView) view
				.findViewById(R.id.private_group_head));
		this.nameView = ((TextView) view
				.findViewById(R.id.group_name));
		this.countView = ((TextView) view
				.findViewById(R.id.group_count));
	}

}
