/*
 * Resets service.finished before starting the download thread, so DownloadTask's read loop does
 * not stop after its first chunk.
 */
package com.lx.lcsp.my.service;

class UpdateThread extends Thread {
	final UpDataService service;

	UpdateThread(UpDataService service) {
		this.service = service;
	}

	@Override
    public void run() {
        service.finished = false;
        service.startDownload(); // 真正开始下载
    }
}
