/*
 * Keeps link navigation inside the same WebView, loading only http and https urls.
 */
package com.lx.lcsp.common.base;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseWebViewClient extends WebViewClient {
    final BaseWebViewActivity activity;

    BaseWebViewClient(BaseWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && isWebUrl(url)) {
            view.loadUrl(url);
        }
        // Returning true stops the WebView's own handling, so null urls and other schemes go
        // nowhere.
        return true;
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
