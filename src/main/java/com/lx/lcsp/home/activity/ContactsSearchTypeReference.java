/*
 * Gives Jackson the full generic type ResponseData<ContactsListData>, kept in this subclass's
 * TypeReference superclass signature.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ContactsListData;

import org.codehaus.jackson.type.TypeReference;

class ContactsSearchTypeReference extends TypeReference<ResponseData<ContactsListData>> {
	final ContactsSearchActivity outerActivity;

	ContactsSearchTypeReference(ContactsSearchActivity outerActivity) {
		this.outerActivity = outerActivity;
	}
}
