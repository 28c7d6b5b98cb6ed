package com.lx.lcsp.my.service;

import android.content.Context;

import com.lx.lcsp.common.callback.RequestCallback;
import com.lx.lcsp.main.entity.UserInfo;

/**
 * 我的模块服务
 * 
 */
public interface ApiService {

	/**
	 * 修改用户信息提交
	 * 
	 * @param nickName
	 * @param avatarUrl
	 */
	void updateProfile(Context context, String nickName, String avatarUrl, String backImgUrl, RequestCallback callback);

	/**
	 * 根据ID获取用户信息
	 */
	void getById(Context context, String id, RequestCallback callback);
	
	/**
	 * 完善用户相关信息
	 */
	void updateUserInfo(Context context, UserInfo user, RequestCallback callback);
	
	/**
	 * 根据律所名称查找律所
	 * 
	 * @param keywords
	 * @param pageNum
	 * @param pageSize
	 */
	void searchByKeywords(Context context, String keywords, int pageNum, int pageSize, RequestCallback callback);
	
	/**
	 * 根据律所名称新建律所
	 * 
	 * @param name
	 */
	void createByName(Context context, String name, RequestCallback callback);

	/**
	 * 查看指定律所详情
	 * 
	 * @param id
	 * @param pageNum
	 * @param pageSize
	 */
	void getDetail(Context context, String id, int pageNum, int pageSize, RequestCallback callback);
	
	/**
	 * 提交意见反馈
	 * 
	 * @param context
	 * @param content
	 * @param requestCallback
	 */
	void submitFeedback(Context context, String content, RequestCallback requestCallback);
	
	/**
	 * 查看律师相关律所
	 * 
	 * @param id
	 * @param pageNum
	 * @param pageSize
	 */
	void getPagedByPath(Context context, String id, int pageNum, int pageSize, RequestCallback callback);
	
	/**
	 * 检测版本
	 * 
	 * @param version
	 */
	void checkVersion(Context context, String version, int requestCode, RequestCallback requestCallback);
	
	/**
	 * 是否开启隐私模式
	 * 
	 * @param privacy
	 */
	void setPrivacy(Context context, boolean privacy, RequestCallback callback);
	
	/**
	 * 个人消息推送
	 * 
	 * @param pageNum
	 * @param pageSize
	 */
	void getPagedList(Context context, int pageNum, int pageSize, RequestCallback callback);
}
