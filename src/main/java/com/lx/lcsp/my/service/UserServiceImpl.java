/*
 * Adds no code: every UserService call is served by methods inherited from ApiServiceImpl.
 */
package com.lx.lcsp.my.service;

public class UserServiceImpl extends ApiServiceImpl implements UserService {
}
