/*
 * Callbacks for the actions on a together-list entry, one per action, each receiving the entry the
 * tapped view belongs to.
 */
package com.lx.lcsp.contact.adapter;

import com.lx.lcsp.contact.entity.TogetherInfo;

public interface OnTogetherActionListener {
    public void onDelete(TogetherInfo info);

    public void onReplyAdd(TogetherInfo info);

    public void onReplyList(TogetherInfo info);

    public void onPraised(TogetherInfo info);

    public void onContentClick(TogetherInfo info);
}
