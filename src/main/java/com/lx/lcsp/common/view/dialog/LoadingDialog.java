/*
 * Builds a titleless dialog whose content is one horizontal row: an indeterminate ProgressBar
 * followed by a message TextView, and setMessage changes that text after construction.
 */
package com.lx.lcsp.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lx.lcsp.common.util.DisplayUtil;

/**
 * A small modal dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sixteen dp converted to pixels, used as the row's padding on all four sides and as the
        // gap left of the message.
        int padding = DisplayUtil.dip2px(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextSize(16);
        messageView.setPadding(padding, 0, 0, 0);
        content.addView(messageView);
        setContentView(content);
        // Only outside touches are blocked; setCancelable is not called, so the back key can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
