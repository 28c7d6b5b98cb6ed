/*
 * Base callback for every request, reporting transfer progress and failures with status, headers,
 * raw body and cause.
 */
package com.lx.lcsp.common.callback;

import org.apache.http.Header;

public interface RequestCallback {

    public void onProgress(long done, long total);
    
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);
}
