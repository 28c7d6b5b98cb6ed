/*
 * Handles the JSON reply to a report request made from FavourListFragment. The parser is given a
 * ReportTypeReference, each success is cast to ResponseData<Object>, and its code picks a toast on
 * the fragment's activity. The progress and failure callbacks do nothing.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.R;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

class ReportResponseHandler implements JsonCallback {

    final FavourListFragment fragment;

    ReportResponseHandler(FavourListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String json, Object response) {
        // The cast matches the type that getTypeReference hands the parser.
        handleResponse(statusCode, headers, json, (ResponseData<Object>) response);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {

    }

    @Override
    public TypeReference<ResponseData<Object>> getTypeReference() {
        return new ReportTypeReference(this);
    }

    public void handleResponse(int statusCode, Header[] headers, String json, ResponseData<Object> data){
        // Code 0 shows report_success and 21102 shows report_noexist; any other code shows no
        // message.
        switch (data.code){
            case 0:
                ToastUtil.show(fragment.activity, R.string.report_success);
                break;

            case 21102:
                ToastUtil.show(fragment.activity, R.string.report_noexist);
                break;
        }
    }
}
