/*
 * Settings screen with entries for changing the password, privacy, feedback, version check and
 * about, plus a logout entry. Privacy and logout are hidden while AppState.userInfo is null. They
 * are shown again after returning from the feedback screen if a login took place. Logout clears
 * the remembered credentials, unbinds the push service, clears the user state, closes the page and
 * broadcasts the login status change. The version check sends the installed versionName to the
 * server, and showUpdateDialog offers the download.
 */
package com.lx.lcsp.my.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.http.SharedPrefsHelper;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.main.activity.RetrievePasswordActivity;
import com.lx.lcsp.my.entity.VersionInfo;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

/**
 * 设置页面
 *
 */
public class Setting extends BaseActivity {

    private LinearLayout resetPwLayout;
    private LinearLayout privacyLayout;
    private LinearLayout suggestLayout;
    private LinearLayout versionLayout;
    private LinearLayout aboutLayout;
    private TextView unloginView;
    /**
     * Set only inside clearSavedCredentials, each time it runs.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private ApiService service = new ApiServiceImpl();
    String apkUrl;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        resetPwLayout = (LinearLayout) findViewById(R.id.linearlayout_resetpw);
        privacyLayout = (LinearLayout) findViewById(R.id.linearlayout_privacy);
        suggestLayout = (LinearLayout) findViewById(R.id.linearlayout_suggest);
        versionLayout = (LinearLayout) findViewById(R.id.linearlayout_versioncheck);
        aboutLayout = (LinearLayout) findViewById(R.id.linearlayout_about);
        unloginView = (TextView) findViewById(R.id.textview_unlogin);
        // Logged-out users get neither the logout entry nor the privacy entry. onActivityResult
        // shows both again if a login happened meanwhile.
        if(AppState.userInfo==null){
            unloginView.setVisibility(View.GONE);
            privacyLayout.setVisibility(View.GONE);
        }
        bindListeners();
        showActionBarTitle( getResources().getColor(R.color.white_alpha_10));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * One listener, this activity, serves all six entries; onClick tells them apart by view id.
     */
    private void bindListeners() {
        resetPwLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        unloginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlayout_resetpw:
                ActivityNavigator.navigateWithTitle(this, RetrievePasswordActivity.class,"修改密码");
                break;
            case R.id.linearlayout_privacy:
                ActivityNavigator.navigate(this, Privacy.class);
                break;
            case R.id.linearlayout_suggest:
                // Request code 600 is matched in onActivityResult to re-show the logged-in
                // entries.
                ActivityNavigator.navigateForResult(this, Suggest.class, 600);
                break;
            case R.id.linearlayout_versioncheck:
                checkAppVersion();
                break;
            case R.id.linearlayout_about:
                ActivityNavigator.navigate(this, About.class);
                break;
            case R.id.textview_unlogin:
                // The push unbinding reads AppState.userInfo.id, so it must run before userInfo is
                // set to null. The entry can only be clicked while logged in, because a GONE view
                // receives no clicks.
                clearSavedCredentials();
                // 退出登录时解除推送服务与该用户的绑定
                cn.vlor.pn.api.PushApi.unbindUser(app, AppState.userInfo.id);
                AppState.userInfo = null;
                unloginView.setVisibility(View.GONE);
                privacyLayout.setVisibility(View.GONE);
                // The broadcast is sent after userInfo is cleared, so receivers already see the
                // logged-out state.
                finish();
                // 用户状态改变，发广播
                sendBroadcast(new Intent("com.lx.lcsp.ACTION_LOGIN_STATUS_CHANGE"));
                break;
        }
    }

    /**
     * 清除记住的用户名和密码
     */
    private void clearSavedCredentials() {
        // The username and password entries are overwritten, not removed, and commit writes them
        // at once.
        prefs = SharedPrefsHelper.getPrefs(getApplicationContext());
        prefsEditor = prefs.edit();
        prefsEditor.putString("usernamel", "");
        prefsEditor.putString("passwordl", "");
        prefsEditor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Suggest may send a logged-out user to LoginActivity. This check brings the entries back
        // if that login succeeded.
        if (requestCode == 600) {
            if (AppState.userInfo != null) {
                unloginView.setVisibility(View.VISIBLE);
                privacyLayout.setVisibility(View.VISIBLE);
            }
        }

    }
    @Override
    public CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("设 置");
    }
    /**
     * 检查当前版本是否为最新版
     */
    private void checkAppVersion() {
        PackageManager pm = getPackageManager();
        try {
            // Flag 0 requests no extra package details; only versionName is needed. The version
            // name, 20000 and a VersionCheckHandler for VersionInfo go to the check service.
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            service.checkVersion(app, pinfo.versionName, 20000, new VersionCheckHandler(this, VersionInfo.class));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-button dialog: confirm is handled by UpdateConfirmListener and cancel by
     * CancelDialogListener.
     */
    final void showUpdateDialog() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this);
        builder.setTitle("版本更新");
        builder.setMessage("下载新版本吗?");
        builder.setPositiveButton("确定", new UpdateConfirmListener(this)).setNegativeButton("取消", new CancelDialogListener(this)).show();
    }

}
