/*
 * Makes an activity exit the app only when back is pressed twice within two seconds. The first
 * press sets exitPending, shows a hint toast and posts ExitFlagResetTask on the main looper to
 * clear the flag after 2000 ms. A second press while the flag is set cancels that task and the
 * toast, then calls exitApp on the application, which must be an LCSPApplication.
 */
package com.lx.lcsp.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lx.lcsp.LCSPApplication;
import com.lx.lcsp.R;

public class DoubleBackExitHelper {

    private final Activity activity;

    private Handler handler;

    private Runnable resetExitTask = new ExitFlagResetTask(this);

    /**
     * Package-private so ExitFlagResetTask can clear it.
     */
    boolean exitPending;

    Toast toast;

    public DoubleBackExitHelper(final Activity activity) {
        super();
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.exitPending) {
                // Removing the reset first keeps it from touching the flag and toast after exit
                // has begun.
                this.handler.removeCallbacks(this.resetExitTask);
                if (this.toast != null) {
                    this.toast.cancel();
                }
                final LCSPApplication app = (LCSPApplication)this.activity.getApplication();
                app.exitApp();
                handled = true;
            } else {
                // start exit procedure
                this.exitPending = true;
                if (this.toast == null) {
                    this.toast = Toast.makeText(this.activity, R.string.tip_double_click_exit, 2000);
                }
                this.toast.show();
                this.handler.postDelayed(this.resetExitTask, 2000L);
                handled = true;
            }
        }

        return handled;
    }
}
