/*
 * Receives DownloadTask's codes on the thread that created it, which is where the service's field
 * initializer runs. Code 1 redraws notification 0 with the percent; at 100 it makes the
 * notification auto-cancel and points it at Setting with completed=yes. Code 0 removes the
 * notification, stops the service and opens the installer. Codes 2, 3 and 4 cancel it, show a
 * toast and stop the service.
 */
package com.lx.lcsp.my.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lx.lcsp.R;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.my.activity.Setting;

class UpdateHandler extends Handler {
	final UpDataService service;

	UpdateHandler(UpDataService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			service.notificationManager.cancel(0);
			// installApk still runs after stopSelf, because it only reads apkPath and context.
			service.stopSelf();
			service.installApk();
			break;

		case 1:
			service.notifiedProgress = msg.arg1;
			// A value of 100 arrives only when the bytes counted equal the content length.
			if (service.notifiedProgress < 100) {
				service.notificationBuilder.setContentTitle("律携").setContentText("开始下载")
				.setOngoing(false).setSmallIcon(R.drawable.icon48).setProgress(100, service.notifiedProgress, false)
				.setContentText("正在下载，下载进度：" + service.notifiedProgress + "%");
				service.notification = service.notificationBuilder.build();
				service.notification.flags = Notification.FLAG_NO_CLEAR;
			} else {
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notification.contentView = null;
				Intent intent = new Intent(service.context, Setting.class);
				intent.putExtra("completed", "yes");
				// FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent, and
				// FLAG_IMMUTABLE keeps them from being changed later.
				PendingIntent pendingIntent = PendingIntent.getActivity(service.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				service.notification.contentIntent = pendingIntent;
				service.stopSelf();
			}
			// Both branches re-post under id 0, replacing the running notification.
			service.notificationManager.notify(0, service.notification);
			break;

		case 2:
			service.notificationManager.cancel(0);
			ToastUtil.showToast(service.context, "网络异常!", Toast.LENGTH_SHORT);
			service.stopSelf();
			break;

		case 3:
			service.notificationManager.cancel(0);
			ToastUtil.showToast(service.context, "SD卡不可用!", Toast.LENGTH_SHORT);
			service.stopSelf();
			break;

		case 4:
			service.notificationManager.cancel(0);
			ToastUtil.showToast(service.context, "下载地址不存在!", Toast.LENGTH_SHORT);
			service.stopSelf();
			break;
		}
	}
}
