/*
 * One help request with its author, text, image, post time and replies, plus the count of unread
 * replies.
 */
package com.lx.lcsp.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TimelyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public int type;
	public UserInfo userInfo;
	
	public String title;
	public int status;
	public String imgUrl;
	public String contentBody;
	public long postedAt;
	public int repliesCount;
	public ArrayList<ReplyInfo> replies;
	public int unreadRepliesCount;
	
	public TimelyInfo() {}
	
	/**
	 * Builds a stub with only the id set.
	 */
	public TimelyInfo(String timelyId) {
		this.id = timelyId;
	}
}
