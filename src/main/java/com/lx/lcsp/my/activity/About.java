/*
 * Shows a static about screen: the layout is set in initViews, initData loads nothing and the
 * action bar gets an empty title.
 */
package com.lx.lcsp.my.activity;

import android.os.Bundle;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

public class About extends BaseActivity {
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_about);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("");
    }
}
