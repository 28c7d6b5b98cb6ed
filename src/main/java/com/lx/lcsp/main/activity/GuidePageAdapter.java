/*
 * Serves the guide pages for GuideActivity. It inflates and fills each page once and caches it by
 * position in the activity's pageViews list. A revisit reuses the cached view and calls
 * onPageShown. destroyItem only detaches the view, so the cached view can be added to the
 * container again.
 */
package com.lx.lcsp.main.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class GuidePageAdapter extends PagerAdapter {
    final GuideActivity activity;

    public GuidePageAdapter(GuideActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // One page on later launches; otherwise one page per layout id, which is five.
        if (activity.singlePage)
            return 1;
        else
            return activity.layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position >= activity.pageViews.size()){
            view = View.inflate(activity.app, activity.layoutIds[position], null);
            activity.fillPage(position, view);
            activity.pageViews.add(view);
        }
        else {
            view = activity.pageViews.get(position);
            activity.onPageShown(position, view);
        }

        container.addView(view);

        return view;
    }
}
