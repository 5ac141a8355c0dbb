/*
 * Shows an update prompt with a description, a download button and a close icon. The constructor
 * inflates the layout and wires both controls, and the dialog starts non-cancelable. setInfo then
 * stores the URL, sets the text and picks forced or optional mode. The download button dismisses
 * the dialog and then, if a listener is set, calls operate with id 1, action "update" and the
 * stored URL. The close icon only dismisses.
 */
package com.belmenix.silvergarden.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.silvergarden.R;

public class WinUpdateApk extends Dialog {
    private OnOperateListener listener;
    private Context           mCtx;
    /**
     * Set by setInfo and read when the download button is clicked; it stays null until setInfo
     * runs.
     */
    private String            strUrl;

    private TextView  tvDesc;
    private Button    btnGoDown;
    private ImageView ivClose;

    public WinUpdateApk(Context context, OnOperateListener listener) {
        super(context, R.style.dialog_dy_center);
        this.mCtx = context;
        this.listener = listener;

        initDialog();
    }

    /**
     * Returns this for chaining. A null or empty desc falls back to a default prompt. A forced
     * dialog cannot be closed by back or an outside touch; an optional one can.
     */
    public WinUpdateApk setInfo(boolean isForced,String desc, String url) {

        strUrl = url;
        tvDesc.setText(TextUtils.isEmpty(desc) ? "下载更新吗？" : desc);
        setForced(isForced);

        return this;
    }

    /**
     * Optional mode turns back and outside-touch cancel on again but leaves the button text and
     * close icon as inflated. Forced mode relabels the button and hides the close icon, which
     * leaves the download button as the on-screen way out.
     */
    private void setForced(boolean forced) {
        this.setCancelable(!forced);
        this.setCanceledOnTouchOutside(!forced);
        if (forced&&btnGoDown!=null && btnGoDown != null) {
            btnGoDown.setText("立即更新");
            ivClose.setVisibility(View.GONE);
        }
    }

    private void initDialog() {
        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.z_app_update_dy_dialog, null);
        this.setCancelable(false);
        this.setContentView(view);
        this.setCanceledOnTouchOutside(false);

        tvDesc = view.findViewById(R.id.tvUpdateDesc);

        btnGoDown = view.findViewById(R.id.btnGoDown);
        btnGoDown.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WinUpdateApk.this.dismiss();
                if (listener != null) {
                    listener.operate(1, "update", strUrl);
                }
            }
        });

        ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WinUpdateApk.this.dismiss();
            }
        });
    }
}
