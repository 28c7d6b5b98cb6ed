/*
 * Loads the user info for the PersonData screen and shows the fields for the user's profession. On
 * HTTP failure it shows a server-busy toast.
 */
package com.lx.lcsp.my.activity;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.entity.UserData;

import java.util.ArrayList;

import org.apache.http.Header;

class PersonDataUserInfoCallback extends AbstractJsonCallback<UserData> {
    final com.lx.lcsp.my.activity.PersonData activity;

    PersonDataUserInfoCallback(com.lx.lcsp.my.activity.PersonData personData, Class type) {
        super(type);
        activity = personData;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        ToastUtil.show(activity.app, "服务器繁忙，请稍后重试！！");
    }

    public void onResult(int key, String msg, UserData result) {
        // Any nonzero key is ignored without a message, and userInfo is left unchanged.
        if (key == 0) {
            activity.userInfo = result.userInfo;
            // Profession 0 shows the "other" fields, 2 the in-house fields and 3 the scholar
            // fields. Any other value shows nothing.
            switch (activity.userInfo.profession) {
                default:
                    break;

                case 0:
                    activity.showOtherFields();
                    break;

                case 1:
                    // Only the lawyer case copies education, experience, awards and proField onto
                    // the activity, and it does so before showLawyerFields, which runs after them.
                    activity.educations = (ArrayList) activity.userInfo.education;
                    activity.experiences = (ArrayList) activity.userInfo.experience;
                    activity.awards = (ArrayList) activity.userInfo.awards;
                    activity.proFieldList = (ArrayList) activity.userInfo.proField;
                    activity.showLawyerFields();
                    break;

                case 2:
                    activity.showInHouseFields();
                    break;

                case 3:
                    activity.showScholarFields();
                    break;
            }
        }
    }
}
