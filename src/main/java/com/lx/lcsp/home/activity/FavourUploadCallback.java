/*
 * After an image upload succeeds, records the server download path on FavourPublishActivity and
 * shows a preview decoded from the local file.
 */
package com.lx.lcsp.home.activity;

import android.view.View;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.entity.UploadData;
import com.lx.lcsp.common.util.BitmapUtil;

class FavourUploadCallback extends ActivityCallback<UploadData> {
	/**
	 * Local file path of the uploaded image, used only for the preview.
	 */
	private final String imagePath;
	final FavourPublishActivity outerActivity;

	FavourUploadCallback(FavourPublishActivity outerActivity, Class clazz,
			BaseActivity activity, String imagePath) {
		super(clazz, activity);
		this.outerActivity = outerActivity;
		this.imagePath = imagePath;
	}

	@Override
	public void handleData(UploadData uploadData) {
		// The activity keeps the server path built from resourceId, while the preview below
		// decodes the local file, so the two paths differ.
		this.outerActivity.imagePath = ("/v1/res/download/" + uploadData.resourceId);

		this.outerActivity.imageModel.setVisibility(View.VISIBLE);

		this.outerActivity.imageModel.setImageBitmap(BitmapUtil.decodeSampledBitmap(this.imagePath));
	}
}
