/*
 * A Jackson TypeReference that captures the full generic type ResponseData<MessageInfo>, which a
 * plain Class cannot express, for JSON deserialization.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.my.entity.MessageInfo;

import org.codehaus.jackson.type.TypeReference;

class MessageResponseType
        extends TypeReference<ResponseData<MessageInfo>> {
    final com.lx.lcsp.my.activity.Message message;

    MessageResponseType(com.lx.lcsp.my.activity.Message message) {
        this.message = message;
    }
}
