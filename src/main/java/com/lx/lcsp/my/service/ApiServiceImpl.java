/*
 * Implements ApiService by filling a RequestParams for each call and handing it to HttpRequest
 * along with an endpoint from ApiUrls. No method returns anything; results reach the caller only
 * through the RequestCallback passed in. Most methods put AppState.loginToken into an
 * authorization header, but getPagedByPath, checkVersion and setPrivacy send none. Most requests
 * go through HttpRequest.get; only updateUserInfo and createByName use post.
 */
package com.lx.lcsp.my.service;

import android.content.Context;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;
import com.lx.lcsp.main.entity.UserInfo;

public class ApiServiceImpl implements ApiService {

	@Override
	public void updateProfile(Context context, String nickName, String avatarUrl, String backImgUrl, RequestCallback callback) {
		RequestParams params = new RequestParams();
		// The token is read when the call is made, so a request made before login sends whatever
		// AppState.loginToken holds at that moment.
		params.putHeader("authorization", AppState.loginToken);
		params.put("nickName", nickName);
		params.put("avatarUrl", avatarUrl);
		params.put("backImgUrl", backImgUrl);
		
		// The profile change goes through HttpRequest.get, not post, with nickName, avatarUrl and
		// backImgUrl as plain request params.
		HttpRequest.get(context, ApiUrls.updateNickNameOrAvatarUrl, params, callback);
	}

	@Override
	public void getById(Context context, String id, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.putHeader("authorization", AppState.loginToken);
		params.put("id", id);
		
		HttpRequest.get(context, ApiUrls.getUserInfoUrl, params, callback);
	}

	@Override
	public void updateUserInfo(Context context, UserInfo user,
			RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.putHeader("authorization", AppState.loginToken);
		// The whole UserInfo object becomes a JSON body instead of separate params, and the
		// content type is set to match.
		params.setJsonBody(user, "application/json");
		
		HttpRequest.post(context, ApiUrls.perfectionDataUrl, params, callback);
	}

	@Override
	public void searchByKeywords(Context context, String keywords, int pageNum, int pageSize, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.putHeader("authorization", AppState.loginToken);
		params.put("keywords", keywords);
		// pageNum and pageSize are passed through unchanged; the server decides whether pages
		// start at 0 or 1.
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		
		HttpRequest.get(context, ApiUrls.lawOfficeUrl, params, callback);
	}

	@Override
	public void getDetail(Context context, String id, int pageNum, int pageSize, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.putHeader("authorization", AppState.loginToken);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		
		// The id becomes a path segment, not a param; for example, id "12" gives lawOfficeUrl +
		// "/12", and a null id gives lawOfficeUrl + "/null" by string concatenation.
		HttpRequest.get(context, ApiUrls.lawOfficeUrl + "/" + id, params, callback);
	}

	@Override
	public void createByName(Context context, String name, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.putHeader("authorization", AppState.loginToken);
		params.put("name", name);
		
		// Uses the same lawOfficeUrl as searchByKeywords, but as a post carrying only the name.
		HttpRequest.post(context, ApiUrls.lawOfficeUrl, params, callback);
	}

	@Override
	public void submitFeedback(Context context, String content, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.putHeader("authorization", AppState.loginToken); 
		params.put("content", content);
		
		// The feedback text goes through HttpRequest.get as a single content param.
		HttpRequest.get(context, ApiUrls.suggestionUrl, params, callback);
	}

	@Override
	public void getPagedByPath(Context context, String id, int pageNum, int pageSize, RequestCallback callback) {
		// No authorization header is added here, unlike the other paged law office calls.
		RequestParams params = new RequestParams();
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		
		HttpRequest.get(context, ApiUrls.lawOfficeUserInfoUrl + "/" + id, params, callback);
	}

	@Override
	public void checkVersion(Context context, String version,
			int requestCode, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("version", version);
		
		// Uses the HttpRequest.get overload that also takes requestCode, handing the caller's code
		// on with the request.
		HttpRequest.get(context, ApiUrls.appVersionUrl, params, requestCode, callback);
	}

	@Override
	public void setPrivacy(Context context, boolean privacy,
			RequestCallback callback) {
		RequestParams params = new RequestParams();
		// The boolean is put as-is, and no authorization header is sent.
		params.put("privacy", privacy);
		
		HttpRequest.get(context, ApiUrls.updatePrivacyUrl, params, callback);
	}

	@Override
	public void getPagedList(Context context, int pageNum, int pageSize,
			RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.putHeader("authorization", AppState.loginToken);
		params.put("pageNum", pageNum);
		params.put("pageSize", pageSize);
		
		// Fetches one page of pushed messages for the logged-in user.
		HttpRequest.get(context, ApiUrls.pushContentUrl, params, callback);
	}

}
