/*
 * Settings read by CustomActionBar.setInfo. Each constructor fills a different set of fields and
 * leaves the rest at their defaults: resource ids of -1 and the back button shown.
 */
package com.lx.lcsp.common.entity;

import android.view.View;

/**
 * 自定义标题栏信息；资源 id 为 -1 或 0 表示没有
 */
public class CustomActionBarInfo {

	public String titleText;
	public String rightText;
	public int rightImageResId = -1;
	/**
	 * When set, this view takes the title's place in the bar.
	 */
	public View customView;
	public boolean isLeftImageShow = true;
	public int leftImageResId = -1;
	public int titleTextColorId = -1;
	public int rightTextColorId = -1;

	public CustomActionBarInfo(String titleText) {
		this.titleText = titleText;
	}

	public CustomActionBarInfo(String titleText, String rightText) {
		this.titleText = titleText;
		this.rightText = rightText;
	}

	/**
	 * The colour is a resource id, which the bar resolves with getColor.
	 */
	public CustomActionBarInfo(String titleText, String rightText, int rightTextColorId) {
		this(titleText, rightText);
		this.rightTextColorId = rightTextColorId;
	}

	public CustomActionBarInfo(String titleText, int rightImageResId) {
		this.titleText = titleText;
		this.rightImageResId = rightImageResId;
	}

	public CustomActionBarInfo(View customView) {
		this.customView = customView;
	}

	/**
	 * Leaves titleText null, which is fine because the bar hides the title whenever customView is
	 * set.
	 */
	public CustomActionBarInfo(boolean isLeftImageShow, int leftImageResId, View customView) {
		this.isLeftImageShow = isLeftImageShow;
		this.leftImageResId = leftImageResId;
		this.customView = customView;
	}
}
