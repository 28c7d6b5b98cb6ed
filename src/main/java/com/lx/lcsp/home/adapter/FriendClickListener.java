/*
 * Opens the personal data screen for the tapped friend, passing type 4 and the user's id as
 * extras, and starts it from the list parent's context. FriendsAdapter creates one per bind, so
 * each listener captures its own row's user.
 */
package com.lx.lcsp.home.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.main.entity.UserInfo;

class FriendClickListener implements View.OnClickListener {
    final FriendsAdapter adapter;
    private final ViewGroup parent;
    private final UserInfo userInfo;

    FriendClickListener(FriendsAdapter adapter, ViewGroup parent, UserInfo userInfo) {
        this.adapter = adapter;
        this.parent = parent;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.getContext(), PersonalDataActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("id", userInfo.id);
        parent.getContext().startActivity(intent);
    }

}
