/*
 * Jackson type token that keeps the generic type ResponseData<ContactsListData> at runtime for
 * JSON parsing, and keeps a reference to the requesting fragment.
 */
package com.lx.lcsp.home.fragment;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ContactsListData;

import org.codehaus.jackson.type.TypeReference;

class ContactsListTypeReference extends TypeReference<ResponseData<ContactsListData>> {
	final ContactsFragment_N fragment;
	ContactsListTypeReference(ContactsFragment_N fragment) {
		this.fragment = fragment;
	}
}
