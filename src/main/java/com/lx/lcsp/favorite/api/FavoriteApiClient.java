/*
 * Issues the favorites HTTP calls, each sending the current login token as the authorization
 * header. getCollects sends category, keywords and paging to the collect list URL. deleteCollect
 * puts the article id both into the path and into the parameters. Both hand the response to the
 * caller's callback.
 */
package com.lx.lcsp.favorite.api;

import android.content.Context;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;

public class FavoriteApiClient implements FavoriteApi {

	@Override
	public void getCollects(Context context, int category, String keywords,
			int pageNum, int pageSize, RequestCallback callback) {
		RequestParams params = new RequestParams();
    	params.putHeader("authorization", AppState.loginToken);
    	params.put("category", category);
    	params.put("keywords", keywords);    	
    	params.put("pageNum", pageNum);
    	params.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.myCollectUrl, params, callback);
	}

	@Override
	public void deleteCollect(Context context, String articleId,
			RequestCallback callback) {
		RequestParams params = new RequestParams();
    	params.putHeader("authorization", AppState.loginToken);
    	params.put("articleId", articleId);
    	
        // The delete goes out as a GET to base URL + article id + the delete suffix.
        HttpRequest.get(context, ApiUrls.myCollectSlashUrl+articleId+"/deleMyCollect/", params, callback);
	}

}
