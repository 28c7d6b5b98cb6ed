/*
 * Clips drawing to a circle centred in the view; the radius is recomputed from the current size on
 * every draw.
 */
package com.lx.lcsp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to the largest circle that fits it, for avatars.
 */
public class CicraleView extends ImageView {
    private final Path clipPath = new Path();

    public CicraleView(Context context) {
        super(context);
    }

    public CicraleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), Path.Direction.CW);
        // Saving before super.onDraw and restoring after keeps the clip from affecting anything
        // drawn later on this canvas.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    float getRadius() {
        // Half the shorter side, so a 100x80 view gets radius 40; it is package-private so
        // CircleImageView can reuse it.
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
