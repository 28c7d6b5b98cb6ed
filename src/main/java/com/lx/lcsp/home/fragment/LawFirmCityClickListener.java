/*
 * Handles a click in the left region list of the law-firm page. It records the entry's id and
 * name, with "全部" stored as empty, then requests that entry's child list, which
 * LawFirmCityDicHandler places in the right list.
 */
package com.lx.lcsp.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.main.entity.Dic;

class LawFirmCityClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment_Y_Lvsuo host;

	LawFirmCityClickListener(ContactsFragment_Y_Lvsuo host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Dic item = (Dic) host.adapterDqLeft.getItem(position);
		host.selectedAreaId = item.id;
		// This value is only staged here; LawFirmProvinceClickListener copies it into
		// provinceFilter once a right-list entry is picked.
		host.areaFilter = item.dicName.equals("全部") ? ""
				: item.dicName;
		host.dicService.getDictionary(host.activity,
				101, host.selectedAreaId, 1,
				new LawFirmCityDicHandler(this, DicListData.class));
	}
}
