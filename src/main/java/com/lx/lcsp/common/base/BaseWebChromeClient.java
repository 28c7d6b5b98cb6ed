package com.lx.lcsp.common.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {
    final BaseWebViewActivity activity;

    public BaseWebChromeClient(BaseWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // At 100 the bar is hidden. Below that it is shown again if hidden, so every new load
        // shows progress.
        if (progress == 100) {
            activity.progressBar.setProgress(progress);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }
}
