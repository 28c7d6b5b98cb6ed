/*
 * Lets the user pick one of four professions and returns its label to the calling screen under the
 * "result" extra, closing with code -2.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;

/**
 * 职业界面
 */
public class PersonDataProfession extends BaseActivity {
	private TextView lawyerText;
	private TextView legalText;
	private TextView scholarText;
	private TextView otherText;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_persondata_profession);

		lawyerText = (TextView) findViewById(R.id.textview_persondata_profession_lvshi);
		legalText = (TextView) findViewById(R.id.textview_persondata_profession_fawu);
		scholarText = (TextView) findViewById(R.id.textview_persondata_profession_xuezhe);
		otherText = (TextView) findViewById(R.id.textview_persondata_profession_other);
		// All four labels share this activity's onClick.
		lawyerText.setOnClickListener(this);
		legalText.setOnClickListener(this);
		scholarText.setOnClickListener(this);
		otherText.setOnClickListener(this);
		showActionBarTitle(getResources().getColor(R.color.white_alpha_10));

	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("职业");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		// A view outside the four choices still reaches setResult, closing with -2 and no "result"
		// extra.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.textview_persondata_profession_lvshi:
			intent.putExtra("result", "律师");
			break;
		case R.id.textview_persondata_profession_fawu:
			intent.putExtra("result", "法务");
			break;
		case R.id.textview_persondata_profession_xuezhe:
			intent.putExtra("result", "学者");
			break;
		case R.id.textview_persondata_profession_other:
			intent.putExtra("result", "其他");
			break;

		default:
			break;
		}
		setResult(-2, intent);
		finish();
	}

}
