/*
 * Runs on a worker thread, streaming the file at service.downloadUrl into service.apkPath and
 * posting codes to service.handler. Code 1 reports progress, 0 means done, 2 means no network, 3
 * means no SD card and 4 means the file is missing. It shares progress, lastReportedProgress and
 * finished with UpDataService. The read loop ends only when a read returns no bytes, which also
 * sets finished.
 */
package com.lx.lcsp.my.service;

import android.os.Message;

import com.lx.lcsp.common.util.NetworkUtil;
import com.lx.lcsp.common.util.SdCardUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final UpDataService service;

	DownloadTask(UpDataService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(service.downloadUrl); // 创建链接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect(); // 开始连接
			int length = conn.getContentLength(); // 文件大小
			// Only a length of exactly 0 is treated as a missing file here.
			if (length == 0) {
				// 表示下载地址不存在
				service.handler.sendEmptyMessage(4);
				return;
			}
			InputStream is = conn.getInputStream();

			if (SdCardUtils.isAvailable()) {
				File apkDir = new File(service.apkPath).getParentFile();
				if (!apkDir.exists()) {
					apkDir.mkdirs();
				}

				File ApkFile = new File(service.apkPath);
				FileOutputStream fos = new FileOutputStream(ApkFile);

				int count = 0; // 已读取的字节数
				byte buf[] = new byte[1024];
				int readsize = 0;
				do {
					// The message takes service.progress before this read, so arg1 carries the
					// value from the previous pass.
					Message message = service.handler.obtainMessage();
					message.what = 1;
					message.arg1 = service.progress;
					// 循环读取
					readsize = is.read(buf);
					count += readsize; // 当前的大小
					// Worked example: with 51200 of 102400 bytes read, the float ratio is 0.5,
					// which gives 50.
					service.progress = (int) (((float) count / length) * 100); // 计算进度
					// A report goes out only once progress has moved at least 5 points past the
					// last one, for example 0, then 5, then 10, so the handler is not flooded.
					if (service.progress >= service.lastReportedProgress + 5) { // 每隔5%报告一次进度
						service.handler.sendMessage(message);
						service.lastReportedProgress = service.progress;
					}
					if (readsize > 0) { // 写入文件
						fos.write(buf, 0, readsize);
					} else { // 没有更多数据,结束循环
						// A read of 0 or fewer bytes marks the end; code 0 makes the handler
						// install the file.
						service.handler.sendEmptyMessage(0);
						service.finished = true;
					}
				} while (!service.finished);

				fos.close();
				is.close();
			} else {
				// 表示SD卡不可用
				service.handler.sendEmptyMessage(3);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// An IOException is sorted by the current network state: code 2 if offline, otherwise
			// code 4.
			if (!NetworkUtil.isNetworkAvailable(service.context)) {
				service.handler.sendEmptyMessage(2);
			} else { // 服务器没有给出文件
				service.handler.sendEmptyMessage(4);
			}
			e.printStackTrace();
		}
	}
}
