/*
 * Keeps the avatar, name and two detail text views of one friend row, found by id once at
 * inflation, so FriendListAdapter can rebind a recycled row directly. It uses the same ids as the
 * contact row, minus the follow button.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;

public class FriendViewHolder {

    final FriendListAdapter outer;

    public ImageView headView;
    public TextView nameText;
    public TextView subjectText;
    public TextView subheadText;

    public FriendViewHolder(FriendListAdapter outer, View view) {
        this.outer = outer;
        headView = (ImageView) view.findViewById(R.id.contact_head);
        nameText = (TextView) view.findViewById(R.id.contact_name);
        subjectText = (TextView) view.findViewById(R.id.contact_subject);
        subheadText = (TextView) view.findViewById(R.id.contact_subhead);
    }
}
