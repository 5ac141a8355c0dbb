/*
 * Builds one PopupWindow at a time in a lazily created singleton and shows it centered over a
 * dimmed page. getPopUpWindows must run before showCenterOfView, because it stores the activity,
 * the dim alpha and the window that showCenterOfView uses. Each call replaces the window built
 * before it.
 */
package com.belmenix.silvergarden.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 工具
 * 宽高为 0 时铺满屏幕（布局自己摆放内容）；显示时把页面调暗到 alpha，关闭时恢复 1.0，
 * 调用方另设 OnDismissListener 时由其自行恢复。
 */
public class BCPopUpWindowsUtils {
    /**
     * Created on the first getIstnace call, without synchronization. The fields below are shared
     * by every caller of the singleton.
     */
    private static BCPopUpWindowsUtils instance;
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private float mAlpha;

    public static BCPopUpWindowsUtils getIstnace() {
        if (instance == null) {
            instance = new BCPopUpWindowsUtils();
        }
        return instance;
    }

    /**
     * @param focusable 可获取焦点，返回键可关闭
     * @param animStyle 动画 style，0 为默认
     */
    public BCPopUpWindowsUtils getPopUpWindows(View contentView, int width, int height, final Activity activity,
                                               float alpha, boolean focusable, int animStyle) {
        mActivity = activity;
        mAlpha = alpha;
        // A width or height of 0 becomes MATCH_PARENT. Any other value, including WRAP_CONTENT's
        // -2, is passed through unchanged.
        mPopupWindow = new PopupWindow(contentView,
                width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height, focusable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animStyle != 0) {
            mPopupWindow.setAnimationStyle(animStyle);
        }
        // Full opacity is restored on the activity captured by this call, not on mActivity. A
        // later getPopUpWindows call for another page therefore cannot redirect this restore.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
        return this;
    }

    /**
     * 在 parent 中央显示
     */
    public PopupWindow showCenterOfView(View parent) {
        // Dims the page before showing the window. For example, alpha 0.5 halves the window's
        // opacity until dismissal sets it back to 1.
        setBackgroundAlpha(mActivity, mAlpha);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return mPopupWindow;
    }

    /**
     * 设置页面透明度
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // The attributes are written back with setAttributes, because changing the alpha on the
        // returned params does not apply it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
