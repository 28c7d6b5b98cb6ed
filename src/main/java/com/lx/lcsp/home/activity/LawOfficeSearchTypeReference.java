/*
 * Lets Jackson parse responses as ResponseData<ContactsListData_Lvsuo>, with the generic type kept
 * in this subclass's TypeReference superclass signature.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.entity.ContactsListData_Lvsuo;

import org.codehaus.jackson.type.TypeReference;

class LawOfficeSearchTypeReference extends TypeReference<ResponseData<ContactsListData_Lvsuo>> {
	final LawOfficeSearchActivity outerActivity;

	LawOfficeSearchTypeReference(LawOfficeSearchActivity outerActivity) {
		this.outerActivity = outerActivity;
	}
}
