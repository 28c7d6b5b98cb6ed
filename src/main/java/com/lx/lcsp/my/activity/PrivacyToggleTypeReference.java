/*
 * Jackson type token that captures ResponseData<Object> through subclassing, used to parse privacy
 * toggle replies.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.common.entity.ResponseData;

import org.codehaus.jackson.type.TypeReference;

class PrivacyToggleTypeReference extends TypeReference<ResponseData<Object>> {

    final PrivacyToggleCallback owner;

    PrivacyToggleTypeReference(PrivacyToggleCallback owner) {
        this.owner = owner;
    }
}
