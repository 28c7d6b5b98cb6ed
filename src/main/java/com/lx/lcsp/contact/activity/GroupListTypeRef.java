/*
 * A Jackson TypeReference subclass that captures ResponseData<GroupListData> so the generic type
 * survives erasure; it also keeps the creating activity.
 */
package com.lx.lcsp.contact.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.contact.entity.GroupListData;

import org.codehaus.jackson.type.TypeReference;

class GroupListTypeRef extends TypeReference<ResponseData<GroupListData>> {
	final PubilcGroupListActivity activity;

	GroupListTypeRef(PubilcGroupListActivity activity) {
		this.activity = activity;
	}

}
