/*
 * Searches law offices by the base screen's keyword, page by page, and returns the office the user
 * picks. Pages arrive through parseResponse, which appends them to the adapter. A tap on a row
 * returns that office under "lawOffice" with code -2. The cancel button instead opens the text
 * screen to create a new office, and the office that comes back is forwarded to the caller the
 * same way.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BaseSearchWithIconActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.main.entity.LawOffice;
import com.lx.lcsp.my.adapter.LawOfficeAdapter;
import com.lx.lcsp.my.entity.LawOfficeListData;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

/**
 * 用来搜索律所的
 */
public class PersonDataSearch extends
		BaseSearchWithIconActivity<LawOfficeListData> {

	private ApiService searchService = new ApiServiceImpl();
	private ArrayList<LawOffice> lawOffices = new ArrayList<LawOffice>();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
	}

	@Override
	protected BaseListAdapter<?> createAdapter() {
		return new LawOfficeAdapter();
	}

	@Override
	protected void requestData(int start, int size,
			JsonCallback<ResponseData<LawOfficeListData>> callback) {
		// The keyword comes from the base class, start and size are the paging window it asks for,
		// and this activity itself is passed as the callback.
		this.searchService.searchByKeywords(app, this.keyword, start, size,
				this);
	}

	@Override
	public TypeReference<ResponseData<LawOfficeListData>> getTypeReference() {
		// Gives the JSON parser the full generic response type, which Java erases at runtime.
		return new PersonDataSearchResponseType(this);
	}

	@Override
	protected boolean parseResponse(boolean refresh,
			ResponseData<LawOfficeListData> data) {
		// The base class sees the response first; this method then derives the success flag from
		// the code.
		super.parseResponse(refresh, data);
		boolean success;
		// Code 0 is success. lawOffices holds the latest page; the adapter gathers every page for
		// display, and onItemClick reads from it.
		if (data.code == 0) {
			lawOffices = data.data.lawOffice;
			((LawOfficeAdapter) this.adapter).addItems(data.data.lawOffice);
			success = true;
		} else {
			// A failed first page shows the load-error state, while a failed later page only shows
			// a toast and keeps the rows already on screen.
			if (refresh) {
				setState(EmptyLayout.LOAD_ERROR);
			} else {
				ToastUtil.show(app, R.string.error_msg);
			}
			success = false;
		}
		return success;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// List positions run one ahead of the adapter's items, so position 1 picks the first office.
		bundle.putSerializable("lawOffice", (LawOffice) adapter.getItem(position - 1));
		intent.putExtras(bundle);
		setResult(-2, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search2_cancel:
			// Request code 600 is the code onActivityResult matches when the new office comes
			// back.
			ActivityNavigator.navigateForResultWithType(this,
					PersonDataText.class, 600, 600,
					"新建");
			break;
		default:
			super.onClick(v);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a -2 result for request code 600 is handled; anything else leaves this screen open.
		if (resultCode == -2) {
			switch (requestCode) {
			case 600:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The office is moved from the child's extras into a fresh result intent under the
				// same key.
				bundle.putSerializable("lawOffice",
						(LawOffice) data.getSerializableExtra("lawOffice"));
				intent.putExtras(bundle);
				setResult(-2, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
