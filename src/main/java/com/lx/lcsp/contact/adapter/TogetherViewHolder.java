/*
 * Caches the views of one together-list row, found by id once when the row is inflated. The
 * listeners in this package read these fields. The action listener hides replyUnreadText, the
 * next-image listener drives contentPager, and the page listener toggles contentNumText and
 * contentScrollButton.
 */
package com.lx.lcsp.contact.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CicraleView;

public class TogetherViewHolder {

    final TogetherListAdapter adapter;

    public CicraleView userHead;
    public TextView userName;
    public TextView createdTimeText;
    public ImageView deleteButton;
    public RelativeLayout itemLayout;
    public ViewPager contentPager;
    public ImageView replyAddButton;
    public ImageView replyListButton;
    public ImageView praisedButton;
    public ImageView contentScrollButton;
    public TextView contentNumText;
    public TextView replyUnreadText;

    public TogetherViewHolder(TogetherListAdapter adapter, View convertView) {

        this.adapter = adapter;
        // A view whose id is missing from the layout leaves its field null.
        // TogetherActionClickListener checks replyUnreadText for null before hiding it, while the
        // other listeners use their fields directly.
        itemLayout = (RelativeLayout) convertView.findViewById(R.id.togetherListItem);
        contentPager = (ViewPager) convertView.findViewById(R.id.together_content);
        userHead = (CicraleView) convertView.findViewById(R.id.user_head);
        userName = (TextView) convertView.findViewById(R.id.user_name);
        createdTimeText = (TextView) convertView.findViewById(R.id.created_time);
        deleteButton = (ImageView) convertView.findViewById(R.id.together_delete);
        replyAddButton = (ImageView) convertView.findViewById(R.id.together_reply_add);
        replyListButton = (ImageView) convertView.findViewById(R.id.together_reply_list);
        praisedButton = (ImageView) convertView.findViewById(R.id.together_praised);
        contentScrollButton = (ImageView) convertView.findViewById(R.id.together_content_scroll);
        contentNumText = (TextView) convertView.findViewById(R.id.together_content_num);
        replyUnreadText = (TextView) convertView.findViewById(R.id.together_reply_unread);
    }
}
