/*
 * The two verbs doRequest chooses between; any value other than GET takes the POST path.
 */
package com.lx.lcsp.common.http;

enum HttpMethod {

	GET, POST;
}
