/*
 * Jackson type token that captures ResponseData<Object> through subclassing, used to parse
 * suggestion submit replies.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class SuggestSubmitTypeReference extends TypeReference<ResponseData<Object>> {

    final SuggestSubmitCallback owner;

    SuggestSubmitTypeReference(SuggestSubmitCallback owner) {

        this.owner = owner;
    }

}
