/*
 * Response wrapper pairing a string code and message with a MessageInfo message list.
 */
package com.lx.lcsp.my.entity;

import java.io.Serializable;

public class MessageData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String code;
	public String message;
	public MessageInfo data;
}
