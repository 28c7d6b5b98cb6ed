/*
 * Drives the action-bar colour of TogetherPublishActivity as text is typed. On every change it
 * stores the trimmed text in the activity's contentString. It shows green_text when there is text
 * or at least one selected image, and white_alpha_40 otherwise.
 */
package com.lx.lcsp.contact.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.lcsp.R;

class PublishTextWatcher implements TextWatcher {

	final TogetherPublishActivity activity;

	PublishTextWatcher(TogetherPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the EditText itself rather than s; the trimmed value is shared with the activity
		// through contentString.
		this.activity.contentString = this.activity.contentText
				.getText().toString().trim();
		// For example, spaces with no images are dimmed, while spaces with one selected image are
		// highlighted.
		if ((TextUtils.isEmpty(this.activity.contentString))
				&& (this.activity.selectedImages.size() <= 0)) {
			this.activity.customActionBar.setActionTextColor(this.activity
					.getResources().getColor(R.color.white_alpha_40));
		} else {
			this.activity.customActionBar.setActionTextColor(this.activity
					.getResources().getColor(R.color.green_text));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
