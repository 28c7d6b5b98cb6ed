/*
 * Adds no code: every MessageService call is served by methods inherited from ApiServiceImpl.
 */
package com.lx.lcsp.my.service;

public class MessageServiceImpl extends ApiServiceImpl implements MessageService {
}
