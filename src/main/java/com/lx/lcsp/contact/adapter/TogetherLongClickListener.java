package com.lx.lcsp.contact.adapter;

import android.view.View;

import com.lx.lcsp.contact.entity.TogetherInfo;

public class TogetherLongClickListener implements View.OnLongClickListener {

    final TogetherListAdapter adapter;
    private TogetherViewHolder holder;
    private TogetherInfo info;

    public TogetherLongClickListener(TogetherListAdapter adap, TogetherViewHolder h, TogetherInfo info) {
        adapter = adap;
        holder = h;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true to consume the long press only when a listener is set. Otherwise false
        // leaves the press to normal handling.
        if (adapter.actionListener != null) {
            adapter.actionListener.onLongPress(info);
            return true;
        }
        return false;
    }

}
