/*
 * Shows and hides one waiting dialog in response to messages: SHOW creates and shows it with the
 * text in msg.obj, and DISMISS hides it. A dialog is created only when none exists, so repeated
 * shows are ignored. A dismiss is held back until the dialog has been up for at least 500 ms, by
 * re-posting the dismiss message.
 */
package com.utils.httputils.http.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.utils.httputils.http.util.WaitingDialog;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private boolean cancelable;
    private Context context;
    private WaitingDialog mWaitingDialog;

    private long timeShowMillis;

    public ProgressDialogHandler(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    private void initProgressDialog(String desc) {
        if (mWaitingDialog == null) {
            // A null or empty text falls back to a default loading message.
            if (TextUtils.isEmpty(desc)) {
                desc = "加载中,请稍后....";
            }
            mWaitingDialog = new WaitingDialog(context, desc);
            mWaitingDialog.setCanceledOnTouchOutside(cancelable);
            if (!mWaitingDialog.isShowing()) {
                timeShowMillis = System.currentTimeMillis(); //显示的开始时间
                mWaitingDialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (mWaitingDialog != null) {
            //已显示的时长
            long shownMillis = System.currentTimeMillis() - timeShowMillis;
            // For example, a dismiss 200 ms after show is re-posted for 500 ms later. At that
            // point shownMillis is about 700 and the dialog closes.
            if (shownMillis < 500) {
                sendEmptyMessageDelayed(DISMISS_PROGRESS_DIALOG, 500);
                return;
            }
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog((String) msg.obj);
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;

            default:
                break;
        }
    }

}
