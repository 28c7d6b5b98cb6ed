/*
 * Click handler for one advert: by forwardType it opens an article detail, a favour detail or the
 * web page screen with forwardParam as payload. It then logs an analytics event under the
 * adapter's clickEventName with the type and refer values.
 */
package com.lx.lcsp.common.base;

import android.content.Intent;
import android.view.View;

import analytics.agent.Analytics;

import com.lx.lcsp.common.entity.AdvertInfo;
import com.lx.lcsp.home.activity.ArticlesDetailActivity;
import com.lx.lcsp.home.activity.FavourDetailActivity;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.home.entity.TimelyInfo;

import java.util.HashMap;

class ScrollAdvertClickListener implements View.OnClickListener {
	private final AdvertInfo advertInfo;
	final BaseScrollViewPagerAdapter adapter;

	ScrollAdvertClickListener(BaseScrollViewPagerAdapter adapter, AdvertInfo advertInfo) {
		this.adapter = adapter;
		this.advertInfo = advertInfo;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Filled before the type check but sent only when a screen was opened.
		HashMap<String, String> analyEventMap = new HashMap<String, String>();
		analyEventMap.put("type", advertInfo.forwardType);
		analyEventMap.put("refer", advertInfo.forwardParam);
		if ("article".equals(advertInfo.forwardType)) {
			// The adapter's context starts each screen.
			intent.setClass(adapter.context, ArticlesDetailActivity.class);
			intent.putExtra("articleInfo", new ArticleInfo(advertInfo.forwardParam));
			adapter.context.startActivity(intent);
		} else if ("favour".equals(advertInfo.forwardType)) {
			intent.setClass(adapter.context, FavourDetailActivity.class);
			intent.putExtra("timelyInfo", new TimelyInfo(advertInfo.forwardParam));
			adapter.context.startActivity(intent);
		} else if ("url".equals(advertInfo.forwardType)) {
			intent.setClass(adapter.context, BaseWebViewActivity.class);
			intent.putExtra("title", advertInfo.title);
			intent.putExtra("url", advertInfo.forwardParam);
			adapter.context.startActivity(intent);
		} else{
			// Unknown types open nothing and log nothing.
			return;
		}
		Analytics.logEvent(adapter.clickEventName, analyEventMap, 1);
	}
}
