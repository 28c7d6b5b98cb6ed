/*
 * One reply with its text, author, time and article id; the three-argument constructor fills
 * everything except id and articleId. The author is typed with the main package's UserInfo.
 */
package com.lx.lcsp.home.entity;

import java.io.Serializable;

public class ReplyInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String content;
	public com.lx.lcsp.main.entity.UserInfo replyUser;
	public long createdAt;
	public String articleId;
	
	public ReplyInfo() {}
	
	public ReplyInfo(String comment, com.lx.lcsp.main.entity.UserInfo uinfo, long createdAt) {
		this.content = comment;
		this.replyUser = uinfo;
		this.createdAt = createdAt;
	}
}
