/*
 * A BaseListData holding a list of users typed with the main package's UserInfo, not the home
 * package's.
 */
package com.lx.lcsp.home.entity;

import com.lx.lcsp.common.entity.BaseListData;

import java.util.ArrayList;

public class ContactsListData extends BaseListData {

	public static final long serialVersionUID = 1L;
	public ArrayList<com.lx.lcsp.main.entity.UserInfo> userInfo;
}
