/*
 * On confirming the update dialog, starts UpDataService with the owner's apkUrl as the apkUrl
 * extra.
 */
package com.lx.lcsp.my.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lx.lcsp.my.service.UpDataService;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final Setting owner;

    UpdateConfirmListener(Setting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(this.owner, UpDataService.class);
        // VersionCheckHandler sets apkUrl before the dialog is shown; if it were still null, the
        // service would get a null extra.
        i.putExtra("apkUrl",
                this.owner.apkUrl);

        this.owner.startService(i);
    }
}
