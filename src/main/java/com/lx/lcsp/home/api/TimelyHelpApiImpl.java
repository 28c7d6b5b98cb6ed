/*
 * Maps each help-request and reply operation to one HTTP call, built from ApiUrls, a fresh
 * RequestParams and the caller's callback, and holds no state between calls. Most calls send plain
 * parameters; postTimelyHelp alone sends a JSON body. For the detail, reply and delete calls the
 * id goes into the path after TIMELY_HELP_URL, so id 7 targets that base followed by 7 and any
 * suffix.
 */
package com.lx.lcsp.home.api;

import android.content.Context;

import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.FavourType;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class TimelyHelpApiImpl implements TimelyHelpApi {

	@Override
	public void getTimelyHelpList(Context ctx, FavourType type, int pageNum, int pageSize, RequestCallback callback) {
		RequestParams params = new RequestParams();
		// The server receives type.code, not the enum; a null type throws NullPointerException
		// here.
		params.put("type", type.code);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		HttpRequest.get(ctx, ApiUrls.TIMELY_HELP_LIST_URL, params, callback);
	}

	@Override
	public void getTimelyDetail(Context ctx, String timelyId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("id", timelyId);

		HttpRequest.get(ctx, ApiUrls.TIMELY_HELP_URL + timelyId, params, callback);
	}

	@Override
	public void postTimelyHelp(Context ctx, String title, String contentBody, String imgUrl, FavourType type, RequestCallback callback) {
		RequestParams params = new RequestParams();
		// The fields go into a map that is set as a JSON body instead of params, so the server
		// sees one object with title, contentBody, imgUrl and type.
		params.putHeader("Content-Type", "application/json");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", title);
		map.put("contentBody", contentBody);
		map.put("imgUrl", imgUrl);
		map.put("type", type.code);
		params.setMapBody(map, "application/json");

		HttpRequest.post(ctx, ApiUrls.TIMELY_HELP_POST_URL, params, callback);
	}

	@Override
	public void request(Context ctx, String timelyId, String message, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("id", timelyId);
		params.put("content", message);

		HttpRequest.post(ctx, ApiUrls.TIMELY_HELP_URL + timelyId + "/setReplies", params, callback);
	}

	@Override
	public void request(Context ctx, String timelyId, int pageNum, int pageSize, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("id", timelyId);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);

		HttpRequest.get(ctx, ApiUrls.TIMELY_HELP_URL + timelyId + "/replies/", params, callback);
	}

	@Override
	public void request(Context ctx, String replyId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("repliesId", replyId);

		HttpRequest.post(ctx, ApiUrls.TIMELY_HELP_URL + replyId + "/deleteReplies/", params, callback);
	}

	@Override
	public void deleteTimelyHelp(Context ctx, String timelyId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("timelyId", timelyId);

		HttpRequest.get(ctx, ApiUrls.TIMELY_HELP_URL + timelyId + "/deleteTimelyHelp/", params, callback);
	}
}
