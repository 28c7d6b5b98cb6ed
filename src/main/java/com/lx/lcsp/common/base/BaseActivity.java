/*
 * Base for the app's activities. onCreate locks portrait, registers the activity with the
 * application and initializes the two agent SDKs. It then calls the subclass hooks initViews and
 * initData, and only after those does it wire the custom action bar. onStart and onStop keep the
 * started flag and the analytics resume/pause calls in step with visibility, and onDestroy
 * unregisters the activity and cancels its HTTP requests. Back presses and selecting position 0
 * both finish through finishWithResult, and one LoadingDialog instance is shared by the show and
 * dismiss methods and by fragments that call createView.
 */
package com.lx.lcsp.common.base;

import analytics.agent.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.lx.lcsp.AppConfig;
import com.lx.lcsp.LCSPApplication;
import com.lx.lcsp.R;
import com.lx.lcsp.common.callback.PositionListener;
import com.lx.lcsp.common.callback.ViewFactory;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.util.SystemBarTintManager;
import com.lx.lcsp.common.view.CustomActionBar;
import com.lx.lcsp.common.view.dialog.LoadingDialog;
import com.testin.agent.TestinAgent;

public abstract class BaseActivity extends Activity implements View.OnClickListener, ViewFactory, PositionListener {
    public LCSPApplication app;
    public CustomActionBar customActionBar;
    /**
     * Sent back by finishWithResult together with resultIntent; a subclass sets both before
     * finishing, otherwise the caller receives RESULT_CANCELED with an empty intent.
     */
    public int resultCode = RESULT_CANCELED;
    public Intent resultIntent = new Intent();
    public boolean started;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the activity is created in portrait from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        app = (LCSPApplication) getApplication();
        app.registerActivity(this);
        TestinAgent.init(app, AppConfig.appKey, null);
        Analytics.init(null);

        initViews(savedInstanceState);
        initData(savedInstanceState);
        // Runs after initViews and initData, so custom_actionbar is found only if a layout
        // containing it was set by then; a subclass returning null from getActionBarInfo skips the
        // action bar. An instance created earlier, for example by showActionBarTitle, is reused
        // rather than replaced.
        if (getActionBarInfo() != null && findViewById(R.id.custom_actionbar) != null) {
            if (customActionBar == null)
                customActionBar = new CustomActionBar(findViewById(R.id.custom_actionbar), this);
            customActionBar.setInfo(getActionBarInfo());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        Analytics.onResume();
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
        Analytics.onPause();
    }


    @Override
    protected void onDestroy() {
        app.unregisterActivity(this);
        HttpRequest.cancelRequests(this, true);
        super.onDestroy();
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);


    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    protected void finishWithResult() {
        setResult(resultCode, resultIntent);
        finish();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                // Cleared only after a successful dismiss, so the next showDialogMessage builds a
                // fresh dialog; if dismiss throws, the old reference is kept and reused.
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public LoadingDialog showLoadingDialog() {
        return createView(R.string.loading);
    }

    @Override
    public LoadingDialog createView(int resId) {
        return showDialogMessage(getString(resId));
    }

    /**
     * Reuses the single dialog instance, replacing its message and showing it again, so repeated
     * calls never stack several dialogs.
     */
    public LoadingDialog showDialogMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
            loadingDialog.show();
        }
        return loadingDialog;
    }

    protected CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("主页", "导航");
    }


    /**
     * Position 0 behaves like the back button and finishes with the current result; any other
     * position is ignored here.
     */
    @Override
    public void onSelected(int position) {
        if (position == 0) {
            finishWithResult();
        }
    }

    /**
     * The same color value goes to the action bar title and to the system bar tint.
     */
    protected void showActionBarTitle(int color) {
        if (customActionBar == null)
            customActionBar = new CustomActionBar(findViewById(R.id.custom_actionbar), this);
        customActionBar.setTitle(color);
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setTintVisible(true);
        mTintManager.setTintColor(color);
    }
}
