/*
 * Tints the right action bar text of ReplyAddActivity green while the reply input holds non-blank
 * text and dim white otherwise; only onTextChanged does anything.
 */
package com.lx.lcsp.home.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.lcsp.R;

final class ReplyTextWatcher implements TextWatcher {
	final ReplyAddActivity outerActivity;

	ReplyTextWatcher(ReplyAddActivity outerActivity) {
		this.outerActivity = outerActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the input view rather than s and trims it, so an input of three spaces counts as
		// empty and gets the dim color.
		if (!TextUtils.isEmpty(this.outerActivity.replyInput.getText().toString().trim())) {
			this.outerActivity.customActionBar.setRightTextColor(this.outerActivity.getResources().getColor(R.color.green_text));
			return;
		}
		this.outerActivity.customActionBar.setRightTextColor(this.outerActivity.getResources().getColor(R.color.white_alpha_40));
	}
}
