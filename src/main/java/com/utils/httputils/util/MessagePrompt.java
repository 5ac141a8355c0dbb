package com.utils.httputils.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;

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

    public void show() {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_dy_center);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_message_prompt_sms, null);
        ((TextView) view.findViewById(R.id.prompt_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.prompt_content)).setText(mContent);
        view.findViewById(R.id.prompt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.cancelClick();
                }
            }
        });
        view.findViewById(R.id.prompt_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.sureClick();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    public interface onClickListener {
        void sureClick();

        void cancelClick();
    }
}
