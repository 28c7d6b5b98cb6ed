/*
 * Each type carries a fixed code, 1 to 4 in declaration order.
 */
package com.lx.lcsp.common;

/**
 * 圈子类型：朋友圈、群圈子及各自的我的发布
 */
public enum CircleType {
	FRIENDS_CIRCLE(1), FRIENDS_MY_PUBLISH(2), GROUP_CIRCLE(3), GROUP_MY_PUBLISH(4);

	public int code;

	CircleType(int code) {
		this.code = code;
	}
}
