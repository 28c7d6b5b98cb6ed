/*
 * Dialog button handler that only finishes the PersonData activity, with no result set here.
 */
package com.lx.lcsp.my.activity;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final PersonData owner;

    FinishClickListener(PersonData owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
