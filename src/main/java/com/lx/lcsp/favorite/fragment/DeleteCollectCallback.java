/*
 * Finishes a favorite deletion. When handleData receives the response, the fragment reloads its
 * list through refreshData and shows a confirmation toast on the fragment's activity.
 */
package com.lx.lcsp.favorite.fragment;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.util.ToastUtil;

class DeleteCollectCallback extends ActivityCallback<Object> {

	final FavoriteDetailFragment fragment;

	DeleteCollectCallback(FavoriteDetailFragment fragment, Class clazz,
			BaseActivity activity) {
		super(clazz, activity);
		this.fragment = fragment;
	}

	@Override
	public void handleData(Object data) {
		fragment.refreshData();
		ToastUtil.showToast(fragment.activity, R.string.favorite_delete);
	}
}
