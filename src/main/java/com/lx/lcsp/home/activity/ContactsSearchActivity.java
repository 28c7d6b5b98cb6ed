/*
 * Runs a paged contact search whose category comes from the launching intent. BaseSearchActivity
 * drives paging and calls requestData with start and limit, which logs an analytics event for the
 * category and forwards the query to LawyerSearchApi with the same callback. Each response comes
 * back through parseResponse: a code of 0 appends data.userInfo to the FriendsAdapter, and any
 * other code marks a refresh as a load error or shows a toast on later pages. The category field
 * is read in onListReady and shared by the request and the logging.
 */
package com.lx.lcsp.home.activity;

import android.text.TextUtils;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BaseSearchActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.home.adapter.FriendsAdapter;
import com.lx.lcsp.home.api.LawyerSearchApi;
import com.lx.lcsp.home.api.LawyerSearchApiImpl;
import com.lx.lcsp.home.entity.ContactsListData;

import analytics.event.Analytics;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class ContactsSearchActivity extends BaseSearchActivity<ContactsListData> {
    private LawyerSearchApi searchApi = new LawyerSearchApiImpl();
    /**
     * Category sent with each search and used to pick the analytics event; it stays 0 until
     * onListReady reads the "type" extra, and 0 logs no event.
     */
    private int type;
    private String emptyMsg;
    @Override
    public TypeReference<ResponseData<ContactsListData>> getTypeReference() {
        return new ContactsSearchTypeReference(this);
    }
    @Override
    protected void requestData(int start, int limit, JsonCallback<ResponseData<ContactsListData>> callback) {
        HashMap<String,String> contactsSearchData = new HashMap<String, String>();
        contactsSearchData.put("key",keyword);
        logSearchEvent(contactsSearchData);
        searchApi.searchLawyers(app, type, keyword, start, limit, callback);
    }
    @Override
    protected void onListReady() {
        this.type = this.getIntent().getIntExtra("type", 0);
        this.emptyMsg = this.getIntent().getStringExtra("emptyMsg");
        // A missing or empty "emptyMsg" extra falls back to the contact_search_empty string
        // resource.
        if (TextUtils.isEmpty(emptyMsg)) {
            emptyMsg = getString(R.string.contact_search_empty);
        }
        getEmptyLayout().setNoDataDesc(emptyMsg);
        
    }
    @Override
    protected BaseListAdapter<?> createAdapter() {        
        return new FriendsAdapter();
    }
    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<ContactsListData> response) {
        super.parseResponse(isRefresh, response);
        if (response.code == 0) {
            FriendsAdapter listAdapter = (FriendsAdapter) adapter;
            listAdapter.addItems(response.data.userInfo);            
            return true;
        } else {
            // isRefresh separates the first page, whose failure switches the screen to the error
            // state, from a later page, where only a toast is shown and the loaded rows are kept.
            if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else{
                ToastUtil.showRes(app, R.string.error_msg);
            }
        }
        return false;

    }
    private void logSearchEvent(HashMap<String,String> contactsSearchData){
    	// Types 1 to 3 each map to one event name, with the search key as data and a count of 1;
    	// any other type, including the default 0, logs nothing.
    	switch (type) {
		case 1:
			 Analytics.onEvent("conts_lawyer_search", contactsSearchData, 1);
			break;
		case 2:
			 Analytics.onEvent("conts_inhouse_legal_search", contactsSearchData, 1);
            break;
		case 3:
			 Analytics.onEvent("conts_scholar_search\t", contactsSearchData, 1);
			break;
		default:
			break;
		}
    }
}
