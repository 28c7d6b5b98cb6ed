/*
 * Holds the text views and delete button of one award row; AwardDatePickedListener gets it back
 * from the row view's tag.
 */
package com.lx.lcsp.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lx.lcsp.R;

public class AwardViewHolder {

    public TextView nameView;
    public TextView createTimeView;
    public TextView organizationView;
    public FrameLayout deleteButton;

    /**
     * Finds the four child views by id inside the given row view. An id that is missing from the
     * row layout leaves that field null.
     */
    public AwardViewHolder(PersonDataList_Awards owner, View itemView) {
        this.owner = owner;
        this.createTimeView = (TextView) itemView
                .findViewById(R.id.textview_my_persondata_awards_item_createTime);
        this.organizationView = (TextView) itemView
                .findViewById(R.id.textview_my_persondata_awards_item_organization);
        this.nameView = (TextView) itemView
                .findViewById(R.id.textview_my_persondata_awards_item_name);
        this.deleteButton = (FrameLayout) itemView
                .findViewById(R.id.award_delete);
    }

    /**
     * Awards screen that created this holder; it is set once in the constructor.
     */
    final PersonDataList_Awards owner;
}
