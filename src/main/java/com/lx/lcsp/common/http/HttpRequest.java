/*
 * Sends GET and POST requests through one shared asynchronous client and routes results to a
 * RequestCallback. doRequest first checks connectivity: offline, it posts the callback to a
 * main-looper handler that reports failure and returns a handle wrapping null. Online, it adds the
 * login token header when a user is set, copies the app's RequestParams into the client's params,
 * headers and body, sets the timeout, and sends with a ResponseHandler that parses replies using
 * the shared mapper. The static client, mapper and handler are shared by every call.
 */
package com.lx.lcsp.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.util.NetworkUtil;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class HttpRequest {

	/**
	 * Default timeout, in milliseconds, for overloads that take none.
	 */
	private static int timeout = 10000;

	/**
	 * Package-visible so ResponseHandler parses replies with this configuration.
	 */
	static ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * Each request gets its own HttpContext over the client's shared one: Apache keeps a request's
	 * connection in its context, so requests that ran at once through one context could read each
	 * other's released connection and fail.
	 */
	private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient() {
		@Override
		protected com.loopj.android.http.AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, com.loopj.android.http.ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

	/**
	 * Bound to the main looper at class load, whichever thread first uses HttpRequest.
	 */
	private static Handler noNetworkHandler = new NoNetworkHandler(Looper.getMainLooper());

	static {
		// Serializing an object with no properties throws instead of writing an empty object.
		mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, true);
		// Accepts field names without quotes, e.g. {code:0}.
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
		// JSON fields with no matching property are skipped instead of failing the parse.
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	public static HttpResult get(Context context, String url, RequestParams params, RequestCallback callback) {
		return doRequest(context, HttpMethod.GET, url, params, timeout, callback);
	}

	/**
	 * Only GET has a per-call timeout overload; post always uses the default.
	 */
	public static HttpResult get(Context context, String url, RequestParams params, int timeout, RequestCallback callback) {
		return doRequest(context, HttpMethod.GET, url, params, timeout, callback);
	}

	public static HttpResult post(Context context, String url, RequestParams params, RequestCallback callback) {
		return doRequest(context, HttpMethod.POST, url, params, timeout, callback);
	}

	/**
	 * Returns at once; the callback fires later, from the reply or from the main-thread handler.
	 */
	private static HttpResult doRequest(Context context, HttpMethod method, String url, RequestParams params, int timeout, RequestCallback callback) {
		RequestHandle requestHandle = null;

		if (!NetworkUtil.isNetworkAvailable(context)) {
			// report the failure on the main thread
			Message.obtain(noNetworkHandler, 0, callback).sendToTarget();
			// Offline callers still get a non-null result, wrapping no request.
			requestHandle = new RequestHandle(null);
		} else {
			// The caller's params object is changed in place; with none given a new one is made,
			// so a logged-in GET with null params carries the authorization header and nothing
			// else.
			if (AppState.userInfo != null) {
				if (params == null) {
					params = new RequestParams();
				}
				params.putHeader("authorization", AppState.loginToken);
			}

			Header[] headers = null;
			String contentType = null;
			HttpEntity httpEntity = null;
			com.loopj.android.http.RequestParams requestParams = null;

			// With no params, headers, entity and parameters all stay null and the request goes
			// out bare.
			if (params != null) {
				headers = params.getHeaders();
				httpEntity = params.getEntity();
				contentType = params.getContentType();
				requestParams = new com.loopj.android.http.RequestParams();
				// Copied on every request; GET sends them in the query, POST only when no body
				// entity was set.
				for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
					requestParams.put(entry.getKey(), entry.getValue());
				}
			}

			// Every path passes a timeout, so each call resets the shared client's value before
			// sending.
			client.setTimeout(timeout);

			// Chooses at reply time between text and JSON delivery from the callback's type.
			ResponseHandler<String> responseHandler = new ResponseHandler<String>(callback);
			Log.i("HttpRequestDao", "url: " + url);
			com.loopj.android.http.RequestHandle handle;
			// GET ignores any body entity and content type.
			if (HttpMethod.GET.equals(method)) {
				handle = client.get(context, url, headers, requestParams, responseHandler);
			} else {
				// A body from setJsonBody, setMapBody or setEntity takes precedence, and the
				// parameter map is then not sent.
				if (httpEntity != null) {
					handle = client.post(context, url, headers, httpEntity, contentType, responseHandler);
				} else {
					handle = client.post(context, url, headers, requestParams, contentType, responseHandler);
				}
			}
			requestHandle = new RequestHandle(handle);
		}
		return requestHandle;
	}

	/**
	 * Cancels requests started with this context, the first argument given to get or post.
	 */
	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		client.cancelRequests(context, mayInterruptIfRunning);
	}

}
