/*
 * Adapts the client's text response handler to the app's callbacks. On success it logs the body,
 * then hands it raw to a StringCallback or parses it with HttpRequest's mapper into the
 * JsonCallback's target type; other callback types get nothing on success. Any failure, parse
 * errors included, is recorded with its message and status, logged, and forwarded to the
 * callback's onFailure with the body as bytes.
 */
package com.lx.lcsp.common.http;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.callback.StringCallback;
import com.lx.lcsp.common.util.LogUtil;

import java.util.HashMap;

import org.apache.http.Header;

public class ResponseHandler<T> extends TextHttpResponseHandler {

    private RequestCallback callback;

    ResponseHandler(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        callback.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {

        Log.i("HttpRequestDao", "statusCode: " + statusCode + ", response: " + responseBody);
        if (callback instanceof StringCallback) {
            StringCallback stringCallback = (StringCallback)callback;
            stringCallback.onStringResponse(statusCode, headers, responseBody);
        } else if (callback instanceof JsonCallback) {
            try {
                JsonCallback jsonCallback = (JsonCallback)callback;
                // For an ActivityCallback of UserInfo the reference yields ResponseData<UserInfo>.
                Object responseData = HttpRequest.mapper.readValue(responseBody, jsonCallback.getTypeReference());
                jsonCallback.onSuccess(statusCode, headers, responseBody, responseData);
            } catch (Exception e) {
                // The try also covers onSuccess, so an exception thrown by the callback's own
                // handling is reported as a failure too, keeping the original status, e.g. 200.
                this.onFailure(statusCode, headers, responseBody, new RuntimeException("mapper response error." + e.getMessage(), e));
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

        HashMap<String, String> properties = new HashMap<String, String>();
        // Falls back to "onFailure" when the error has no message.
        properties.put("msg", error.getMessage() == null ? "onFailure" : error.getMessage());
        properties.put("code", String.valueOf(statusCode));
        b.a.a_2.a("http_request_error", properties, 1);

        LogUtil.logException("HttpRequestDao", "statusCode: " + statusCode, error);

        // The body goes back to bytes in the platform default charset; a null body stays null.
        callback.onFailure(statusCode, headers, responseBody == null ? null : responseBody.getBytes(), error);
    }
}
