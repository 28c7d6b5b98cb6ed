/*
 * A pull-to-refresh list of the members of one law office. The base class drives paging:
 * requestData asks the service for a page of users under lawOfficeId, and parseResponse adds each
 * page's users to a FriendsAdapter.
 */
package com.lx.lcsp.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.adapter.FriendsAdapter;
import com.lx.lcsp.my.entity.UserListData;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

import org.codehaus.jackson.type.TypeReference;

/**
 * 律所成员
 */
public class PersonDataUsers extends
		BasePullToRefreshActivity<UserListData> {
	/**
	 * The law office whose members are listed: the path argument of every page request, read from
	 * the "title" extra in initData.
	 */
	private String lawOfficeId;
	private ApiService service = new ApiServiceImpl();

	@Override
	public TypeReference<ResponseData<UserListData>> getTypeReference() {
		return new UserListTypeReference(this);
	}

	@Override
	protected BaseListAdapter<?> createAdapter() {
		return new FriendsAdapter();
	}

	@Override
	protected boolean parseResponse(boolean refresh,
			ResponseData<UserListData> data) {
		// A refresh clears old rows before the response code is checked, so a failed refresh
		// leaves the list empty.
		if (refresh) {
			this.adapter.clearItems();
		}
		boolean success = false;
		// Only code 0 counts as success; any other code adds nothing and returns false.
		if (data.code == 0) {
			// 把用户添加到adapter里面去
			((FriendsAdapter) this.adapter).addItems(data.data.userInfo);
			success = true;
		}
		return success;
	}

	@Override
	protected void requestData(int start, int size,
			JsonCallback<ResponseData<UserListData>> callback) {
		// The base class supplies start and size for each page, and the office id is the path
		// argument.
		this.service.getPagedByPath(this, this.lawOfficeId, start, size, callback);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_persondatausers_list);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Here the "title" extra carries the office id, not a heading.
		this.lawOfficeId = getIntent().getStringExtra("title");
		showActionBarTitle(getResources().getColor((R.color.white_alpha_10)));
	}

	@Override
	protected CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("律所成员");
	}

}
