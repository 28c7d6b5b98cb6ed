/*
 * Response wrapper holding one UserInfo with an int code and message.
 */
package com.lx.lcsp.my.entity;

import com.lx.lcsp.main.entity.UserInfo;

import java.io.Serializable;

public class UserData implements Serializable {
	public int code;
	public String message;
	public UserInfo userInfo;
}
