package com.lx.lcsp.common.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SdCardUtils {

	/**
	 * SD卡是否可读写
	 */
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Saves the bitmap as dir/name.jpg (JPEG) and returns that path, or null when it cannot be
	 * written. dir is created if missing.
	 */
	public static String saveBitmap(Bitmap bitmap, String name, String dir) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
