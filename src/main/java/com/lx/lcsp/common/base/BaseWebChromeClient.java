package com.lx.lcsp.common.base;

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
        // At 100 the bar is hidden (8 is View.GONE). Below that it is shown again (0 is
        // View.VISIBLE) if hidden, so every new load shows progress.
        if (progress == 100) {
            activity.progressBar.setProgress(progress);
            activity.progressBar.setVisibility(8);
        } else {
            if (activity.progressBar.getVisibility() == 8) {
                activity.progressBar.setVisibility(0);
            }
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }
}
