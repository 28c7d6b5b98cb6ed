/*
 * Sends a click to onSecondAction on the adapter's listener, along with the position and item
 * fixed when this object was created. Clicks are ignored while that listener is null.
 */
package com.lx.lcsp.home.adapter;

import android.view.View;

import com.lx.lcsp.home.entity.TimelyInfo;

class TimelySecondActionListener implements View.OnClickListener
{
    final TimelyAdapter      adapter;

    private final int       position;

    private final TimelyInfo info;

    TimelySecondActionListener(TimelyAdapter adapter, int position, TimelyInfo info)
    {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        // Reading the field at click time lets a listener set after the row was bound still get
        // the click.
        if (adapter.listener != null)
        {
            adapter.listener.onSecondAction(position, info);
        }
    }
}
