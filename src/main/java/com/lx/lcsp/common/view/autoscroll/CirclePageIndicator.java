/*
 * Draws one dot per adapter page and fills the dot of the selected page, acting as the bound
 * pager's page-change listener. The page count is read from the adapter each time it is measured
 * or drawn. A layout listener on the pager compares it with the last count it saw and asks for a
 * new measure when it differs. Dots are spaced four radii apart, centre to centre.
 */
package com.lx.lcsp.common.view.autoscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lx.lcsp.common.util.DisplayUtil;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int current;
    /**
     * The count that the layout listener last saw; a change sets off a new measure and redraw.
     */
    private int knownCount;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DisplayUtil.dip2px(context, 3);
        fillPaint.setColor(Color.WHITE);
        pagePaint.setColor(0x80FFFFFF);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        knownCount = getCount();
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set
        // before it on the same pager, for example by a tab strip bound to that pager.
        pager.setOnPageChangeListener(this);
        // The r7 PagerAdapter offers no public data observer, so a change in the page count is
        // picked up when the pager lays out again.
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getCount() != knownCount) {
                    knownCount = getCount();
                    requestLayout();
                    invalidate();
                }
            }
        });
        // Width depends on the page count, so the view is measured again for the new pager.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return (viewPager == null || viewPager.getAdapter() == null) ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Count diameters plus count minus one gaps, each gap one diameter wide: radius 6 and 5
        // pages give 60 + 48 = 108, plus padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * radius * 2)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        // Four radii is one diameter plus one gap. startX centres the row of dot centres: a width
        // of 120 with no padding, 5 pages and radius 6 give a row width of 96 and a startX of 12.
        float step = radius * 4;
        float rowWidth = (count - 1) * step;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, i == current ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection is tracked and scroll offsets are ignored, so the filled dot jumps rather
        // than slides.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
