/*
 * Robolectric tests of the Message list screen against a fresh test server, logged in as
 * 13911112222. One test fills the store with 25 messages for this user and one for another user.
 * It checks newest-first order, today's date, the 20-item first page and the pull-up to 25. The
 * other checks the empty state, read through the helper emptyText, which the offline tests reuse.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.view.EmptyLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		store = TestSupport.freshServer().store;
		TestSupport.login("13911112222", "secret1");
	}

	@Test
	public void theUsersMessagesShowNewestFirstPaged() throws Exception {
		// Adds 25 messages, 消息1 to 消息25, for the logged-in user, plus one for u1 that must not
		// appear in the list.
		for (int i = 1; i <= 25; i++) {
			store.addMessage(store.userByMobile("13911112222").id, "系统通知", "消息" + i, "system");
		}
		store.addMessage("u1", "系统通知", "别人的消息", "system");
		Message messages = open(Message.class, new Intent().putExtra("type", 2));
		// The first page holds 20 messages.
		TestSupport.waitUntil(() -> messages.adapter.getCount() == 20);
		PullToRefreshListView list = (PullToRefreshListView) messages.findViewById(R.id.refresh_listview);
		// Rows are counted from 1 here, so the 25 loaded messages take rows 1 to 25 and the newest
		// is in row 1.
		View newest = row(list.getRefreshableView(), 1);
		assertEquals("消息25", ((TextView) newest.findViewById(R.id.message_content)).getText().toString());
		// The time column shows today's date in yyyy-MM-dd, because the messages were just
		// created.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				((TextView) newest.findViewById(R.id.message_time)).getText().toString());
		pullUp(list);
		TestSupport.waitUntil(() -> messages.adapter.getCount() == 25);
		// After the pull-up the oldest message, 消息1, is last. The total of 25 shows that u1's
		// message was left out.
		assertEquals("消息1", ((TextView) row(list.getRefreshableView(), 25).findViewById(R.id.message_content)).getText().toString());
	}

	@Test
	public void noMessagesShowTheEmptyState() throws Exception {
		Message messages = open(Message.class, new Intent());
		EmptyLayout empty = (EmptyLayout) messages.findViewById(R.id.empty_layout);
		TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE && "暂无数据".equals(emptyText(empty)));
	}

	/**
	 * Returns the text of the first TextView child of the empty layout, or null if it has none.
	 */
	static String emptyText(EmptyLayout empty) {
		for (int i = 0; i < empty.getChildCount(); i++) {
			if (empty.getChildAt(i) instanceof TextView) {
				return ((TextView) empty.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}
}
