/*
 * Collects what HttpRequest needs for one request: a parameter map, a header map, and an optional
 * body entity with its content type. Each body setter replaces the entity and content type and
 * also records a Content-Type header, so the header and the content type passed to the client
 * match. HttpRequest reads it through the getters and may add an authorization header itself.
 */
package com.lx.lcsp.common.http;

import com.lx.lcsp.common.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.codehaus.jackson.map.ObjectMapper;

public class RequestParams {

    private Map<String, Object> params;
    private Map<String, String> headers;
    private HttpEntity httpEntity;
    private String contentType;

    public RequestParams() {
        // Hash maps: a repeated key replaces the earlier value, and iteration order is not
        // insertion order.
        params = new HashMap<String, Object>();
        headers = new HashMap<String, String>();
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void putHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Serializes with a fresh default ObjectMapper, not the one HttpRequest configures. If
     * serialization fails the error is only logged, the entity keeps its earlier value, and
     * contentType and the header are still set.
     */
    public void setJsonBody(Object httpParamsBean, String contentType) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            String json = mapper.writeValueAsString(httpParamsBean);
            httpEntity = new StringEntity(json, HTTP.UTF_8);
            LogUtil.log("HttpRequestParams", "httpEntity json: " + json);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("HttpRequestParams", "parse httpEntity error. " + e);
        }
        this.contentType = contentType;
        this.putHeader(HTTP.CONTENT_TYPE, contentType);
    }

    /**
     * The params argument shadows the field, so the request's parameter map is left unchanged;
     * this map becomes the JSON body.
     */
    public void setMapBody(Map<String, Object> params, String contentType) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            String json = mapper.writeValueAsString(params);
            httpEntity = new StringEntity(json, HTTP.UTF_8);
            LogUtil.log("HttpRequestParams", "httpEntity json: " + json);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("HttpRequestParams", "parse httpEntity error. " + e);
        }
        this.contentType = contentType;
        this.putHeader(HTTP.CONTENT_TYPE, contentType);
    }

    /**
     * Takes a ready entity, with no serialization.
     */
    public void setEntity(HttpEntity httpEntity, String contentType) {
        this.httpEntity = httpEntity;
        this.contentType = contentType;
        this.putHeader(HTTP.CONTENT_TYPE, contentType);
    }

    public HttpEntity getEntity() {
        return this.httpEntity;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Returns null, not an empty array, when no header was set; e.g. authorization plus
     * Content-Type give an array of two, in map order.
     */
    public Header[] getHeaders() {
        if (headers.size() != 0) {
            Header[] headers = new Header[this.headers.size()];
            int i = 0;
            for (String name : this.headers.keySet()) {
                headers[i] = new BasicHeader(name, this.headers.get(name));
                i++;
            }
            return headers;
        }
        return null;
    }


}
