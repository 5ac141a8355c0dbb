/*
 * Changes the account's phone number. The user types a new number, requests an SMS code, and then
 * submits that code. A successful code request records the phone the server echoes back in
 * codePhone. It also starts a 60-second countdown on the code button, driven by a Handler that
 * reposts itself every second. Submit goes ahead only when a code has been typed and the phone
 * field still matches codePhone. The modify request also carries, as old_sms_code, whatever
 * getIntentData() returns.
 */
package com.belmenix.silvergarden.mine.set;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.belmenix.silvergarden.common.BaseData;
import com.belmenix.silvergarden.password.entity.CodeData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

//修改电话号码
public class ModifyPhone2Activity extends BaseActivity {

    private static final String TAG = "ModifyPhoneActivity";
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Holds the seconds left in the resend countdown. It counts down to 0 and is reset to 60 when
     * the button is enabled again.
     */
    private int countSeconds = 60;
    /**
     * Holds the phone the server returned for the last successful code request. It is empty until
     * then, so submit is refused before any code has been sent.
     */
    private String codePhone="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone2);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_code, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (TextUtils.isEmpty(mEtPhone.getText().toString())){
                    showMessage("请输入手机号");
                    return;
                }

                getCode();
                break;
            case R.id.register:
                if (TextUtils.isEmpty(mEtCode.getText().toString())){
                    showMessage("请输入验证码");
                    return;
                }

                // TextUtils.equals compares the CharSequence with the String by content. The check
                // therefore fails if the number was edited after the code was requested, for
                // example if one digit was changed.
                if (!TextUtils.equals(codePhone,mEtPhone.getText())) {
                    showMessage("验证码错误");
                    return;
                }

                modPhone();
                break;
        }
    }

    private void modPhone() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("phone", mEtPhone.getText().toString());
        params.put("sms_code", mEtCode.getText().toString());
        // This value comes from getIntentData() on the intent that opened this screen.
        params.put("old_sms_code", getIntentData());

        XUtil.Post("setting/modPhone", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess: " + result);
                BaseData data = new Gson().fromJson(result, BaseData.class);
                // On status "9999" the server's message is shown and the screen closes. Any other
                // status only shows the message.
                if (data.status.equals("9999")) {
                    showMessage(data.message);
                    finish();
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

        });
    }

    private void getCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", AppDiskCache.getLogin().info.id);
        params.put("phone", mEtPhone.getText().toString());

        XUtil.Post("setting/send_sms_two", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(TAG, "onSuccess");
                CodeData data = new Gson().fromJson(result, CodeData.class);
                if (data.status.equals("9999")){
                    showMessage(data.message);
                    // The button is disabled here and again inside startCountBack. It becomes
                    // clickable again only when the countdown reaches 0.
                    tvCode.setClickable(false);
                    // The value is taken from the response rather than from the input, so the
                    // submit check compares against the number the server reports.
                    codePhone = data.info.phone;
                    startCountBack();
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

        });
    }


    /**
     * Shows the starting value and posts the first tick with no delay, so the first decrement
     * happens at once. The trace is: "60s", then "59s" almost immediately, then one step per
     * second down to "0s", and one second after that the button resets.
     */
    private void startCountBack() {//倒计时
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
     * Each what==0 message lowers the count by one and reposts itself after 1000 ms. At zero it
     * resets the count to 60, restores the button label, and enables the button, which ends the
     * chain.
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
