/*
 * Keeps the avatar, name and two subtitle views of one friend row so FriendsAdapter can rebind
 * recycled rows. The subject and subhead views are filled, shown or hidden according to the user's
 * profession.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CicraleView;

public class FriendViewHolder {
    final FriendsAdapter adapter;
    public CicraleView avatar;
    public TextView name;
    public TextView subject;
    public TextView subhead;
    
    public FriendViewHolder(FriendsAdapter adapter, View view) {
        this.adapter = adapter;
        avatar = (CicraleView) view.findViewById(R.id.contact_head);
        name = (TextView) view.findViewById(R.id.contact_name);
        subject = (TextView) view.findViewById(R.id.contact_subject);
        subhead = (TextView) view.findViewById(R.id.contact_subhead);
    }
}
