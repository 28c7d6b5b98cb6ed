/*
 * Looks up the name and icon views of an item_dics row once, when the row is inflated, so that
 * LawOfficeAdapter can reuse them.
 */
package com.lx.lcsp.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;

public class LawOfficeViewHolder {
	
	final LawOfficeAdapter adapter;
	public ImageView iconView;
	public TextView nameView;
	
	public LawOfficeViewHolder(LawOfficeAdapter adapter,
			View convertView) {
		this.adapter = adapter;
		iconView = (ImageView) convertView
				.findViewById(R.id.imageview_dics);
		nameView = (TextView) convertView
				.findViewById(R.id.textview_dics);
	}
	
}
