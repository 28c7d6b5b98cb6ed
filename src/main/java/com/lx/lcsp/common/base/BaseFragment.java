/*
 * Base fragment that inflates getLayoutId once and caches the root view, running initViews and
 * initData only on that first inflation. Later onCreateView calls detach the cached view from its
 * old parent and return it again. The host activity captured in onAttach supplies loading dialogs
 * when it implements ViewFactory.
 */
package com.lx.lcsp.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.callback.ViewFactory;
import com.lx.lcsp.common.view.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public Activity activity;
    public boolean started;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Kept for inflateView, which therefore works only after the first onCreateView has
            // run.
            this.inflater = inflater;
            rootView = inflater.inflate(getLayoutId(), null);
            initViews(rootView);
            initData(rootView);
        }
        if (rootView.getParent() != null) {//如果rootView已经有父容器，则移除掉，否则系统会在添加时报错
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract int getLayoutId();

    protected void initViews(View rootView) {

    }

    protected void initData(View rootView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    protected View inflateView(int id) {
        return inflater.inflate(id, null);
    }

    protected View rootView;

    protected LayoutInflater inflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    protected LoadingDialog showLoadingDialog() {
        return showDialog(R.string.loading);
    }

    protected LoadingDialog showDialog(int resId) {
        // Returns null when the fragment is not yet attached or the host activity is not a
        // ViewFactory, so callers must handle a null dialog.
        return activity instanceof ViewFactory ? ((ViewFactory) activity).createView(resId) : null;
    }
}
