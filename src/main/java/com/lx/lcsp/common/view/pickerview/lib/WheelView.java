package com.lx.lcsp.common.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lx.lcsp.common.callback.PositionListener;

/**
 * A vertical wheel of consecutive numbers (min to max, each followed by a label such as "年").
 * The middle row is the selection. Drags move the wheel, flings keep it turning, and when it
 * stops it is justified so a row sits exactly in the middle. Animation steps come from a
 * ScrollHandler: message 0 runs a fling and message 1 a justify pass.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private static final int MSG_SCROLL = 0;
    private static final int MSG_JUSTIFY = 1;

    final Scroller scroller;
    final Handler handler;
    int lastScrollY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastTouchY;

    private int minValue;
    private int maxValue;
    private String label = "";
    private boolean cyclic;
    /** Index of the row nearest the middle. */
    private int current;
    /** How far, in pixels, the current row is drawn below the middle; |offset| <= itemHeight / 2. */
    private int offset;
    private PositionListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        handler = new ScrollHandler(this);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        float textSize = PixelUtil.dip2px(context, 17);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setRange(int min, int max) {
        int value = getCurrentValue();
        minValue = min;
        maxValue = Math.max(min, max);
        setCurrentValue(value);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Reports the row index (value - min) each time the wheel comes to rest. */
    public void setPositionListener(PositionListener listener) {
        this.listener = listener;
    }

    public int getCurrentValue() {
        return minValue + current;
    }

    /** Selects a value, clamped to the range, without animation. */
    public void setCurrentValue(int value) {
        scroller.forceFinished(true);
        current = Math.max(0, Math.min(getCount() - 1, value - minValue));
        offset = 0;
        invalidate();
    }

    private int getCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (cyclic) {
                index = ((index % getCount()) + getCount()) % getCount();
            } else if (index < 0 || index >= getCount()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            canvas.drawText((minValue + index) + label, centerX, y + baselineShift,
                    i == 0 && Math.abs(offset) < itemHeight / 2 ? selectedPaint : textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    doScroll(dy);
                    lastTouchY += dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // A downward fling turns the wheel down: the scroller runs the other way
                    // because ScrollHandler feeds doScroll with previous minus current Y.
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    handler.sendEmptyMessage(MSG_SCROLL);
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    private void stopScrolling() {
        handler.removeMessages(MSG_SCROLL);
        handler.removeMessages(MSG_JUSTIFY);
        scroller.forceFinished(true);
    }

    /**
     * Moves the wheel dy pixels (positive is down, towards smaller values), changing the current
     * row as rows cross the middle. Without cyclic the wheel stops at either end.
     */
    void doScroll(int dy) {
        offset += dy;
        int half = itemHeight / 2;
        while (offset > half && (cyclic || current > 0)) {
            current = cyclic ? (current - 1 + getCount()) % getCount() : current - 1;
            offset -= itemHeight;
        }
        while (offset < -half && (cyclic || current < getCount() - 1)) {
            current = cyclic ? (current + 1) % getCount() : current + 1;
            offset += itemHeight;
        }
        if (!cyclic && ((current == 0 && offset > 0) || (current == getCount() - 1 && offset < 0))) {
            offset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    void onScrollFinished() {
        justify();
    }

    void onJustifyFinished() {
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onSelected(current);
        }
    }

    /** Animates the current row back to the middle. */
    private void justify() {
        lastScrollY = 0;
        if (offset == 0) {
            onJustifyFinished();
            return;
        }
        // The handler applies previous minus current Y, so scrolling to +offset moves by -offset.
        scroller.startScroll(0, 0, 0, offset, 300);
        handler.sendEmptyMessage(MSG_JUSTIFY);
    }
}
