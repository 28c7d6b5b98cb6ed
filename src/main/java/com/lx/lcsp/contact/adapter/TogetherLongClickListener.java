/*
 * Long-press handler that passes its entry to the adapter's longClickListener. It returns true,
 * consuming the press, only when a listener is set; otherwise the view's normal long-click
 * handling goes on.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;

import com.lx.lcsp.contact.entity.TogetherInfo;

public class TogetherLongClickListener implements View.OnLongClickListener {

    final TogetherListAdapter adapter;
    private TogetherViewHolder holder;
    private TogetherInfo info;

    public TogetherLongClickListener(TogetherListAdapter adapter, TogetherViewHolder holder, TogetherInfo info) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.longClickListener != null) {
            adapter.longClickListener.onLongPress(info);
            return true;
        }
        return false;
    }

}
