/*
 * Replaces the spanned text with a drawable whose height is the paint's ascent-to-descent span, so
 * the icon scales with the text size. Its width keeps the drawable's aspect ratio, and a gap of
 * spacing pixels comes first. getSize reserves the gap plus the width, and draw places the icon at
 * the same size.
 */
package com.lx.lcsp.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws an icon in place of the spanned text, as tall as the text and vertically centred on it,
 * after a gap of setSpacing pixels.
 */
public class IconDrawableSpan extends ReplacementSpan {
    private final Drawable drawable;
    private int spacing;

    public IconDrawableSpan(Context context, int drawableRes) {
        drawable = context.getResources().getDrawable(drawableRes);
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    private int iconSize(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative: an ascent of -30 and a descent of 8 give a 38 px icon.
        return fm.descent - fm.ascent;
    }

    private int iconWidth(int size) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Scales the width by the intrinsic ratio: a 20 by 10 drawable at size 38 gives 76. With
        // no intrinsic size, for example -1, the icon is square.
        return (w > 0 && h > 0) ? size * w / h : size;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Fills in the plain paint metrics so the line keeps the height of ordinary text.
            paint.getFontMetricsInt(fm);
        }
        return spacing + iconWidth(iconSize(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        int size = iconSize(paint);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so baseline plus ascent is the top of the text: y 100 and ascent -30
        // give 70, and the icon runs from 70 to 108.
        int iconTop = y + fm.ascent;
        int left = (int) x + spacing;
        drawable.setBounds(left, iconTop, left + iconWidth(size), iconTop + size);
        drawable.draw(canvas);
    }
}
