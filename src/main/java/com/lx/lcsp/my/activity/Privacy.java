/*
 * Shows and toggles the user's privacy setting. The switch image mirrors AppState.userInfo.privacy
 * when the screen opens. A tap sends the opposite value to the server behind a loading dialog, and
 * the reply goes to PrivacyToggleCallback.
 */
package com.lx.lcsp.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.AppState;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

/**
 * 隐私设置
 */
public class Privacy extends BaseActivity {

	ImageView privacySwitch;
	private ApiService service = new ApiServiceImpl();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_privacy);

		this.privacySwitch = (ImageView) findViewById(R.id.iv_privacy);

		// The image is chosen once here; this class does not redraw it after a toggle.
		if (AppState.userInfo.privacy) {
			this.privacySwitch.setImageResource(R.drawable.icon_switch_on);
		} else {
			this.privacySwitch.setImageResource(R.drawable.icon_switch_off);
		}

		this.privacySwitch.setOnClickListener(this);
		showActionBarTitle(getResources().getColor((R.color.white_alpha_10)));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("隐私设置");
	}

	@Override
	public void onClick(View v) {
		// Only the switch registers this listener, so every click here is a toggle.
		toggleSetting();
	}

	private void toggleSetting() {
		showLoadingDialog();
		// Sends the inverse of the stored flag; this method does not change AppState itself.
		this.service.setPrivacy(this.app, !AppState.userInfo.privacy,
				new PrivacyToggleCallback(this));
	}
}
