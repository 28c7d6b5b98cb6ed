/*
 * Static screen that shows the activity_my_clause layout under the action-bar title from
 * getActionBarInfo. initData is empty, so no data is loaded.
 */
package com.lx.lcsp.main.activity;

import android.os.Bundle;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

public class ClauseActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_clause);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("服务协议");
    }

}
