/*
 * List payload that extends BaseListData and holds home UserInfo entries in its userInfo field.
 */
package com.lx.lcsp.contact.entity;

import com.lx.lcsp.common.entity.BaseListData;
import com.lx.lcsp.home.entity.UserInfo;

import java.util.ArrayList;

public class UserListData extends BaseListData {

	private static final long serialVersionUID = 1L;
	public ArrayList<UserInfo> userInfo;

}
