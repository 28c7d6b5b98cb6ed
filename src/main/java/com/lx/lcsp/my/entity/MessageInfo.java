/*
 * Adds a list of Message entries, named pushContent, to the BaseListData fields.
 */
package com.lx.lcsp.my.entity;

import com.lx.lcsp.common.entity.BaseListData;

import java.util.List;

public class MessageInfo extends BaseListData {
	private static final long serialVersionUID = 1L;
	
	public List<Message> pushContent;
}
