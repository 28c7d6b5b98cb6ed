/*
 * Jackson TypeReference capturing UserReportInfo, holding the GuideActivity given to its
 * constructor.
 */
package com.lx.lcsp.main.activity;

import com.lx.lcsp.main.entity.UserReportInfo;

import org.codehaus.jackson.type.TypeReference;

class UserReportTypeRef extends TypeReference<UserReportInfo> {

    final GuideActivity activity;

    UserReportTypeRef(GuideActivity activity) {
        this.activity = activity;
    }
}
