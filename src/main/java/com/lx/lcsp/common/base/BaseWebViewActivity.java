/*
 * Web page screen: it loads the url extra into a WebView with JavaScript on, shows load progress
 * in a bar through the chrome client, and routes link clicks through the view client. Only http
 * and https urls are loaded. Back steps through the page history before finishing.
 */
package com.lx.lcsp.common.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lx.lcsp.R;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

public class BaseWebViewActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Package-private so the chrome client can update it.
	 */
	ProgressBar progressBar;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_base_webview);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		initWebView();
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);

		webView.setWebViewClient(new BaseWebViewClient(this));
		webView.setWebChromeClient(new BaseWebChromeClient(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		String url = getIntent().getStringExtra("url");
		// A missing, empty or non-web url leaves the page blank.
		if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * The scheme is compared ignoring case, so "HTTPS" passes; a url with no scheme gives a null
	 * scheme and fails.
	 */
	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	@Override
	protected CustomActionBarInfo getActionBarInfo() {
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			// Default title used when the extra is missing or empty.
			title = "推荐资讯";
		}
		return new CustomActionBarInfo(title);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the base class never receives it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
