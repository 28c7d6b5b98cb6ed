package com.lx.lcsp.common.entity;

import java.io.Serializable;

/**
 * 广告：forwardType 为 article、favour 或 url，forwardParam 为对应的 id 或地址
 */
public class AdvertInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public String picUrl;
	public String forwardType;
	public String forwardParam;
}
