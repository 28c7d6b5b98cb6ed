/*
 * Holder for one tab's tag, title, argument Bundle and Class; the constructor sets them, and they
 * stay public and mutable.
 */
package com.lx.lcsp.common.entity;

import android.os.Bundle;

/**
 * 分页标签信息
 */
public class ViewPageInfo {

	public String tag;
	public String title;
	public Bundle bundle;
	public Class<?> clazz;

	public ViewPageInfo(String tag, String title, Bundle bundle, Class<?> clazz) {
		this.tag = tag;
		this.title = title;
		this.bundle = bundle;
		this.clazz = clazz;
	}
}
