/*
 * Dialog button handler that opens the login screen for a result with request code 600, so the
 * login result comes back to the activity under that code.
 */
package com.lx.lcsp.main.activity;

import android.content.DialogInterface;

import com.lx.lcsp.common.util.ActivityNavigator;

class LoginRedirectDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalDataActivity activity;

    LoginRedirectDialogClickListener(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityNavigator.navigateForResult(this.activity, LoginActivity.class, 600);
    }
}
