/*
 * Splash screen that checks for an app update and then moves to the guide page no sooner than two
 * seconds after it started. initData records the start time, reads the installed version name,
 * starts the version check with VersionCheckCallback and fetches the user report. The version
 * callback either shows the update dialog or calls jumpAfterDelay, and each dialog choice also
 * ends in jumpAfterDelay. That method posts the delayed message that SplashHandler turns into the
 * next screen.
 */
package com.lx.lcsp.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.util.DialogFactory;
import com.lx.lcsp.main.account.AccountServiceImpl;
import com.lx.lcsp.my.entity.Version;
import com.lx.lcsp.my.entity.VersionInfo;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

/**
 * 启动页面 验证升级程序
 */
public class SplashActivity extends BaseActivity {

    private long startTime;
    /**
     * Minimum splash time in milliseconds, measured from startTime.
     */
    private final int splashDelayMs = 2000;
    /**
     * These must match the literal 1000 and 1001 cases in SplashHandler.
     */
    private final int messageGoMain = 1000;
    private final int messageGoGuide = 1001;
    private final ApiService versionService = new ApiServiceImpl();

    @SuppressLint("HandlerLeak")
    private Handler handler = new SplashHandler(this);

    /**
     * 重写父类方法 初始化布局
     * 
     * @param savedInstanceState 状态记录
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

    /**
     * 重写父类方法 初始化界面的数据
     * 
     * @param savedInstanceState 状态记录
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // 记录当前时间
        startTime = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // 检查版本更新
        versionService.checkVersion(app, versionName, 4000,
                new VersionCheckCallback(this, VersionInfo.class));
        // 律师分布数据，供引导页地图使用
        new AccountServiceImpl().fetchUserReport(app, new UserReportCallback(this));
    }

    /**
     * 重写父类方法，此处无需处理
     */
    @Override
    protected void finishWithResult() {}

    /**
     * 显示更新对话框
     * 
     * @param version 版本实体对象
     */
    protected void showUpdateDialog(Version version) {
        // The dialog routes confirm, skip and cancel to listeners that each end in jumpAfterDelay.
        Dialog updateDialog = DialogFactory.createDialog(SplashActivity.this,
                "更新提示", version.contents, true, "立即更新",
                new UpdateConfirmListener(this, version), "下次再说",
                new SkipUpdateListener(this), new SplashCancelListener(this));
        updateDialog.show();
    }

    /**
     * 等待剩余时间后进入引导页
     */
    public void jumpAfterDelay() {
        long loadingTime = System.currentTimeMillis() - startTime;
        // The delay is whatever is left of the two seconds: a 500 ms load gives 1500 ms. Past 2000
        // ms the delay is negative, and Handler treats it as zero, so the message goes at once.
        handler.sendEmptyMessageDelayed(messageGoGuide, splashDelayMs - loadingTime);
    }
}
