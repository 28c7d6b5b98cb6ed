package com.lx.lcsp.common.http;

import com.a.a.a.w;

/**
 * Wraps null when the request was never sent for lack of network.
 */
public class RequestHandle implements HttpResult {

	private w handle;

	public RequestHandle(w handle) {
		this.handle = handle;
	}
}
