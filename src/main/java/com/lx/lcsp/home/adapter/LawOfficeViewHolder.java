/*
 * Keeps the logo, name, city and field views of one law office row. They are found by id once so
 * LawOfficeAdapter can fill them on every bind.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CicraleView;

public class LawOfficeViewHolder
{
    final LawOfficeAdapter adapter;

    public CicraleView head;

    public TextView    name;

    public TextView    city;

    public TextView    proField;

    /**
     * An id missing from the layout leaves its field null, and if law_office_head is not a
     * CicraleView the cast throws.
     */
    public LawOfficeViewHolder(LawOfficeAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.head = (CicraleView) view.findViewById(R.id.law_office_head);
        this.name = (TextView) view.findViewById(R.id.law_office_name);
        this.city = (TextView) view.findViewById(R.id.law_office_city);
        this.proField = (TextView) view.findViewById(R.id.law_office_pro_field);
    }
}
