/*
 * Version-check response: a string code and message around a VersionInfo payload.
 */
package com.lx.lcsp.my.entity;

import java.io.Serializable;

public class VersionData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String code;
	public String message;
	public VersionInfo data;
}
