/*
 * Caches the two views of one Dic row so that getView does not search the layout on each bind.
 */
package com.lx.lcsp.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DicViewHolder {
	final DicSelectAdapter adapter;
	ImageView imageView;
	TextView textView;

	DicViewHolder(DicSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
