/*
 * Enables the submit button of NewPasswordActivity only while the password and confirm fields both
 * pass ValidationUtil.bothNotBlank, and switches the button's background colour to match.
 */
package com.lx.lcsp.main.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lx.lcsp.R;
import com.lx.lcsp.common.util.ValidationUtil;

class PasswordTextWatcher implements TextWatcher {
    final NewPasswordActivity activity;

    PasswordTextWatcher(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are reread on every change instead of using the edited text s, so one
        // watcher instance can be attached to either input.
        if (ValidationUtil.bothNotBlank(activity.passwordInput.getText().toString(),
                activity.confirmPasswordInput.getText().toString())) {
            activity.submitButton.setEnabled(true);
            // submit_bacground2 marks the enabled state and submit_bacground1 the disabled one.
            activity.submitButton.setBackgroundColor(activity.getResources()
                    .getColor(R.color.submit_bacground2));
        } else {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundColor(activity.getResources()
                    .getColor(R.color.submit_bacground1));
        }
    }
}
