/*
 * Ties a text field to LoginActivity: afterTextChanged runs once the edit is applied, so
 * updateLoginButton sees the new text. The other two TextWatcher callbacks are left empty.
 */
package com.lx.lcsp.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Calls LoginActivity.updateLoginButton after every change of the watched input.
 */
class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateLoginButton();
    }
}
