/*
 * Jackson type token that keeps the nested generic type ResponseData<ArticlesListData> at runtime,
 * so JSON can be parsed into it, and keeps a reference to the fragment.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ArticlesListData;

import org.codehaus.jackson.type.TypeReference;

class ArticlesListTypeReference extends TypeReference<ResponseData<ArticlesListData>> {
	final ArticlesListFragment fragment;

	ArticlesListTypeReference(ArticlesListFragment fragment) {
		this.fragment = fragment;
	}
}
