/*
 * Lists friends with a check mark for choosing group members, tracking the choice as a list of
 * user ids shared with SelectCheckClickListener. Each bind sets the check image and a Boolean tag
 * from whether the friend's id is in that list. The click listener then flips both and edits the
 * list. selectListener, if set, is told of each toggle.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.contact.entity.FriendInfo;
import com.lx.lcsp.main.entity.UserInfo;

import java.util.ArrayList;

public class GroupMemberSelectAdapter extends BaseListAdapter<FriendInfo> {

    /**
     * Ids of the chosen users, handed in by the caller and edited in place on taps. Must be
     * non-null, since getView calls contains on it.
     */
    ArrayList<String> selectedIds;
    OnMemberSelectListener selectListener;

    public GroupMemberSelectAdapter(ArrayList<String> ids) {
        selectedIds = ids;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberSelectViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_group_member_select_list, null);
            holder = new MemberSelectViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MemberSelectViewHolder) convertView.getTag();
        }

        FriendInfo item = getItem(position);
        // Only item.friend is used, and it must be non-null.
        UserInfo info = item.friend;

        // the check view's tag holds its current checked state
        if (selectedIds.contains(info.id)) {
            holder.checkView.setTag(true);
            holder.checkView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.checkView.setTag(false);
            holder.checkView.setImageResource(R.drawable.icon_unchecked);
        }
        holder.checkView.setOnClickListener(new SelectCheckClickListener(this, info));
        ImageLoaderUtil.displayImageWithPlaceholder(info.avatarUrl, holder.headView, R.drawable.home_atricles_persondefault);

        // Profession 1 users are shown by real name, all others by nickname.
        holder.nameText.setText(info.profession == 1 ? info.realName : info.nickName);

        return convertView;
    }

    public void setSelectListener(OnMemberSelectListener listener) {
        selectListener = listener;
    }
}
