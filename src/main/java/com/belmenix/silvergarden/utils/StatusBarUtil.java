/*
 * Switches the status bar icons between dark and light by setting or clearing
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view. Below API 23 both public methods do nothing.
 */
package com.belmenix.silvergarden.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色
 * 浅色状态栏用深色文字，深色状态栏用浅色文字（Android 6.0 起由 Window 设置）
 */
public class StatusBarUtil {

    /**
     * 浅色状态栏：深色文字
     */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * 深色状态栏：浅色文字，type 只保留调用形式
     */
    public static void StatusBarDarkMode(Activity activity, int type) {
        setLightStatusBar(activity, false);
    }

    static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reads the current flags and changes only this one bit, so other system UI flags set
            // elsewhere are kept.
            int vis = decor.getSystemUiVisibility();
            if (light) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(vis);
        }
    }
}
