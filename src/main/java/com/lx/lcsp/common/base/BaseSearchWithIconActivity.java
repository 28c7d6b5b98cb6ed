/*
 * Base search screen like the plain search activity, but its bar also has a back icon that, like
 * cancel, finishes the screen. A search bar is inflated and given to the action bar as its custom
 * view. Enter with a non-blank entry stores it in keyword, locks the field and delete icon, and
 * calls refreshData; onLoadFailed or parseResponse unlock them again. Nothing loads on create, and
 * further pages load only by pulling from the list end.
 */
package com.lx.lcsp.common.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lx.lcsp.R;
import com.lx.lcsp.common.entity.BaseListData;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ToastUtil;

public abstract class BaseSearchWithIconActivity<T extends BaseListData> extends
		BasePullToRefreshActivity<T> implements TextWatcher, View.OnKeyListener {
	protected String keyword;
	private EditText searchEditText;
	private TextView cancelText;
	private ImageView deleteImage;
	private View searchView;
	private ImageView backImage;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_base_search);
		showActionBarTitle(getResources().getColor(R.color.white_alpha_10));

		// Inflated without a parent, so it gets explicit MATCH_PARENT params before
		// getActionBarInfo places it in the action bar.
		searchView = View.inflate(getApplicationContext(),
				R.layout.item_title_searchwithicon, null);
		searchView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		searchEditText = (EditText) searchView.findViewById(R.id.search2_text);
		cancelText = (TextView) searchView.findViewById(R.id.search2_cancel);
		deleteImage = (ImageView) searchView.findViewById(R.id.search2_delete);
		backImage = (ImageView) searchView.findViewById(R.id.search2_image_back);

		// The activity itself is the key, text and click listener for all three clickable views;
		// onClick dispatches on view id.
		searchEditText.setOnKeyListener(this);
		searchEditText.addTextChangedListener(this);
		deleteImage.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		backImage.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Optional extras: hintText replaces the hint and searchText pre-fills the field, which
		// fires afterTextChanged and shows the delete icon; no search runs here.
		String hintText = getIntent().getStringExtra("hintText");
		if (!TextUtils.isEmpty(hintText)) {
			searchEditText.setHint(hintText);
		}
		String searchText = getIntent().getStringExtra("searchText");
		if (!TextUtils.isEmpty(searchText)) {
			searchEditText.setText(searchText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search2_delete:
			// Clearing also fires afterTextChanged, which hides the icon as well; focus and
			// keyboard return so typing can resume at once.
			searchEditText.setText("");
			searchEditText.requestFocus();
			DisplayUtil.showKeyboard(searchEditText);
			deleteImage.setVisibility(View.GONE);
			break;
		case R.id.search2_cancel:
			this.finish();
			break;
		// The back icon acts exactly like cancel.
		case R.id.search2_image_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo(false, -1, searchView);
	}

	@Override
	public boolean shouldLoadOnCreate() {
		// Returns false; in this class the first load comes from onKey through refreshData.
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so text of only spaces hides the delete icon, matching onKey's blank check.
		if (s.toString().trim().length() > 0) {
			deleteImage.setVisibility(View.VISIBLE);
		} else {
			deleteImage.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		// The event's action isn't checked, so both the press and the release of Enter can reach
		// this branch.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Trimmed first, e.g. "  tea " becomes "tea"; text of only spaces counts as empty and
			// only shows a toast.
			String key = searchEditText.getText().toString().trim();
			if (TextUtils.isEmpty(key)) {
				ToastUtil.showToast(app, R.string.search_key_empty);
			} else {
				ret = true;
				DisplayUtil.hideKeyboard(searchEditText);
				// Locked before refreshData so the keyword can't be edited or cleared while the
				// load runs.
				deleteImage.setClickable(false);
				searchEditText.setEnabled(false);
				keyword = key;
				refreshData();
			}
		}
		return ret;
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		return PullToRefreshBase.Mode.PULL_FROM_END;
	}

	@Override
	protected void onLoadFailed() {
		searchEditText.setEnabled(true);
		deleteImage.setClickable(true);
	}

	@Override
	protected boolean parseResponse(boolean isRefresh, ResponseData<T> data) {
		// Unlocks the bar for the next search and returns true without reading data.
		searchEditText.setEnabled(true);
		deleteImage.setClickable(true);
		return true;
	}
}
