/*
 * Robolectric tests of the two directory search screens, run against a fresh stub server. open()
 * builds any activity class with the type extra, and search() types into search_text and sends an
 * ENTER key-down. The results are read through the DirectorySupport helpers on the decor view, and
 * tapping a row records the profile or firm intent for checking.
 */
package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.DirectorySupport.emptyText;
import static com.lx.lcsp.home.DirectorySupport.row;
import static com.lx.lcsp.home.DirectorySupport.waitRows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.main.activity.PersonalDataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactsSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshServer();
	}

	/**
	 * Generic over the activity class, so the same helper opens both the people search and the
	 * law-firm search.
	 */
	static <A extends Activity> A open(Class<A> screen, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void search(Activity screen, String keyword) {
		TextView box = (TextView) screen.findViewById(R.id.search_text);
		box.setText(keyword);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** Job 4: people of the directory's type by name; none gives the empty text; a row opens the profile. */
	@Test
	public void searchLawyersByName() throws Exception {
		ContactsSearchActivity screen = open(ContactsSearchActivity.class, 1);
		View root = screen.getWindow().getDecorView();
		// A blank keyword gives only the search_key_empty toast.
		search(screen, "  ");
		assertEquals(screen.getString(R.string.search_key_empty), ShadowToast.getTextOfLatestToast());
		// 赵敏 is in-house counsel, not a lawyer, so a type 1 search for 赵 finds nobody and shows
		// the empty text.
		search(screen, "赵");
		TestSupport.waitUntil(() -> emptyText(root).equals("没有找到相关的联系人"));
		search(screen, "老王");
		waitRows(root, R.id.contact_name, "王建国");
		row(root, 0).performClick();
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(PersonalDataActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("u3", profile.getStringExtra("id"));
	}

	/** Job 4: law firms by name; a row opens the firm. */
	@Test
	public void searchLawFirmsByName() throws Exception {
		// Law firms use their own search activity, opened with type 4.
		LawOfficeSearchActivity screen = open(LawOfficeSearchActivity.class, 4);
		View root = screen.getWindow().getDecorView();
		search(screen, "钱塘");
		waitRows(root, R.id.law_office_name, "浙江钱塘律师事务所");
		row(root, 0).performClick();
		Intent firm = shadowOf(screen).getNextStartedActivity();
		// A firm row opens with type 3 and the firm's id, as rows in the directory do.
		assertEquals(3, firm.getIntExtra("type", 0));
		assertEquals("lo4", firm.getStringExtra("id"));
	}
}
