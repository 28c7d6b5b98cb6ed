/*
 * Base list adapter over an ArrayList of items, where each mutator changes the list and then calls
 * notifyDataSetChanged so the attached view redraws; getView here returns null.
 */
package com.lx.lcsp.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected ArrayList<T> items = new ArrayList<T>();

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
	}

	@Override
	public T getItem(int position) {
		// Positions at or past the end give null, but a negative position still reaches get and
		// throws.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list itself, not a copy; null is accepted, and getCount then reports 0.
	 */
	public void setItems(ArrayList<T> lstData) {
		items = lstData;
		notifyDataSetChanged();
	}

	public ArrayList<T> getItems() {
		// A null left by setItems is replaced with an empty list, so this never returns null.
		if (items == null)
			items = new ArrayList<T>();
		return items;
	}

	/**
	 * Appends only a non-empty list but notifies either way.
	 */
	public void addItems(List<T> lstData) {
		if (items != null && lstData != null && !lstData.isEmpty())
			items.addAll(lstData);
		notifyDataSetChanged();
	}

	/**
	 * Position must be within the list; removing then adding keeps the new item at the same index.
	 */
	public void replaceItem(int position, T data) {
		if (items != null) {
			items.remove(position);
			items.add(position, data);
		}
		notifyDataSetChanged();
	}

	public void removeItem(Object data) {
		items.remove(data);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
