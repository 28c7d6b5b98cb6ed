/*
 * Jackson type token that keeps the full generic type ResponseData<FriendListData> at runtime, so
 * a JSON friend-list reply can be bound to it.
 */
package com.lx.lcsp.contact.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.contact.entity.FriendListData;

import org.codehaus.jackson.type.TypeReference;

class FriendListTypeReference extends
	TypeReference<ResponseData<FriendListData>> {

	final ContactListActivity activity;

	FriendListTypeReference(ContactListActivity activity) {
		super();
		this.activity = activity;
	}

}
