/*
 * Runs a paged law-office search. Each page request from BaseSearchActivity logs one analytics
 * event with the keyword and calls searchLawyers with a fixed type of 4. parseResponse appends
 * data.lawOffice to a LawOfficeAdapter when the code is 0. A failed first page switches the screen
 * to the load-error state, while a failed later page only shows a toast.
 */
package com.lx.lcsp.home.activity;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BaseSearchActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.home.adapter.LawOfficeAdapter;
import com.lx.lcsp.home.api.LawyerSearchApi;
import com.lx.lcsp.home.api.LawyerSearchApiImpl;
import com.lx.lcsp.home.entity.ContactsListData_Lvsuo;

import analytics.event.Analytics;

import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class LawOfficeSearchActivity extends BaseSearchActivity<ContactsListData_Lvsuo> {
    LawyerSearchApi searchApi = new LawyerSearchApiImpl();

    @Override
    public TypeReference<ResponseData<ContactsListData_Lvsuo>> getTypeReference() {
        return new LawOfficeSearchTypeReference(this);
    }
    
    @Override
    protected void requestData(int start, int limit, JsonCallback<ResponseData<ContactsListData_Lvsuo>> callback) {
    	 HashMap<String,String> contactsSearchData = new HashMap<String, String>();
         contactsSearchData.put("key",keyword);
        Analytics.onEvent("conts_law_office_search", contactsSearchData, 1);
        // Type 4 is fixed here, unlike the contact search, which reads its type from the intent.
        searchApi.searchLawyers(app, 4, keyword, start, limit, callback);
    }

    @Override
    protected BaseListAdapter<?> createAdapter() {
        return new LawOfficeAdapter();
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<ContactsListData_Lvsuo> response) {
        // The base parseResponse runs first for every response and its return value is not used;
        // this method reports success only for code 0.
        super.parseResponse(isRefresh, response);
        if (response.code == 0) {
            LawOfficeAdapter listAdapter = (LawOfficeAdapter) adapter;
            listAdapter.addItems(response.data.lawOffice);
            return true;
        } else {
            if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else {
                ToastUtil.showRes(app, R.string.error_msg);
            }
        }
        return false;

    }

}
