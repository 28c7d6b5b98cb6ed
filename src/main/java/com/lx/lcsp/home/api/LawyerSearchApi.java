/*
 * Declares two paged lawyer list queries, a filter by type, field and place and a keyword search,
 * both answered through a RequestCallback.
 */
package com.lx.lcsp.home.api;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestCallback;

public interface LawyerSearchApi {

	void filterLawyers(Context context, int lawyerType, String fieldCode, String cityCode, String cityName, int pageNum, int pageSize, RequestCallback callback);

	void searchLawyers(Context context, int lawyerType, String searchKey, int pageNum, int pageSize, RequestCallback callback);
}
