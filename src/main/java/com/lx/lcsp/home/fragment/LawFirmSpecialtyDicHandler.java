/*
 * Fills the law-firm host's specialty list with a dictionary reply. The first success creates the
 * adapter and attaches it to listZyly, and later successes refill it and notify the list. A
 * non-zero code leaves the list unchanged, and a failed request shows a toast.
 */
package com.lx.lcsp.home.fragment;

import android.widget.Toast;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.adapter.DicAdapter;

import org.apache.http.Header;

class LawFirmSpecialtyDicHandler extends AbstractJsonCallback<DicListData> {
	final ContactsFragment_Y_Lvsuo host;

	LawFirmSpecialtyDicHandler(ContactsFragment_Y_Lvsuo host, Class<DicListData> clazz) {
		super(clazz);
		this.host = host;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtil.showToast(host.activity, "获取专业领域信息失败！",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onResult(int code, String msg,
			DicListData response) {
		if (code == 0) {
			// Reusing the attached adapter avoids setting a new one on the list, so only a change
			// notification is needed.
			if (host.adapterZyly != null) {
				host.adapterZyly.setItems(response.dic);
				host.adapterZyly.notifyDataSetChanged();
			} else {
				host.adapterZyly = new DicAdapter(host.activity);
				host.adapterZyly.setItems(response.dic);
				host.listZyly.setAdapter(host.adapterZyly);
			}
		}
	}
}
