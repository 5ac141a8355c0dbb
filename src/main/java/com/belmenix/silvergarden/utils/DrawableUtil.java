/*
 * Gives a TextView a rounded background whose fill and stroke share one color, converting dp
 * values to pixels with the display density.
 */
package com.belmenix.silvergarden.utils;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * 圆角纯色背景
 */
public class DrawableUtil {

    /**
     * @param strokeWidth 描边宽度 dp（与填充同色）
     * @param radius      圆角半径 dp
     * @param color       颜色 argb
     */
    public static void setTextSolidTheme(TextView view, int strokeWidth, int radius, int color) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius * density);
        // The stroke width is rounded to the nearest pixel, while the corner radius stays a float.
        // For example, 1 dp at density 1.5 gives 1.5 + 0.5, which truncates to 2 px.
        drawable.setStroke((int) (strokeWidth * density + 0.5f), color);
        view.setBackground(drawable);
    }
}
