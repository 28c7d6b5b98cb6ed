/*
 * Jackson type token that keeps ResponseData<ContactsListData_Lvsuo> at runtime so law-firm
 * contact pages can be parsed, and keeps a reference to its host fragment.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ContactsListData_Lvsuo;

import org.codehaus.jackson.type.TypeReference;

class LawFirmContactsTypeReference extends
		TypeReference<ResponseData<ContactsListData_Lvsuo>> {
	final ContactsFragment_Y_Lvsuo host;

	LawFirmContactsTypeReference(ContactsFragment_Y_Lvsuo host) {
		this.host = host;
	}
}
