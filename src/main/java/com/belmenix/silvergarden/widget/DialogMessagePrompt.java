/*
 * Shows a two-button confirm dialog with a title and a body text, where only the confirm button
 * reports back. The constructor inflates and wires the layout, so setInfo can be called straight
 * after. Cancel only dismisses. Confirm dismisses and then, if a listener is set, calls backInfo
 * with code 1. Back presses and outside touches are turned off.
 */
package com.belmenix.silvergarden.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;

public class DialogMessagePrompt extends Dialog {
    private DialogMessagePromptListener mListener;
    private Context                     mCtx;
    private String                      mCardId;

    private TextView tvTitle;
    private TextView tvDesc;

    public DialogMessagePrompt(Context context, DialogMessagePromptListener listener) {
        super(context, R.style.dialog_dy_center);
        this.mCtx = context;
        this.mListener = listener;
        configViewInitCreate();
    }

    public void setListener(DialogMessagePromptListener mListener) {
        this.mListener = mListener;
    }

    /**
     * The url argument is shown as the body text under the title. An exception in either call is
     * caught, so if setting the title throws, the body is left unset.
     */
    public void setInfo(String title, String url) {
        try {
            tvTitle.setText(title);
            tvDesc.setText(url);
        } catch (Exception e) {
        }
    }

    private void configViewInitCreate() {
        View      view      = LayoutInflater.from(mCtx).inflate(R.layout.dialog_message_prompt_sms, null);
        this.setCancelable(false);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        tvTitle = view.findViewById(R.id.prompt_title);
        tvDesc = view.findViewById(R.id.prompt_content);
        TextView btnCancel = view.findViewById(R.id.prompt_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMessagePrompt.this.dismiss();
            }
        });
        // The dialog is dismissed before the listener runs, so the callback fires after the dialog
        // has closed.
        TextView btnSure = view.findViewById(R.id.prompt_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMessagePrompt.this.dismiss();
                if (mListener != null) {
                    mListener.backInfo(1, "确定");
                }
            }
        });


    }
}
