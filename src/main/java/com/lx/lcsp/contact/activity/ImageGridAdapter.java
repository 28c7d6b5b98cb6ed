/*
 * Draws the publish screen's uploaded images as square cells sized to a third of the screen width
 * less a margin. Each cell has a delete button that shows only in select mode.
 */
package com.lx.lcsp.contact.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.home.entity.EntryInfo;

public class ImageGridAdapter extends BaseListAdapter<EntryInfo> {

	final TogetherPublishActivity activity;

	private int itemSize;

	public ImageGridAdapter(TogetherPublishActivity activity) {
		super();
		this.activity = activity;
		// Example: on a 1080 px screen where 40 dp comes to 120 px, each side is (1080 - 120) / 3
		// = 320 px.
		itemSize = (DisplayUtil.getScreenWidth(activity.app) - DisplayUtil.dipToPx(activity.app,
			40.0F)) / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItemHolder holder;
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = View.inflate(activity.app,
				R.layout.item_together_publish, null);
			holder = new ImageItemHolder(activity, convertView);
			// The size is set only when the view is inflated; recycled views keep it.
			ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
				itemSize, itemSize);
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ImageItemHolder) convertView.getTag();
		}
		// Shows the local copy of the uploaded picture, not the server copy.
		holder.image.setImageURI(getItem(position).localUri);
		if (activity.inSelectMode) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// A new listener on each bind keeps the captured position matched to the cell now shown.
		holder.deleteButton.setOnClickListener(new DeleteImageListener(this,
			position));
		return convertView;
	}

}
