/*
 * Searches articles by the keyword held in BaseSearchActivity and lists them with an
 * ArticleAdapter. requestData asks articleApi for page pn of size ps, parseResponse appends the
 * returned articles when the code is 0, and a tap opens ArticlesDetailActivity with the chosen
 * article.
 */
package com.lx.lcsp.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import analytics.event.Analytics;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BaseSearchActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.home.adapter.ArticleAdapter;
import com.lx.lcsp.home.api.ArticleApi;
import com.lx.lcsp.home.api.ArticleApiImpl;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.home.entity.ArticlesListData;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class ArticlesSearchActivity extends BaseSearchActivity<ArticlesListData> {
    ArticleApi articleApi = new ArticleApiImpl();
    Map<String, String> params = new HashMap<String, String>();

	@Override
	protected void requestData(int pn, int ps, JsonCallback<ResponseData<ArticlesListData>> callback) {
		// The event is sent on every page request, using the "search" type that onListReady stores
		// in params.
		Analytics.trackEvent("articles_operation", params, 1);
        articleApi.searchArticles(this, 0, keyword, pn, ps, callback);
	}

	@Override
	protected void onListReady() {
		params.put("type", "search");
		getEmptyLayout().setNoDataDesc(getString(R.string.article_search_empty));
	}

	@Override
	protected boolean parseResponse(boolean isClear, ResponseData<ArticlesListData> data) {
		super.parseResponse(isClear, data);
		boolean isSuccess = false;
		// Code 0 appends the page's articles. On failure, a clearing load shows the error state,
		// while any other load keeps the current list and shows a toast.
		if (data.code == 0) {
			((ArticleAdapter) adapter).addItems(data.data.articles);
			isSuccess = true;
		} else {
			if (isClear) {
				setState(EmptyLayout.LOAD_ERROR);
			} else {
				ToastUtil.showToast(app, R.string.error_msg);
			}
		}
		return isSuccess;
	}

	@Override
	public void onItemClicked(AdapterView<?> view, View clickView, int position, long id) {
        ArticleInfo articleInfo = (ArticleInfo) adapter.getItem(position);
        Intent intent = new Intent(app, ArticlesDetailActivity.class);
        intent.putExtra("articleInfo", articleInfo);
        startActivity(intent);
		
		// The hot count is raised locally and the list redrawn, so the item reflects the visit
		// without a new request.
		articleInfo.hotCount++;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected BaseListAdapter<?> createAdapter() {
		return new ArticleAdapter();
	}

	@Override
	public TypeReference<ResponseData<ArticlesListData>> getTypeReference() {
		// The anonymous subclass keeps the full generic type at runtime, so Jackson can build a
		// ResponseData of ArticlesListData.
		return new TypeReference<ResponseData<ArticlesListData>>(){};
	}

}
