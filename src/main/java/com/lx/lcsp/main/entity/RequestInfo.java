/*
 * Plain holder for a response code and message, both private.
 */
package com.lx.lcsp.main.entity;

public class RequestInfo {
    private int code;
    private String message;
}
