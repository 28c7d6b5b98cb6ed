/*
 * Handles a click in the law-firm specialty list. The chosen name becomes the host's profession
 * filter, with the "全部" entry stored as an empty string. The header shows "全部" when the filter is
 * empty. The panel then closes, the arrow animates, and the list reloads.
 */
package com.lx.lcsp.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.util.AnimationHelper;
import com.lx.lcsp.main.entity.Dic;

class LawFirmCategoryClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment_Y_Lvsuo host;

	LawFirmCategoryClickListener(ContactsFragment_Y_Lvsuo host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Dic item = (Dic) host.adapterZyly.getItem(position);
		host.professionFilter = item.dicName.equals("全部") ? ""
				: item.dicName;
		host.textZyly.setText(host.professionFilter.equals("") ? "全部"
				: host.professionFilter);
		host.panelZyly.setVisibility(View.GONE);
		AnimationHelper.playAnimation(host.activity, host.arrowZyly,
				R.anim.icon_rotate2);
		host.refreshData();
	}
}
