/*
 * Loads an animation resource and starts it on a view, replacing its interpolator with a linear
 * one so it runs at constant speed.
 */
package com.lx.lcsp.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

public class AnimationHelper {
    public static void playAnimation(Context context, View view, int animationResId) {
        Animation rotate = AnimationUtils.loadAnimation(context, animationResId);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
