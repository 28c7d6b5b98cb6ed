/*
 * Shows one category of the user's favorites as a pull-to-refresh list that requires login.
 * requestData, getTypeReference and parseResponse are the BasePullToRefreshFragment overrides that
 * fetch a page, type its JSON and append its records to the CollectsAdapter. As the adapter's
 * CollectActionListener, the fragment opens article details for a result and sends delete requests
 * whose callback refreshes the list. A detail screen that reports a removed favorite also triggers
 * a refresh.
 */
package com.lx.lcsp.favorite.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshFragment;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.favorite.adapter.CollectActionListener;
import com.lx.lcsp.favorite.adapter.CollectsAdapter;
import com.lx.lcsp.favorite.api.FavoriteApi;
import com.lx.lcsp.favorite.api.FavoriteApiClient;
import com.lx.lcsp.favorite.entity.CollectsDetailInfo;
import com.lx.lcsp.favorite.entity.CollectsListData;
import com.lx.lcsp.home.activity.ArticlesDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 单个类型的收藏Fragment
 * 
 */
public class FavoriteDetailFragment extends
		BasePullToRefreshFragment<CollectsListData> implements CollectActionListener {

	/** 文章分类 */
	private int category;
	
	private FavoriteApi favoriteApi = new FavoriteApiClient();

	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		
		// The fragment must be created with an arguments bundle; a missing category key reads as
		// 0.
		this.category = getArguments().getInt("category");
		
		getEmptyLayout().setNoLoginView(R.drawable.image_no_login, "您还没有登录哦");
		getEmptyLayout().setNoDataView(R.drawable.image_no_data_favorite, "还没有任何收藏");
	}
	
	@Override
	protected boolean needLogin() {
		return true;
	}
	
	@Override
	protected void requestData(int pageNum, int pageSize,
			JsonCallback<ResponseData<CollectsListData>> callback) {
		// Keywords are passed as null, so only category and paging vary between requests.
		favoriteApi.getCollects(activity, category, null, pageNum, pageSize, callback);
	}

	@Override
	protected boolean parseResponse(boolean isRefresh,
			ResponseData<CollectsListData> response) {
		boolean isSuccess = false;
        // Code 0 is success, and its records are appended for both refresh and paging loads. On
        // failure a refresh shows the error state, while a paging load only toasts and keeps the
        // items already loaded.
        if (response.code == 0) {
        	CollectsListData data = response.data;
        	
        	((CollectsAdapter)adapter).addItems(data.myCollect);
        	
        	isSuccess = true;
        } else {
            if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else {
                ToastUtil.showToast(activity, R.string.error_msg);
            }
        }
        
        return isSuccess;
	}

	@Override
	protected BaseListAdapter<CollectsDetailInfo> createAdapter() {
		CollectsAdapter adapter = new CollectsAdapter();
		// The fragment itself receives article and delete actions from every row.
		adapter.setListener(this);
		return adapter;
	}
	
	@Override
    public TypeReference<ResponseData<CollectsListData>> getTypeReference() {
        return new CollectsTypeReference(this);
    }
	
	@Override
	public void onArticleClick(CollectsDetailInfo detailInfo) {
		Intent intent = new Intent(activity, ArticlesDetailActivity.class);
		intent.putExtra("articleInfo", detailInfo.article);
		// Request code 0 is the one onActivityResult checks before refreshing after the detail
		// screen returns.
		startActivityForResult(intent, 0);
	}

	@Override
	public void onItemDelete(CollectsDetailInfo detailInfo) {
		showLoadingDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "cancel_collect");
		b.a.a_2.a("articles_operation", params, 1);
		
		// The deletion is keyed by the article's id, not by the favorite record's own id.
		favoriteApi.deleteCollect(activity, detailInfo.article.id, new DeleteCollectCallback(this, Object.class, (BaseActivity)activity));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes only when the detail screen returned RESULT_OK with deleteCollect set to true;
		// any other result leaves the list as it is.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK
				&& null != data
				&& data.getBooleanExtra("deleteCollect", false)) {
			refreshData();
		}
	}
}
