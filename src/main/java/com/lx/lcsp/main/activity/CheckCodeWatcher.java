/*
 * Ties a text field to CheckActivity: afterTextChanged runs once the edit is applied, so
 * updateSubmitState sees the new text. The other two TextWatcher callbacks are left empty.
 */
package com.lx.lcsp.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls CheckActivity.updateSubmitState after every change of the watched input.
 */
class CheckCodeWatcher implements TextWatcher {
    final CheckActivity activity;

    CheckCodeWatcher(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
