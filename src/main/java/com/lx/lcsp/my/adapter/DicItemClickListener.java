/*
 * Toggles one dictionary item in the adapter's shared selection list when its row is tapped. It
 * updates that row's check icon and tells the adapter's callback that something changed.
 */
package com.lx.lcsp.my.adapter;

import android.view.View;

import com.lx.lcsp.R;
import com.lx.lcsp.main.entity.Dic;

class DicItemClickListener implements View.OnClickListener {
	private final Dic dic;
	final DicSelectAdapter adapter;
	private final DicViewHolder holder;

	DicItemClickListener(DicSelectAdapter adapter, Dic dic,
			DicViewHolder holder) {
		this.adapter = adapter;
		this.dic = dic;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Every tap, including one that undoes an earlier tap, turns the save button green and
		// reports true. The flag never goes back to false here.
		adapter.saveButtonView.setSaveButtonColor(adapter.context
				.getResources().getColor(R.color.green_text));
		adapter.callback.onFlagChanged(true);
		// contains and remove use the Dic's equals, the same test getView uses to pick the icon,
		// so the drawn state follows the list.
		if (adapter.selectedDics.contains(dic)) {
			adapter.selectedDics.remove(dic);
			holder.imageView.setImageResource(R.drawable.my_icon_unselect);
		} else {
			adapter.selectedDics.add(dic);
			holder.imageView.setImageResource(R.drawable.my_icon_select);
		}
	}
}
