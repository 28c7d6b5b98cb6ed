/*
 * Holds one law office with an int status code and message, for search responses.
 */
package com.lx.lcsp.my.entity;

import com.lx.lcsp.main.entity.LawOffice;

import java.io.Serializable;

/**
 * 搜索律所数据
 * 
 */
public class LawOfficeData implements Serializable {
	private static final long serialVersionUID = 1L;

	public int code;
	public String message;
	public LawOffice lawOffice;
}
