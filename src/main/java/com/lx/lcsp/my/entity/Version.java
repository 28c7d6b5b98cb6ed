/*
 * Describes one app version from a version check: status, id, number, name, description and
 * resource id.
 */
package com.lx.lcsp.my.entity;

import java.io.Serializable;

public class Version implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int status; //版本状态
	public String id;
	public String version; //版本号
	public String name; //版本名称
	public String contents; //版本描述
	public String resourceId; //文件下载地址
}
