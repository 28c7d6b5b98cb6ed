/*
 * Guide pager. On the first launch it stores isGuideShow as true and offers all five pages with a
 * dot indicator. On later launches it shows only the first page, hides the indicator and posts
 * message 0 to GuideHandler after 3000 ms. GuidePageAdapter builds the pages lazily through
 * fillPage. Page 0 reads a cached user report from preferences and draws one row per area, with
 * bars scaled to the largest count, and these bars are replayed when the page is reused.
 */
package com.lx.lcsp.main.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lx.lcsp.R;
import com.lx.lcsp.common.base.BaseActivity;
import com.lx.lcsp.common.http.SharedPrefsHelper;
import com.lx.lcsp.common.util.DisplayUtil;
import com.lx.lcsp.common.util.ImageLoaderUtil;
import com.lx.lcsp.common.util.ListUtils;
import com.lx.lcsp.common.view.autoscroll.CirclePageIndicator;
import com.lx.lcsp.main.entity.UserReport;
import com.lx.lcsp.main.entity.UserReportInfo;

import java.util.ArrayList;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    boolean singlePage;    //引导页已显示过
    private final String guideKey = "isGuideShow";
    private ObjectMapper mapper = new ObjectMapper();

    ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Order matters: index i is the layout that fillPage fills at position i, so item_guide_view3
     * is page 4, the page with the enter_app button.
     */
    int[] layoutIds = new int[]{R.layout.item_guide_view1, R.layout.item_guide_view2,
        R.layout.item_guide_view4, R.layout.item_guide_view5, R.layout.item_guide_view3};
    /**
     * Bar colors are picked by row index modulo five; for example, row index 5 reuses
     * progress_bar_red.
     */
    private int[] colorIds = new int[]{R.color.progress_bar_red, R.color.progress_bar_yellow,
            R.color.progress_bar_green, R.color.progress_bar_blue, R.color.progress_bar_dark_blue};

    @SuppressLint("HandlerLeak")
    private Handler handler = new GuideHandler(this);

    /**
     * Parallel lists filled by fillMapPage. Entry i of animations belongs to the bar at index i of
     * streakViews, and startBarAnimations relies on this pairing.
     */
    private ArrayList<View> streakViews = new ArrayList<>();
    private ArrayList<Animation> animations = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);

        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.guide_indicator);

        // The flag is read before it is written, so storing true below affects only the next
        // launch.
        singlePage = SharedPrefsHelper.getBoolean(app, guideKey);
        if (singlePage){
            indicator.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        else{
            SharedPrefsHelper.putValue(app, guideKey, true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewPager.setAdapter(new GuidePageAdapter(this));
        indicator.setViewPager(viewPager);
    }

    /**
     * This override is empty, so the base class's finishWithResult behaviour does not run for this
     * screen.
     */
    @Override
    protected void finishWithResult() {
    }

    public void fillPage(int position, View view) {
        if (position == 0) {    //勾兑师分布
            fillMapPage(view);
        } else if (position == 1) {    //通讯录分享
            fillContactPage(view);
        } else if (position == 2) {    //所点即所获
            fillArticlePage(view);
        } else if (position == 3) {    //赚点好处
            fillFavourPage(view);
        } else if (position == 4) {    //随时畅聊
            fillSocialPage(view);
        }
    }

    private void fillFavourPage(View view){
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        ImageLoaderUtil.adjustHeightToImage(imageView,
                DisplayUtil.getScreenWidth(app) - DisplayUtil.dip2px(app, 40f), R.drawable.image_guide_favour);
    }

    private void fillArticlePage(View view){
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        ImageLoaderUtil.adjustHeightToImage(imageView,
                DisplayUtil.getScreenWidth(app) - DisplayUtil.dip2px(app, 40f), R.drawable.image_guide_artricle);
    }

    private void fillSocialPage(View view){
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        ImageLoaderUtil.adjustHeightToImage(imageView,
                DisplayUtil.getScreenWidth(app) - DisplayUtil.dip2px(app, 60f), R.drawable.image_guide_social);

        view.findViewById(R.id.enter_app).setOnClickListener(new GuideClickListener(this));
    }

    private void fillContactPage(View view){
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        ImageLoaderUtil.adjustHeightToImage(imageView,
                DisplayUtil.getScreenWidth(app) - DisplayUtil.dip2px(app, 40f), R.drawable.image_guide_contact);
    }

    /**
     * This list is never cleared. The adapter calls fillPage for position 0 only once per
     * activity, so rows are not added twice.
     */
    private ArrayList<GuideEntry> areaStats = new ArrayList<>();;
    private void fillMapPage(View view){
        mapper.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, true);
        // Unquoted field names are accepted and unknown fields are ignored, so extra properties in
        // the stored JSON do not stop the parse.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Any exception while reading or collecting is printed and swallowed. The page then shows
        // the image and whatever rows were added before the exception.
        try {
            UserReportInfo reportInfo = mapper.readValue(SharedPrefsHelper.getString(app, "userreport"),
                    new UserReportTypeRef(this));
            // An empty list adds no rows; the image is still sized below.
            if (!ListUtils.isEmpty(reportInfo.userReport)) {
                for (int i = 0; i < reportInfo.userReport.size(); i ++){
                    UserReport report = reportInfo.userReport.get(i);
                    areaStats.add(new GuideEntry(this, report.plateName, report.userCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The largest count, used to scale every bar; for example, counts 30, 60 and 120 give a
        // maxValue of 120.
        float maxValue = 0;
        for (GuideEntry entry : areaStats){
            if (entry.count > maxValue)
                maxValue = entry.count;
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        // The map image uses the full screen width, while the other pages subtract 40 dp or 60 dp.
        ImageLoaderUtil.adjustHeightToImage(imageView,
                DisplayUtil.getScreenWidth(app), R.drawable.image_guide_map);

        TableLayout table = (TableLayout) view.findViewById(R.id.lawyer_census);

        for (int i = 0; i < areaStats.size(); i++){
            GuideEntry entry = areaStats.get(i);
            View row = View.inflate(app, R.layout.item_guide_view1_row, null);
            TextView areaView = (TextView) row.findViewById(R.id.row_area_name);
            areaView.setText(entry.label);
            TextView countView = (TextView) row.findViewById(R.id.row_lawyer_count);
            countView.setText(String.valueOf(entry.count));
            ImageView streakView = (ImageView) row.findViewById(R.id.row_streak);
            streakView.setBackgroundColor(getResources().getColor(colorIds[i % colorIds.length]));
            table.addView(row);

            // All counts zero give every bar 0 rather than 0/0.
            float percent = maxValue > 0 ? entry.count / maxValue : 0;
            // With a maxValue of 120, a count of 60 gives a percent of 0.5, a 1000 ms animation
            // and a half-width bar. The largest count takes 2000 ms.
            long duration = (long) (percent *2000);
            // The count text animator runs from 0 to the count over the same duration as its bar.
            final ValueAnimator va = ValueAnimator.ofInt(0, entry.count);
            va.setDuration(duration);
            va.addUpdateListener(new CountdownAnimatorListener(this, countView, maxValue));
            va.start();

            // Scales only the X axis from 0 to percent around the left edge, which is the default
            // pivot. fillAfter keeps the final width after the animation ends.
            Animation animation = new ScaleAnimation(0, percent, 1, 1);
            animation.setDuration(duration);
            animation.setFillAfter(true);
            streakView.startAnimation(animation);
            streakViews.add(streakView);
            animations.add(animation);
        }
    }

    /**
     * Called by the adapter when a cached page is reattached; only page 0 has anything to replay.
     */
    final void onPageShown(int position, View view){
        if (position == 0)
            startBarAnimations();
    }

    final void startBarAnimations(){
        for (int i = 0; i < animations.size(); i++){
            // A duration of 0 makes each bar jump straight to its final width. The change persists
            // on the shared Animation, and the count text is not re-animated.
            animations.get(i).setDuration(0);
            streakViews.get(i).startAnimation(animations.get(i));
        }
    }
}
