/*
 * A Dialog that uses the dialog style and the waiting layout. Its label is set once from desc in
 * the constructor.
 */
package com.utils.httputils.http.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belmenix.silvergarden.R;

/**
 * 加载中弹出框：转圈 + 文字
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context, String desc) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_waiting);
        ((TextView) findViewById(R.id.tv_waiting)).setText(desc);
    }
}
