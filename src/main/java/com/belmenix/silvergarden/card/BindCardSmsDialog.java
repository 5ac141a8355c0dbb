/*
 * A dialog that asks for the SMS code sent when binding a card and returns it through
 * BindCardSmsListener. After construction, setInfo stores the card id, shows the given text and
 * starts a 60-second countdown on the resend label. Tapping that label posts memberId and
 * credit_id to Tl/resendbindsms and restarts the countdown on status 9999. The submit button
 * dismisses the dialog and hands back flag 1 with the code. setInfo, the resend request and the
 * dismiss listener all work on the one shared timer.
 */
package com.belmenix.silvergarden.card;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BindCardSmsDialog extends Dialog {

    private Context mCtx;
    private BindCardSmsListener mListener;
    private EditText edtSms;
    private TextView tvPhone, tvSendSms;
    private String mCardId;

    public BindCardSmsDialog(Context ctx, BindCardSmsListener listener) {
        super(ctx, R.style.dialog_dy_center);
        this.mCtx = ctx;
        this.mListener = listener;
        configViewInitCreate();
    }

    public BindCardSmsDialog setInfo(String name, String card, String cardId) {
        // A null or empty name becomes "", so the label is set to an empty string rather than
        // null.
        name = TextUtils.isEmpty(name) ? "" : name;
        try {
            this.mCardId = cardId;
            tvPhone.setText(name);
            // cancel alone would leave the label showing the last tick, so onFinish resets it
            // before start begins a new 60-second count. Repeated setInfo calls therefore restart
            // a single countdown.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.onFinish();
                mTimer.start();
            }
        } catch (Exception ex) {

        }
        return this;
    }

    private void configViewInitCreate() {
        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(mCtx).inflate(R.layout.dialog_bind_card_sms, null);
        // Neither the back key nor touches outside close the dialog; only the submit and close
        // buttons do.
        setCancelable(false);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stopping and resetting the timer on every dismissal means the resend label is
                // enabled and shows its default text the next time the dialog is shown.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.onFinish();
                }
            }
        });

        tvPhone = v.findViewById(R.id.tv_phone);
        tvSendSms = v.findViewById(R.id.tv_code);
        edtSms = v.findViewById(R.id.et_code);

        Button tv_send = v.findViewById(R.id.btn_submit);
        ImageView imageClose = v.findViewById(R.id.iv_close);

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field the dialog stays open and only a toast is shown.
                if (TextUtils.isEmpty(edtSms.getText())) {
                    showToast("请输入验证码");
                    return;
                } else {
                    // Dismissal happens first, which stops the timer through the dismiss listener,
                    // and then the listener receives the entered text.
                    dismiss();
                    if (mListener != null) {
                        mListener.backInfo(1, edtSms.getText().toString());
                    }
                }
            }
        });

        tvSendSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSmsAgain();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    /**
     * As a field initializer, this runs before the constructor body, so the timer exists by the
     * time configViewInitCreate and setInfo use it. Ticks arrive every second for 60 seconds.
     */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Whole seconds are shown by truncating: 9700 ms left gives 9 followed by the
                // seconds suffix.
                tvSendSms.setText(millisUntilFinished / 1000 + "秒");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onFinish() {
            try {
                tvSendSms.setEnabled(true);
                tvSendSms.setText("获取验证码");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    private void getSmsAgain() {
        // Without a cached login, the tap does nothing at all.
        if (AppDiskCache.getLogin() == null) return;
        showToast("获取验证码");
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("credit_id", mCardId);
        // Disabling first prevents a second request while one is pending. A reply other than 9999
        // re-enables the label; after success it stays disabled until the new countdown finishes.
        tvSendSms.setEnabled(false);
        XUtil.Post("Tl/resendbindsms", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("", "onSuccess: " + result);
                BaseData data = new Gson().fromJson(result, BaseData.class);
                if (data.status.equals("9999")) {
                    showToast("短信发送成功，请注意查收");
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.start();
                    }
                } else {
                    showToast(data.status);
                    tvSendSms.setEnabled(true);
                }
            }
        });

    }

    /**
     * Within this class, backInfo is called only from the submit button, with flag 1 and the
     * entered code.
     */
    public interface BindCardSmsListener {
        void backInfo(int flag, String code);
    }

    private void showToast(String info) {
        Toast.makeText(mCtx, info, Toast.LENGTH_SHORT).show();
    }
}
