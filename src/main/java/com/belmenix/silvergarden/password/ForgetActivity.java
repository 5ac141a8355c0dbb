/*
 * Runs the forgotten-password flow in two steps. Sending the phone number to "Password/sms" and
 * receiving status "9999" records that number in smsPhone, disables the code button and starts a
 * 60-second countdown driven by the handler. Submitting then validates the fields, requires the
 * phone field to still equal smsPhone, and posts the phone, the password and the SMS code to
 * "Password/back". The activity closes when that call also returns "9999". countSeconds and
 * smsPhone are shared between the network callbacks, the click handler and the handler.
 */
package com.belmenix.silvergarden.password;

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
import com.belmenix.silvergarden.password.entity.CodeData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class ForgetActivity extends BaseActivity {

  private static final String TAG = "ForgetActivity";
  @BindView(R.id.etPhone)
  EditText etPhone;
  @BindView(R.id.et_code)
  EditText EtCode;
  @BindView(R.id.tv_code)
  TextView tvCode;
  @BindView(R.id.etPwd1)
  EditText etPwd1;
  @BindView(R.id.etPwd2)
  EditText etPwd2;
  /**
   * Seconds left before another code can be requested. The handler decrements it and puts it back
   * to 60 once it reaches 0.
   */
  private int countSeconds = 60;
  /**
   * The number a code was last sent to. It stays empty until a send succeeds, so submit is refused
   * before then.
   */
  private String smsPhone = "";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forget);
    // Binding runs after setContentView so the views exist when ButterKnife's generated binder
    // looks them up from the decor view.
    ButterKnife.bind(this);
  }

  /**
   * Both the code button and the submit button are wired here by ForgetActivity_ViewBinding.
   */
  @OnClick({R.id.tv_code, R.id.btn_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_code:
        getCode();
        break;
      case R.id.btn_submit:
        String phone = etPhone.getText().toString();
        String pwd1 = etPwd1.getText().toString();
        String pwd2 = etPwd2.getText().toString();
        String inputCode = EtCode.getText().toString();
        // The checks run in this order: phone, both passwords, password match, code, then phone
        // against smsPhone. The first failure shows its message and stops the submit.
        if (TextUtils.isEmpty(phone)) {
          showMessage("请输入手机号");
          return;
        }
        if (TextUtils.isEmpty(pwd1)) {
          showMessage("请输入密码");
          return;
        }
        if (TextUtils.isEmpty(pwd2)) {
          showMessage("请再次输入密码");
          return;
        }
        if (!pwd1.equals(pwd2)) {
          showMessage("两次输入的密码不一致");
          return;
        }
        if (TextUtils.isEmpty(inputCode)) {
          showMessage("请输入验证码");
          return;
        }
        // This rejects a phone field that was edited after the code was sent. For example, if the
        // code went to number A and the field now holds B, no request is made. It also rejects
        // when no code was ever sent, since smsPhone is still "".
        if (!phone.equals(smsPhone)) {
          showMessage("请输入正确的验证码");
          return;
        }
        submit(phone,pwd1);
        break;
    }
  }
  private void submit(String phone,String pass) {
    Map<String,Object> params = new HashMap<>();
    params.put("phone",phone);
    params.put("pass",pass);
    // The code is read again from the field at submit time rather than passed in.
    params.put("sms_code",EtCode.getText().toString());
    XUtil.Post("Password/back", params, new MyCallBack<String>() {

      @Override
      public void onSuccess(String result) {
        super.onSuccess(result);
        Log.e(TAG, "onSuccess: " + result);
        CodeData data = new Gson().fromJson(result, CodeData.class);
        // "9999" is treated as success: the server message is shown and the activity closes. Any
        // other status shows the message and keeps the form open.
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
        // The transport error text is shown to the user.
        showMessage(ex.getMessage());
      }
    });
  }
  /**
   * 获取验证码
   */
  private void getCode() {
    // No request is sent without a phone number.
    if (TextUtils.isEmpty(etPhone.getText().toString())) {
      showMessage("请输入手机号");
      return;

    }
    Map<String,Object> params = new HashMap<>();
    params.put("phone",etPhone.getText().toString());
    XUtil.Post("Password/sms", params, new MyCallBack<String>() {
      @Override
      public void onSuccess(String result) {
        super.onSuccess(result);
        Log.e(TAG, "onSuccess");
        CodeData data = new Gson().fromJson(result, CodeData.class);
        if (data.status.equals("9999")) {
          showMessage(data.message);
          //开始读秒
          tvCode.setClickable(false);
          // This stores the number that submit compares against. It is read from the field when
          // the response arrives.
          ForgetActivity.this.smsPhone = etPhone.getText().toString();
          startCountBack();

        } else {
          showMessage(data.message);
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        // A failed send leaves the button clickable and the countdown not started.
        super.onError(ex, isOnCallback);
      }
    });
  }

  /**
   * 开始读秒
   */
  private void startCountBack() {
    //开始倒计时
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Shows the starting value, for example "60s", before the first tick.
        tvCode.setText(countSeconds + "s");
        // The first tick is handled immediately. It moves the count to 59 and then reschedules
        // itself every 1000 ms.
        handler.sendEmptyMessage(0);
        tvCode.setClickable(false);
      }
    });
  }

  /**
   * The no-argument Handler binds to the looper of the thread that constructs the activity, so the
   * tvCode updates in handleMessage run on that thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          // Trace: the tick at 1 shows "0s" and schedules one more tick. That next tick finds 0,
          // so about 60 seconds after the start the button is re-enabled and reads "重新获取".
          if (countSeconds > 0) {
            --countSeconds;
            tvCode.setText(countSeconds + "s");
            handler.sendEmptyMessageDelayed(0, 1000);
          } else {
            // The count is reset so the next successful send counts down from 60 again.
            countSeconds = 60;
            tvCode.setText("重新获取");
            tvCode.setClickable(true);
          }
          break;
      }
    }
  };
}
