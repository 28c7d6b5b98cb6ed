/*
 * Captures ResponseData<ReplyListData> as a full generic type for Jackson;
 * ReplyListActivity.getTypeReference returns it.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ReplyListData;

import org.codehaus.jackson.type.TypeReference;

class ReplyListTypeReference extends TypeReference<ResponseData<ReplyListData>> {
	final ReplyListActivity outerActivity;

	ReplyListTypeReference(ReplyListActivity outerActivity) {
		this.outerActivity = outerActivity;
	}
}
