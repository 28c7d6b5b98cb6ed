/*
 * Shows the logged-in user's friend list as a pull-to-refresh list, topped by a header with fans,
 * public-group and private-group entries plus search and add buttons. The base class drives paging
 * and calls requestData, then parseResponse with the decoded ResponseData, whose type comes from
 * getTypeReference. Clicks open other screens; any click made while logged out opens login
 * instead. Screens started for a result report back through onActivityResult, which triggers
 * refreshData. A broadcast receiver, registered in onCreate and unregistered in onDestroy, and a
 * preference flag read in onResume together control the fans badge.
 */
package com.lx.lcsp.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshFragment;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.contact.activity.AttendGroupListActivity;
import com.lx.lcsp.contact.activity.ContactListActivity;
import com.lx.lcsp.contact.activity.PubilcGroupListActivity;
import com.lx.lcsp.contact.activity.SearchFriendsActivity;
import com.lx.lcsp.contact.adapter.FriendListAdapter;
import com.lx.lcsp.contact.api.ContactApi;
import com.lx.lcsp.contact.api.ContactApiImpl;
import com.lx.lcsp.contact.entity.FriendInfo;
import com.lx.lcsp.contact.entity.FriendListData;
import com.lx.lcsp.home.activity.ContactsSearchActivity;
import com.lx.lcsp.main.activity.LoginActivity;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import org.codehaus.jackson.type.TypeReference;

/**
 * [朋友]界面
 */
public class FriendFargment extends BasePullToRefreshFragment<FriendListData> {

    private RelativeLayout headerSearchLayout;
    private ImageView contactAddButton;

    private RelativeLayout fansLayout;
    private RelativeLayout publicGroupLayout;
    private RelativeLayout privateGroupLayout;

    /**
     * Badge on the fans entry; it is created hidden in createHeaderView and shown by the broadcast
     * receiver or the preference check in onResume.
     */
    ImageView fansTag;

    private LinearLayout headerView2;
    private ContactApi contactRepository = new ContactApiImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        // On API 19 and above the header is padded down by the status bar height and grown by the
        // same amount, e.g. a 25px status bar and a 48px action bar give a 73px header with its
        // content in the lower 48px.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
            int actionBarHeight = (int) getResources().getDimension(R.dimen.action_bar_height);

