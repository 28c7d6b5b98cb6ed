/*
 * Pull-to-refresh list of together items that also handles each item's actions. The adapter calls
 * back for delete, praise, reply add, reply list, content click and long press, and each of these
 * either sends a TogetherApi request or starts an activity. Fragment arguments set groupId and
 * circleType; without arguments, the host activity's id extra selects the user. operationParams is
 * one shared map: each action overwrites its type entry just before passing it, with a count, to
 * b.a.a_2.a. A long press dims the window and opens the report popup, whose buttons come back
 * through onClick, and PopupDismissListener restores the alpha.
 */
package com.lx.lcsp.contact.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lx.lcsp.R;
import com.lx.lcsp.common.ApiService;
import com.lx.lcsp.common.ApiServiceImpl;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.CircleType;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshFragment;
import com.lx.lcsp.common.callback.ActivityCallback;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.http.UserPrefsHelper;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.contact.activity.TogetherActionListener;
import com.lx.lcsp.contact.activity.TogetherDetailActivity;
import com.lx.lcsp.contact.activity.TogetherListActivlty;
import com.lx.lcsp.contact.adapter.OnTogetherActionListener;
import com.lx.lcsp.contact.adapter.OnTogetherLongClickListener;
import com.lx.lcsp.contact.adapter.TogetherListAdapter;
import com.lx.lcsp.contact.api.TogetherApi;
import com.lx.lcsp.contact.api.TogetherApiImpl;
import com.lx.lcsp.contact.entity.TogetherInfo;
import com.lx.lcsp.contact.entity.TogetherListData;
import com.lx.lcsp.home.activity.ReplyAddActivity;
import com.lx.lcsp.home.activity.ReplyListActivity;
import com.lx.lcsp.main.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * Lists togethers for a group tab when circleType is set, otherwise for one user. circleType decides
 * login, the request and the logged operation type.
 */
