/*
 * Delete-button handler for one publish grid cell that removes that cell's image from the
 * activity's selected images and redraws the grid.
 */
package com.lx.lcsp.contact.activity;

import android.view.View;

class DeleteImageListener implements View.OnClickListener {

	private final int position;

	final ImageGridAdapter adapter;

	DeleteImageListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Looks the entry up by position, then removes it by equality.
		adapter.activity.selectedImages.remove(adapter.getItem(position));
		adapter.notifyDataSetChanged();
	}

}
