/*
 * Holds the client's handle for a started request, or null when it was not sent for lack of
 * network.
 */
package com.lx.lcsp.common.http;

public class RequestHandle implements HttpResult {

	private com.loopj.android.http.RequestHandle handle;

	public RequestHandle(com.loopj.android.http.RequestHandle handle) {
		this.handle = handle;
	}
}
