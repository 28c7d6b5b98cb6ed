/*
 * Caches the round group avatar, name text and join switch of one public group row, found by id at
 * inflation, so PublicGroupAdapter can rebind a recycled row, including its avatar border width.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CircleImageView;

public class PublicGroupViewHolder {

    final PublicGroupAdapter outer;

    public CircleImageView headView;
    public TextView nameText;
    public ImageView joinSwitch;

    public PublicGroupViewHolder(PublicGroupAdapter outer, View view) {
        this.outer = outer;
        headView = (CircleImageView) view.findViewById(R.id.group_head);
        nameText = (TextView) view.findViewById(R.id.group_name);
        joinSwitch = (ImageView) view.findViewById(R.id.join_switch);
    }
}
