/*
 * Recolours the PersonDataText action bar title as the input changes. Only onTextChanged does
 * anything; the other two callbacks are empty.
 */
package com.lx.lcsp.my.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.lcsp.R;

class PersonDataTextWatcher
        implements TextWatcher {
    final com.lx.lcsp.my.activity.PersonDataText activity;

    PersonDataTextWatcher(com.lx.lcsp.my.activity.PersonDataText personDataText) {
        super();
        activity = personDataText;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole inputEdit text rather than the changed span s, and trims it. For example
        // "  " trims to nothing and gives white_alpha_40, while " a" gives green_text.
        if (TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())) {
            activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.white_alpha_40));
            return;
        } else {
            activity.customActionBar.showActionBarTitle(activity.getResources().getColor(R.color.green_text));
            return;
        }
    }
}
