/*
 * Jackson type token for parsing a user list reply as ResponseData<UserListData>; the
 * PersonDataUsers reference is only stored.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.my.entity.UserListData;

import org.codehaus.jackson.type.TypeReference;

class UserListTypeReference extends TypeReference<ResponseData<UserListData>> {

    final PersonDataUsers users;

    UserListTypeReference(PersonDataUsers users) {
        this.users = users;
    }
}
