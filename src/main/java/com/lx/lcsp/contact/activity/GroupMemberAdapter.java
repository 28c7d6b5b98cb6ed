/*
 * Feeds the group detail grid with one cell per member, followed by action cells. Member cells
 * show an avatar and a name, and in edit mode a minus button whose click starts removal through
 * MemberMinusListener. Counts and cells read activity.members and activity.isOwner on each call,
 * so replacing the list and calling notifyDataSetChanged is enough to refresh.
 */
package com.lx.lcsp.contact.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.home.entity.UserInfo;

public class GroupMemberAdapter extends BaseAdapter {

	final GroupDetailActivity activity;

	public GroupMemberAdapter(GroupDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Before the member list has arrived the grid is empty, with no action cells either.
		if (activity.members == null) {
			return 0;
		} else {
			// An owner with members gets both a plus and a minus cell; otherwise only the plus
			// cell. Example: an owner with 4 members gets 6 cells, and positions 4 and 5 are the
			// actions.
			if ((activity.members.size() != 0) && activity.isOwner) {
				return activity.members.size() + 2;
			} else {
				return activity.members.size() + 1;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return activity.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions past the members become action cells numbered from 0. For example, position 5
		// with 4 members is action 1, the minus cell.
		if (position >= activity.members.size()) {
			convertView = createActionView(position - activity.members.size());
		} else {
			GroupMemberHolder holder;
			// Action views carry no tag, so a recycled one is inflated afresh instead of being
			// cast to a holder.
			if ((convertView == null) || (convertView.getTag() == null)) {
				convertView = View.inflate(activity.app,
					R.layout.item_group_detail, null);
				holder = new GroupMemberHolder(activity, convertView);
				convertView.setTag(holder);
			} else {
				holder = (GroupMemberHolder) convertView.getTag();
			}
			UserInfo info = activity.members.get(position);
			// The minus button never appears on the current user's own cell.
			if (activity.editMode
				&& !info.id.equals(AppState.userInfo.id)) {
				holder.minusButton.setVisibility(View.VISIBLE);
			} else {
				holder.minusButton.setVisibility(View.GONE);
			}
			// The listener is replaced on each bind so that a recycled view acts on the member it
			// now shows.
			holder.minusButton.setOnClickListener(new MemberMinusListener(
				this, info));
			ImageLoaderUtil.displayImageWithPlaceholder(info.avatarUrl,
				holder.avatar, R.drawable.home_atricles_persondefault);
			// A profession of 1 shows the real name; any other value shows the nickname.
			if (info.profession == 1) {
				holder.nameText.setText(info.realName);
			} else {
				holder.nameText.setText(info.nickName);
			}
		}
		return convertView;
	}

	/**
	 * Builds a new untagged view on every call, with the name and minus button hidden. Index 0
	 * shows the plus icon and any other index the minus icon.
	 */
	private View createActionView(int position) {
		View view = View.inflate(activity.app, R.layout.item_group_detail2,
			null);
		GroupMemberHolder holder = new GroupMemberHolder(activity, view);
		holder.minusButton.setVisibility(View.GONE);
		holder.nameText.setVisibility(View.INVISIBLE);
		if (position == 0) {
			holder.avatar.setImageResource(R.drawable.icon_plus_big);
		} else {
			holder.avatar.setImageResource(R.drawable.icon_minus_bag);
		}
		return view;
	}

}
