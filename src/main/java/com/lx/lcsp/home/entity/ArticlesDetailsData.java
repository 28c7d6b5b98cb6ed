/*
 * Wraps a single ArticleInfo in the field article.
 */
package com.lx.lcsp.home.entity;

import java.io.Serializable;

public class ArticlesDetailsData implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArticleInfo article;
}
