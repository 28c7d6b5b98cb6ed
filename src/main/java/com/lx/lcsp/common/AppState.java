/*
 * Holds process-wide login state in static fields, and provides the cache folder on external
 * storage.
 */
package com.lx.lcsp.common;

import android.os.Environment;

import com.lx.lcsp.main.entity.UserInfo;

import java.io.File;

/**
 * 应用运行状态：当前登录用户
 */
public class AppState {

	/**
	 * 当前登录用户，未登录时为 null
	 */
	public static UserInfo userInfo;

	/**
	 * 登录凭证，作为 authorization 请求头发送
	 */
	public static String loginToken;

	/**
	 * 临时图片文件目录
	 */
	public static File getCacheDir() {
		File cacheDir = new File(Environment.getExternalStorageDirectory(), "lcsp/cache");
		// Runs on each call so a deleted folder is recreated; the path is returned whatever mkdirs
		// reports.
		cacheDir.mkdirs();
		return cacheDir;
	}
}
