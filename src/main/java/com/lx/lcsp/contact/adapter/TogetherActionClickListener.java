/*
 * Routes taps on a together-list entry to the matching OnTogetherActionListener method, chosen by
 * the tapped view's id. The holder is kept so that opening the replies or the content can first
 * hide the unread-reply badge. The adapter's actionListener is read at tap time, not at
 * construction.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.contact.entity.TogetherInfo;

/**
 * One listener for several views, routed by view id. Does nothing while adapter.actionListener is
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
        if (adapter.actionListener != null) {
            // Example: a tap on the view with id together_praised calls onPraised, while any id
            // not listed here falls to the default branch and calls onContentClick.
            switch (view.getId()) {
                case R.id.together_reply_add:
                    adapter.actionListener.onReplyAdd(info);
                    break;
                case R.id.together_praised:
                    adapter.actionListener.onPraised(info);
                    break;
                case R.id.together_delete:
                    adapter.actionListener.onDelete(info);
                    break;
                case R.id.together_reply_list:
                    // The unread badge is hidden before the callback. Holder and badge are both
                    // checked for null first.
                    if (holder != null && holder.replyUnreadText != null) {
                        holder.replyUnreadText.setVisibility(View.GONE);
                    }
                    adapter.actionListener.onReplyList(info);
                    break;
                default:
                    if (holder != null && holder.replyUnreadText != null) {
                        holder.replyUnreadText.setVisibility(View.GONE);
                    }
                    adapter.actionListener.onContentClick(info);
            }
        }
    }

}
