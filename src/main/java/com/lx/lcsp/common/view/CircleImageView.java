/*
 * Adds a ring, coloured green_text at setup, drawn on top of the circular image; setBorderWidth
 * changes the ring's width and redraws.
 */
package com.lx.lcsp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lx.lcsp.R;

/**
 * A round image with an optional ring around its edge; a width of 0 draws no ring.
 */
public class CircleImageView extends CicraleView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.green_text));
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its circle, so the radius shrinks by half the width to keep
            // the ring inside the clip: a 100x100 view with width 4 draws at 48 and covers 46 to
            // 50.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius() - borderWidth / 2f, borderPaint);
        }
    }
}
