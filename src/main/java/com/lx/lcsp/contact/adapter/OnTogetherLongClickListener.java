/*
 * Receives the together-list entry that was long-pressed.
 */
package com.lx.lcsp.contact.adapter;

import com.lx.lcsp.contact.entity.TogetherInfo;

public interface OnTogetherLongClickListener {
    public void onLongPress(TogetherInfo info);
}
