/*
 * Handles the server's answer to the report sent by TogetherListFragment.sendReport. Only
 * onSuccess leads to any output: code 0 shows the report-success toast and code 21102 shows the
 * report_noexist toast. Any other code, progress update or failure shows nothing. getTypeReference
 * supplies ReportTypeReference, so the JSON layer maps the body to ResponseData<Object>.
 */
package com.lx.lcsp.contact.fragment;

import com.lx.lcsp.R;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

class ReportCallback implements JsonCallback<ResponseData<Object>> {
	final TogetherListFragment fragment;

	ReportCallback(TogetherListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonData, ResponseData<Object> responseData) {
		handleReportResponse(statusCode, headers, rawJsonData, responseData);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
	}

	@Override
	public TypeReference<ResponseData<Object>> getTypeReference() {
		return new ReportTypeReference(this);
	}

	public void handleReportResponse(int statusCode, Header[] headers, String rawJsonData, ResponseData<Object> responseData) {
		// The decision rests only on the code inside the parsed body; the HTTP status and headers
		// are not consulted.
		switch (responseData.code) {
		case 0:
			ToastUtil.showToast(fragment.activity, R.string.report_success);
			break;
		case 21102:
			ToastUtil.showToast(fragment.activity, R.string.report_noexist);
			break;
		}
	}
}