            headerView2 = (LinearLayout) root.findViewById(R.id.header_view);
            headerView2.setPadding(0, statusBarHeight, 0, 0);
            headerView2.getLayoutParams().height = statusBarHeight + actionBarHeight;
        }

        headerSearchLayout = (RelativeLayout) root.findViewById(R.id.header_search);
        headerSearchLayout.setOnClickListener(this);
        contactAddButton = (ImageView) root.findViewById(R.id.contact_add);
        contactAddButton.setOnClickListener(this);
        // Both empty states reuse the no-login image and differ only in text.
        getEmptyLayout().setNoLoginInfo(R.drawable.image_no_login, "您还没有登录哦");
        getEmptyLayout().setNoDataInfo(R.drawable.image_no_login, "还没有联系人，赶快添加吧");
    }

    @Override
    protected View createHeaderView() {
        View root = View.inflate(activity, R.layout.item_fargment_friend_header, null);
        fansLayout = (RelativeLayout) root.findViewById(R.id.append_fans);
        fansLayout.setOnClickListener(this);
        fansTag = (ImageView) root.findViewById(R.id.append_fans_tag);
        fansTag.setVisibility(View.GONE);
        publicGroupLayout = (RelativeLayout) root.findViewById(R.id.group_public);
        publicGroupLayout.setOnClickListener(this);
        privateGroupLayout = (RelativeLayout) root.findViewById(R.id.group_private);
        privateGroupLayout.setOnClickListener(this);
        return root;
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // When no user is logged in, every click, whatever the view, opens LoginActivity instead.
        if (AppState.userInfo == null) {
            startActivity(new Intent(activity, LoginActivity.class));
        } else {
            // Request code 2 (search, add) and 1 (fans) come back through onActivityResult and
            // refresh the list; the two group screens are started without a result and never
            // trigger a refresh.
            switch (v.getId()) {
                case R.id.header_search:
                    // 搜索
                    startActivityForResult(new Intent(activity, SearchFriendsActivity.class), 2);
                    break;
                case R.id.contact_add:
                    // 添加联系人
                    startActivityForResult(new Intent(activity, ContactsSearchActivity.class), 2);
                    break;
                case R.id.append_fans:
                    // 粉丝
                    startActivityForResult(new Intent(activity, ContactListActivity.class), 1);
                    break;
                case R.id.group_public:
                    // 公开群
                    startActivity(new Intent(activity, PubilcGroupListActivity.class));
                    break;
                case R.id.group_private:
                    // 私密群
                    startActivity(new Intent(activity, AttendGroupListActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not friend rows, so clicks there are ignored and position 2 maps
        // to adapter item 0.
        if (position >= 2) {
            Intent intent = new Intent(parent.getContext(), PersonalDataActivity.class);
            intent.putExtra("type", 4);
            FriendInfo friendInfo = (FriendInfo) ((FriendListAdapter) adapter).getItem(position - 2);
            // The id of the clicked friend is passed with type 4; the result comes back under
            // request code 0.
            intent.putExtra("id", friendInfo.friend.id);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 refresh on any OK result. Code 0 refreshes only when the profile
        // screen returns addFollow=false; a null Intent or a missing extra counts as true, so
        // nothing is refreshed.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 刷新数据
            refreshData();
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // 取消关注后刷新数据
            boolean isAddFollow = true;
            if (data != null) {
                isAddFollow = data.getBooleanExtra("addFollow", true);
            }
            if (!isAddFollow) {
                refreshData();
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }

    @Override
    protected void requestData(int startPage, int pageSize, JsonCallback<ResponseData<FriendListData>> callback) {
        // null is passed as the search argument along with the paging values from the base class.
        contactRepository.searchContacts(activity, null, startPage, pageSize, callback);
    }

    @Override
    protected boolean parseResponse(boolean isRefresh, ResponseData<FriendListData> response) {
        boolean isSuccess;
        // Code 0 means success and the friends are appended to the adapter. On failure, a refresh
        // switches the page to the error state, while a load-more only shows a toast so rows
        // already loaded stay visible.
        if (response.code == 0) {
            ((FriendListAdapter) adapter).addItems(response.data.friend);
            isSuccess = true;
        } else {
            if (isRefresh) {
                setState(EmptyLayout.LOAD_ERROR);
            } else {
                ToastUtil.showToast(activity, R.string.error_msg);
            }
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    protected BaseListAdapter<?> createAdapter() {
        return new FriendListAdapter();
    }

    @Override
    public TypeReference<ResponseData<FriendListData>> getTypeReference() {
        // The anonymous subclass keeps the full generic type at runtime so Jackson can decode the
        // nested FriendListData.
        return new TypeReference<ResponseData<FriendListData>>() {
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("com.lx.lcsp.ACTION_FRIEND_MSG_NOTIFICATION");
        // The receiver is registered on the host activity here and must be removed in onDestroy,
        // otherwise the activity keeps a reference to this fragment.
        activity.registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(msgReceiver);
    }

    private BroadcastReceiver msgReceiver = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The badge is only shown while the started flag is set; broadcasts that arrive
            // otherwise are ignored.
            if (started) {
                fansTag.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // On every resume the stored flag replaces whatever the receiver set, hiding the badge
        // unless the flag is true.
        boolean hasFriendMsgTag = UserPrefsHelper.getBoolean(activity, "hasFriendMsgTag");
        if (!hasFriendMsgTag) {
            fansTag.setVisibility(View.GONE);
        } else {
            fansTag.setVisibility(View.VISIBLE);
        }

    }
}
