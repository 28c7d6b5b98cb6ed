/*
 * Handles a successful delete of one TimelyInfo for a FavourListFragment. It shows the deleted
 * toast, clears that item's unread state and then reloads the fragment's list.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.entity.TimelyInfo;

class FavourDeleteHandler extends ActivityCallback<Object> {
	final FavourListFragment fragment;
	private final TimelyInfo info;

	FavourDeleteHandler(FavourListFragment fragment, Class<Object> clazz, BaseActivity activity, TimelyInfo info) {
		super(clazz, activity);
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void handleData(Object response) {
		ToastUtil.showToast(fragment.activity, R.string.favour_delete);
		// Runs before the reload. For the user's own post, this drops the deleted id from the
		// stored unread list.
		fragment.clearUnreadFlag(info);
		fragment.refreshData();
	}
}
