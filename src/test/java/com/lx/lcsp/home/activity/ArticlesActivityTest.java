package com.lx.lcsp.home.activity;

import static com.lx.lcsp.home.ArticlesSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.home.entity.ArticleInfo;
import com.lx.lcsp.home.fragment.ArticlesListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticlesActivityTest {

	@Before
	public void fresh() throws Exception {
		TestSupport.freshServer();
	}

	private ArticlesActivity open(int tab) {
		return Robolectric.buildActivity(ArticlesActivity.class, new Intent().putExtra("tag", "ls").putExtra("tabPostion", tab)).setup().get();
	}

	@Test
	public void newsTabPagesItsArticlesNewestFirstAndOpensOne() throws Exception {
		ArticlesActivity activity = open(0);
		View root = fragment(activity, ArticlesListFragment.class, "tabStripTag", 1).getView();
		assertEquals(20, loaded(root));
		assertEquals("最高人民法院发布知识产权司法保护典型案例", rowText(root, 0, R.id.atricle_title));
		ViewPager ads = (ViewPager) root.findViewById(R.id.scroll_viewpager);
		TestSupport.waitUntil(() -> ads.getChildCount() > 0 && ((TextView) ads.getChildAt(0).findViewById(R.id.advert_title)).getText().length() > 0);
		assertEquals("知识产权司法保护典型案例发布", ((TextView) ads.getChildAt(0).findViewById(R.id.advert_title)).getText().toString());

		pull(root, Mode.PULL_FROM_END);
		TestSupport.waitUntil(() -> count(root) == 25);
		pull(root, Mode.PULL_FROM_START);
		TestSupport.waitUntil(() -> count(root) == 20);

		String hot = rowText(root, 1, R.id.atricle_hot_count);
		tap(root, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticlesDetailActivity.class.getName(), detail.getComponent().getClassName());
		ArticleInfo info = (ArticleInfo) detail.getSerializableExtra("articleInfo");
		assertEquals(rowText(root, 1, R.id.atricle_title), info.title);
		assertEquals(Integer.parseInt(hot) + 1, Integer.parseInt(rowText(root, 1, R.id.atricle_hot_count)));
	}
}
