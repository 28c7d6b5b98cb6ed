/*
 * Serializable description of one group: its id, name, description, category, weight and status
 * codes, current and maximum member counts, owner, join flag, avatar strings and member list.
 */
package com.lx.lcsp.contact.entity;

import com.lx.lcsp.home.entity.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<String> avatar;

	public int category;

	public String description; // 圈子描述.

	public String id;

	public boolean isJoin;

	public int maxNumber; // 人数上限值.

	public String name; // 圈子名称.

	public int nowNumber; // 圈子内总人数.

	public UserInfo owner; // 圈子群主信息.

	public int weight; // 圈子权重值.

	public int status;
	
	public ArrayList<UserInfo> groupUser;
}
