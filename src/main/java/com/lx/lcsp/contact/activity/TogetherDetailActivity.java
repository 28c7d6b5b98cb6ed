/*
 * Shows one post in detail, with its content entries, up to three replies and a praise button, and
 * opens the reply add and reply list screens. initData takes a TogetherInfo from the intent and
 * sends only its id to load the detail. bindDetail then replaces that object with the loaded one
 * and builds the views. Results from the reply screens change the local reply list, which is
 * redrawn and logged to analytics. Replying and praising send a logged-out user to login first.
 */
package com.lx.lcsp.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.view.CicraleView;
import com.lx.lcsp.contact.api.TogetherApi;
import com.lx.lcsp.contact.api.TogetherApiImpl;
import com.lx.lcsp.contact.entity.TogetherDetailData;
import com.lx.lcsp.contact.entity.TogetherInfo;
import com.lx.lcsp.home.activity.ReplyAddActivity;
import com.lx.lcsp.home.activity.ReplyListActivity;
import com.lx.lcsp.home.entity.EntryInfo;
import com.lx.lcsp.home.entity.ReplyInfo;
import com.lx.lcsp.main.activity.LoginActivity;
import analytics.agent.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TogetherDetailActivity extends BaseActivity {
	
	/**
	 * This starts as the intent's copy and is replaced in bindDetail; the reply results in
	 * onActivityResult change this same object.
	 */
	private TogetherInfo togetherInfo;
	
	private LinearLayout entryGroup;
	private RelativeLayout replyModule;
	private LinearLayout replyGroup;
	private TextView replyMoreText;
	private LinearLayout replyEmptyView;

	private ImageView navBack;
	private ImageView replyAddButton;
	private ImageView replyListButton;
	ImageView praisedButton;
	
	private TogetherApi togetherApi = new TogetherApiImpl();
	
	/**
	 * This is a shared analytics map whose "type" key is overwritten before each event.
	 */
	Map<String, String> replyParams = new HashMap<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_together_detail);
        entryGroup = (LinearLayout)findViewById(R.id.together_entry_group);
        replyModule = (RelativeLayout)findViewById(R.id.together_reply_module);
        replyGroup = (LinearLayout)findViewById(R.id.replay_group);
        replyMoreText = (TextView)findViewById(R.id.repaly_more);
        replyMoreText.setOnClickListener(this);
        replyEmptyView = (LinearLayout)findViewById(R.id.repaly_empty);
        navBack = (ImageView)findViewById(R.id.nav_back);
        navBack.setOnClickListener(this);
        
        replyAddButton = (ImageView)findViewById(R.id.together_reply_add);
        replyAddButton.setOnClickListener(this);
        replyListButton = (ImageView)findViewById(R.id.together_reply_list);
        replyListButton.setOnClickListener(this);
        praisedButton = (ImageView)findViewById(R.id.together_praised);
        praisedButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    	// The intent must carry a "togetherInfo" extra, because loadDetail reads its id straight
    	// away.
    	togetherInfo = (TogetherInfo) getIntent().getSerializableExtra("togetherInfo");
    	loadDetail();
    }
    
    private void loadDetail() {
    	showLoadingDialog();
    	// Only the id is sent; TogetherDetailCallback gets this activity along with the response
    	// type.
    	togetherApi.getTogether(this, togetherInfo.id, new TogetherDetailCallback(this, TogetherDetailData.class, this));
    }
    
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.nav_back:
        	// The inherited resultCode and resultIntent are handed back before the screen closes.
        	setResult(resultCode, resultIntent);
        	finish();
            break;
        case R.id.repaly_more:
        	openReplyList(togetherInfo);
        	break;
        case R.id.together_reply_add:
        	// When AppState.userInfo is null, the user is sent to login instead of the reply
        	// screen.
        	if(AppState.userInfo == null) {
        		startActivity(new Intent(app, LoginActivity.class));
        	} else {
        		openReplyAdd(togetherInfo);
        	}
        	break;
        case R.id.together_reply_list:
        	openReplyList(togetherInfo);
        	break;
        case R.id.together_praised:
        	if(AppState.userInfo == null) {
        		startActivity(new Intent(app, LoginActivity.class));
        	} else {
        		togglePraise(togetherInfo);
        	}
        	break;
        }
    }

    @Override
    protected CustomActionBarInfo getActionBarInfo() {
    	CustomActionBarInfo customActionBarInfo = new CustomActionBarInfo("详情");
    	customActionBarInfo.isLeftImageShow = false;
    	return customActionBarInfo;
    }
    
    void bindDetail(TogetherDetailData data) {
    	// From here on, reply and praise actions use the loaded data instead of the intent's copy.
    	togetherInfo = data.together;
    	
    	ArrayList<EntryInfo> contents = togetherInfo.contents;
    	
    	// entryGroup is not cleared, so each bindDetail call appends one view per content entry.
    	for(int i = 0; i < contents.size(); i++) {
    		addEntryView(contents.get(i));
    	}
    	refreshReplies();
    	if(togetherInfo.praised) {
    		praisedButton.setImageResource(R.drawable.icon_praised_together);
    	} else {
    		praisedButton.setImageResource(R.drawable.icon_praised_white);
    	}
    }
    
    private void addEntryView(EntryInfo entryInfo) {
    	
    	View entryView = View.inflate(getApplicationContext(), R.layout.item_article_entry, null);
    	
		if("text".equals(entryInfo.fieldType)) {
			TextView content = (TextView)entryView.findViewById(R.id.entry_content);
			content.setVisibility(View.VISIBLE);
			content.setText(entryInfo.text);
		} else if("images".equals(entryInfo.fieldType)) {
			ImageView image = (ImageView)entryView.findViewById(R.id.entry_Images);
			image.setVisibility(View.VISIBLE);
			// The image is scaled to the screen width, and the same default drawable is passed for
			// both drawable arguments.
			ImageLoaderUtil.displayImageScaled(entryInfo.url, image, DisplayUtil.getScreenWidth(this), 
					R.drawable.image_together_default, R.drawable.image_together_default);
		} else if("video".equals(entryInfo.fieldType)) {
			
		}
		entryGroup.addView(entryView);
    }
    
    // shows at most three replies; the "more" link appears once there are three or more
    private void refreshReplies() {
    	replyModule.setVisibility(View.VISIBLE);
    	// Old reply views are removed first, so redrawing after a reply change does not duplicate
    	// rows.
    	replyGroup.removeAllViews();
    	if(togetherInfo.replies == null || togetherInfo.replies.size() == 0) {
    		replyMoreText.setVisibility(View.GONE);
    		replyGroup.setVisibility(View.GONE);
    		replyEmptyView.setVisibility(View.VISIBLE);
    	} else {

			replyEmptyView.setVisibility(View.GONE);
			replyGroup.setVisibility(View.VISIBLE);
			// For example, 5 replies show the first three with the more link visible, and 2
			// replies show both with the link hidden.
			for(int i = 0; i < togetherInfo.replies.size() && i < 3; i++) {
				addReplyView(togetherInfo.replies.get(i));
			}
			if(togetherInfo.replies.size() < 3) {
				replyMoreText.setVisibility(View.GONE);
			} else {
				replyMoreText.setVisibility(View.VISIBLE);
			}
    	}
    }
    
    private void addReplyView(ReplyInfo info) {
    	
    	View replyView = View.inflate(getApplicationContext(), R.layout.item_reply_list, null);
    	CicraleView userFace = (CicraleView) replyView.findViewById(R.id.user_face);
		TextView userName = (TextView) replyView.findViewById(R.id.user_name);
		TextView replyTime = (TextView) replyView.findViewById(R.id.reply_time);
		TextView replyContent = (TextView) replyView.findViewById(R.id.reply_content);
		
		// Without a replyUser, the avatar and name keep their inflated defaults, but the time and
		// content are still filled in.
		if(info.replyUser != null) {

			ImageLoaderUtil.displayImageWithPlaceholder(info.replyUser.avatarUrl, userFace, R.drawable.home_atricles_persondefault);
			
			// A profession of 1 shows the real name; any other value shows the nickname.
			if(info.replyUser.profession == 1) {
				userName.setText(info.replyUser.realName);
			} else {
				userName.setText(info.replyUser.nickName);
			}
		}
		replyTime.setText(DateFormatter.formatWithPattern(info.createdAt, "MM-dd HH:mm"));
		replyContent.setText(info.content);
		
		replyGroup.addView(replyView);
    }
    
    public void openReplyAdd(TogetherInfo info) {
    	
    	Intent intent = new Intent(app, ReplyAddActivity.class);
		intent.putExtra("id", info.id);
		// The api object travels as an intent extra, so the receiving screen gets its own handler
		// for reply calls.
		intent.putExtra("replyHandler", togetherApi);
		// The title is built from author.nickName without a null check, so the post's author must
		// be set here.
		intent.putExtra("replyTitle", "@" + info.author.nickName);
		// Request code 0 is matched in onActivityResult to put the new reply first.
		startActivityForResult(intent, 0);
    }

	
	public void openReplyList(TogetherInfo info) {
    	
    	Intent intent = new Intent(app, ReplyListActivity.class);
		intent.putExtra("replyTitle", "更多回复");
		intent.putExtra("id", info.id);
		intent.putExtra("replyHandler", togetherApi);
		// Removal is allowed only when the logged-in user's id equals the post author's id.
		if(AppState.userInfo != null && info.author != null
				&& AppState.userInfo.id.equals(info.author.id)) {
			intent.putExtra("replyRemove", true);
		}
		// Request code 1 returns the edited reply list and the number of replies removed.
		startActivityForResult(intent, 1);
    }
	public void togglePraise(TogetherInfo info) {
		
		showLoadingDialog();
		// 2 withdraws an existing praise, 1 adds one
		int praiseType = info.praised? 2:1;
		// The praised flag is not changed here; the request only sends the type chosen from the
		// current flag.
		togetherApi.praiseTogether(this, info.id, praiseType, new PraiseCallback(this, Object.class, this, info));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(requestCode == 0 && resultCode == Activity.RESULT_OK &&  data != null) {
			
			// The list is created on demand, so the first reply on a post that had none can still
			// be stored.
			if(togetherInfo.replies == null) {
				togetherInfo.replies = new ArrayList<ReplyInfo>();
			}
			// The new reply goes in at index 0, so it shows first among the three visible rows.
			togetherInfo.replies.add(0, (ReplyInfo) data.getSerializableExtra("replyInfo"));
			refreshReplies();
			
			replyParams.put("type", "reply_add");
			Analytics.onEvent("together_operation", replyParams, 1);
		} else if(requestCode == 1 && resultCode == Activity.RESULT_OK &&  data != null) {
			
			if(togetherInfo.replies == null) {
				togetherInfo.replies = new ArrayList<ReplyInfo>();
			}
			ArrayList<ReplyInfo> replyInfos = (ArrayList<ReplyInfo>) data.getSerializableExtra("replyInfos");
			
			// A null list leaves the current replies as they are; otherwise the returned list
			// replaces them completely.
			if(replyInfos != null) {
				togetherInfo.replies.clear();
				togetherInfo.replies.addAll(replyInfos);
				refreshReplies();
			}
			int removeCount = data.getIntExtra("removeCount", 0);
			
			if(removeCount > 0) {
				replyParams.put("type", "reply_delete");
				// removeCount is passed as the event's count, for example 2 deletions log one
				// event with 2, while a single added reply passes 1.
				Analytics.onEvent("together_operation", replyParams, removeCount);
			}
		} 
	}
	

}
