/*
 * Shows a paged, pull-to-refresh list of replies fetched through a RequestApi taken from the
 * starting intent, and lets permitted users delete one from a bottom popup menu. Tapping an item
 * stores selectedPosition and opens the popup; choosing delete dismisses it and sends the request
 * through the same RequestApi. The delete callback increments removeCount and refreshes, and on
 * finish a non-zero removeCount turns the result into RESULT_OK with the count and up to three
 * leading replies.
 */
package com.lx.lcsp.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseListAdapter;
import com.lx.lcsp.common.base.BasePullToRefreshActivity;
import com.lx.lcsp.common.callback.JsonCallback;
import com.lx.lcsp.common.callback.RequestApi;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.entity.ResponseData;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ToastUtil;
import com.lx.lcsp.common.view.EmptyLayout;
import com.lx.lcsp.home.adapter.ReplyAdapter;
import com.lx.lcsp.home.entity.ReplyInfo;
import com.lx.lcsp.home.entity.ReplyListData;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

public class ReplyListActivity extends BasePullToRefreshActivity<ReplyListData> {

	private String replyId;

	/**
	 * Read from the replyHandler extra in initData; both page loads and deletions go through it,
	 * so it is null until initData runs.
	 */
	private RequestApi replyHandler;

	private RelativeLayout replyContent;

	/**
	 * Dimming overlay shown with the popup and hidden by ReplyPopupDismissListener, hence package
	 * access.
	 */
	View blackShade;

	private PopupWindow popupWindow;

	/**
	 * From the replyRemove extra; when true any reply opens the delete menu, otherwise only the
	 * signed-in user's own replies do.
	 */
	private boolean canRemove;

	private int selectedPosition;

	int removeCount;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reply_list);

		// On KitKat and later the custom action bar gets a top margin equal to the status bar
		// height so it sits below the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LayoutParams lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = DisplayUtil.getStatusBarHeight(this);
			findViewById(R.id.custom_actionbar).setLayoutParams(lp);
		}

		blackShade = findViewById(R.id.black_shade);
		replyContent = (RelativeLayout) findViewById(R.id.reply_content);
		
		showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
	}

	@Override
	protected void initData(Bundle data) {
		Intent intent = getIntent();
		replyId = intent.getStringExtra("id");
		canRemove = intent.getBooleanExtra("replyRemove", false);
		replyHandler = (RequestApi) intent
				.getSerializableExtra("replyHandler");
	}

	@Override
	protected void onListReady() {
		Intent intent = getIntent();
		intent.getStringExtra("replyEmpty");
		getEmptyLayout().setTextColorId(R.color.black_alpha_30);
		getEmptyLayout().setEmptyContent(R.drawable.image_reply_empty, "还没有任何评论");
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		getIntent().getStringExtra("replyTitle");
		return new CustomActionBarInfo("更多评论");
	}

	@Override
	protected void requestData(int pageNum, int pageSize,
			JsonCallback<ResponseData<ReplyListData>> callback) {
		replyHandler.request(this, replyId, pageNum, pageSize, callback);
	}

	@Override
	protected boolean parseResponse(boolean isRefresh,
			ResponseData<ReplyListData> result) {
		// Code 0 appends the page's replies; on failure a refresh shows the error state, while a
		// later page only toasts and keeps the items already loaded.
		if (result.code == 0) {
			((ReplyAdapter)adapter).addItems(result.data.replies);
			return true;
		}
		if (isRefresh) {
			setState(EmptyLayout.LOAD_ERROR);
		}
		else {
			ToastUtil.showToast(app, R.string.error_msg);
		}
		return false;
	}

	private void showReplyMenu(int position) {
		if (popupWindow == null) {
			createPopupWindow();
		}
		selectedPosition = position;

		blackShade.setVisibility(View.VISIBLE);
		popupWindow.showAtLocation(replyContent, Gravity.BOTTOM, 0, 0);
	}

	private void createPopupWindow() {
		View popView = View.inflate(app, R.layout.item_reply_list_popup, null);

		TextView delete = (TextView) popView.findViewById(R.id.reply_delete);
		delete.setOnClickListener(this);
		TextView cancel = (TextView) popView.findViewById(R.id.reply_cancel);
		cancel.setOnClickListener(this);

		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		// A background drawable is set so the PopupWindow can be dismissed by touching outside it
		// or pressing back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		
		//popupWindow dismiss listener
		popupWindow.setOnDismissListener(new ReplyPopupDismissListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reply_delete:
			// Dismissing first lets the dismiss listener hide the shade before the loading dialog
			// appears.
			popupWindow.dismiss();
			deleteSelectedReply();
			break;

		case R.id.reply_cancel:
			popupWindow.dismiss();
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void finishWithResult() {
		// With no deletions the result is left to the base class; otherwise, for example, 10
		// remaining items send the first 3 and 2 items send both.
		if (removeCount > 0) {
			resultCode = RESULT_OK;
			resultIntent.putExtra("removeCount", removeCount);
			ArrayList<ReplyInfo> replyInfos = new ArrayList<ReplyInfo>();
			for (int i = 0; i < 3 && i < adapter.getCount(); i++) {
				replyInfos.add((ReplyInfo) adapter.getItems().get(i));
			}
			resultIntent.putExtra("replyInfos", replyInfos);
		}

		super.finishWithResult();
	}

	private void deleteSelectedReply() {
		showLoadingDialog();
		
		// Reads the reply at the position showReplyMenu stored; its id goes to the RequestApi's
		// delete overload with a ReplyDeleteCallback.
		ReplyInfo info = (ReplyInfo) adapter.getItems().get(selectedPosition);
		replyHandler.request(this, info.id, new ReplyDeleteCallback(this,
				Object.class, this));
	}
	
	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position,
			long id) {	
		ReplyInfo info = (ReplyInfo) adapter.getItems().get(position);
		// The null check on AppState.userInfo means a signed-out user opens the menu only when
		// canRemove is true.
		if (canRemove || (AppState.userInfo != null && info.replyUser.id.equals(AppState.userInfo.id))) {
			showReplyMenu(position);
		}
	}
	
	@Override
	protected BaseListAdapter<?> createAdapter() {
		return new ReplyAdapter();
	}

	@Override
	public TypeReference<ResponseData<ReplyListData>> getTypeReference() {
		return new ReplyListTypeReference(this);
	}
}