public class TogetherListFragment extends BasePullToRefreshFragment<TogetherListData> implements
		TogetherActionListener, OnTogetherActionListener, OnTogetherLongClickListener {
	/**
	 * Used for the list, delete and praise requests, and also passed as the replyHandler extra to
	 * ReplyAddActivity and ReplyListActivity.
	 */
	private TogetherApi togetherService = new TogetherApiImpl();
	/**
	 * Null selects the per-user list and a non-null value selects a group tab; requestData and
	 * onDelete branch on it.
	 */
	private CircleType circleType;
	private String groupId;
	private String userInfoId;
	private PopupWindow reportPopup;
	private ApiService reportService = new ApiServiceImpl();
	/**
	 * Id of the item last long-pressed, which sendReport reports; it stays empty until the first
	 * long press.
	 */
	private String reportTargetId = "";
	/**
	 * Created once with the fragment and attached to the popup in initReportPopup.
	 */
	private PopupDismissListener dismissListener = new PopupDismissListener(this);
	/**
	 * Shared by every action and by PraiseCallback; only the type key is written, and each write
	 * replaces the previous value.
	 */
	Map<String, String> operationParams = new HashMap<String, String>();

	@Override
	protected void initViews(View view) {
		/* 用户根据args传入的参数来确定当前展示页. */
		if (getArguments() != null) {
			groupId = getArguments().getString("groupId");
			circleType = (CircleType) getArguments().get("tabStripTag");
		} else { /* 其他页展示. */
			// Without arguments the user id comes from the host activity's "id" extra and circleType
			// stays null, so requests go to the per-user list.
			userInfoId = activity.getIntent().getStringExtra("id");
		}
		// The arguments are read before the base setup runs, so groupId, circleType and userInfoId
		// are already set when it does.
		super.initViews(view);
		// Inside TogetherListActivlty the fragment registers itself with the activity; onAction
		// then reloads the list.
		if (activity instanceof TogetherListActivlty) {
			((TogetherListActivlty) activity).addRefreshListener(this);
		}
		/* 设置列表为空时 提示文字. */
		getEmptyLayout().setNoDataDesc("还没有发布任何内容");
		// The popup is built here, and both of its buttons route clicks to this fragment's
		// onClick.
		initReportPopup();
	}

	private void initReportPopup() {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_repory, null);
		contentView.findViewById(R.id.button_report_report).setOnClickListener(this);
		contentView.findViewById(R.id.button_report_cancel).setOnClickListener(this);
		reportPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		reportPopup.setAnimationStyle(R.style.PopupAnimation);
		reportPopup.setOutsideTouchable(true);
		reportPopup.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		reportPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Dismissal by either button or by a touch outside goes through dismissListener, which
		// clears the dim set in onLongPress.
		reportPopup.setOnDismissListener(dismissListener);
	}

	@Override
	protected boolean needLogin() {
		// circleType is re-read here so the answer does not depend on initViews having run. Login is
		// required only for a group tab.
		if (getArguments() != null) {
			circleType = (CircleType) getArguments().get("tabStripTag");
		}
		return circleType != null;
	}

	@Override
	protected void requestData(int page, int size, JsonCallback<ResponseData<TogetherListData>> callback) {
		// A group tab requests by circleType and groupId; otherwise the list is requested by
		// userInfoId. page and size are passed through unchanged.
		if (circleType != null) {
			togetherService.listGroupTogethers(activity, circleType, groupId, page, size, callback);
		} else {
			System.out.println("userInfoId: " + userInfoId);
			togetherService.listUserTogethers(activity, userInfoId, page, size, callback);
		}
	}

	@Override
	protected boolean parseResponse(boolean isReload, ResponseData<TogetherListData> respObj) {
		// Returns true only for code 0, after appending respObj.data.together to the adapter. On a
		// failed reload the page switches to the load-error state; on a failed non-reload request
		// only a toast is shown and the loaded items stay.
		boolean handled = false;
		if (respObj.code == 0) {
			((TogetherListAdapter) this.adapter).addItems(respObj.data.together);
			handled = true;
		} else {
			if (isReload) {
				setState(EmptyLayout.LOAD_ERROR);
			} else {
				ToastUtil.showMessage(activity, R.string.error_msg);
			}
		}
		return handled;
	}

	@Override
	protected BaseListAdapter<TogetherInfo> createAdapter() {
		// The adapter sends item actions to the On... handlers here and long presses to
		// onLongPress.
		TogetherListAdapter adapter = new TogetherListAdapter();
		adapter.setActionListener(this);
		adapter.setLongClickListener(this);
		return adapter;
	}

	@Override
	public TypeReference<ResponseData<TogetherListData>> getTypeReference() {
		// The anonymous subclass keeps the full generic type ResponseData<TogetherListData> for
		// JSON mapping.
		return new TypeReference<ResponseData<TogetherListData>>() {
		};
	}

	@Override
	public void onDelete(final TogetherInfo info) {
		showLoadingDialog();
		// The type is delete_group on a group tab and delete_friends on the per-user list. It is
		// passed on before the request is sent, so it is recorded whatever the server answers.
		if (circleType != null) {
			operationParams.put("type", "delete_group");
		} else {
			operationParams.put("type", "delete_friends");
		}
		b.a.a_2.a("together_operation", operationParams, 1);
		togetherService.deleteTogether(activity, info.id, new ActivityCallback<Object>(Object.class, (BaseActivity) activity) {
			@Override
			public void handleData(Object data) {
				// On success the unread tag is cleared first, and then the item is removed from
				// the adapter.
				clearTogetherMsgTag(info);
				ToastUtil.showToast(TogetherListFragment.this.activity, "删除成功！");
				adapter.removeItem(info);
			}
		});
	}

	@Override
	public void onReplyAdd(TogetherInfo info) {
		// Guests are sent to login instead. Request code 2 lets onActivityResult record reply_add
		// when the reply screen returns RESULT_OK with data.
		if (AppState.userInfo == null) {
			startActivity(new Intent(activity, LoginActivity.class));
		} else {
			Intent intent = new Intent(activity, ReplyAddActivity.class);
			intent.putExtra("id", info.id);
			intent.putExtra("replyHandler", togetherService);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onReplyList(TogetherInfo info) {
		Intent intent = new Intent(activity, ReplyListActivity.class);
		intent.putExtra("id", info.id);
		intent.putExtra("replyHandler", togetherService);
		// The replyRemove extra is added only when the logged-in user is the item's author.
		if (AppState.userInfo != null && info.author != null && AppState.userInfo.id.equals(info.author.id)) {
			intent.putExtra("replyRemove", true);
		}
		clearTogetherMsgTag(info);
		// Request code 1 lets onActivityResult record reply_delete, using the number of replies
		// removed as the count.
		startActivityForResult(intent, 1);
	}

	// 点击了该聚会的回复列表消息，未读消息数设置成0，并且把该聚会Id从hasTogetherMsgTag中删除。
	final void clearTogetherMsgTag(TogetherInfo info) {
		// Only the author's own items are changed; for anyone else this method does nothing.
		if (AppState.userInfo != null && info.author != null && AppState.userInfo.id.equals(info.author.id)) {
			if (info.unreadRepliesCount > 0)
				info.unreadRepliesCount = 0;
			String hasTogetherMsgTag = UserPrefsHelper.getString(activity, "hasTogetherMsgTag");
			if (!TextUtils.isEmpty(hasTogetherMsgTag)) {
				// The stored value is read as comma-terminated ids. For id a1, "a1,b2," becomes
				// "b2,". An empty or missing value is left as it is.
				UserPrefsHelper.putString(activity, "hasTogetherMsgTag", hasTogetherMsgTag.replaceAll(info.id + ",", ""));
			}
		}
	}
	
	@Override
	public void onPraised(TogetherInfo info) {
		if (AppState.userInfo == null) {
			startActivity(new Intent(activity, LoginActivity.class));
		} else {
			showLoadingDialog();
			int praiseType = info.praised ? 2 : 1; /* 该数据有没有被点赞 true cancle praise. */
			// Both values reflect the state before the request; PraiseCallback flips praised only
			// after the server succeeds.
			int messageResId = info.praised ? R.string.together_cancel_praised_ok : R.string.together_praised_ok;
			togetherService.praiseTogether(activity, info.id, praiseType,
					new PraiseCallback(this, Object.class, (BaseActivity) activity, info, messageResId));
		}
	}

	@Override
	public void onContentClick(TogetherInfo info) {
		Intent intent = new Intent(activity, TogetherDetailActivity.class);
		intent.putExtra("togetherInfo", info);
		// Request code 0 has no branch in onActivityResult.
		startActivityForResult(intent, 0);
		clearTogetherMsgTag(info);
	}

	@Override
	public void onLongPress(TogetherInfo info) {
		// Guests get no popup. Otherwise the id is saved for sendReport, the window is dimmed to
		// 0.5, and the popup is shown at the bottom over listView.
		if (AppState.userInfo != null) {
			reportTargetId = info.id;
			setWindowAlpha(0.5f);
			reportPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons dismiss the popup, which restores the alpha through dismissListener; only
		// the report button sends the saved id. Every click, including clicks on other views,
		// still reaches the base class.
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
		// Sends reportTargetId with the fixed argument 2; ReportCallback shows the outcome as a
		// toast.
		reportService.sendInform(activity, reportTargetId, 2, new ReportCallback(this));
	}



	@Override
	public void onAction() {
		refreshData(); /* Refresh Action 调用的位置. */
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 needs RESULT_OK and a non-null intent. Code 1 also needs removeCount above zero
		// and passes it as the count, so removing 3 replies passes 3.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			operationParams.put("type", "reply_add");
			b.a.a_2.a("together_operation", operationParams, 1);
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			int removeCount = data.getIntExtra("removeCount", 0);
			if (removeCount > 0) {
				operationParams.put("type", "reply_delete");
				b.a.a_2.a("together_operation", operationParams, removeCount);
			}
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void setWindowAlpha(float alpha) {
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Attributes are reapplied only when the alpha actually changes, so repeating the same
		// value, such as 1 on a second dismissal, does nothing.
		if (alpha != layoutParams.alpha) {
			layoutParams.alpha = alpha;
			window.setAttributes(layoutParams);
		}
	}

}
