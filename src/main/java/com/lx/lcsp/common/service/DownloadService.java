package com.lx.lcsp.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.lx.lcsp.common.util.SdCardUtils;
import com.lx.lcsp.common.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 资料下载服务。Extras: "type" (DownloadAction.START), "url" (the full URL), "title" and
 * "fileType" (the saved file is named title.fileType). Files go to the app's Download folder on
 * the SD card, or to internal storage when there is no SD card. Each download runs on its own
 * thread and ends with a toast.
 */
public class DownloadService extends Service {

	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent != null && DownloadAction.START == intent.getSerializableExtra("type")) {
			final String url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			String fileType = intent.getStringExtra("fileType");
			String name = (TextUtils.isEmpty(title) ? String.valueOf(System.currentTimeMillis()) : title.replace('/', '_'))
					+ (TextUtils.isEmpty(fileType) ? "" : "." + fileType);
			File dir = SdCardUtils.isAvailable() ? getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : getFilesDir();
			final File file = new File(dir, name);
			ToastUtil.show(this, "开始下载：" + name);
			new Thread() {
				@Override
				public void run() {
					final boolean ok = download(url, file);
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.show(DownloadService.this, (ok ? "下载完成：" : "下载失败：") + file.getName());
							stopSelf(startId);
						}
					});
				}
			}.start();
		} else {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	/**
	 * A failed download leaves no partial file behind.
	 */
	private boolean download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				file.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
				return true;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
			return false;
		}
	}
}
