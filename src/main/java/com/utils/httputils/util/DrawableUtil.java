/*
 * Forwards setTextSolidTheme with its arguments unchanged to the app's own DrawableUtil, which
 * draws the background.
 */
package com.utils.httputils.util;

import android.widget.TextView;

/**
 * 圆角纯色背景，同 com.belmenix.silvergarden.utils.DrawableUtil
 */
public class DrawableUtil {

    public static void setTextSolidTheme(TextView view, int strokeWidth, int radius, int color) {
        com.belmenix.silvergarden.utils.DrawableUtil.setTextSolidTheme(view, strokeWidth, radius, color);
    }
}
