/*
 * Jackson TypeReference whose target is built at runtime as ResponseData of the owning callback's
 * Class, rather than from this class's declared type argument, which is only a type variable here.
 */
package com.lx.lcsp.common.callback;

import com.lx.lcsp.common.entity.ResponseData;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

class ResponseTypeReference<T> extends TypeReference<T> {

    /**
     * Read on each getType call, so the target follows owner.type.
     */
    final AbstractJsonCallback owner;

    ResponseTypeReference(AbstractJsonCallback owner) {
        this.owner = owner;
    }

    // ResponseData<type> resolved at runtime from the owning callback
    @Override
    public Type getType() {
        return AbstractJsonCallback.newParameterizedType(ResponseData.class, owner.type);
    }
}
