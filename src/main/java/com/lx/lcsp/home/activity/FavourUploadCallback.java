package com.lx.lcsp.home.activity;

import android.view.View;

import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.entity.UploadData;
import com.lx.lcsp.common.util.BitmapUtil;

class FavourUploadCallback extends ActivityCallback<UploadData> {
	private final String imagePath;
	final FavourPublishActivity outerActivity;

	FavourUploadCallback(FavourPublishActivity paramFavourPublishActivity, Class paramClass,
			BaseActivity paramBaseActivity, String paramString) {
		super(paramClass, paramBaseActivity);
		this.outerActivity = paramFavourPublishActivity;
		this.imagePath = paramString;
	}

	@Override
	public void handleData(UploadData paramUploadData) {
		// Keeps a server path built from resourceId, e.g. id 42 gives /v1/res/download/42. The
		// preview is decoded from the local imagePath and is not downloaded.
		this.outerActivity.imagePath = ("/v1/res/download/" + paramUploadData.resourceId);

		this.outerActivity.imageModel.setVisibility(View.VISIBLE);

		this.outerActivity.imageModel.setImageBitmap(BitmapUtil.decodeSampledBitmap(this.imagePath));
	}
}
