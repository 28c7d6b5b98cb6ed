/*
 * Caches the image and delete-button views of one publish grid cell. They are looked up once at
 * inflation and reused when ImageGridAdapter rebinds the cell.
 */
package com.lx.lcsp.contact.activity;

import android.view.View;
import android.widget.ImageView;

import com.lx.lcsp.R;

public class ImageItemHolder {

	public ImageView image;

	public ImageView deleteButton;

	final TogetherPublishActivity activity;

	public ImageItemHolder(TogetherPublishActivity activity, View view) {
		this.activity = activity;
		image = (ImageView) view.findViewById(R.id.select_image);
		deleteButton = (ImageView) view.findViewById(R.id.delete_image);
	}

}
