/*
 * Captures ResponseData<Object> as a Jackson TypeReference for AddFollowCallback, which creates it
 * passing itself as owner.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class AddFollowTypeRef extends TypeReference<ResponseData<Object>> {

    final AddFollowCallback owner;

    AddFollowTypeRef(AddFollowCallback owner) {
        this.owner = owner;
    }
}
