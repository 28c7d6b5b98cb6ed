/*
 * Minimal ParameterizedType built from a raw class and its type arguments, so a generic type such
 * as ResponseData<UserInfo> can be described at runtime from plain Class objects.
 */
package com.lx.lcsp.common.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

class ParameterizedTypeImpl implements ParameterizedType {

    private final Class raw;
    private final Type[] args;

    ParameterizedTypeImpl(Class raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the stored array itself, so a change made by a caller alters this type.
        return args;
    }

    @Override
    public Type getOwnerType() {
        // Null marks a top-level type with no enclosing class.
        return null;
    }

}
