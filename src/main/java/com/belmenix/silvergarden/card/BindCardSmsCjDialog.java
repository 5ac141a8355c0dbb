/*
 * A dialog that collects an SMS verification code for binding a card and returns it through
 * BindCardSmsListener. The caller constructs it, then calls setInfo to store the card id, show the
 * given text and start a 60-second countdown on the resend label. Tapping the resend label posts
 * memberId and credit_id to Tl/resendbindsms and restarts the countdown when the server replies
 * with status 9999. Submitting dismisses the dialog and passes flag 1 with the entered code.
 * setInfo, the resend request and the dismiss listener all share the one timer.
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

public class BindCardSmsCjDialog extends Dialog {

    private Context mCtx;
    private BindCardSmsListener mListener;
    private EditText edtSms;
    private TextView tvPhone, tvSendSms;
    private String mCardId;

    public BindCardSmsCjDialog(Context ctx, BindCardSmsListener listener) {
        super(ctx, R.style.dialog_dy_center);
        this.mCtx = ctx;
        this.mListener = listener;
        configViewInitCreate();
    }

    public BindCardSmsCjDialog setInfo(String name, String card, String cardId) {
        // Normalizes a null or empty name to "", so setText always receives a string.
        name = TextUtils.isEmpty(name) ? "" : name;
        try {
            this.mCardId = cardId;
            tvPhone.setText(name);
            // cancel does not fire onFinish, so onFinish is called by hand to restore the label
            // before start begins a fresh 60-second count. Calling setInfo again therefore
            // restarts the countdown instead of running two timers.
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
        // Back presses and touches outside cannot close the dialog, so the user leaves only
        // through the submit or close button.
        setCancelable(false);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal stops the countdown and restores the label, so a later show
                // starts with the resend label enabled.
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
                // An empty field only shows a toast, and the dialog stays open.
                if (TextUtils.isEmpty(edtSms.getText())) {
                    showToast("请输入验证码");
                    return;
                } else {
                    // The dialog is dismissed before the listener runs; the code is still read
                    // from the field afterwards.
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
     * Created as a field initializer, so it already exists when the constructor body calls
     * configViewInitCreate. It counts down 60 seconds in 1-second ticks.
     */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division truncates: for example, 42800 ms remaining shows 42 followed by
                // the seconds suffix.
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
        // Without a cached login, nothing is sent and no toast appears.
        if (AppDiskCache.getLogin() == null) return;
        showToast("获取验证码");
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", AppDiskCache.getLogin().info.id);
        map.put("credit_id", mCardId);
        // Disabled before the request so that repeated taps cannot send again while it is pending.
        // A non-9999 status re-enables it at once; on success it stays disabled until the
        // restarted countdown's onFinish.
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
     * The only call in this class passes flag 1 with the entered text.
     */
    public interface BindCardSmsListener {
        void backInfo(int flag, String code);
    }

    private void showToast(String info) {
        Toast.makeText(mCtx, info, Toast.LENGTH_SHORT).show();
    }

}
