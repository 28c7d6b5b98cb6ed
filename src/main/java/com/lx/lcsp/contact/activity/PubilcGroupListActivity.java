/*
 * Shows public groups in a paged pull-to-refresh list split into two category tabs, and lets the
 * user join or leave each group. The chosen tab is kept in selectedTab and sent as the category of
 * every page request, so switching tabs recolours the headers and reloads the list. Successful
 * responses append groups to the adapter, while failures show an error layout or a toast. The
 * adapter calls back onJoinSwitch, which logs an analytics event and sends a join or quit request.
 */
package com.lx.lcsp.contact.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.contact.adapter.OnGroupJoinListener;
import com.lx.lcsp.contact.adapter.PublicGroupAdapter;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.GroupInfo;
import com.lx.lcsp.contact.entity.GroupListData;
import analytics.agent.Analytics;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class PubilcGroupListActivity extends BasePullToRefreshActivity<GroupListData> implements OnGroupJoinListener {
	
	private ContactApi groupApi = new ContactApiImpl();
	
	private TextView areaTab;
	private TextView fieldTab;
	/**
	 * selectedTab starts at 0, which matches neither category, so the first selectTab(2) always
	 * passes the change check and loads the list.
	 */
	private int selectedTab;
	
	Map<String, String> requestParams = new HashMap<>();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_public_group_list);
		areaTab = (TextView) findViewById(R.id.group_by_area);
		areaTab.setOnClickListener(this);
		fieldTab = (TextView) findViewById(R.id.group_by_field);
		fieldTab.setOnClickListener(this);
	}

	@Override
	protected void onListReady() {
		// shouldLoadOnCreate returns false, so this call is what loads the first page.
		selectTab(2);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.group_by_area:
			selectTab(2);
			break;
		case R.id.group_by_field:
			selectTab(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("公共群");
	}

	@Override
	protected boolean shouldLoadOnCreate() {
		return false;
	}
	
	// category 2 lists groups by area, 3 by field
private void selectTab(int category) {
		
		// Tapping the tab that is already selected does nothing: no recolouring and no reload.
		if(selectedTab != category) {
			selectedTab = category;
			Resources resources = getResources();
			int selectedColor = resources.getColor(R.color.white);
			int unselectedClolr = resources.getColor(R.color.white_alpha_50);
			
			if(category == 2) {
				areaTab.setTextColor(selectedColor);
				fieldTab.setTextColor(unselectedClolr);
			} else {
				fieldTab.setTextColor(selectedColor);
				areaTab.setTextColor(unselectedClolr);
			}
			// The reload must come after selectedTab is set, because requestData reads it as the
			// category.
			refreshData();
		}
	}

	@Override
	protected void requestData(int pageStart, int pageSize, JsonCallback<ResponseData<GroupListData>> callback) {
		// The current tab goes out as the category, for example 3 after the field tab has been
		// tapped.
		groupApi.listCategoryEntries(this, selectedTab, pageStart, pageSize, callback);
	}

	@Override
	protected boolean parseResponse(boolean isRefresh, ResponseData<GroupListData> data) {

		// Code 0 is success, and the groups are appended with addItems; returning true reports
		// success and false reports failure.
		if(data.code == 0) {
			((PublicGroupAdapter)adapter).addItems(data.data.groupInfo);
		} else {

			// A failed refresh swaps the list for the error state, while a failed later page keeps
			// the items already shown and only shows a toast.
			if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else {
                ToastUtil.show(app, R.string.error_msg);
            }
            return false;
		}
		return true;
	}

	@Override
	protected BaseListAdapter<?> createAdapter() {

		PublicGroupAdapter publicGroupAdapter = new PublicGroupAdapter();
		// The adapter calls onJoinSwitch on this activity when a group's join control is toggled.
		publicGroupAdapter.setListener(this);
		return publicGroupAdapter;
	}

	@Override
	public TypeReference<ResponseData<GroupListData>> getTypeReference() {
		return new GroupListTypeRef(this);
	}

	@Override
	public void onJoinSwitch(GroupInfo group, int joinState) {
		// The loading dialog is shown before either request is sent.
		showLoadingDialog();

		// Join state 0 joins the group and any other value quits it. requestParams is shared, so its
		// "type" key is overwritten on every tap.
		if(joinState == 0) {
			requestParams.put("type", group.name + "_" + "加入");
			Analytics.onEvent("group_public_operation", requestParams, 1);
			groupApi.addPublicGroupMember(this, group.id, new JoinGroupCallback(this, Object.class, this, group));
		} else {
			requestParams.put("type", group.name + "_" + "退出");
			Analytics.onEvent("group_public_operation", requestParams, 1);
			groupApi.quitGroup(this, group.id, new QuitGroupCallback(this, Object.class, this, group));
		}
	}

}
