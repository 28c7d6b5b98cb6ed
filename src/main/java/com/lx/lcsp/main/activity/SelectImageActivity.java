/*
 * Lets the user take a photo or pick one from the album, then returns its path to the caller in
 * the "filepath" result extra. Request 100 handles the camera shot saved as temp_photo.jpg on
 * external storage, 200 the album pick and 300 the crop result. Type 2, which is also the default,
 * returns the file path directly. Any other type first sends the image through a square crop and
 * saves the returned bitmap as crop_photo.jpg in the app cache. Any result other than RESULT_OK
 * finishes the activity without setting a result.
 */
package com.lx.lcsp.main.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

public class SelectImageActivity extends BaseActivity {
	private File tempFile;
	private String photoPath;
	private int type = 0;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectimage);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The default of 2 means an Intent without a "type" extra skips cropping.
		type = getIntent().getIntExtra("type", 2);
		showChooser();
	}

	@SuppressLint("NewApi")
	private void showChooser() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择方式");
		builder.setMessage("拍照还是去相册？");
		builder.setPositiveButton("拍照", new SelectImageCameraListener(this));
		builder.setNegativeButton("相册", new SelectImageAlbumListener(this));
		builder.setOnCancelListener(new SelectImageCancelListener(this));
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}

		switch (requestCode) {
		case 100:
			// The path is rebuilt from the fixed file name rather than read from the returned
			// Intent.
			photoPath = Environment.getExternalStorageDirectory() + File.separator + "temp_photo.jpg";
			if (type == 2) {
				returnFilePath(photoPath);
			} else {
				tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
				cropImage(Uri.fromFile(tempFile));
			}
			break;
		case 200:
			if (data != null) {
				Uri uri = data.getData();
				if (type == 2) {
					String path = "";
					// Resolves the content Uri to a file path through the DATA column; if the
					// cursor is null or empty, path stays "" and that empty string is returned.
					Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (cursor.getCount() > 0 && cursor.moveToFirst()) {
							path = cursor.getString(columnIndex);
						}
					}
					returnFilePath(path);
				} else {
					cropImage(uri);
				}
			}
			break;
		case 300:
			try {
				// With return-data set, the crop screen puts the bitmap in the "data" extra; a
				// missing bitmap or a write error is caught and printed, and no result is set.
				Bitmap image = data.getParcelableExtra("data");
				// 裁切结果存为文件，返回其路径
				File cropFile = new File(AppState.getCacheDir(), "crop_photo.jpg");
				FileOutputStream out = new FileOutputStream(cropFile);
				// Quality 100 on the 250 by 250 crop, written to the same cache file name each
				// time.
				image.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				returnFilePath(cropFile.getPath());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 返回文件路径
	 */
	private void returnFilePath(String imagePath) {
		Intent intent = new Intent();
		intent.putExtra("filepath", imagePath);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void cropImage(Uri uri) {
		// Asks for a 1:1 crop scaled to 250 by 250 pixels and returned inline as a bitmap; the
		// reply comes back as request code 300.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 300);
	}
}
