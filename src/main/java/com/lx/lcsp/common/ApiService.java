package com.lx.lcsp.common;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestCallback;

import java.io.File;

/**
 * 公共服务：广告、字典、举报、文件上传
 * 
 */
public interface ApiService {

	/**
	 * 获取广告列表
	 * 
	 * @param type 0 首页，1-4 文章频道
	 * @param timeout 超时（毫秒）
	 */
	void getAds(Context context, int type, int timeout, RequestCallback callback);

	/**
	 * 获取字典
	 * 
	 * @param dicType 101 地区，201 专业领域，301 学校
	 * @param parentId 上级字典ID，0 为第一级
	 * @param flag 1 在列表前加"全部"
	 */
	void getDictionary(Context context, int dicType, int parentId, int flag, RequestCallback callback);

	/**
	 * 举报
	 * 
	 * @param targetId 被举报内容的ID
	 * @param type 1 求助，2 圈子
	 */
	void sendInform(Context context, String targetId, int type, RequestCallback callback);

	/**
	 * 上传文件
	 * 
	 * @param contentType 文件的类型，如 application/x-jpg
	 * @param ext 文件扩展名，如 jpg
	 */
	void uploadFile(Context context, String contentType, String ext, File file, RequestCallback callback);
}
