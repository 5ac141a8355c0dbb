/*
 * Colors the status bar of one activity once tinting is enabled. setStatusBarTintEnabled(true)
 * must come before setStatusBarTintResource, which otherwise does nothing; it also does nothing
 * below API 21. setStatusBarDarkMode passes the inverted flag to StatusBarUtil.
 */
package com.belmenix.silvergarden.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 * Android 5.0 起由 Window 设置颜色，内容仍延伸到状态栏下方（与透明状态栏相同的布局）
 */
public class SystemBarTintManager {
    private Activity mActivity;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    /**
     * 状态栏颜色（颜色资源 id）
     */
    public void setStatusBarTintResource(int res) {
        if (mStatusBarTintEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // The layout flags are ORed into the existing ones, which keeps earlier settings such
            // as the light-status-bar bit.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(ContextCompat.getColor(mActivity, res));
        }
    }

    /**
     * darkmode 为 true 时浅色文字，false 时深色文字
     */
    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        StatusBarUtil.setLightStatusBar(activity, !darkmode);
    }
}
