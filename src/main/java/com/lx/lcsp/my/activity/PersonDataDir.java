/*
 * Lists one dictionary chosen by the "dicType" extra and returns the user's choice to the screen
 * that started it. initViews reads the extras; for type 201 it also reads the pre-selected items.
 * initData loads the matching dictionary through ApiService, and the handler class depends on the
 * type. For type 201 the result goes back from the save action as the whole "dics" list, and for
 * type 101 a child screen's "result" string is passed back. Both use result code RESULT_OK - 1.
 */
package com.lx.lcsp.my.activity;

import android.app.Activity;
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
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.my.adapter.DicSelectAdapter;

import java.util.ArrayList;

public class PersonDataDir extends BaseActivity {
	ListView listView;
	DicAdapter listAdapter;
	DicSelectAdapter dicAdapter;
	/**
	 * Which dictionary is shown: 201, 101 or 301. initData branches on it, and a missing extra
	 * means 201.
	 */
	private int dicType;
	private ApiService dicLoader;
	/**
	 * Selected items for type 201, returned as a whole in onSelected.
	 */
	ArrayList<Dic> dics;
	private Intent intent;
	FlagListener callback;
	/**
	 * Set elsewhere when the selection changes; onSelected only returns data while it is true.
	 */
	boolean changed;
	String title;
	private String submitText;

	public PersonDataDir() {
		dicLoader = new ApiServiceImpl();
		dics = new ArrayList<Dic>();
		changed = false;
		title = "";
		submitText = "";

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_persondata_profield);
		intent = getIntent();
		// With no "dicType" extra the screen acts as type 201, the multi-select mode with a "提交"
		// save button.
		dicType = intent.getIntExtra("dicType", 201);
		if (dicType == 201) {
			submitText = "提交";
			// If the "list" bundle is missing, getSerializable throws on null and the catch keeps
			// the empty list from the constructor, so selection starts blank.
			try {
				Bundle bundle = intent.getBundleExtra("list");
				dics = (ArrayList<Dic>) (bundle.getSerializable("dics"));
			} catch (Exception e) {

			}
		}
		title = intent.getStringExtra("title");
		listView = (ListView) findViewById(R.id.lv_persondata_dir);

		showActionBarTitle(this.getResources().getColor(R.color.white_alpha_10));
		// Must run after listView is set. initData, which runs after initViews, depends on both.
		callback = new DirFlagListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		switch (dicType) {

		case 201:
			loadDics();
			break;
		case 101:
			loadCities();
			break;
		case 301:
			loadSchools();
			break;
		default:
			break;
		}
		// Only types 101 and 301 get a list-level item listener. Type 201 is left without one
		// here, and any other type loads nothing and gets no listener.
		if (dicType == 101) {
			listView.setOnItemClickListener(new DicItemClickListener(this));
		} else if (dicType == 301) {
			listView.setOnItemClickListener(new DicItemSelectListener(this));
		}

	}

	@Override
	public void onSelected(int actionId) {
		// Action 2 with no change does nothing. It neither finishes nor reaches the base handler,
		// so an unchanged selection cannot be submitted.
		if (actionId == 2) {
			if (changed) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("dics", dics);
				intent.putExtra("list", bundle);
				// RESULT_OK is -1, so the caller receives -2 and must check for that value, not
				// RESULT_OK.
				setResult(Activity.RESULT_OK - 1, intent);
				finish();
			}
		} else {
			super.onSelected(actionId);
		}
	}

	private void loadCities() {
		// All three loaders pass 0 for both the parent and the last argument. Only the dictionary
		// type and handler class differ.
		dicLoader.getDictionary(this, 101, 0, 0,
				new DirListHandler(this, DicListData.class));
	}

	private void loadSchools() {
		dicLoader.getDictionary(this, 301, 0, 0,
				new EducationListHandler(this, DicListData.class));
	}

	private void loadDics() {
		dicLoader.getDictionary(this, 201, 0, 0,
				new SpecialtyListHandler(this, DicListData.class));
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		// submitText is empty unless dicType is 201, so only that mode gets a save button label.
		return new CustomActionBarInfo(title, submitText);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 101 is handled. The child's "result" string is passed up unchanged and
		// this screen closes, so both levels close together.
		if (resultCode == Activity.RESULT_OK - 1) {
			switch (requestCode) {
			case 101:
				Intent intent = new Intent();
				intent.putExtra("result", data.getStringExtra("result"));
				setResult(Activity.RESULT_OK - 1, intent);
				finish();
				break;

			default:
				break;
			}
		}
	}
}
