/*
 * Lists contacts of one type, taken from the "type" argument, in a pull-to-refresh list with no
 * header and no filters. Each page is requested through filterLawyers with every filter value
 * null. A refresh empties the adapter first, and users from successful replies are appended to a
 * FriendsAdapter.
 */
package com.lx.lcsp.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshFragment;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.home.adapter.FriendsAdapter;
import com.lx.lcsp.home.api.LawyerSearchApi;
import com.lx.lcsp.home.api.LawyerSearchApiImpl;
import com.lx.lcsp.home.entity.ContactsListData;
import com.lx.lcsp.main.entity.UserInfo;

import org.codehaus.jackson.type.TypeReference;

public class ContactsFragment_N extends BasePullToRefreshFragment<ContactsListData> {


    private int contactType;

    private LawyerSearchApi contactService = new LawyerSearchApiImpl();

    @Override
    protected void initViews(View view) {

        super.initViews(view);
        // Arguments must be present here, since getArguments is not checked for null.
        // Bundle.getInt gives 0 if the "type" key is missing.
        contactType = getArguments().getInt("type");
    }

    @Override
    protected void requestData(int page, int pageSize, JsonCallback<ResponseData<ContactsListData>> callback) {
        contactService.filterLawyers(activity, contactType, null, null, null, page, pageSize, callback);
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<ContactsListData> result) {
        // The list is cleared before the result code is checked, so a failed refresh leaves the
        // list empty.
        if (isRefresh) {
            adapter.clearItems();
        }
        // A non-zero code adds nothing and returns false to the base fragment.
        if (result.code == 0) {
            ((FriendsAdapter) adapter).addItems(result.data.userInfo);
            return true;
        } else {
            return false;
        }
    }
    @Override
    public TypeReference<ResponseData<ContactsListData>> getTypeReference() {
        // Supplies the generic reply type the JSON callback decodes into.
        return new ContactsListTypeReference(this);
    }

    @Override
    protected BaseListAdapter<UserInfo> createAdapter() {
        return new FriendsAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected View createHeaderView() {
        // Returning null gives this list no header row.
        return null;
    }
}
