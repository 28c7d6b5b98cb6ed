/*
 * Receives the result of one image upload for the publish screen. On success it turns the upload
 * into an image entry appended to the activity's selectedImages, which redraws the grid.
 */
package com.lx.lcsp.contact.activity;

import android.net.Uri;

import com.lx.lcsp.common.callback.AbstractJsonCallback;
import com.lx.lcsp.common.entity.UploadData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.home.entity.EntryInfo;

import java.io.File;

import org.apache.http.Header;

class UploadResponseHandler extends AbstractJsonCallback<UploadData> {

	private final File file;

	final TogetherPublishActivity activity;

	UploadResponseHandler(TogetherPublishActivity activity, Class clazz,
		File file) {
		super(clazz);
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
		Throwable error) {
		// Both outcomes dismiss the loading dialog shown by uploadImage.
		activity.dismissLoadingDialog();
		ToastUtil.showText(activity.app, "图片上传失败，请稍后重试！");
	}

	@Override
	public void onResult(int resultCode, String message, UploadData result) {
		activity.dismissLoadingDialog();
		if (resultCode == 0) {
			// The entry's address is the download path plus the returned resource id; resource
			// abc, for example, gives /v1/res/download/abc.
			EntryInfo entryInfo = EntryInfo.getImageEntryInfo("/v1/res/download/"
				+ result.resourceId);
			// localUri points at the file that was uploaded, either the scaled copy or its
			// original, so the grid shows it without downloading.
			entryInfo.localUri = Uri.fromFile(file);
			activity.selectedImages.add(entryInfo);
			activity.imageAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showText(activity.app, "图片上传失败，请稍后重试！");
		}
	}

}
