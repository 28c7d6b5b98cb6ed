/*
 * Shows a fixed layout whose action bar title comes from the intent's "title" extra; it loads no
 * data and handles no clicks.
 */
package com.lx.lcsp.contact.activity;

import android.os.Bundle;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

public class TogetherPersonActivity extends BaseActivity {

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_together_person);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}
	
	@Override
    public CustomActionBarInfo getActionBarInfo() {
        // A missing "title" extra passes null as the action bar title.
        return new CustomActionBarInfo(getIntent().getStringExtra("title"));
    }
}
