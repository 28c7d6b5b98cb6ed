/*
 * One pushed message with id, title, body, category and a long timestamp, listed by MessageInfo.
 */
package com.lx.lcsp.my.entity;

import java.io.Serializable;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String title;
	public String content;
	public String category;
	public long timestamp;
}
