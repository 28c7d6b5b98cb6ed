/*
 * Feedback screen that reuses the person-data text layout for a single input. Submitting from the
 * action bar sends the text when it is not blank. A logged-out user is sent to login instead. The
 * reply goes to SuggestSubmitCallback.
 */
package com.lx.lcsp.my.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.util.ActivityNavigator;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.main.activity.LoginActivity;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

/**
 * 意见反馈页面
 * */
public class Suggest extends BaseActivity {
	EditText suggestInput;
    private ApiService service = new ApiServiceImpl();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Reuses the shared text layout and its edittext_my_persondata_name field, giving it the
        // feedback hint.
        setContentView(R.layout.activity_my_persondata_text);
        suggestInput = (EditText) findViewById(R.id.edittext_my_persondata_name);
        suggestInput.setHint(R.string.sugesthint);
        suggestInput.addTextChangedListener(new SuggestTextWatcher(this));
        showActionBarTitle(getResources().getColor(R.color.white_alpha_10));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
	/**
	 * 标题栏按钮点击：提交按钮在内容非空时提交，未登录则跳转登录
	 */
	@Override
    public void onSelected(int id){
		// Id 2 is the "提交" button from getActionBarInfo; every other id goes to the base handler.
		if(id != 2){
            super.onSelected(id);
		}else{
			// Blank input does nothing, with no message.
			if (ValidationUtil.isBlank(suggestInput.getText().toString())) {
			} else {
                if(AppState.userInfo!=null){
                    showLoadingDialog();
                    submitSuggestion();
                }else{
                    ActivityNavigator.navigate(this, LoginActivity.class);
                }
				
			}

		}
	};

    private void submitSuggestion() {
        showLoadingDialog();
        service.submitFeedback(app, suggestInput.getText().toString(), new SuggestSubmitCallback(this));
    }


    @Override
    public CustomActionBarInfo getActionBarInfo() {
        return new CustomActionBarInfo("意见反馈", "提交");
    }
}
