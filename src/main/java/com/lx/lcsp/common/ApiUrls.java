/*
 * Builds every server address once, as a constant: AppConfig.apiRoot, then /v1/, then a path.
 * Callers pass these to the HTTP layer. Some names share one string, and some pairs differ only by
 * a trailing slash.
 */
package com.lx.lcsp.common;

import com.lx.lcsp.AppConfig;

/**
 * 服务器接口地址；后接 id 的地址以 "/" 结尾
 */
public class ApiUrls {

	/**
	 * Read when the class loads, so apiRoot must be set, for example through the lcsp.apiRoot
	 * property, before ApiUrls is first used; loginUrl then equals apiRoot + "/v1/user/login".
	 */
	private static final String V1 = AppConfig.apiRoot + "/v1/";

	public static final String loginUrl = V1 + "user/login";
	public static final String isExistUrl = V1 + "user/isExist";
	public static final String getCodeUrl = V1 + "user/getCode";
	public static final String checkCodeUrl = V1 + "user/checkCode";
	public static final String findPwdUrl = V1 + "user/findPwd";
	public static final String registerUrl = V1 + "user/register";
	public static final String userReportUrl = V1 + "user/report";
	public static final String updateNickNameOrAvatarUrl = V1 + "user/updateNickNameOrAvatar";
	public static final String getUserInfoUrl = V1 + "user/info";
	public static final String perfectionDataUrl = V1 + "user/perfectionData";
	public static final String updatePrivacyUrl = V1 + "user/privacy";
	public static final String myCollectUrl = V1 + "myCollect";
	/**
	 * Same path as myCollectUrl, but with a trailing slash so that an item id can be appended.
	 */
	public static final String myCollectSlashUrl = V1 + "myCollect/";
	public static final String lawOfficeUrl = V1 + "lawOffice";
	public static final String lawOfficeUserInfoUrl = V1 + "lawOffice/users";
	public static final String suggestionUrl = V1 + "suggestion";
	public static final String appVersionUrl = V1 + "appVersion";
	public static final String pushContentUrl = V1 + "pushContent";
	public static final String advertsUrl = V1 + "ads";
	public static final String dictionaryUrl = V1 + "dics";
	public static final String informUrl = V1 + "inform";
	public static final String uploadUrl = V1 + "res/upload";

	public static final String ARTICLES_URL = V1 + "articles";
	/**
	 * This constant and the next four hold the same string, articles/, so only what callers append
	 * tells them apart.
	 */
	public static final String ARTICLE_DETAIL_URL = V1 + "articles/";
	public static final String ARTICLE_ACTION_URL = V1 + "articles/";
	public static final String ARTICLE_COLLECT_URL = V1 + "articles/";
	public static final String ARTICLE_REPLY_URL = V1 + "articles/";
	public static final String ARTICLE_REPLIES_URL = V1 + "articles/";
	public static final String TIMELY_HELP_LIST_URL = V1 + "timelyHelps";
	/**
	 * Ends in a slash for an appended id; TIMELY_HELP_POST_URL is the bare timelyHelp path, and
	 * TIMELY_HELP_LIST_URL is the plural path.
	 */
	public static final String TIMELY_HELP_URL = V1 + "timelyHelp/";
	public static final String TIMELY_HELP_POST_URL = V1 + "timelyHelp";
	public static final String LAWYER_FILTER_URL = V1 + "lawyers/filter";
	public static final String LAWYER_SEARCH_URL = V1 + "lawyers/search";
	public static final String TOGETHER_URL = V1 + "together/";
	public static final String GROUP_TOGETHERS_URL = V1 + "together/group";
	public static final String TOGETHER_USERS_URL = V1 + "together/users";
	/**
	 * Ends in a slash for an appended id; CREATE_GROUP_URL is the same path without the slash.
	 */
	public static final String GROUP_URL = V1 + "group/";
	public static final String CREATE_GROUP_URL = V1 + "group";
	public static final String CATEGORY_PAGE_URL = V1 + "groups/categories";
	public static final String CATEGORY_ENTRIES_URL = V1 + "groups/entries";
	public static final String BIND_GROUP_USER_URL = V1 + "groups/mine";
	public static final String ADD_FRIEND_URL = V1 + "friend/add";
	public static final String DELETE_FRIEND_URL = V1 + "friend/delete";
	public static final String SEARCH_CONTACTS_URL = V1 + "contacts/search";
	public static final String FRIENDS_URL = V1 + "friends";
	public static final String FRIEND_REQUESTS_URL = V1 + "friends/fans";
	public static final String PUBLIC_GROUPS_URL = V1 + "groups/public";
}
