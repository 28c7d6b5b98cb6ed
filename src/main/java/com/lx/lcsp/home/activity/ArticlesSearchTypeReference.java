/*
 * Carries the full generic type ResponseData<ArticlesListData> for Jackson, which reads it from
 * this subclass's superclass signature because erasure drops it elsewhere.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ArticlesListData;

import org.codehaus.jackson.type.TypeReference;

class ArticlesSearchTypeReference extends TypeReference<ResponseData<ArticlesListData>> {
	final ArticlesSearchActivity outerActivity;

	ArticlesSearchTypeReference(ArticlesSearchActivity outerActivity) {
		this.outerActivity = outerActivity;
	}
}
