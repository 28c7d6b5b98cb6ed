package com.lx.lcsp.contact.adapter;

import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.contact.entity.TogetherInfo;

/**
 * One listener for several views, routed by view id. Does nothing while adapter.praiseListener is
 * null.
 */
public class TogetherActionClickListener implements View.OnClickListener {

    final TogetherListAdapter adapter;
    private TogetherViewHolder holder;
    private TogetherInfo info;

    public TogetherActionClickListener(TogetherListAdapter adapter, TogetherViewHolder holder, TogetherInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (adapter.praiseListener != null) {
            switch (view.getId()) {
                case R.id.together_reply_add:
                    adapter.praiseListener.onReplyAdd(info);
                    break;
                case R.id.together_praised:
                    adapter.praiseListener.onPraised(info);
                    break;
                case R.id.together_delete:
                    adapter.praiseListener.onDelete(info);
                    break;
                // Hides the unread badge before notifying. Both the holder and the badge are
                // null-checked.
                case R.id.together_reply_list:
                    if (holder != null && holder.replyUnreadText != null) {
                        holder.replyUnreadText.setVisibility(View.GONE);
                    }
                    adapter.praiseListener.onReplyList(info);
                    break;
                // Any id not listed above counts as a content click and also hides the unread
                // badge.
                default:
                    if (holder != null && holder.replyUnreadText != null) {
                        holder.replyUnreadText.setVisibility(View.GONE);
                    }
                    adapter.praiseListener.onContentClick(info);
            }
        }
    }

}
