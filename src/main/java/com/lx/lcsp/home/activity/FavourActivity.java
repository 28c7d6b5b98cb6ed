/*
 * Hosts three FavourListFragment tabs, one per FavourType, and relays newly published favours to
 * every listener registered through addCallback. Selecting action-bar position 3 opens the login
 * screen for an anonymous user, or FavourPublishActivity with request code 1 for a logged-in one.
 * A successful result carries a TimelyInfo under "timelyHelp", which is handed to each registered
 * callback in registration order. onResume shows or hides the message tag on the third tab from a
 * comma-separated preference. A broadcast receiver for the favour-message action is registered in
 * onStart and unregistered in onStop.
 */
package com.lx.lcsp.home.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.FavourType;
import com.lx.lcsp.common.base.BaseViewPagerActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ViewPageInfo;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.home.entity.TimelyInfo;
import com.lx.lcsp.home.fragment.FavourListFragment;
import com.lx.lcsp.main.activity.LoginActivity;

import java.util.ArrayList;

public class FavourActivity extends BaseViewPagerActivity {
    /**
     * Listeners for freshly published favours; because this is a list, a callback added twice is
     * notified twice, and removeCallback drops one occurrence per call.
     */
    private ArrayList<TimelyInfoCallback> timelyCallbacks = new ArrayList<TimelyInfoCallback>();
    private IntentFilter favourFilter = new IntentFilter("com.lx.lcsp.ACTION_FAVOUR_MSG_NOTIFICATION");
    private BroadcastReceiver favourReceiver = new FavourBroadcastReceiver(this);
    @Override
    protected ArrayList<ViewPageInfo> getPageInfos() {
        ArrayList<ViewPageInfo> pageInfos = new ArrayList<ViewPageInfo>();
        // Page order fixes the indexes used elsewhere: 0 and 1 are the HUNT and AFFAIRS lists, and
        // 2 is MY_PUBLISH, which onResume tags by index 2.
        pageInfos.add(new ViewPageInfo("","求助",createTabArgs(FavourType.HUNT), FavourListFragment.class));
        pageInfos.add(new ViewPageInfo("","招贤",createTabArgs(FavourType.AFFAIRS), FavourListFragment.class));
        pageInfos.add(new ViewPageInfo("","我的发布",createTabArgs(FavourType.MY_PUBLISH), FavourListFragment.class));
        return pageInfos;
    }
    @Override
    protected CustomActionBarInfo createActionBarInfo() {
        return new CustomActionBarInfo("", R.drawable.icon_plus_white);
    }
    
    @Override
    public void onSelected(int position) {
        // Any other position goes to the base class; an anonymous user gets LoginActivity without
        // a request code, so nothing comes back to onActivityResult.
        if(position == 3) {
            Intent it = new Intent();
            if(AppState.userInfo == null) {
                it.setClass(app, LoginActivity.class);
                startActivity(it);
            } else {
                it.setClass(app, FavourPublishActivity.class);
                startActivityForResult(it,1);
            }
        } else {
            super.onSelected(position);
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the publish launch in onSelected; every other result is passed to
        // the base class.
        if(requestCode==1&&resultCode==RESULT_OK){
            TimelyInfo info  = (TimelyInfo)data.getSerializableExtra("timelyHelp");
            dispatchTimelyInfo(info);
            
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    private void dispatchTimelyInfo(TimelyInfo timelyInfo) {
        for (TimelyInfoCallback callback : timelyCallbacks) {
            callback.onTimelyInfoReady(timelyInfo);
        }
    }
    public void addCallback(TimelyInfoCallback callback) {
        timelyCallbacks.add(callback);
    }
    
    public void removeCallback(TimelyInfoCallback callback) {
        timelyCallbacks.remove(callback);
    }
    public void onResume() {
        super.onResume();
        String favourMsgTags = UserPrefsHelper.getString(app, "hasFavourMsgTag");
        String[] tags = null;
        // The tag shows when the preference splits into at least one element. "3,7" gives two
        // elements and shows it. A missing or empty value hides it, and so does ",", because
        // Java's split drops trailing empty strings and returns length 0.
        if (!TextUtils.isEmpty(favourMsgTags)) {
            tags = favourMsgTags.split(",");
        }
        if (tags == null || tags.length == 0) {
            pagerAdapter.hideMsgTag(2);
        } else {
            pagerAdapter.showMsgTag(2);
        }
            
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and removing in onStop keeps the pair balanced over the visible
        // lifetime; unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        registerReceiver(favourReceiver, favourFilter);
    }
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(favourReceiver);
    }
}
