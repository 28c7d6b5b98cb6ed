package com.lx.lcsp.main.entity;

import java.io.Serializable;

/**
 * Data of the login reply: the logged-in user's profile.
 */
public class LoginInfo implements Serializable {
    private static final long serialVersionUID = 1;
    public UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
