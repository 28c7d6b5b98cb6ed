/*
 * Binds FriendInfo items into friend rows, always displaying each item's friend user and never its
 * user. Rows are inflated once and reused through a FriendViewHolder kept in the view tag. Each
 * bind loads the avatar, then picks a detail layout from the friend's profession code. Unlike
 * ContactListAdapter it has no list type, follow button or click listener.
 */
package com.lx.lcsp.contact.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.contact.entity.FriendInfo;
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.main.entity.UserInfo;

public class FriendListAdapter extends BaseListAdapter<FriendInfo> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        // A reused view with no holder tag is replaced by a freshly inflated row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_friends_list, null);
            holder = new FriendViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        FriendInfo item = getItem(position);
        // item.friend must be non-null; its fields are read without checks.
        UserInfo info = item.friend;

        ImageLoaderUtil.displayImageWithPlaceholder(info.avatarUrl, holder.headView, R.drawable.home_atricles_persondefault);

        // Example: profession 1 shows realName with law details, 2 nickname with position and
        // company, 3 nickname with fields and school, and any other value the nickname alone.
        if (info.profession == 1) {
            bindLawyer(holder, info);
        } else if (info.profession == 2) {
            bindEnterprise(holder, info);
        } else if (info.profession == 3) {
            bindStudent(holder, info);
        } else {
            bindDefault(holder, info);
        }

        return convertView;
    }

    /**
     * Joins field names with two trailing spaces each, so fields A and B give "A  B  ". The
     * subject line is hidden for a null or empty field list, and the subhead is hidden when there
     * is no office name.
     */
    private void bindLawyer(FriendViewHolder holder, UserInfo info) {
        holder.nameText.setText(info.realName);
        StringBuilder sb = new StringBuilder();
        if (info.proField != null && info.proField.size() != 0) {
            for (Dic tag : info.proField) {
                sb.append(tag.dicName).append("  ");
            }
            holder.subjectText.setText(sb.toString());
            holder.subjectText.setVisibility(View.VISIBLE);
        } else {
            holder.subjectText.setVisibility(View.GONE);
        }

        if (info.lawOffice != null && !TextUtils.isEmpty(info.lawOffice.name)) {
            holder.subheadText.setVisibility(View.VISIBLE);
            holder.subheadText.setText(info.lawOffice.name);
        } else {
            holder.subheadText.setVisibility(View.GONE);
        }
    }

    /**
     * Each detail line is shown only when its text is non-empty. Otherwise it is hidden, so a
     * reused row drops the old text.
     */
    private void bindEnterprise(FriendViewHolder holder, UserInfo info) {
        holder.nameText.setText(info.nickName);
        if (TextUtils.isEmpty(info.position)) {
            holder.subjectText.setVisibility(View.GONE);
        } else {
            holder.subjectText.setText(info.position);
            holder.subjectText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(info.company)) {
            holder.subheadText.setVisibility(View.GONE);
        } else {
            holder.subheadText.setText(info.company);
            holder.subheadText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same field list as a lawyer row, but under the nickname and with the school as the
     * subhead.
     */
    private void bindStudent(FriendViewHolder holder, UserInfo info) {
        holder.nameText.setText(info.nickName);

        StringBuilder sb = new StringBuilder();
        if (info.proField != null && info.proField.size() != 0) {
            for (Dic tag : info.proField) {
                sb.append(tag.dicName).append("  ");
            }
            holder.subjectText.setText(sb.toString());
            holder.subjectText.setVisibility(View.VISIBLE);
        } else {
            holder.subjectText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(info.school)) {
            holder.subheadText.setVisibility(View.GONE);
        } else {
            holder.subheadText.setText(info.school);
            holder.subheadText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both detail lines so values from the row's previous user do not stay visible.
     */
    private void bindDefault(FriendViewHolder holder, UserInfo info) {
        holder.nameText.setText(info.nickName);
        holder.subjectText.setVisibility(View.GONE);
        holder.subheadText.setVisibility(View.GONE);
    }

}
