/*
 * Shows a pull-to-refresh list of TimelyInfo posts for one FavourType tab, taken from the
 * "tabStripTag" argument. Pages are fetched through TimelyHelpApi and decoded with
 * TimelyListTypeReference. Row actions from TimelyAdapter delete a post or open the reply-add or
 * reply-list screens, and an item click opens a detail screen. Results come back through
 * onActivityResult by request code, and clickedPosition, set when a screen is opened, picks the
 * row to patch. A long press by a signed-in user opens a report popup and sends a report for
 * reportTimelyId. Between onCreate and onDestroy the fragment is registered with its
 * FavourActivity, which lets that activity call onTimelyInfoReady.
 */
package com.lx.lcsp.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.FavourType;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshFragment;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.home.activity.FavourActivity;
import com.lx.lcsp.home.activity.FavourDetailActivity;
import com.lx.lcsp.home.activity.ReplyAddActivity;
import com.lx.lcsp.home.activity.ReplyListActivity;
import com.lx.lcsp.home.activity.TimelyInfoCallback;
import com.lx.lcsp.home.adapter.TimelyActionCallback;
import com.lx.lcsp.home.adapter.TimelyAdapter;
import com.lx.lcsp.home.api.TimelyHelpApi;
import com.lx.lcsp.home.api.TimelyHelpApiImpl;
import com.lx.lcsp.home.entity.TimelyInfo;
import com.lx.lcsp.home.entity.TimelyListData;
import com.lx.lcsp.main.activity.LoginActivity;

