package com.lx.lcsp.favorite.api;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestCallback;

/**
 * 收藏API
 * 
 */
public interface FavoriteApi {

	/**
	 * 获取我的收藏
	 * 
	 * @param context
	 * @param category 分类
	 * @param keywords 查询关键字
	 * @param pageNum 页码
	 * @param pageSize 页大小
	 * @param callback
	 */
	public void getCollects(Context context, int category, String keywords,
			int pageNum, int pageSize, RequestCallback callback);

	/**
	 * 删除我的收藏
	 * 
	 * @param context
	 * @param articleId 文章ID
	 * @param callback
	 */
	public void deleteCollect(Context context, String articleId,
			RequestCallback callback);
	
}
