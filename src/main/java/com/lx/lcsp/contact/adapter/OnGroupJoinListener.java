/*
 * Receives a tapped group and its join state at tap time.
 */
package com.lx.lcsp.contact.adapter;

import com.lx.lcsp.contact.entity.GroupInfo;

public interface OnGroupJoinListener {

    public void onJoinSwitch(GroupInfo info, int joinState);
}
