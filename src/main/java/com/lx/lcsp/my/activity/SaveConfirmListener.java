/*
 * Confirm handler that submits the owner's userInfo only after validateUserInfo accepts it; if it
 * is rejected, nothing is sent here.
 */
package com.lx.lcsp.my.activity;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final PersonData owner;

    SaveConfirmListener(PersonData owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.validateUserInfo(owner.userInfo)) {
            owner.submitUserInfo(owner.userInfo);
        }
    }
}
