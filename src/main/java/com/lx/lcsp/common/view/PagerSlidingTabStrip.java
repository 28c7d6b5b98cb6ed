/*
 * Lays tab views in one horizontal LinearLayout inside a HorizontalScrollView and acts as the
 * bound pager's page-change listener. Scroll callbacks store the page and the fraction of the way
 * to the next page, and dispatchDraw uses them to place and stretch the sliding block under the
 * tabs. Selection callbacks mark the matching tab as selected and scroll it into view. The child
 * index of a tab is taken as its page index in both directions.
 */
package com.lx.lcsp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of tab views bound to a ViewPager: a tap on a tab shows its page, and the sliding block
 * under the tabs follows the pager. With allowWidthFull the tabs share the strip's width evenly.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsLayout;
    private ViewPager viewPager;
    private boolean allowWidthFull;
    private Drawable slidingBlock;
    /**
     * The page to the left of the view during a scroll, and 0 to 1 of the way towards the next
     * one.
     */
    private int currentPosition;
    private float currentOffset;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view that is not in the layout gives -1 and is ignored.
            int index = tabsLayout.indexOfChild(v);
            if (viewPager != null && index >= 0) {
                viewPager.setCurrentItem(index, true);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAllowWidthFull(boolean allowWidthFull) {
        this.allowWidthFull = allowWidthFull;
        // Fill-viewport lets the LinearLayout stretch to the strip's width so the weights have
        // room to share. Existing tabs are given new params because they were built for the old
        // mode.
        setFillViewport(allowWidthFull);
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setLayoutParams(createTabParams());
        }
    }

    public void setSlidingBlockDrawable(Drawable drawable) {
        slidingBlock = drawable;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // setOnPageChangeListener holds a single listener, so this replaces any listener already
        // set that way on the pager.
        pager.setOnPageChangeListener(this);
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateSelection();
    }

    public void addTab(View tab) {
        tab.setOnClickListener(tabClickListener);
        tabsLayout.addView(tab, createTabParams());
        updateSelection();
    }

    public void removeTab(int index, int count) {
        tabsLayout.removeViews(index, count);
        // currentPosition is left unchanged. If it is now past the last tab, no tab is selected
        // and dispatchDraw skips the block.
        updateSelection();
    }

    public void removeAllTab() {
        tabsLayout.removeAllViews();
        currentPosition = 0;
        currentOffset = 0;
        invalidate();
    }

    private LinearLayout.LayoutParams createTabParams() {
        if (allowWidthFull) {
            // Zero width with weight 1 makes every tab the same width.
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateSelection() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == currentPosition);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Skips the block when there is no drawable or when the pager has more pages than there
        // are tabs.
        if (slidingBlock == null || currentPosition >= tabsLayout.getChildCount()) {
            return;
        }
        View tab = tabsLayout.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two pages the block slides and stretches from one tab towards the next.
        if (currentOffset > 0 && currentPosition + 1 < tabsLayout.getChildCount()) {
            View next = tabsLayout.getChildAt(currentPosition + 1);
            // Interpolates both edges: with tab 0 at 0 to 100, tab 1 at 100 to 260 and an offset
            // of 0.5, the block runs from 50 to 180.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int blockHeight = slidingBlock.getIntrinsicHeight();
        // Uses a fallback height when the drawable has no intrinsic height or is taller than a
        // quarter of the strip: a 48 px strip gives 3 px.
        if (blockHeight <= 0 || blockHeight > getHeight() / 4) {
            blockHeight = Math.max(1, getHeight() / 16);
        }
        // Tab positions are relative to tabsLayout, so its own left is added to place the block in
        // this view's content coordinates.
        int offsetX = tabsLayout.getLeft();
        slidingBlock.setBounds(offsetX + (int) left, getHeight() - blockHeight, offsetX + (int) right, getHeight());
        slidingBlock.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        currentOffset = 0;
        updateSelection();
        // Keeps the selected tab in view when the tabs are wider than the strip.
        if (position < tabsLayout.getChildCount()) {
            View tab = tabsLayout.getChildAt(position);
            // Centres the tab: with a strip 400 wide and a tab at 600 that is 100 wide, the target
            // is 450. HorizontalScrollView keeps the target within its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
