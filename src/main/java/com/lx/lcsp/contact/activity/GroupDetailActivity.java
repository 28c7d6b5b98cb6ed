/*
 * Shows one group's detail and its members in a grid. From here the user can open member profiles,
 * add members, enter a member-removal edit mode, rename the group, and quit or dissolve it. The
 * group comes from the "INTENT_GROUP_INTO" extra; initData decides ownership, then loadDetail
 * fetches the detail through GroupDetailCallback. Each server action shows a loading dialog, logs
 * a group_private_operation event whose type is stored in the shared requestParams map, and hands
 * this activity to a callback for the reply. While editMode is true, any click, grid tap or the
 * back key first leaves edit mode instead of doing its normal action.
 */
package com.lx.lcsp.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.util.DialogFactory;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.GroupDetailData;
import com.lx.lcsp.contact.entity.GroupInfo;
import com.lx.lcsp.home.entity.UserInfo;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stats.agent.Analytics;

public class GroupDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private GroupInfo groupInfo;
    private GridView memberGrid;
    GroupMemberAdapter memberAdapter = new GroupMemberAdapter(this); //群组成员adapter
    private ContactApi contactService = new ContactApiImpl(); //请求接口
    /**
     * Grid positions below the size of members open member profiles; onItemClick handles the cells
     * after them.
     */
    ArrayList<UserInfo> members = new ArrayList<>(); //群组成员list
    Button handlerButton; //控制退出，解散群组button
    /**
     * editMode is turned on by tapping a cell past the add cell and turned off by exitEditMode.
     */
    boolean editMode; //是否编辑成员模式
    boolean isOwner; //是否群主
    private LinearLayout detailLayout;
    Map<String,String> requestParams = new HashMap<>(); //添加多元事件统计使用

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_detail);
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
        detailLayout = (LinearLayout) findViewById(R.id.group_detail);
        detailLayout.setOnClickListener(this);
        memberGrid = (GridView) findViewById(R.id.group_member);
        memberGrid.setAdapter(memberAdapter);
        // The width left after three 60dp cells is split into eight parts, and one part is used as
        // each side margin. For example, a 720px screen at density 2 gives (720 - 3*120) / 8 =
        // 45px per side. When the screen is narrower than three cells, the grid keeps its layout
        // params from XML.
        int padding = (DisplayUtil.getScreenWidth(app) - DisplayUtil.dip2px(app, 60.0F) * 3) / 8;
        if(padding > 0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, 0, padding, 0);
            memberGrid.setLayoutParams(params);
        }
        memberGrid.setOnItemClickListener(this);
        handlerButton = (Button) findViewById(R.id.group_handler);
        handlerButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("INTENT_GROUP_INTO");
        // This needs both the intent's group and a logged-in AppState.userInfo. Ownership is an id
        // match with the group's owner and decides the button text, the alert wording and the
        // rename action.
        isOwner = groupInfo.owner.id.equals(AppState.userInfo.id);
        if (isOwner) {
            handlerButton.setText("解散该群");
        }
        loadDetail();
    }

    //获取群组详情
    private void loadDetail() {
        showLoadingDialog();
        contactService.getGroup(this, groupInfo.id,
                new GroupDetailCallback(this, GroupDetailData.class, this));
    }
    @Override
    public void onClick(View v) {
        // In edit mode the click is used up leaving the mode, so the quit button needs a second
        // tap.
        if (editMode) {
            exitEditMode();
        }else{
            switch (v.getId()) {
                //退出群组
                case R.id.group_handler:
                    confirmQuit();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, back only leaves edit mode and returns true, so the activity stays open.
        if (editMode && keyCode == KeyEvent.KEYCODE_BACK) {
            exitEditMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出编辑模式
    private void exitEditMode() {
        editMode = false;
        // The cells are redrawn so that they reflect the new editMode.
        memberAdapter.notifyDataSetChanged();
    }

    //退出群组弹出框
    private void confirmQuit() {
        String detail = getString(R.string.group_quit_alert);
        // Owners get the dissolve warning instead of the quit warning, and the confirm listener
        // receives this activity.
        if (isOwner) {
            detail = getString(R.string.group_delete_alert);
        }
        DialogFactory.createDialog(this, "提示", detail, true, "确定",
                new GroupActionDialogListener(this), "取消", null, null).show();
    }

    //退出群组请求操作
    final void quitGroup(){
        showLoadingDialog();
        // requestParams is reused, so its "type" entry is replaced on each action rather than
        // added to.
        requestParams.put("type", "quit");
        Analytics.onEvent("group_private_operation", requestParams, 1);
        contactService.quitGroup(app, groupInfo.id, new GroupQuitCallback(this, Object.class,this));
    }

    //解散群组请求操作
    final void deleteGroup(){
        showLoadingDialog();
        requestParams.put("type", "delete");
        Analytics.onEvent("group_private_operation", requestParams, 1);
        contactService.deleteGroup(app, groupInfo.id, new GroupDeleteCallback(this, Object.class,this));
    }

    //踢除成员弹出框
    void confirmRemoveMember(final UserInfo userInfo) {
        // MemberRemoveConfirmListener is given the chosen user together with this activity.
        String detail = getString(R.string.group_member_delete_alert);
        DialogFactory.createDialog(this, "提示", detail, true, "确定",
                new MemberRemoveConfirmListener(this, userInfo), "取消", null, null).show();
    }

    //踢除成员操作
    protected void removeMember(UserInfo userInfo) {
        showLoadingDialog();
        requestParams.put("type", "delete_member");
        Analytics.onEvent("group_private_operation", requestParams, 1);
        // The callback is given the removed user.
        contactService.removeGroupMember(app, groupInfo.id, userInfo.id,
                new MemberDeleteCallback(this, Object.class,this,userInfo));
    }

    @Override
    protected CustomActionBarInfo getActionBarInfo() {
        CustomActionBarInfo actionBar;
        if (isOwner) { //只有群主可以修改群组名称
            actionBar = new CustomActionBarInfo(groupInfo.name,"修改",R.color.green_text);
        } else {
            actionBar = new CustomActionBarInfo(groupInfo.name);
        }
        return actionBar;
    }

    @Override
    public void onSelected(int index) {
        // Index 2 opens GroupNameSettingActvity with this group; because groupInfo is set, that
        // screen renames the group instead of creating one.
        if (index == 2){
            Intent intent = new Intent(app, GroupNameSettingActvity.class);
            intent.putExtra("groupInfo",groupInfo);
            startActivityForResult(intent, 0);
        }else{
            super.onSelected(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //修改群组名称
        if(requestCode == 0 && resultCode == RESULT_OK){
            // This expects a non-null result intent. It reads "groupName", updates both the title
            // and the in-memory group, and sets the inherited resultCode to RESULT_OK.
            String name = data.getStringExtra("groupName");
            customActionBar.setTitle(name);
            groupInfo.name = name;
            this.resultCode = RESULT_OK;
            //添加群成员
        }else if(requestCode == 1 && resultCode == RESULT_OK){
            // After members are added (request 1), the whole detail is reloaded rather than
            // patched.
            loadDetail();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (editMode) {
            exitEditMode();
        } else {
            Intent intent = new Intent();
            // With 3 members, positions 0–2 open profiles, position 3 opens member selection, and
            // position 4 or higher turns on edit mode.
            if (position < members.size()) {
                //跳转用户详情页面
                    intent.setClass(app, PersonalDataActivity.class);
                    // Type 4 and id are the same extras ContactListActivity gives
                    // PersonalDataActivity, but here the profile is started without a result.
                    intent.putExtra("type", 4);
                    intent.putExtra("id",members.get(position).id);
                    startActivity(intent);
            } else if (position == members.size()) {
                //添加群成员
                intent.setClass(app, GroupMemberSelectActvity.class);
                intent.putExtra("groupInfo",groupInfo);
                startActivityForResult(intent, 1);
            } else {
                //删减群成员
                editMode = true;
                memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
