/*
 * Click handler for a public group's join switch. It passes the group and its join state at tap
 * time to the adapter's listener, if one is set. It does not change isJoin or the switch image
 * itself.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;

import com.lx.lcsp.contact.entity.GroupInfo;

class PublicGroupJoinClickListener implements View.OnClickListener {

    final PublicGroupAdapter adapter;
    private final GroupInfo info;

    PublicGroupJoinClickListener(PublicGroupAdapter adapter, GroupInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // 1 when the group is already joined, 0 otherwise
            if (info.isJoin) {
                adapter.listener.onJoinSwitch(info, 1);
            } else {
                adapter.listener.onJoinSwitch(info, 0);
            }
        }
    }
}
