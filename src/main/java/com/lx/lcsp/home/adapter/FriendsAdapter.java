/*
 * Binds user records to friend list rows, reusing a tagged FriendViewHolder. The avatar loads with
 * a default placeholder. One of four bind methods, chosen by profession 1, 2, 3 or anything else,
 * then fills the name and the two subtitle lines. Each row also gets a click listener that opens
 * that user's profile.
 */
package com.lx.lcsp.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.main.entity.UserInfo;

public class FriendsAdapter extends BaseListAdapter<UserInfo> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_friends_list, null);
            holder = new FriendViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        
        UserInfo userInfo = getItem(position);
        
        ImageLoaderUtil.displayImageWithPlaceholder(userInfo.avatarUrl, holder.avatar, R.drawable.home_atricles_persondefault);
        // Every branch sets the visibility of both subtitle views, which matters because a
        // recycled row may have had them shown or hidden for a different profession.
        if (userInfo.profession == 1) {
            // 律师
            bindLawyer(holder, userInfo);
        } else if (userInfo.profession == 2) {
            // 创业者
            bindEntrepreneur(holder, userInfo);
        } else if (userInfo.profession == 3) {
            // 学生
            bindStudent(holder, userInfo);
        } else {
            bindDefault(holder, userInfo);
        }
        
        // The listener is replaced on every bind so a recycled row opens the user it now shows.
        convertView.setOnClickListener(new FriendClickListener(this, parent, userInfo));
        
        return convertView;
    }
    
    /**
     * Lawyers show their real name, their professional fields as the subject and their law office
     * name as the subhead; each line is hidden when its data is null or empty.
     */
    private void bindLawyer(FriendViewHolder holder, UserInfo userInfo) {
        holder.name.setText(userInfo.realName);
        
        if (userInfo.proField == null || userInfo.proField.size() == 0) {
            holder.subject.setVisibility(View.GONE);
        } else {
            // Each field name is followed by two spaces, so fields A and B give "A  B  " with a
            // trailing pair.
            String strb = "";
            for(Dic dic : userInfo.proField) {
                strb += dic.dicName + "  ";
            }
            
            holder.subject.setText(strb);
            holder.subject.setVisibility(View.VISIBLE);
        }
        
        if (userInfo.lawOffice == null || TextUtils.isEmpty(userInfo.lawOffice.name)) {
            holder.subhead.setVisibility(View.GONE);
        } else {
            holder.subhead.setVisibility(View.VISIBLE);
            holder.subhead.setText(userInfo.lawOffice.name);
        }
    }
    
    /**
     * Entrepreneurs show their nickname, their position as the subject and their company as the
     * subhead; TextUtils.isEmpty treats null and "" alike and hides the line.
     */
    private void bindEntrepreneur(FriendViewHolder holder, UserInfo userInfo) {
        holder.name.setText(userInfo.nickName);
        
        if (TextUtils.isEmpty(userInfo.position)) {
            holder.subject.setVisibility(View.GONE);
        } else {
            holder.subject.setText(userInfo.position);
            holder.subject.setVisibility(View.VISIBLE);
        }
        
        if (TextUtils.isEmpty(userInfo.company)) {
            holder.subhead.setVisibility(View.GONE);
        } else {
            holder.subhead.setText(userInfo.company);
            holder.subhead.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Students use the same field list as lawyers for the subject but show their school as the
     * subhead.
     */
    private void bindStudent(FriendViewHolder holder, UserInfo userInfo) {
        holder.name.setText(userInfo.nickName);
        
        if (userInfo.proField == null || userInfo.proField.size() == 0) {
            holder.subject.setVisibility(View.GONE);
        } else {
            String strb = "";
            for(Dic dic : userInfo.proField) {
                strb += dic.dicName + "  ";
            }
            
            holder.subject.setText(strb);
            holder.subject.setVisibility(View.VISIBLE);
        }
        
        if (TextUtils.isEmpty(userInfo.school)) {
            holder.subhead.setVisibility(View.GONE);
        } else {
            holder.subhead.setText(userInfo.school);
            holder.subhead.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Any other profession shows only the nickname and hides both subtitle lines.
     */
    private void bindDefault(FriendViewHolder holder, UserInfo userInfo) {
        holder.name.setText(userInfo.nickName);
        
        holder.subject.setVisibility(View.GONE);
        
        holder.subhead.setVisibility(View.GONE);
    }
}
