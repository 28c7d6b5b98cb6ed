/*
 * Colours the action-bar text of GroupNameSettingActvity as the group name is edited. A blank
 * name, or one equal to the current groupInfo name, shows white_alpha_40; any other name shows
 * green_text.
 */
package com.lx.lcsp.contact.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lx.lcsp.R;

class GroupNameWatcher implements TextWatcher {

	final GroupNameSettingActvity activity;

	GroupNameWatcher(GroupNameSettingActvity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String cont = s.toString() == null ? null
				: s.toString().trim();
		// Input made only of spaces trims to empty and counts as blank.
		if (TextUtils.isEmpty(cont)) {
			this.activity.customActionBar.setActionTextColor(this.activity
					.getResources().getColor(R.color.white_alpha_40));
			return;
		}
		// With no groupInfo, any non-blank name is highlighted. With groupInfo named Team, typing
		// " Team " trims to Team and is dimmed again.
		if ((this.activity.groupInfo != null)
				&& (cont.equals(this.activity.groupInfo.name))) {
			this.activity.customActionBar.setActionTextColor(this.activity
					.getResources().getColor(R.color.white_alpha_40));
		} else {
			this.activity.customActionBar.setActionTextColor(this.activity
					.getResources().getColor(R.color.green_text));
		}

	}

}
