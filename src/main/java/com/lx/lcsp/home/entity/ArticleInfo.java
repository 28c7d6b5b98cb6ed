/*
 * Holds one article: its author, content entries, attached materials, counters and replies, plus
 * the current user's praise, favourite and join flags.
 */
package com.lx.lcsp.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public UserInfo author;
	public int category;
	
	public String title;
	public String coverUrl;
	public ArrayList<EntryInfo> contents;
	public ArrayList<MaterialInfo> materials;
	public boolean includeVideo;
	
	public String permission;
	public String postedAt;
	public String status;
	public int repliesCount;
	public int hotCount;
	public long createdAt;
	
	public boolean praised;
	public int praisedCount;
	public boolean favorited;
	public boolean joined;
	public ArrayList<ReplyInfo> replies;
	
	public ArticleInfo() {}
	
	/**
	 * Builds a stub that carries only the id; every other field is left null, zero or false.
	 */
	public ArticleInfo(String articleId) {
		this.id = articleId;
	}
}
