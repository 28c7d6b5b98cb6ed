/*
 * Handles a click in the right region list of the lawyer page, which completes the region choice.
 * The entry's name becomes the city filter ("全部" stored as empty), the staged area name becomes
 * the province filter, the panel closes, and the list reloads.
 */
package com.lx.lcsp.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.util.AnimationHelper;
import com.lx.lcsp.main.entity.Dic;

class LawyerProvinceClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment_Y_Lvshi host;

	LawyerProvinceClickListener(ContactsFragment_Y_Lvshi host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Dic item = (Dic) host.adapterDqRight.getItem(position);
		host.cityFilter = item.dicName.equals("全部") ? ""
				: item.dicName;
		// The province filter is applied only at this point, so a left-list pick by itself never
		// changes it.
		host.provinceFilter = host.areaFilter;
		// Shows the city, then the province, then "全部". For example, an empty city with an empty
		// province shows "全部".
		host.textDq
				.setText(host.cityFilter.equals("") ? (host.provinceFilter
						.equals("") ? "全部" : host.provinceFilter)
						: host.cityFilter);
		host.panelDq.setVisibility(View.GONE);
		AnimationHelper.playAnimation(host.activity,
				host.arrowDq, R.anim.icon_rotate2);
		host.refreshData();
	}
}
