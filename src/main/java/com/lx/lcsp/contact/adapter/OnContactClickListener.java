/*
 * Receives the user whose row's follow button was tapped.
 */
package com.lx.lcsp.contact.adapter;

import com.lx.lcsp.main.entity.UserInfo;

public interface OnContactClickListener {

    public void onContactClick(UserInfo userInfo);
}
