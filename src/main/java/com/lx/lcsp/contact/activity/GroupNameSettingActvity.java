/*
 * Takes a group name and submits it either as a rename or as a new group. A "groupInfo" extra,
 * sent by GroupDetailActivity, selects rename mode and pre-fills the field. Otherwise the
 * "userInfoIds" list sent by GroupMemberSelectActvity becomes the members of the created group.
 * Both paths log a group_private_operation event and leave the reply to their callback.
 */
package com.lx.lcsp.contact.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.GroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stats.agent.Analytics;

public class GroupNameSettingActvity extends BaseActivity {
    private EditText nameInput;
    private ContactApi contactService = new ContactApiImpl();
    private ArrayList<String> userInfoIds;
    GroupInfo groupInfo;
    Map<String,String> requestParams = new HashMap<>(); //添加多元事件统计参数

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_name_setting);
        nameInput = (EditText) findViewById(R.id.group_name);
        // GroupNameWatcher receives this activity so it can react to edits of the name.
        nameInput.addTextChangedListener(new GroupNameWatcher(this));
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        userInfoIds = getIntent().getStringArrayListExtra("userInfoIds");
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        if (groupInfo != null && groupInfo.name != null) {
            nameInput.setText(groupInfo.name);
            // The cursor is placed after the pre-filled name so that typing appends to it.
            nameInput.setSelection(groupInfo.name.length());
        }
    }

    @Override
    protected CustomActionBarInfo getActionBarInfo() {

        return new CustomActionBarInfo("群组名称","提交",R.color.white_alpha_40);
    }

    @Override
    public void onSelected(int index) {
        if (index == 2){
            // The name is trimmed, so "  Team " is submitted as "Team". Blank or whitespace-only
            // input makes submit do nothing.
            String name = nameInput.getEditableText().toString().trim();
            if (TextUtils.isEmpty(name)){
                return;
            }else{
                if (groupInfo != null) {
                    // The presence of groupInfo, not of userInfoIds, decides between renaming and
                    // creating.
                    updateGroupName(name);
                }else {
                    createGroup(name);
                }
            }
        }else{
            super.onSelected(index);
        }
    }

    private void updateGroupName(String name) {
        showLoadingDialog();
        requestParams.put("type", "update_name");
        Analytics.onEvent("group_private_operation", requestParams, 1);
        // The callback receives the submitted name along with this activity.
        contactService.renameGroup(this, groupInfo.id, name,
                new GroupNameUpdateCallback(this, Object.class,this,name));
    }

    private void createGroup(String name) {
        showLoadingDialog();
        requestParams.put("type", "create");
        Analytics.onEvent("group_private_operation", requestParams, 1);
        // userInfoIds is passed through exactly as received from the intent.
        contactService.createGroup(this, name, userInfoIds, new GroupCreateCallback(this, Object.class,this));
    }
}
