/*
 * Binds GroupInfo items into rows showing a round avatar, the group name and an on/off join
 * switch. Rows are reused through a PublicGroupViewHolder kept in the view tag. Switch taps go to
 * PublicGroupJoinClickListener, which reads listener at tap time and reports the group's current
 * join state.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.contact.entity.GroupInfo;

public class PublicGroupAdapter extends BaseListAdapter<GroupInfo> {

    /**
     * Null until setListener is called; switch taps are ignored while it is null.
     */
    OnGroupJoinListener listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PublicGroupViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_public_group_list, null);
            holder = new PublicGroupViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PublicGroupViewHolder) convertView.getTag();
        }

        GroupInfo info = getItems().get(position);
        // Only the first avatar URL is used. A loaded avatar gets border width 4 when category is
        // 2 and 0 otherwise. With no avatar, the default image always gets width 4.
        if (info.avatar != null && info.avatar.size() > 0) {
            ImageLoaderUtil.displayImageWithPlaceholder(info.avatar.get(0), holder.headView, R.drawable.image_group_public_default);
            if (info.category == 2) {
                holder.headView.setBorderWidth(4);
            } else {
                holder.headView.setBorderWidth(0);
            }
        } else {
            holder.headView.setBorderWidth(4);
            holder.headView.setImageResource(R.drawable.image_group_public_default);
        }
        holder.nameText.setText(info.name);
        // The switch image mirrors isJoin as it is when bound, and changes only when the row is
        // bound again.
        if (info.isJoin) {
            holder.joinSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            holder.joinSwitch.setImageResource(R.drawable.icon_switch_off);
        }
        holder.joinSwitch.setOnClickListener(new PublicGroupJoinClickListener(this, info));

        return convertView;
    }

    public void setListener(OnGroupJoinListener listener) {
        this.listener = listener;
    }
}
