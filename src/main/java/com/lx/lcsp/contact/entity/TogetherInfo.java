/*
 * Serializable record of one together item: its author, group id, creation time, status and weight
 * codes, hot and praise counts, praised flag, unread reply count, content entries and replies.
 * TogetherListFragment also changes it on the client, flipping praised after a successful praise
 * request and zeroing unreadRepliesCount when the author opens the item.
 */
package com.lx.lcsp.contact.entity;

import com.lx.lcsp.home.entity.EntryInfo;
import com.lx.lcsp.home.entity.ReplyInfo;
import com.lx.lcsp.home.entity.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnore;

public class TogetherInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int category;
	public long createdAt;
	public UserInfo author;
	public String id;
	public int status;
	public int weight;
	public int hotCount;
	public boolean praised;
	public long praisedCount;
	public int unreadRepliesCount;
	
	public String groupId;
	
	public ArrayList<EntryInfo> contents;
	public ArrayList<ReplyInfo> replies;
	
	/**
	 * Jackson skips currPos both when reading and when writing JSON, so it only ever holds a
	 * client-side value.
	 */
	@JsonIgnore
	public int currPos;
	
}
