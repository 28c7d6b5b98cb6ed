/*
 * Applies the same list editor as the education screen to Experience records. It reuses that
 * screen's layout, relabels the add row, and reads and returns the list under "experiences" inside
 * the "list" bundle. Each row has start time, end time, office and position fields, each with its
 * own listener built with the row's creation index. itemViews and experiences stay index-aligned,
 * and office (500) and position (501) results land in the row at currentIndex. Submit only fires
 * once changed is set.
 */
package com.lx.lcsp.my.activity;

import android.annotation.SuppressLint;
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
import com.lx.lcsp.main.entity.Experience;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("ResourceAsColor")
public class PersonDataList_Experience extends BaseActivity {

	LinearLayout viewGroup;
	ScrollView scrollView;
	private LinearLayout addButton;
	private LinearLayout.LayoutParams itemLayoutParams;
	private TextView addNameText;

	boolean editingStartTime;

	/**
	 * Replaced in initViews by the caller's list; addExperience appends to it and submit returns
	 * it.
	 */
	ArrayList<Experience> experiences = new ArrayList<Experience>();
	/**
	 * Row roots in the same order as experiences, searched by rowIndex.
	 */
	ArrayList<View> itemViews = new ArrayList<View>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * onActivityResult writes into this row, so it must name the row whose child screen produced
	 * the result.
	 */
	int currentIndex = 0;
	/**
	 * Set by an accepted office or position edit; gates submit in onSelected.
	 */
	boolean changed = false;

	private Handler handler = new Handler();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Shares the education list layout; only the add label set below differs.
		setContentView(R.layout.activity_my_persondata_education);

		// The intent must carry a "list" bundle with an "experiences" list, or this line or
		// loadExperiences fails.
		experiences = ((ArrayList<Experience>) getIntent().getBundleExtra(
				"list").getSerializable("experiences"));

