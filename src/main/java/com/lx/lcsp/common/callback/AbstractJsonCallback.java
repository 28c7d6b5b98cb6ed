/*
 * Base for callbacks whose reply is JSON shaped as ResponseData wrapping a payload of type T. The
 * Class given to the constructor is kept so getTypeReference can make the parser build
 * ResponseData<T> at runtime. The parsed object then arrives through onSuccess, which casts it for
 * onResponse, which unpacks code, message and payload into onResult for subclasses. Progress
 * reports are ignored.
 */
package com.lx.lcsp.common.callback;

import com.lx.lcsp.common.entity.ResponseData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.type.TypeReference;

public abstract class AbstractJsonCallback<T> implements JsonCallback {

    private static org.codehaus.jackson.map.ObjectMapper mapper = new org.codehaus.jackson.map.ObjectMapper();

    static {
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
        onResponse(statusCode, headers, response, (ResponseData<T>) data);
    }

    /**
     * Read by ResponseTypeReference each time it builds the target type.
     */
    Class<T> type;

    public AbstractJsonCallback(Class<T> type) {
        this.type = type;
    }

    public TypeReference<ResponseData<T>> getTypeReference() {
        return new ResponseTypeReference(this);
    }

    @Override
    public void onProgress(long done, long total) {
    }

    /**
     * data must be non-null, since its fields are read directly; final so every subclass gets
     * results only through onResult.
     */
    public final void onResponse(int statusCode, Header[] headers, String response, ResponseData<T> data) {
        onResult(data.code, data.message, data.data);
    }

    public abstract void onResult(int code, String msg, T data);

    /**
     * Builds, e.g., ResponseData<UserInfo> from ResponseData.class and UserInfo.class;
     * package-visible for ResponseTypeReference.
     */
    static ParameterizedType newParameterizedType(final Class<?> raw, final Type... args) {
        return new ParameterizedTypeImpl(raw, args);
    }

}
