/*
 * Binds posts to rows of the post list through a tagged FavourViewHolder, showing the poster's
 * avatar and display name, the post time, title, body, cover image and reply counts. The delete
 * button and the unread-reply badge appear only on the signed-in user's own posts. Taps on the
 * delete button, the reply area and the add-reply area get three separate listeners, each built
 * with the adapter, the position and the item. The callback those listeners can reach is stored
 * through setListener.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.home.entity.TimelyInfo;

public class TimelyAdapter extends BaseListAdapter<TimelyInfo> {

    TimelyActionCallback listener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavourViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_favour_list, null);
            holder = new FavourViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavourViewHolder) convertView.getTag();
        }

        TimelyInfo timelyInfo = getItem(position);

        ImageLoaderUtil.displayImageWithPlaceholder(timelyInfo.userInfo.avatarUrl, holder.userFace,
                R.drawable.home_atricles_persondefault);
        // Profession 1 shows the real name and any other profession the nickname; the post's
        // userInfo must be non-null here and in the avatar load above.
        holder.userName.setText(timelyInfo.userInfo.profession == 1 ? timelyInfo.userInfo.realName
                : timelyInfo.userInfo.nickName);
        holder.time.setText(DateFormatter.formatWithPattern(timelyInfo.postedAt, "MM-dd HH:mm"));

        boolean isSelf = false;
        // A post counts as the user's own only when a user is signed in and that user's id equals
        // the poster's id; with nobody signed in, every post counts as someone else's.
        if (AppState.userInfo != null && AppState.userInfo.id.equals(timelyInfo.userInfo.id)) {
            isSelf = true;
        }

        if (isSelf) {
            holder.deleteButton.setOnClickListener(new TimelyFirstActionListener(this, position, timelyInfo));
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so a recycled row that showed the user's own post does not keep
            // its delete button.
            holder.deleteButton.setVisibility(View.GONE);
        }

        holder.content.setText(timelyInfo.contentBody);
        
        holder.title.setText(timelyInfo.title);
        
        // Post type 2 picks one default cover and any other type picks the other.
        int defaultImageId = timelyInfo.type == 2 ? R.drawable.image_favour_affairs_default
                : R.drawable.image_favour_hunt_default;
        
        // 封面图
        ImageLoaderUtil.displayImage(timelyInfo.imgUrl, holder.image,
        		R.drawable.home_favour_defaultimg2, defaultImageId);
        
        // 未读跟帖数
        System.out.println("timelyInfo.unreadRepliesCount: "+timelyInfo.unreadRepliesCount);
        // The badge shows only on the signed-in user's own posts with at least one unread reply;
        // for example, 3 unread shows "3", and zero hides the badge.
        if (AppState.userInfo != null && timelyInfo.unreadRepliesCount > 0 && AppState.userInfo.id.equals(timelyInfo.userInfo.id)) {
            holder.replyUnread.setVisibility(View.VISIBLE);
            holder.replyUnread.setText(String.valueOf(timelyInfo.unreadRepliesCount));
        } else {
            holder.replyUnread.setVisibility(View.GONE);
        }
        
        holder.replyCount.setText(String.valueOf(timelyInfo.repliesCount));

        holder.replyLayout.setOnClickListener(new TimelyThirdActionListener(this, position, timelyInfo));

        holder.replyAddLayout.setOnClickListener(new TimelySecondActionListener(this, position, timelyInfo));

        return convertView;
    }

    public void setListener(TimelyActionCallback listener) {
        this.listener = listener;
    }
}
