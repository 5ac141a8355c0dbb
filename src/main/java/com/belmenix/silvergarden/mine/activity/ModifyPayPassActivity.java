/*
 * Lets the user request an SMS code for changing the pay password, then passes the typed code on
 * to ModifyPwdActivity. onCreate fills the phone field from the cached login. Tapping tv_code
 * posts to setting/send_sms, and on status "9999" it saves the phone the server echoes into
 * codePhone and starts a one-second countdown driven by handler. Tapping register needs a
 * non-empty code and a displayed phone equal to codePhone before it opens the next screen.
 * countSeconds and codePhone are shared by the click handler, the network callback and the
 * handler.
 */
package com.belmenix.silvergarden.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.mine.set.ModifyPwdActivity;
import com.belmenix.silvergarden.password.entity.CodeData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ModifyPayPassActivity extends BaseActivity {
    private static final String TAG = "ModifyPayPassActivity";
    @BindView(R.id.et_phone)
    TextView mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Seconds left before another code can be requested; the handler sets it back to 60 when it
     * reaches zero, so each countdown starts from a full minute.
     */
    private int countSeconds = 60;
    /**
     * Phone returned by the last successful send; it starts empty, so register is refused until a
     * send succeeds, unless the phone field is also empty.
     */
    private String codePhone = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pass);
        ButterKnife.bind(this);
        // With no cached login the phone field keeps its layout text, which is then what getCode
        // sends.
        if (AppDiskCache.getLogin() != null)
            mEtPhone.setText(AppDiskCache.getLogin().info.phone);
    }

    @OnClick({R.id.tv_code, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                getCode();
                break;
            case R.id.register:
                if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    showMessage("请输入验证码");
                    return;
                } else if (!TextUtils.equals(codePhone, mEtPhone.getText())) {
                    showMessage("验证码错误");
                    return;
                }
                // the server checks the code when the new pay password is set
                startActivity(new Intent(this, ModifyPwdActivity.class).putExtra("Data", "2").putExtra("sms_code", mEtCode.getText().toString()));
                break;
        }
    }

    private void getCode() {
        Map<String, Object> param = new HashMap<>();
        param.put("userid", AppDiskCache.getLogin().info.id);
        param.put("phone", mEtPhone.getText().toString());
        param.put("sms_type", "modPayPass");
        XUtil.Post("setting/send_sms", param, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                CodeData codeData = new Gson().fromJson(result, CodeData.class);
                // Only status "9999" locks the button and starts the countdown; any other status
                // just shows the server's message and leaves the button tappable.
                if (codeData.status.equals("9999")) {
                    showMessage(codeData.message);
                    tvCode.setClickable(false);
                    codePhone = codeData.info.phone;
                    startCountBack();
                } else {
                    showMessage(codeData.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }

    private void startCountBack() {
        // The first label update and the first handler message run on the main thread, because the
        // handler changes tvCode on every tick.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCode.setText(countSeconds + "s");
                handler.sendEmptyMessage(0);
                tvCode.setClickable(false);
            }
        });
    }

    /**
     * Each message 0 takes one second off and reschedules itself after 1000 ms, so the label runs
     * "60s", "59s" … "0s"; the message that finds zero resets the count to 60, shows the retry
     * text and makes the button tappable again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    tvCode.setText(countSeconds + "s");
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvCode.setText("重新获取");
                    tvCode.setClickable(true);
                }
            }
        }
    };
}
