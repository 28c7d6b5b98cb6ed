/*
 * Serializable record pairing a user with a friend, plus an id, a posting time and a subscribe
 * value.
 */
package com.lx.lcsp.contact.entity;

import com.lx.lcsp.main.entity.UserInfo;

import java.io.Serializable;

public class FriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public UserInfo friend;
	public String id;
	public long postedAt;
	public int subscribe;
	public UserInfo user;
	
}
