/*
 * Callback that receives the reply body as unparsed text.
 */
package com.lx.lcsp.common.callback;

import org.apache.http.Header;

/**
 * ResponseHandler tests for this before JsonCallback, so a callback implementing both gets only
 * the text.
 */
public interface StringCallback extends RequestCallback {

	public void onStringResponse(int statusCode, Header[] headers, String response);

}
