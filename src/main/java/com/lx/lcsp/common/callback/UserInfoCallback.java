/*
 * Serializable listener handed a UserInfo object.
 */
package com.lx.lcsp.common.callback;

import com.lx.lcsp.main.entity.UserInfo;

import java.io.Serializable;

public interface UserInfoCallback extends Serializable {

    public void onUserInfo(UserInfo userInfo);
}
