/*
 * Binds FriendInfo items into contact rows for a list view, reusing inflated rows through a
 * ContactViewHolder stored as the view tag. The list type given at construction decides which user
 * of each item is shown. It also decides whether the row gets a follow button or detail lines
 * chosen by the user's profession code. Follow-button taps go through ContactItemClickListener,
 * which reads clickListener at tap time, so setClickListener may be called after rows are already
 * bound.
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

public class ContactListAdapter extends BaseListAdapter<FriendInfo> {

    /**
     * Package-visible so ContactItemClickListener can read it; while null, follow taps do nothing.
     */
    OnContactClickListener clickListener;

    // 0 shows a follow button, 2 lists the item's friend, otherwise the item's user
    private int listType = 0;

    public ContactListAdapter(int listType) {
        this.listType = listType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // A recycled view that has no holder tag is treated like no view at all, and a fresh row
        // is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_contact_list, null);
            holder = new ContactViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        FriendInfo item = getItem(position);
        UserInfo info = null;
        // Example: with listType 2 a row shows item.friend; with 0 or 1 it shows item.user. The
        // chosen user must be non-null, since its fields are read without checks.
        if (listType == 2) {
            info = item.friend;
        } else {
            info = item.user;
        }

        holder.nameText.setText(info.nickName);
        ImageLoaderUtil.displayImageWithPlaceholder(info.avatarUrl, holder.headView, R.drawable.home_atricles_persondefault);

        // Type 0 rows show only avatar, name and follow button, and a profession 1 user is named
        // by realName instead of the nickName set above. A new click listener is bound on every
        // bind, so a recycled row never reports its previous user.
        if (listType == 0) {
            if (info.profession == 1) {
                holder.nameText.setText(info.realName);
            }
            holder.subjectText.setVisibility(View.GONE);
            holder.subheadText.setVisibility(View.GONE);
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setOnClickListener(new ContactItemClickListener(this, info));
        } else {
            holder.followButton.setVisibility(View.GONE);
            if (info.profession == 1) {
                bindLawyer(holder, info);
            } else if (info.profession == 2) {
                bindEnterprise(holder, info);
            } else if (info.profession == 3) {
                bindStudent(holder, info);
            } else {
                bindDefault(holder, info);
            }
        }

        return convertView;
    }

    /**
     * Profession 1 row: real name, then the user's field names each followed by two spaces (fields
     * A and B give "A  B  "), then the law office name when it is present.
     */
    private void bindLawyer(ContactViewHolder holder, UserInfo info) {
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
     * Profession 2 row: nickname, with position and company lines shown only when their text is
     * non-empty.
     */
    private void bindEnterprise(ContactViewHolder holder, UserInfo info) {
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
     * Profession 3 row: nickname, the same joined field names as a lawyer row, and the school when
     * it is non-empty.
     */
    private void bindStudent(ContactViewHolder holder, UserInfo info) {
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
     * Any other profession value: nickname only, with both detail lines hidden.
     */
    private void bindDefault(ContactViewHolder holder, UserInfo info) {
        holder.nameText.setText(info.nickName);
        holder.subjectText.setVisibility(View.GONE);
        holder.subheadText.setVisibility(View.GONE);
    }

    public void setClickListener(OnContactClickListener listener) {
        clickListener = listener;
    }

}
