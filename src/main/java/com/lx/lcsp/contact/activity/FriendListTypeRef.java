/*
 * A Jackson TypeReference subclass that captures ResponseData<FriendListData> so the generic type
 * survives erasure; it also keeps the creating activity.
 */
package com.lx.lcsp.contact.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.contact.entity.FriendListData;

import org.codehaus.jackson.type.TypeReference;

class FriendListTypeRef extends
		TypeReference<ResponseData<FriendListData>> {

	final GroupMemberSelectActvity activity;

	FriendListTypeRef(GroupMemberSelectActvity activity) {
		this.activity = activity;
	}
}
