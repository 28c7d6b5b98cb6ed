/*
 * Both methods send a get with paging to a fixed ApiUrls address, differ only in the criteria they
 * add, and leave the result to the callback.
 */
package com.lx.lcsp.home.api;

import android.content.Context;

import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;

public class LawyerSearchApiImpl implements LawyerSearchApi {

	@Override
	public void filterLawyers(Context context, int lawyerType, String fieldCode, String cityCode, String cityName, int pageNum, int pageSize, RequestCallback callback) {
		// The keys differ from the parameter names: lawyerType goes as type, fieldCode as
		// proField, cityCode as province and cityName as city.
		RequestParams params = new RequestParams();
		params.put("type", lawyerType);
		params.put("proField", fieldCode);
		params.put("province", cityCode);
		params.put("city", cityName);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		HttpRequest.get(context, ApiUrls.LAWYER_FILTER_URL, params, callback);
	}


	@Override
	public void searchLawyers(Context context, int lawyerType, String searchKey, int pageNum, int pageSize, RequestCallback callback) {
		// Uses the same keys as the filter for type and paging, with the search text under
		// keywords.
		RequestParams params = new RequestParams();
		params.put("type", lawyerType);
		params.put("keywords", searchKey);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		HttpRequest.get(context, ApiUrls.LAWYER_SEARCH_URL, params, callback);
	}
}
