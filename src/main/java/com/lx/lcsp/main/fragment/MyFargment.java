/*
 * Shows the profile screen with avatar and nickname plus message, tools and settings entries.
 * refreshUserInfo fills the header from AppState.userInfo, once in initViews and again on each
 * resume. Each click goes through ActivityNavigator: avatar and message pass type 2, settings and
 * tools open plainly.
 */
package com.lx.lcsp.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseFragment;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.common.view.CicraleView;
import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.my.activity.Message;
import com.lx.lcsp.my.activity.Setting;
import com.lx.lcsp.my.activity.Tools;

/**
 * [我的]界面
 */
public class MyFargment extends BaseFragment {
    private CicraleView avatarView;

    private TextView nameView;
    private LinearLayout messageLayout;
    private LinearLayout toolsLayout;
    private LinearLayout settingLayout;

    @Override
    protected void initViews(View root) {

        avatarView = (CicraleView) root.findViewById(R.id.cicraleview_user);

        nameView = (TextView) root.findViewById(R.id.textview_user);
        messageLayout = (LinearLayout) root.findViewById(R.id.linearlayout_message);
        toolsLayout = (LinearLayout) root.findViewById(R.id.linearlayout_tools);
        settingLayout = (LinearLayout) root.findViewById(R.id.linearlayout_setting);

        // The header is filled before listeners are attached, so it shows the current user before
        // any click.
        refreshUserInfo();
        bindListeners();
    }

    private void bindListeners() {
        avatarView.setOnClickListener(this);

        toolsLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cicraleview_user:

                // The avatar opens the personal data screen with type 2.
                ActivityNavigator.navigateWithType(activity, PersonalDataActivity.class, 2);
                break;

            case R.id.linearlayout_message:
                ActivityNavigator.navigateWithType(activity, Message.class, 2);
                break;
            case R.id.linearlayout_setting:
                ActivityNavigator.navigate(activity, Setting.class);
                break;
            case R.id.linearlayout_tools:
                ActivityNavigator.navigate(activity, Tools.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {

        // A logged-in user with a non-blank avatar URL gets the loaded image, with the default
        // image as placeholder and on error; a blank URL falls back to the default directly.
        if (AppState.userInfo != null) {
            if (!ValidationUtil.isBlank(AppState.userInfo.avatarUrl)) {
                ImageLoaderUtil.displayImage(AppState.userInfo.avatarUrl, avatarView, R.drawable.my_user_image, R.drawable.my_user_image);
            } else {
                avatarView.setImageResource(R.drawable.my_user_image);
            }
            nameView.setText(AppState.userInfo.nickName);
            nameView.setTextColor(getResources().getColor(R.color.white));

        } else {
            // Logged out: placeholder text in 40% white and the default avatar.
            nameView.setText("未登录");
            nameView.setTextColor(getResources().getColor(R.color.white_alpha_40));
            avatarView.setImageResource(R.drawable.my_user_image);
        }
    }

    @Override
    public void onResume() {
        // Refreshing before super.onResume makes a login or profile change made on another screen
        // show up when this one returns.
        refreshUserInfo();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
