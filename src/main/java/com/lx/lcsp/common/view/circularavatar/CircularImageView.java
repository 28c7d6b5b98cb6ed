package com.lx.lcsp.common.view.circularavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A group avatar: one member image fills the circle; two or more are drawn as small circles set
 * evenly around the centre, each touching the outer edge.
 */
public class CircularImageView extends View {
    private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path clipPath = new Path();
    private final Rect src = new Rect();
    private final RectF dst = new RectF();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmaps(ArrayList<Bitmap> images) {
        bitmaps.clear();
        if (images != null) {
            bitmaps.addAll(images);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = bitmaps.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(getWidth(), getHeight()) / 2f;
        if (n == 1) {
            drawCircle(canvas, bitmaps.get(0), cx, cy, outer);
            return;
        }
        // Circles of radius r whose centres lie on a ring of radius outer - r touch their
        // neighbours when r = outer * sin(pi/n) / (1 + sin(pi/n)).
        double sin = Math.sin(Math.PI / n);
        float r = (float) (outer * sin / (1 + sin));
        float ring = outer - r;
        for (int i = 0; i < n; i++) {
            double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
            drawCircle(canvas, bitmaps.get(i), cx + (float) (ring * Math.cos(angle)),
                    cy + (float) (ring * Math.sin(angle)), r);
        }
    }

    /** Draws the bitmap's centre square into a circle. */
    private void drawCircle(Canvas canvas, Bitmap bitmap, float cx, float cy, float r) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        src.set(left, top, left + side, top + side);
        dst.set(cx - r, cy - r, cx + r, cy + r);
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restoreToCount(saved);
    }
}
