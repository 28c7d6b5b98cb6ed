/*
 * Fills the lawyer host's left region list with a dictionary reply. The first success creates the
 * adapter and attaches it to listDqLeft, and later successes refill it and notify the list. A
 * non-zero code changes nothing, and a failed request shows a toast.
 */
package com.lx.lcsp.home.fragment;

import android.widget.Toast;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.adapter.DicAdapter;

import org.apache.http.Header;

class LawyerProvinceDicHandler extends AbstractJsonCallback<DicListData> {
	final ContactsFragment_Y_Lvshi host;

	LawyerProvinceDicHandler(ContactsFragment_Y_Lvshi host, Class<DicListData> clazz) {
		super(clazz);
		this.host = host;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		ToastUtil.showToast(host.activity, "获取省份信息失败！",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onResult(int code, String msg,
			DicListData response) {
		if (code == 0) {
			// An attached adapter is refilled in place; otherwise a new adapter is built and set
			// on the list.
			if (host.adapterDqLeft != null) {
				host.adapterDqLeft.setItems(response.dic);
				host.adapterDqLeft.notifyDataSetChanged();
			} else {
				host.adapterDqLeft = new DicAdapter(host.activity);
				host.adapterDqLeft.setItems(response.dic);
				host.listDqLeft.setAdapter(host.adapterDqLeft);
			}
		}
	}
}
