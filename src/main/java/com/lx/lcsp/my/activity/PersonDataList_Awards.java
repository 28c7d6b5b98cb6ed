/*
 * Edits a list of award entries passed in under "list"/"awards" and returns it under the same
 * keys. Each award is one inflated row in container, and awards and itemViews hold one entry per
 * row. Editing a field opens another screen. onActivityResult uses selectedIndex to find the row
 * and award to update, then sets changed. The save action returns the list only after such a
 * change.
 */
package com.lx.lcsp.my.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.view.pickerview.DatePickerDialog;
import com.lx.lcsp.common.view.pickerview.PickerType;
import com.lx.lcsp.main.entity.Awards;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("ResourceAsColor")
public class PersonDataList_Awards extends BaseActivity {

	
	/**
	 * Full width with a top margin, used for every row except the first one that renderAwards
	 * adds.
	 */
	private LinearLayout.LayoutParams itemParams;
	private TextView addNameView;
	private LinearLayout addButton;
	LinearLayout container;
	ScrollView scrollView;
	
	/**
	 * awards and itemViews stay parallel: index i in one is row i in the other, and each row's
	 * listeners look up that index through rowIndex.
	 */
	ArrayList<Awards> awards;
	ArrayList<View> itemViews;
	SimpleDateFormat dateFormat;
	/**
	 * Row whose organization or name is replaced in onActivityResult. It starts at 0, so it must
	 * be set before a child screen returns.
	 */
	int selectedIndex;
	boolean changed;
	
	/**
	 * Created in the constructor, so it posts to the thread that built the activity.
	 */
	private Handler handler;
	
