/*
 * Robolectric tests of the profile editor PersonData and the child screens it starts: text,
 * dictionary, province and city, law-office search, and the education, experience and award lists.
 * Through the ProfileSupport helpers, a test taps a row, takes the started child with child(),
 * acts on it, and calls back() to return the child's result to its parent. The test then submits
 * and checks the editor's userInfo or the server's store. Each test starts from a fresh server;
 * most log in as the seeded lawyer through loginLawyer.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.view.pickerview.lib.WheelView;
import com.lx.lcsp.main.activity.PersonalDataActivity;
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.main.entity.Education;
import com.lx.lcsp.main.entity.LawOffice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class PersonDataTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
	}

	/**
	 * The profile loads asynchronously, so the editor is returned only once userInfo is set; rows
	 * read earlier would still be empty.
	 */
	private PersonData openEditor() throws Exception {
		PersonData editor = open(PersonData.class, new Intent());
		TestSupport.waitUntil(() -> editor.userInfo != null);
		return editor;
	}

	/** Waits for a dictionary list and returns the list position of the entry named name. */
	private static int entry(ListView list, String name) throws Exception {
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((Dic) list.getAdapter().getItem(i)).dicName.equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void loadsTheOwnProfileAndSwitchesRowsWithTheProfession() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		assertEquals("张明远", text(editor, R.id.tv_my_persondata_name));
		assertEquals("北京明正律师事务所", text(editor, R.id.tv_my_persondata_lawoffice));
		assertEquals("北京 朝阳区", text(editor, R.id.tv_my_persondata_city));
		// As a lawyer, the seeded user has the licence row shown and the school row hidden.
		assertTrue(shown(editor, R.id.rLayout_my_persondata_licenseNo));
		assertFalse(shown(editor, R.id.rLayout_my_persondata_school));

		tap(editor, R.id.rLayout_my_persondata_profession);
		PersonDataProfession profession = child(editor, PersonDataProfession.class);
		tap(profession, R.id.textview_persondata_profession_xuezhe);
		back(editor, profession);
		assertEquals("学者", text(editor, R.id.tv_my_persondata_profession));
		assertTrue(shown(editor, R.id.rLayout_my_persondata_school));
		assertFalse(shown(editor, R.id.rLayout_my_persondata_licenseNo));
		// Choosing 学者 sets profession to 3 and swaps which of the two rows is shown.
		assertEquals(3, editor.userInfo.profession);
	}

	@Test
	public void textRowsReturnTheirValue() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		tap(editor, R.id.rLayout_my_persondata_licenseNo);
		PersonDataText licence = child(editor, PersonDataText.class);
		assertEquals("11101200310001", text(licence, R.id.edittext_my_persondata_name));
		// The licence editor opens with the current number and numeric input.
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) licence.findViewById(R.id.edittext_my_persondata_name)).getInputType());
		type(licence, "11101200399999");
		submit(licence);
		back(editor, licence);
		assertEquals("11101200399999", text(editor, R.id.tv_my_persondata_licenseNo));
		assertEquals("11101200399999", editor.userInfo.licenseNo);
	}

	@Test
	public void specialtiesAreCheckedAndTheDiplomaPicked() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		tap(editor, R.id.rLayout_my_persondata_profield);
		PersonDataDir fields = child(editor, PersonDataDir.class);
		// Each row click toggles that field's check.
		row(fields.listView, entry(fields.listView, "公司法务")).performClick();
		row(fields.listView, entry(fields.listView, "知识产权")).performClick();
		submit(fields);
		back(editor, fields);
		// The row shows 金融证券, and the list's second entry is 知识产权.
		assertEquals("金融证券", text(editor, R.id.tv_my_persondata_profield));
		assertEquals("知识产权", editor.userInfo.proField.get(1).dicName);

		tap(editor, R.id.rLayout_my_persondata_hightDiploma);
		PersonDataDir diplomas = child(editor, PersonDataDir.class);
		// In the single-choice diploma list, tapping an item picks it.
		tapItem(diplomas.listView, entry(diplomas.listView, "博士"));
		back(editor, diplomas);
		assertEquals("博士", text(editor, R.id.tv_my_persondata_hightDiploma));
	}

	@Test
	public void theCityIsAProvinceThenOneOfItsCities() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		tap(editor, R.id.rlayout_my_persondata_city);
		PersonDataDir provinces = child(editor, PersonDataDir.class);
		tapItem(provinces.listView, entry(provinces.listView, "上海"));
		// Picking a province starts the city picker from the province screen, so results are
		// returned in reverse order: the city goes to the province screen, then the province
		// screen's result goes to the editor.
		PersonDataDir2 cities = child(provinces, PersonDataDir2.class);
		tapItem(cities.listView, entry(cities.listView, "浦东新区"));
		back(provinces, cities);
		back(editor, provinces);
		assertEquals("上海 浦东新区", text(editor, R.id.tv_my_persondata_city));
		assertEquals("上海", editor.userInfo.province);
		assertEquals("浦东新区", editor.userInfo.city);
	}

	@Test
	public void aLawOfficePickedAfterLoadingMoreIsTheOneItsRowShows() throws Exception {
		// Adds 25 offices, t1 to t25, named 测试律所01 to 测试律所25, so that the search fills more than
		// one page.
		for (int i = 1; i <= 25; i++) {
			Store.LawOffice office = new Store.LawOffice();
			office.id = "t" + i;
			office.fields.put("name", String.format("测试律所%02d", i));
			store.lawOffices.add(office);
		}
		loginLawyer();
		PersonData editor = openEditor();
		tap(editor, R.id.rlayout_my_persondata_lawoffice);
		PersonDataSearch search = child(editor, PersonDataSearch.class);
		EditText box = (EditText) search.findViewById(R.id.search2_text);
		box.setText("测试律所");
		// Pressing Enter in the search box starts the search; 20 results come first and the
		// pull-up brings 25.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		TestSupport.waitUntil(() -> search.adapter.getCount() == 20);
		PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.refresh_listview);
		pullUp(list);
		TestSupport.waitUntil(() -> search.adapter.getCount() == 25);
		// Checks that after loading more, row 23 still shows 测试律所23 and that tapping it picks t23,
		// so the row and the chosen office agree.
		assertEquals("测试律所23", ((TextView) row(list.getRefreshableView(), 23).findViewById(R.id.textview_dics)).getText().toString());
		tapItem(list.getRefreshableView(), 23);
		back(editor, search);
		assertEquals("t23", editor.userInfo.lawOffice.id);
	}

	@Test
	public void newLawOfficeIsCreatedUnlessTheNameExists() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		tap(editor, R.id.rlayout_my_persondata_lawoffice);
		PersonDataSearch search = child(editor, PersonDataSearch.class);
		// The search screen's cancel button leads to the editor that creates a new office.
		tap(search, R.id.search2_cancel);
		PersonDataText create = child(search, PersonDataText.class);
		assertEquals("新建", create.getIntent().getStringExtra("title"));
		type(create, "北京明正律师事务所");
		submit(create);
		TestSupport.waitUntil(() -> "律所已存在！".equals(ShadowToast.getTextOfLatestToast()));
		// A name that already exists is refused with a toast, and the store keeps its 4 offices.
		assertEquals(4, store.lawOffices.size());

		type(create, "北京新起点律师事务所");
		submit(create);
		// A new name is created on the server, which brings the count to 5, and the editor
		// finishes.
		TestSupport.waitUntil(create::isFinishing);
		back(search, create);
		back(editor, search);
		assertEquals("北京新起点律师事务所", text(editor, R.id.tv_my_persondata_lawoffice));
		assertEquals(5, store.lawOffices.size());
		assertEquals("北京新起点律师事务所", store.lawOffice(editor.userInfo.lawOffice.id).fields.get("name"));
	}

	/** Taps the view id in the list editor's row at index. */
	private static void tapRow(Activity list, int index, int id) {
		((ViewGroup) list.findViewById(R.id.linearLayout_persondatalist_viewgroup)).getChildAt(index).findViewById(id).performClick();
	}

	private static String rowText(Activity list, int index, int id) {
		return ((TextView) ((ViewGroup) list.findViewById(R.id.linearLayout_persondatalist_viewgroup)).getChildAt(index).findViewById(id)).getText().toString();
	}

	/** Turns the date picker's year wheel to year and confirms. */
	private static void pickDate(int year) {
		// The date picker opens as a popup window; the latest one is the picker just shown.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.view_picker_year)).setCurrentValue(year);
		picker.findViewById(R.id.view_picker_ok).performClick();
	}

	@Test
	public void educationRowsAreAddedEditedAndDeleted() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		tap(editor, R.id.rLayout_my_persondata_education);
		PersonDataList_Education list = child(editor, PersonDataList_Education.class);
		// Adds two empty education rows.
		tap(list, R.id.linearLayout_persondatalist_add);
		tap(list, R.id.linearLayout_persondatalist_add);
		tapRow(list, 0, R.id.textview_my_persondata_education_item_school);
		PersonDataText school = child(list, PersonDataText.class);
		type(school, "清华大学");
		submit(school);
		back(list, school);
		tapRow(list, 1, R.id.textview_my_persondata_education_item_graduationTime);
		pickDate(2005);
		String date = rowText(list, 1, R.id.textview_my_persondata_education_item_graduationTime);
		// Only the year is set, so the test checks the prefix alone.
		assertTrue(date, date.startsWith("2005-"));

		// Deleting row 0, which holds the school, moves the dated row up to index 0, so the
		// diploma edit below applies to it.
		tapRow(list, 0, R.id.education_delete);
		tapRow(list, 0, R.id.linearLayout_my_persondata_education_item_Diploma);
		PersonDataDir diplomas = child(list, PersonDataDir.class);
		tapItem(diplomas.listView, entry(diplomas.listView, "硕士"));
		back(list, diplomas);
		assertEquals("硕士", rowText(list, 0, R.id.textview_my_persondata_education_item_Diploma));
		submit(list);
		back(editor, list);
		assertEquals(1, editor.userInfo.education.size());
		assertEquals(date, editor.userInfo.education.get(0).graduationTime);
		assertEquals("硕士", editor.userInfo.education.get(0).diploma);
		// The single row left has the date and the diploma but no school, which shows that the
		// deleted row's data went with it.
		assertNull(editor.userInfo.education.get(0).school);
		assertTrue(shown(editor, R.id.tv_my_persondata_education));
	}

	@Test
	public void experienceAndAwardRowsEditTheirOwnEntryAfterADelete() throws Exception {
		loginLawyer();
		PersonData editor = openEditor();
		tap(editor, R.id.rLayout_my_persondata_experience);
		PersonDataList_Experience jobs = child(editor, PersonDataList_Experience.class);
		// Three rows are added and the middle one is deleted. Row 1 is then the former third row,
		// and the dates and position set next must land on it.
		for (int i = 0; i < 3; i++) {
			tap(jobs, R.id.linearLayout_persondatalist_add);
		}
		tapRow(jobs, 1, R.id.experience_delete);
		tapRow(jobs, 1, R.id.textview_my_persondata_experience_item_startTime);
		pickDate(2001);
		tapRow(jobs, 1, R.id.textview_my_persondata_experience_item_endTime);
		pickDate(2009);
		tapRow(jobs, 1, R.id.textview_my_persondata_experience_item_position);
		PersonDataText position = child(jobs, PersonDataText.class);
		assertEquals("最高职务", position.getIntent().getStringExtra("title"));
		type(position, "合伙人");
		submit(position);
		back(jobs, position);
		submit(jobs);
		back(editor, jobs);
		assertEquals(2, editor.userInfo.experience.size());
		// Entry 0 stays empty and entry 1 holds 2001, 2009 and 合伙人, so the edits reached the row
		// after the delete.
		assertNull(editor.userInfo.experience.get(0).startTime);
		assertTrue(editor.userInfo.experience.get(1).startTime.startsWith("2001-"));
		assertTrue(editor.userInfo.experience.get(1).endTime.startsWith("2009-"));
		assertEquals("合伙人", editor.userInfo.experience.get(1).position);

		tap(editor, R.id.rLayout_my_persondata_awards);
		PersonDataList_Awards awards = child(editor, PersonDataList_Awards.class);
		tap(awards, R.id.linearLayout_persondatalist_add);
		tap(awards, R.id.linearLayout_persondatalist_add);
		tapRow(awards, 0, R.id.award_delete);
		tapRow(awards, 0, R.id.textview_my_persondata_awards_item_createTime);
		pickDate(2012);
		// The award date keeps only the year, "2012".
		assertEquals("2012", awards.awards.get(0).createTime);
		// Deleting the last award leaves the list empty, so the editor hides its awards row.
		tapRow(awards, 0, R.id.award_delete);
		submit(awards);
		back(editor, awards);
		assertTrue(editor.userInfo.awards.isEmpty());
		assertFalse(shown(editor, R.id.tv_my_persondata_awards));
	}

	@Test
	public void submittedProfileIsKeptAndShownOnTheProfile() throws Exception {
		loginLawyer();
		// Type 2 opens the user's own profile, whose edit button starts PersonData.
		PersonalDataActivity profile = open(PersonalDataActivity.class, new Intent().putExtra("type", 2));
		TestSupport.waitUntil(() -> "张明远".equals(text(profile, R.id.textview_username)));
		tap(profile, R.id.imageview_personaldata_edit);
		PersonData editor = child(profile, PersonData.class);
		TestSupport.waitUntil(() -> editor.userInfo != null);
		tap(editor, R.id.rLayout_my_persondata_name);
		PersonDataText name = child(editor, PersonDataText.class);
		type(name, "张明远律师");
		submit(name);
		back(editor, name);
		Education school = new Education();
		school.school = "中国人民大学";
		Bundle list = new Bundle();
		list.putSerializable("educations", new ArrayList<Education>(Arrays.asList(school)));
		// Request 10004 returns an education list to the editor, packed in a Bundle under "list"
		// with the key "educations".
		editor.onActivityResult(10004, -2, new Intent().putExtra("list", list));
		answer(editor, 10021, "13700001234");
		submit(editor);
		TestSupport.waitUntil(editor::isFinishing);
		assertEquals("张明远律师", store.user("u1").profile.get("realName"));
		assertEquals("中国人民大学", ((Map<?, ?>) ((List<?>) store.user("u1").profile.get("education")).get(0)).get("school"));
		// The law office was not touched, so the store keeps lo1.
		assertEquals("lo1", store.user("u1").lawOfficeId);
		// A newly opened editor reloads from the server, so this checks that the phone number was
		// stored.
		assertEquals("13700001234", text(openEditor(), R.id.tv_my_persondata_tel));
		// Returning the editor's result updates the name on the profile screen.
		back(profile, editor);
		assertEquals("张明远律师", text(profile, R.id.textview_username));
	}

	/**
	 * Returns a text result to the editor for the given request code, in the same form a child
	 * editor uses.
	 */
	private static void answer(PersonData editor, int request, String result) {
		editor.onActivityResult(request, -2, new Intent().putExtra("result", result));
	}

	/**
	 * Submits and expects the toast at once, without waiting, followed by an editor that is still
	 * open.
	 */
	private static void refused(PersonData editor, String toast) {
		submit(editor);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void aLawyerMissingARequiredFieldIsStopped() throws Exception {
		TestSupport.login("13911112222", "secret1");
		PersonData editor = openEditor();
		// Choosing 律师 makes the lawyer's required fields apply; each refused submit names the next
		// missing field.
		answer(editor, 10001, "律师");
		refused(editor, "姓名未填写!");
		answer(editor, 10005, "钱多多");
		refused(editor, "律所未填写!");
		LawOffice office = new LawOffice();
		office.id = "lo2";
		office.name = "上海申衡律师事务所";
		editor.onActivityResult(10020, -2, new Intent().putExtra("lawOffice", office));
		refused(editor, "律所地址未填写!");
		answer(editor, 10016, "上海 浦东新区");
		refused(editor, "执业城市未填写!");
		answer(editor, 10017, "上海 黄浦区");
		refused(editor, "执业证号未填写!");
		// None of the refused submits reached the server; profession is still 0.
		assertEquals(0, store.userByMobile("13911112222").profile.get("profession"));
		answer(editor, 10006, "13101201510009");
		submit(editor);
		TestSupport.waitUntil(editor::isFinishing);
		Store.User user = store.userByMobile("13911112222");
		assertEquals(1, user.profile.get("profession"));
		assertEquals("lo2", user.lawOfficeId);
		assertEquals("13101201510009", user.profile.get("licenseNo"));
	}

	/**
	 * Makes one edit, presses back, and returns the save prompt that the edit causes.
	 */
	private AlertDialog leaveAfterAnEdit(PersonData editor, String weixin) {
		answer(editor, 10007, weixin);
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("资料已修改，是否保存？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void leavingWithUnsavedChangesAsksWhetherToSave() throws Exception {
		TestSupport.login("13911112222", "secret1");
		PersonData editor = openEditor();
		// With no edits, leaving finishes the editor directly, without a prompt.
		tap(editor, R.id.view_actionbar_left);
		assertTrue(editor.isFinishing());

		editor = openEditor();
		// The negative button discards the edit and finishes, so weixin stays unset.
		leaveAfterAnEdit(editor, "wx_no").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(editor.isFinishing());
		assertNull(store.userByMobile("13911112222").profile.get("weixin"));

		PersonData saving = openEditor();
		// The positive button saves first and finishes only after that, which is why the test
		// waits here.
		leaveAfterAnEdit(saving, "wx_yes").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		TestSupport.waitUntil(saving::isFinishing);
		assertEquals("wx_yes", store.userByMobile("13911112222").profile.get("weixin"));
	}

	private static PersonDataText editText(String title, int profession, int dicType) {
		return open(PersonDataText.class, new Intent().putExtra("title", title).putExtra("profession", profession).putExtra("dicType", dicType));
	}

	@Test
	public void editorsFollowTheirKind() throws Exception {
		loginLawyer();
		PersonDataText mobile = editText("手机号", 1, 0);
		// The mobile editor shows a prompt and numeric input.
		assertTrue(shown(mobile, R.id.prompt));
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) mobile.findViewById(R.id.edittext_my_persondata_name)).getInputType());
		PersonDataText name = editText("姓名", 1, 0);
		type(name, "一二三四五六七八九十一二三四五六七八九十");
		// Typing 20 characters into the name editor keeps only 18.
		assertEquals(18, text(name, R.id.edittext_my_persondata_name).length());
		PersonDataText create = editText("新建", -1, 600);
		// Submitting an empty new office name keeps the editor open.
		submit(create);
		assertFalse(create.isFinishing());

		PersonDataDir fields = open(PersonDataDir.class, new Intent().putExtra("dicType", 201).putExtra("title", "专业领域"));
		// Waits for the list to load; the screen was opened without a profile and nothing was
		// tapped, and submitting keeps it open.
		entry(fields.listView, "公司法务");
		submit(fields);
		assertFalse(fields.isFinishing());

		PersonDataSearch search = open(PersonDataSearch.class, new Intent());
		((EditText) search.findViewById(R.id.search2_text)).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Searching with an empty box shows a toast and loads no results.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(0, search.adapter.getCount());
	}
}
