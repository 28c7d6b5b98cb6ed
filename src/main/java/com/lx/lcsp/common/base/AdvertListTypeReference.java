/*
 * Captures the generic type ResponseData<AdvertListData> so Jackson can decode a response into it,
 * and keeps the scroll pager adapter passed in.
 */
package com.lx.lcsp.common.base;

import com.lx.lcsp.common.entity.AdvertListData;
import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class AdvertListTypeReference extends TypeReference<ResponseData<AdvertListData>> {
	final BaseScrollViewPagerAdapter adapter;

	AdvertListTypeReference(BaseScrollViewPagerAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
