/*
 * Checks GuideActivity on a first and a later run against a fresh stub server. The first-run test
 * has the splash store the lawyer census in shared preferences before the guide opens. It then
 * checks the five pages, the census table built from it, and the enter button on the last page.
 * The later-run test sets the "isGuideShow" flag so only one page shows and MainActivity follows
 * after a delay.
 */
package com.lx.lcsp.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.TestSupport;
import com.lx.lcsp.common.http.SharedPrefsHelper;

import org.codehaus.jackson.JsonNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Before
	public void startServer() throws Exception {
		TestSupport.freshServer();
	}

	@Test
	public void firstRunShowsTheCensusAndFivePagesThenEntersMain() throws Exception {
		// The splash fetches the census that the guide's first page shows.
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash fetch is asynchronous; the guide reads the census from the "userreport"
		// preference, so it must be present first.
		TestSupport.waitUntil(() -> SharedPrefsHelper.getString(RuntimeEnvironment.getApplication(), "userreport") != null);

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		assertEquals(5, pager.getAdapter().getCount());
		TableLayout census = (TableLayout) guide.findViewById(R.id.lawyer_census);
		// The expected area name is the first cell of the first plate in the server's seeded
		// report.
		JsonNode first = TestSupport.server().store.data.get("userReport").get("plates").get(0);
		assertTrue(census.getChildCount() > 0);
		assertEquals(first.get(0).asText(),
				((TextView) census.getChildAt(0).findViewById(R.id.row_area_name)).getText().toString());

		pager.setCurrentItem(4);
		// Lets the page change settle before the enter button on page five is tapped.
		ShadowLooper.idleMainLooper();
		guide.findViewById(R.id.enter_app).performClick();
		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(guide).getComponent().getClassName());
	}

	@Test
	public void laterRunsShowOnePageThenMainAfterThreeSeconds() throws Exception {
		SharedPrefsHelper.putValue(RuntimeEnvironment.getApplication(), "isGuideShow", true);
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(1, ((ViewPager) guide.findViewById(R.id.guide_viewpager)).getAdapter().getCount());
		assertEquals(View.GONE, guide.findViewById(R.id.guide_indicator).getVisibility());
		// After two seconds of idle time nothing has started yet, so MainActivity is not launched
		// early.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertNull(org.robolectric.Shadows.shadowOf(guide).getNextStartedActivity());
		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(guide).getComponent().getClassName());
	}
}
