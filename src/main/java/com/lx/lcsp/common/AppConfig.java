package com.lx.lcsp.common;

/**
 * 用户设置
 */
public class AppConfig {

	/**
	 * 手机号是否对他人公开
	 */
	public static boolean privacy;
}
