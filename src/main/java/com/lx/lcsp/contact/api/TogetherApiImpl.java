/*
 * Implements TogetherApi by turning each call into a RequestParams sent through HttpRequest as a
 * GET or POST to endpoints from ApiUrls. Most paths are TOGETHER_URL followed by an id and an
 * action name, while the group and user listings use fixed URLs with paging parameters.
 * createTogether is the only call that builds a JSON map body. The three request overloads reach
 * paths ending in setReplies/, replies/ and deleteReplies/, two by POST and one by GET. The class
 * holds no fields, so calls share no state.
 */
package com.lx.lcsp.contact.api;

import android.content.Context;

import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.CircleType;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;
import com.lx.lcsp.home.entity.EntryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TogetherApiImpl implements TogetherApi {
    @Override
    public void listGroupTogethers(Context context, CircleType circleType, String groupId, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // The CircleType goes out as its code under "type", not "category" as in createTogether.
        requestParams.put("type", circleType.code);
        requestParams.put("groupId", groupId);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.GROUP_TOGETHERS_URL, requestParams, requestCallback);
    }

    @Override
    public void getTogether(Context context, String id, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        // The id is sent both as a parameter and as the last part of the path after TOGETHER_URL.
        HttpRequest.get(context, ApiUrls.TOGETHER_URL + id, requestParams, requestCallback);
    }

    @Override
    public void createTogether(Context context, CircleType category, String groupId, ArrayList<EntryInfo> contents, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // category, contents and groupId go into one map given to setMapBody as application/json,
        // not into query parameters.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("category", category.code);
        parameters.put("contents", contents);
        parameters.put("groupId", groupId);
        requestParams.setMapBody(parameters, "application/json");
        HttpRequest.post(context, ApiUrls.TOGETHER_URL, requestParams, requestCallback);
    }

    @Override
    public void deleteTogether(Context context, String id, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        // Deletion is a GET to TOGETHER_URL + id + "/deleteTogether", with the id also sent as a
        // parameter.
        HttpRequest.get(context, ApiUrls.TOGETHER_URL + id + "/" + "deleteTogether", requestParams, requestCallback);
    }

    @Override
    public void praiseTogether(Context context, String togetherId, int type, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("togetherId", togetherId);
        requestParams.put("type", type);
        // togetherId appears both as a parameter and in the path before "/praised".
        HttpRequest.get(context, ApiUrls.TOGETHER_URL + togetherId + "/" + "praised", requestParams, requestCallback);
    }

    @Override
    public void request(Context context, String togetherId, String content, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("content", content);
        HttpRequest.post(context, ApiUrls.TOGETHER_URL + togetherId + "/" + "setReplies/", requestParams, requestCallback);
    }

    @Override
    public void request(Context context, String togetherId, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.TOGETHER_URL + togetherId + "/" + "replies/", requestParams, requestCallback);
    }

    @Override
    public void request(Context context, String replyId, RequestCallback requestCallback) {
        // The reply id is sent as repliesId and also placed in the path after
        // TOGETHER_URL.
        RequestParams requestParams = new RequestParams();
        requestParams.put("repliesId", replyId);
        HttpRequest.post(context, ApiUrls.TOGETHER_URL + replyId + "/" + "deleteReplies/", requestParams, requestCallback);
    }

    @Override
    public void listUserTogethers(Context context, String userInfoId, int page, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // The user id is sent under "id", while the path stays fixed.
        requestParams.put("id", userInfoId);
        // The page argument is sent under the key "pageNum", the same key the other listings use.
        requestParams.put("pageNum", page);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.TOGETHER_USERS_URL, requestParams, requestCallback);
    }
}
