/*
 * Generic type token that lets Jackson deserialize a favorites response into ResponseData of
 * CollectsListData, supplied by FavoriteDetailFragment.getTypeReference.
 */
package com.lx.lcsp.favorite.fragment;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.favorite.entity.CollectsListData;

import org.codehaus.jackson.type.TypeReference;

class CollectsTypeReference extends
		TypeReference<ResponseData<CollectsListData>> {

	final FavoriteDetailFragment fragment;

	CollectsTypeReference(FavoriteDetailFragment fragment) {
		this.fragment = fragment;
	}
}
