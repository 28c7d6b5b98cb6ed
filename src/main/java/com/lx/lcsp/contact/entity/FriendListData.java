/*
 * List payload that extends BaseListData and holds FriendInfo entries in its friend field.
 */
package com.lx.lcsp.contact.entity;

import com.lx.lcsp.common.entity.BaseListData;

import java.util.ArrayList;

public class FriendListData extends BaseListData {

	private static final long serialVersionUID = 1L;
	public ArrayList<FriendInfo> friend;

}
