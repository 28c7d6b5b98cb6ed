/*
 * Icon counterpart of AwardEditClickListener: it sets selectedIndex from rowIndex before showing
 * the picker, which saves the year to that award.
 */
package com.lx.lcsp.my.activity;

import android.view.View;

class AwardEditIconClickListener implements View.OnClickListener {

    final PersonDataList_Awards owner;
    private final int position;

    AwardEditIconClickListener(PersonDataList_Awards owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.selectedIndex = owner.rowIndex(v);
        owner.showDatePicker();
    }
}
