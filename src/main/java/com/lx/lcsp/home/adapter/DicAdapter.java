/*
 * Lists dictionary entries by name, one text row each. Callers supply the list through setItems,
 * and a null list yields zero rows. Each new row gets a DicViewHolder kept as its tag, which later
 * binds reuse.
 */
package com.lx.lcsp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.main.entity.Dic;

import java.util.List;

public class DicAdapter extends BaseAdapter{

	private List<Dic> items;
	private Context context;
	/**
	 * Holds only the holder of the row bound last; getView reassigns it on each call, so it
	 * carries no per-row state.
	 */
	private DicViewHolder holder = null;

	public DicAdapter(Context context){
		this.context = context;
	}
	/**
	 * The list is stored as given; after changing it, the caller must notify the adapter for the
	 * list to redraw.
	 */
	public void setItems(List<Dic> dic){
		this.items = dic;
	}
	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null == items ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dic, null);
			holder = new DicViewHolder(this);
			holder.text = (TextView)convertView.findViewById(R.id.textview_dic);
			convertView.setTag(holder);
		} else {
			holder = (DicViewHolder)convertView.getTag();
		}
		holder.text.setText(items.get(position).dicName);
		return convertView;
	}
}
