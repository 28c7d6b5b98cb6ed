/*
 * Shows one of several placeholder states in place of a list, using a progress bar, an image and a
 * text that are built in code and stacked in a centred column. setErrorType is the one method that
 * applies a state, and HIDE_LAYOUT hides the whole view. Every image and description setter stores
 * its value and then reapplies the current state, so a change shows at once when that state is on
 * screen. A click passes the current state to the listener.
 */
package com.lx.lcsp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lx.lcsp.R;

/**
 * Placeholder shown in place of a list: 1 no data, 2 not logged in, 3 no network, 4 hidden (the
 * list is shown), 5 load error, 6 loading. A click reports the current state to the listener.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    public static final int NO_DATA = 1;
    public static final int NO_LOGIN = 2;
    public static final int NO_NETWORK = 3;
    public static final int HIDE_LAYOUT = 4;
    public static final int LOAD_ERROR = 5;
    public static final int LOADING = 6;

    private ImageView imageView;
    private TextView textView;
    private ProgressBar progressBar;
    private EmptyLayoutListener listener;
    /**
     * The last state given to setErrorType. A click reports it and refresh reapplies it.
     */
    private int errorType = HIDE_LAYOUT;

    private int noDataImage = R.drawable.image_empty_default_grey;
    private int noLoginImage = R.drawable.image_no_login;
    private int noNetworkImage = R.drawable.image_empty_default_grey;
    private int errorImage = R.drawable.image_empty_default_grey;
    /**
     * Only the no-data and not-logged-in texts can be replaced; the no-network and error texts are
     * read from resources each time they are shown.
     */
    private String noDataDesc;
    private String noLoginDesc;

    public EmptyLayout(Context context) {
        super(context);
        init(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        noDataDesc = context.getString(R.string.view_empty_no_data);
        noLoginDesc = context.getString(R.string.view_empty_no_login);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        int padding = getResources().getDimensionPixelSize(R.dimen.detail_top_margin);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        // Starts out gone until a caller picks a state.
        setErrorType(HIDE_LAYOUT);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (listener != null) {
            listener.onEmptyClick(this, errorType);
        }
    }

    public void setOnEmptyLayoutClickListener(EmptyLayoutListener listener) {
        this.listener = listener;
    }

    public void setErrorType(int type) {
        errorType = type;
        if (type == HIDE_LAYOUT) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Only LOADING shows the spinner; every other visible state shows the image instead.
        boolean loading = type == LOADING;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        imageView.setVisibility(loading ? View.GONE : View.VISIBLE);
        switch (type) {
            case NO_DATA:
                show(noDataImage, noDataDesc);
                break;
            case NO_LOGIN:
                show(noLoginImage, noLoginDesc);
                break;
            case NO_NETWORK:
                show(noNetworkImage, getContext().getString(R.string.view_empty_no_network));
                break;
            case LOAD_ERROR:
                show(errorImage, getContext().getString(R.string.view_empty_error));
                break;
            default:
                // Reached by LOADING and also by any number outside 1 to 6. For such a number the
                // image stays visible with whatever picture it last had, under the loading text.
                textView.setText(R.string.loading);
                break;
        }
    }

    private void show(int imageRes, String text) {
        imageView.setImageResource(imageRes);
        textView.setText(text);
    }

    private void refresh() {
        // While the state is HIDE_LAYOUT this only keeps the view gone, so the new values appear
        // once a visible state is set.
        setErrorType(errorType);
    }

    public void setNoDataDesc(String desc) {
        noDataDesc = desc;
        refresh();
    }

    /**
     * setNoDataView, setEmptyContent and showEmpty all come here and behave the same way.
     */
    public void setNoDataInfo(int imageRes, String desc) {
        noDataImage = imageRes;
        setNoDataDesc(desc);
    }

    public void setNoDataView(int imageRes, String desc) {
        setNoDataInfo(imageRes, desc);
    }

    public void setEmptyContent(int imageRes, String desc) {
        setNoDataInfo(imageRes, desc);
    }

    public void showEmpty(int imageRes, String desc) {
        setNoDataInfo(imageRes, desc);
    }

    public void setNoLoginInfo(int imageRes, String desc) {
        noLoginImage = imageRes;
        noLoginDesc = desc;
        refresh();
    }

    public void setNoLoginView(int imageRes, String desc) {
        setNoLoginInfo(imageRes, desc);
    }

    /**
     * Images in state order: no data, not logged in, no network, load error.
     */
    public void setEmptyImages(int noData, int noLogin, int noNetwork, int error) {
        noDataImage = noData;
        noLoginImage = noLogin;
        noNetworkImage = noNetwork;
        errorImage = error;
        refresh();
    }

    public void setTextColorId(int colorRes) {
        // Takes a colour resource id and resolves it, not a colour value.
        textView.setTextColor(getResources().getColor(colorRes));
    }
}
