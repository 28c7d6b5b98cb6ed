/*
 * Declares together calls: paged listing by group and by user, fetch, create, delete and praise.
 * By extending RequestApi it also brings in the request overloads that TogetherApiImpl uses for
 * replies.
 */
package com.lx.lcsp.contact.api;

import android.content.Context;

import com.lx.lcsp.common.CircleType;
import com.lx.lcsp.common.callback.RequestApi;
import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.home.entity.EntryInfo;

import java.util.ArrayList;

public interface TogetherApi extends RequestApi {
    void listGroupTogethers(Context context, CircleType circleType, String groupId, int pageNum, int pageSize, RequestCallback requestCallback);

    void getTogether(Context context, String id, RequestCallback requestCallback);

    /**
     * TogetherApiImpl sends this call as a JSON body, with category as its code.
     */
    void createTogether(Context context, CircleType category, String groupId, ArrayList<EntryInfo> contents, RequestCallback requestCallback);

    void deleteTogether(Context context, String id, RequestCallback requestCallback);

    /**
     * type is sent as "type": 1 adds a praise, 2 withdraws it.
     */
    void praiseTogether(Context context, String togetherId, int type, RequestCallback requestCallback);

    void listUserTogethers(Context context, String userInfoId, int page, int pageSize, RequestCallback requestCallback);
}
