/*
 * Declares the help-request calls for list, detail, post and delete. It also inherits from
 * RequestApi the reply calls, which TimelyHelpApiImpl implements as its three request overloads.
 * The code of the FavourType passed in is what gets sent as the type.
 */
package com.lx.lcsp.home.api;

import android.content.Context;

import com.lx.lcsp.common.FavourType;
import com.lx.lcsp.common.callback.RequestApi;
import com.lx.lcsp.common.callback.RequestCallback;

public interface TimelyHelpApi extends RequestApi {

	//取情列表
	void getTimelyHelpList(Context ctx, FavourType type, int pageNum, int pageSize, RequestCallback callback);

	//取情详情
	void getTimelyDetail(Context ctx, String timelyId, RequestCallback callback);

	//提交求情
	void postTimelyHelp(Context ctx, String title, String contentBody, String imgUrl, FavourType type, RequestCallback callback);

	//删除求情
	void deleteTimelyHelp(Context ctx, String timelyId, RequestCallback callback);
}
