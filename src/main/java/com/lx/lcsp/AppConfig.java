package com.lx.lcsp;

/**
 * 应用配置
 */
public class AppConfig {

	/**
	 * Server root, without a trailing "/". A setting: the system property "lcsp.apiRoot" points
	 * the app at another server (the tests and the start command point it at this machine).
	 */
	public static String apiRoot = System.getProperty("lcsp.apiRoot", "http://localhost:8765");

	/**
	 * Crash reporter key.
	 */
	public static String appKey = System.getProperty("lcsp.appKey", "");
}
