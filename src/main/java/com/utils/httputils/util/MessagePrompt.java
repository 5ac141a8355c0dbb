/*
 * Collects a title, content and listener through chained setters, then shows them in the app's
 * DialogMessagePrompt, whose single result callback becomes the listener's sureClick.
 */
package com.utils.httputils.util;

import android.app.Activity;

import com.belmenix.silvergarden.widget.DialogMessagePrompt;
import com.belmenix.silvergarden.widget.DialogMessagePromptListener;

/**
 * 确认弹出框：标题、内容、取消、确定
 */
public class MessagePrompt {
    private Activity mActivity;
    private String mTitle;
    private String mContent;
    private onClickListener mListener;

    public static MessagePrompt getInstance() {
        return new MessagePrompt();
    }

    public MessagePrompt with(Activity activity) {
        mActivity = activity;
        return this;
    }

    public MessagePrompt setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MessagePrompt setContent(String content) {
        mContent = content;
        return this;
    }

    public MessagePrompt setClickListener(onClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 用项目已有的 DialogMessagePrompt 显示；确定时回调 sureClick，取消只关闭
     */
    public void show() {
        DialogMessagePrompt dialog = new DialogMessagePrompt(mActivity, new DialogMessagePromptListener() {
            @Override
            public void backInfo(int code, String url) {
                // Whatever code and url the prompt reports, sureClick runs; with no listener the
                // prompt still shows and its result is dropped.
                if (mListener != null) {
                    mListener.sureClick();
                }
            }
        });
        // Passed as set, so either is null if its setter was not called.
        dialog.setInfo(mTitle, mContent);
        dialog.show();
    }

    public interface onClickListener {
        void sureClick();

        void cancelClick();
    }
}
