/*
 * Edits a list of Education records that the caller passes in a bundle under the "list" extra, and
 * hands the list back on submit. Each record gets one inflated row, and itemViews and educations
 * stay parallel, so row i shows record i. Every row's listeners are built with the row's position
 * at creation time. Text picked in a child screen comes back through onActivityResult and lands in
 * the row named by currentIndex. Any accepted edit sets changed, and only then does the right
 * action-bar button return the list with result code -2.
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

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.entity.CustomActionBarInfo;
import com.lx.lcsp.common.view.pickerview.DatePickerDialog;
import com.lx.lcsp.common.view.pickerview.PickerType;
import com.lx.lcsp.main.entity.Education;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("ResourceAsColor")
public class PersonDataList_Education extends BaseActivity {

	LinearLayout viewGroup;
	ScrollView scrollView;
	private LinearLayout addButton;
	/**
	 * Full width and content height, with the detail top margin, so that rows after the first are
	 * spaced apart.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;

	/**
	 * Replaced in initViews by the list read from the intent; addEducation appends to it and
	 * submit sends it back.
	 */
	ArrayList<Education> educations = new ArrayList<Education>();
	/**
	 * Row roots in the same order as educations; rowIndex searches this list.
	 */
	ArrayList<View> itemViews = new ArrayList<View>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * onActivityResult writes into this row, so it must name the row whose child screen produced
	 * the result.
	 */
	int currentIndex = 0;
	/**
	 * Set by any accepted edit and checked by onSelected before it submits.
	 */
	boolean changed = false;

	private Handler handler = new Handler();

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_persondata_education);

		// The intent must carry a "list" bundle holding an "educations" list: a missing bundle
		// fails here, and a missing list fails in loadEducations.
		educations = ((ArrayList<Education>) getIntent().getBundleExtra(
				"list").getSerializable("educations"));

		scrollView = (ScrollView) findViewById(R.id.scrollview_persondata_list);
		addButton = (LinearLayout) findViewById(R.id.linearLayout_persondatalist_add);
		viewGroup = (LinearLayout) findViewById(R.id.linearLayout_persondatalist_viewgroup);
		addButton.setOnClickListener(this);
		showActionBarTitle(getResources().getColor((R.color.white_alpha_10)));
		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.topMargin = (getResources()
				.getDimensionPixelSize(R.dimen.detail_top_margin));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadEducations();
	}

	@Override
	public CustomActionBarInfo getActionBarInfo() {
		return new CustomActionBarInfo("教育背景", "提交");
	}

	@Override
	public void onSelected(int position) {
		// Position 2 is taken as the right action-bar button; until an edit sets changed, it falls
		// through to the base handler like any other position.
		if (position == 2 && changed) {
			// 提交逻辑
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("educations", this.educations);
			intent.putExtra("list", bundle);
			// -2 is the success code that these screens return and check.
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
			addEducation();
			break;
		default:
			break;
		}
	}

	private void addEducation() {
		// Inflated with no parent, so viewGroup.addView below supplies the layout params.
		View view = getLayoutInflater().inflate(R.layout.item_education, null);
		// 生成一个数据对象
		Education education = new Education();
		EducationItemHolder holder = new EducationItemHolder(this, view);
		// Equals the new row's position because the row is appended afterwards; for example, with
		// three rows already present the new one gets 3.
		int index = itemViews.size();
		holder.graduationTimeView
				.setOnClickListener(new EducationEditClickListener(this, index));

		holder.schoolView
				.setOnClickListener(new EducationSchoolClickListener(this,
						index));

		holder.diplomaLayout.setOnClickListener(new EducationDiplomaClickListener(this, index));

		holder.deleteButton.setOnClickListener(new EducationDeleteListener(
				PersonDataList_Education.this, index));

		// Both lists grow together, keeping row i paired with record i.
		this.itemViews.add(view);
		this.educations.add(education);

		view.setTag(holder);
		viewGroup.addView(view, this.itemLayoutParams);
		// Posted rather than run at once, so the scroll happens after this click handler returns
		// and the new row is in the layout.
		this.handler.post(new EducationScrollRunnable(this));
	}

	private void loadEducations() {
		for (int i = 0; i < this.educations.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.item_education,
					null);
			Education education = this.educations.get(i);
			EducationItemHolder holder = new EducationItemHolder(this, view);
			// Always equal to i, since each pass appends exactly one row.
			int index = this.itemViews.size();

			// Loaded rows are filled from the record and tinted white; addEducation leaves new
			// rows in the layout's own colours.
			holder.graduationTimeView.setText(education.graduationTime);
			holder.graduationTimeView.setTextColor(getResources().getColor(
					R.color.white));
			holder.graduationTimeView
					.setOnClickListener(new EducationRefreshListener(
							PersonDataList_Education.this, index));

			holder.schoolView.setText(education.school);
			holder.schoolView.setTextColor(getResources()
					.getColor(R.color.white));
			holder.schoolView
					.setOnClickListener(new EducationSchoolEditListener(this,
							index));

			holder.diplomaView.setText(education.diploma);
			holder.diplomaView.setTextColor(getResources().getColor(
					R.color.white));
			holder.diplomaLayout
					.setOnClickListener(new EducationDiplomaEditListener(this,
							index));

			holder.deleteButton.setOnClickListener(new EducationRemoveListener(
					this, index));

			this.itemViews.add(view);
			view.setTag(holder);

			// Only rows after the first get the top margin, so the list starts flush with its
			// container.
			if (i != 0) {
				viewGroup.addView(view, this.itemLayoutParams);
			} else {
				viewGroup.addView(view);
			}

		}
	}

	/**
	 * The current index of the row holding v. Rows after a deleted one move up, so listeners
	 * look it up when tapped.
	 */
	int rowIndex(View v) {
		// Climbs from the tapped child through its parents until it reaches a row root; v must sit
		// inside one of the rows.
		while (!itemViews.contains(v)) {
			v = (View) v.getParent();
		}
		return itemViews.indexOf(v);
	}

	/**
	 * Each call builds a new dialog that opens at today and reports the choice to the education
	 * date listener.
	 */
	protected void showDatePicker() {
		final DatePickerDialog picker = new DatePickerDialog(this,
				PickerType.YEAR_MONTH_DAY);

		Date nowDate = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(nowDate);

		int currentYear = calendar.get(Calendar.YEAR);

		// With a current year Y, the wheel offers Y-120 through Y.
		picker.setYearRange(currentYear - 120, currentYear);

		picker.show(scrollView, Gravity.BOTTOM, 0, 0, nowDate);

		picker.setCyclic(true);
		// 添加选择变化监听
		picker.setDatePickerListener(new EducationDatePickerListener(this));

	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Any other result code, such as a cancelled child screen, leaves every row untouched.
		if (resultCode == -2) {
			// Looked up before the request code is checked, so currentIndex must be a valid row
			// for any -2 result.
			EducationItemHolder holder = (EducationItemHolder) itemViews.get(
					currentIndex).getTag();
			switch (requestCode) {
			// 500 carries a school name under "result"; both the record and its row are updated,
			// and the submit text turns green.
			case 500:
				// 学校
				this.educations.get(currentIndex).school = result
						.getStringExtra("result");
				holder.schoolView.setText(result.getStringExtra("result"));
				holder.schoolView.setTextColor(getResources().getColor(
						R.color.white));
				changed = true;
				customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
				break;
			// 501 carries a diploma under "result" and is applied the same way.
			case 501:
				// 学位
				this.educations.get(currentIndex).diploma = result
						.getStringExtra("result");
				holder.diplomaView.setText(result.getStringExtra("result"));
				holder.diplomaView.setTextColor(getResources().getColor(
						R.color.white));
				changed = true;
				customActionBar.setRightTextColor(getResources().getColor(R.color.green_text));
				break;
			default:
				break;
			}

		}
	}
}
