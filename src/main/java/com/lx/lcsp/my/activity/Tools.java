/*
 * Common-tools screen that only shows the activity_my_tools layout under a "常用工具" title; initData
 * loads nothing.
 */
package com.lx.lcsp.my.activity;

import android.os.Bundle;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

/**
 * 常用工具界面
 * */
public class Tools extends BaseActivity {
	
	@Override
    protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_tools);
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
	};
	
	@Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * A single title, so no extra action bar button is defined.
     */
    @Override
    public CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("常用工具");
    }
}