		scrollView = (ScrollView) findViewById(R.id.scrollview_persondata_list);
		addNameText = (TextView) findViewById(R.id.textview_persondatalist_addname);
		addNameText.setText("添加职业经历");
		addButton = (LinearLayout) findViewById(R.id.linearLayout_persondatalist_add);
		viewGroup = (LinearLayout) findViewById(R.id.linearLayout_persondatalist_viewgroup);
		addButton.setOnClickListener(this);
		showActionBarTitle(getResources().getColor((R.color.white_alpha_10)));
		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Top margin in pixels, used for every row except the first loaded one.
		itemLayoutParams.topMargin = (getResources()
				.getDimensionPixelSize(R.dimen.detail_top_margin));

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadExperiences();
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("职业经历", "提交");
	}
	
	@Override
	public void onSelected(int position) {
		// Position 2 is the right button; until an edit sets changed, it goes to the base handler.
		if (position == 2 && changed) {
			// 提交逻辑
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("experiences", this.experiences);
			intent.putExtra("list", bundle);
			// -2 tells the caller that the list was submitted.
			setResult(-2, intent);
			finish();
		} else {
			super.onSelected(position);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_persondatalist_add:
			addExperience();
			break;

		default:
			break;
		}
	}

	private void addExperience() {
		// No parent at inflation; addView below applies itemLayoutParams.
		View view = getLayoutInflater().inflate(R.layout.item_experience, null);
		// 生成一个数据对象
		Experience experience = new Experience();
		ExperienceItemHolder holder = new ExperienceItemHolder(this, view);
		// The next free position, for example 2 when two rows exist, since the row is appended
		// below.
		int index = itemViews.size();

		// New rows get a different set of listener classes from the rows built in loadExperiences.
		holder.startTimeView
				.setOnClickListener(new ExperienceStartDateListener(this, index));

		holder.endTimeView
				.setOnClickListener(new ExperienceEndDateListener(this, index));

		holder.officeView.setOnClickListener(new ExperienceOfficeListener(this, index));

		holder.positionView.setOnClickListener(new ExperiencePositionEditListener(this, index));

		holder.deleteButton.setOnClickListener(new ExperienceRemoveListener(
				PersonDataList_Experience.this, index));

		// Appending to both lists in step keeps row i paired with record i.
		this.itemViews.add(view);
		this.experiences.add(experience);

		view.setTag(holder);
		viewGroup.addView(view,this.itemLayoutParams);
		// Posted so the scroll runs after this click finishes and the row is in the layout.
		this.handler.post(new ExperienceScrollRunnable(this));
	}

	private void loadExperiences() {
		for (int i = 0; i < this.experiences.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.item_experience,
					null);
			Experience experience = this.experiences.get(i);
			ExperienceItemHolder holder = new ExperienceItemHolder(this, view);
			// Equals i, since each pass appends one row.
			int index = this.itemViews.size();

			// 开始时间
			holder.startTimeView.setText(experience.startTime);
			// Loaded fields are shown in white; rows from addExperience keep the layout's colours.
			holder.startTimeView.setTextColor(getResources().getColor(
					R.color.white));
			holder.startTimeView.setOnClickListener(new ExperienceStartDateOpener(this, index));

			// 结束时间
			holder.endTimeView.setText(experience.endTime);
			holder.endTimeView.setTextColor(getResources().getColor(
					R.color.white));
			holder.endTimeView.setOnClickListener(new ExperienceEndDateOpener(this, index));

			// 机构
			holder.officeView.setText(experience.office);
			holder.officeView.setTextColor(getResources().getColor(
					R.color.white));
			holder.officeView.setOnClickListener(new ExperienceOfficeEditListener(this, index));

			// 职务
			holder.positionView.setText(experience.position);
			holder.positionView.setTextColor(getResources().getColor(
					R.color.white));
			holder.positionView
					.setOnClickListener(new ExperiencePositionListener(this, index));

			// 删除按键
			holder.deleteButton.setOnClickListener(new ExperienceDeleteListener(this, index));

			this.itemViews.add(view);
			view.setTag(holder);

			// The first loaded row skips the top margin, so the list starts flush.
			if (i != 0) {
				this.viewGroup.addView(view, this.itemLayoutParams);
			} else {
				this.viewGroup.addView(view);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == -2) {
			// Fetched before the request code is checked, so currentIndex must be a valid row for
			// any -2 result.
			ExperienceItemHolder holder = (ExperienceItemHolder) itemViews.get(
					currentIndex).getTag();
			switch (requestCode) {
			// 500 returns an office name under "result"; the record, the row text and the submit
			// colour are all updated.
			case 500:
				// 机构
				this.experiences.get(currentIndex).office = data
						.getStringExtra("result");
				holder.officeView.setText(data.getStringExtra("result"));
				holder.officeView.setTextColor(getResources().getColor(
						R.color.white));
				changed = true;
				customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
				break;
			// 501 returns a position title under "result" and is applied the same way.
			case 501:
				this.experiences.get(currentIndex).position = data
						.getStringExtra("result");
				holder.positionView.setText(data.getStringExtra("result"));
				holder.positionView.setTextColor(getResources().getColor(
						R.color.white));
				changed = true;
				customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
				break;
			default:
				break;
			}

		}
	}

	/**
	 * The current index of the row holding v. Rows after a deleted one move up, so listeners
	 * look it up when tapped.
	 */
	int rowIndex(View v) {
		// Walks up from the tapped child to the row root that itemViews holds; v must lie inside a
		// row.
		while (!itemViews.contains(v)) {
			v = (View) v.getParent();
		}
		return itemViews.indexOf(v);
	}

	/**
	 * Builds a fresh year-month-day dialog per call, covering the current year and the 120 before
	 * it, opened at today and reporting to the experience date listener.
	 */
	protected void showDatePicker() {
		final DatePickerDialog picker = new DatePickerDialog(this,
				PickerType.YEAR_MONTH_DAY);

		Date nowDate = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(nowDate);

		int currentYear = calendar.get(Calendar.YEAR);

		picker.setYearRange(currentYear - 120, currentYear);

		picker.show(scrollView, Gravity.BOTTOM, 0, 0, nowDate);

		picker.setCyclic(true);
		// 添加选择变化监听
		picker.setDatePickerListener(new ExperienceDatePickerListener(this));

	}

}
