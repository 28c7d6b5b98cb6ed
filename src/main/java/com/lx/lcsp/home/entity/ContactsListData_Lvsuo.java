/*
 * A BaseListData holding a list of LawOffice records in the field lawOffice.
 */
package com.lx.lcsp.home.entity;

import com.lx.lcsp.common.entity.BaseListData;
import com.lx.lcsp.main.entity.LawOffice;

import java.util.ArrayList;

public class ContactsListData_Lvsuo extends BaseListData {

	private static final long serialVersionUID = 1L;
	public ArrayList<LawOffice> lawOffice;
}
