/*
 * MY_PUBLISH has code 0 though it is declared last, so code differs from ordinal().
 */
package com.lx.lcsp.common;

/**
 * 互助类型：求助、招贤、我的发布
 */
public enum FavourType {
	HUNT(1), AFFAIRS(2), MY_PUBLISH(0);

	public int code;

	FavourType(int code) {
		this.code = code;
	}
}
