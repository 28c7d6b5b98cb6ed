/*
 * Fills item_reply_list rows from ReplyInfo items and reuses a recycled row's ReplyViewHolder tag
 * when it has one. Each row shows the replier's avatar, with a default drawable as placeholder,
 * along with a display name, the formatted creation time and the reply text.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.home.entity.ReplyInfo;

public class ReplyAdapter extends BaseListAdapter<ReplyInfo>
{
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ReplyViewHolder holder;
        if (convertView == null || null == convertView.getTag())
        {
            convertView = View.inflate(parent.getContext(), R.layout.item_reply_list, null);
            holder = new ReplyViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        final ReplyInfo reply = getItem(position);
        ImageLoaderUtil.displayImageWithPlaceholder(reply.replyUser.avatarUrl, holder.userFace, R.drawable.home_atricles_persondefault);
        // When profession equals 1 the real name is shown; any other value shows the nickname.
        holder.userName.setText(reply.replyUser.profession == 1 ? reply.replyUser.realName : reply.replyUser.nickName);
        // The pattern gives a two-digit month and day followed by hour and minute on a 24-hour
        // clock, with no year or seconds.
        holder.replyTime.setText(DateFormatter.formatWithPattern(reply.createdAt, "MM-dd HH:mm"));
        holder.replyContent.setText(reply.content);
        return convertView;
    }
}
