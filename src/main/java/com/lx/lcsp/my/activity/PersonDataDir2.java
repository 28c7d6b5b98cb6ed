/*
 * Shows the second level of the type 101 dictionary, the entries under the parent id from the
 * "parentId" extra. initViews reads the extras and binds the list view. initData requests the
 * children and then sets the row click listener. The title comes from the "title" extra.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.DicListData;
import com.lx.lcsp.home.adapter.DicAdapter;

public class PersonDataDir2 extends BaseActivity {
	ListView listView;
	DicAdapter listAdapter;
	private int parentId;
	private ApiService dicLoader;
	private String title;
	String province;

	public PersonDataDir2() {
		dicLoader = new ApiServiceImpl();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_persondata_profield);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		province  = intent.getStringExtra("province");
		// With no extra the parent id is 0, the same value the first-level screen passes when it
		// loads the top of the dictionary.
		parentId = intent.getIntExtra("parentId", 0);
		listView = (ListView) findViewById(R.id.lv_persondata_dir);
		showActionBarTitle(this.getResources().getColor(R.color.white_alpha_10));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The request is asynchronous. SecondLevelDirHandler receives the reply, and the click
		// listener is set right away, before any rows exist.
		dicLoader.getDictionary(this, 101, parentId, 0,
				new SecondLevelDirHandler(this, DicListData.class));
		listView.setOnItemClickListener(new SecondLevelDicClickListener(this));
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo(title);
	}
}
