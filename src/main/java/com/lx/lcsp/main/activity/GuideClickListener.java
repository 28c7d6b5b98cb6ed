/*
 * Any click opens MainActivity using the activity's app context, then finishes the guide screen so
 * it leaves the back stack.
 */
package com.lx.lcsp.main.activity;

import android.content.Intent;
import android.view.View;

class GuideClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.app, MainActivity.class));
        activity.finish();
    }
}
