/*
 * Jackson type token that keeps the full generic type ResponseData<GroupListData> at runtime, so a
 * JSON group-list reply can be bound to it.
 */
package com.lx.lcsp.contact.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.contact.entity.GroupListData;

import org.codehaus.jackson.type.TypeReference;

class GroupListTypeReference extends TypeReference<ResponseData<GroupListData>> {

	final AttendGroupListActivity activity;

	GroupListTypeReference(AttendGroupListActivity activity) {
		super();
		this.activity = activity;
	}

}
