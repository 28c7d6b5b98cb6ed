/*
 * Marker type with no members, returned by HttpRequest for each request.
 */
package com.lx.lcsp.common.http;

public interface HttpResult {
    
}
