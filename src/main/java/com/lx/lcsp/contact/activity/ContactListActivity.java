/*
 * Shows one of three paged contact lists, chosen by the integer "type" extra: 2 calls listFriends,
 * 1 calls listFriendRequests, and any other value calls listNewFans. relationType is read in
 * initData and then drives the description view, the empty-state text, the action bar title, the
 * request call, the adapter and click handling. Tapping a row opens PersonalDataActivity, and the
 * adapter's contact click sends addFriend. A follow made on the profile screen reloads the list
 * and sets this screen's resultCode to RESULT_OK.
 */
package com.lx.lcsp.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.contact.adapter.ContactListAdapter;
import com.lx.lcsp.contact.adapter.OnContactClickListener;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.FriendListData;
import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.main.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

import stats.agent.Analytics;

public class ContactListActivity extends BasePullToRefreshActivity<FriendListData> implements OnContactClickListener{
    private int relationType;
    private TextView descView;
    /**
     * userInfoId says whose friends or friend requests are listed; the new-fans request does not
     * use it.
     */
    private String userInfoId;
    private ContactApi contactService = new ContactApiImpl();
    /**
     * This is a shared analytics map; its single "type" entry is overwritten on each contact
     * click.
     */
    Map<String,String> params = new HashMap<>();
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_list);
        descView = (TextView) findViewById(R.id.contact_desc);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        relationType = getIntent().getIntExtra("type", 0);
        userInfoId = getIntent().getStringExtra("userInfoId");
        // Types 1 and 2 hide the description line and restyle the title, while type 0 and unknown
        // types show it.
        if (relationType == 2
                || relationType == 1) {
            descView.setVisibility(View.GONE);
            showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
        } else {
            descView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onListReady() {
        if (relationType == 2) {
            getEmptyLayout().showEmpty(R.drawable.image_fans_no_data,
                    getString(R.string.friend_follow_empty));
        } else if (relationType == 1) {
            getEmptyLayout().showEmpty(R.drawable.image_fans_no_data,
                    getString(R.string.friend_fans_empty));
        }else {
            getEmptyLayout().showEmpty(R.drawable.image_fans_no_data,
                    getString(R.string.friend_append_fans_empty));
        }
    }

    @Override
    protected void requestData(int page, int pageSize, JsonCallback<ResponseData<FriendListData>> requestHandler) {
        if (relationType == 2) {
            contactService.listFriends(this, userInfoId, page, pageSize, requestHandler);
        } else if (relationType == 1) {
            contactService.listFriendRequests(this, userInfoId, page, pageSize, requestHandler);
        } else {
            contactService.listNewFans(this, page, pageSize, requestHandler);
        }
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<FriendListData> response) {
        if (response.code == 0) {
            ((ContactListAdapter) adapter).addItems(response.data.friend);
            // Only a successful first-page load of the new-fans list (type 0) clears the
            // "hasFriendMsgTag" preference. Later pages and the other list types leave it as it
            // is.
            if (isRefresh && relationType == 0) {
                UserPrefsHelper.putBoolean(app, "hasFriendMsgTag", false);
            }
            return true;
        } else {
            // A failed refresh shows the error state, while a failed load-more only shows a toast
            // and keeps the rows already shown.
            if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else {
                ToastUtil.show(app, "服务器繁忙，请稍后重试！");
            }
            return false;
        }
    }

    @Override
    protected CustomActionBarInfo getActionBarInfo() {
        // The default title covers type 0 and any unknown value, which matches the new-fans
        // request in requestData.
        String title = "新增粉丝";
        if (relationType == 2) {
            title = "关注列表";
        } else if (relationType == 1) {
            title = "粉丝列表";
        }
        return new CustomActionBarInfo(title);
    }

    @Override
    public void onContactClick(UserInfo info) {
        // The loading dialog is shown before a contacts_operation event of type follow_fans is
        // logged. The add request then goes out, with ContactAppendCallback receiving this
        // activity for the reply.
        showLoadingDialog();
        params.put("type","follow_fans");
        Analytics.onEvent("contacts_operation",params,1);
        contactService.addFriend(app,info.id,
                new ContactAppendCallback(this, Object.class,this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // A null result intent counts as no follow. Only a follow made on the profile screen
            // reloads the list and sets the inherited resultCode to RESULT_OK.
            boolean addFollow = data != null ? data.getBooleanExtra("addFollow", false) : false;
            if (addFollow){
                refreshData();
                this.resultCode = RESULT_OK;
            }
        }
    }


    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        UserInfo info;
        // In the follow list (type 2) the user to open is taken from the row's friend field; in
        // the other lists it comes from user. The position is used directly as the adapter index.
        if (relationType == 2) {
            info = ((ContactListAdapter) adapter).getItem(position).friend;
        } else {
            info = ((ContactListAdapter) adapter).getItem(position).user;
        }
        Intent intent = new Intent(app, PersonalDataActivity.class);
        // Type 4 and the user id are the extras given to PersonalDataActivity, and request code 0
        // is the one onActivityResult checks.
        intent.putExtra("type", 4);
        intent.putExtra("id", info.id);
        startActivityForResult(intent, 0);
    }

    @Override
    protected BaseListAdapter<?> createAdapter() {
        // The adapter is built with relationType, so initData must run before createAdapter. This
        // activity registers as the adapter's listener to receive onContactClick.
        ContactListAdapter adapter = new ContactListAdapter(relationType);
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    public TypeReference<ResponseData<FriendListData>> getTypeReference() {

        return new TypeReference<ResponseData<FriendListData>>() {
        };
    }

}
