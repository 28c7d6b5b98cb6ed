/*
 * Ties a JSON callback to a BaseActivity: every outcome first closes the activity's loading
 * dialog, then either hands the payload to handleData or shows an error toast. Transport failures
 * and replies whose code is not 0 get the same toast, chosen by whether the device has a network
 * at that moment.
 */
package com.lx.lcsp.common.callback;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.util.NetworkUtil;
import com.lx.lcsp.common.util.ToastUtil;

import org.apache.http.Header;

public abstract class ActivityCallback<T> extends AbstractJsonCallback<T> {

    private BaseActivity activity;

    public ActivityCallback(Class<T> type, BaseActivity activity) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Dismissed first so the dialog closes on both branches.
        activity.dismissLoadingDialog();
        boolean hasNetwork = NetworkUtil.isNetworkAvailable(activity);
        if (hasNetwork) {
            ToastUtil.show(activity, R.string.error_msg);
        } else {
            ToastUtil.show(activity, R.string.error_no_network);
        }
    }

    @Override
    public void onResult(int code, String msg, T data) {
        activity.dismissLoadingDialog();
        // Any nonzero code, e.g. 1 or -1, counts as failure; msg and data are not shown and
        // handleData is not called.
        if (code != 0) {
            boolean hasNetwork = NetworkUtil.isNetworkAvailable(activity);
            if (hasNetwork) {
                ToastUtil.show(activity, R.string.error_msg);
            } else {
                ToastUtil.show(activity, R.string.error_no_network);
            }
            return;
        }

        // Reached only when code is 0.
        handleData(data);
    }

    public abstract void handleData(T data);

}
