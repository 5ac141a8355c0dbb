/*
 * Builds and shows a dialog from any layout through chained setters on one builder, and keeps the
 * last shown dialog in a static so a static call can close it. show() inflates the layout, lets
 * the optional listener wire up its child views, then sizes, places and animates the window from
 * the stored settings.
 */
package com.utils.httputils.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belmenix.silvergarden.R;

/**
 * 自定义布局弹出框
 * getInstance().with(ctx).setlayoutId(..).setlayoutPosition(..).setlayoutAnimaType(..)
 * .setlayoutPading(..).setOnChildViewclickListener(..).show()；dismiss() 关闭最近显示的一个。
 */
public class DialogUtils {
    /**
     * Shared by every builder, so dismiss() reaches only the most recent dialog and earlier ones
     * stay open.
     */
    private static Dialog sDialog;
    private Context mContext;
    private int mLayoutId;
    private int mGravity = Gravity.CENTER;
    private int mAnimaType;
    private int mLeft, mTop, mRight, mBottom;
    private ViewInterface mListener;

    public static DialogUtils getInstance() {
        return new DialogUtils();
    }

    public DialogUtils with(Context context) {
        mContext = context;
        return this;
    }

    public DialogUtils setlayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    /**
     * Gravity，如 Gravity.CENTER / Gravity.BOTTOM
     */
    public DialogUtils setlayoutPosition(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * 1 为淡入淡出，其它为系统默认动画
     */
    public DialogUtils setlayoutAnimaType(int animaType) {
        mAnimaType = animaType;
        return this;
    }

    /**
     * 弹出框与屏幕边缘的距离（px）
     */
    public DialogUtils setlayoutPading(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        return this;
    }

    public DialogUtils setOnChildViewclickListener(ViewInterface listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // Inflated with no parent, so the root's own layout params are ignored and the window
        // attributes below decide the size.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        if (mListener != null) {
            // Runs before the dialog exists, so the listener can find and wire children of the
            // inflated view.
            mListener.getChildView(view, mLayoutId);
        }
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The window is full width, so these insets keep the content off the edges: on a 1080 px
        // window, insets of 40 and 40 leave 1000 px.
        window.getDecorView().setPadding(mLeft, mTop, mRight, mBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = mGravity;
        window.setAttributes(lp);
        if (mAnimaType == 1) {
            window.setWindowAnimations(R.style.register_popp_anim);
        }
        sDialog = dialog;
        dialog.show();
    }

    public static void dismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            // Cleared so a second dismiss() does nothing.
            sDialog = null;
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }
}
