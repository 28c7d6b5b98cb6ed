/*
 * List payload that extends BaseListData and holds TogetherInfo entries in its together field.
 */
package com.lx.lcsp.contact.entity;

import com.lx.lcsp.common.entity.BaseListData;

import java.util.ArrayList;

public class TogetherListData extends BaseListData {

	private static final long serialVersionUID = 1L;
	public ArrayList<TogetherInfo> together;

}
