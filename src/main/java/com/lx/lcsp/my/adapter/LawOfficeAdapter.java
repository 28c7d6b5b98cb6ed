/*
 * Binds LawOffice items to the shared item_dics row layout, showing each office's name with the
 * unselected icon. The holder caches the row's two views.
 */
package com.lx.lcsp.my.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.main.entity.LawOffice;

public class LawOfficeAdapter extends BaseListAdapter<LawOffice> {


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LawOfficeViewHolder holder = null;
		// A recycled view without a tag is inflated again rather than cast, so getView never reads
		// a null holder.
		if (convertView != null && convertView.getTag() != null) {
			holder = (LawOfficeViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_dics, null);
			holder = new LawOfficeViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		LawOffice item = getItem(position);
		holder.nameView.setText(item.name);
		// The icon is always the unselected one. This adapter has no selection state to show.
		holder.iconView.setImageResource(R.drawable.my_icon_unselect);
		return convertView;
	}
}
