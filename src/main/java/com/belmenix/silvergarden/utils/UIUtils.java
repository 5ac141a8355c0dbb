/*
 * Converts between dp and px using the display density of the context stored by init, which must
 * run first.
 */
package com.belmenix.silvergarden.utils;

import android.content.Context;

public class UIUtils {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    // dp转为px
    public static int dp2Px(int dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: density 1.5 and dp 3 give 5.
        return (int) (dp * scale + 0.5f);
    }

    // px转为dp
    public static int px2Dp(int px) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
