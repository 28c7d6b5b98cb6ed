/*
 * Shows a paged, pull-to-refresh list of groups, either public or self-created, chosen by the
 * "tag" extra. initViews reads the tag, getActionBarInfo turns it into the groupType that both the
 * server request and the GroupListAdapter use, and requestData and parseResponse fetch pages and
 * append them to the adapter. Item clicks open TogetherListActivlty or GroupDetailActivity, and an
 * OK result from screens started with request code 0 reloads the list.
 */
package com.lx.lcsp.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.contact.adapter.GroupListAdapter;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.GroupInfo;
import com.lx.lcsp.contact.entity.GroupListData;
import com.lx.lcsp.main.activity.LoginActivity;

import org.codehaus.jackson.type.TypeReference;

public class AttendGroupListActivity extends BasePullToRefreshActivity<GroupListData> {
    private ContactApi groupService = new ContactApiImpl();
    /**
     * groupType is "2" for the public tag and "1" otherwise. It is assigned only in
     * getActionBarInfo, so requestData and createAdapter see null if they run before it.
     */
    private String groupType;
    private String tag;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_group);
        tag = getIntent().getStringExtra("tag");
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent itself is not read; bringing the activity back this way only reloads from
        // the first page.
        refreshData();
    }

    @Override
    protected CustomActionBarInfo getActionBarInfo() {
        CustomActionBarInfo actionBar = null;
        // Any tag other than the public one, including a missing tag, gets the private settings,
        // so only the two cases below are distinct.
        if ("TOGETHER_GROUP_PUBLIC".equals(tag)) {
            groupType = "2";
            actionBar = new CustomActionBarInfo("公共群", "添加群", R.color.white);
        } else if ("TOGETHER_GROUP_PRIVATE".equals(tag)) {
            groupType = "1";
            actionBar = new CustomActionBarInfo("自建群", R.drawable.icon_plus_white);
        }else {
            groupType = "1";
            actionBar = new CustomActionBarInfo("自建群", R.drawable.icon_plus_white);
        }
        return actionBar;
    }

    @Override
    protected void onListReady() {
        if ("TOGETHER_GROUP_PUBLIC".equals(tag)) {
            getEmptyLayout().showEmpty(R.drawable.image_group_public_empty,
                    getString(R.string.group_public_empty));
        } else {
            getEmptyLayout().showEmpty(R.drawable.image_group_private_empty,
                    getString(R.string.group_private_empty));
        }
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    public void onSelected(int index) {
        Intent intent = new Intent();
        // Index 2 sends a user who is not logged in to LoginActivity instead of the public group
        // list. Index 3 opens GroupMemberSelectActvity without a groupInfo extra, which puts that
        // screen in create-a-group mode.
        if (index == 2) {
            if (AppState.userInfo == null) {
                intent.setClass(app, LoginActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(app, PubilcGroupListActivity.class);
                startActivityForResult(intent, 0);
            }
        }else if(index == 3){
            intent.setClass(app, GroupMemberSelectActvity.class);
            startActivityForResult(intent, 0);
        }else {
            super.onSelected(index);
        }
    }

    @Override
    protected void requestData(int page, int pageSize, JsonCallback<ResponseData<GroupListData>> requestHandler) {
        // page and pageSize come from the pull-to-refresh base class, and groupType selects public
        // or self-created groups.
        groupService.listCategoryPage(app, groupType, page, pageSize, requestHandler);
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<GroupListData> response) {
        // Code 0 means success and the page's groups are appended. A failed refresh replaces the
        // list with the error state, while a failed load-more keeps the rows already shown and
        // only shows a toast. The boolean reports success to the caller.
        if (response.code == 0) {
            ((GroupListAdapter) adapter).addItems(response.data.groupInfo);
            return true;
        } else {
            if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else {
                ToastUtil.show(app, "服务器繁忙，请稍后重试！");
            }
            return false;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 0 && resultCode == RESULT_OK){
            refreshData();
        }else if(requestCode == 0 && resultCode == RESULT_OK){
            refreshData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The adapter index is one less than the list position, so position 1 maps to the first
        // group.
        GroupInfo groupInfo = ((GroupListAdapter) adapter).getItem(position - 1);
        // The public and private tags open TogetherListActivlty under "INTENT_GROUP_INFO". Without
        // a recognised tag, GroupDetailActivity is opened under "INTENT_GROUP_INTO", which is the
        // key that activity reads. It is started for a result so that its RESULT_OK can trigger
        // the reload above.
        if ("TOGETHER_GROUP_PUBLIC".equals(tag) ||
                "TOGETHER_GROUP_PRIVATE".equals(tag)) {
            intent.setClass(app, TogetherListActivlty.class);
            intent.putExtra("INTENT_GROUP_INFO", groupInfo);
            startActivity(intent);
        }else{
            intent.setClass(app, GroupDetailActivity.class);
            intent.putExtra("INTENT_GROUP_INTO",groupInfo);
            startActivityForResult(intent, 0);

        }
    }


    @Override
    protected BaseListAdapter<?> createAdapter() {
        // The adapter receives groupType when it is built, so getActionBarInfo must already have
        // set it.
        return new GroupListAdapter(app,groupType);
    }

    @Override
    public TypeReference<ResponseData<GroupListData>> getTypeReference() {

        // The anonymous subclass keeps the full generic type ResponseData<GroupListData> available
        // at runtime for Jackson to deserialize into.
        return new TypeReference<ResponseData<GroupListData>>() {
        };
    }
}
