/*
 * Jackson type token that keeps ResponseData<ContactsListData> at runtime for parsing lawyer
 * contact pages, and keeps its host fragment.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ContactsListData;

import org.codehaus.jackson.type.TypeReference;

class LawyerContactsTypeReference extends
		TypeReference<ResponseData<ContactsListData>> {
	final ContactsFragment_Y_Lvshi host;

	LawyerContactsTypeReference(ContactsFragment_Y_Lvshi host) {
		this.host = host;
	}
}
