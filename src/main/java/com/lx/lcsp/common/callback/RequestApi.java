/*
 * Serializable contract for requests to a URL, given string params, page and cursor values, or
 * nothing, each reporting to a RequestCallback.
 */
package com.lx.lcsp.common.callback;

import android.content.Context;

import java.io.Serializable;

public interface RequestApi extends Serializable {

    void request(Context context, String url, String params, RequestCallback callback);

    void request(Context context, String url, int page, int nextCursorId, RequestCallback callback);

    void request(Context context, String url, RequestCallback callback);


}
