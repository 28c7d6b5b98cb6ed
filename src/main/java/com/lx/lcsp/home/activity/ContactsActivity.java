/*
 * Hosts four contact lists as fragments in contacts_content and switches between them from a
 * drop-down popup under the title. showTab maps tab 0 to type 4, 1 to 1, 2 to 2 and 3 to 3, and
 * creates each fragment on first use with that type in its arguments. It then hides whichever
 * fragment is visible and shows the chosen one. currentType records the shown type, which decides
 * the search screen, and the starting tab comes from the "tabPostion" extra.
 */
package com.lx.lcsp.home.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.util.AnimationHelper;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.home.fragment.ContactsFragment_N;
import com.lx.lcsp.home.fragment.ContactsFragment_Y_Lvshi;
import com.lx.lcsp.home.fragment.ContactsFragment_Y_Lvsuo;

public class ContactsActivity extends BaseActivity {
	private TextView titleText;
	private ImageView leftImage;
	/**
	 * Package-private rather than private, so other classes in this package can reach it.
	 */
	ImageView downImage;
	private RelativeLayout lawyerItem,lawItem,scholarItem, lawOfficeItem,searchLayout;
	private PopupWindow popupWindow;
    private ContactsFragment_N lawyerFragmentN;
    private ContactsFragment_N scholarFragmentN;
	private ContactsFragment_Y_Lvshi lawyerFragment;
	private ContactsFragment_Y_Lvsuo lawOfficeFragment;
	private FragmentTransaction transaction;
	/**
	 * Holds -1 when the "tabPostion" extra is missing; showTab then takes its default branch and
	 * no fragment is shown.
	 */
	private int initTab;
	/**
	 * Stays 0 until a tab is shown, so search from an empty screen opens ContactsSearchActivity
	 * with type 0.
	 */
	private int currentType;
	private int popupOffset;
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contacts);
		titleText = (TextView) findViewById(R.id.title_text);
		// 搜索
		searchLayout = (RelativeLayout) findViewById(R.id.contacts_search);
		// 返回
		leftImage = (ImageView) findViewById(R.id.left_image);
		// 下拉
		downImage = (ImageView) findViewById(R.id.down_image);
		initTab = getIntent().getIntExtra("tabPostion", -1);
		initPopup();
		bindListeners();
	}
	
	/*
	 * 设置菜单
	 */
	private void initPopup() {
		// Half of 118 dp, used to shift the popup left of the arrow; for example, if dpToPx gives
		// 236 px the offset is 118 px.
		popupOffset = DisplayUtil.dpToPx(app, 118.0f)/2;
		View conentView = LayoutInflater.from(this).inflate(R.layout.item_popupwindow_contacts,null);
		// 律所
		lawOfficeItem = (RelativeLayout) conentView.findViewById(R.id.relativelayout_lvsuo);
		lawOfficeItem.setOnClickListener(this);
		// 律师
		lawyerItem = (RelativeLayout) conentView.findViewById(R.id.relativelayout_lvshi);
		lawyerItem.setOnClickListener(this);
		// 法务
		lawItem = (RelativeLayout) conentView.findViewById(R.id.relativelayout_fawu);
		lawItem.setOnClickListener(this);
		// 学者
		scholarItem = (RelativeLayout) conentView.findViewById(R.id.relativelayout_xuezhe);
		scholarItem.setOnClickListener(this);
		// 创建popupWindow对象
		popupWindow = new PopupWindow(conentView,RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);// 点击外部可关闭
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置背景透明色
		popupWindow.setOnDismissListener(new ContactsPopupDismissListener(this));
	}
	/**
	 * 绑定监听事件
	 */
	private void bindListeners() {
		titleText.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		downImage.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		showTab(initTab);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.title_text:
			// The title and the arrow both open the popup below the arrow, shifted left by
			// popupOffset and 10 px down, and play the arrow rotation.
			popupWindow.showAsDropDown(downImage, -popupOffset, 10);
			AnimationHelper.playAnimation(this, downImage, R.anim.icon_rotate1);
			break;
		case R.id.down_image:
			popupWindow.showAsDropDown(downImage, -popupOffset, 10);
			AnimationHelper.playAnimation(this, downImage, R.anim.icon_rotate1);
			break;
		case R.id.relativelayout_lvsuo:
			showTab(0);
			popupWindow.dismiss();
			break;
		case R.id.contacts_search:
			Intent intent;
			// Type 4 gets its own search activity, and every other type goes to
			// ContactsSearchActivity; both receive the current type.
			if(currentType==4){
				intent = new Intent(this,LawOfficeSearchActivity.class);
			}else{
				 intent = new Intent(this,ContactsSearchActivity.class);
			}
			intent.putExtra("type", currentType);
			startActivity(intent);
			break;
		case R.id.relativelayout_lvshi:
			showTab(1);
			popupWindow.dismiss();
			break;
		case R.id.relativelayout_fawu:
			showTab(2);
			popupWindow.dismiss();
			break;
		case R.id.relativelayout_xuezhe:
			showTab(3);
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}
	

	public void showTab(int idx){
		// Each call opens a new transaction. A fragment is added to contacts_content only the
		// first time its tab is picked and is afterwards only hidden and shown, so the same
		// instance is reused.
		transaction=getFragmentManager().beginTransaction();
		hideFragments(transaction);
		switch (idx) {
		case 0:
			if (null == lawOfficeFragment) {
				lawOfficeFragment = new ContactsFragment_Y_Lvsuo();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 4);
				lawOfficeFragment.setArguments(bundle);
				transaction.add(R.id.contacts_content, lawOfficeFragment);
			}
			currentType = 4;
			titleText.setText("律所");
			transaction.show(lawOfficeFragment);
			break;
		case 1:
			if (null == lawyerFragment) {
				lawyerFragment = new ContactsFragment_Y_Lvshi();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				lawyerFragment.setArguments(bundle);
				transaction.add(R.id.contacts_content, lawyerFragment);
			}
			currentType = 1;
			titleText.setText("律师");
			transaction.show(lawyerFragment);
			break;
		case 2:
			// The 法务 and 学者 tabs share the ContactsFragment_N class and differ only by type 2 or 3
			// in their arguments.
			if(null==lawyerFragmentN){
				lawyerFragmentN = new ContactsFragment_N();
                Bundle bundle=new Bundle();
                bundle.putInt("type", 2);
                lawyerFragmentN.setArguments(bundle);
				transaction.add(R.id.contacts_content, lawyerFragmentN);
			}
			currentType = 2;
			titleText.setText("法务");
			transaction.show(lawyerFragmentN);
			break;
		case 3:
			if(null==scholarFragmentN){
				scholarFragmentN = new ContactsFragment_N();
                Bundle bundle=new Bundle();
                bundle.putInt("type", 3);
                scholarFragmentN.setArguments(bundle);
				transaction.add(R.id.contacts_content, scholarFragmentN);
			}
			currentType = 3;
			titleText.setText("学者");
			transaction.show(scholarFragmentN);
			break;

		default:
			break;
		}
		// commitAllowingStateLoss does not throw when the activity state has already been saved,
		// where commit would.
		transaction.commitAllowingStateLoss();
	}
	private void hideFragments(FragmentTransaction transaction){
		// Only fragments that exist and are currently visible are hidden; any tab never opened is
		// still null and is skipped.
		if(null!=lawyerFragment&&lawyerFragment.isVisible()){
			transaction.hide(lawyerFragment);
		}
		if(null!=lawyerFragmentN&&lawyerFragmentN.isVisible()){
			transaction.hide(lawyerFragmentN);
		}
		if(null!=scholarFragmentN&&scholarFragmentN.isVisible()){
			transaction.hide(scholarFragmentN);
		}
		if(null!=lawOfficeFragment&&lawOfficeFragment.isVisible()){
			transaction.hide(lawOfficeFragment);
		}
	}
}
