/*
 * Android service that downloads an update APK and opens the installer. onStartCommand shows a
 * progress notification, builds downloadUrl from AppConfig.apiRoot plus the apkUrl extra, and
 * starts UpdateThread. UpdateThread resets finished and launches DownloadTask on a further thread.
 * DownloadTask writes the package-visible fields and posts codes to UpdateHandler, which updates
 * notification 0, stops the service and calls installApk.
 */
package com.lx.lcsp.my.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.lx.lcsp.AppConfig;
import com.lx.lcsp.R;

import java.io.File;

public class UpDataService extends Service {

	private boolean ready;
	String downloadUrl = "";
	String apkPath;

	NotificationManager notificationManager;
	Notification notification;
	Notification.Builder notificationBuilder;

	private Thread downloadThread;
	boolean finished;
	int progress;
	int notifiedProgress;

	Context context = this;
	Handler handler = new UpdateHandler(this);
	int lastReportedProgress = 0;
	private Runnable downloadTask = new DownloadTask(this);

	@Override
	public void onCreate() {
		super.onCreate();
		// The apk goes to the app's own folder, where other apps can't replace it before install.
		apkPath = getExternalFilesDir("updateApk") + "/" + System.currentTimeMillis() + "lcsp.apk";
		// Time-stamping the file name gives each service instance its own file, so an older
		// download is not overwritten.
		ready = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system can restart a service with a null intent, which super.onStartCommand's sticky
		// result allows, so that case starts nothing.
		if (ready && null != intent) {
			showProgressNotification();
			// If the apkUrl extra is missing, concatenation gives apiRoot followed by "null".
			downloadUrl = AppConfig.apiRoot + intent.getStringExtra("apkUrl");
			
			new UpdateThread(this).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 开启通知, 显示进度
	 */
	private void showProgressNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationBuilder = new Notification.Builder(this);
		// The bar stays indeterminate until the first progress report, and the second
		// setContentText replaces "开始下载".
		notificationBuilder.setContentTitle("律携").setContentText("开始下载").setOngoing(false).setSmallIcon(R.drawable.icon48).setProgress(100, 0, true).setContentText("正在下载，下载进度：" + 0 + "%");
		
		notification = notificationBuilder.build();
		// FLAG_NO_CLEAR stops the user from swiping the notification away while the download runs.
		notification.flags = Notification.FLAG_NO_CLEAR;
		// Id 0 is the same one UpdateHandler cancels and re-posts.
		notificationManager.notify(0, notification);
	}

	final void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void installApk() {
		final File apkFile = new File(apkPath);
		if (apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the activity is started from a Service context, not from
			// an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The package-archive MIME type sends the file to the system installer.
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");    
			context.startActivity(intent);
		}
	}

}
