/*
 * Lists nine tabs in three groups by name prefix. Each tab has a position id, a title and the
 * fragment class to show, which is ArticlesListFragment for every tab.
 */
package com.lx.lcsp.home.entity;

import com.lx.lcsp.home.fragment.ArticlesListFragment;

public enum PageTab {

	ATRICLES_NEWS(0, "资讯", ArticlesListFragment.class),
	ATRICLES_VIEWPOINT(1, "人文", ArticlesListFragment.class),
	ATRICLES_EVENT(2, "活动", ArticlesListFragment.class),
	ATRICLES_MATERIALS(3, "资料", ArticlesListFragment.class),
	FAVOUR_HUNT(0, "求助", ArticlesListFragment.class),
	FAVOUR_AFFAIRS(0, "招贤", ArticlesListFragment.class),
	FAVOUR_MYISSUE(0, "我的发布", ArticlesListFragment.class),
	TOGETHER_(0, "聚义厅", ArticlesListFragment.class),
	TOGETHER_MY(0, "我的", ArticlesListFragment.class);

	private PageTab(int id, String title, Class<?> clazz) {
		this.id = id;
		this.title = title;
		this.clazz = clazz;
	}

	private String tag; // fragment tag
	/**
	 * Only the four article tabs are numbered, 0 to 3; the other five all use 0, so id alone does
	 * not identify a tab.
	 */
	private int id;
	private String title;
	private Class<?> clazz;

	public int getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public Class<?> getClazz() {
		return clazz;
	}

}
