/*
 * Lets the user pick contacts from a paged list, in one of two modes set by the "groupInfo" extra.
 * Without a group, it searches contacts and on submit passes the selected ids to
 * GroupNameSettingActvity to create a group. With a group, it lists roster candidates for that
 * group and submits them through addGroupMembers. selectedUserIds is handed to
 * GroupMemberSelectAdapter, which has this activity as its select listener, so onMemberSelect can
 * recolour the submit text.
 */
package com.lx.lcsp.contact.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.contact.adapter.GroupMemberSelectAdapter;
import com.lx.lcsp.contact.adapter.OnMemberSelectListener;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.FriendListData;
import com.lx.lcsp.contact.entity.GroupInfo;
import com.lx.lcsp.main.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

import stats.agent.Analytics;

public class GroupMemberSelectActvity extends BasePullToRefreshActivity<FriendListData> implements OnMemberSelectListener {
    private GroupInfo groupInfo;
    /**
     * The same list instance is given to the adapter in createAdapter, and onSelected and
     * onMemberSelect read it.
     */
    private ArrayList<String> selectedUserIds = new ArrayList<>(); //保存选中用户
    private ContactApi contactService = new ContactApiImpl();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_refresh);
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
    }

    @Override
    protected void onListReady() {
        // The empty-state message depends on the mode: creating a group or adding to one.
        if (groupInfo == null) {
            getEmptyLayout().showEmpty(R.drawable.image_no_login, getString(R.string.group_create_member_empty));
        } else {
            getEmptyLayout().showEmpty(R.drawable.image_no_login, getString(R.string.group_add_member_empty));
        }
    }


    @Override
    protected CustomActionBarInfo getActionBarInfo() {

        // The submit text starts in the dimmed white_alpha_40 colour, matching an empty selection
        // in onMemberSelect.
        return new CustomActionBarInfo("选择联系人","提交",R.color.white_alpha_40);
    }

    @Override
    public void onSelected(int index) {
        // A submit with nothing selected falls through to super.onSelected. With a group, members
        // are added here; without one, the ids go on to GroupNameSettingActvity as "userInfoIds",
        // and that screen is started without a result.
        if (index == 2 && selectedUserIds.size() > 0){
            if (groupInfo != null){
                loadData();
            }else {
                Intent intent = new Intent(app, GroupNameSettingActvity.class);
                intent.putExtra("userInfoIds",selectedUserIds);
                startActivity(intent);
            }
        }else{
            super.onSelected(index);
        }
    }


    private void loadData() {
        showLoadingDialog();
        // A fresh map is built on each call, so no "type" value carries over.
        Map<String,String> params = new HashMap<>();
        params.put("type", "add_member");
        Analytics.onEvent("group_private_operation", params, 1);
        // AddMemberCallback receives this activity for the reply. GroupDetailActivity reloads its
        // detail when this screen returns RESULT_OK for request 1.
        contactService.addGroupMembers(this, groupInfo.id, selectedUserIds,
                new AddMemberCallback(this, Object.class,this));
    }

    @Override
    protected void requestData(int page, int pageSize, JsonCallback<ResponseData<FriendListData>> requestHandler) {
        if (groupInfo == null) {
            // Create mode passes null as the second argument to searchContacts.
            contactService.searchContacts(this, null, page, pageSize, requestHandler);
        } else {
            contactService.listRosterForAddMember(this, groupInfo.id, page, pageSize, requestHandler);
        }
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<FriendListData> response) {
        // On failure, a refresh shows the error state and a load-more shows the R.string.error_msg
        // toast.
        if (response.code == 0) {
            ((GroupMemberSelectAdapter) adapter).addItems(response.data.friend);
            return true;
        } else {
            if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else {
                ToastUtil.showRes(app, R.string.error_msg);
            }
            return false;
        }
    }

    @Override
    public void onMemberSelect(UserInfo info) {
        // The info argument is not read; only whether anything is selected matters. The text turns
        // green for at least one selected user and goes back to white_alpha_40 for none.
        if (selectedUserIds.size() > 0){
            customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
        }else {
            customActionBar.setRightTextColor(getResources().getColor(R.color.white_alpha_40));
        }
    }

    @Override
    protected BaseListAdapter<?> createAdapter() {
        GroupMemberSelectAdapter adapter = new GroupMemberSelectAdapter(selectedUserIds);
        adapter.setSelectListener(this);
        return adapter;
    }

    @Override
    public TypeReference<ResponseData<FriendListData>> getTypeReference() {

        return new TypeReference<ResponseData<FriendListData>>() {
        };
    }
}
