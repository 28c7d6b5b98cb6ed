/*
 * Receives the user whose check mark was just toggled.
 */
package com.lx.lcsp.contact.adapter;

import com.lx.lcsp.main.entity.UserInfo;

public interface OnMemberSelectListener {

    public void onMemberSelect(UserInfo info);
}
