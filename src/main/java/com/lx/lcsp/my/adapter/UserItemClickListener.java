/*
 * Opens PersonalDataActivity for the user bound to a tapped row, started from the adapter's
 * context with type 4 and the user's id as extras.
 */
package com.lx.lcsp.my.adapter;

import android.content.Intent;
import android.view.View;

import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.main.entity.UserInfo;

class UserItemClickListener implements View.OnClickListener {
	final UserAdapter adapter;
	private final UserInfo user;

	UserItemClickListener(UserAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(adapter.context, PersonalDataActivity.class);
		// The type value 4 and the user id are the only data passed. The target activity loads the
		// rest itself.
		intent.putExtra("type", 4);
		intent.putExtra("id", user.id);
		adapter.context.startActivity(intent);
	}
}
