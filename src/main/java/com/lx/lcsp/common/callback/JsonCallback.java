/*
 * Callback for replies parsed from JSON: getTypeReference names the type to parse into, and
 * onSuccess gets both the raw text and the parsed object.
 */
package com.lx.lcsp.common.callback;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

public interface JsonCallback<T> extends RequestCallback {

	public void onSuccess(int statusCode, Header[] headers, String response, T data);

	public TypeReference<T> getTypeReference();

}
