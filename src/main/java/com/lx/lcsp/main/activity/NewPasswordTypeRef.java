/*
 * Captures ResponseData<Object> as a Jackson TypeReference for NewPasswordCallback, which creates
 * it passing itself as owner.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class NewPasswordTypeRef extends TypeReference<ResponseData<Object>> {

    final NewPasswordCallback owner;

    NewPasswordTypeRef(NewPasswordCallback owner) {
        this.owner = owner;
    }
}
