/*
 * Paged list payload; its nested Pagination carries totalCount.
 */
package com.lx.lcsp.common.entity;

import java.io.Serializable;

/**
 * 分页列表数据
 */
public class BaseListData implements Serializable {

	private static final long serialVersionUID = 1L;
	public Pagination pagination;

	public static class Pagination implements Serializable {

		private static final long serialVersionUID = 1L;
		public int totalCount;
	}
}
