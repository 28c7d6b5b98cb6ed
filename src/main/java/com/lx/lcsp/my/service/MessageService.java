package com.lx.lcsp.my.service;

/**
 * 消息服务: getPagedList of ApiService
 */
public interface MessageService extends ApiService {
}
