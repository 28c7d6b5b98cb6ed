package com.lx.lcsp.favorite.adapter;

import com.lx.lcsp.favorite.entity.CollectsDetailInfo;

/**
 * 文章动作事件监听
 * 
 */
public interface CollectActionListener {

	/**
	 * 点击文章
	 * 
	 * @param detailInfo
	 */
	public void onArticleClick(CollectsDetailInfo detailInfo);

	/**
	 * 删除文章事件
	 * 
	 * @param detailInfo
	 */
	public void onItemDelete(CollectsDetailInfo detailInfo);
}
