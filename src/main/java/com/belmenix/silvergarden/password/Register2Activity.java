/*
 * Collects a phone number, SMS code and password, registers them together with the WeChat identity
 * taken from the intent extras, then logs in with that identity. Tapping the code button posts to
 * register/sms. On status "9999" it stores the phone in mSmsPhone and starts a 60-second
 * countdown. The register button is accepted only when the current phone equals that stored one.
 * Registration posts to register/doreg behind a progress dialog, and on status "9999" it goes
 * straight into weChatLogin, which caches the login and opens the main screen.
 */
package com.belmenix.silvergarden.password;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.password.entity.CodeData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信首次登录：绑定手机号注册，成功后以微信身份登录进入首页，并返回 RESULT_OK 关闭登录页
 */
public class Register2Activity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPwd;
    private TextView tvCode;
    /**
     * The WeChat identity and referrer are read from the intent in onCreate. Any of them is null
     * when its extra is absent, and each is put into the request maps as it is.
     */
    private String mUnionid, mNickName, mHeadImgUrl, mFromMemberId;
    /**
     * Holds the phone number of the last successful code request. It stays empty until then, so
     * registration is refused before any code has been sent.
     */
    private String mSmsPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        mUnionid = getIntent().getStringExtra("unionid");
        mNickName = getIntent().getStringExtra("nick_name");
        mHeadImgUrl = getIntent().getStringExtra("headImgUrl");
        mFromMemberId = getIntent().getStringExtra("from_member_id");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPwd = findViewById(R.id.et_pwd1);
        tvCode = findViewById(R.id.tv_code);
        ((TextView) findViewById(R.id.tv_nick_name)).setText("微信昵称：" + txtNull(mNickName));
        tvCode.setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler, so the empty-phone check runs first for each. Only the
        // register button goes on to check the password, the code and the phone.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showMessage("请输入手机号");
        } else if (view.getId() == R.id.tv_code) {
            getCode(phone);
        } else if (TextUtils.isEmpty(etPwd.getText().toString())) {
            showMessage("请输入密码");
        } else if (TextUtils.isEmpty(etCode.getText().toString())) {
            showMessage("请输入验证码");
        } else if (!TextUtils.equals(phone, mSmsPhone)) {
            showMessage("请输入正确的验证码");
        } else {
            register(phone, etPwd.getText().toString());
        }
    }

    private void getCode(final String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Only onSuccess is overridden here. A network error reaches the empty onError of
        // MyCallBack and shows nothing.
        XUtil.Post("register/sms", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CodeData data = new Gson().fromJson(result, CodeData.class);
                // The server message is shown whatever the status is.
                showMessage(data.message);
                if (data.status.equals("9999")) {
                    mSmsPhone = phone;
                    // Turning clicks off stops a second request, and a second timer, from starting
                    // while this countdown runs.
                    tvCode.setClickable(false);
                    // The timer runs 60000 ms in steps of 1000 ms. The label counts down as 59s,
                    // 58s and so on (the remaining millis divided by 1000), and onFinish restores
                    // the text and re-enables clicks.
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvCode.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            tvCode.setText("重新获取");
                            tvCode.setClickable(true);
                        }
                    }.start();
                }
            }
        });
    }

    private void register(String phone, String pass) {
        // The dialog is hidden in both onSuccess and onError, so it never stays up after the
        // request ends.
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pass", pass);
        params.put("sms_code", etCode.getText().toString());
        params.put("unionid", mUnionid);
        params.put("nick_name", mNickName);
        params.put("headimgurl", mHeadImgUrl);
        // The referrer id is sent only with this request, not with the login that follows.
        params.put("from_member_id", mFromMemberId);
        XUtil.Post("register/doreg", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                CodeData data = new Gson().fromJson(result, CodeData.class);
                if (data.status.equals("9999")) {
                    // Registration does not log in by itself. A second request with the same
                    // WeChat identity does that, and it shows its own message.
                    weChatLogin();
                } else {
                    showMessage(data.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                hindDialog();
                showMessage(ex.getMessage());
            }
        });
    }

    private void weChatLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("unionid", mUnionid);
        params.put("nick_name", mNickName);
        params.put("headimgurl", mHeadImgUrl);
        XUtil.Post("Login/wxlogin2", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoginData data = new Gson().fromJson(result, LoginData.class);
                showMessage(data.message);
                if (data.status.equals("9999")) {
                    // The WeChat identity held here is written into the login response before it
                    // is cached, so later readers of the stored login get the unionid, nickname
                    // and avatar.
                    data.info.mOpenId = mUnionid;
                    data.info.mOpenName = mNickName;
                    data.info.headimgurl = mHeadImgUrl;
                    AppDiskCache.setLogin(data);
                    // The main screen is opened first, then RESULT_OK is set before finish, so the
                    // caller receives the result as this page closes.
                    startAct(mActivity, MainActivity.class);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showMessage(ex.getMessage());
            }
        });
    }
}
