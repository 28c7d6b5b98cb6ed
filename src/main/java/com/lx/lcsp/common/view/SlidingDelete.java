/*
 * Lays the first child across the full width of the row and the second child just past the right
 * edge, so revealing the button means scrolling this view from 0 up to the button's width.
 * onInterceptTouchEvent lets taps reach the children until a mainly horizontal drag passes the
 * touch slop. After that, onTouchEvent moves the row with the finger and, on release, picks open
 * or closed and animates with a Scroller that computeScroll steps through. A static weak map
 * records open rows; opening one slides the others with the same Context closed, and
 * closeOpenItems shuts them at once.
 */
package com.lx.lcsp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A list row of two children: the content, as wide as the row, and a delete button to its right.
 * Swiping left slides the content aside to reveal the button; opening one row closes the other
 * open rows of the same screen.
 */
public class SlidingDelete extends ViewGroup {
    /** Rows now open, held weakly so a closed screen's rows can be collected. */
    private static final Map<SlidingDelete, Boolean> openItems = new WeakHashMap<SlidingDelete, Boolean>();

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained on the first event of a gesture and recycled on release or cancel.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once horizontal movement passes the slop and is larger than the vertical movement; the
     * intercept result returns it.
     */
    private boolean dragging;

    public SlidingDelete(Context context) {
        this(context, null);
    }

    public SlidingDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /**
     * Closes, without animation, every open row shown in the given context.
     */
    public static void closeOpenItems(Context context) {
        // Iterates over a copy because rows are removed from the map inside the loop. Rows are
        // matched by identical Context.
        for (SlidingDelete item : new ArrayList<SlidingDelete>(openItems.keySet())) {
            if (item.getContext() == context) {
                // Stops any running slide first so computeScroll does not move the row again.
                item.scroller.forceFinished(true);
                item.scrollTo(0, 0);
                openItems.remove(item);
            }
        }
    }

    private int getMenuWidth() {
        // Without a second child this is 0, so the row cannot open.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            LayoutParams lp = content.getLayoutParams();
            // The content is exactly the row's width with the height its params ask for. The row
            // takes the content's height, and the button is forced to that height with the width
            // its own params ask for.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = content.getMeasuredHeight();
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            LayoutParams lp = menu.getLayoutParams();
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The width is the spec's size whatever its mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, getChildAt(0).getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // Placed from the right edge outwards, so it stays outside the visible area until
            // scrollX reaches its width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Mainly vertical drags are left to the parent, so a containing list can still
                // scroll.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag(ev);
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the child that was touched.
        return dragging;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        scroller.forceFinished(true);
        if (getParent() != null) {
            // Stops the parent list from taking the gesture over once a horizontal drag has begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = Math.abs(ev.getX() - downX);
                    if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        startDrag(ev);
                    }
                }
                if (dragging) {
                    // A finger moving left raises scrollX. The result is clamped to 0 through the
                    // menu width: with a menu 200 wide, a scroll of 150 and a finger 80 px further
                    // left, 230 is clamped to 200.
                    int target = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second; a negative value means the finger moved left.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    // A quick fling decides by its direction, a slow release by how far it got.
                    boolean open = Math.abs(velocity) > minFlingVelocity ? velocity < 0
                            : getScrollX() > getMenuWidth() / 2;
                    // With a menu 200 wide, a slow release at scrollX 120 opens because 120 is
                    // more than 100. A fling to the right closes the row wherever it is.
                    smoothSlide(open);
                }
                dragging = false;
                break;
        }
        // Claims every event so the gesture stays with this row even when nothing inside it
        // handles the touch.
        return true;
    }

    private void smoothSlide(boolean open) {
        if (open) {
            // Iterates over a copy because closing another row removes it from the map.
            for (SlidingDelete item : new ArrayList<SlidingDelete>(openItems.keySet())) {
                if (item != this && item.getContext() == getContext()) {
                    item.smoothSlide(false);
                }
            }
            openItems.put(this, Boolean.TRUE);
        } else {
            openItems.remove(this);
        }
        int target = open ? getMenuWidth() : 0;
        // Uses the Scroller's default duration.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; it keeps asking for redraws until the scroller reaches its target.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
