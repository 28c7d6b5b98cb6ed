/*
 * Main-thread handler that turns a queued message into a failure call: the message's obj is the
 * request's callback, which gets status 0, no headers or body, and an error saying there is no
 * network.
 */
package com.lx.lcsp.common.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lx.lcsp.common.callback.RequestCallback;

class NoNetworkHandler extends Handler {

	NoNetworkHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		RequestCallback callback = (RequestCallback) msg.obj;
		callback.onFailure(0, null, null, new RuntimeException("no network."));
	}

}
