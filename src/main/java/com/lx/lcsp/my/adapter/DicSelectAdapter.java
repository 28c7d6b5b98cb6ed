/*
 * Binds a list of Dic items to rows that each show a name and a selected or unselected icon.
 * Selection state is not stored per row. It lives in selectedDics, a list the caller passes in and
 * this adapter and DicItemClickListener change in place, so the caller sees every toggle. The
 * click listener uses the adapter's context, save-button view and callback fields, so those stay
 * package-visible.
 */
package com.lx.lcsp.my.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.view.CustomActionBar;
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.my.activity.FlagListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class DicSelectAdapter extends BaseAdapter {

	Context context;
	CustomActionBar saveButtonView;
	private List<Dic> dics;
	/**
	 * Held by reference, not copied. Toggles are written into the caller's list.
	 */
	ArrayList<Dic> selectedDics;
	FlagListener callback;

	public DicSelectAdapter(Context context, ArrayList<Dic> selectedDics,
			FlagListener callback, CustomActionBar saveButtonView) {
		this.context = context;
		this.selectedDics = selectedDics;
		this.callback = callback;
		this.saveButtonView = saveButtonView;
	}

	/**
	 * No notifyDataSetChanged is called here, so the caller must refresh the list after setting
	 * new data.
	 */
	public void setDics(List<Dic> dics) {
		this.dics = dics;
	}

	@Override
	public int getCount() {
		// With no data set the list shows zero rows instead of failing.
		return dics == null ? 0 : dics.size();
	}

	@Override
	public Object getItem(int position) {
		return dics == null ? null : dics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DicViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_dics, null);
			holder = new DicViewHolder(this);
			holder.textView = (TextView) convertView
					.findViewById(R.id.textview_dics);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_dics);
			convertView.setTag(holder);
		} else {
			holder = (DicViewHolder) convertView.getTag();
		}
		// Only reached for a position below getCount, so dics is non-null here.
		Dic dic = dics.get(position);
		holder.textView.setText(dic.dicName);
		// The icon is reset on each bind in both branches, so a recycled row never keeps the
		// previous item's state.
		if (selectedDics.contains(dic)) {
			holder.imageView.setImageResource(R.drawable.my_icon_select);
		} else {
			holder.imageView.setImageResource(R.drawable.my_icon_unselect);
		}
		// A new listener on each bind ties the row to its current Dic and holder. A recycled row
		// would otherwise toggle the item it showed before.
		convertView.setOnClickListener(new DicItemClickListener(this, dic,
				holder));
		return convertView;
	}

}
