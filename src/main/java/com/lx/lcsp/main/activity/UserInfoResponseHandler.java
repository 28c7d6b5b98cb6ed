/*
 * Applies a fetched user profile to the personal data screen. On result code 0 it stores the user
 * on the activity, then chooses which controls to show from the activity's type: type 2 reveals
 * the edit button, and type 4 reveals the follow row and, when someone is logged in, adapts it to
 * the follow state and to whether the profile is the viewer's own. The profile is then rendered by
 * profession; failures only show a toast.
 */
package com.lx.lcsp.main.activity;

import android.view.View;

import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.main.entity.UserInfo;
import com.lx.lcsp.my.entity.UserData;

import org.apache.http.Header;

class UserInfoResponseHandler extends AbstractJsonCallback<UserData> {
    final PersonalDataActivity activity;

    UserInfoResponseHandler(PersonalDataActivity personalDataActivity, Class cls) {
        super(cls);
        this.activity = personalDataActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
        ToastUtil.show(this.activity.app, "服务器繁忙，请稍后重试！！");
    }

    @Override
    public void onResult(int code, String message, UserData data) {
        if (code == 0) {
            UserInfo userInfo = data.userInfo;
            this.activity.userInfo = data.userInfo;
            if (this.activity.type == 2) {
                this.activity.editButton.setVisibility(View.VISIBLE);
            }
            if (this.activity.type == 4) {
                this.activity.followRow.setVisibility(View.VISIBLE);
                // With nobody logged in, the follow row stays visible with its default text.
                if (AppState.userInfo != null) {
                    if (userInfo.isFollow.booleanValue()) {
                        this.activity.loveButton.setVisibility(View.GONE);
                        this.activity.followView.setText("取消关注");
                    }
                    // Viewing one's own profile: allow editing instead of following
                    if (userInfo.id.equals(AppState.userInfo.id)) {
                        this.activity.editButton.setVisibility(View.VISIBLE);
                        this.activity.followRow.setVisibility(View.GONE);
                    }
                }
            }
            this.activity.showProfileByProfession(userInfo);
        }
    }
}
