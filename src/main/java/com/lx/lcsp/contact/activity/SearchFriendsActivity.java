/*
 * Searches contacts by the keyword held by the base search activity and shows the matches in a
 * paged list. onListReady sets the analytics tag and the empty-list text. Each page request logs
 * an event and calls searchContacts, and parseResponse either appends the friends or shows an
 * error. Tapping a row opens that friend's profile.
 */
package com.lx.lcsp.contact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BaseSearchActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.contact.adapter.FriendListAdapter;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.FriendInfo;
import com.lx.lcsp.contact.entity.FriendListData;
import com.lx.lcsp.main.activity.PersonalDataActivity;
import analytics.agent.Analytics;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class SearchFriendsActivity extends BaseSearchActivity<FriendListData> {
	
	private ContactApi contactApi = new ContactApiImpl();
	
	Map<String, String> requestParams = new HashMap<>();

	@Override
	protected void onListReady() {
		// requestParams is filled once here and reused for every event logged in requestData.
		requestParams.put("type", "search_friends");

		getEmptyLayout().setNoDataDesc(getString(R.string.friend_search_empty));
	}

	@Override
	protected void requestData(int pageStart, int pageSize, JsonCallback<ResponseData<FriendListData>> callback) {
		// The event fires on every page request, so loading further pages also logs it, not only
		// starting a new search.
		Analytics.onEvent("articles_operation", requestParams, 1);
		contactApi.searchContacts(this, keyword, pageStart, pageSize, callback);
	}

	@Override
	protected boolean parseResponse(boolean isRefresh, ResponseData<FriendListData> data) {
		// The base handling runs first, but its return value is not used; the checks below decide
		// the result.
		super.parseResponse(isRefresh, data);
		
		if(data.code == 0) {
			((FriendListAdapter)adapter).addItems(data.data.friend);
		} else {

			// A failed first page shows the error state, while a failed later page only shows a
			// toast and keeps the current rows.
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
	public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(app, PersonalDataActivity.class);
		intent.putExtra("type", 4);
		// The profile is opened by the nested friend's id, not the wrapper's.
		FriendInfo friend = ((FriendListAdapter)adapter).getItem(position);
		intent.putExtra("id", friend.friend.id);
		startActivity(intent);
	}

	@Override
	protected BaseListAdapter<?> createAdapter() {
		return new FriendListAdapter();
	}

	@Override
	public TypeReference<ResponseData<FriendListData>> getTypeReference() {
		return new SearchFriendsTypeRef(this);
	}

	
}
