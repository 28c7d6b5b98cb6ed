/*
 * Shows one favour post with its latest replies and keeps that reply preview in step with the
 * reply screens it opens. initData draws the title, author and time from the TimelyInfo passed in
 * the intent, then opens a loading dialog and requests the full detail through TimelyHelpApi with
 * a FavourDetailCallback. showTimelyDetail replaces the shared timelyInfo with the server copy and
 * redraws. Adding a reply uses request code 0 and listing replies uses code 1; onActivityResult
 * edits timelyInfo's replies and repliesCount, then redraws the preview through refreshReplies.
 * The same TimelyHelpApi is handed to both reply screens as their "replyHandler".
 */
package com.lx.lcsp.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.util.DateFormatter;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.view.CicraleView;
import com.lx.lcsp.home.api.TimelyHelpApi;
import com.lx.lcsp.home.api.TimelyHelpApiImpl;
import com.lx.lcsp.home.entity.ReplyInfo;
import com.lx.lcsp.home.entity.TimelyDetailData;
import com.lx.lcsp.home.entity.TimelyInfo;
import com.lx.lcsp.main.activity.LoginActivity;

import analytics.event.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavourDetailActivity extends BaseActivity {
    private TimelyHelpApi timelyApi=new TimelyHelpApiImpl();
    private TextView titleText;
    private TextView timeText;
    private TextView authorText;
    private ImageView coverImage;
    private TextView contentText;
    private RelativeLayout replyModule;
    private LinearLayout replyGroup;
    private TextView replyMoreText;
    private LinearLayout replyEmptyLayout;
    private View replyLine;
    private ImageView backButton;
    private ImageView replyListButton;
    private TextView replyCountText;
    private LinearLayout replyAddButton;
    /**
     * The post being shown: first the intent copy, then the detail copy, which onActivityResult
     * mutates in place.
     */
    private TimelyInfo timelyInfo;
    /**
     * Shared map for the reply analytics events; only the "type" key is written, so each event
     * overwrites the previous value.
     */
    Map<String, String> analyticsParams = new HashMap<String,String>();
    @Override
    protected void initViews(Bundle saveInstanceState) {
        setContentView(R.layout.activity_favour_detail);
        titleText=(TextView) findViewById(R.id.favour_title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top and side margins both come from dip2px with 10; the bottom margin stays 0.
        int top = DisplayUtil.dip2px(getApplicationContext(), 10.0F);
        int left =DisplayUtil.dip2px(getApplicationContext(), 10.0F);
        int bottom = 0;
        // From KitKat on the title also has to clear the status bar
    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
    		params.setMargins(left,top+DisplayUtil.getStatusBarHeight(this),left,bottom);
    	}else{
    		params.setMargins(left, top, left, bottom);
    	}
        titleText.setLayoutParams(params);
        timeText=(TextView) findViewById(R.id.favour_time);
        authorText=(TextView) findViewById(R.id.favour_author);
        coverImage=(ImageView) findViewById(R.id.favour_image);
        contentText=(TextView) findViewById(R.id.favour_content);
        replyModule=(RelativeLayout) findViewById(R.id.article_reply_module);
        replyGroup=(LinearLayout) findViewById(R.id.replay_group);
        replyMoreText=(TextView) findViewById(R.id.repaly_more);
        replyEmptyLayout=(LinearLayout) findViewById(R.id.repaly_empty);
        replyLine=(View)findViewById(R.id.repaly_line);
        backButton=(ImageView) findViewById(R.id.nav_back);
        // The activity itself handles clicks on back, the reply list icon and the add-reply
        // button, plus the more-replies text once refreshReplies sets its listener.
        backButton.setOnClickListener(this);
        replyListButton=(ImageView) findViewById(R.id.nav_reply_list);
        replyListButton.setOnClickListener(this);
        replyCountText=(TextView) findViewById(R.id.nav_reply_count);
        replyAddButton=(LinearLayout) findViewById(R.id.nav_reply_add);
        replyAddButton.setOnClickListener(this);
    }
    @Override
    protected void initData(Bundle saveInstanceState) {
      timelyInfo = (TimelyInfo) getIntent().getSerializableExtra("timelyInfo");
      
      titleText.setText(timelyInfo.title);
      // Profession 1 shows the real name and any other value the nick name; without userInfo the
      // author text keeps its layout value.
      if(timelyInfo.userInfo!=null){
    	  if(timelyInfo.userInfo.profession.intValue()==1){
    		  authorText.setText(timelyInfo.userInfo.realName);
    	  }else{
    		  authorText.setText(timelyInfo.userInfo.nickName);
    	  }
      }
      // A postedAt of 0 is treated as unknown and leaves the time text unchanged; any other value
      // is formatted as month-day hour:minute.
      if(timelyInfo.postedAt!=0){
        timeText.setText(DateFormatter.formatWithPattern(timelyInfo.postedAt, "MM-dd HH:mm"));
      }
      showLoadingDialog();
      timelyApi.getTimelyDetail(this,timelyInfo.id,new FavourDetailCallback(this, TimelyDetailData.class, this));
    }
    @Override
    public void onClick(View v) {
    	Intent i=new Intent();
    	switch (v.getId()) {
		case R.id.nav_back:
			this.finish();
			break;
		case R.id.repaly_more:
		case R.id.nav_reply_list:
			i.setClass(app,ReplyListActivity.class);
			// The more-replies text and the list icon share this branch. The post id and the API
			// object travel as extras, and request code 1 routes the result to the removal branch
			// of onActivityResult.
			i.putExtra("id",timelyInfo.id);
			i.putExtra("replyHandler", timelyApi);
			// Removal is offered only when a user is logged in, the post has an author, and the
			// two ids are equal; otherwise the extra is absent.
			if(AppState.userInfo!=null&&timelyInfo.userInfo!=null&&AppState.userInfo.id.equals(timelyInfo.userInfo.id)){
				 i.putExtra("replyRemove", true);
			 }
			startActivityForResult(i,1);
			break;
		case R.id.nav_reply_add:
			// An anonymous user is sent to login with no request code, so no reply result returns;
			// a logged-in user opens ReplyAddActivity with code 0.
			if(AppState.userInfo==null){
				i.setClass(app, LoginActivity.class);
				startActivity(i);

			}else {
				i.setClass(app,ReplyAddActivity.class);
				i.putExtra("id",timelyInfo.id);
				i.putExtra("replyHandler", timelyApi);
				startActivityForResult(i,0);
			}
			break;
		default:
			break;
		}
    }
    public void showTimelyDetail(TimelyDetailData dataInfo) {
        // The server copy replaces the intent copy entirely, so later reply edits apply to the
        // fetched replies and repliesCount.
        TimelyInfo timely = dataInfo.timelyHelp;
        timelyInfo = timely;
        titleText.setText(timely.title);
        if(timely.userInfo!=null){
      	  if(timely.userInfo.profession.intValue()==1){
      		  authorText.setText(timely.userInfo.realName);
      	  }else{
      		  authorText.setText(timely.userInfo.nickName);
      	  }
        }
        if(timely.postedAt!=0){
          timeText.setText(DateFormatter.formatWithPattern(timely.postedAt, "MM-dd HH:mm"));
        }
        // Type 2 gets the affairs placeholder and every other type the hunt placeholder; the image
        // is scaled to the screen width.
        int defaultImage = timely.type == 2 ? R.drawable.image_favour_affairs_default_big : R.drawable.image_favour_hunt_default_big;
        ImageLoaderUtil.displayImageScaled(timely.imgUrl, coverImage, DisplayUtil.getScreenWidth(this), R.drawable.image_article_adver_default, defaultImage);
        contentText.setText(timely.contentBody);
        refreshReplies();
    }
    private void refreshReplies() {
        ArrayList<ReplyInfo> replies = timelyInfo.replies;
        replyModule.setVisibility(View.VISIBLE);
        // Old reply rows are removed first, so calling this again after each result does not stack
        // duplicate rows.
        replyGroup.removeAllViews();
        if(replies==null||replies.size()==0){
        	replyEmptyLayout.setVisibility(View.VISIBLE);
        	replyMoreText.setVisibility(View.GONE);
        }else{
        	replyEmptyLayout.setVisibility(View.GONE);
        	replyMoreText.setVisibility(View.VISIBLE);
        	replyLine.setVisibility(View.VISIBLE);
        	replyMoreText.setOnClickListener(this);
            replyGroup.setVisibility(View.VISIBLE);
                // Only the first three replies are shown here
                for (int i = 0; i < replies.size() && i < 3; i++) {
                    addReplyView(replies.get(i));
                }
                // The more link appears once there are three or more replies. With 2 replies both
                // rows show and the link is hidden; with 5 the first three show and the link
                // stays.
                if(replies.size()<3){
                	replyMoreText.setVisibility(View.GONE);
                }else {
					replyMoreText.setVisibility(View.VISIBLE);
				}
        }
        // The badge shows repliesCount, not the list size, so the count can exceed the number of
        // preview rows.
        replyCountText.setText(String.valueOf(timelyInfo.repliesCount));
    }
      @SuppressLint("InflateParams") 
    private void addReplyView(ReplyInfo replyInfo) {
        // Each call builds a fresh row from item_reply_list and appends it, so the call order sets
        // the display order.
        View replyView = View.inflate(getApplicationContext(), R.layout.item_reply_list, null);
        CicraleView userFace = (CicraleView) replyView.findViewById(R.id.user_face);
        TextView userName = (TextView) replyView.findViewById(R.id.user_name);
        TextView replyTime = (TextView) replyView.findViewById(R.id.reply_time);
        TextView replyContent = (TextView) replyView.findViewById(R.id.reply_content);
        // Without replyUser the avatar and name keep their layout defaults; the time and content
        // are filled in either way.
        if(replyInfo.replyUser!=null){
              ImageLoaderUtil.displayImage(replyInfo.replyUser.avatarUrl, userFace, R.drawable.home_atricles_persondefault, R.drawable.home_atricles_persondefault);
        	  if(replyInfo.replyUser.profession==1){
        		  userName.setText(replyInfo.replyUser.realName);
        	  }else{
        		  userName.setText(replyInfo.replyUser.nickName);
        	  }
          }
        replyTime.setText(DateFormatter.formatWithPattern(replyInfo.createdAt, "MM-dd HH:mm"));
        replyContent.setText(replyInfo.content);
        replyGroup.addView(replyView);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode==0&&resultCode==RESULT_OK){
		   // data may be null here, so the reply is read with a null check; a null reply changes
		   // nothing.
		   ReplyInfo reply= (ReplyInfo)(data==null?null:data.getSerializableExtra("replyInfo"));
		   if(reply!=null){
			   this.timelyInfo.repliesCount++;
			   if(this.timelyInfo.replies==null) {
				   this.timelyInfo.replies=new ArrayList<ReplyInfo>();
			   }
			   // The new reply is inserted at index 0 so it becomes the first of the three preview
			   // rows, and the count grows by one.
			   this.timelyInfo.replies.add(0, reply);
			   refreshReplies();
			   analyticsParams.put("type", "reply_add");
			   Analytics.onEvent("favour_operation", analyticsParams, 1);
		   }
	   }else if (requestCode==1&&resultCode==RESULT_OK) {
		   if(data!=null){
			   int removeCount=data.getIntExtra("removeCount", 0);
			   // removeCount defaults to 0, so a missing extra leaves the count alone; for
			   // example, a count of 10 with removeCount 2 becomes 8.
			   this.timelyInfo.repliesCount=this.timelyInfo.repliesCount-removeCount;
			   if(this.timelyInfo.replies==null) {
				   this.timelyInfo.replies=new ArrayList<ReplyInfo>();
			   }
			   ArrayList<ReplyInfo> resultList=(ArrayList<ReplyInfo>)data.getSerializableExtra("replyInfos");
			   // When the list screen returns its list, that list replaces the local replies
			   // wholesale; without it the old preview stays, even though the count may have
			   // dropped.
			   if(resultList!=null){
				   this.timelyInfo.replies.clear();
				   this.timelyInfo.replies.addAll(resultList);
				   refreshReplies();
			   }
			   // The delete event is logged once, with removeCount as its value, and only when
			   // something was removed.
			   if(removeCount>0){
				   analyticsParams.put("type", "reply_delete");
				   Analytics.onEvent("favour_operation", analyticsParams, removeCount);
			   }
		   }
	   }
    }
}
