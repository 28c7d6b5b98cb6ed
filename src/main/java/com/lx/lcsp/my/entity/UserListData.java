/*
 * Extends BaseListData with a string code, a message and an ArrayList of UserInfo entries.
 */
package com.lx.lcsp.my.entity;

import com.lx.lcsp.common.entity.BaseListData;
import com.lx.lcsp.main.entity.UserInfo;

import java.util.ArrayList;

public class UserListData extends BaseListData {
	private static final long serialVersionUID = 1L;

	public String code;
	public String message;
	public ArrayList<UserInfo> userInfo;
}
