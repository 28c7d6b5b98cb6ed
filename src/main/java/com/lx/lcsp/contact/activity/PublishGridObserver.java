/*
 * Keeps the visibility of the publish screen's image grid and the colour of the submit text in
 * step with the image list and text, each time the adapter reports a change.
 */
package com.lx.lcsp.contact.activity;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;

import com.lx.lcsp.R;

class PublishGridObserver extends DataSetObserver {

	final TogetherPublishActivity activity;

	PublishGridObserver(TogetherPublishActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		// There are three cases. With images, the grid shows and submit turns green. With text
		// only, the grid hides and submit stays green. With neither, the grid shows and submit is
		// faded.
		if (activity.imageAdapter.getCount() > 0) {
			activity.imageGrid.setVisibility(View.VISIBLE);
			activity.customActionBar.setRightTextColor(activity.getResources().getColor(
				R.color.green_text));
		} else {
			if (!TextUtils.isEmpty(activity.contentString)) {
				activity.imageGrid.setVisibility(View.GONE);
				activity.customActionBar.setRightTextColor(activity.getResources().getColor(
					R.color.green_text));
			} else {
				activity.imageGrid.setVisibility(View.VISIBLE);
				activity.customActionBar.setRightTextColor(activity.getResources().getColor(
					R.color.white_alpha_40));
			}
		}
	}

}
