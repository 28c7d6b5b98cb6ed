/*
 * A single-field editor whose behaviour is keyed on the "title" extra. The title sets the input
 * type, length limit and hint, and the "text" extra fills the field. On submit it either returns
 * the text, or, when dicType is 600, asks the server to create a law office with that name. The
 * right button turns green when input can be submitted. For profession 1 on the 姓名 and 执业证号
 * titles, it starts green only if text is already present, and a text watcher is attached.
 */
package com.lx.lcsp.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.util.ValidationUtil;
import com.lx.lcsp.my.entity.LawOfficeData;
import com.lx.lcsp.my.service.ApiService;
import com.lx.lcsp.my.service.ApiServiceImpl;

/**
 * 添加每一项需要填写的信息
 */
public class PersonDataText extends BaseActivity {
	EditText inputEdit;
	private String title = "";
	private int dicType;
	private Intent intent;
	private ApiService service = new ApiServiceImpl();
	private String originalText;
	private int profession;

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_persondata_text);

		// 获取传递过来的Intent数据和属性
		intent = getIntent();
		// The "title" extra is required, because the checks below call equals on it.
		this.title = intent.getStringExtra("title");
		// Defaults to 0 and -1 when absent; a dicType of 600 switches submit to server creation.
		this.dicType = intent.getIntExtra("dicType", 0);
		this.profession = intent.getIntExtra("profession", -1);
		this.originalText = intent.getStringExtra("text");
		inputEdit = (EditText) findViewById(R.id.edittext_my_persondata_name);
		if (this.title.equals("执业证号") || this.title.equals("手机号")
				|| this.title.equals("QQ")) {
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if (this.title.equals("电子邮箱") || this.title.equals("公司邮箱")) {
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		if (this.title.equals("手机号")) {
			TextView textView = (TextView)findViewById(R.id.prompt);
			textView.setVisibility(View.VISIBLE);
		}
		if (this.title.equals("姓名")) {
			// Caps the name at 18 characters; the filter also cuts an over-long prefilled text set
			// below.
			InputFilter[] filters = {
					new InputFilter.LengthFilter(18)
					};
			inputEdit.setFilters(filters);
		}
		inputEdit.setHint(this.title);
		inputEdit.setText(originalText);
		// 把光标移到文本最后
		if (ValidationUtil.isNotEmpty(originalText) && originalText.length() <= 18) {
			inputEdit.setSelection(originalText.length());
		}
		showActionBarTitle(getResources().getColor((R.color.white_alpha_10)));
		// Prefilled text makes the submit button green at once.
		if (!ValidationUtil.isBlank(inputEdit.getText().toString())) {
			customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
		}
		// Only profession 1 with a name or licence number gets the watcher; every other case turns
		// the button green unconditionally.
		if (profession == 1
				&& (this.title.equals("姓名") || this.title.equals("执业证号"))) {
			inputEdit.addTextChangedListener(new PersonDataTextWatcher(PersonDataText.this));
		} else {
			customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		//使用监听在initViews中实现
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo(this.title, "提交",
				R.color.white_alpha_40);
	}

	@Override
	public void onSelected(int position) {
		if (position == 2) {
			// For 600, blank input does nothing and the screen stays open.
			if (dicType == 600 && !ValidationUtil.isBlank(inputEdit.getText().toString())) {
				submit();

			} else if(dicType != 600){
				// Returns the raw text, even when empty, under "result" with -2.
				Intent resultIntent = new Intent();
				resultIntent.putExtra("result", inputEdit.getText().toString());
				setResult(-2, resultIntent);
				finish();
			}
		} else {
			super.onSelected(position);
		}
	}

	private void submit() {
		// The reply goes to PersonDataTextCallback and is parsed as LawOfficeData; this method
		// does not close the screen.
		this.service.createByName(this.app,inputEdit.getText().toString(),
				new PersonDataTextCallback(this,LawOfficeData.class));
	}
}
