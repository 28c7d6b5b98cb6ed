/*
 * Caches the check mark, avatar and name views of one member-select row, found by id when the row
 * is inflated, so GroupMemberSelectAdapter can rebind them when the row is reused.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;

public class MemberSelectViewHolder {

    final GroupMemberSelectAdapter outer;

    public ImageView checkView;
    public ImageView headView;
    public TextView nameText;

    public MemberSelectViewHolder(GroupMemberSelectAdapter outer, View view) {
        this.outer = outer;
        checkView = (ImageView) view.findViewById(R.id.check_flag);
        headView = (ImageView) view.findViewById(R.id.contact_head);
        nameText = (TextView) view.findViewById(R.id.contact_name);
    }
}
