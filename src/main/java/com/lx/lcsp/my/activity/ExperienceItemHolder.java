/*
 * Finds the child views of one experience row in its constructor and keeps them in public fields.
 * ExperienceDatePickerListener reads it back via getTag() on the row view and casts it, so each
 * row view's tag must hold this holder.
 */
package com.lx.lcsp.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lx.lcsp.R;

public class ExperienceItemHolder {
    final com.lx.lcsp.my.activity.PersonDataList_Experience activity;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView officeView;
    public TextView positionView;
    public FrameLayout deleteButton;

    /**
     * view must be the inflated experience row; findViewById returns null for an id it lacks,
     * leaving that field null.
     */
    public ExperienceItemHolder(com.lx.lcsp.my.activity.PersonDataList_Experience personDataList_Experience, View view) {
        super();
        activity = personDataList_Experience;
        startTimeView = (TextView) view.findViewById(R.id.textview_my_persondata_experience_item_startTime);
        endTimeView = (TextView) view.findViewById(R.id.textview_my_persondata_experience_item_endTime);
        officeView = (TextView) view.findViewById(R.id.textview_my_persondata_experience_item_office);
        positionView = (TextView) view.findViewById(R.id.textview_my_persondata_experience_item_position);
        deleteButton = (FrameLayout) view.findViewById(R.id.experience_delete);
    }
}
