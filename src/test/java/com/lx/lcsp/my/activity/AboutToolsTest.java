/*
 * Robolectric test that opens the About and Tools screens. It looks for expected text anywhere in
 * their visible view tree, using the recursive helper holds, and also checks the Tools title.
 */
package com.lx.lcsp.my.activity;

import static com.lx.lcsp.my.activity.ProfileSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lx.lcsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutToolsTest {

	/**
	 * Depth-first search for a visible TextView whose text equals the given text exactly. It
	 * descends only into visible ViewGroups, so text inside a hidden subtree does not count.
	 */
	private static boolean holds(View view, String text) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (holds(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aboutAndToolsShowTheirContent() {
		Activity about = open(About.class, new Intent());
		// The About screen must show the app name taken from the string resources.
		assertTrue(holds(about.getWindow().getDecorView(), about.getString(R.string.app_name)));
		Activity tools = open(Tools.class, new Intent());
		assertEquals("常用工具", text(tools, R.id.view_actionbar_title));
		assertTrue(holds(tools.getWindow().getDecorView(), "暂无常用工具"));
	}
}
