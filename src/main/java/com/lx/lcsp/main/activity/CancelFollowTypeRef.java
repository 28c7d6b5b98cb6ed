/*
 * Captures ResponseData<Object> as a Jackson TypeReference for CancelFollowCallback, which creates
 * it passing itself as owner.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class CancelFollowTypeRef extends TypeReference<ResponseData<Object>> {

    final CancelFollowCallback owner;

    CancelFollowTypeRef(CancelFollowCallback owner) {
        this.owner = owner;
    }
}
