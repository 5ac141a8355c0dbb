/*
 * Login screen with two routes into the app, phone and password or WeChat authorization through
 * UMShareAPI. The phone route checks that both fields are filled, posts them to Login/dologin, and
 * on status "9999" caches the response with AppDiskCache.setLogin, then opens MainActivity and
 * closes itself. The WeChat route starts in authListener.onComplete, which stores the platform
 * identity in mOpenId, mOpenName and mOpenImage. It then calls wxlogin_auth_type, which either
 * sends the user to Register2Activity for result 1011 or continues to doWeChatLogin, which caches
 * the login the same way. Those three fields are state shared between the auth callback and the
 * later requests, so they must be set before either WeChat request runs. The agreement link
 * fetches Register/agreement and shows the returned text in BaseWebViewActivity.
 */
package com.belmenix.silvergarden.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.silvergarden.R;
import com.belmenix.silvergarden.base.BaseActivity;
import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.common.MainActivity;
import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.login.entity.WhatBean;
import com.belmenix.silvergarden.password.ForgetActivity;
import com.belmenix.silvergarden.password.Register2Activity;
import com.belmenix.silvergarden.password.RegisterActivity;
import com.belmenix.silvergarden.password.entity.AgreementData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.web_view.BaseWebViewActivity;
import com.belmenix.silvergarden.web_view.WebViewData;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录获取用户信息
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    /**
     * Identity from the last completed WeChat authorization; all three stay null until
     * authListener.onComplete runs in this activity instance.
     */
    private String mOpenId;
    private String mOpenName;
    private String mOpenImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    /**
     * One handler for seven views; ivLoginWx and third_party start the same WeChat authorization,
     * so either button leads into authListener.
     */
    @OnClick({R.id.ivLoginFinish, R.id.ivLoginWx,R.id.tv_agreement,
            R.id.login, R.id.forget, R.id.register , R.id.third_party})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLoginFinish://关闭
                finish();
                break;
            case R.id.ivLoginWx://微信登录
                // The result arrives asynchronously in authListener, not as a return value here.
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_agreement://用户协议
                XUtil.Post("Register/agreement", new HashMap<>(), new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Log.e(TAG, "onSuccess: " + result);
                        AgreementData data = new Gson().fromJson(result, AgreementData.class);
                        // "9999" is the success status these responses use; any other status shows
                        // the server's message instead.
                        if (data.status.equals("9999")) {
                            // The agreement body is passed as WebViewData content under a fixed
                            // title, so the web view renders the returned text rather than loading
                            // a URL.
                            WebViewData webViewData = new WebViewData();
                            webViewData.content = data.info;
                            webViewData.title = "协议详情";
                            startAct(mActivity, BaseWebViewActivity.class, webViewData);
                        } else {
                            showMessage(data.message);
                        }
                    }

                    // Nothing is shown on failure; no progress dialog was opened for this request,
                    // so none needs closing.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                    }
                });
                break;
            case R.id.login://登录
                // Only emptiness is checked and the text is not trimmed, so a phone field of "  "
                // passes and is sent as is.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showMessage("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    showMessage("请输入登录密码");
                    return;
                }
                netDataLogin();
                break;
            case R.id.third_party://第三方
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.forget://忘记密码
                startAct(this, ForgetActivity.class);
                break;
            case R.id.register://立即注册
                startAct(this, RegisterActivity.class);
                break;
        }
    }

    /**
     * Receives the outcome of getPlatformInfo; only onComplete continues the login flow.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Values are taken raw from the platform map; a missing key leaves the field null, and
            // that null is then sent to the server.
            mOpenId = data.get("unionid");
            mOpenName = data.get("name");
            // Prefers iconurl and falls back to profile_image_url when iconurl is null or empty.
            if (TextUtils.isEmpty(data.get("iconurl"))) {
                mOpenImage = data.get("profile_image_url");
            } else {
                mOpenImage = data.get("iconurl");
            }
            Log.d("用户信息 ", mOpenId + "");
            Log.d("用户信息 ", mOpenName + "");

            // Every completed authorization goes straight to the server check for whether this
            // unionid must register first.
            wxlogin_auth_type();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A failure is only logged; the user sees no message and stays on the login screen.
            Log.d("失败", "onError: " + t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 用户登录
     */
    private void netDataLogin() {
        // The dialog opened here is closed by hindDialog in both onSuccess and onError.
        showDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("pass", etPwd.getText().toString());
        XUtil.Post("Login/dologin", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                LoginData data = new Gson().fromJson(result, LoginData.class);
                Log.e("请求用户登录返回:", String.valueOf(data.status));
                if (data.status.equals("9999")) {
                    // The cached password is the trimmed field text, while the request sent the
                    // untrimmed text; " abc " is sent as " abc " but cached as "abc".
                    data.password = etPwd.getText().toString().trim();
                    // mOpenImage is null here unless a WeChat authorization completed earlier in
                    // this activity, so the cached head image is usually null on this route.
                    data.info.headimgurl = mOpenImage;
                    AppDiskCache.setLogin(data);
                    showMessage(data.message);
                    // finish() after starting MainActivity keeps the login screen from staying
                    // behind it on the back stack.
                    startAct(mActivity, MainActivity.class);
                    finish();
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

    /**
     * 检测微信账号是否需要注册
     */
    private void wxlogin_auth_type() {
        showDialog();
        Map<String, Object> params = new ArrayMap<>();
        // Only the unionid is sent; the name and image are kept locally for the next step.
        params.put("unionid", mOpenId);
        XUtil.Post("Login/wxlogin_auth_type", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.d(TAG, "onSuccess: " + result);
                WhatBean data = new Gson().fromJson(result, WhatBean.class);
                // Type "1" means the account must register, so the WeChat profile and the server's
                // from_member_id go to Register2Activity; request code 1011 is matched in
                // onActivityResult.
                if (data.getInfo().type.equals("1")) {
                    Intent intent = new Intent(mActivity, Register2Activity.class);
                    intent.putExtra("unionid", mOpenId);
                    intent.putExtra("nick_name", mOpenName);
                    intent.putExtra("headImgUrl", mOpenImage);
                    intent.putExtra("from_member_id", data.getInfo().from_member_id);
                    startActivityForResult(intent, 1011);
                } else {
                    // Any other type logs in directly with the stored WeChat identity.
                    doWeChatLogin();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog closes but the user gets no message, so the WeChat flow stops
                // silently.
                Log.d(TAG, "onError: " + ex.getMessage());
                hindDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request or result codes leave this screen open so the user can try again.
        super.onActivityResult(requestCode, resultCode, data);
        // 注册页成功返回后关闭登录页
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * 第三方登录
     */
    private void doWeChatLogin() {
        // Sends the identity stored by authListener; it must run only after onComplete has filled
        // mOpenId.
        showDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("unionid", mOpenId);
        params.put("nick_name", mOpenName);
        params.put("headimgurl", mOpenImage);
        XUtil.Post("Login/wxlogin2", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                LoginData data = new Gson().fromJson(result, LoginData.class);
                Log.e("请求用户登录返回:", String.valueOf(data.status));
                if (data.status.equals("9999")) {
                    // The WeChat identity is attached to info before caching, so later readers of
                    // the cached login can see it even though the server response lacked it.
                    data.info.mOpenId = mOpenId;
                    data.info.mOpenName = mOpenName;
                    data.info.headimgurl = mOpenImage;
                    AppDiskCache.setLogin(data);
                    showMessage(data.message);
                    startAct(mActivity, MainActivity.class);
                    finish();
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
}
