/*
 * A Jackson TypeReference capturing the generic type ResponseData<LawOfficeListData>, which a
 * plain Class object cannot carry, so search responses can be deserialized into it.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.my.entity.LawOfficeListData;

import org.codehaus.jackson.type.TypeReference;

class PersonDataSearchResponseType extends TypeReference<ResponseData<LawOfficeListData>> {
    final com.lx.lcsp.my.activity.PersonDataSearch activity;

    PersonDataSearchResponseType(com.lx.lcsp.my.activity.PersonDataSearch personDataSearch) {
        super();
        activity = personDataSearch;
    }
}
