/*
 * Lets a user write a reply and submit it through a RequestApi passed in the intent as
 * "replyHandler", keyed by the "id" extra. Optional "replyHints" and "replyTitle" extras override
 * the input hint and the action-bar title. Action-bar position 2 submits: an empty trimmed reply
 * is ignored, and otherwise a loading dialog opens and the request goes out with a
 * ReplyAddCallback holding the trimmed text.
 */
package com.lx.lcsp.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.callback.RequestApi;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

public class ReplyAddActivity extends BaseActivity {
    private String timelyId;
    private RequestApi replyHandler;
    EditText replyInput;
    @Override
    protected void initViews(Bundle saveInstanceState) {
        setContentView(R.layout.activity_reply_add);
        replyInput=(EditText)findViewById(R.id.reply_content);
        replyInput.addTextChangedListener(new ReplyTextWatcher(this));
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
    }
    @Override
    protected void initData(Bundle saveInstanceState) {
        timelyId = getIntent().getStringExtra("id");
        // The handler arrives as a serialized extra, so a value that isn't a RequestApi fails this
        // cast with a ClassCastException.
        replyHandler = (RequestApi) getIntent().getSerializableExtra("replyHandler");
        String replyHints = getIntent().getStringExtra("replyHints");
        if(!TextUtils.isEmpty(replyHints)){
        	replyInput.setHint(replyHints);
        }
    }
    @Override
    public void onSelected(int position) {
        if (position == 2) {
        	submitReply();
        } else {
            super.onSelected(position);
        }
    }

    @Override
    public CustomActionBarInfo getActionBarInfo() {
    	String replayTitle = getIntent().getStringExtra("replyTitle");
    	if(TextUtils.isEmpty(replayTitle)){
    		replayTitle="写评论";
    	}
        return new CustomActionBarInfo(replayTitle, "提交", R.color.white_alpha_40);
    }
    private void submitReply() {
        String content=replyInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        showLoadingDialog();
        // The request sends the untrimmed editor text while the callback gets the trimmed copy, so
        // surrounding spaces reach the request but not the callback.
        replyHandler.request(this, timelyId, replyInput.getEditableText().toString(),
        		new ReplyAddCallback(this, Object.class, this,content));
    }
   
}
