/*
 * Extends BaseListData with an ArrayList of law offices returned by a law office search.
 */
package com.lx.lcsp.my.entity;

import com.lx.lcsp.common.entity.BaseListData;
import com.lx.lcsp.main.entity.LawOffice;

import java.util.ArrayList;

/**
 * 搜索律所列表数据
 * 
 */
public class LawOfficeListData extends BaseListData {
	private static final long serialVersionUID = 1L;
	
	public ArrayList<LawOffice> lawOffice;
}
