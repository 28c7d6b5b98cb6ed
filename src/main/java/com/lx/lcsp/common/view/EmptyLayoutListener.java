package com.lx.lcsp.common.view;

import android.view.View;

/**
 * Receives clicks on an EmptyLayout together with the state it was showing.
 */
public interface EmptyLayoutListener {

    void onEmptyClick(View v, int errorType);
}
