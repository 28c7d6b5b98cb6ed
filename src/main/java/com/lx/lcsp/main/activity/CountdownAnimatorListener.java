/*
 * Mirrors each frame of a ValueAnimator into a TextView. When the animated value reaches the
 * target, it asks the GuideActivity to start its bar animations.
 */
package com.lx.lcsp.main.activity;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 数字动画更新监听，到达目标值后启动后续动画
 */
class CountdownAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideActivity activity;
    private final TextView textView;
    private final float targetValue;

    CountdownAnimatorListener(GuideActivity activity, TextView textView,
            float targetValue) {
        this.activity = activity;
        this.textView = textView;
        this.targetValue = targetValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String val = animation.getAnimatedValue().toString();
        textView.setText(val);
        float floatVal = Float.parseFloat(val);
        // Exact float comparison, so only a frame whose text parses to exactly targetValue starts
        // the bars. For example, with a target of 12, a frame showing 12 or 12.0 matches.
        if (floatVal == targetValue) {
            activity.startBarAnimations();
        }
    }
}
