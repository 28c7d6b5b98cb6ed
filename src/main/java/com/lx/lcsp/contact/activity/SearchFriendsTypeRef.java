/*
 * A Jackson TypeReference subclass that captures ResponseData<FriendListData> so the generic type
 * survives erasure; it also keeps SearchFriendsActivity.
 */
package com.lx.lcsp.contact.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.contact.entity.FriendListData;

import org.codehaus.jackson.type.TypeReference;

class SearchFriendsTypeRef extends
		TypeReference<ResponseData<FriendListData>> {

	final SearchFriendsActivity activity;

	SearchFriendsTypeRef(SearchFriendsActivity activity) {
		this.activity = activity;
	}
}
