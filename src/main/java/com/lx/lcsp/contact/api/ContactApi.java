/*
 * Declares the contact and group calls: paged listings of category entries, fans, friends, friend
 * requests and the add-member roster, plus group lookup, creation, renaming, membership changes,
 * quitting and deletion, and adding or deleting friends. Every method returns void, so any result
 * can only reach the caller through the RequestCallback it passes in.
 */
package com.lx.lcsp.contact.api;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestCallback;

import java.util.ArrayList;

public interface ContactApi {
    /**
     * category is an int here but a String in listCategoryPage, and ContactApiImpl sends both
     * under the key "category".
     */
    void listCategoryEntries(Context context, int category, int pageNum, int pageSize, RequestCallback callback);

    void listNewFans(Context context, int pageNum, int pageSize, RequestCallback callback);

    void listCategoryPage(Context context, String category, int pageNum, int pageSize, RequestCallback callback);

    void getGroup(Context context, String groupId, RequestCallback callback);

    void renameGroup(Context context, String groupId, String groupName, RequestCallback callback);

    /**
     * ContactApiImpl joins userIds with ";" into a single "userIds" parameter.
     */
    void createGroup(Context context, String groupName, ArrayList<String> userIds, RequestCallback callback);

    void searchContacts(Context context, String keywords, int pageNum, int pageSize, RequestCallback callback);

    /**
     * ContactApiImpl keeps the trailing ";" here, unlike in createGroup.
     */
    void addGroupMembers(Context context, String groupId, ArrayList<String> userIds, RequestCallback callback);

    void removeGroupMember(Context context, String groupId, String userInfoId, RequestCallback callback);

    void deleteGroup(Context context, String groupId, RequestCallback callback);

    void addPublicGroupMember(Context context, String groupId, RequestCallback callback);

    void listFriends(Context context, String userInfoId, int pageNum, int pageSize, RequestCallback callback);

    void quitGroup(Context context, String groupId, RequestCallback callback);

    void listFriendRequests(Context context, String userInfoId, int pageNum, int pageSize, RequestCallback callback);

    void addFriend(Context context, String userInfoId, RequestCallback callback);

    void listRosterForAddMember(Context context, String groupId, int pageNum, int pageSize, RequestCallback callback);

    void deleteFriend(Context context, String userInfoId, RequestCallback callback);
}
