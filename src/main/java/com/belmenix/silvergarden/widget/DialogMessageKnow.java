/*
 * Shows a one-button dialog with a title text and reports the close press through a listener. The
 * constructor inflates the layout and looks up the views, so setInfo can be called right after
 * construction. Pressing the close button dismisses the dialog first. Then, if a listener is set,
 * it calls backInfo with code 1.
 */
package com.belmenix.silvergarden.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belmenix.silvergarden.R;

public class DialogMessageKnow extends Dialog {
    private DialogMessagePromptListener mListener;
    private Context                     mCtx;

 
    private TextView tvTitle;


    public DialogMessageKnow(Context context, DialogMessagePromptListener listener) {
        super(context, R.style.dialog_dy_center);
        this.mCtx = context;
        this.mListener = listener;
        configViewInitCreate();
    }

    public void setListener(DialogMessagePromptListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Only the title is shown and url is ignored. Any exception thrown while setting the text is
     * caught and dropped.
     */
    public void setInfo(String title, String url) {
        try {
            tvTitle.setText(title);

        } catch (Exception e) {
        }
    }

    private void configViewInitCreate() {
        View      view      = LayoutInflater.from(mCtx).inflate(R.layout.dialog_common_text_hint, null);
        // Back presses and outside touches cannot close the dialog, so it closes through the
        // button or a direct dismiss call.
        this.setCancelable(false);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        tvTitle = view.findViewById(R.id.tvDialogInfo);


        TextView btnClose = view.findViewById(R.id.tvDialogClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogMessageKnow.this.dismiss();
                if (mListener != null) {
                    mListener.backInfo(1, "确定");
                }
            }
        });


    }
}
