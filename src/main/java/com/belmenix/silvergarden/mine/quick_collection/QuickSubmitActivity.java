/*
 * Drives a quick-collection order through server calls that share one value, merchantNo. On open,
 * getPayInfo posts the user, both card ids and the amount to Xf/pay_info and fills in the holder's
 * name, ID number, both bank cards and phone. The code button calls Xf/apply while merchantNo is
 * empty, stores the merchantNo it returns, then calls Xf/resend on later taps. Submit is refused
 * until merchantNo and a code exist, then posts both to Xf/confirm and finishes with RESULT_OK
 * once the user dismisses the result. A Handler counts down 60 seconds after each successful send,
 * keeping the code button disabled until it runs out.
 */
package com.belmenix.silvergarden.mine.quick_collection;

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
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankBean;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickBankData;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickInfoData;
import com.belmenix.silvergarden.mine.quick_collection.entity.QuickSubmitData;
import com.belmenix.silvergarden.utils.MyCallBack;
import com.belmenix.silvergarden.utils.XUtil;
import com.belmenix.silvergarden.widget.DialogMessagePromptListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 快捷收款--提交订单
 */
public class QuickSubmitActivity extends BaseActivity {

    private static final String TAG = "QuickSubmitActivity";

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_number)
    TextView tvUserNumber;
    @BindView(R.id.tv_bank_name1)
    TextView tvBankName1;
    @BindView(R.id.tv_bank_nnmber1)
    TextView tvBankNnmber1;
    @BindView(R.id.tv_bank_name2)
    TextView tvBankName2;
    @BindView(R.id.tv_bank_nnmber2)
    TextView tvBankNnmber2;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    /**
     * Default instance so getPayInfo and getCode can read its fields even when the intent carries
     * nothing.
     */
    private QuickBankBean bean = new QuickBankBean();
    /**
     * Seconds left in the countdown; it is back at 60 whenever no countdown is running.
     */
    private int countSeconds = 60;
    /**
     * Empty until Xf/apply succeeds. After that, code taps resend, and submit is allowed.
     */
    private String merchantNo = "";
    /**
     * Each message 0 decrements and re-posts itself one second later. From 60 the screen shows
     * "59s" … "0s", and the next tick resets to 60, shows 重新获取 ("get again") and re-enables the
     * button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (countSeconds > 0) {
                        --countSeconds;
                        tvCode.setText(countSeconds + "s");
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countSeconds = 60;
                        tvCode.setText("重新获取");
                        tvCode.setClickable(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_submit);
        ButterKnife.bind(this);
        // Without intent data the default bean is kept and its fields are sent as they are.
        if (getIntentData() != null) {
            bean = (QuickBankBean) getIntentData();
        }
        // Card and holder details are requested as soon as the screen opens.
        getPayInfo();
    }

    private void getPayInfo() {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        // The logged-in user's id is read from the disk cache and sent as a string.
        params.put("user_id", AppDiskCache.getLogin().info.id + "");
        params.put("debitid", bean.SavingsDepositCardId);
        params.put("crediteid", bean.CreditCardId);
        params.put("money", bean.money);
        XUtil.Post("Xf/pay_info", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                // the response carries ID card and bank card numbers, so it is not logged
                Log.d(TAG, "onSuccess");
                QuickInfoData data = new Gson().fromJson(result, QuickInfoData.class);
                // "9999" is the only status treated as success here; any other status shows the
                // server's message instead.
                if (data.status.equals("9999")) {
                    tvUserName.setText(data.info.realname);
                    tvUserNumber.setText(data.info.idcard);
                    tvBankName1.setText(data.info.to_bank_name);
                    tvBankNnmber1.setText(data.info.to_bank_num);
                    tvBankName2.setText(data.info.out_bank_name);
                    tvBankNnmber2.setText(data.info.out_bank_num);
                    etPhone.setText(data.info.phone);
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

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // The first tap applies for a code. Once a merchantNo is held, later taps ask the
                // server to resend for that same order.
                if (TextUtils.isEmpty(merchantNo)) {
                    getCode();
                } else {
                    getResendCode();
                }
                break;
            case R.id.tv_submit:
                // A code must have been requested (merchantNo set) and typed in before submit is
                // sent.
                if (TextUtils.isEmpty(merchantNo)) {
                    showMessage("请输入获取验证码");
                    return;
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    showMessage("请输入验证码");
                    return;
                }
                submit();
                break;
        }
    }

    private void getResendCode() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", AppDiskCache.getLogin().info.id + "");
        params.put("merchantNo", merchantNo);
        showDialog();
        // The button is disabled for the whole request so repeated taps cannot start parallel
        // sends. Failure paths re-enable it, and success leaves it to the countdown.
        tvCode.setClickable(false);
        XUtil.Post("Xf/resend", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.d(TAG, "onSuccess: " + result);
                QuickBankData data = new Gson().fromJson(result, QuickBankData.class);
                if (data.status.equals("9999")) {
                    showMessage(data.message);
                    // The countdown starts only after the server accepts the resend.
                    startCountBack();
                } else {
                    showMessage(data.message);
                    tvCode.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                tvCode.setClickable(true);
                hindDialog();
                showMessage(ex.getMessage());
            }
        });
    }

    private void getCode() {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", AppDiskCache.getLogin().info.id + "");
        params.put("debitid", bean.SavingsDepositCardId);
        params.put("crediteid", bean.CreditCardId);
        params.put("money", bean.money);
        tvCode.setClickable(false);
        XUtil.Post("Xf/apply", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.d(TAG, "onSuccess: " + result);
                QuickBankData data = new Gson().fromJson(result, QuickBankData.class);
                if (data.status.equals("9999")) {
                    // Storing merchantNo only on success means a failed apply is retried as a new
                    // apply, not as a resend.
                    merchantNo = data.info.merchantNo;
                    showMessage(data.message);
                    startCountBack();
                } else {
                    showMessage(data.message);
                    tvCode.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                tvCode.setClickable(true);
                hindDialog();
                showMessage(ex.getMessage());
            }
        });
    }

    private void submit() {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        // Xf/confirm receives only the typed code and merchantNo; the cards and amount are not
        // sent again.
        params.put("checkCode", etCode.getText().toString());
        params.put("merchantNo", merchantNo);
        XUtil.Post("Xf/confirm", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hindDialog();
                Log.d(TAG, "onSuccess: " + result);
                QuickSubmitData data = new Gson().fromJson(result, QuickSubmitData.class);
                if (data.status.equals("9999")) {
                    // The activity finishes only after the user closes the dialog, whichever
                    // button they press.
                    showHintDialogKnow(data.message, new DialogMessagePromptListener() {
                        @Override
                        public void backInfo(int cancelOrConfirmBtn, String message) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else {
                    // Any status other than "9999" shows a fixed SMS-check-failed text, not the
                    // server's message.
                    showMessage("短信校验失败");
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

    private void startCountBack() {
        // Posting to the UI thread keeps the view changes and handler messages on the main thread,
        // whatever thread delivers the network callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvCode.setText(countSeconds + "s");
                // The first tick is sent at once, so "60s" is replaced by "59s" straight away, and
                // the button stays off until the count reaches zero.
                handler.sendEmptyMessage(0);
                tvCode.setClickable(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting merchantNo means any later code tap on this instance would start with a fresh
        // apply.
        merchantNo = "";
    }
}
