/*
 * Caches the single name TextView of a DicAdapter row; DicAdapter sets text right after
 * constructing it.
 */
package com.lx.lcsp.home.adapter;

import android.widget.TextView;

class DicViewHolder {
	TextView text;
	final DicAdapter adapter;

	DicViewHolder(DicAdapter adapter) {
		this.adapter = adapter;
	}
}
