/*
 * Robolectric tests of the contacts directory screen, which shows one of four directories chosen
 * by the tabPostion extra. The tests switch directories through the title popup and filter by
 * specialty and region through DirectorySupport.pick. They also page through results, open
 * profiles or firms from rows, and see the failure toasts when the dictionaries behind the filters
 * cannot be read. Each test starts from a fresh stub server, so the seeded names asserted below
 * are always the same.
 */
package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.DirectorySupport.pick;
import static com.lx.lcsp.home.DirectorySupport.row;
import static com.lx.lcsp.home.DirectorySupport.shown;
import static com.lx.lcsp.home.DirectorySupport.text;
import static com.lx.lcsp.home.DirectorySupport.texts;
import static com.lx.lcsp.home.DirectorySupport.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/**
	 * In these tests, tabPostion 0 shows law firms, 1 lawyers, 2 in-house counsel and 3 scholars.
	 */
	static ContactsActivity open(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class).putExtra("tabPostion", tab);
		return Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
	}

	/** Job 1: the title's popup switches the directory and the title follows; search opens that directory's search. */
	@Test
	public void titlePopupSwitchesDirectories() throws Exception {
		ContactsActivity contacts = open(1);
		TextView title = (TextView) contacts.findViewById(R.id.title_text);
		assertEquals("律师", title.getText().toString());
		// The popup rows, paired by index with the titles they should give.
		int[] items = {R.id.relativelayout_lvsuo, R.id.relativelayout_fawu, R.id.relativelayout_xuezhe};
		String[] titles = {"律所", "法务", "学者"};
		for (int i = 0; i < items.length; i++) {
			title.performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			popup.getContentView().findViewById(items[i]).performClick();
			// Idling lets the popup's dismissal run before its state is checked.
			ShadowLooper.idleMainLooper();
			assertFalse(popup.isShowing());
			assertEquals(titles[i], title.getText().toString());
		}
		waitRows(shown(contacts).getView(), R.id.contact_name, "孙教授", "周老师");
		contacts.findViewById(R.id.contacts_search).performClick();
		Intent search = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ContactsSearchActivity.class.getName(), search.getComponent().getClassName());
		// The last switch was to 学者, so search opens with type 3.
		assertEquals(3, search.getIntExtra("type", 0));
	}

	/** Job 2: lawyers filtered by specialty ("全部" clears it) and by region; a row opens the profile. */
	@Test
	public void lawyersFilterBySpecialtyAndRegion() throws Exception {
		View root = shown(open(1)).getView();
		waitRows(root, R.id.contact_name, "张明远", "李晓雯", "王建国", "陈思涵");
		root.findViewById(R.id.relativeLayout_contacts_zyly).performClick();
		pick(root, R.id.listview_zyly, "知识产权");
		assertEquals("知识产权", text(root, R.id.viewoftext_zyly));
		waitRows(root, R.id.contact_name, "陈思涵");
		root.findViewById(R.id.relativeLayout_contacts_zyly).performClick();
		// Choosing 全部 clears the specialty, so the region filter that follows applies alone and
		// Beijing shows both of its lawyers.
		pick(root, R.id.listview_zyly, "全部");
		root.findViewById(R.id.relativeLayout_contacts_dq).performClick();
		pick(root, R.id.listview_dq_left, "北京");
		// 全部 on the right keeps the whole province, and the label shows the province name.
		pick(root, R.id.listview_dq_right, "全部");
		assertEquals("北京", text(root, R.id.viewoftext_dq));
		waitRows(root, R.id.contact_name, "张明远", "陈思涵");
		root.findViewById(R.id.relativeLayout_contacts_dq).performClick();
		pick(root, R.id.listview_dq_left, "上海");
		pick(root, R.id.listview_dq_right, "浦东新区");
		assertEquals("浦东新区", text(root, R.id.viewoftext_dq));
		// After the second pick, the region panel closes.
		assertEquals(View.GONE, root.findViewById(R.id.linearLayout_contacts_dq).getVisibility());
		waitRows(root, R.id.contact_name, "李晓雯");
		View row = row(root, 0);
		// Each specialty is followed by two spaces, the trailing ones included.
		assertEquals("婚姻家庭  民事诉讼  ", text(row, R.id.contact_subject));
		assertEquals("上海申衡律师事务所", text(row, R.id.contact_subhead));
		row.performClick();
		Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PersonalDataActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(4, profile.getIntExtra("type", 0));
		assertEquals("u2", profile.getStringExtra("id"));
	}

	/** Law firms: the same filters through their own handlers; a row opens the firm (type 3). */
	@Test
	public void lawFirmsFilterAndOpenTheFirm() throws Exception {
		View root = shown(open(0)).getView();
		waitRows(root, R.id.law_office_name, "北京明正律师事务所", "上海申衡律师事务所", "广东粤信律师事务所", "浙江钱塘律师事务所");
		root.findViewById(R.id.relativeLayout_contacts_zyly).performClick();
		pick(root, R.id.listview_zyly, "公司法务");
		waitRows(root, R.id.law_office_name, "北京明正律师事务所", "浙江钱塘律师事务所");
		root.findViewById(R.id.relativeLayout_contacts_dq).performClick();
		pick(root, R.id.listview_dq_left, "浙江");
		pick(root, R.id.listview_dq_right, "杭州");
		assertEquals("杭州", text(root, R.id.viewoftext_dq));
		waitRows(root, R.id.law_office_name, "浙江钱塘律师事务所");
		// For firms, each field is followed by a single space.
		assertEquals("公司法务 涉外业务 ", text(row(root, 0), R.id.law_office_pro_field));
		row(root, 0).performClick();
		Intent firm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(3, firm.getIntExtra("type", 0));
		assertEquals("lo4", firm.getStringExtra("id"));
	}

	/** Job 3: in-house counsel show nickname, position and company. */
	@Test
	public void inHouseCounselList() throws Exception {
		View root = shown(open(2)).getView();
		waitRows(root, R.id.contact_name, "刘法务", "赵敏");
		assertEquals("法务总监", text(row(root, 0), R.id.contact_subject));
		assertEquals("华信科技有限公司", text(row(root, 0), R.id.contact_subhead));
	}

	/** Scholars come twenty a page; pulling at the end loads the rest. */
	@Test
	@SuppressWarnings("unchecked")
	public void scholarsComeInPages() throws Exception {
		Store store = TestSupport.server().store;
		for (int i = 1; i <= 25; i++) {
			// Twenty-five scholars with mobiles 13700001001 to 13700001025 join the two seeded
			// ones, 27 in all, so the first page of 20 leaves 7 for the next.
			store.addUser("1370000" + (1000 + i), "secret1").profile.put("profession", 3);
		}
		View root = shown(open(3)).getView();
		TestSupport.waitUntil(() -> texts(root, R.id.contact_name).size() == 20);
		PullToRefreshListView pull = (PullToRefreshListView) root.findViewById(R.id.refresh_listview);
		// Setting PULL_FROM_END makes the refresh count as loading the next page; the private
		// listener is fetched by reflection and called directly instead of through a drag gesture.
		pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		listener.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) listener.get(pull)).onRefresh(pull);
		TestSupport.waitUntil(() -> texts(root, R.id.contact_name).size() == 27);
	}

	/** A dictionary that can't be read shows the panel's failure toast. */
	@Test
	public void unreadableDictionariesShowTheirToasts() throws Exception {
		// Both dictionaries' first entries get the non-numeric id "x", so opening each filter
		// panel ends in its failure toast.
		TestSupport.server().store.dictionaries.get(201).get(0).put("id", "x");
		TestSupport.server().store.dictionaries.get(101).get(0).put("id", "x");
		View root = shown(open(1)).getView();
		root.findViewById(R.id.relativeLayout_contacts_zyly).performClick();
		TestSupport.waitUntil(() -> "获取专业领域信息失败！".equals(ShadowToast.getTextOfLatestToast()));
		root.findViewById(R.id.relativeLayout_contacts_dq).performClick();
		TestSupport.waitUntil(() -> "获取省份信息失败！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
