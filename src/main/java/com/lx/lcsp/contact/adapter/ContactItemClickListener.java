/*
 * Click handler for a contact row's follow button. It keeps the adapter and that row's user, and
 * on each click passes the user to the adapter's contact-click listener if one is set.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;

import com.lx.lcsp.main.entity.UserInfo;

class ContactItemClickListener implements View.OnClickListener {

    final ContactListAdapter adapter;
    private final UserInfo info;

    ContactItemClickListener(ContactListAdapter adapter, UserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onContactClick(info);
        }
    }
}
