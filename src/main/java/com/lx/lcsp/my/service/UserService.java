package com.lx.lcsp.my.service;

/**
 * 用户服务: getById, getDetail and updateProfile of ApiService
 */
public interface UserService extends ApiService {
}
