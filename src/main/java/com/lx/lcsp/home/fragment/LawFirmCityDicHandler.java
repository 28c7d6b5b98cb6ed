/*
 * Puts the child entries requested by LawFirmCityClickListener into the host's right region list.
 * The first success creates the adapter and attaches it to listDqRight, and later successes refill
 * that same adapter. A non-zero code leaves the list unchanged, and a failed request shows a
 * toast.
 */
package com.lx.lcsp.home.fragment;

import android.widget.Toast;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.adapter.DicAdapter;

import org.apache.http.Header;

class LawFirmCityDicHandler extends AbstractJsonCallback<DicListData> {
	final LawFirmCityClickListener parent;

	LawFirmCityDicHandler(LawFirmCityClickListener parent, Class<DicListData> clazz) {
		super(clazz);
		this.parent = parent;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtil.showToast(parent.host.activity, "获取城市信息失败！",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onResult(int code, String msg,
			DicListData response) {
		if (code == 0) {
			// Refilling the attached adapter only needs a change notification. A new adapter has
			// to be set on the list instead.
			if (parent.host.adapterDqRight != null) {
				parent.host.adapterDqRight.setItems(response.dic);
				parent.host.adapterDqRight.notifyDataSetChanged();
			} else {
				parent.host.adapterDqRight = new DicAdapter(parent.host.activity);
				parent.host.adapterDqRight.setItems(response.dic);
				parent.host.listDqRight.setAdapter(parent.host.adapterDqRight);
			}
		}
	}
}
