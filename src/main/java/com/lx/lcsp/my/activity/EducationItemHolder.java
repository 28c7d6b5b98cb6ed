/*
 * Looks up the child views of one education row once, in its constructor, and keeps them in public
 * fields. EducationDatePickerListener gets it back with getTag() on the row view and casts it, so
 * the row view's tag must be this holder.
 */
package com.lx.lcsp.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.lcsp.R;

public class EducationItemHolder {

    final com.lx.lcsp.my.activity.PersonDataList_Education activity;
    public TextView graduationTimeView;
    public TextView schoolView;
    public TextView diplomaView;
    public LinearLayout diplomaLayout;
    public FrameLayout deleteButton;

    /**
     * view must be the inflated row layout; findViewById returns null for any id it lacks, and
     * that field stays null.
     */
    public EducationItemHolder(com.lx.lcsp.my.activity.PersonDataList_Education personDataList_Education, View view) {
        super();
        activity = personDataList_Education;
        graduationTimeView = (TextView) view.findViewById(R.id.textview_my_persondata_education_item_graduationTime);
        schoolView = (TextView) view.findViewById(R.id.textview_my_persondata_education_item_school);
        diplomaView = (TextView) view.findViewById(R.id.textview_my_persondata_education_item_Diploma);
        diplomaLayout = (LinearLayout) view.findViewById(R.id.linearLayout_my_persondata_education_item_Diploma);
        deleteButton = (FrameLayout) view.findViewById(R.id.education_delete);
    }
}
