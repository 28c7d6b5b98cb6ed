package com.lx.lcsp.common.view.pickerview.lib;

import android.content.Context;

import com.lx.lcsp.common.util.DisplayUtil;

/**
 * Pixel helper of the picker package; the conversion itself is DisplayUtil's.
 */
public class PixelUtil {

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }
}
