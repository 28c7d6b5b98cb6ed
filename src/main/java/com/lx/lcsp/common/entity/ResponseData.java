/*
 * Generic envelope: T sets the type of data, so one class wraps every payload.
 */
package com.lx.lcsp.common.entity;

import java.io.Serializable;

/**
 * 服务器响应：code 为 0 表示成功
 */
public class ResponseData<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	public int code;
	public String message;
	public T data;
}
