/*
 * Jackson TypeReference capturing ResponseData<Object>, holding the CheckActivity given to its
 * constructor.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class CheckTypeRef extends TypeReference<ResponseData<Object>> {

    final CheckActivity activity;

    CheckTypeRef(CheckActivity activity) {
        this.activity = activity;
    }
}
