/*
 * Recolors the Suggest screen's action bar title as the user types: green when the input holds any
 * non-whitespace text, faded white when it is empty.
 */
package com.lx.lcsp.my.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.lcsp.R;

class SuggestTextWatcher implements TextWatcher {

    final Suggest owner;

    SuggestTextWatcher(Suggest owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads suggestInput's whole text instead of s and trims it, so input of only spaces
        // counts as empty and gives the faded color.
        if (!TextUtils.isEmpty(this.owner.suggestInput.getText().toString()
                .trim())) {
            this.owner.customActionBar.showActionBarTitle(this.owner
                    .getResources().getColor(R.color.green_text));
        } else {
            this.owner.customActionBar.showActionBarTitle(this.owner
                    .getResources().getColor(R.color.white_alpha_40));
        }
    }

    /**
     * Nothing is needed before a change, because onTextChanged covers every edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
