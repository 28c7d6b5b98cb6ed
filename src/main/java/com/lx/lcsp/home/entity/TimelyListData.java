/*
 * A BaseListData holding one list of TimelyInfo in the field timelyHelp.
 */
package com.lx.lcsp.home.entity;

import com.lx.lcsp.common.entity.BaseListData;

import java.util.ArrayList;

public class TimelyListData extends BaseListData {

	private static final long serialVersionUID = 1L;
	public ArrayList<TimelyInfo> timelyHelp;
}
