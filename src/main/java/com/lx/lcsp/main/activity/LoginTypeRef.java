/*
 * Jackson TypeReference capturing ResponseData<LoginInfo>, a generic type that is erased at
 * runtime, and holding its LoginActivity.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.main.entity.LoginInfo;

import org.codehaus.jackson.type.TypeReference;

class LoginTypeRef extends TypeReference<ResponseData<LoginInfo>> {

    final LoginActivity activity;

    LoginTypeRef(LoginActivity activity) {
        this.activity = activity;
    }
}
