/*
 * Opens PersonalDataActivity when a law office row is tapped. It puts type 3 and the office id in
 * the intent and starts the activity from the list parent's context.
 */
package com.lx.lcsp.home.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.main.entity.LawOffice;

class LawOfficeClickListener implements View.OnClickListener
{
    final LawOfficeAdapter  adapter;

    private final ViewGroup parent;

    private final LawOffice office;

    LawOfficeClickListener(LawOfficeAdapter adapter, ViewGroup parent, LawOffice office)
    {
        this.adapter = adapter;
        this.parent = parent;
        this.office = office;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(parent.getContext(), PersonalDataActivity.class);
        intent.putExtra("type", 3);//律所
        // The office is the one captured at bind time, so the id sent belongs to the item the row
        // showed when it was last bound.
        intent.putExtra("id", office.id);
        parent.getContext().startActivity(intent);
    }
}
