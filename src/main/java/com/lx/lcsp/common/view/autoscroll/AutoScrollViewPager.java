package com.lx.lcsp.common.view.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every few seconds while started, wrapping from the last
 * page to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler();
    private boolean autoScroll;
    private double scrollFactor = 1.0;
    private boolean autoMoving;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                autoMoving = true;
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
                autoMoving = false;
            }
            scheduleNext();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        scheduleNext();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(nextPage);
    }

    private void scheduleNext() {
        handler.removeCallbacks(nextPage);
        if (autoScroll) {
            handler.postDelayed(nextPage, INTERVAL);
        }
    }

    /**
     * Makes automatic page changes factor times as long as the ViewPager's own animation. Swipes
     * keep the normal speed.
     */
    public void setScrollFactgor(double factor) {
        scrollFactor = factor;
        try {
            // The r7 ViewPager keeps its animation Scroller private and offers no duration setter.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new FactorScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class FactorScroller extends Scroller {
        FactorScroller(Context context) {
            super(context, new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // The ViewPager's own ease-out curve.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            });
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, autoMoving ? (int) (duration * scrollFactor) : duration);
        }
    }
}