import analytics.agent.Analytics;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class FavourListFragment extends BasePullToRefreshFragment<TimelyListData> implements OnItemLongClickListener,
		TimelyActionCallback, TimelyInfoCallback {

	/**
	 * Tab shown by this instance. It is compared with MY_PUBLISH, and its code is compared with
	 * TimelyInfo.type.
	 */
	private FavourType tabType;

	private TimelyHelpApi timelyService = new TimelyHelpApiImpl();

	/**
	 * Adapter index of the row whose screen was opened last. onActivityResult edits the row at
	 * this index, so it must still name the same item when the result arrives.
	 */
	private int clickedPosition;

	private ApiService reportService = new ApiServiceImpl();

	private PopupWindow reportPopup;

	/**
	 * Id of the last long-pressed post. sendReport sends whatever id is held here.
	 */
	private String reportTimelyId = "";

	private DismissResetListener dismissListener = new DismissResetListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast on the next line needs a FavourActivity host, or it throws. Registering here
		// and removing in onDestroy limits onTimelyInfoReady calls to the fragment's lifetime.
		super.onCreate(savedInstanceState);
		((FavourActivity) activity).addCallback(this);
	}

	@Override
	public void onDestroy() {
		((FavourActivity) activity).removeCallback(this);
		super.onDestroy();
	}

	@Override
	protected void initViews(View rootView) {
		// Without arguments, tabType keeps its previous value.
		if (getArguments() != null)
			this.tabType = (FavourType) getArguments().get("tabStripTag");
		super.initViews(rootView);
		listView.setBackgroundColor(getResources().getColor(R.color.article_details_bg));
		// The pull-to-refresh view wraps the real ListView, so the long-click listener must go on
		// this inner view.
		ListView mListView = listView.getRefreshableView();
		mListView.setOnItemLongClickListener(this);
		getEmptyLayout().setEmptyImages(R.drawable.image_empty_default_grey, R.drawable.image_no_login_grey,
				R.drawable.image_empty_default_grey, R.drawable.image_empty_default_grey);
		getEmptyLayout().setTextColorId(R.color.black_alpha_30);
		getEmptyLayout().setNoDataDesc("还没有发布任何内容");
		initReportPopup();
	}

	/**
	 * Builds the popup each time initViews runs. Both buttons send clicks to this fragment's
	 * onClick. The last constructor argument makes the popup focusable. The background drawable is
	 * set as well, so it closes on an outside touch.
	 */
	private void initReportPopup() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_repory, null);
		contentView.findViewById(R.id.button_report_report).setOnClickListener(this);
		contentView.findViewById(R.id.button_report_cancel).setOnClickListener(this);
		reportPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		reportPopup.setAnimationStyle(R.style.PopupAnimation);
		reportPopup.setOutsideTouchable(true);
		reportPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		reportPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		reportPopup.setOnDismissListener(dismissListener);
	}

	@Override
	protected void requestData(int start, int limit, JsonCallback<ResponseData<TimelyListData>> handler) {
		// Requests one page for the current tab, using the start and limit that the base class
		// supplies.
		timelyService.getTimelyHelpList(activity, tabType, start, limit, handler);
	}

	@Override
	protected boolean needLogin() {
		// Reads the tab again here, so the answer does not depend on initViews having run first;
		// this line expects the arguments to be set. Only the MY_PUBLISH tab needs a signed-in
		// user.
		tabType = (FavourType) getArguments().get("tabStripTag");
		return tabType == FavourType.MY_PUBLISH;
	}

	@Override
	protected BaseListAdapter<TimelyInfo> createAdapter() {
		TimelyAdapter adapter = new TimelyAdapter();
		adapter.setListener(this);
		return adapter;
	}

	@Override
	protected boolean parseResponse(boolean firstData, ResponseData<TimelyListData> responseData) {
		// Code 0 appends the page's items and returns true. On an error, a failed first page
		// switches to the load-error layout, while a failed later page only shows a toast and
		// keeps the rows already loaded.
		if (responseData.code == 0) {
			((TimelyAdapter) adapter).addItems(responseData.data.timelyHelp);
			return true;
		} else if (firstData) {
			setState(EmptyLayout.LOAD_ERROR);
		} else {
			ToastUtil.showToast(activity, R.string.error_msg);
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1: a TimelyInfo returned under "timelyInfo" replaces the row at
		// clickedPosition. If the extra is missing, the row is left as it is.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			TimelyInfo timelyInfo = (TimelyInfo) (data == null ? null : data.getSerializableExtra("timelyInfo"));
			if (timelyInfo != null) {
				((TimelyAdapter) adapter).replaceItem(clickedPosition, timelyInfo);
			}
		} else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// Request code 0 means a reply was added from onSecondAction. The row's count goes up
			// by one in place without a reload, and one reply_add event is logged.
			TimelyInfo timelyInfo = ((TimelyInfo) adapter.getItem(clickedPosition));
			timelyInfo.repliesCount++;
			adapter.notifyDataSetChanged();
			// analyticsParams is one shared map, so each event overwrites "type" before it logs.
			analyticsParams.put("type", "reply_add");
			Analytics.logEvent("favour_operation", analyticsParams, 1);
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// Request code 2 comes from the reply list opened by onThirdAction. For example, a
				// row with 5 replies and removeCount 2 shows 3, and the event is logged with count
				// 2. A missing extra defaults to 0 and changes nothing.
				int removeCount = data.getIntExtra("removeCount", 0);
				if (removeCount > 0) {
					TimelyInfo timelyInfo = ((TimelyInfo) adapter.getItem(clickedPosition));
					timelyInfo.repliesCount -= removeCount;
					adapter.notifyDataSetChanged();
				}
				if (removeCount > 0) {
					analyticsParams.put("type", "reply_delete");
					Analytics.logEvent("favour_operation", analyticsParams, removeCount);
				}
			}
		}
	}

	@Override
	public void onTimelyInfoReady(TimelyInfo timelyInfo) {
		// Reloads only for posts that belong on this tab. MY_PUBLISH reloads for every type; other
		// tabs reload only when tabType.code equals the post's type.
		if (tabType == FavourType.MY_PUBLISH || tabType.code == timelyInfo.type) {
			refreshData();
		}
	}

	@Override
	public void onFirstAction(int position, final TimelyInfo info) {
		// Shows the loading dialog, then asks the server to delete the post. FavourDeleteHandler
		// handles a successful reply.
		showLoadingDialog();
		timelyService.deleteTimelyHelp(activity, info.id, new FavourDeleteHandler(this, Object.class,
				(BaseActivity) activity, info));
	}

	@Override
	public void onSecondAction(int position, TimelyInfo info) {
		Intent intent = new Intent();
		// Signed-out users are sent to login. clickedPosition stays unchanged here, because login
		// is not started for a result.
		if (AppState.userInfo == null) {
			intent.setClass(activity, LoginActivity.class);
			startActivity(intent);
			return;
		} else {
			intent.setClass(activity, ReplyAddActivity.class);
			intent.putExtra("replyTitle", "写评论");
			intent.putExtra("id", info.id);
			// The service goes into the intent, so the TimelyHelpApi type has to be Serializable
			// or Parcelable for putExtra to accept it.
			intent.putExtra("replyHandler", timelyService);
			startActivityForResult(intent, 0);
		}
		// Set after launch; the row is read later, when onActivityResult runs for request code 0.
		clickedPosition = position;
	}

	@Override
	public void onThirdAction(int position, TimelyInfo info) {
		Intent intent = new Intent(activity, ReplyListActivity.class);
		intent.putExtra("replyTitle", "更多回复");
		intent.putExtra("id", info.id);
		intent.putExtra("replyHandler", timelyService);
		// The reply screen is allowed to remove replies only when the signed-in user wrote the
		// post.
		if (AppState.userInfo != null && info.userInfo != null && AppState.userInfo.id.equals(info.userInfo.id)) {
			intent.putExtra("replyRemove", true);
		}
		// Opening the replies counts as reading them, so the unread state is cleared before the
		// screen starts.
		clearUnreadFlag(info);
		startActivityForResult(intent, 2);
		clickedPosition = position;
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
		// The detail screen is started without a result, but clickedPosition is still recorded.
		TimelyInfo timelyInfo = (TimelyInfo) adapter.getItem(position);
		Intent intent = new Intent(activity, FavourDetailActivity.class);
		intent.putExtra("timelyInfo", timelyInfo);
		clearUnreadFlag(timelyInfo);
		startActivity(intent);
		clickedPosition = position;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A signed-out user gets no report popup, and returning false leaves the long press
		// unconsumed.
		if (AppState.userInfo == null) {
			return false;
		}
		// The inner list's position is taken as one past the adapter index, so position 1 reads
		// item 0.
		TimelyInfo timelyInfo = (TimelyInfo) adapter.getItem(position - 1);
		reportTimelyId = timelyInfo.id;
		// Dims the activity window to half opacity while the popup is shown.
		setWindowAlpha(0.5f);
		reportPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Both popup buttons close the popup, and only the report button also sends the report.
		// Every click, these two included, is then passed to the base class.
		switch (v.getId()) {
		case R.id.button_report_report:
			reportPopup.dismiss();
			sendReport();
			break;
		case R.id.button_report_cancel:
			reportPopup.dismiss();
			break;
		}
		super.onClick(v);
	}

	public void sendReport() {
		// Reports the last long-pressed id, passing the constant 1 as the third argument.
		// ReportResponseHandler handles the reply.
		reportService.sendInform(activity, reportTimelyId, 1, new ReportResponseHandler(this));
	}

	// For the user's own posts: clears the unread reply count and drops the id from the stored unread list
	void clearUnreadFlag(TimelyInfo timelyInfo) {
		// A post by someone else, or any post while signed out, leaves both the count and the
		// stored list untouched.
		if (AppState.userInfo != null && timelyInfo.userInfo != null
				&& AppState.userInfo.id.equals(timelyInfo.userInfo.id)) {
			// Notifies the adapter only when there was a count to clear.
			if (timelyInfo.unreadRepliesCount > 0) {
				timelyInfo.unreadRepliesCount = 0;
				adapter.notifyDataSetChanged();
			}
			
			// The stored value is a list of ids, each followed by a comma. Clearing "b2" turns
			// "a1,b2," into "a1,", and only a whole id is matched: "12" leaves "112," as it is.
			String msgString = UserPrefsHelper.getString(activity, "hasFavourMsgTag");
			if (!TextUtils.isEmpty(msgString)) {
				// The comma added at the front and later dropped lets the first id match as well.
				// For id b2, "b2,c3," becomes ",b2,c3,", then ",c3,", then "c3,".
				msgString = ("," + msgString).replace("," + timelyInfo.id + ",", ",").substring(1);
				UserPrefsHelper.putString(activity, "hasFavourMsgTag", msgString);
			}
		}
	}

	/**
	 * Parameters shared by every favour_operation event in onActivityResult.
	 */
	Map<String, String> analyticsParams = new HashMap<String, String>();

	@Override
	public TypeReference<ResponseData<TimelyListData>> getTypeReference() {
		// Type token used to parse list pages; each call returns a new instance.
		return new TimelyListTypeReference(this);
	}
	
	/**
	 * Sets the alpha of the whole activity window, where 0.5 dims it behind the report popup. If
	 * the value is unchanged, setAttributes is skipped.
	 */
	public void setWindowAlpha(float alpha) {
		Window mWindow = getActivity().getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		if (alpha == lp.alpha) {
			return;
		}
		lp.alpha = alpha;
		mWindow.setAttributes(lp);
	}

}
