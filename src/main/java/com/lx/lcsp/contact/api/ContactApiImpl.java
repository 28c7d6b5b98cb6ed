/*
 * Implements ContactApi by putting each call's arguments into a new RequestParams and passing it,
 * with the caller's Context and RequestCallback, to HttpRequest.get. Every operation here goes out
 * as a GET, including creates, renames and deletes. Endpoints come from ApiUrls: some are fixed
 * constants, and others are built by appending a group id and an action name to GROUP_URL. The
 * class holds no fields, so calls share no state.
 */
package com.lx.lcsp.contact.api;

import android.content.Context;

import com.lx.lcsp.common.ApiUrls;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.common.http.HttpRequest;
import com.lx.lcsp.common.http.RequestParams;

import java.util.ArrayList;

public class ContactApiImpl implements ContactApi {
    @Override
    public void createGroup(Context context, String groupName, ArrayList<String> userIds, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("name", groupName);
        String joinedIds = "";
        for (String userId : userIds) {
            joinedIds += userId + ";";
        }
        // The length check keeps an empty list at "", because substring(0, -1) would throw
        // StringIndexOutOfBoundsException.
        joinedIds = joinedIds.length() > 0 ? joinedIds.substring(0, joinedIds.length() - 1) : joinedIds;
        requestParams.put("userIds", joinedIds);
        HttpRequest.get(context, ApiUrls.CREATE_GROUP_URL, requestParams, requestCallback);
    }

    @Override
    public void listCategoryPage(Context context, String category, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("category", category);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.CATEGORY_PAGE_URL, requestParams, requestCallback);
    }

    @Override
    public void getGroup(Context context, String groupId, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        // groupId is sent twice: as a parameter and appended directly to GROUP_URL as the end of
        // the path.
        HttpRequest.get(context, ApiUrls.GROUP_URL + groupId, requestParams, requestCallback);
    }

    @Override
    public void renameGroup(Context context, String groupId, String groupName, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("name", groupName);
        requestParams.put("groupId", groupId);
        // The action name follows GROUP_URL with no separator added, and the group is named only
        // by the groupId parameter.
        HttpRequest.get(context, ApiUrls.GROUP_URL + "updateGroupName", requestParams, requestCallback);
    }

    @Override
    public void addGroupMembers(Context context, String groupId, ArrayList<String> userIds, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // Unlike createGroup, the trailing separator is kept, so ["u1","u2"] is sent as "u1;u2;"
        // and an empty list as "".
        String joinedIds = "";
        for (String userId : userIds) {
            joinedIds += userId + ";";
        }
        requestParams.put("userIds", joinedIds);
        // No groupId parameter is added; the group is identified only by the path GROUP_URL +
        // groupId + "/addGroupMember".
        HttpRequest.get(context, ApiUrls.GROUP_URL + groupId + "/" + "addGroupMember", requestParams, requestCallback);
    }

    @Override
    public void removeGroupMember(Context context, String groupId, String userInfoId, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        requestParams.put("userInfoId", userInfoId);
        // Uses the fixed BIND_GROUP_USER_URL endpoint, with both ids as parameters, rather than a
        // path under GROUP_URL.
        HttpRequest.get(context, ApiUrls.BIND_GROUP_USER_URL, requestParams, requestCallback);
    }

    @Override
    public void deleteGroup(Context context, String groupId, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        HttpRequest.get(context, ApiUrls.GROUP_URL + groupId + "/" + "deleteGroup", requestParams, requestCallback);
    }

    @Override
    public void listCategoryEntries(Context context, int category, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // The int category is stored as given; listCategoryPage stores a String under the same
        // key.
        requestParams.put("category", category);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.CATEGORY_ENTRIES_URL, requestParams, requestCallback);
    }

    @Override
    public void addPublicGroupMember(Context context, String groupId, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        // Adds only the group id, in both the parameter and the path; no user id is sent.
        HttpRequest.get(context, ApiUrls.GROUP_URL + groupId + "/" + "addPublicGroupMember", requestParams, requestCallback);
    }

    @Override
    public void quitGroup(Context context, String groupId, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        HttpRequest.get(context, ApiUrls.GROUP_URL + groupId + "/" + "quitGroup", requestParams, requestCallback);
    }

    @Override
    public void addFriend(Context context, String userInfoId, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // The target user's id goes under the key "friend", and deleteFriend uses the same key
        // against DELETE_FRIEND_URL.
        requestParams.put("friend", userInfoId);
        HttpRequest.get(context, ApiUrls.ADD_FRIEND_URL, requestParams, requestCallback);
    }

    @Override
    public void deleteFriend(Context context, String userInfoId, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("friend", userInfoId);
        HttpRequest.get(context, ApiUrls.DELETE_FRIEND_URL, requestParams, requestCallback);
    }

    @Override
    public void searchContacts(Context context, String keywords, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // keywords is stored as given, alongside the same pageNum and pageSize keys the other
        // listings use.
        requestParams.put("keywords", keywords);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.SEARCH_CONTACTS_URL, requestParams, requestCallback);
    }

    @Override
    public void listFriends(Context context, String userInfoId, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        // The user whose friends are listed is passed as "userInfoId", and the endpoint is the
        // fixed FRIENDS_URL.
        requestParams.put("userInfoId", userInfoId);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.FRIENDS_URL, requestParams, requestCallback);
    }

    @Override
    public void listFriendRequests(Context context, String userInfoId, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userInfoId", userInfoId);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        HttpRequest.get(context, ApiUrls.FRIEND_REQUESTS_URL, requestParams, requestCallback);
    }

    @Override
    public void listNewFans(Context context, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        // Sends only paging parameters, with no user id, to PUBLIC_GROUPS_URL.
        HttpRequest.get(context, ApiUrls.PUBLIC_GROUPS_URL, requestParams, requestCallback);
    }

    @Override
    public void listRosterForAddMember(Context context, String groupId, int pageNum, int pageSize, RequestCallback requestCallback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", groupId);
        requestParams.put("pageNum", pageNum);
        requestParams.put("pageSize", pageSize);
        // The path is GROUP_URL followed directly by getRosterByAddGroupMember, with the group
        // given only as a parameter.
        HttpRequest.get(context, ApiUrls.GROUP_URL + "getRosterByAddGroupMember", requestParams, requestCallback);
    }
}
