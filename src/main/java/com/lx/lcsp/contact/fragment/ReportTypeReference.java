/*
 * Named TypeReference that fixes ResponseData<Object> as the target type used by
 * ReportCallback.getTypeReference.
 */
package com.lx.lcsp.contact.fragment;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class ReportTypeReference extends TypeReference<ResponseData<Object>> {
	final ReportCallback callback;

	ReportTypeReference(ReportCallback callback) {
		this.callback = callback;
	}

}