	public PersonDataList_Awards() {
		awards = new ArrayList<Awards>();
		itemViews = new ArrayList<View>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		selectedIndex = 0;
		changed = false;
		handler = new Handler();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_persondata_education);
		Bundle bundle = getIntent().getBundleExtra("list");
		// Replaces the empty list from the constructor. Rows added later are appended to the
		// caller's list, which is then returned.
		awards = (ArrayList<Awards>) bundle.getSerializable("awards");
		scrollView = (ScrollView) findViewById(R.id.scrollview_persondata_list);
		addNameView = (TextView) findViewById(R.id.textview_persondatalist_addname);
		addNameView.setText("添加专业奖项");
		addButton = (LinearLayout) findViewById(R.id.linearLayout_persondatalist_add);
		container = (LinearLayout) findViewById(R.id.linearLayout_persondatalist_viewgroup);
		addButton.setOnClickListener(this);
		showActionBarTitle(this.getResources().getColor(R.color.white_alpha_10));
		itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.detail_top_margin);
	}

	/**
	 * 添加专业奖项
	 */
	private void addAwardItem() {
		View view = getLayoutInflater().inflate(R.layout.item_award, null);
		Awards award = new Awards();
		AwardViewHolder holder = new AwardViewHolder(this, view);
		// The size before adding is the new row's index: with two rows, the new one gets 2, in
		// line with awards.add below.
		int itemIndex = itemViews.size();
		holder.createTimeView.setOnClickListener(new AwardEditClickListener(this, itemIndex));
		holder.organizationView.setOnClickListener(new AwardOrganizationClickListener(this, itemIndex));
		holder.nameView.setOnClickListener(new AwardNameClickListener(this, itemIndex));
		holder.deleteButton.setOnClickListener(new AwardDeleteClickListener(this, itemIndex));
		itemViews.add(view);
		// A blank Awards is appended at once, so the lists stay the same length even if the row is
		// never filled in.
		awards.add(award);
		view.setTag(holder);
		container.addView(view, itemParams);
		// Posted rather than run now, so the scroll happens after the new row is laid out and the
		// bottom includes it.
		handler.post(new ScrollToBottomRunnable(this));
	}

	/**
	 * 展示专业奖项
	 */
	private void renderAwards() {
		
		for (int i = 0; i < awards.size(); i++) {
			
			View view = getLayoutInflater().inflate(R.layout.item_award, null);
			Awards award = awards.get(i);
			AwardViewHolder holder = new AwardViewHolder(this, view);
			
			int itemIndex = itemViews.size();
			
			holder.createTimeView.setText(award.createTime);
			holder.createTimeView.setTextColor(getResources().getColor(R.color.white));
			holder.createTimeView.setOnClickListener(new AwardEditIconClickListener(this, itemIndex));
			
			holder.organizationView.setText(award.organization);
			holder.organizationView.setTextColor(getResources().getColor(R.color.white));
			holder.organizationView.setOnClickListener(new AwardOrganizationIconClickListener(this, itemIndex));
			
			holder.nameView.setText(award.name);
			holder.nameView.setTextColor(getResources().getColor(R.color.white));
			holder.nameView.setOnClickListener(new AwardNameIconClickListener(this, itemIndex));
			
			holder.deleteButton.setOnClickListener(new AwardDeleteIconClickListener(this, itemIndex));

			itemViews.add(view);
			view.setTag(holder);
			// The first row is added with default layout params and so has no top margin. Every
			// later row gets detail_top_margin.
			if (i != 0) {
				container.addView(view, itemParams);
			} else {
				container.addView(view);
			}
		}

	}

	/**
	 * The current index of the row holding v. Rows after a deleted one move up, so listeners
	 * look it up when tapped.
	 */
	int rowIndex(View v) {
		// Climbs from a child view, such as a tapped text field, to the row view stored in
		// itemViews.
		while (!itemViews.contains(v)) {
			v = (View) v.getParent();
		}
		return itemViews.indexOf(v);
	}

	protected void showDatePicker() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, PickerType.YEAR);
		Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		// Years run from 120 before the current year up to the current year. If the current year
		// is Y, the picker offers Y-120 through Y.
		datePickerDialog.setYearRange(year-120, year);
		datePickerDialog.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0, date);
		datePickerDialog.setCyclic(true);
		// AwardDatePickedListener is bound to this activity and gets the picked date.
		datePickerDialog.setDatePickedListener(new AwardDatePickedListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		renderAwards();
	}

	@Override
	public void onSelected(int actionId) {
		// When actionId is 2 but nothing changed, the call goes to the base handler instead of
		// returning data.
		if (actionId == 2 && changed) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("awards", awards);
			intent.putExtra("list", bundle);
			// RESULT_OK is -1, so the caller receives -2.
			setResult(Activity.RESULT_OK - 1, intent);
			finish();
		} else {
			super.onSelected(actionId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_persondatalist_add:
			addAwardItem();
			break;
		default:
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The row is read before the request code is checked, so selectedIndex must be a valid row
		// index for any -2 result.
		if (resultCode == Activity.RESULT_OK - 1) {
			AwardViewHolder holder = (AwardViewHolder) itemViews.get(selectedIndex).getTag();
			switch (requestCode) {
			// Code 500 writes the returned "result" text to the award's organization and its row.
			// Code 501 below does the same for the name.
			case 500:
				awards.get(selectedIndex).organization = data.getStringExtra("result");
				holder.organizationView.setText(data.getStringExtra("result"));
				holder.organizationView.setTextColor(getResources().getColor(R.color.white));
				// Turning the save button green goes with setting changed, and the flag is what
				// lets onSelected return the list.
				changed = true;
				customActionBar.setSaveButtonColor(getResources().getColor(R.color.green_text));
				break;
			case 501:
				awards.get(selectedIndex).name = data.getStringExtra("result");
				holder.nameView.setText(data.getStringExtra("result"));
				holder.nameView.setTextColor(getResources().getColor(R.color.white));
				changed = true;
				customActionBar.setSaveButtonColor(getResources().getColor(R.color.green_text));
			default:
				break;
			}
		}
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("专业奖项","提交");
	}

}
