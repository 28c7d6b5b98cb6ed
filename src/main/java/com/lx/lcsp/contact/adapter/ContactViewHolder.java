/*
 * Holds the five views of one contact row, found by id once when the row is inflated, so
 * ContactListAdapter can rebind a recycled row without looking them up again. A view whose id is
 * missing from the layout leaves its field null.
 */
package com.lx.lcsp.contact.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;

public class ContactViewHolder {

    final ContactListAdapter outer;

    public ImageView headView;
    public TextView nameText;
    public TextView subjectText;
    public TextView subheadText;
    public Button followButton;

    public ContactViewHolder(ContactListAdapter outer, View view) {
        this.outer = outer;
        headView = (ImageView) view.findViewById(R.id.contact_head);
        nameText = (TextView) view.findViewById(R.id.contact_name);
        subjectText = (TextView) view.findViewById(R.id.contact_subject);
        subheadText = (TextView) view.findViewById(R.id.contact_subhead);
        followButton = (Button) view.findViewById(R.id.follow_switch);
    }
}
